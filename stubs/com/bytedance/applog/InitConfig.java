// Stand-in for ByteDance AppLog's InitConfig (analytics SDK, not part of this SDK): the app id,
// channel and play-time switch AppLog is started with.
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isPlayEnable() {
        return enablePlay;
    }
}
