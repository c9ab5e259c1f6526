/*
 * Sends a statistics record for one user to the core plugin's uploadGs, but only when all four GS
 * channel values are present.
 */
package com.renreno.ying.login.playtime;

import com.renreno.ying.base.constant.SPParam;
import com.renreno.ying.base.log.Logger;
import com.renreno.ying.base.plugin.PluginManager;
import com.renreno.ying.base.plugin.interfaces.ICore;
import com.renreno.ying.base.util.LocalStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Gs统计数据上报
 */
public final class GsUploadUtils {

    private static final String tag = "Ying-GSUploadUtils";

    public static void upload(String userID) {
        // If any one of the four values is null, the method logs and returns, so builds without GS
        // channel data send nothing.
        if (GsChannelInfo.getPlatform() == null || GsChannelInfo.getAppId() == null || GsChannelInfo.getChannelId() == null || GsChannelInfo.getAgentId() == null) {
            Logger.debug(tag, "还未用GS打包，无法统计GS功能");
            return;
        }
        // The timestamp is epoch milliseconds as a decimal string. The secret and reportUrl are
        // read from LocalStorage at send time.
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> uploadParams = new HashMap<>();
        uploadParams.put("userID", userID);
        uploadParams.put("channel_id", GsChannelInfo.getChannelId());
        uploadParams.put("app_id", GsChannelInfo.getAppId());
        uploadParams.put("agent_id", GsChannelInfo.getAgentId());
        uploadParams.put("platform", GsChannelInfo.getPlatform());
        uploadParams.put("timestamp", timestamp);
        uploadParams.put("secret", LocalStorage.getInstance().getString(SPParam.GS_SECRET));
        uploadParams.put("reportUrl", LocalStorage.getInstance().getString(SPParam.GS_REPORTURL));
        ((ICore) PluginManager.getDefault(null).findPlugin("core")).uploadGs(uploadParams);
    }
}
