package com.tencent.alliance.alive.core;

import android.content.Context;

import com.tencent.alliance.alive.IPullHelper;

/**
 * Stand-in for the alliance wake-up SDK's core (its configuration, wake-up and report logic is not
 * in the tree, and its server can't be had). It keeps what init is given and starts no wake-up:
 * init answers false.
 */
public class AliveManager {
    private static final AliveManager INSTANCE = new AliveManager();

    private Context context;
    private boolean autoReport;
    private IPullHelper pullHelper;

    public static AliveManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context, boolean autoReport, IPullHelper pullHelper) {
        this.context = context == null ? null : context.getApplicationContext();
        this.autoReport = autoReport;
        this.pullHelper = pullHelper;
        Logger.info("AliveManager", "init, autoReport=" + autoReport + ": no wake-up service");
        return false;
    }
}
