/*
 * Holds one process-wide boolean flag in a static field, read and written through static methods;
 * it is false until setEnabled(true) is called.
 */
package com.tencent.reading.module.webdetails;

/**
 * 用于记录当前页面的一些状态。
 */
public class DetailFlagHolder {

    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        if (DetailFlagHolder.enabled == enabled) {
            return;
        }
        DetailFlagHolder.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
