/*
 * Records the pages of the process in a single shared instance and answers queries over the live
 * ones: the newest that is an Activity, a readable listing, and a strong copy for the caller. push
 * and remove both match items with equals and ignore collected entries. A separate helper swaps a
 * view's background while keeping its padding.
 */
package com.tencent.reading.utils.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThemeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One process-wide list of weakly held items, in push order, with the newest last. Entries whose
 * item was collected stay in the list and readers skip them. The copy-on-write list lets push and
 * remove run while another thread iterates over a snapshot.
 * The pages hold it as their themeSettingsHelper, so it is also the day and night theme of
 * {@link ThemeHelper}, whose state is process-wide.
 */
public class ActivityStack extends ThemeHelper {
    private final CopyOnWriteArrayList<WeakReference<StackItem>> activities
            = new CopyOnWriteArrayList<WeakReference<StackItem>>();

    /**
     * Turns both a null reference and a collected item into null, so callers test one value.
     */
    private StackItem resolve(WeakReference<StackItem> ref) {
        return ref != null ? ref.get() : null;
    }

    private ActivityStack() {
    }

    private static volatile ActivityStack instance;

    /**
     * Double-checked locking; the volatile field makes the built instance visible to threads that
     * skip the lock on later calls.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public Activity getTopActivity() {
        if (this.activities == null || this.activities.isEmpty()) {
            return null;
        }
        StackItem activity;
        // Works on an array copy so the indexes stay valid while other threads push or remove.
        Object[] snapshot = this.activities.toArray();
        // Walks from newest to oldest and skips collected entries and items that are not an
        // Activity; for [A1, collected, non-Activity item] it returns A1.
        for (int i = snapshot.length - 1; i >= 0; i--) {
            activity = resolve((WeakReference<StackItem>) snapshot[i]);
            if (activity != null && activity instanceof Activity) {
                return (Activity) activity;
            }
        }
        return null;
    }

    public String getStackDescription() {
        StringBuilder description = new StringBuilder();
        description.append("ACTIVITY_STACK:");
        // An empty list yields just the prefix plus a line break; collected entries add nothing.
        if (activities != null && activities.size() > 0) {
            for (WeakReference<StackItem> wk : activities) {
                if (wk != null) {
                    StackItem activity = wk.get();
                    if (activity != null) {
                        description.append(activity
                                .getClass().toString()).append(" \n ");
                    }
                }
            }
        } else {
            description.append(" \n ");
        }
        DeviceUtils2.isDebuggable();
        return description.toString();
    }

    public ArrayList<StackItem> getActivities() {
        ArrayList<StackItem> activitieslist = new ArrayList<StackItem>();
        // Copies the live items, oldest first, into a new list the caller owns; collected entries
        // are left out.
        for (int i = 0; i < activities.size(); i++) {
            WeakReference<StackItem> item = activities.get(i);
            StackItem it = item.get();
            if (it != null && it instanceof StackItem) {
               activitieslist.add(it);
            }
        }
        return activitieslist;
    }

    public void setBackgroundPreservePadding(Context context, View v, int id) {
        if (v == null || context == null) {
            return;
        }
        // Setting a background can replace the view's padding with the drawable's own, so all four
        // values are read first and put back after.
        int paddingBottom = v.getPaddingBottom();
        int paddingTop = v.getPaddingTop();
        int paddingLeft = v.getPaddingLeft();
        int paddingRight = v.getPaddingRight();
        v.setBackgroundDrawable(context.getResources().getDrawable(id));
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * A duplicate push keeps the existing entry where it is, so it is not moved to the newest end.
     */
    public void push(StackItem activity) {
        boolean contained = false;
        for (WeakReference<StackItem> wk : activities) {
            final StackItem item = resolve(wk);
            if (item != null && item.equals(activity)) {
                contained = true;
                break;
            }
        }
        if (!contained) {
            activities.add(new WeakReference<StackItem>(activity));
        }
    }

    public void remove(StackItem activity) {
        if (activities != null && activities.size() > 0) {
            // Iterating the copy-on-write snapshot lets remove run inside the loop without a
            // ConcurrentModificationException; only the first matching entry is dropped.
            for (WeakReference<StackItem> wk : activities) {
                final StackItem item = resolve(wk);
                if (item != null && item.equals(activity)) {
                    activities.remove(wk);
                    break;
                }
            }
        }
    }

    /**
     * Marker type with no methods; getTopActivity returns an item only if it is also an Activity.
     */
    public interface StackItem {
    }


}
