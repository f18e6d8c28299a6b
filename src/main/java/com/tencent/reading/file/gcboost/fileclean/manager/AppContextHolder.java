/*
 * Holds the application context taken from ContextHolder when the single instance is first
 * created, plus a public Callback slot whose interface declares no methods.
 */
package com.tencent.reading.file.gcboost.fileclean.manager;

import android.content.Context;

import com.tencent.mtt.ContextHolder;

public class AppContextHolder {
    Context appContext;

    private AppContextHolder() {
        // Read only once, when the instance is first created, and never refreshed.
        appContext = ContextHolder.getAppContext();
    }
    private static volatile AppContextHolder INSTANCE;
    public static AppContextHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (AppContextHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppContextHolder();
                }
            }
        }
        return INSTANCE;
    }

    public Callback callback;


    public interface Callback {
    }
}
