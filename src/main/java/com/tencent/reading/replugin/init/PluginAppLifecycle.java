/*
 * Forwards the application's create, trim-memory, configuration-change and low-memory callbacks to
 * RePlugin's App hooks, but only while enabled is true. Each forwarded call is wrapped so that any
 * Throwable is reported through BootCrashReporter with the stored application instead of reaching
 * the caller. Both fields are protected and nothing here assigns them, so with the default false
 * every method returns at once.
 */
package com.tencent.reading.replugin.init;

import android.app.Application;
import android.content.res.Configuration;

import com.qihoo360.replugin.RePlugin;
import com.tencent.thinker.bootloader.init.BootCrashReporter;

public class PluginAppLifecycle {

    /**
     * Used only as the argument to the crash reporter when a forwarded call throws.
     */
    protected Application application;
    protected boolean enabled;

    public void onCreate() {
        if (!enabled) {
            return;
        }
        try {
            RePlugin.App.onCreate();
        } catch (Throwable e) {
            BootCrashReporter.reportInitError(application);
        }
    }

    public void onTrimMemory(int level) {
        if (!enabled) {
            return;
        }
        try {
            RePlugin.App.onTrimMemory(level);
        } catch (Throwable e) {
            BootCrashReporter.reportInitError(application);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (!enabled) {
            return;
        }
        try {
            RePlugin.App.onConfigurationChanged(newConfig);
        } catch (Throwable e) {
            BootCrashReporter.reportInitError(application);
        }

    }

    public void onLowMemory() {
        if (!enabled) {
            return;
        }
        try {
            RePlugin.App.onLowMemory();
        } catch (Throwable e) {
            BootCrashReporter.reportInitError(application);
        }

    }
}
