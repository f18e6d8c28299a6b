package com.tencent.reading.lockreading.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.Group;

import com.tencent.reading.lockreading.LockScreenBroadcastReceiver;
import com.tencent.reading.utils.MainThreadUtils;

/**
 * The lock screen's view and wiring helpers: clicks on a constraint Group, the switch between the
 * calendar and fortune cards, delayed main-thread work, and the screen-on receiver that the
 * lock-screen switch binds and unbinds (screen-on is delivered only to a receiver registered at
 * run time).
 */
public class GroupClickBinder {
    private static LockScreenBroadcastReceiver screenOnReceiver;

    /**
     * A Group draws nothing and takes no touches: the listener goes to each view it references.
     */
    public static void bind(View parent, Group group, View.OnClickListener listener) {
        for (int id : group.getReferencedIds()) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Shows card {@code index} (0 calendar, 1 fortune), with the switcher's animations only when
     * {@code animate}; {@code remember} stores it as the card to show next time.
     */
    public static void switchCard(ViewSwitcher switcher, int index, boolean animate, boolean remember) {
        if (switcher.getDisplayedChild() != index) {
            if (animate) {
                switcher.setDisplayedChild(index);
            } else {
                android.view.animation.Animation in = switcher.getInAnimation();
                android.view.animation.Animation out = switcher.getOutAnimation();
                switcher.setInAnimation(null);
                switcher.setOutAnimation(null);
                switcher.setDisplayedChild(index);
                switcher.setInAnimation(in);
                switcher.setOutAnimation(out);
            }
        }
        if (remember) {
            LockScreenPrefs.setLastCardIndex(switcher.getContext(), index);
        }
    }

    public static void postDelayed(Runnable runnable, int delayMillis) {
        MainThreadUtils.postDelayed(runnable, delayMillis);
    }

    public static synchronized void bind(Context context) {
        if (screenOnReceiver != null) {
            return;
        }
        screenOnReceiver = new LockScreenBroadcastReceiver();
        context.getApplicationContext().registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    public static synchronized void unbind(Context context) {
        if (screenOnReceiver == null) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(screenOnReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        screenOnReceiver = null;
    }
}
