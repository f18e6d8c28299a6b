/*
 * Opens the app's main screen, which KBIntentAgent resolves by name as SplashActivity, and gives
 * reflective access to that activity's content manager. The for-result and content-manager methods
 * require the context to be the splash activity itself and throw IllegalArgumentException
 * otherwise.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.module.home.main.HomeHost;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.AppGlobals;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BackToMainLauncher {

    public static void startMainActivity(Context context) {
        startMainActivityWithIntent(context, new Intent());
    }

    public static void startMainActivityWithIntent(Context context, Intent intent) {
        // A null context is ignored, and a null intent is replaced with an empty one.
        if (context == null) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }

        KBIntentAgent.setComponentClass(intent, "SplashActivity");
        // CLEAR_TOP brings an existing splash instance forward and finishes the activities above
        // it. Android requires NEW_TASK when an activity is started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The event is reported before the launch, so it is counted even if startActivity throws.
        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_back_to_main");

        context.startActivity(intent);
    }

    public static void startMainActivityForResult(Context context, Intent intent, int requestCode) {
        Class<?> splash = KBIntentAgent.getActivityClass("SplashActivity");
        if (!splash.isInstance(context)) {
            throw new IllegalArgumentException("context should be an instance of SplashActivity");
        }
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
    }

    public static HomeHost getContentManager(Context context) {
        Class<?> splash = KBIntentAgent.getActivityClass("SplashActivity");
        if (!splash.isInstance(context)) {
            throw new IllegalArgumentException("context should be an instance of SplashActivity");
        }
        try {
            //noinspection JavaReflectionMemberAccess
            Method getContentManager = splash.getDeclaredMethod("getContentManager");
            return (HomeHost) getContentManager.invoke(context);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new IllegalStateException("failed to call Splash.getContentManager()", e);
        }
    }
}
