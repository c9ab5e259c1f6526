// Stand-in for the host framework's ActivityCallbackAdapter (not part of this SDK): an
// IActivityCallback that does nothing, for plug-ins to override.
package com.u8.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter implements IActivityCallback {

    public ActivityCallbackAdapter() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
