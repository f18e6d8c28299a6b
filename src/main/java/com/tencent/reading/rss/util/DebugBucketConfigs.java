/*
 * Thin static facade over the debug helper service: each getter returns one bucket or algorithm
 * config string and the setter stores the individual bucket config, all by delegating to the
 * proxy's current instance on every call.
 */
package com.tencent.reading.rss.util;

import com.tencent.thinker.framework.apis.debug.DebugHelperService;

public class DebugBucketConfigs {

    public static String getBucketConfig2() {
        return DebugHelperService.PROXY.get().getBucketConfig();
    }

    public static String getAlgorithmConfig2() {
        return DebugHelperService.PROXY.get().getAlgorithmConfig();
    }

    public static String getChildChannelBucketConfig2() {
        return DebugHelperService.PROXY.get().getChildChannelBucketConfig();
    }

    public static void setBucketIndividualConfig2(String config) {
        DebugHelperService.PROXY.get().setBucketIndividualConfig(config);
    }

    public static String getBucketIndividualConfig2() {
        return DebugHelperService.PROXY.get().getBucketIndividualConfig();
    }

    public static String getVideoBucketConfig2() {
        return DebugHelperService.PROXY.get().getVideoBucketConfig();
    }
}
