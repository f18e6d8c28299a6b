package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * Keeps the cache key with the reference. Once the bitmap is collected and the reference is
 * enqueued, its map entry can be removed by that key.
 */
public class BitmapSoftRef extends SoftReference<Bitmap> {
    public String mURI = null;


    /**
     * Constructs a new soft reference that refers to the given bitmap
     * and is registered with the given queue.
     *
     * @param uri key under which the bitmap is cached
     * @param r   bitmap the new soft reference will refer to
     * @param q   queue the reference is registered with
     */
    public BitmapSoftRef(String uri, Bitmap r, ReferenceQueue<Bitmap> q) {
        super(r, q);
        mURI = uri;
    }


}
