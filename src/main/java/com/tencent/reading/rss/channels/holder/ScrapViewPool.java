/*
 * Holds detached views grouped by layout id, at most five per layout. obtain returns the most
 * recently added view for a layout, or null when none is left. recycle adds a view unless its
 * bucket is already full.
 */
package com.tencent.reading.rss.channels.holder;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

public class ScrapViewPool {
    SparseArray<ScrapBucket> buckets = new SparseArray<>();

    private synchronized ScrapBucket getBucket(int resId) {
        ScrapBucket bucket = buckets.get(resId);
        if (bucket == null) {
            bucket = new ScrapBucket();
            buckets.put(resId, bucket);
        }
        return bucket;
    }

    public synchronized View obtain(int layoutId) {
        ScrapBucket bucket = buckets.get(layoutId);
        if (bucket != null && !bucket.views.isEmpty()) {
            return bucket.views.remove(bucket.views.size() - 1);
        }
        return null;
    }

    public synchronized void recycle(int layoutId, View v) {
        ArrayList<View> views = getBucket(layoutId).views;
        if (buckets.get(layoutId).maxSize <= views.size()) {
            return;
        }
        // A duplicate view throws, but this check is reached only while the bucket has room.
        if (views.contains(v)) {
            throw new IllegalArgumentException("this scrap item already exists");
        }
        views.add(v);
    }

    static class ScrapBucket {
        ArrayList<View> views = new ArrayList<>();
        int maxSize = 5;
    }
}
