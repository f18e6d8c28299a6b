/*
 * Runnable that initialises the manager's plugin engine for the given activity and provider. It
 * measures the call with SystemClock.uptimeMillis, logs the cost in milliseconds, and then yields
 * the thread. manager must be set before run is called.
 */
package com.tencent.hybrid;

import android.app.Activity;
import android.os.SystemClock;

import com.tencent.hybrid.jsapi.JsApiProvider;

class PluginInitTask implements Runnable {
    Activity activity;
    JsApiProvider provider;
    HybridManager manager;

    @Override
    public void run() {
        long startTime = SystemClock.uptimeMillis();

        manager.initPluginEngine(this.activity, this.provider);
        long stopTime = SystemClock.uptimeMillis();
        long cost = stopTime - startTime;
        manager.getLogger().reportStart("HybridManager", "initPluginEngine cost= " + cost);
        Thread.yield();
    }
}
