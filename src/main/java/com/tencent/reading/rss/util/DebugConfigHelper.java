/*
 * Static shortcuts to the debug helper service: each method fetches the current implementation
 * from DebugHelperService.PROXY and forwards the call unchanged, so its result depends entirely on
 * that implementation.
 */
package com.tencent.reading.rss.util;

import com.tencent.thinker.framework.apis.debug.DebugHelperService;

public class DebugConfigHelper {

    public static String getBucketConfig() {
        return DebugHelperService.PROXY.get().getBucketConfig();
    }

    public static void setBucketIndividualConfig(String para) {
        DebugHelperService.PROXY.get().setBucketIndividualConfig(para);
    }

    public static String getAlgorithmConfig() {
        return DebugHelperService.PROXY.get().getAlgorithmConfig();
    }

    public static String getChildChannelBucketConfig() {
        return DebugHelperService.PROXY.get().getChildChannelBucketConfig();
    }

    public static String getBucketIndividualConfig() {
        return DebugHelperService.PROXY.get().getBucketIndividualConfig();
    }

    /**
     * The experiment config sent as the common param "expConf": the individual bucket config.
     */
    public static String getExpConf() {
        return getBucketIndividualConfig();
    }

    public static String getVideoBucketConfig() {
        return DebugHelperService.PROXY.get().getVideoBucketConfig();
    }

}
