package com.tencent.reading.job.bitmap;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LruBitmapCacheTest {

    // Room for two 10x10 bitmaps: a third put drops the one least recently used and keeps the bytes within the size.
    @Test
    public void aPutPastTheSizeDropsTheLeastRecentlyUsedBitmap() {
        Bitmap first = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        LruBitmapCache cache = new LruBitmapCache(800);
        cache.put("first", first);
        cache.put("second", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        cache.get("first");
        cache.put("third", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));

        assertNull(cache.get("second"));
        assertSame(first, cache.get("first"));
        assertEquals(800, cache.size());
    }
}
