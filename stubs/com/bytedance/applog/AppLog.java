// Stand-in for ByteDance AppLog (analytics SDK, not part of this SDK): it keeps the config it was
// started with and the user it reports for, and prints and keeps each call it is given.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {

    /** The config of the last init; null before the first. */
    public static volatile InitConfig config;
    /** The user later events are reported for; null when none. */
    public static volatile String userUniqueID;
    /** Every call, in order: "init:<appId>:<channel>:<enablePlay>", "user:<id>", "resume:<context>", "pause:<context>". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init:" + initConfig.getAid() + ":" + initConfig.getChannel() + ":" + initConfig.isPlayEnable());
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
        record("user:" + id);
    }

    public static void onResume(Context context) {
        record("resume:" + context);
    }

    public static void onPause(Context context) {
        record("pause:" + context);
    }

    private static void record(String event) {
        System.out.println("[AppLog] " + event);
        events.add(event);
    }
}
