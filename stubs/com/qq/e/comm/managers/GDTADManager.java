/*
 * Stand-in for the Tangram ad SDK's manager (an ad SDK: outside code, not served by any registry,
 * not rebuilt). initWith keeps the application context and app id; no ad service is contacted.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private Context appContext;

    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean initWith(Context context, String appId) {
        if (context == null) {
            return false;
        }
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        return true;
    }

    public Context getAppContext() {
        return appContext;
    }
}
