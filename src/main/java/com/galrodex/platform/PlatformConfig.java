package com.galrodex.platform;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.renreno.ying.base.util.AppUtils;

public final class PlatformConfig {
    private PlatformConfig() {
    }

    /**
     * The app's manifest meta-data. No Context is passed in (DodADHelper reads it before any
     * backend has the Activity), so the Application is found through AppUtils. Never null: an
     * empty Bundle when there is none or it cannot be read.
     */
    public static Bundle GetMetaData() {
        try {
            Application app = AppUtils.getApplication();
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (Exception e) {
            Log.e("PlatformConfig", "no meta-data: " + e);
        }
        return new Bundle();
    }
}
