package com.galrodex.utilities;

import com.unity3d.player.UnityPlayer;

public final class DodBaseContext {
    private DodBaseContext() {
    }

    /** Hands a message to the Unity GameObject {@code gameObject}, method {@code method}. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
