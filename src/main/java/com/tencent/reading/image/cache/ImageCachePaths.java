/*
 * Builds storage locations for cached and saved images, and finds the first image file that can be
 * fetched from a list of candidate urls. The path helpers join a base directory from StorageUtils
 * or AppPaths with fixed folder names and name each file by the md5 of its key or url, so the same
 * url always maps to the same file name. findFirstExisting returns a Flowable that tries the urls
 * in order through the image loader.
 */
package com.tencent.reading.image.cache;

import android.text.TextUtils;

import com.tencent.reading.common.rx.RxIterables;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageCachePaths {
    private static final String CIRCLE_IMAGE_DIR = "circle-image-cache" + File.separator;
    private static final String DATA_DIR = "data" + File.separator;
    private static final String DOWNLOAD_DIR = "download" + File.separator;
    private static final String EXTENDED_DIR = "extended" + File.separator;
    private static final String FACE_IMAGE_DIR = "face_image" + File.separator;
    private static final String IP_IMAGE_DIR = "ip-image-cache" + File.separator;
    private static final String LARGE_IMAGE_DIR = "large-image-cache" + File.separator;
    private static final String NEWS_IMAGE_DIR = "news_image" + File.separator;
    private static final String NEWS_SPLASH_DIR = "news_splash" + File.separator;
    private static final String NEW_EXTENDED_DIR = "new_extended" + File.separator;
    private static final String PHOTO_IMAGE_DIR = "photo_image" + File.separator;
    private static final String PNG_IMAGE_DIR = "png_image_cache" + File.separator;
    public static final String SEPARATOR = File.separator;
    private static final String SMALL_IMAGE_DIR = "small-image-cache" + File.separator;

    // Emits the first url whose file could be fetched, or the last result once every url was tried.
    public static Flowable<Optional<File>> findFirstExisting(String[] edgeUrls) {
        // Null or empty input yields a single empty Optional at once, without touching the loader.
        if (edgeUrls == null || edgeUrls.length == 0) {
            return Flowable.just(Optional.empty());
        }
        // Null and empty entries are dropped, so the counter's target is the number of non-empty urls.
        final List<String> nonNull = new ArrayList<>(edgeUrls.length);
        for (String url : edgeUrls) {
            if (!TextUtils.isEmpty(url)) {
                nonNull.add(url);
            }
        }
        if (nonNull.isEmpty()) {
            return Flowable.just(Optional.empty());
        }
        long start = System.currentTimeMillis();
        final AtomicInteger counter = new AtomicInteger();
        // Urls are handled one after another in map, so with the 2 second limit per url, three
        // unreachable urls can take about 6 seconds before anything is emitted.
        return RxIterables.fromIterable(nonNull).onBackpressureBuffer().filter(new Predicate<String>() {
            @Override
            public boolean test(String o) throws Exception {
                return !TextUtils.isEmpty(o);
            }
        }).map(new Function<String, Optional<File>>() {
            @Override
            public Optional<File> apply(String url2) throws Exception {
                // Each download is waited on for at most 2 seconds. A timeout or failure is
                // returned as an empty Optional so the remaining urls are still tried.
                try {
                    return Optional.of(ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication().getApplicationContext()).url(url2)
                            .getFileWithTimeout(2L, TimeUnit.SECONDS));
                } catch (Exception e) {
                    return Optional.empty();
                }
            }
        }).filter(new Predicate<Optional<File>>() {
            @Override
            public boolean test(Optional<File> file) throws Exception {
                // With three urls and no file found, the counter reaches 1 and 2 and those results
                // are dropped. On the third it equals nonNull.size(), so the empty Optional passes
                // and subscribers receive one item. A returned file that does not exist is treated
                // like a failure.
                counter.incrementAndGet();
                if (counter.get() == nonNull.size()) {
                    return true;
                }
                return file.isPresent() && file.get().exists();
            }
        }).take(1L);
    }

    public static File getImageCacheDir() {
        // Resolves to the storage path followed by data/news_image/; the File is only built here,
        // not created on disk.
        String dir = StorageUtils.getStoragePath() + DATA_DIR + NEWS_IMAGE_DIR;
        return new File(dir);
    }

    @Deprecated
    public static String getLocalThumbnailPath(String key) {
        // Names thumbnails by the md5 of the key under local_thumbnail in the app root directory,
        // with no extension.
        String thumbName = AppPaths.rootDir + "local_thumbnail/" + StringUtils2.md5(key);
        return thumbName;
    }

    public static String getJpgPath(String url) {
        // JPEG and GIF copies of the same url share the md5 base name and differ only in
        // extension.
        return AppPaths.getPicturesDir("TencentReading") + StringUtils2.md5(url) + ".jpg";
    }

    public static String getGifPath(String url) {
        return AppPaths.getPicturesDir("TencentReading") + StringUtils2.md5(url) + ".gif";
    }
}
