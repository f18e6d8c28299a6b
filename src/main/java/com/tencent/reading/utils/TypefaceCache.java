/*
 * Caches Typeface objects in one process-wide instance, keyed by font name only and guarded by a
 * lock. Because style is not part of the key, the first style requested for a name is returned for
 * every later request of that name. getLightTypeface asks for "sans-serif-light" with style 1.
 */
package com.tencent.reading.utils;

import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
    private static final Hashtable<String, Typeface> typefaceCache;

    private TypefaceCache() {
    }

    private Typeface createTypeface(String fontName, int style) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(fontName)) {
                Typeface t = Typeface.create(fontName, style);
                typefaceCache.put(fontName, t);
            }
            return typefaceCache.get(fontName);
        }
    }

    private static class SingletonHolder {
        public static final TypefaceCache instance = new TypefaceCache();
    }

    public static TypefaceCache getInstance() {
        return SingletonHolder.instance;
    }

    public Typeface getLightTypeface() {
        return createTypeface("sans-serif-light", 1);
    }

    static {
        typefaceCache = new Hashtable();
    }
}
