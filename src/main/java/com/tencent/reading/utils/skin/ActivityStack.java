/*
 * Keeps a registry of screens in the order they were added, held through weak references in a
 * copy-on-write list so that registering does not keep an Activity alive. add and remove keep each
 * entry at most once, compared with equals. getTopActivity, getActivities, dump and
 * finishActivities read only the live entries and skip those already collected. Cleared references
 * stay in the list and are only skipped. The single instance is created lazily with double-checked
 * locking on a volatile field.
 */
package com.tencent.reading.utils.skin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.reading.utils.MobileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStack {
    private final CopyOnWriteArrayList<WeakReference<StackEntry>> stack = new CopyOnWriteArrayList<>();

    private static volatile ActivityStack instance;

    private ActivityStack() {
    }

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

    private StackEntry resolve(WeakReference<StackEntry> weakReference) {
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public void add(StackEntry activity) {
        //避免重复加入
        boolean created = false;
        // Scans for an equal live entry first, so adding the same screen twice keeps a single
        // reference.
        for (WeakReference<StackEntry> entryWeakReference : stack) {
            StackEntry StackEntry = resolve(entryWeakReference);
            if (StackEntry != null && (StackEntry.equals(activity))) {
                created = true;
                break;
            }
        }
        if (!created) {
            stack.add(new WeakReference<StackEntry>(activity));
        }
    }

    /**
     * Setting a background can apply the drawable's own padding, so the four paddings are read
     * first and reapplied after it. Nothing happens if the view or the context is null.
     */
    public void setBackgroundKeepPadding(Context context, View view, int backgroundId){
        if(view != null && context != null) {
            int bottom = view.getPaddingBottom();
            int top = view.getPaddingTop();
            int start = view.getPaddingLeft();
            int end = view.getPaddingRight();
            view.setBackgroundDrawable(context.getResources().getDrawable(backgroundId));
            view.setPadding(start, top, end, bottom);
        }
    }

    public void remove(StackEntry activity) {
        if (stack == null || stack.size() <= 0) {
            return;
        }

        // The copy-on-write list iterates over a snapshot, so removing inside the loop does not
        // throw; only the first matching entry is removed.
        for (WeakReference<StackEntry> entryWeakReference : stack) {
            StackEntry StackEntry = resolve(entryWeakReference);
            if (StackEntry != null && StackEntry.equals(activity)) {
                stack.remove(entryWeakReference);
                return;
            }
        }
    }


    /**
     * Finishes every live Activity entry except rtnEntry, compared by identity, and those whose
     * toString contains the given text. Entries that are not Activities are left alone.
     */
    public void finishActivities(StackEntry rtnEntry, String contains) {
        if (stack == null || stack.size() <= 0) {
            return;
        }

        for (WeakReference<StackEntry> entryWeakReference : stack) {
            StackEntry entry = resolve(entryWeakReference);
            if (entry == null) {
                continue;
            }
            boolean contained = (entry instanceof Activity) && entry.toString().contains(contains);
            boolean isThisActivity = (rtnEntry == entry);
            if ((entry instanceof Activity) && !contained && !isThisActivity) {
                ((Activity) entry).finish();
            }
        }
    }

    /**
     * Returns the live entries oldest first, skipping cleared references.
     */
    public  ArrayList<StackEntry> getActivities() {
        ArrayList<StackEntry> activities = new ArrayList<StackEntry>();
        for (int i = 0; i < stack.size(); i++) {
            StackEntry activity = stack.get(i).get();
            if (activity != null && activity instanceof StackEntry) {
                activities.add(activity);
            }
        }
        return activities;
    }

    public Activity getTopActivity() {
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        // Works on an array snapshot and walks down from the newest entry. It returns the most
        // recently added live entry that is an Activity, or null if there is none.
        Object[] snapshot = stack.toArray();
        for (int i = snapshot.length - 1; i >= 0; i--) {
            StackEntry StackEntry = resolve((WeakReference<StackEntry>) snapshot[i]);
            if (StackEntry != null && (StackEntry instanceof Activity)) {
                return (Activity) StackEntry;
            }
        }
        return null;
    }


    /**
     * Lists the class of each live entry, one per line, after an ACTIVITY_STACK: prefix; an empty
     * stack yields only the prefix and a line break.
     */
    public String dump() {

        StringBuilder builder = new StringBuilder();

        builder.append("ACTIVITY_STACK:");

        if (stack != null && stack.size() > 0) {
            for (WeakReference<StackEntry> item : stack) {
                if (item != null) {
                    StackEntry StackEntry = item.get();
                    if (StackEntry != null) {
                        builder.append(StackEntry.getClass().toString());
                        builder.append(" \n ");
                    }
                }
            }
        } else {
            builder.append(" \n ");
        }

        MobileUtil.isDebuggable();

        return builder.toString();
    }

    public interface StackEntry {
    }
}
