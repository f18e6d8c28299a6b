package com.tencent.reading.dynamicload.Lib;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.dynamicload.internal.DLContextHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The dynamically loaded plug-in packages, by package name. A package that is not held here is not
 * loaded: getPackage answers null and its classes can't be reached.
 */
public class DLPluginManager {
    private static volatile DLPluginManager instance;

    private final ConcurrentHashMap<String, DLPluginPackage> packages = new ConcurrentHashMap<>();

    private DLPluginManager() {
    }

    public static DLPluginManager getInstance() {
        if (instance == null) {
            synchronized (DLPluginManager.class) {
                if (instance == null) {
                    instance = new DLPluginManager();
                }
            }
        }
        return instance;
    }

    public static DLPluginManager getInstance(Context context) {
        return getInstance();
    }

    public DLPluginPackage getPackage(String packageName) {
        return packageName == null ? null : packages.get(packageName);
    }

    /**
     * Loads a class of a loaded plug-in through the plug-in's class loader; null when the plug-in
     * is not loaded or has no such class.
     */
    public Class<?> getPluginClass(String packageName, String className) {
        DLPluginPackage pluginPackage = getPackage(packageName);
        if (pluginPackage == null || pluginPackage.classLoader == null) {
            return null;
        }
        try {
            return pluginPackage.classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Starts a plug-in screen; answers false instead of throwing when nothing can open the intent.
     */
    public boolean startActivitySafty(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DLContextHelper.log("start plugin activity failed: " + e);
            return false;
        }
    }
}
