/*
 * Runs channel-specific functions by name: setGameVersion and showWeb pass values from params on
 * to YingSDK. Every other interface method does nothing or returns false.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renreno.yingsdk.YingSDK;

import java.util.HashMap;
import java.util.Map;

public class YingSpecial implements ISpecialInterface {
    private static final String TAG = "u8sdk-YingSpecial";
    public YingSpecial(Activity activity) {
    }
    
    @Override
    public boolean isFromGameCenter(Activity context, Intent intent) {		
        return false;
    }

    @Override
    public void showGameCenter(Activity context) {

    }

    @Override
    public void showPostDetail(Activity context, String postId, String extra) {

    }

    @Override
    public void performFeature(Activity activity, String feature) {
    }
    
	@Override
	public boolean isSupportMethod(String methodName) {
		// Returns false for every name, even setGameVersion and showWeb, which callSpecailFunc
		// does handle.
		return false;
	}

	@Override
	public void callSpecailFunc(Activity context, String funcName, SDKParams params) {
		Log.d(TAG, "callSpecailFunc: "+funcName);
		// A null or empty name is only logged. The two name checks are separate, and any other
		// name does nothing.
		if(!TextUtils.isEmpty(funcName)){
			if("setGameVersion".equals(funcName)){
				String gameVersion = params.getString("ver");
				Log.d(TAG, "callSpecailFunc GameVersion : "+gameVersion);
				YingSDK.getInstance().setGameVersion(gameVersion);
			}
			
			if("showWeb".equals(funcName)){
				// The title and webUrl values are copied from params into a map under the same
				// keys.
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("title", params.getString("title"));
				data.put("webUrl", params.getString("webUrl"));
				YingSDK.getInstance().showWeb(data);
			}
		}
		
	}
}
