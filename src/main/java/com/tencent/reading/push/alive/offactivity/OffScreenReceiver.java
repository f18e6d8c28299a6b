/*
 * Listens for screen and phone-state broadcasts. Phone state updates isPhoneCalling. Screen off
 * schedules HollowActivity.doShow after 200 ms and KeepAliveManager start after 2000 ms on this
 * receiver's handler. Screen on or user present cancels both pending tasks and closes the
 * activity. The flag, handler and tasks belong to this receiver instance, so call state and
 * cancellation only affect broadcasts that reach the same instance.
 */
package com.tencent.reading.push.alive.offactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.reading.push.alive.KeepAliveManager;
import com.tencent.reading.push.alive.KeepAliveDispatcher;

public class OffScreenReceiver extends BroadcastReceiver {
    /**
     * Binds to the Looper of the thread that constructs the receiver; construction on a thread
     * without a Looper throws.
     */
    private final Handler handler = new Handler();
    private final Runnable showActivityTask = new Runnable() {
        @Override
        public void run() {
            HollowActivity.doShow();
        }
    };
    private final Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            KeepAliveManager.getInstance().start();
        }
    };

    // when phone is calling, skip doShow.
    private boolean isPhoneCalling = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            String action = intent.getAction();
            KeepAliveDispatcher.onScreenBroadcast(action);

            if ("android.intent.action.PHONE_STATE".equals(action)) {
                // A PHONE_STATE intent with no extras throws here, and the outer catch reports it
                // through onError.
                String state = intent.getExtras().getString("state");
                // A null, empty or unrecognised state leaves isPhoneCalling unchanged.
                if (!TextUtils.isEmpty(state)) {
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {// 来电
                        KeepAliveDispatcher.logInfo("KeepAlive", "Phone Ringing, user is phoning.", true);
                        isPhoneCalling = true;
                    } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {// 摘机（拨打电话时）
                        KeepAliveDispatcher.logInfo("KeepAlive", "Phone OffHook, user is phoning.", true);
                        isPhoneCalling = true;
                    } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {// 空闲
                        KeepAliveDispatcher.logInfo("KeepAlive", "Phone Idle, user completes using phone.", true);
                        isPhoneCalling = false;
                    }
                }
            }

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                this.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {
                this.onScreenOn();
            }
        } catch (Exception e) {
            KeepAliveDispatcher.onError(e);
        }

    }

    private void onScreenOn() {
        if (!KeepAliveManager.screenOffEnabled) {/**不执行任何灭屏拉活逻辑**/
            return;
        }

        // 用户主动唤醒，清掉之前的事件
        this.handler.removeCallbacks(this.showActivityTask);
        // Only tasks that have not run yet are removed; an activity that is already showing is
        // closed by doClose below.
        this.handler.removeCallbacks(this.keepAliveTask);
        // 用户主动唤醒，关闭透明Activity
        HollowActivity.doClose();
    }

    /**
     * If the screen turns off at time t, the activity is requested at t+200 ms and the manager is
     * started at t+2000 ms, unless a screen-on event comes first.
     */
    private void onScreenOff() {
        if (!KeepAliveManager.screenOffEnabled) {/**不执行任何灭屏拉活逻辑**/
            return;
        }
        // phone is calling.
        if (isPhoneCalling) {
            // The flag stays true after a call until an IDLE state arrives, so screen-off events
            // in the meantime are skipped.
            KeepAliveDispatcher.logInfo("KeepAlive", "Screen Off, but user is phoning, skip showing off activity.", true);
            return;
        }
        // off activity
        this.handler.postDelayed(this.showActivityTask, 200);
        // keep alive
        this.handler.postDelayed(this.keepAliveTask, 2000);
    }
}
