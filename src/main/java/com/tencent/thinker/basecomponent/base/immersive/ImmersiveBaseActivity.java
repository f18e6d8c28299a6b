/*
 * Base activity that acts as its own ImmersiveHelper host, supplying the colours and light-mode
 * flags the helper asks for. Immersive mode is applied in onCreate and again whenever the
 * status-bar light mode changes. Both paths go through setEnableImmersiveMode, which asks
 * shouldEnableImmersiveMode (the stored ImmersivePrefs switch by default) and records the outcome
 * in isImmersiveEnabled. Touch dispatch and configuration changes are also reported to
 * EventCollector.
 */
package com.tencent.thinker.basecomponent.base.immersive;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;

public abstract class ImmersiveBaseActivity extends LifeCycleBaseFragmentActivity implements ImmersiveHelper.ImmersiveHost {
    /**
     * Outcome of the last setEnableImmersiveMode call; false when the mode is turned off or
     * applyImmersive returned false.
     */
    protected boolean isImmersiveEnabled;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    public boolean mIsStatusBarLightMode = true;

    @Override
    public void setStatusBarLightMode(boolean light) {
        // Only a real change re-applies immersive mode; passing the current value again does
        // nothing.
        if (mIsStatusBarLightMode != light) {
            mIsStatusBarLightMode = light;
            setEnableImmersiveMode(shouldEnableImmersiveMode());
        }
    }

    @Override
    public boolean isStatusBarLightMode() {
        return mIsStatusBarLightMode;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return isImmersiveEnabled;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getNavBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isNavBarLightMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableImmersiveMode(shouldEnableImmersiveMode());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this,newConfig);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reported before and after super, so the collector gets both the event and whether the
        // activity consumed it; the last argument is true only on the call made before dispatch.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    protected void setEnableImmersiveMode(boolean setOpening) {
        // applyImmersive runs only when the mode is wanted; otherwise the flag is just cleared and
        // the window is not touched.
        isImmersiveEnabled = setOpening ? ImmersiveHelper.applyImmersive(this) : false;
    }


    protected boolean shouldEnableImmersiveMode() {
        return ImmersivePrefs.isImmersiveOpen();
    }


    protected boolean isNavBarTransparent() {
        return false;
    }

    /**
     * On API 26 and above, sets the navigation bar colour and adds translucency when
     * isNavBarTransparent is true; older versions are left unchanged, and this class never calls
     * it itself.
     */
    protected void fitNavBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getNavBarColor());
            if (isNavBarTransparent()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }
}
