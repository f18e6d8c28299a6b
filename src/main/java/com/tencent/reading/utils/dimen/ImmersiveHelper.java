/*
 * Lets pages draw under the status bar on Lollipop and later, and pads views so that their content
 * clears it. applyImmersive chooses a path by the isMiui and isMeizu flags and the API level, sets
 * window flags and the bar colour, and stores the bar heights in static fields.
 * applyImmersivePadding and its aliases later read statusBarHeight, so they add nothing until
 * applyImmersive has run. ImmersiveHost supplies the window, the context and the page's mode and
 * colour choices.
 */
package com.tencent.reading.utils.dimen;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.reading.R;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.statusbar.StatusBarHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 局部沉浸：状态栏&导航栏，适配 Android 5.0 以上系统
 */

public class ImmersiveHelper {
    /**
     * Set by applyImmersive to the system status bar height in pixels when a path proceeds, and to
     * 0 when immersion is refused. Shared by all pages.
     */
    public static int statusBarHeight = 0;
    public static int navBarHeight = 0;

    /**
     * Both flags are read once at class load and reused by every call.
     */
    private static boolean isMiui = DeviceUtils2.isMiuiV6to8();
    public static boolean isMeizu = DeviceUtils2.isMeizu();

    private static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        final Resources resources = context.getResources();
        // Looks the dimension up by name in the android package. An id of 0 means no such
        // resource, and the method returns 0.
        final int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private static int getStatusBarHeight(ImmersiveHost host) {
        int result = 0;
        if (host != null && host.getContext() != null) {
            final Resources resources = host.getContext().getResources();
            final int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 设置沉浸实现方式
     */
    public static void applyImmersivePadding(final View target, ImmersiveHost host, int type) {
        // host must be non-null, because it is dereferenced below without a check.
        if (target == null) {
            return;
        }


        // Padding applies only to pages that both enable immersion and draw full screen.
        if (!host.isImmersiveEnabled() || !host.isFullScreenMode()) {
            // 本身不支持
            return;
        }


        // Type 0 grows the view's height and top padding after layout, type 1 lets the system
        // inset it, type 2 adds top padding after layout, and type 3 adds it at once. Any other
        // value does nothing.
        switch (type) {
            case 0:
                ViewTreeObserver vto = target.getViewTreeObserver();
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A gone view is skipped while the listener stays registered, so it
                        // retries on a later layout pass.
                        if (target.getVisibility() == View.GONE) {
                            return;
                        }
                        ViewTreeObserver obs = target.getViewTreeObserver();
                        // Removed before changing the layout so the listener runs once. Otherwise
                        // the relayout it causes would call it again and add padding again.
                        obs.removeOnGlobalLayoutListener(this);

                        float height = (float) target.getHeight();
                        // A view tagged "TransparentTitleBar" uses the title bar dimension instead
                        // of its measured height.
                        if (target.getTag() != null && TextUtils.equals("TransparentTitleBar",
                                target.getTag().toString())) {
                            height = target.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
                        }

                        ViewGroup.LayoutParams lp = target.getLayoutParams();
                        // For example, a height of 120 and a statusBarHeight of 72 give 192, and
                        // the top padding grows by 72 so the content stays below the bar.
                        lp.height = (int) (height + statusBarHeight);

                        // Padding is added to the current value, so every application shifts the
                        // content down by statusBarHeight again.
                        target.setPadding(target.getPaddingLeft(), target.getPaddingTop() + statusBarHeight, target.getPaddingRight(), target.getPaddingBottom());
                        target.setLayoutParams(lp);
                    }
                };
                vto.addOnGlobalLayoutListener(listener);
                break;
            case 1:
                target.setFitsSystemWindows(true);
                break;
            case 2:
                ViewTreeObserver vto2 = target.getViewTreeObserver();
                ViewTreeObserver.OnGlobalLayoutListener listener2 = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = target.getViewTreeObserver();
                        obs.removeOnGlobalLayoutListener(this);

                        target.setPadding(target.getPaddingLeft(), target.getPaddingTop() + statusBarHeight, target.getPaddingRight(), target.getPaddingBottom());
                        // The height is left unchanged, and requestLayout makes the new padding
                        // take effect.
                        target.requestLayout();
                    }
                };
                vto2.addOnGlobalLayoutListener(listener2);
                break;
            case 3:
                // Applied immediately, so it uses whatever statusBarHeight holds at call time.
                target.setPadding(target.getPaddingLeft(), target.getPaddingTop() + statusBarHeight, target.getPaddingRight(), target.getPaddingBottom());
                break;
        }
    }

    public interface ImmersiveHost {
        boolean isImmersiveEnabled();

        boolean isFullScreenMode();

        boolean isStatusBarLightMode();

        void setStatusBarLightMode(boolean useLight);

        boolean isNavBarLightMode();

        int getStatusBarColor();

        int getNavBarColor();

        Window getWindow();

        Context getContext();
    }

    private static class Flags {
        private static int flags;

        static {
            initFlags();
        }

        /**
         * Read by applyImmersive, where each path tests its own bit and a value of 0 turns
         * immersion off entirely.
         */
        static int getFlags() {
            return flags;
        }

        static void initFlags() {
            // 0x2 MIUI | 0x4 MEIZU | 0x1000 DARKMODE_STATUSBAR; 0x1 SOLID_STATUSBAR is off
            flags = 4102;
        }
    }

    private static void applySystemUiFlags(ImmersiveHost host) {
        Window window = host.getWindow();
        if (window == null) {
            return;
        }

        // Translucent status is cleared and bar-background drawing is enabled, so the colour set
        // at the end of this method is what the status bar shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The layout flags are set only in full-screen mode, so content extends under the status
        // bar with stable insets.
        int visibility = (host.isFullScreenMode() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0)
                | (host.isFullScreenMode() ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0);

        // On isMiui and isMeizu devices the light-icon choice is left to their own paths in
        // applyImmersive.
        if (!isMiui && !isMeizu && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // M以上由系统统一处理，小米，魅族排除在外
            visibility |= host.isStatusBarLightMode() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            visibility |= host.isNavBarLightMode() ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0;
        }

        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(host.getStatusBarColor());
    }

    /**
     * 判断上下文是否支持全透明沉浸
     */
    public static boolean isTransparentImmersiveContext(Context context) {
        if (!(context instanceof ImmersiveHost)) {
            return false;
        }

        ImmersiveHost host = (ImmersiveHost) context;
        return host.isImmersiveEnabled()
                && host.isFullScreenMode()
                && (host.getStatusBarColor() == 0);
    }

    /**
     * 启用局部沉浸
     */
    public static boolean applyImmersive(ImmersiveHost host) {
        if (host == null) {
            return false;
        }

        // Flags is only ever set to 4102, so with the current value this never returns here.
        if (Flags.getFlags() == 0) {
            statusBarHeight = 0;
            return false; // 彻底关闭
        }

        // Stored before the version check, so navBarHeight is filled in even when immersion is
        // refused.
        navBarHeight = getNavigationBarHeight(host.getContext());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = 0;
            return false; // 系统版本小于LOLLIPOP
        }
        boolean result;
        // The order is isMiui, then isMeizu, then any other M+ device, then the rest. Each path
        // tests its own bit, and a clear bit resets statusBarHeight to 0 and returns false.
        if (isMiui) {
            if ((Flags.getFlags() & 0x2) == 0) {
                statusBarHeight = 0;
                return false;
            }

            applySystemUiFlags(host);
            // Type 3 sets the dark-mode extra flag for a light status bar, and type 2 clears it.
            if (host.isStatusBarLightMode()) {
                result = applyMiuiStatusBar(host, 3);
            } else {
                result = applyMiuiStatusBar(host, 2);
            }
        } else if (isMeizu) {
            if ((Flags.getFlags() & 0x4) == 0) {
                statusBarHeight = 0;
                return false;
            }
            applySystemUiFlags(host);
            result = applyMeizuStatusBar(host, host.isStatusBarLightMode(), host.isFullScreenMode());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((Flags.getFlags() & 0x1000) == 0) {
                statusBarHeight = 0;
                return false; // 6.0+提供deep-mode模式Statusbar
            }

            applySystemUiFlags(host);
            result = true;
        } else {
            // Example: 4102 & 0x1 is 0, so below M, outside the two vendor paths, this always
            // returns false.
            if ((Flags.getFlags() & 0x1) == 0) {
                statusBarHeight = 0;
                return false; // 剩余情况只存在solid-mode
            }

            result = true;
        }

        // Reached on every path that passed its bit check. A vendor path whose reflection failed
        // still stores the height but returns false.
        statusBarHeight = getStatusBarHeight(host);
        return result;
    }

    /**
     * 通过反射设置 Miui 状态栏的透明与深色标志
     */
    private static boolean applyMiuiStatusBar(ImmersiveHost host, int type) {
        if (!isMiui) {
            return false;
        }

        Window win = host.getWindow();
        if (host.getWindow() == null) {
            return false;
        }
        // setExtraFlags is looked up on the window's runtime class, and the flag values come from
        // a vendor LayoutParams class. Where either is missing the lookup throws and the method
        // returns false.
        Class<? extends Window> c = win.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            int transparent = field.getInt(layoutParams);
            Field field2 = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkMode = field2.getInt(layoutParams);
            Method method = c.getMethod("setExtraFlags", int.class, int.class);

            // Each type passes a value and a mask: 0 passes transparent in both, 1 passes
            // transparent with dark mode in both, 2 passes zero with the dark-mode mask, and 3
            // passes dark mode in both. Any other type returns false.
            switch (type) {
                case 0:
                    method.invoke(win, transparent, transparent);
                    break;
                case 1:
                    method.invoke(win, transparent | darkMode, transparent | darkMode);
                    break;
                case 2:
                    method.invoke(win, 0, darkMode);
                    break;
                case 3:
                    method.invoke(win, darkMode, darkMode);
                    break;
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean applyMeizuStatusBar(ImmersiveHost host, boolean dark, boolean fullscreenMode) {
        if (!isMeizu) {
            return false;
        }

        boolean result = false;
        Window window = host.getWindow();
        if (host.getWindow() == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces the whole visibility value, so on M and later it drops flags set by
            // applySystemUiFlags, such as LAYOUT_STABLE.
            int visibility = (dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)
                    | (fullscreenMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0);
            window.getDecorView().setSystemUiVisibility(visibility);
        }

        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit comes from a static field, while meizuFlags is an instance field of the
            // window's attributes. The updated attributes are written back with setAttributes so
            // the change takes effect.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // dark sets the bit and light clears it, leaving the other bits as they were.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean shouldPadStatusBar(Context context) {
        // Needs both a transparent immersive host context and a positive height, which exists only
        // after applyImmersive reached its height lookup.
        return isTransparentImmersiveContext(context) && statusBarHeight > 0;
    }

    public static boolean isTransparentImmersive(ImmersiveHost host) {
        // The same test as isTransparentImmersiveContext, made on a host directly and with a null
        // check.
        return host != null
                && host.isImmersiveEnabled()
                && host.isFullScreenMode()
                && (host.getStatusBarColor() == 0);
    }

    /**
     * The padding of applyImmersivePadding under the names some pages use for their title bars.
     */
    public static void applyTitleBarPadding(View target, ImmersiveHost host, int type) {
        // Same behaviour as applyImmersivePadding, including the non-null host requirement.
        applyImmersivePadding(target, host, type);
    }

    public static void applyStatusBarPadding(View target, ImmersiveHost host, int type) {
        applyImmersivePadding(target, host, type);
    }

    public static boolean isImmersiveContext(Context context) {
        return isTransparentImmersiveContext(context);
    }

    public static void adaptTitleBar(View target, StatusBarHelper.StatusBarHost host, int type) {
        // Hands off to StatusBarHelper with its own host type rather than to
        // applyImmersivePadding.
        StatusBarHelper.applyPaddingForView(target, host, type);
    }

    public static void adjustForImmersive(View target, ImmersiveHost host, int type) {
        applyImmersivePadding(target, host, type);
    }
}
