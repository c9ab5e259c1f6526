// Stand-in for Reyun's Tracking SDK (analytics, not part of this SDK): it prints and keeps each
// call it is given.
package com.reyun.tracking.sdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracking {

    public static volatile boolean debugMode;
    /** Every call but setDebugMode, in order: "init:<appKey>:<channelId>", "register:<accountId>", "login:<accountId>". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        record("init:" + appKey + ":" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register:" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("login:" + accountId);
    }

    private static void record(String event) {
        System.out.println("[Tracking] " + event);
        events.add(event);
    }
}
