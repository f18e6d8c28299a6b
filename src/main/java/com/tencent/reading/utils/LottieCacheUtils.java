package com.tencent.reading.utils;

import android.text.TextUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.model.LottieCompositionCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Lottie animations that were downloaded to local files. A file's composition is read once and
 * then kept in Lottie's composition cache under the file's path.
 */
public class LottieCacheUtils {

    /**
     * The composition held in the file at filePath, or null while the file isn't there (not
     * downloaded yet) or doesn't hold a valid animation.
     */
    public static LottieComposition getCachedComposition(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        LottieComposition cached = LottieCompositionCache.getInstance().get(filePath);
        if (cached != null) {
            return cached;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        try {
            // Parsing with a cache key also puts the composition into the cache.
            return LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(file), filePath).getValue();
        } catch (IOException e) {
            return null;
        }
    }
}
