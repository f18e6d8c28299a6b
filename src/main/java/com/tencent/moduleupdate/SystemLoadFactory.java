/*
 * Holds one TSystemLoad, created at class load, that every caller of getSystemLoad shares.
 */
package com.tencent.moduleupdate;

/**
 * 模块加载器的唯一实例
 */
public class SystemLoadFactory {
    private static final TSystemLoad SYSTEM_LOAD = new TSystemLoad();

    public static TSystemLoad getSystemLoad() {
        return SYSTEM_LOAD;
    }
}
