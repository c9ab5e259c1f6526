// Stand-in for the host framework's ISpecialInterface (not part of this SDK): a channel's
// special functions.
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;

public interface ISpecialInterface {

    boolean isFromGameCenter(Activity context, Intent intent);

    void showGameCenter(Activity context);

    void showPostDetail(Activity context, String postId, String extra);

    void performFeature(Activity activity, String feature);

    boolean isSupportMethod(String methodName);

    void callSpecailFunc(Activity context, String funcName, SDKParams params);
}
