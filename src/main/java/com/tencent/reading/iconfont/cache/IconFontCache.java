/*
 * Keeps rendered icon bitmaps in one process-wide LRU cache whose capacity is measured in
 * kilobytes. Callers build a key from the glyph text and its styling with buildKey, read it
 * through getCached as a deferred Observable, and store with put, which skips absent values.
 */
package com.tencent.reading.iconfont.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.collection.LruCache;

import com.tencent.reading.iconfont.render.ViewBitmaps;
import com.tencent.reading.retro.Optional;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class IconFontCache<T> {

    private LruCache<String, T> cache;

    public static IconFontCache<Bitmap> getInstance() {
        return IconFontCache.Holder.INSTANCE;
    }

    private IconFontCache() {
        // The heap limit in KB sets the capacity: 256 MB gives 262144, so the cache holds 16384
        // KB, and sizeOf must report in the same unit.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);//获取当前进程的可用内存（单位KB）
        int cacheSize = maxMemory / 16;//缓存大小取可用内存的1/16
        cache = new LruCache<String, T>(cacheSize) {

            @Override
            protected int sizeOf(String key, T value) {
                // Weighs each entry in KB: a 100x100 ARGB_8888 bitmap is 40000 bytes and counts as
                // 39. Entries under 1 KB, or of other types, count as 1.
                int size = 0;
                try {
                    if (value instanceof BitmapDrawable) {
                        size = ViewBitmaps.sizeOf((BitmapDrawable) value) / 1024;
                    } else if (value instanceof Bitmap) {
                        size = ((Bitmap) value).getByteCount() / 1024;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return size == 0 ? 1 : size;
            }
        };
    }

    public Observable<Optional<T>> getCached(final String key) {
        // The lookup runs at subscription. On a miss, LruCache.get returns null, which is wrapped
        // because RxJava 2 cannot emit null.
        return Observable.defer(new Callable<Observable<Optional<T>>>() {
            @Override
            public Observable<Optional<T>> call() throws Exception {
                return Observable.just(Optional.of(cache.get(key)));
            }
        });
    }

    public void put(String key, Optional<T> t) {
        if (t.isPresent()) {
            cache.put(key, t.get());
        }
    }

    public String buildKey(String string, int normalColor, int[] gradientColor, float textSize) {
        // Joins the parts as strings: "a", 0xFF000000, no gradient and 24f give "a-16777216024.0".
        return string + normalColor + sumArray(gradientColor) + textSize;
    }

    private int sumArray(int[] array) {
        int ret = 0;
        // Fewer than two colours add nothing, matching renderText, which applies a gradient only
        // from two colours up.
        if (array == null || array.length < 2) {
            return ret;
        }
        for (int i = 0; i < array.length; ++i) {
            ret += array[i];
        }
        return ret;
    }

    private static final class Holder {
        private static final IconFontCache<Bitmap> INSTANCE = new IconFontCache<>();
    }

}
