package com.tencent.viola.core;

import android.app.Application;
import android.os.SystemClock;

import com.tencent.viola.module.BaseModule;
import com.tencent.viola.ui.baseComponent.VComponent;

/**
 * Stand-in for the viola SDK's engine entry (the viola SDK is not served): it takes the host's settings
 * into {@link ViolaSDKManager} and reports the start-up's result. No script engine starts, so no
 * framework script runs, and the modules and components the host registers are not kept.
 */
public class ViolaSDKEngine {
    public interface InitCallback {
        /** errCode 0: started; 1: it had started before. */
        void onFinish(int errCode, long duration, String situation);
    }

    private static volatile boolean sInitialized;
    private static Application sApplication;

    public static synchronized void initialize(Application application, InitConfig config, InitCallback callback, String envInfo) {
        long start = SystemClock.elapsedRealtime();
        if (sInitialized) {
            if (callback != null) {
                callback.onFinish(1, 0, "initialized");
            }
            return;
        }
        sApplication = application;
        if (config != null) {
            ViolaSDKManager manager = ViolaSDKManager.getInstance();
            manager.setComponentAdapter(config.getComponentAdapter());
            manager.setHttpAdapter(config.getHttpAdapter());
            manager.setLogAdapter(config.getLogAdapter());
            manager.setReportDelegate(config.getReportDelegate());
        }
        sInitialized = true;
        if (callback != null) {
            callback.onFinish(0, SystemClock.elapsedRealtime() - start, "");
        }
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static synchronized boolean registerModule(String name, Class<? extends BaseModule> moduleClass, boolean global) {
        return name != null && moduleClass != null;
    }

    public static synchronized boolean registerComponent(Class<? extends VComponent> componentClass, boolean appendTree, String... names) {
        return componentClass != null && names != null;
    }
}
