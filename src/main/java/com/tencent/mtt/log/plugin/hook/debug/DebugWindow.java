/*
 * Floating overlay panel for a debug session, with a MOVE drag handle, a CLOSE button, a status
 * line and a stop button. show checks the overlay permission, then addToWindow adds rootLayout
 * through the WindowManager and dispatches a show event; hide removes it and dispatches a hide
 * event. Touches on the handle pass from onTouch to handleMove, which turns raw pointer deltas
 * into moveWindow calls that shift layoutParams. Clicks are routed by view id in onClick into
 * action events for listeners registered through BaseWindow. layoutParams is created lazily and
 * shared by addToWindow and moveWindow.
 */
package com.tencent.mtt.log.plugin.hook.debug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.log.base.BaseWindow;
import com.tencent.mtt.log.internal.ContextProvider;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.DisplayUtils;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

class DebugWindow extends BaseWindow implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "LOGSDK_DebugWindow";

    private final WindowManager windowManager;
    private final LinearLayout rootLayout;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Last raw pointer position in screen pixels seen by handleMove; each move event is measured
     * against it.
     */
    private int lastX;
    private int lastY;
    /**
     * Assigned in buildViews; setStatus writes to it.
     */
    private TextView statusView;

    DebugWindow(Context activity, WindowManager windowManager) {
        this.windowManager = windowManager;
        // Views are created with the application context, not the passed context, which may be an
        // Activity.
        Context appContext = activity.getApplicationContext();
        rootLayout = new LinearLayout(appContext);
        buildViews(appContext);
    }

    /**
     * 通过更改窗口的坐标来移动窗口
     *
     * @param offsetX x轴相对偏移
     * @param offsetY y轴相对偏移
     */
    private void moveWindow(int offsetX, int offsetY) {
        LogFacade.debug(TAG, "moveWindow, deltaX: " + offsetX + ", deltaY: " + offsetY);
        // Parameters are created once and then reused, so offsets accumulate on the same x and y.
        if (layoutParams == null) {
            initWindowParams();
        }
        // Example: x at 0 with offsetX 30 becomes 30; updateViewLayout then applies it, which
        // requires rootLayout to be attached already.
        layoutParams.x += offsetX;
        layoutParams.y += offsetY;
        windowManager.updateViewLayout(rootLayout, layoutParams);
    }

    /**
     * 接收拖放视图的事件
     *
     * @param event 触摸事件
     */
    private void handleMove(MotionEvent event) {
        if (event == null) {
            LogFacade.error(TAG, "handleMove, event is null");
            return;
        }
        switch (event.getAction()) {
            // DOWN only records the start point, so the first MOVE is measured from where the
            // finger landed.
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastX 100 and rawX 130 moves the window 30 px right; lastX and lastY
                // are then updated so each delta is relative to the previous event, not the start.
                // Raw values are screen coordinates, so they do not shift as the window moves
                // under the finger.
                moveWindow((int) (event.getRawX() - lastX), (int) (event.getRawY() - lastY));
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            // UP and CANCEL need no work because the position was already applied on each MOVE.
            default:
                break;
        }
    }

    /**
     * 将窗口添加到屏幕上
     */
    private void addToWindow() {
        LogFacade.debug(TAG, "addToWindow");
        if (layoutParams == null) {
            initWindowParams();
        }
        // Each add resets the position to 0,0, discarding earlier drag offsets.
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager.addView(rootLayout, layoutParams);

        // Code 1000 marks the show; the manager reacts by writing the session ID into the status
        // line.
        DebugEvent event = new DebugEvent(1000, "show");
        dispatchEvent(event);
    }

    /**
     * 构建布局
     */
    private void buildViews(Context context) {
        LinearLayout layout = rootLayout;
        layout.setBackgroundColor(Color.parseColor("#8f000000"));
        layout.setOrientation(LinearLayout.VERTICAL);
        // 1. 顶部标题条，按钮靠右
        {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.RIGHT);
            layout.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 构建子View

            {
                TextView textView = new TextView(context);
                // These ids are the keys onTouch and onClick switch on, so a change here must
                // match the cases there. The handle gets a touch listener, not a click listener,
                // so it drags rather than acts.
                textView.setId(0x12340);
                textView.setText("MOVE");
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setTextSize(15);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(24, 24, 24, 24);
                textView.setOnTouchListener(this);
                linearLayout.addView(textView, linearParams);
            }

            {
                // Id base + 2 is handled in onClick by hiding the window and then dispatching the
                // close action.
                TextView textView = new TextView(context);
                textView.setId(0x12340 + 2);
                textView.setText("CLOSE");
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setTextSize(15);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(24, 24, 24, 24);
                textView.setOnClickListener(this);
                linearLayout.addView(textView, linearParams);
            }
        }

        // 分隔线
        {
            View lineView = new View(context);
            lineView.setBackgroundColor(Color.parseColor("#ffffff"));
            // One-pixel line across the full width between header and content.
            layout.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        // 2. 内容窗口
        {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 构建子View
            {
                TextView textView = new TextView(context);
                textView.setText("正在调试...");
                textView.setTextColor(Color.parseColor("#88ff00"));
                textView.setTextSize(15);
                textView.setGravity(Gravity.LEFT);
                textView.setPadding(24, 24, 24, 24);
                linearLayout.addView(textView, linearParams);
                statusView = textView;
            }
            {
                TextView textView = new TextView(context);
                // Id base + 4 is handled in onClick as the stop action; the status view has no id,
                // so clicks on it are ignored.
                textView.setId(0x12340 + 4);
                textView.setText("点我结束调试");
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(24, 24, 24, 24);
                textView.setOnClickListener(this);
                linearLayout.addView(textView, linearParams);
            }
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void initWindowParams() {
        LogFacade.debug(TAG, "initWindowParams");
        // Screen size comes from the SDK-wide context, not the one passed to the constructor.
        Context context = ContextProvider.getContext();
        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_PHONE.
        layoutParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        // NOT_FOCUSABLE leaves key input with the window below, NOT_TOUCH_MODAL lets touches
        // outside the panel reach windows behind it, and LAYOUT_NO_LIMITS lets the panel be
        // dragged partly off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        // Example: on a 1080 by 1920 screen the panel is 540 by 480 pixels.
        layoutParams.width = (int) (0.5D * screenWidth);  // 屏幕宽度的一半
        layoutParams.height = (int) (0.25D * screenHeight); // 屏幕高度的1/4
        layoutParams.x = 0;
        layoutParams.y = 0;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            LogFacade.error(TAG, "onClick, view is null");
        } else {
            DebugEvent event;
            switch (v.getId()) {
                // Hiding first means listeners get the hide event (1001) before the close action
                // (2000).
                case 0x12340 + 2:
                    hide();
                    event = new DebugEvent(2000, "action_close_window");
                    dispatchEvent(event);
                    break;
                // Stop only dispatches the action; the window stays on screen.
                case 0x12340 + 4:
                    event = new DebugEvent(2000, "action_stop_debug");
                    dispatchEvent(event);
                    break;
                default:
                    break;
            }
        }
        // Every click, including a null view, is reported to the EventCollector after handling.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null) {
            LogFacade.error(TAG, "onTouch, view is null");
            return false;
        }
        switch (v.getId()) {
            // Returning true consumes the gesture on the handle, so it keeps receiving MOVE events
            // after DOWN; other views return false and get default handling.
            case 0x12340:
                handleMove(event);
                break;
            default:
                return false;
        }
        return true;
    }

    void hide() {
        // removeView requires rootLayout to be attached; listeners then receive code 1001.
        windowManager.removeView(rootLayout);

        DebugEvent event = new DebugEvent(1001, "hide");
        dispatchEvent(event);
    }

    @SuppressWarnings("AccessStaticViaInstance")
    @SuppressLint("InlinedApi")
    void show(Context activity) {
        // Overlay permission exists as a runtime setting only from Android M; earlier versions add
        // the window directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity.getApplicationContext())) {
                // Without permission, the overlay settings screen for this package is opened from
                // an Activity; either way the method returns without adding the window.
                if (activity instanceof Activity) {
                    LogFacade.debug(TAG, "show, canDrawOverlays: no");
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    Intent localIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                    ((Activity) activity).startActivityForResult(localIntent, 0);
                } else {
                    LogFacade.error(TAG, "show, context is not an activity!");
                }
                return;
            } else {
                LogFacade.debug(TAG, "show, canDrawOverlays: yes");
            }
        }
        addToWindow();
    }

    void setStatus(String text) {
        // statusView is assigned during construction, so it is set before any call here.
        statusView.setText(text);
    }

}
