/*
 * Shows a pending visual push as a floating notification after a delay. submitPending, inherited
 * from the base class, stores the news id only when the useDarkLayout switch and the base
 * system-notification check both pass. scheduleShow then posts a main-thread task that runs the
 * inherited showPending, and showNotify passes the inflated data to the floating controller.
 */
package com.tencent.reading.push.notify.visual.send;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.reading.push.notify.NotifyStyleConfig;
import com.tencent.reading.push.notify.data.VisualNotifyData;
import com.tencent.reading.push.notify.floating.FloatNotificationController;
import com.tencent.reading.push.runtime.PushLogger;

import java.util.Random;

/**
 * Controls When The Float Visual Push Notification Is Shown.
 */

public class FloatPushNotifySender extends VisualPushNotifySender {

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isAllowed() {
        if (!NotifyStyleConfig.useDarkLayout) {
            PushLogger.info("FloatPushNotify", "Float Push Notification Not Allowed: Config Disabled.");
            return false;
        }

        return super.isAllowed();
    }

    @Override
    protected void showNotify(VisualNotifyData data) {
        FloatNotificationController.getInstance().show(data);
        PushLogger.info("FloatPushNotify", "Show Float Push Notification. Title:" + data.mTitle);
    }

    /**
     * Responsible For Delaying and Trigger ShowNotification
     */
    public void scheduleShow(final long delayTime) {
        // Nothing is scheduled when no id is pending, but the id is read again only when the task
        // runs, so a submit made during the delay changes what is shown.
        if (handler == null || TextUtils.isEmpty(getPendingNewsId())) {
            return;
        }

        // A delay of exactly zero means pick one at random; any other value, negative included,
        // goes to postDelayed unchanged.
        long realDelayTime = delayTime == 0 ? randomDelay() : delayTime;

        PushLogger.info("FloatPushNotify", "Delay To Show Float Notification. DelayTime:" +realDelayTime);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatPushNotifySender.this.showPending();
            }
        }, realDelayTime);
    }

    private long randomDelay() {
        if (random == null) {
            random = new Random();
        }

        // nextFloat is in [0,1), so the delay runs from 10000 to just under 30000 ms; for example,
        // 0.5 gives 10000 + 10000 = 20000.
        return (long)(random.nextFloat() * 20000) + 10000;
    }

    private Random random;

}
