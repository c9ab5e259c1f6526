// Stand-in for Unity's com.unity3d.player.UnityPlayer, which the Unity game provides at run time.
// Only UnitySendMessage: it prints each message and keeps it in `messages` for tests.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** Every message sent, as "gameObject method message". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        System.out.println("[UnityPlayer] " + line);
        messages.add(line);
    }
}
