/*
 * Static layout limits shared across the app and changeable at runtime; only the threshold has a
 * guarded setter.
 */
package com.tencent.thinker.framework.base.model;

// 布局中定义的一些规格上限
public class LimitConfig {

    // card内部，可能的最大卡片数，6是默认设定，可外部自行定义
    public static int threshold = 6;

    public static void setThreshold(int threshold) {
        // Non-positive values are ignored, so setThreshold(0) leaves the current value, 6 by
        // default.
        if (threshold > 0) {
            LimitConfig.threshold = threshold;
        }
    }

    // 强制的page size的最大值
    public static int pageSizeLimit = 100;

    // 客户端内存中数据条数的上限
    public static int cacheLimit = 1000;

    // 沉浸页多播放器预加载下一条前的延时（毫秒），与列表沉浸页的 preloadDistance 相同
    public static int MAX_RECORDS = 200;
}
