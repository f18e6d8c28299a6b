/*
 * Shows the heads-up container held in KBTopFloatLayerHelper as a full-width, content-height
 * window pinned to the top of the screen, registering itself in the helper through a weak
 * reference. Touch and configuration events are reported to EventCollector alongside normal
 * handling. When no container exists the activity closes after 50 ms, and on its first onStop it
 * asks the helper to dismiss the shown HeadsUp at once and finishes itself.
 */
package com.tencent.reading.topfloatlayer.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.utils.CompatUtils;
import com.tencent.reading.utils.DeviceUtils;

import java.lang.ref.WeakReference;

public class KBTopFloatLayerActivity extends Activity {

    boolean stopped = false;
    Handler handler = new Handler();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        // The collector hears of each event twice: before dispatch with handled false, and after
        // it with the real result.
        final boolean handled = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, handled, false);
        return handled;
    }

    public void finish() {
        // Keeps repeated calls from the back key, onStop and the delayed runnable from finishing
        // twice or replaying the fade.
        if (isFinishing())
            return;
        super.finish();
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_out);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning replaces any existing flags; not-touch-modal lets touches outside this window
        // reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        window.setAttributes(layoutParams);
        if (DeviceUtils.isFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        KBTopFloatLayerHelper.HeadsUpContainer container = KBTopFloatLayerHelper.container;
        KBTopFloatLayerHelper.activityRef = new WeakReference<>(this);
        if (container != null) {
            // A view can have only one parent, so the container is detached from any earlier host
            // before it becomes this activity's content.
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            setContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            //没有可显示的容器，稍后关闭页面
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 50);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (!isFinishing()))
            finish();
        // Back still reaches the default handling after finish has been requested.
        return super.onKeyDown(keyCode, event);

    }

    protected void onStop() {
        // stopped makes the dismiss-and-finish run once even if onStop is called again on this
        // instance.
        if (!stopped) {
            KBTopFloatLayerHelper.HeadsUpContainer container = KBTopFloatLayerHelper.container;
            // Only the first child is checked, and only a HeadsUp is dismissed, with zero delay.
            if ((container != null) && (container.getChildCount() >= 1)) {
                View view = container.getChildAt(0);
                if ((view instanceof KBTopFloatLayerHelper.HeadsUp))
                    KBTopFloatLayerHelper.scheduleDismiss((KBTopFloatLayerHelper.HeadsUp) view, 0);
            }
            finish();
            stopped = true;
        }
        super.onStop();
    }
}
