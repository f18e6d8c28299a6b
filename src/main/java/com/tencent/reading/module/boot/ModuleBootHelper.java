package com.tencent.reading.module.boot;

/**
 * Boot-time preload of the app's modules, run by StartupScheduler once the page list has loaded.
 * No module in this tree registers a preload step, so there is nothing to run yet.
 */
public class ModuleBootHelper {

    public static void preload() {
    }
}
