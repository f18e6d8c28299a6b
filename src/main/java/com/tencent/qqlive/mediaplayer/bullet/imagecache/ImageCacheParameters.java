/*
 * Holds one image cache's settings as public mutable fields: its name, a memory threshold and a
 * persistence threshold, all set by the only constructor and read without accessors.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

public class ImageCacheParameters {
    public static final String TAG = "ThumbnailCacheParameters";

    public String mThumbnailCacheName;
    public int mThumbnailCacheMemoryThreshold;
    public int mThumbnailCachePersistanceThreshold;

    public ImageCacheParameters(String cacheName,
                                int memoryThreshold,
                                int persistanceThreshold) {
        mThumbnailCacheName = cacheName;
        mThumbnailCacheMemoryThreshold = memoryThreshold;
        mThumbnailCachePersistanceThreshold = persistanceThreshold;
    }
}
