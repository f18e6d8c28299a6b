/*
 * Holds one static feature flag that starts true and is only read, never changed here.
 */
package com.tencent.reading.module.feature;

/**
 * 新功能实验或新功能开关
 */
public class FeatureSwitch {
    /**
     * 新功能开关打开标志
     */
    private static boolean enabled = true;

    /***
     * 开关是否打开
     * @return 开关开闭
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
