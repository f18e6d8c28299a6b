/*
 * Hides the soft keyboard when a touch lands outside the focused text field, and turns a window's
 * immersive system UI flags on or off. One flag constant is shared by applyImmersive and both
 * setImmersiveMode overloads. The Activity overload of setImmersiveMode hands the window's decor
 * view to the View overload. handleTouchEvent acts only on ACTION_DOWN events.
 */
package com.tencent.reading.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * 窗口与触摸的兼容处理：沉浸（隐藏状态栏与导航栏）、点击输入框外收起键盘。
 * 全屏、平板、状态栏高度见 DeviceUtils / DeviceUtils2。
 */
public class CompatUtils {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * 按下时若焦点在输入框且点在其外，收起软键盘
     */
    public static void handleTouchEvent(Activity activity, MotionEvent event) {
        // Only a press starts the check, so moves and releases of the same gesture return early.
        if (activity == null || event == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        // The visible rectangle and the raw event coordinates are both in screen coordinates, so
        // they can be compared directly.
        focus.getGlobalVisibleRect(rect);
        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            DeviceUtils2.hideSoftInput(activity, focus);
        }
    }

    /**
     * 沉浸：隐藏状态栏与导航栏，滑出后自动收回
     *
     * @param lightStatusBar 状态栏深色文字
     */
    public static void applyImmersive(Activity activity, boolean lightStatusBar) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        int flags = IMMERSIVE_FLAGS;
        // The light status bar flag exists only from API 23 (M), so older systems ignore a request
        // for dark status bar text.
        if (lightStatusBar && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * @param exit true 退出沉浸，恢复状态栏与导航栏
     */
    public static void setImmersiveMode(Activity activity, boolean exit) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            setImmersiveMode(window.getDecorView(), exit);
        }
    }

    /**
     * @param exit true 退出沉浸，恢复状态栏与导航栏
     */
    public static void setImmersiveMode(View decorView, boolean exit) {
        if (decorView == null) {
            return;
        }
        // SYSTEM_UI_FLAG_VISIBLE is 0, so exiting clears every flag, including a light status bar
        // flag that applyImmersive added.
        decorView.setSystemUiVisibility(exit ? View.SYSTEM_UI_FLAG_VISIBLE : IMMERSIVE_FLAGS);
    }
}
