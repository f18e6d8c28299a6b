/*
 * Keeps a content view's height equal to the window's visible display height. A static entry point
 * builds an instance that registers a global layout listener on the view. On each layout pass the
 * listener computes the usable height and compares it with the last applied value. Only when they
 * differ does it write the new height into the view's layout params and request a layout.
 * Exceptions inside the listener are reported through BossReporter and UploadLogManager rather
 * than propagated.
 */
package com.tencent.reading.startup.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.util.Properties;

public class AndroidBug5497Workaround {

    /**
     * Last height written to layoutParams. It starts at 0, so the first nonzero height always
     * applies, and passes with an unchanged height do nothing, which keeps requestLayout from
     * retriggering endlessly.
     */
    private int lastHeight;
    private View contentView;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * The instance is not stored, but the anonymous listener refers to it, so it lives as long as
     * the listener stays registered.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(final Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The container is painted white so any strip the shortened child no longer covers shows
        // white.
        content.setBackgroundColor(Color.WHITE);
        // The content frame must already have a child; otherwise contentView is null and the next
        // line throws.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    resizeContent(activity);
                } catch (Exception e) {
                    Properties prop = new PropertiesSafeWrapper();
                    prop.put("error", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
                    BossReporter.trackCustomEventWithProps(contentView.getContext(), "boss_resize_window_error", prop);
                    UploadLogManager.error("AndroidBug5497Workaround", "possiblyResizeChildOfContent()", e);
                }
            }
        });
        // Cached once and mutated in place by resizeContent; the cast requires the child's params
        // to be FrameLayout.LayoutParams.
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Variant for an arbitrary view whose parent may be any ViewGroup; its params are used uncast,
     * and error reports add place=custom_view.
     */
    private AndroidBug5497Workaround(final Activity activity, View rootView) {
        ViewGroup content = (ViewGroup) rootView.getParent();
        content.setBackgroundColor(Color.WHITE);
        contentView = rootView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    resizeContent(activity);
                } catch (Exception e) {
                    Properties prop = new PropertiesSafeWrapper();
                    prop.put("error", InitAppUtils.DeviceDiagnostics.getStackTraceString(e));
                    prop.put("place", "custom_view");
                    BossReporter.trackCustomEventWithProps(contentView.getContext(), "boss_resize_window_error", prop);
                    UploadLogManager.error("AndroidBug5497Workaround", "possiblyResizeChildOfContent()", e);
                }
            }
        });
        layoutParams = contentView.getLayoutParams();
    }

    public static void assistView(Activity activity, View rootView) {
        if (activity != null && rootView != null) {
            new AndroidBug5497Workaround(activity, rootView);
        }
    }

    /**
     * Full screen means FLAG_FULLSCREEN, or FLAG_TRANSLUCENT_STATUS on KitKat and later, or either
     * fullscreen system UI flag on Jelly Bean and later; a null activity gives false.
     */
    public static boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            int fullScreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            int fullscreen = activity.getWindow().getAttributes().flags;
            boolean isFullScreenWindow = (fullscreen & fullScreenFlag) != 0;
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (SdkVersion.isAtLeastKitKat()) {
                int translucentStatusFlag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                isFullScreenWindow = isFullScreenWindow || (fullscreen & translucentStatusFlag) != 0;
            }
            if (SdkVersion.isAtLeastJellyBean()) {
                isFullScreenWindow = isFullScreenWindow || ((uiOptions & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0
                        || (uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
            }
            return isFullScreenWindow;
        }
    }

    private void resizeContent(Activity activity) {
        int newHeight = computeUsableHeight(activity);
        if (newHeight != lastHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            layoutParams.height = newHeight;
            contentView.requestLayout();
            lastHeight = newHeight;
        }
    }

    private int computeUsableHeight(Activity activity) {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Example: for a visible frame from top 72 to bottom 1800, a full-screen window gets 1800,
        // counted from the screen top, and any other window gets 1800 - 72 = 1728.
        if (isFullScreen(activity)) {
            return r.bottom;
        } else {
            return (r.bottom - r.top);
        }
    }

}
