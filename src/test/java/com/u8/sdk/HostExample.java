package com.u8.sdk;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part and no more (mvn -q test -Pexample). Server stand-in, game Activity,
 * Application hook, initSDK, the permission answer, login; prints what the game received and the dialog shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        GameHost.startAndInit();
        Ying.login();
        GameHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog shown = ShadowDialog.getLatestDialog();
        System.out.println("[HostExample] game received: " + U8SDK.getInstance().results);
        System.out.println("[HostExample] dialog shown: " + shown.getClass().getName() + " showing=" + shown.isShowing());
    }
}
