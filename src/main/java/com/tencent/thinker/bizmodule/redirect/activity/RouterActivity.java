/*
 * Entry activity that takes incoming intents and either rejects the launch or hands the intent to
 * the redirect routing. onCreate first normalizes the intent. If AppUtils2.isNeedInit() is false,
 * it reports a set of AppUtils2 flags, finishes and schedules a process exit. Otherwise it
 * finishes up to two specific activities left beneath it on the stack, paints the window white
 * and, on a fresh start, routes the intent through handleIntent, which onNewIntent also uses for
 * later intents. Fragments that host a global video player are remembered on attach so
 * getGlobalVideoPlayMgr can delegate to them.
 */
package com.tencent.thinker.bizmodule.redirect.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizmodule.redirect.RedirectHandler;
import com.tencent.thinker.bizmodule.redirect.report.ReportTimeouts;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.Properties;

/**
 * 路由激活器
 */
public class RouterActivity extends BaseBizActivity implements IGlobalVideoPlayMgrHost {

    /**
     * Last attached fragment that implements IGlobalVideoPlayMgrHost; null until one attaches, and
     * replaced by each later one.
     */
    private IGlobalVideoPlayMgrHost videoHost;

    //is actual file path
    private boolean isFileIntent(Intent intent) {
        final Uri data = intent.getData();
        if (data == null) {
            return false;
        }

        String scheme = data.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            scheme = scheme.toLowerCase();
            if (TextUtils.equals("file", scheme)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Finishes the activity ActivityStackManager returns at position 2 from the top when its class
     * name is exactly AssistActivity's, and the one at position 3 when it is MobleQQActivity's;
     * other classes and empty positions are left alone. Each finish is given the same transition
     * value for both sides.
     */
    private void unregisterLifecycleCallbacks() {
        final Activity activity = ActivityStackManager.getActivityFromTop(2);
        if (activity != null && TextUtils.equals("com.tencent.connect.common.AssistActivity", activity.getClass().getName())) {
            activity.finish();
            activity.overridePendingTransition(2130772042, 2130772042);
        }
        final Activity outside = ActivityStackManager.getActivityFromTop(3);
        if (outside != null && TextUtils.equals("com.tencent.reading.ui.MobleQQActivity", outside.getClass().getName())) {
            outside.finish();
            outside.overridePendingTransition(2130772042, 2130772042);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof IGlobalVideoPlayMgrHost) {
            this.videoHost = (IGlobalVideoPlayMgrHost) fragment;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        commit(this, "router");
    }

    @Override
    public int getTypeFromStart() {
        return 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // EventCollector is told about each touch twice: before dispatch with result false, and
        // after dispatch with the real result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Normalized before anything reads the intent, including the rejection report and
        // handleIntent.
        IntentHelper.normalizeIntent(getIntent());
        eventStart("activity", ReportTimeouts.defaultTimeout);
        // When this check fails the activity never routes: it reports, finishes and ends the
        // process.
        if (!AppUtils2.isNeedInit()) {
            //上报异常数据
            try {
                eventStart("ROUTE_ACTIVITY_REJCET", ReportTimeouts.defaultTimeout);
                // The six AppUtils2 results are attached as extras to the ROUTE_ACTIVITY_REJCET
                // event between its start and end; any failure while collecting them is only
                // logged, so the exit below still runs.
                Properties properties = new Properties();
                properties.put("rp_repair", AppUtils2.isVersionUpgraded(getApplicationContext()));
                properties.put("rp_upgrade", AppUtils2.isOldDevice(getApplicationContext()));
                properties.put("rp_oem", AppUtils2.isExcludedDevice(getApplicationContext()));
                properties.put("rp_per", AppUtils2.isPrivacyExempt(getApplicationContext()));
                properties.put("rp_pri", AppUtils2.isPrivacyDenied(getApplicationContext()));
                properties.put("rp_statement", AppUtils2.isPrivacyUnconfirmed(getApplicationContext()));
                addExtra(properties);
                eventEnd("ROUTE_ACTIVITY_REJCET");
            } catch (Throwable e) {
                LogUploader.logDebug("Router", "上报异常:" + e);
            }

            BootCrashReporter.prepareInit(this, getIntent());
            // super.onCreate must run even on this path, because the framework requires it before
            // the activity can finish.
            super.onCreate(savedInstanceState);
            finish();
            // System.exit is deferred through MainThreadUtils with zero delay instead of being
            // called inline, so onCreate returns and finish is issued first.
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 0);
            return;
        }

        overridePendingTransition(2130772055, 2130772042);
        super.onCreate(savedInstanceState);

        unregisterLifecycleCallbacks();

        // Only a fresh launch routes the intent; when the activity is recreated from saved state,
        // the intent is not routed again.
        if (savedInstanceState == null) {
            try {
                // Setting the background is best effort: an exception is printed and routing
                // continues.
                if (getWindow() != null && getWindow().getDecorView() != null) {
                    getWindow().getDecorView().setBackgroundColor(Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            handleIntent(getIntent());
        }

        eventEnd("activity");
    }

    @Override
    public KBGlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        // Null when no video-host fragment has attached.
        return videoHost != null ? videoHost.getGlobalVideoPlayMgr() : null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        IntentHelper.normalizeIntent(intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
        LogUploader.logDebug("Router", "onNewIntent:" + intent);
        handleIntent(intent);
    }

    @Override
    public void setUIVisibility(boolean visibility) {
        DeviceUtils2.setFullScreen(this, visibility);
    }

    protected void handleIntent(Intent intent) {
        try {
            // Data with a file scheme is replaced with a fixed reading-tab URI, so such intents
            // open that tab instead of being routed by their path.
            if (isFileIntent(intent)) {
                intent.setData(Uri.parse("qnreading://tab_reading?tab=kuaibao"));
            }
            eventStart("handleIntent", EventTracker.TIME_RANGE);

            // The loading fragment is created in the "/loading" container before RedirectHandler
            // routes the intent.
            Router.route(this, "/loading").setContainerTag("/loading").getFragment();

            new RedirectHandler(this, this).route(intent);
            eventEnd("handleIntent");
        } catch (Throwable t) {
            // Any failure in rewriting, loading or redirecting is logged and ends the activity
            // through quitActivity.
            LogUploader.logError("Router", t.getMessage(), t);
            quitActivity();
        }
    }
}
