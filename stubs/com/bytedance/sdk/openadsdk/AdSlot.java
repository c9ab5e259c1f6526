// Stand-in for the Pangle (ByteDance) openadsdk AdSlot and its Builder: the setters TTAdImpl calls.
// The slot keeps its user id and media extra, so that a test can read what reached the SDK.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String userID;
    public String mediaExtra;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { return this; }
        public Builder setSupportDeepLink(boolean on) { return this; }
        public Builder setUserID(String userId) { slot.userID = userId; return this; }
        public Builder setMediaExtra(String extra) { slot.mediaExtra = extra; return this; }
        public Builder setRewardName(String name) { return this; }
        public Builder setRewardAmount(int amount) { return this; }
        public AdSlot build() { return slot; }
    }
}
