/*
 * Keeps one pool of pre-inflated channel item views per Context class name, so a screen can later
 * take ready-made views through getPool. preload creates the entry and starts background inflation
 * at most once per key. refill adds more views to an entry that already exists. Both return
 * without doing anything when the feature flag is off or the spec list is null or empty. release
 * removes the entry, so a later preload will inflate again. A single shared instance serves the
 * whole process.
 */
package com.tencent.reading.rss.channels.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.module.feature.FeatureFlag;
import com.tencent.reading.task.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 频道项view预加载器
 */
public class ChannelViewPreloader {

    /**
     * Keyed by Context class name, so two live instances of the same Activity class share one
     * entry and one pool.
     */
    private Map<String, PreloadEntry> entries = new ConcurrentHashMap<>();

    private ChannelViewPreloader(){}

    private PreloadEntry createEntry(String contextKey){
        PreloadEntry entry = new PreloadEntry();
        entries.put(contextKey, entry);
        return entry;
    }

    public static ChannelViewPreloader getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private ScrapViewPool getPool(String contextKey){
        if(!TextUtils.isEmpty(contextKey)){
            PreloadEntry entry = entries.get(contextKey);
            if(entry != null){
                return entry.pool;
            }
        }
        return null;
    }

    private String getContextKey(Context context){
        if(context != null){
            // Uses the class name rather than the instance, so the key outlives any one Context
            // object.
            return context.getClass().getName();
        }else{
            throw new NullPointerException("context can not be null");
        }
    }

    private void asyncInflate(final Context context, final ScrapViewPool pool,
                            final ArrayList<ChannelItemSpec> itemSpecs){
        // Inflation runs on the helper's thread pool. Views are added to the pool from that
        // thread, and the pool's synchronized methods keep those adds from interleaving with
        // obtain calls made elsewhere.
        ThreadPoolHelper.executeWithPriority(new Runnable() {
            @Override
            public void run() {
                inflateViews(context, pool, itemSpecs);
            }
        }, "asyncCreateChannelItemView", 6);
    }

    public ScrapViewPool getPool(Context context){
        return getPool(getContextKey(context));
    }

    public void release(Context context){
        removeEntry(getContextKey(context));
    }

    /**
     * For each spec, inflates count copies and recycles them under the layout id. With
     * attachToRoot, inflate returns the new ConstraintLayout parent, so the pooled view is that
     * wrapper. A bucket keeps at most five views, so a spec with count 8 inflates 8 views but
     * keeps only 5.
     */
    public void inflateViews(Context context, ScrapViewPool pool, ArrayList<ChannelItemSpec> itemSpecs){
        try {
            long t1 = System.currentTimeMillis();
            LayoutInflater inflater = LayoutInflater.from(context);
            long t2 = System.currentTimeMillis();
            // Any exception silently ends the whole run; views already recycled stay in the pool.
            for (ChannelItemSpec spec : itemSpecs) {
                long t3 = System.currentTimeMillis();
                final int layoutResId = spec.layoutId;
                final int poolSize = spec.count;
                boolean attach = spec.attachToRoot;
                for (int i = 0; i < poolSize; i++) {
                    if(attach){
                        pool.recycle(layoutResId, inflater.inflate(layoutResId, new ConstraintLayout(context), true));
                    }else{
                        pool.recycle(layoutResId, inflater.inflate(layoutResId, null, false));
                    }
                }
                long t4 = System.currentTimeMillis();
            }
        }catch (Exception e){}
    }

    public synchronized void preload(Context context, ArrayList<ChannelItemSpec> itemSpecs){
        if(!FeatureFlag.isEnabled()){
            return;
        }
        if (itemSpecs == null || itemSpecs.size() == 0) {
            return;
        }

        // preloaded is set before the async inflation finishes. A second call returns at once, and
        // getPool may still hand back an empty or partly filled pool.
        PreloadEntry entry = entries.get(getContextKey(context));
        if(entry != null && entry.preloaded){
            return;
        }

        if (entry == null)
            entry = createEntry(getContextKey(context));

        entry.preloaded = true;
        asyncInflate(context, entry.pool, itemSpecs);

    }

    /**
     * If called while an inflation is running, the task still holds the old pool and keeps filling
     * it, even though it is no longer reachable through the map.
     */
    public void removeEntry(String contextKey){
        if(!TextUtils.isEmpty(contextKey)){
            entries.remove(contextKey);
        }
    }

    public synchronized void refill(Context context, ArrayList<ChannelItemSpec> itemSpecs){
        if(!FeatureFlag.isEnabled()){
            return;
        }

        if (itemSpecs == null || itemSpecs.size() == 0) {
            return;
        }

        PreloadEntry entry = entries.get(getContextKey(context));

        // Does nothing unless preload has already created an entry for this key and it has not
        // been released.
        if(entry != null && entry.pool != null){
            asyncInflate(context, entry.pool, itemSpecs);
        }


    }

    /**
     * The pool is created with the entry, so entry.pool is never null.
     */
    private class PreloadEntry{
        ScrapViewPool pool;
        boolean preloaded;
        public PreloadEntry(){
            pool = new ScrapViewPool();
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        public static final ChannelViewPreloader INSTANCE = new ChannelViewPreloader();
    }

}
