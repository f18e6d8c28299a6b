package com.tencent.reading.utils;

/**
 * Whether this device plays video inside the app's pages (the global list player).
 */
public class VideoFeatureUtils {

    /**
     * The global player draws into a TextureView, which needs API 14 (Ice Cream Sandwich).
     * Below that no global video player manager is created.
     */
    public static boolean isGlobalVideoEnabled() {
        return SdkVersion.isAtLeastIceCreamSandwich();
    }
}
