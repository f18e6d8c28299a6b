/*
 * Sets up the system status bar of a window described by a StatusBarHost, and records the bar
 * heights in static fields for layout code. applyStatusBarMode picks one path by platform. MIUI
 * and Flyme each get the common window setup plus a vendor-specific icon-color call made through
 * reflection. Other devices from M on get only the common setup. applyPaddingForView then reads
 * the shared statusBarHeight to push content below the bar, so it should run after
 * applyStatusBarMode.
 */
package com.tencent.reading.utils.statusbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.Res;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {
    /**
     * Every applyStatusBarMode call except one with a null host writes this field. It becomes the
     * system status_bar_height in pixels on a supported path and 0 otherwise, and is read later by
     * applyPaddingForView and hasStatusBarInset.
     */
    public static int statusBarHeight;
    /**
     * Set from the system navigation_bar_height resource before any platform check, so it is
     * updated even when that call later returns false.
     */
    public static int navBarHeight;
    /**
     * Both vendor checks run once at class load, so the platform branch that gets chosen stays the
     * same for the whole process.
     */
    private static boolean isMiui = MobileUtil.isMiuiV6To8();
    public static boolean isFlyme = MobileUtil.isMeizu();

    /**
     * Holds a bit mask of enabled platform paths, computed when getFlags is first called. Bit 1
     * gates the MIUI path, bit 2 the Flyme path and bit 12 the stock M-and-later path, so the mask
     * here is 2 + 4 + 4096 = 4102.
     */
    private static class FlagHolder {
        private static int flags;
        static {
            initFlags();
        }
        static void initFlags() {
            flags = (1 << 1) | (1 << 2) | (1 << 12);
        }
        static int getFlags() {
            return flags;
        }
    }

    /**
     * Every return after the null check rewrites statusBarHeight. It is 0 when no path applies,
     * and the real height whenever setupWindowFlags ran, even if the vendor call then failed and
     * false is returned.
     */
    public static boolean applyStatusBarMode(StatusBarHost view) {
        if (view == null) {
            return false;
        }
        if (FlagHolder.getFlags() == 0) {
            statusBarHeight = 0;
            return false;
        }
        navBarHeight = getNavBarHeight(view.getContext());
        // Before Lollipop the window color APIs used below do not exist, so the height is zeroed
        // and the window is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isDone;
            if (isMiui) {
                if ((FlagHolder.getFlags() & (1 << 1)) == 0) {
                    statusBarHeight = 0;
                    return false;
                } else {
                    setupWindowFlags(view);
                    // 3 turns the MIUI dark-mode extra flag on for a light bar, and 2 turns it
                    // off.
                    isDone = view.isStatusBarLightMode() ? setMiuiStatusBarMode(view, 3) : setMiuiStatusBarMode(view, 2);
                    statusBarHeight = getStatusBarHeightFrom(view);
                    return isDone;
                }
            } else if (isFlyme) {
                if ((FlagHolder.getFlags() & (1 << 2)) == 0) {
                    statusBarHeight = 0;
                    return false;
                } else {
                    setupWindowFlags(view);
                    isDone = setFlymeStatusBarMode(view, view.isStatusBarLightMode(), view.isFullScreenMode());
                    statusBarHeight = getStatusBarHeightFrom(view);
                    return isDone;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ((FlagHolder.getFlags() & (1 << 12)) == 0) {
                    statusBarHeight = 0;
                    return false;
                } else {
                    // Stock M and later relies on the visibility flags and color set in
                    // setupWindowFlags, so it reports success without a vendor call.
                    setupWindowFlags(view);
                    statusBarHeight = getStatusBarHeightFrom(view);
                    return true;
                }
            } else {
                if ((FlagHolder.getFlags() & (1 << 0)) == 0) {
                    statusBarHeight = 0;
                    return false;
                } else {
                    statusBarHeight = getStatusBarHeightFrom(view);
                    return true;
                }
            }
        } else {
            statusBarHeight = 0;
            return false;
        }
    }

    /**
     * Clears the translucent flag and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, because
     * setStatusBarColor has no visible effect without them. Does nothing when the host has no
     * window.
     */
    private static void setupWindowFlags(StatusBarHost view) {
        Window window = view.getWindow();
        if (window == null) {
            return; //can not apply
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The value is built from zero and then replaces the decor view's current flags, so system
        // UI flags set earlier are dropped.
        int visibility = 0;
        if (view.isFullScreenMode()) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (view.isFullScreenMode()) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // The light-status-bar bit is set here only on stock M and later. Flyme adds it in
        // setFlymeStatusBarMode, and MIUI uses its extra flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isMiui && !isFlyme) {
            if (view.isStatusBarLightMode()) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (view.isNavBarLightMode()) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(visibility);
        window.setStatusBarColor(view.getStatusBarColor());
    }

    /**
     * Reads the MIUI transparent and dark-mode constants and the window's setExtraFlags method by
     * reflection, then applies the mode chosen by which. Returns false for an unknown which, or
     * when any lookup or call throws, as on a build without these members.
     */
    private static boolean setMiuiStatusBarMode(StatusBarHost view, int which) {
        if (!isMiui) {
            return false;
        }
        Window window = view.getWindow();
        if (view.getWindow() == null) {
            return false;
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            int statusbars = 0;
            int miuiTransparentPlus = 0;
            int miuiStatusBarDarkModeKey = 0;
            int extraFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            miuiTransparentPlus = field.getInt(layoutParams);
            field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            miuiStatusBarDarkModeKey = field.getInt(layoutParams);
            extraFlag = miuiStatusBarDarkModeKey;
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            switch (which) {
                //trans
                case 0:
                    method.invoke(window, miuiTransparentPlus, miuiTransparentPlus);
                    break;
                //org
                case 1:
                    method.invoke(window, miuiTransparentPlus | extraFlag, miuiTransparentPlus | extraFlag);
                    break;
                //common
                case 2:
                    // Passes 0 with the dark-mode flag as the second argument, which removes that
                    // flag. Case 3 passes the flag in both places to turn it on.
                    method.invoke(window, statusbars, extraFlag);
                    break;
                //dark
                case 3:
                    method.invoke(window, miuiStatusBarDarkModeKey, miuiStatusBarDarkModeKey);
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

    /**
     * Sets dark or light icons in two steps. On M and later it uses the standard light-status-bar
     * visibility bit; on any version it then toggles the vendor bit in the window attributes by
     * reflection. Only the reflective step decides the result, so a false after an exception can
     * still leave the visibility change in place.
     */
    public static boolean setFlymeStatusBarMode(StatusBarHost view, boolean isFontColorDark, boolean isFullscreen) {
        if (!isFlyme) {
            return false;
        }
        Window window = view.getWindow();
        if (view.getWindow() == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the light-status-bar bit is cleared before being set again, so the other flags
            // from setupWindowFlags are kept.
            int visibility = window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (isFontColorDark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (isFullscreen) {
                visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(visibility);
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The dark-icon bit is a static constant read with a null receiver, while meizuFlags
            // is read from this window's own attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isFontColorDark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Changing the fields of lp is not enough on its own; setAttributes makes the window
            // apply the updated attributes.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves content below the status bar for an immersive full-screen host. Modes 0 and 2 wait for
     * layout, 1 uses fitsSystemWindows, 3 pads at once, and any other mode does nothing. The space
     * added is statusBarHeight at the moment padding is applied, so applyStatusBarMode must have
     * run first, and the host must not be null.
     */
    public static void applyPaddingForView(final View originView, StatusBarHost view, int mode) {
        if (originView == null) return;
        if (!view.isImmersiveEnabled() || !view.isFullScreenMode()) {
            return;
        }
        if (mode == 0) {
            // The listener is removed on the first layout in which the view is not GONE, so height
            // and padding grow only once. While the view is GONE it keeps waiting, since its
            // height would be 0.
            originView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (originView.getVisibility() == View.GONE) {
                        return;
                    }
                    originView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float originHeight = originView.getHeight();
                    // A view tagged TransparentTitleBar uses the title bar dimension as its base
                    // height. Example: a base of 48 px with statusBarHeight 24 px gives a height
                    // of 72 px and 24 px more top padding, so the content keeps its 48 px below
                    // the bar.
                    if (originView.getTag() != null && TextUtils.equals("TransparentTitleBar", originView.getTag().toString())) {
                        originHeight = originView.getResources().getDimensionPixelSize(Res.Dimen.titlebar_height);
                    }
                    ViewGroup.LayoutParams lp = originView.getLayoutParams();
                    lp.height = (int) (originHeight + statusBarHeight);
                    originView.setPadding(originView.getPaddingLeft(), originView.getPaddingTop() + statusBarHeight,
                            originView.getPaddingRight(), originView.getPaddingBottom());
                    originView.setLayoutParams(lp);
                }
            });
        } else if (mode == 1) {
            originView.setFitsSystemWindows(true);
        } else if (mode == 2) {
            originView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Unlike mode 0 the height is not raised, so the extra padding takes space
                    // from the content unless the view wraps its content.
                    originView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    originView.setPadding(originView.getPaddingLeft(), originView.getPaddingTop() + statusBarHeight,
                            originView.getPaddingRight(), originView.getPaddingBottom());

                    //Force request layout.
                    originView.requestLayout();
                }
            });
        } else if (mode == 3) {
            // Padding is added immediately, so calling this twice on the same view adds the height
            // twice.
            originView.setPadding(originView.getPaddingLeft(), originView.getPaddingTop() + statusBarHeight,
                    originView.getPaddingRight(), originView.getPaddingBottom());
        }
    }

    public static boolean isTransparentStatusBar(Context context) {
        // Only a context that itself implements StatusBarHost, such as an activity, can report a
        // transparent bar; any other context gives false.
        return (context instanceof StatusBarHost) && hasImmersiveStatusBar((StatusBarHost) context);
    }

    public static boolean hasImmersiveStatusBar(StatusBarHost view) {
        if (view != null) {
            // All three must hold: immersive mode enabled, full-screen layout, and a status bar
            // color of exactly Color.TRANSPARENT.
            return view.isImmersiveEnabled() && view.isFullScreenMode() && view.getStatusBarColor() == Color.TRANSPARENT;
        }
        return false;
    }

    public static boolean hasStatusBarInset(Context context) {
        // Also needs a positive statusBarHeight, which stays set only after an applyStatusBarMode
        // call that reached a supported path.
        return isTransparentStatusBar(context) && statusBarHeight > 0;
    }

    private static int getStatusBarHeightFrom(StatusBarHost view) {
        if (view != null && view.getContext() != null) {
            Resources resources = view.getContext().getResources();
            // getIdentifier returns 0 when the platform has no such resource, and that case is
            // treated as a zero height.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            } else {
                return 0;
            }
        }
        return 0;
    }

    private static int getNavBarHeight(Context context) {
        if (context == null) return 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * Supplies the state the helper reads. getWindow may return null, in which case the
     * window-changing steps are skipped.
     */
    public interface StatusBarHost {
        boolean isStatusBarLightMode();
        void setStatusBarLightMode(boolean enter);
        boolean isNavBarLightMode();
        boolean isFullScreenMode();
        boolean isImmersiveEnabled();
        Context getContext();
        int getStatusBarColor();
        int getNavBarColor();
        Window getWindow();
    }
}
