/*
 * Shows a 1x1-pixel activity pinned to the top-left corner while the screen is off, and closes it
 * when the screen comes back on or the user touches it. doShow starts it in a new task from the
 * keep-alive manager's context. onCreate stores a weak reference to the new instance so that the
 * static doClose can finish it later, and onDestroy clears that reference. Every finish runs
 * without an exit animation and notifies the dispatcher. The first touch turns off screen-off
 * mode, records the touch and reports the stored touch count.
 */
package com.tencent.reading.push.alive.offactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.reading.push.alive.KeepAliveManager;
import com.tencent.reading.push.alive.KeepAlivePrefs;
import com.tencent.reading.push.alive.KeepAliveDispatcher;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.runtime.PushLogger;

import java.lang.ref.WeakReference;

public class HollowActivity extends Activity {
    /**
     * Holds the newest instance weakly, so this static field never keeps a destroyed activity in
     * memory; it is null before the first onCreate and after that instance is destroyed.
     */
    static WeakReference<HollowActivity> instanceRef = null;

    int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HollowActivity.instanceRef = new WeakReference<HollowActivity>(this);

        this.shrinkWindow();
    }

    /**
     * Any exception is swallowed, so a window that cannot be resized leaves onCreate running
     * normally.
     */
    private void shrinkWindow() {
        try {
            final Window window = this.getWindow();
            window.setGravity(Gravity.LEFT | Gravity.TOP);
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.height = 1;
            layoutParams.width = 1;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    private void finishAndReport(){
        // Clearing screenOffEnabled here makes every later doShow and doClose call in this process
        // return early.
        this.markClosed();
        if (!this.isFinishing()) {
            this.finish();
        }
        // The count is read only after onUserTouch has run, so the reported value includes the
        // current touch.
        KeepAliveDispatcher.onTouchCount(KeepAlivePrefs.getTouchCount(this));
    }

    /**
     * Disables the screen-off keep alive and persists the state.
     */
    private void markClosed(){
        KeepAliveManager.screenOffEnabled = false;
        KeepAlivePrefs.onUserTouch(this);
    }

    private static boolean isOppoPushEnabled(){
        // Only the value 1 enables the feature; 0 or any other value disables it.
        return 1 == RemoteConfigManager.get().allowOPPOPush;
    }
    public static void doShow() {
        // The local flag is checked before the remote flag, so no log is written when screen-off
        // mode is already off.
        if (!KeepAliveManager.screenOffEnabled) {
            return;
        }

        if (!isOppoPushEnabled()){
            PushLogger.log("KeepAlive", "RemoteConfig close KeepAlive.");
            return;
        }

        KeepAliveDispatcher.onRegistered();
        try {
            Context mContext = KeepAliveManager.getInstance().getContext();
            Intent intent = new Intent(mContext, HollowActivity.class);
            // Required because the stored context may not be an Activity, and starting an activity
            // from such a context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e){
            KeepAliveDispatcher.onError(e);
        }
    }

    public static void doClose() {
        if (!KeepAliveManager.screenOffEnabled) return;
        // Both flags must be true; if either is false the activity is left open.
        if (!KeepAliveManager.enabled) return;
        KeepAliveDispatcher.onScreenCheck();
        try {
            HollowActivity activity = null;
            if (HollowActivity.instanceRef != null) {
                activity = HollowActivity.instanceRef.get();
            }
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e){
            KeepAliveDispatcher.onError(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ++this.resumeCount;
        // 在亮屏的时候调用finish()去掉透明Activity
        if (KeepAliveManager.enabled && !KeepAliveManager.getInstance().isScreenOff()) {
            if (!this.isFinishing()) {
                this.finish();
            }
        }
        // 注销性回调
        KeepAliveDispatcher.onUnregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference in place if an older instance is
        // destroyed after it.
        if (HollowActivity.instanceRef != null && HollowActivity.instanceRef.get() == this) {
            HollowActivity.instanceRef = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations hides the closing transition.
        this.overridePendingTransition(0, 0);

        KeepAliveDispatcher.onScreenChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The isFinishing guard makes finishAndReport run once per instance. Without it, this
        // method and onTouchEvent, which super may call for the same event, would both report.
        if (!this.isFinishing()) {
            this.finishAndReport();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isFinishing()) {
            this.finishAndReport();
        }
        return super.onTouchEvent(event);
    }

}
