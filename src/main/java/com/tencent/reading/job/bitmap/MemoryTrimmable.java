package com.tencent.reading.job.bitmap;

import com.tencent.reading.utils.io.TrimLevel;

/**
 * A cache that gives memory back when the system asks: BitmapCacheManager passes each trim
 * request on to the caches it holds.
 */
public interface MemoryTrimmable {

    void trimMemory(TrimLevel level);
}
