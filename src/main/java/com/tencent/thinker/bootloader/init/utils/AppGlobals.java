/*
 * Lazily fetches the process's Application from ActivityThread and caches it in a static field, so
 * code without a Context can reach it.
 */
package com.tencent.thinker.bootloader.init.utils;

import android.app.ActivityThread;
import android.app.Application;

class AppGlobals {

    private static volatile Application sApplication;

    private AppGlobals() {
    }

    public static Application getApplication() {
        // A null lookup result is not cached, so the next call tries ActivityThread again.
        if (sApplication == null) {
            sApplication = ActivityThread.currentApplication();
        }
        return sApplication;
    }

}
