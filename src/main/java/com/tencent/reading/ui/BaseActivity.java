/*
 * Adds shared behaviour to every screen built on the sliding activity base. onCreate applies a
 * restore theme, pushes the instance onto the shared ActivityStack, checks that the intent can be
 * unparceled and compares the saved display density. onDestroy removes the instance, clears
 * reflection caches and drops InputMethodManager references. onResume and onPause send page-visit
 * reports when a subclass supplies a page id, and onStart and onStop manage a network-status
 * observer gated by getNetTipsBar and shouldShowNetTipToast. Key-down events go to a pluggable
 * IOnKeyListener, which onAddPlayer points at the video player, and permission results go to a
 * self handler before PermissionDispatcher.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.IMainService;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.page.LastPageId;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.IKBVideoPlayerListener;
import com.tencent.reading.kbcontext.feeds.facade.video.IOnKeyListener;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.rad.ISelftAdService;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.startup.boot.OnlineTimeTracker;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.NetStatusObserver;
import com.tencent.reading.ui.componment.config.ComponentConfig;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ReflectUtils;
import com.tencent.reading.utils.ScreenWidthTracker;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.bizmodule.base.ConfigurationHelper;
import com.tencent.thinker.bootloader.init.permission.PermissionDispatcher;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class BaseActivity extends SlidingBaseActivity implements PageSessionListener.PageIdProvider, IGlobalVideoPlayMgrHost,
        IKBVideoPlayerListener, ImmersiveHelper.ImmersiveHost, ActivityStack.StackItem, HttpCallback {
    /**
     * Static, so it counts onCreate calls across every instance in the process; the shown code
     * only increments it, after super.onCreate.
     */
    protected static int createActivityCnt = 0;
    protected IOnKeyListener mBackUpFirstListener;
    /**
     * Null until getGlobalVideoPlayMgr first calls initGlobalVideoMgr.
     */
    protected KBGlobalVideoPlayMgr mGlobalVideoPlayerMgr;
    /**
     * Holds the last player passed to onAddPlayer.
     */
    KBVideoPlayer mKBVideoPlayer;
    /**
     * When non-null, onKeyDown returns this listener's result and skips the superclass handling.
     */
    protected IOnKeyListener mOnKeyLisntener;
    public OnlineTimeTracker mOnlineTimeTracker;
    /**
     * The shared ActivityStack singleton, assigned in onCreate; onDestroy checks for null because
     * it is unset before onCreate runs.
     */
    protected ActivityStack themeSettingsHelper;
    protected String activityFrom = "";
    private String mInstanceClassName;
    /**
     * Created in onStart only when a bar or a toast is wanted, and unregistered in onStop.
     */
    private NetStatusObserver mNetTipsReceiver;
    private PermissionDispatcher.SelfPermissionHandler selfPermissionHandler;
    private ShareController shareManager;
    protected String IMG_GROUP_TAG = ComponentConfig.getDefaultTag();
    /**
     * Recomputed at the start of every onResume, before super.onResume runs.
     */
    protected boolean needShowAdWhenHotStart = false;
    protected boolean isImmersiveEnabled = false;

    private void assignInstanceClassNameIfNeed() {
        // The simple name is assigned inside the condition. An anonymous class yields an empty
        // simple name, which is stored as "" so the field becomes non-null and the lookup is not
        // repeated.
        if (this.mInstanceClassName == null && TextUtils.isEmpty(this.mInstanceClassName = getClass().getSimpleName())) {
            this.mInstanceClassName = "";
        }
    }

    private void checkIfDensityChanged(Bundle bundle) {
        if (bundle != null) {
            // A default of 0 means nothing was saved, so no change is reported; for example, saved
            // 2.0 against a current 3.0 calls onDensityChanged.
            float value = bundle.getFloat("KEY_FOR_DENSITY", 0.0F);
            if (value != 0.0F && value != this.getResources().getDisplayMetrics().density) {
                onDensityChanged();
            }
        }
    }

    public static int getCreateActivityCnt() {
        return createActivityCnt;
    }

    // Reading an extra forces the intent to unparcel; a broken parcel closes the activity.
    private void safePreReadParcel() {
        try {
            getIntent().getBooleanExtra("__safe_parcel__", false);
        } catch (Throwable e) {
            ToastHelper.getInstance().showDefault("\u8df3\u8f6c\u53c2\u6570\u9519\u8bef");
            // onCreate keeps running after this returns, so the instance is still counted and
            // pushed onto the stack even when it finishes here.
            finish();
        }
    }

    /**
     * The DT page id takes priority and feeds both VideoReporter and LastPageId. Otherwise the
     * boss page id feeds LastPageId only, and when both are empty LastPageId keeps the previous
     * screen's value.
     */
    private void setDTPageParams() {
        if (!TextUtils.isEmpty(this.getDTPageId())) {
            VideoReporter.setPageId(this, this.getDTPageId());
            VideoReporter.setPageParams(this, this.getDtPageParams(new HashMap()));
            LastPageId.pageId = this.getDTPageId();
        } else {
            if (TextUtils.isEmpty(this.getBossPageId())) {
                return;
            }

            LastPageId.pageId = this.getBossPageId();
        }
    }

    public void applyTheme() {
    }

    public void backToSplashActivityIfNeed() {
        // Both conditions must hold: StartFromTracker reports no login and
        // ActivityStackManager.isLaunchAllowed accepts this activity.
        if (!StartFromTracker.isLoggedIn() && this.isOnlyMySelfInStack()) {
            AppManifest.getInstance().queryService(IMainService.class).backToSplashActivity(this);
        }

    }

    /**
     * action is true from onResume and false from onPause; nothing is sent while getBossPageId
     * returns its empty default.
     */
    protected void bossPageVisit(boolean action) {
        if (!TextUtils.isEmpty(this.getBossPageId())) {
            this.buildExtraInfo(PageVisitReporter.create().setActionStatus(action)).send();
        }
    }

    /**
     * Hook for subclasses to add fields before send; the default returns the reporter unchanged.
     */
    protected PageVisitReporter buildExtraInfo(PageVisitReporter mPageReporter) {
        return mPageReporter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void clearSelfPermissionHandler() {
        this.selfPermissionHandler = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Two calls bracket the real dispatch: the first passes false and true, the second passes
        // the actual handled result and false.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean handled = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, handled, false);
        return handled;
    }

    /**
     * Together with a non-zero getRestoreThemeId, this makes onCreate call setTheme before
     * super.onCreate.
     */
    protected boolean doNotDrawWindowBg() {
        return true;
    }

    // Clears InputMethodManager's references to views of this context so the activity can be collected.
    protected void fixInputMethodManagerLeak(Context destContext) {
        if (destContext != null) {
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    // The loop bound of 4 matches this array's length.
                    String[] keyArrs = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
                    for (int i = 0; i < 4; i++) {
                        String reflectName = keyArrs[i];
                        try {
                            Field f = imm.getClass().getDeclaredField(reflectName);
                            // These fields are not public on InputMethodManager, so access must be
                            // forced before reading or writing them.
                            if (!f.isAccessible()) {
                                f.setAccessible(true);
                            }
                            Object obj_get = f.get(imm);
                            if (obj_get != null && (obj_get instanceof View)) {
                                View v_get = (View) obj_get;
                                // A view is cleared only when it belongs to destContext, except
                                // mLastSrvView, which is cleared whatever its context.
                                if (v_get.getContext() == destContext || "mLastSrvView".equals(reflectName)) {
                                    f.set(imm, null);
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * The empty default turns off boss page-visit reports and the LastPageId fallback.
     */
    @Override
    public String getBossPageId() {
        return "";
    }

    /**
     * The empty default makes setDTPageParams skip VideoReporter.
     */
    public String getDTPageId() {
        return "";
    }

    public Map<String, Object> getDtPageParams(Map<String, Object> params) {
        return params;
    }

    @Override
    public KBGlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        // The first call builds the manager from the feeds service; later calls reuse it.
        if (this.mGlobalVideoPlayerMgr == null) {
            initGlobalVideoMgr();
        }
        return this.mGlobalVideoPlayerMgr;
    }

    public String getLaunchFrom() {
        return "inner";
    }

    protected NetTipsBar getNetTipsBar() {
        return null;
    }

    // Keeps the font scale at 1.0 regardless of the system setting.
    @Override
    public Resources getResources() {
        Resources   resources = super.getResources();
        // updateConfiguration runs only when the scale differs; for example, a system scale of 1.3
        // is rewritten to 1.0 and a later call finds 1.0 and does nothing.
        if (resources != null && resources.getConfiguration() != null && resources.getConfiguration().fontScale != 1.0F) {
            resources.getConfiguration().fontScale = 1.0F;
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }

        return resources;
    }

    /**
     * A subclass returning 0 makes onCreate skip setTheme.
     */
    protected int getRestoreThemeId() {
        return 2131820902;
    }

    public ShareController getShareManager() {
        // Created on first use only; onDestroy unregisters it only if it was created.
        if (this.shareManager == null) {
            this.shareManager = ShareMode.createShareManager(this);
        }

        return this.shareManager;
    }

    public ActivityStack getThemeSettingsHelper() {
        return this.themeSettingsHelper;
    }

    @Override
    public int getTypeFromStart() {
        return 1;
    }

    protected void initGlobalVideoMgr() {
        mGlobalVideoPlayerMgr = AppManifest.getInstance().queryService(IFeedsService.class).createGlobalVideoMgr(this);
        // Registering this activity as the player view listener is what routes players to
        // onAddPlayer.
        this.mGlobalVideoPlayerMgr.setPlayerViewListener(this);
    }

    protected boolean isOnlyMySelfInStack() {
        return ActivityStackManager.isLaunchAllowed(this);
    }

    /**
     * Calls the superclass quit directly, bypassing the splash check in quitActivity.
     */
    protected void justQuitActivity() {
        super.quitActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAddPlayer(KBVideoPlayer player) {
        this.mKBVideoPlayer = player;
        // The player's key listener replaces any earlier one, so later key-down events go to the
        // player.
        this.setOnKeyListener(this.mKBVideoPlayer.getOnKeyListener());
    }

    protected void onAndroidNAcitivityLeave() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies activity init settings before the global configuration handler and the event
        // collector see the change.
        ActivityInitHelper.applyToActivity(this);
        ConfigurationHelper.handleConfigChange(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUploader.logInfo("BaseActivity", " onCreate " + this.getLocalClassName());
        this.recordActivityCreateStart();
        // The previous top of the ActivityStack gets onAndroidNAcitivityLeave before this instance
        // is pushed further down.
        if (ActivityInitHelper.isSupported(this)) {
            ActivityStack stack = ActivityStack.getInstance();
            Activity topActivity = stack.getTopActivity();
            if (topActivity != null && topActivity instanceof BaseActivity) {
                ((BaseActivity) topActivity).onAndroidNAcitivityLeave();
            }
        }
        // The theme is set before super.onCreate so it is in force when the window is built.
        if (this.doNotDrawWindowBg() && this.getRestoreThemeId() != 0) {
            this.setTheme(this.getRestoreThemeId());
        }

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a broken intent closes the activity only once it exists.
        this.safePreReadParcel();
        ++createActivityCnt;
        this.themeSettingsHelper = ActivityStack.getInstance();
        this.themeSettingsHelper.push(this);
        this.mOnlineTimeTracker = OnlineTimeTracker.getInstance();
        // Reads this class's resources, whose font scale has already been forced to 1.0.
        ScreenWidthTracker.getInstance().updateConfig(this.getResources().getConfiguration());
        // Dragging stays on unless the intent passes draggable=false.
        this.setDraggable(this.getIntent().getBooleanExtra("draggable", true));
        this.checkIfDensityChanged(savedInstanceState);
    }

    /**
     * Resets DeviceUtils2's cache before announcing the change, so listeners of
     * EVENT_DENSITY_CHANGED read fresh values.
     */
    protected void onDensityChanged() {
        DeviceUtils2.resetCache();
        EventMessage msg = new EventMessage("EVENT_DENSITY_CHANGED");
        EventEmiter.getDefault().emit(msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog, stack, cache and input-method cleanup all run before super.onDestroy; the
        // share manager is unregistered afterwards.
        AppManifest.getInstance().queryService(IFeedsService.class).tryDissmissDialog();
        if (this.themeSettingsHelper != null) {
            this.themeSettingsHelper.remove(this);
        }

        ReflectUtils.clearCaches();
        this.fixInputMethodManagerLeak(this);
        super.onDestroy();
        if (this.shareManager != null) {
            this.shareManager.unRegister();
        }
    }

    /**
     * The HttpCallback methods are no-ops here; subclasses override the ones they need.
     */
    @Override
    public void onHttpRecvCancelled(HttpCommand command) {
    }

    @Override
    public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode retCode, String msg) {
    }

    @Override
    public void onHttpRecvOK(HttpCommand command, Object result) {
    }

    // Subclasses that send SignedRequests implement HttpRecvListener themselves and override these.
    public void onHttpRecvCancelled(SignedRequest httprequest) {
    }

    public void onHttpRecvError(SignedRequest httprequest, HttpCode httpcode, String s) {
    }

    public void onHttpRecvOK(SignedRequest httprequest, Object obj) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses event.getKeyCode() rather than the keyCode parameter for both the listener and the
        // superclass.
        return this.mOnKeyLisntener != null ? this.mOnKeyLisntener.onKeyDown(event.getKeyCode(), event) : super.onKeyDown(event.getKeyCode(), event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.assignInstanceClassNameIfNeed();
        LogUploader.logDebug(this.mInstanceClassName, "onLowMemory");
        // Low-memory events always trim; onTrimMemory trims only at selected levels.
        AppManifest.getInstance().queryService(IApplicationProxy.class).trimMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.bossPageVisit(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The self handler wins only when canHandle accepts the request code; it stays registered
        // until clearSelfPermissionHandler is called.
        if (this.selfPermissionHandler != null && this.selfPermissionHandler.canHandle(requestCode)) {
            this.selfPermissionHandler.handleResult(requestCode, permissions, grantResults);
        } else {
            PermissionDispatcher.dispatchPermissionResult(this, requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        // True only on a warm start where handleHotStartAd returns false and the ad service
        // reports a return from the background. Short-circuiting means handleHotStartAd is not
        // called on a cold start.
        this.needShowAdWhenHotStart = !AppLifecycleMonitor.sharedInstance().isColdStart()
                && !AppManifest.getInstance().queryService(ISelftAdService.class).handleHotStartAd(this)
                && !AppLifecycleMonitor.sharedInstance().isColdStart()
                && AppManifest.getInstance().queryService(ISelftAdService.class).isFromBackground();
        super.onResume();
        // Network tips are refreshed on every resume, not only on the first one.
        this.setUpNetTips(this.getNetTipsBar(), this.shouldShowNetTipToast());
        this.bossPageVisit(true);
        this.setDTPageParams();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved for checkIfDensityChanged to compare against in the next onCreate.
        outState.putFloat("KEY_FOR_DENSITY", this.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.getNetTipsBar() != null || this.shouldShowNetTipToast()) {
            // getNetTipsBar and shouldShowNetTipToast are called again here, so subclasses should
            // return stable values.
            this.mNetTipsReceiver = new NetStatusObserver(this.getNetTipsBar(), this.shouldShowNetTipToast());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Subclasses can receive this hook twice: from the next activity's onCreate and from their
        // own onStop.
        this.onAndroidNAcitivityLeave();
        if (this.mNetTipsReceiver != null) {
            this.mNetTipsReceiver.unregister();
        }

        AppManifest.getInstance().queryService(IMainService.class).finishFlower();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The Android trim levels RUNNING_MODERATE (5), RUNNING_LOW (10), RUNNING_CRITICAL (15)
        // and COMPLETE (80) fall through to one trim; other levels such as UI_HIDDEN are ignored.
        switch (level) {
            case 5:
            case 10:
            case 15:
            case 80:
                this.assignInstanceClassNameIfNeed();
                LogUploader.logDebug(this.mInstanceClassName, "onTrimMemory level = " + level);
                AppManifest.getInstance().queryService(IApplicationProxy.class).trimMemory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            AppLifecycleMonitor.sharedInstance().hadWindowFocus();
        }

    }

    @Override
    public void quitActivity() {
        // The splash check runs first, then the activity quits through the superclass.
        this.backToSplashActivityIfNeed();
        this.justQuitActivity();
    }

    protected void recordActivityCreateStart() {
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onActivityCreateStart();
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver is recorded in the application proxy before it is registered;
        // unregisterReceiver removes it from the proxy in the same order.
        AppManifest.getInstance().queryService(IApplicationProxy.class).addReceiver(receiver, filter);
        return super.registerReceiver(receiver, filter);
    }

    public void setBackUpFirstListener(IOnKeyListener listener) {
        this.mBackUpFirstListener = listener;
    }

    @Override
    protected void setCreatePendingTransition() {
        // With no_animation set, the same animation resource is used for enter and exit; otherwise
        // the superclass transition applies.
        if (this.getIntent() != null && this.getIntent().getBooleanExtra("no_animation", false)) {
            this.overridePendingTransition(2130772042, 2130772042);
        } else {
            super.setCreatePendingTransition();
        }

    }

    /**
     * A no-op, so getLaunchFrom keeps returning "inner".
     */
    public void setLaunchFrom(String channelFromValue) {
    }

    public void setOnKeyListener(IOnKeyListener listener) {
        this.mOnKeyLisntener = listener;
    }

    public void setSelfPermissionHandler(PermissionDispatcher.SelfPermissionHandler handler) {
        this.selfPermissionHandler = handler;
    }

    @Override
    public void setUIVisibility(boolean visibity) {
        DeviceUtils2.setFullScreen(this, visibity);
    }

    public void setUpNetTips(NetTipsBar mNetTipsBar, boolean showConquerNetTipss) {
        boolean isNetworkConnected = NetStatusReceiver.isConnected();
        // A toast appears only when offline and the caller asks for it; for example, offline with
        // true shows the toast and makes the bar visible.
        if (!isNetworkConnected && showConquerNetTipss) {
            ToastHelper.getInstance().showSuccess(this.getResources().getString(2131756235));
        }

        if (mNetTipsBar != null && this.getNetTipsBar() != null) {
            // The bar shows only while offline. It is
            // touched only when both the argument and getNetTipsBar() are non-null.
            this.getNetTipsBar().setVisibility(isNetworkConnected ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * With this false default and no bar, onStart creates no observer.
     */
    protected boolean shouldShowNetTipToast() {
        return false;
    }

    protected void showToast(int id) {
        this.showToast(this.getString(id));
    }

    protected void showToast(String s) {
        // Null or empty strings are skipped silently.
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            // Stamps both wall-clock time and elapsedRealtime, which ignores clock changes; a null
            // intent is passed straight to the superclass.
            long currentTimeMillis = System.currentTimeMillis();
            long currentBootTimeMillis = SystemClock.elapsedRealtime();
            intent.putExtra("click_time", currentTimeMillis);
            intent.putExtra("click_time_boot", currentBootTimeMillis);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        AppManifest.getInstance().queryService(IApplicationProxy.class).removeReceiver(receiver);
        super.unregisterReceiver(receiver);
    }
}
