/*
 * Fragment base that reports status-bar and navigation-bar preferences to StatusBarHelper through
 * the StatusBarHost interface. Immersive mode is decided in onCreate and again whenever the
 * status-bar light mode changes: it is on only when ImmersiveConfig allows it and StatusBarHelper
 * reports the host activity's status bar as transparent. Window access goes through the hosting
 * activity and yields null once the fragment is detached.
 */
package com.tencent.thinker.basecomponent.base.immersive;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.utils.statusbar.StatusBarHelper.StatusBarHost;
import com.tencent.lib.skin.base.BaseFragment;

public class ImmersiveBaseFragment extends BaseFragment implements StatusBarHost {
    protected boolean isImmersiveEnabled = false;
    public boolean mIsStatusBarLightMode = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Evaluated after super.onCreate, when the fragment is attached and getActivity() returns
        // its host.
        setEnableImmersiveMode(shouldEnableImmersiveMode());
    }

    protected void setEnableImmersiveMode(boolean isEnable) {
        if (isEnable) {
            isImmersiveEnabled = StatusBarHelper.isTransparentStatusBar(getActivity());
        } else {
            this.isImmersiveEnabled = false;
        }
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return mIsStatusBarLightMode;
    }

    @Override
    public int getStatusBarColor() {
        // 0 is a fully transparent colour in ARGB.
        return 0;
    }

    @Override
    public int getNavBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean isNavBarLightMode() {
        return true;
    }

    protected boolean isNavBarTransparent() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return isImmersiveEnabled;
    }

    protected boolean shouldEnableImmersiveMode() {
        return ImmersiveConfig.isImmersiveOpen();
    }

    @Override
    public void setStatusBarLightMode(boolean lightMode) {
        // Immersive state is recomputed only when the mode actually changes, so repeated calls
        // with the same value do nothing.
        if (mIsStatusBarLightMode != lightMode) {
            mIsStatusBarLightMode = lightMode;
            setEnableImmersiveMode(shouldEnableImmersiveMode());
        }
    }

    protected void fitNavBarColor() {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        if (window == null) {
            return;
        }
        // The navigation-bar colour is set only on API 26 and above; the translucent flag is added
        // only when a subclass makes isNavBarTransparent return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setNavigationBarColor(getNavBarColor());
            if (isNavBarTransparent()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    @Override
    public Window getWindow() {
        if (getActivity() == null) {
            return null;
        }
        return getActivity().getWindow();
    }

}
