/*
 * Hands out one shared TypefaceManager and caches Typeface objects by family name, so each family
 * is created once and then reused.
 */
package com.tencent.reading.utils;

import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceManager {
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    private TypefaceManager() {
    }

    /**
     * The instance is created only when getInstance first touches this holder class, relying on
     * class initialization for one-time setup.
     */
    private static class InstanceHolder {
        private static final TypefaceManager INSTANCE = new TypefaceManager();
    }

    public static TypefaceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Typeface getSansSerifLight() {
        return getOrCreateTypeface("sans-serif-light", Typeface.BOLD);
    }

    private Typeface getOrCreateTypeface(String family, int style) {
        synchronized (typefaceCache) {
            // The cache key is the family alone, so the style of the first request sticks. A later
            // request for the same family with a different style would get the cached typeface.
            if (!typefaceCache.containsKey(family)) {
                typefaceCache.put(family, Typeface.create(family, style));
            }
            return typefaceCache.get(family);
        }
    }
}
