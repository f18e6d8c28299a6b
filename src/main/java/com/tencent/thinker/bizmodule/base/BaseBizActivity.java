/*
 * Base activity for business screens, tying together event tracking, sliding-back and immersive
 * styling, the app activity stack, startup timing and permission results. Tracking calls go to one
 * recorder, which is also handed to every attached fragment that tracks events. Sliding and
 * immersive calls go to the first SlidingBaseFragment attached and fall back to defaults until one
 * exists. onCreate pushes the activity onto ActivityStack and onDestroy removes it; display
 * density is saved with the instance state and compared on re-creation to announce density
 * changes. Font scaling is pinned to 1.0 whenever resources are fetched.
 */
package com.tencent.thinker.bizmodule.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.boss.tracking.EventTrackerImpl;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rad.ISelftAdService;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ReflectUtils;
import com.tencent.reading.utils.ScreenWidthTracker;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.basecomponent.widget.multiple.MultipleFragmentActivity;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingHost;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.framework.base.ActivityClearable;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.lifecycle.IAppLifecycle;

import java.lang.reflect.Field;
import java.util.Properties;

public abstract class BaseBizActivity extends MultipleFragmentActivity implements EventTracker
        , ImmersiveHelper.ImmersiveHost, ActivityStack.StackItem
        , SlidingHost, ActivityClearable {

    /**
     * Recomputed on each onResume before super.onResume runs, so subclasses see the current value
     * in their own onResume.
     */
    protected boolean hotStart;
    protected String launchFrom = "";
    protected View videoView;
    /**
     * Only set in onCreate, so it stays null if the activity is destroyed before that point;
     * onDestroy checks for this.
     */
    protected ActivityStack activityStack;
    /**
     * First SlidingBaseFragment attached; it is never replaced or cleared afterwards. While null,
     * sliding setters do nothing and immersive getters return white nav bar, status bar color 0
     * and false.
     */
    private SlidingHost slidingDelegate;
    private boolean clearable;
    private String className;
    /**
     * Starts non-null, and setRecorder ignores null, so the unchecked calls in eventEnd and
     * eventStart cannot hit null.
     */
    private EventTracker recorder = new EventTrackerImpl();

    /**
     * When set and able to handle a request code, it consumes that permission result instead of
     * ExceptionLogger.
     */
    private ExceptionLogger.SelfPermissionHandler selfPermissionHandler;

    @Override
    public EventTracker addExtra(Properties properties) {
        if (recorder != null) {
            recorder.addExtra(properties);
        }
        return this;
    }

    public void applyTheme() {
    }

    /**
     * Goes back to main when StartFromTracker reports not logged in or the mode is 2, and only if
     * isLaunchAllowed agrees. quitActivity() passes -1, so by default only the login state
     * decides.
     */
    public void backToSplashActivityIfNeed(int nLaunchMode) {
        if ((!StartFromTracker.isLoggedIn() || nLaunchMode == 2) && isLaunchAllowed()) {
            Router.route(this, "/action/backtomain").dispatch();
        }
    }

    @Override
    public boolean canBeCleared() {
        return clearable;
    }

    public void clearSelfPermissionHandler() {
        selfPermissionHandler = null;
    }

    @Override
    public void commit(Context context, String channel) {
        recorder.commit(context, channel);
    }

    @Override
    public void disableSlide(boolean disable) {
        if (slidingDelegate != null) {
            slidingDelegate.disableSlide(disable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reports each touch to EventCollector twice: before dispatch with the begin flag, then
        // after with the real handled result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public EventTracker eventEnd(String eventID) {
        recorder.eventEnd(eventID);
        return this;
    }

    @Override
    public EventTracker eventEnd(String eventID, long value) {
        if (recorder != null) {
            recorder.eventEnd(eventID, value);
        }
        return this;
    }

    @Override
    public EventTracker eventStart(String eventID, long value, Pair<Integer, Integer> refInfo) {
        if (recorder != null) {
            recorder.eventStart(eventID, value, refInfo);
        }
        return this;
    }

    @Override
    public EventTracker eventStart(String eventID, Pair<Integer, Integer> refInfo) {
        recorder.eventStart(eventID, refInfo);
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public String getLaunchFrom() {
        return "inner";
    }

    @Override
    public int getNavBarColor() {
        return slidingDelegate instanceof ImmersiveHelper.ImmersiveHost
                ? ((ImmersiveHelper.ImmersiveHost) slidingDelegate).getNavBarColor()
                : Color.WHITE;
    }

    @Override
    public Resources getResources() {
        // Resets any fontScale other than 1.0 to 1.0 and applies it in place, so a system font
        // size of 1.3, for example, does not enlarge this app's text. Once reset, later calls skip
        // the update.
        Resources resources = super.getResources();
        if (resources != null
                && resources.getConfiguration() != null
                && resources.getConfiguration().fontScale != 1.0f) {
            resources.getConfiguration().fontScale = 1.0f;
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Theme set before super.onCreate when shouldRestoreTheme is true; returning 0 skips setTheme.
     */
    protected int getRestoreThemeId() {
        return R.style.Theme_NoRestore_NoBg;
    }

    @Override
    public int getStatusBarColor() {
        return slidingDelegate instanceof ImmersiveHelper.ImmersiveHost
                ? ((ImmersiveHelper.ImmersiveHost) slidingDelegate).getStatusBarColor()
                : 0;
    }

    @Override
    public boolean isFullScreenMode() {
        return slidingDelegate instanceof ImmersiveHelper.ImmersiveHost
                && ((ImmersiveHelper.ImmersiveHost) slidingDelegate).isFullScreenMode();
    }

    @Override
    public boolean isImmersiveEnabled() {
        return slidingDelegate instanceof ImmersiveHelper.ImmersiveHost
                && ((ImmersiveHelper.ImmersiveHost) slidingDelegate).isImmersiveEnabled();
    }

    @Override
    public boolean isNavBarLightMode() {
        return slidingDelegate instanceof ImmersiveHelper.ImmersiveHost
                && ((ImmersiveHelper.ImmersiveHost) slidingDelegate).isNavBarLightMode();
    }

    @Override
    public boolean isSlideDisable() {
        return slidingDelegate != null && slidingDelegate.isSlideDisable();
    }

    @Override
    public boolean isStatusBarLightMode() {
        return slidingDelegate instanceof ImmersiveHelper.ImmersiveHost
                && ((ImmersiveHelper.ImmersiveHost) slidingDelegate).isStatusBarLightMode();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only the first SlidingBaseFragment is taken; later ones are ignored even after the first
        // goes away.
        if (slidingDelegate == null) {
            // Attach的第一个Fragment认为是主界面，将SlidingController置为该Fragment
            if (fragment instanceof SlidingBaseFragment) {
                slidingDelegate = (SlidingHost) fragment;
            }
        }

        // Fragments share the activity's current recorder; a later setRecorder does not reach
        // fragments already attached.
        if (fragment instanceof EventTracker) {
            ((EventTracker) fragment).setRecorder(recorder);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //设置当前的状态栏方式
        ActivityInitHelper.applyToActivity(this);
        ConfigurationHelper.handleConfigChange(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUploader.logInfo("BaseBizActivity", " onCreate " + getLocalClassName());
        // Recorded before any other work so the startup time covers all of onCreate.
        trackActivityCreateStart();
        // 启动时, 先通知上一个Activity 执行onStopAction操作
        if (ActivityInitHelper.isSupported(this)) {
            // This activity is not pushed yet, so the top of the stack is still the previous
            // screen; its onStopAction can therefore run here and again in its own onStop.
            Activity top = ActivityStack.getInstance().getTopActivity();
            if (top instanceof BaseBizActivity) {
                ((BaseBizActivity) top).onStopAction();
            }
        }
        // Must come before super.onCreate so the theme applies to the window being created.
        if (shouldRestoreTheme() && getRestoreThemeId() != 0) {
            setTheme(getRestoreThemeId());
        }
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate and removed in onDestroy, keeping the stack in step with
        // live activities.
        activityStack = ActivityStack.getInstance();
        activityStack.push(this);
        ScreenWidthTracker.getInstance().updateConfig(getResources().getConfiguration());
        // Compares the density saved by onSaveInstanceState with the current one.
        checkDensity(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (activityStack != null) {
            activityStack.remove(this);
        }

        // Runs on every activity destroy, not only the last one.
        ReflectUtils.clearCaches();

        clearInputMethodLeak(this);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 如果注册了VideoView，则优先给VideoView处理KeyDown事件，但如果VideoView没有消耗该事件就给Activity自己处理
        if (videoView != null) {
            // The key code is taken from the event itself rather than the keyCode parameter.
            boolean vKey = videoView.onKeyDown(event.getKeyCode(), event);
            if (vKey) {
                return vKey;
            }
        }
        return super.onKeyDown(event.getKeyCode(), event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // className is filled lazily so logging only pays for getSimpleName when memory events
        // arrive.
        initClassName();
        LogUploader.logDebug(className, "onLowMemory");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A handler claiming the request code stops the result from also reaching
        // ExceptionLogger.dispatchPermissionResult.
        if (selfPermissionHandler != null && selfPermissionHandler.canHandle(requestCode)) {
            selfPermissionHandler.handleResult(requestCode, permissions, grantResults);
            return;
        }
        ExceptionLogger.dispatchPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // True only when the ad service did not show a hot-start ad, the app is not in a cold
        // start and it came from the background. handleHotStartAd is always called because it is
        // the first operand; the others run only while the previous ones pass.
        hotStart = !AppManifest.getInstance().queryService(ISelftAdService.class).handleHotStartAd(this)
                && !AppManifest.getInstance().queryService(IAppLifecycle.class).isColdStart()
                && AppManifest.getInstance().queryService(ISelftAdService.class).isFromBackground();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by checkDensity in the next onCreate after the activity is re-created.
        outState.putFloat("KEY_FOR_DENSITY", getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs after super.onStop; it may also have been called earlier by the next activity's
        // onCreate.
        onStopAction();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Logs only for the running-low, moderate, critical and complete levels; UI-hidden and
        // background levels pass silently.
        if (level == TRIM_MEMORY_COMPLETE || level == TRIM_MEMORY_RUNNING_CRITICAL
                || level == TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_RUNNING_MODERATE) {
            initClassName();
            LogUploader.logDebug(className, "onTrimMemory level = " + level);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reported on every gain of focus, not just the first.
            AppManifest.getInstance().queryService(IAppLifecycle.class).hadWindowFocus();
        }
    }

    @Override
    public void quitActivity() {
        quitActivity(-1);
    }

    @Override
    public void quitActivity(int nLaunchMode) {
        // The back-to-main check runs before finishing, so the route is dispatched while this
        // activity still exists.
        backToSplashActivityIfNeed(nLaunchMode);
        doQuitActivity();
    }

    public void registerVideoView(View aView) {
        videoView = aView;
    }

    @Override
    public void setCanBeCleared(boolean clearable) {
        this.clearable = clearable;
    }

    @Override
    public void setDraggable(boolean draggable) {
        if (slidingDelegate != null) {
            slidingDelegate.setDraggable(draggable);
        }
    }

    /**
     * Stores nothing; getLaunchFrom keeps returning "inner".
     */
    public void setLaunchFrom(String val) {
    }

    @Override
    public void setNeedDimMaskView(boolean isNeed) {
        if (slidingDelegate != null) {
            slidingDelegate.setNeedDimMaskView(isNeed);
        }
    }

    @Override
    public void setOnlyLeftEdge(boolean onlyLeftEdge) {
        if (slidingDelegate != null) {
            slidingDelegate.setOnlyLeftEdge(onlyLeftEdge);
        }
    }

    @Override
    public EventTracker setRecorder(EventTracker eventTracker) {
        // Null is ignored so the recorder is never cleared.
        if (eventTracker != null) {
            this.recorder = eventTracker;
        }
        return this;
    }

    public void setSelfPermissionHandler(ExceptionLogger.SelfPermissionHandler selfPermissionHandler) {
        this.selfPermissionHandler = selfPermissionHandler;
    }

    @Override
    public void setSlideDirection(int slideDirection) {
        if (slidingDelegate != null) {
            slidingDelegate.setSlideDirection(slideDirection);
        }
    }

    @Override
    public void setStatusBarLightMode(boolean lightMode) {
        if (slidingDelegate instanceof ImmersiveHelper.ImmersiveHost) {
            ((ImmersiveHelper.ImmersiveHost) slidingDelegate).setStatusBarLightMode(lightMode);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            // Stamps wall-clock and since-boot times so the started screen can measure the delay
            // from the click; plain startActivity calls also pass through here in the framework
            // Activity.
            intent.putExtra("click_time", System.currentTimeMillis());
            intent.putExtra("click_time_boot", SystemClock.elapsedRealtime());
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据传过来的参数中设置转场动画
     */
    @Override
    protected void applyDefaultTransition() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("no_animation", false)) {
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
                return;
            } else {
                int inAnimId = intent.getIntExtra("in_animation", -1);
                int outAnimId = intent.getIntExtra("out_animation", -1);
                if (inAnimId != -1 && outAnimId != -1) {
                    overridePendingTransition(inAnimId, outAnimId);
                    return;
                }
            }
        }
        super.applyDefaultTransition();
    }

    /**
     * 清除InputMethodManager引用关系，防止内存泄漏
     */
    protected void clearInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            String[] filelds = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
            String fieldName;
            Field fld;
            for (int i = 0; i < filelds.length; i++) {
                try {
                    fieldName = filelds[i];
                    fld = imm.getClass().getDeclaredField(fieldName);
                    if (!fld.isAccessible()) {
                        fld.setAccessible(true);
                    }
                    Object obj_get = fld.get(imm);
                    if (obj_get != null && obj_get instanceof View) {
                        View v_get = (View) obj_get;
                        //if the view related to the activity, set it null.
                        if (v_get.getContext() == context || "mLastSrvView".equals(fieldName)) {
                            fld.set(imm, null);
                        }
                    }
                } catch (Throwable t) {
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * 是否需要设置Theme，默认需要
     */
    protected boolean shouldRestoreTheme() {
        return true;
    }

    /**
     * Activty内部最终的finish函数
     */
    protected void doQuitActivity() {
        // Calls the parent's quitActivity directly, bypassing this class's back-to-main check.
        super.quitActivity();
    }

    /**
     * 是否允许重新启动本Activity（返回到首页）
     */
    protected boolean isLaunchAllowed() {
        return ActivityStackManager.isLaunchAllowed(this);
    }

    /**
     * 启动耗时监控 Activity::onCreate
     */
    protected void trackActivityCreateStart() {
        final IAppInitTimeTracker timeTracker = AppManifest.getInstance().queryService(IAppInitTimeTracker.class);
        timeTracker.onActivityCreateStart();
    }

    /**
     * Hook run in onStop and from the next BaseBizActivity's onCreate; empty by default.
     */
    protected void onStopAction() {
    }

    /**
     * Clears DeviceUtils2's cached values before broadcasting so receivers of
     * "EVENT_DENSITY_CHANGED" read fresh ones.
     */
    protected void notifyDensityChanged() {
        DeviceUtils2.resetCache();
        EventMessage msg = new EventMessage("EVENT_DENSITY_CHANGED");
        EventEmiter.getDefault().emit(msg);
    }

    /**
     * A stored 0 or no bundle means there is nothing to compare, e.g. on a first launch. Saved
     * 2.75 and current 3.0 triggers the notification; equal values do nothing.
     */
    private void checkDensity(Bundle bundle) {
        if (bundle != null) {
            float lastTimeDensity = bundle.getFloat("KEY_FOR_DENSITY", 0f);
            if (lastTimeDensity != 0f) {
                float nowDensity = getResources().getDisplayMetrics().density;
                if (lastTimeDensity != nowDensity) {
                    notifyDensityChanged();
                }
            }
        }
    }

    private void initClassName() {
        // Computed once; an empty simple name, as for anonymous classes, is kept as "" so it is
        // not recomputed.
        if (className == null) {
            className = getClass().getSimpleName();
            if (TextUtils.isEmpty(className)) {
                className = "";
            }
        }
    }
}
