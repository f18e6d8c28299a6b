package com.tencent.viola.core;

import android.app.Application;
import android.os.SystemClock;

import com.tencent.viola.module.BaseModule;
import com.tencent.viola.ui.baseComponent.VComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the viola SDK's engine entry (the viola SDK is not served): it takes the host's settings
 * into {@link ViolaSDKManager}, keeps the modules and components the host registers by name, and
 * reports the start-up's result. No script engine starts, so no framework script runs.
 */
public class ViolaSDKEngine {
    public interface InitCallback {
        /** errCode 0: started; 1: it had started before. */
        void onFinish(int errCode, long duration, String situation);
    }

    private static volatile boolean sInitialized;
    private static Application sApplication;
    private static String sEnvInfo;
    private static final Map<String, Class<? extends BaseModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends BaseModule>> sGlobalModules = new HashMap<>();
    private static final Map<String, Class<? extends VComponent>> sComponents = new HashMap<>();

    public static synchronized void initialize(Application application, InitConfig config, InitCallback callback, String envInfo) {
        long start = SystemClock.elapsedRealtime();
        if (sInitialized) {
            if (callback != null) {
                callback.onFinish(1, 0, "initialized");
            }
            return;
        }
        sApplication = application;
        sEnvInfo = envInfo;
        if (config != null) {
            ViolaSDKManager manager = ViolaSDKManager.getInstance();
            manager.setComponentAdapter(config.getComponentAdapter());
            manager.setHttpAdapter(config.getHttpAdapter());
            manager.setWebSocketAdapter(config.getWebsocketAdapter());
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

    public static String getEnvInfo() {
        return sEnvInfo;
    }

    public static synchronized boolean registerModule(String name, Class<? extends BaseModule> moduleClass, boolean global) {
        if (name == null || moduleClass == null) {
            return false;
        }
        (global ? sGlobalModules : sModules).put(name, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(Class<? extends VComponent> componentClass, boolean appendTree, String... names) {
        if (componentClass == null || names == null) {
            return false;
        }
        for (String name : names) {
            sComponents.put(name, componentClass);
        }
        return true;
    }

    public static synchronized Class<? extends BaseModule> getModuleClass(String name) {
        Class<? extends BaseModule> moduleClass = sModules.get(name);
        return moduleClass != null ? moduleClass : sGlobalModules.get(name);
    }

    public static synchronized Class<? extends VComponent> getComponentClass(String name) {
        return sComponents.get(name);
    }
}
