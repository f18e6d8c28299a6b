/*
 * Process-wide mutable switches for the assist push code; in the code here, AssistPushTracker
 * reads extraKeys as fallback source keys and reads enabled and debugMode to decide whether to
 * log.
 */
package com.tencent.reading.push.assist;

import java.util.List;

/**
 * 全局控制
 *
 */
public class AssistPushConfig {
    public static String serviceComponentLabel = "ServiceComponent";

    public static int maxCount = 3;

    public static long minIntervalMillis = 1800000L;

    public static long maxIntervalMillis = 172800000L;

    public static boolean enableLogging = true;

    // 额外的来源APP extra key
    public static boolean enableExtraKeys = true;
    public static List<String> extraKeys;

    // 关闭时不输出日志
    public static boolean enabled = true;

    public static boolean reportEnabled = true;

    //debug模式
    public static boolean debugMode;

}
