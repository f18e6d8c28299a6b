/*
 * A one-pixel activity that AliveManager can start and stop from static calls, with each lifecycle
 * step reported through AliveReporter. launch() starts it in a new task while AliveManager.enabled
 * is true. onCreate stores the instance in a static weak reference and shrinks the window, so
 * finishActivity() can later finish whichever instance that reference still holds. A touch clears
 * the enabled flag and the stored alive state before finishing, so launch() and finishActivity()
 * do nothing while the flag stays false. onResume finishes the activity at once when AliveManager
 * does not report the app as foreground.
 */
package com.tencent.news.push.alive.offactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.news.push.alive.AliveManager;
import com.tencent.news.push.alive.AliveReporter;
import com.tencent.news.push.alive.AliveStateHelper;

import java.lang.ref.WeakReference;

/**
 * 1像素的透明activity，被触摸后即关闭
 */
public class OffActivity extends Activity {

    /**
     * Weak so the static finishActivity() can reach the live instance without keeping a destroyed
     * activity in memory.
     */
    static WeakReference<OffActivity> activityRef;
    /**
     * Only incremented in onResume.
     */
    int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        // Called after super.onCreate so the window exists before its attributes are changed.
        shrinkWindow();
    }

    /**
     * 将窗口缩小为左上角的1像素
     */
    private void shrinkWindow() {
        try {
            Window w = getWindow();
            // Anchors the window at the top-left corner; with x and y at 0 and a 1x1 size it
            // covers a single pixel, and any exception is ignored so a failing window call does
            // not stop the activity from starting.
            w.setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams params = w.getAttributes();
            params.x = 0;
            params.y = 0;
            params.height = 1;
            params.width = 1;
            w.setAttributes(params);
        } catch (Exception ignore) {
        }
    }

    /**
     * finish的同时，将标记变量清空
     */
    private void finishOnTouch() {
        // Cleared before finishing, so the static launch() and finishActivity() already see the
        // disabled flag.
        clearAliveState();
        // The isFinishing guard avoids a second finish when both dispatchTouchEvent and
        // onTouchEvent handle the same touch.
        if (!isFinishing()) {
            finish();
        }
        AliveReporter.reportTouchFinish();
    }

    /**修改标志状态*/
    private void clearAliveState() {
        AliveManager.enabled = false;
        AliveStateHelper.setAliveState(this, false);
    }

    /**
     * 拉起OffActivity
     */
    public static void launch() {
        if (AliveManager.enabled) {
            AliveReporter.reportLaunch();
            try {
                Context context = AliveManager.getInstance().getContext();
                Intent intent = new Intent(context, OffActivity.class);
                // The context from AliveManager need not be an Activity, and starting an activity
                // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                AliveReporter.reportError(e);
            }
        }
    }

    /**
     * 关闭当前的OffActivity
     */
    public static void finishActivity() {
        if (AliveManager.enabled) {
            AliveReporter.reportFinishActivity();
            try {
                OffActivity activity = null;
                if (activityRef != null) {
                    activity = activityRef.get();
                }
                // The activity is null if it was never created, has been destroyed, or was garbage
                // collected.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            } catch (Exception e) {
                AliveReporter.reportError(e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if (!AliveManager.getInstance().isForeground() && !isFinishing()) {
            finish();
        }
        AliveReporter.reportResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the reference still points at this instance, so a newer instance
        // created before this one is destroyed stays reachable.
        if (activityRef != null && activityRef.get() == this) {
            activityRef = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations, so the finish shows no transition.
        overridePendingTransition(0, 0);
        AliveReporter.reportFinish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs first for every touch and still passes the event on to normal dispatch.
        if (!isFinishing()) {
            finishOnTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFinishing()) {
            finishOnTouch();
        }
        return super.onTouchEvent(event);
    }
}
