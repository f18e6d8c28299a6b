/*
 * Keeps a pool of ready views for each integer type, each pool a stack capped at five views.
 * Producers add views with recycleView and consumers take them with obtainView. The public methods
 * synchronize on the recycler, so a background inflation thread and the UI thread can share it.
 */
package com.tencent.reading.rss.channels.viewpool;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

/**
 * View recycler, each context owner one
 * 对应不同 context 下的 recyler，目前主要缓存各种 item
 */

public class ViewRecycler {
    /*
    structure of this is:
    bucket1 ->           view1    view2  ...
    bucket2 ->           view1    view2  ...
    ...
     */
    SparseArray<ScrapBucket> buckets = new SparseArray<>();

    /**
     * Pops the most recently added view of that type and removes it from the pool. Returns null
     * when the type has no bucket or the bucket is empty.
     */
    public synchronized View obtainView(int type) {
        ScrapBucket bucket = buckets.get(type);
        if (bucket != null) {
            ArrayList<View> views = bucket.views;
            if (!views.isEmpty()) {
                return views.remove(views.size() - 1);
            }
        }
        return null;
    }

    /**
     * Creates the bucket on first use. A full bucket silently drops the view, and because that
     * check comes first, a duplicate offered to a full bucket is dropped too. Otherwise adding the
     * same instance twice throws IllegalArgumentException.
     */
    public synchronized void recycleView(int type, View view) {
        final ArrayList<View> scrap = getBucket(type).views;
        if (buckets.get(type).maxSize <= scrap.size()) {
            return;
        }
        if (scrap.contains(view)) {
            throw new IllegalArgumentException("this scrap item already exists");
        }
        scrap.add(view);
    }

    private synchronized ScrapBucket getBucket(int type) {
        ScrapBucket bucket = buckets.get(type);
        if (bucket == null) {
            bucket = new ScrapBucket();
            buckets.put(type, bucket);
        }
        return bucket;
    }

    /* views in one type of bucket */
    static class ScrapBucket{
        ArrayList<View> views = new ArrayList<>();
        /**
         * The limit applies to each bucket: for example, six recycleView calls for one type keep
         * five views and drop the sixth.
         */
        int maxSize = 5;
    }
}
