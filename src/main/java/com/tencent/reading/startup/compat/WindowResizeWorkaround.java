/*
 * Keeps a content view sized to the window's visible area, so it shrinks when the soft keyboard
 * covers part of the screen. Each instance registers a global layout listener on either the first
 * child of android.R.id.content or a given custom view, and sets that view's parent background to
 * white. On each layout pass it measures the visible display frame and, if the height changed,
 * writes it into the view's layout params and requests layout. Errors in the listener are reported
 * to BossReporter and logged instead of propagating. The listener holds the only reference to each
 * instance.
 */
package com.tencent.reading.startup.compat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.Properties;

/**
 * 用于处理点击软键盘后，软键盘顶住键盘的BUG
 */
public class WindowResizeWorkaround {
    // To use this class, invoke assist()
    // on an Activity that already has its content view set.
    public View childOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int lastHeight;
    private ViewGroup.LayoutParams contentLayoutParams;

    /**
     * Needs the content view already set; the content container is cast to FrameLayout and its
     * first child must exist.
     */
    private WindowResizeWorkaround(Activity activity) {
        FrameLayout mContentContainer = (FrameLayout) activity
                .findViewById(android.R.id.content);
        mContentContainer.setBackgroundColor(Color.WHITE);
        childOfContent = mContentContainer.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        try {
                            resizeContent(activity);
                        } catch (Exception e) {
                            Properties properties = new PropertiesSafeWrapper();
                            properties.put("error", AppUtils2.MemoryUtils.getStackTraceString(e));
                            BossReporter.trackEventWithProperties(childOfContent.getContext(), "boss_resize_window_error", properties);
                            LogUploader.logError(KB_TAG, "possiblyResizeChildOfContent()", e);
                        }
                    }
                });
        contentLayoutParams = (FrameLayout.LayoutParams) childOfContent
                .getLayoutParams();

    }

    /**
     * customView must already have a ViewGroup parent.
     */
    private WindowResizeWorkaround(final Activity activity, View customView) {
        ViewGroup mContentContainer = (ViewGroup) customView.getParent();
        mContentContainer.setBackgroundColor(Color.WHITE);
        childOfContent = customView;
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        try {
                            resizeContent(activity);
                        } catch (Exception e) {
                            Properties properties = new PropertiesSafeWrapper();
                            properties.put("error", AppUtils2.MemoryUtils.getStackTraceString(e));
                            properties.put("place", "custom_view");
                            BossReporter.trackEventWithProperties(childOfContent.getContext(), "boss_resize_window_error", properties);
                            LogUploader.logError(KB_TAG, "possiblyResizeChildOfContent()", e);
                        }
                    }
                });
        contentLayoutParams = childOfContent
                .getLayoutParams();

    }

    private static final String KB_TAG = "AndroidBug5497Workaround";

    /**
     * When full screen, the frame's bottom is used as the height; otherwise top is subtracted.
     * Example: top 72 and bottom 1200 give 1128, or 1200 when full screen.
     */
    private int computeUsableHeight(Activity activity) {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        if (isFullScreen(activity)) {
            return r.bottom;
        }
        return (r.bottom - r.top);

    }

    /**
     * 启动
     */
    public static void assist(Activity activity) {
        // The instance is not stored; the registered listener keeps it reachable.
        new WindowResizeWorkaround(activity);
    }

    /**
     * 在传入的activity下辅助自定义的view
     */
    public static void assistView(Activity activity,View customView) {
        if (activity == null || customView == null) {
            return;
        }
        new WindowResizeWorkaround(activity,customView);
    }

    /**
     * 判断当前Activity是不是全屏
     */
    public static boolean isFullScreen(Activity activity) {
        // Null gives false. Otherwise full screen means FLAG_FULLSCREEN, or
        // FLAG_TRANSLUCENT_STATUS from KitKat on, or the system-UI fullscreen or layout-fullscreen
        // flags from Jelly Bean on.
        boolean result = false;
        if (activity == null) {
            return result;
        }
        int flagBig = activity.getWindow().getAttributes().flags;
        int flagSmall = activity.getWindow().getDecorView().getSystemUiVisibility();

        if ((flagBig & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            result = true;
        }

        if (SdkVersion.isAtLeastKitKat()) {
            result = result || (flagBig & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        }

        if (SdkVersion.isAtLeastJellyBean()) {
            result = result
                    || (flagSmall & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0
                    || (flagSmall & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        }
        return result;
    }

    /**
     * 重新设置布局
     */
    public void resizeContent(Activity activity) {
        int usableHeight = computeUsableHeight(activity);
        // requestLayout triggers another global layout pass, so resizing only on a height change
        // keeps that pass from repeating the work.
        if (usableHeight != lastHeight) {
            childOfContent.getRootView()
                    .getHeight();

            // Example: the keyboard opens and the usable height drops from 1128 to 600; the view
            // is set to 600 and lastHeight becomes 600.
            contentLayoutParams.height = usableHeight;
            childOfContent.requestLayout();
            lastHeight = usableHeight;
        }
    }
}
