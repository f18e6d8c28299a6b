/*
 * Process-wide lazy singleton that holds an Android Context and a debug flag; Logger reads the
 * flag on every call to decide whether to write to logcat.
 */
package com.tencent.devicecore;

import android.content.Context;

public class AppContextHolder {

    private static AppContextHolder instance;

    private Context context;

    private boolean debugEnabled = false;

    /**
     * Synchronized so that concurrent first calls create only one instance; the context stays null
     * until setContext is called.
     */
    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
}
