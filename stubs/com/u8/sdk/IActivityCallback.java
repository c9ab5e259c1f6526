// Stand-in for the host framework's IActivityCallback (not part of this SDK): the game
// Activity's events, as the host hands them to a plug-in.
package com.u8.sdk;

import android.content.Intent;

public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
