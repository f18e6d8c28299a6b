/*
 * Turns four broadcast actions into calls on the PageReadyListener given at construction: first
 * sight ready, page list ready, reschedule a delayed task, and show tips. Intents with any other
 * action are ignored, as are a null intent and a null listener.
 */
package com.tencent.reading.startup.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PageReadyReceiver extends BroadcastReceiver {

    private PageReadyListener listener;

    public PageReadyReceiver(PageReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && listener != null) {
            String action = intent.getAction();
            // Calling equals on the constant keeps a null action from throwing; it simply matches
            // no branch.
            if ("action_first_sight_ready".equals(action)) {
                listener.onFirstSightReady();
            } else if ("action_page_list_ready".equals(action)) {
                listener.onPageListReady();
            } else if ("action_reschedule_delay_task".equals(action)) {
                // If the intent carries no extra_delay_time, the listener receives a delay of 0.
                long delay = intent.getLongExtra("extra_delay_time", 0L);
                listener.onRescheduleDelayTask(delay);
            } else if ("action_show_tips_when_all".equals(action)) {
                listener.onShowTipsWhenAll();
            }
        }
    }

    public interface PageReadyListener {
        void onFirstSightReady();

        void onPageListReady();

        void onRescheduleDelayTask(long delay);

        void onShowTipsWhenAll();
    }
}
