// Stand-in for the Pangle (ByteDance) openadsdk TTAdConfig and its Builder: the setters TTAdImpl calls.
package com.bytedance.sdk.openadsdk;

/**
 * Setters drop their arguments, so build yields an empty config; Pangle's Builder keeps them.
 */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder useTextureView(boolean on) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean on) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean on) { return this; }
        public Builder debug(boolean on) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean on) { return this; }
        public Builder needClearTaskReset(String... activities) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
