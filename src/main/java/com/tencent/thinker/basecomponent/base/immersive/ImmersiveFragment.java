/*
 * Fragment version of the immersive host. It applies immersive mode through ImmersiveHelper in
 * onCreate and again whenever the status-bar light mode changes, gated by
 * shouldEnableImmersiveMode, which reads ImmersivePrefs by default. The window it hands to the
 * helper is the one belonging to its hosting activity.
 */
package com.tencent.thinker.basecomponent.base.immersive;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.lib.skin.base.BaseFragment;

public class ImmersiveFragment extends BaseFragment implements ImmersiveHelper.ImmersiveHost {

    public boolean mIsStatusBarLightMode = true;

    @Override
    public void setStatusBarLightMode(boolean light) {
        if (mIsStatusBarLightMode != light) {
            mIsStatusBarLightMode = light;
            setEnableImmersiveMode(shouldEnableImmersiveMode());
        }
    }

    @Override
    public boolean isStatusBarLightMode() {
        return mIsStatusBarLightMode;
    }

    protected boolean shouldEnableImmersiveMode() {
        return ImmersivePrefs.isImmersiveOpen();
    }

    /**
     * Whether applyImmersive succeeded on the last call; stays false while the preference is off.
     */
    protected boolean immersiveEnabled;

    @Override
    public boolean isImmersiveEnabled() {
        return immersiveEnabled;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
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
    public Window getWindow() {
        // Null while the fragment has no activity, so callers of getWindow must check the result.
        if (getActivity() == null) {
            return null;
        }
        return getActivity().getWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableImmersiveMode(shouldEnableImmersiveMode());
    }

    protected void setEnableImmersiveMode(boolean setOpening) {
        // applyImmersive is skipped when the mode is disabled, leaving the flag false.
        immersiveEnabled = setOpening ? ImmersiveHelper.applyImmersive(this) : false;
    }

    protected boolean isNavBarTransparent() {
        return false;
    }

    /**
     * Same as the activity version, but it returns early when there is no activity or window;
     * below API 26 it changes nothing.
     */
    protected void fitNavBarColor() {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setNavigationBarColor(getNavBarColor());
            if (isNavBarTransparent()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }
}
