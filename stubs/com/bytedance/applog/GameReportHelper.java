// Stand-in for ByteDance AppLog's GameReportHelper (analytics SDK, not part of this SDK): it
// prints and keeps each game event it is told.
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {

    /** Every event, in order: "createGameRole:<name>", "updateLevel:<n>", "login:<method>:<ok>" or "register:<method>:<ok>". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEventCreateGameRole(String roleName) {
        record("createGameRole:" + roleName);
    }

    public static void onEventUpdateLevel(int level) {
        record("updateLevel:" + level);
    }

    public static void onEventLogin(String method, boolean success) {
        record("login:" + method + ":" + success);
    }

    public static void onEventRegister(String method, boolean success) {
        record("register:" + method + ":" + success);
    }

    private static void record(String event) {
        System.out.println("[GameReportHelper] " + event);
        events.add(event);
    }
}
