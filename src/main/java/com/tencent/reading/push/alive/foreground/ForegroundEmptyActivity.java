/*
 * Activity that does its work in onCreate and finishes at once. It sets the push-foreground
 * preference, which makes ForegroundServiceHelper.canUseForeground return false on later calls. If
 * ForegroundServiceHelper.foregroundService still holds a PushAssistService, it asks that service
 * to run the background action. It sends report events, then clears its intent and finishes. Touch
 * and configuration events are passed to EventCollector around the normal handling.
 */
package com.tencent.reading.push.alive.foreground;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.push.PushAssistService;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.bridge.DeviceBridge;
import com.tencent.reading.push.bridge.SettingsBridge;
import com.tencent.reading.push.common.PushPrefs;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.system.injector.DeviceModelSerial;

import java.util.Properties;

public class ForegroundEmptyActivity extends Activity {
    /**
     * When the stored count is 0 or more (short of int overflow), showCount is at least 1. In that
     * case the flag is set, a report is sent and the count is not written back. The counter is
     * saved only when the stored value is negative.
     */
    private void disableForegroundIfNeeded() {
        int showCount = PushPrefs.getForegroundNotificationShowCount() + 1;
        if (showCount >= 1) {
            PushPrefs.setPushForeground(true);
            PushLog.logDebug("ForegroundEmptyActivity disableForeground for pushService coreService successfully!", "onCreate");
            reportEvent("boss_push_disable_foreground");
            return;
        }
        PushPrefs.setForegroundNotificationShowCount(showCount);
    }

    /**
     * Sends the named event with the device id, model, OS release and the SettingsBridge setting
     * value as properties.
     */
    private void reportEvent(String eventName) {
        Properties props = new PropertiesSafeWrapper();
        props.setProperty("imei_imsi", DeviceBridge.getImeiImsi());
        props.setProperty("key_device_model", DeviceModelSerial.getModel());
        props.setProperty("key_device_os_version", Build.VERSION.RELEASE);
        props.setProperty("key_app_version", SettingsBridge.getSettingValue());
        PushBossReport.sendEvent(eventName, props);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // EventCollector is called before dispatch and again after it with the real dispatch
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentHelper.handleIntent(getIntent());
        // When the bridge reports disabled, the activity finishes and a process exit is requested
        // before super.onCreate runs.
        if (!AppBridge.isEnabled()) {
            finish();
            PushAssistHelper.exitProcess();
        }
        // Any exception here, even from super.onCreate, is swallowed so that setIntent(null) and
        // finish() still run.
        try {
            super.onCreate(savedInstanceState);
            disableForegroundIfNeeded();
            // The weak reference may be unset or cleared. Only a live PushAssistService is told to
            // go to the background.
            if (!(ForegroundServiceHelper.foregroundService == null || ForegroundServiceHelper.foregroundService.get() == null)) {
                Service service = ForegroundServiceHelper.foregroundService.get();
                if (service instanceof PushAssistService) {
                    ((PushAssistService) service).dispatchForegroundAction("com.tencent.news.service.BACKGROUND");
                }
            }
            PushLog.logDebug("ForegroundEmptyActivity pushService coreService ACTION_BACKGROUND successfully!", "onCreate");
            reportEvent("boss_push_foreground_show_notification");
        } catch (Exception e) {
        }
        // Clearing the intent makes getIntent() return null from here on.
        setIntent(null);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        IntentHelper.handleIntent(intent);
        super.onNewIntent(intent);
    }
}
