package com.tencent.superplayer.a;

/**
 * Stand-in for the video SDK's set-up under its short name: app id, SDK key, version and package,
 * filled through its builder a_2.
 */
public class m {
    public final int appId;
    public final String sdkKey;
    public final String version;
    public final String packageName;

    public m(a_2 builder) {
        this.appId = builder.appId;
        this.sdkKey = builder.sdkKey;
        this.version = builder.version;
        this.packageName = builder.packageName;
    }

    public static class a_2 {
        int appId;
        String sdkKey;
        String version;
        String packageName;

        public a_2 ʻ(int appId) {
            this.appId = appId;
            return this;
        }

        public a_2 ʼ(String sdkKey) {
            this.sdkKey = sdkKey;
            return this;
        }

        public a_2 ʻ(String version) {
            this.version = version;
            return this;
        }

        public a_2 ʽ(String packageName) {
            this.packageName = packageName;
            return this;
        }
    }
}
