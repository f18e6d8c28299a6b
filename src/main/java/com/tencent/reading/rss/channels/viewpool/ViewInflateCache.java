/*
 * Inflates list item views ahead of time on a background task and parks them in a ViewRecycler for
 * each context class, so that list code can take ready views instead of inflating them on demand.
 * Entries are keyed by the context's class name, so two instances of the same class share one
 * recycler. preInflate creates the entry and starts the first batch only once per entry. refill
 * tops up an entry that already exists, getRecycler hands that recycler out, and release drops the
 * entry. Both inflation paths do nothing while FeatureSwitch is off.
 */
package com.tencent.reading.rss.channels.viewpool;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.module.feature.FeatureSwitch;
import com.tencent.reading.task.TaskExecutor;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewInflateCache {

    //cache for recyclers, key is context class name
    private Map<String, Entry> entries = new ConcurrentHashMap<>();

    public static ViewInflateCache getInstance() {
        return Holder.instance;
    }

    private ViewInflateCache() {
    }

    private Entry createEntry(String contextKey) {
        Entry entry = new Entry();
        entries.put(contextKey, entry);
        return entry;
    }

    /**
     * The key is the class name, not the instance. A null context throws NullPointerException
     * here, before any map access.
     */
    private String getContextKey(Context context) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        return context.getClass().getName();
    }

    /**
     * Returns null when no entry exists for this context's class, for example before preInflate or
     * after release.
     */
    public ViewRecycler getRecycler(Context context) {
        return findRecycler(getContextKey(context));
    }

    /**
     * Drops the entry together with its pooled views; views already obtained from it are not
     * affected. A later preInflate for the same class starts over with a new entry.
     */
    public void release(Context context) {
        removeEntry(getContextKey(context));
    }

    //预创建阶段调用
    synchronized public void preInflate(final Context context, final ArrayList<InflateRequest> requests) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        if (requests == null || requests.size() == 0) {
            return;
        }
        //skip if pre-inflation already started for this context
        Entry entry = entries.get(getContextKey(context));
        if (entry != null && entry.preInflating) {
            return;
        }
        // The first call for a class creates the entry. The preInflating flag set next stays true
        // for as long as the entry exists, so later preInflate calls for that class return early.
        if (entry == null) {
            entry = createEntry(getContextKey(context));
        }
        entry.preInflating = true;
        inflateAsync(context, entry.recycler, requests);
    }

    //缓存补充
    synchronized public void refill(final Context context, final ArrayList<InflateRequest> requests) {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        if (requests == null || requests.size() == 0) {//容错
            return;
        }
        // Unlike preInflate, refill never creates an entry. Without an earlier preInflate, or
        // after release, the requests are dropped.
        Entry entry = entries.get(getContextKey(context));
        if (entry != null && entry.recycler != null) {
            inflateAsync(context, entry.recycler, requests);
        }
    }

    /**
     * Hands the work to TaskExecutor under the name asyncCreateChannelItemView with priority 6.
     * The synchronized caller returns without waiting, so its lock does not cover the inflation
     * itself.
     */
    private void inflateAsync(final Context context, final ViewRecycler inputRecycler, final ArrayList<InflateRequest> requests) {
       TaskExecutor.executeWithPriority(new Runnable() {
            @Override
            public void run() {
                inflateViews(context, inputRecycler, requests);
            }
        }, "asyncCreateChannelItemView", 6);
    }

    /**
     * Inflates count views for each request, in list order, and offers each one to the recycler
     * under its layout id. The recycler keeps only up to its bucket limit per layout id, so views
     * from a larger count are not stored.
     */
    private void inflateViews(Context context, ViewRecycler recycler, ArrayList<InflateRequest> requests) {

        try {
            long recyclerInitTimestamp = System.currentTimeMillis();
            LayoutInflater inflater ;
                inflater = LayoutInflater.from(context);
            long initInflaterFinishTimestamp = System.currentTimeMillis();
            for (InflateRequest request : requests) {
                long initRequestFinishTimestamp = System.currentTimeMillis();
                int layoutId = request.layoutId;
                int count = request.count;
                boolean attachToRoot = request.attachToRoot;
                // With attachToRoot, inflate returns the new ConstraintLayout parent that wraps
                // the layout, not the layout's own root. Otherwise the layout root comes back
                // without a parent.
                for (int i = 0; i < count; i++) {
                    recycler.recycleView(layoutId,
                            attachToRoot ?
                                    inflater.inflate(layoutId, new ConstraintLayout(context), true) :
                                    inflater.inflate(layoutId, null, false));
                }
                long oneInflateTask = System.currentTimeMillis();
            }
        } catch (Exception e) {// 此处无需抛出异常，因为该方法在异步调用
        }
    }


    /**
     * A null or empty key, or a key with no entry, gives null.
     */
    private ViewRecycler findRecycler(String contextKey) {
        if (!TextUtils.isEmpty(contextKey)) {
            Entry e = entries.get(contextKey);
            if (e != null) {
                return e.recycler;
            }
        }
        return null;
    }

    /**
     * Removes the entry by its raw key; release derives that key from a context. Null or empty
     * keys are ignored.
     */
    public void removeEntry(String contextKey) {
        if (!TextUtils.isEmpty(contextKey)) {
            entries.remove(contextKey);
        }
    }

    /**
     * Per-context state: the recycler is created together with the entry, so an entry's recycler
     * is non-null from construction.
     */
    private class Entry {

        //create flag, avoid repetitive creation
        boolean preInflating = false;

        //child view recycler
        ViewRecycler recycler;

        public Entry() {
            recycler = new ViewRecycler();
        }
    }

    private static final class Holder {
        private static final ViewInflateCache instance = new ViewInflateCache();
    }
}
