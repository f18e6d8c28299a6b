package com.tencent.thinker.imagelib;

import android.graphics.Bitmap;
import android.widget.ImageView;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Builder to create load or download request.
 *
 */
public interface ImageRequest extends RequestBuilder<ImageRequest>, ImageRequestBuilder<ImageRequest>, Cloneable {
    /**
     * Load the resource with {@link ImageView}.
     *
     * @param target the ImageView to be loaded with the result.
     */
    ImageRequest into(ImageView target);

    /**
     * Returns ImageRequest, so it chains like the RequestBuilder setters.
     */
    ImageRequest setLoadOnly(boolean bgThreadOnly);

    /**
     * Download resource as {@link File}.
     *
     * @return subscription of {@link File}
     */
    Observable<File> downloadObservable();

    /**
     * Download resource as {@link Bitmap}.
     *
     * @return subscription of {@link Bitmap}
     */
    Observable<Bitmap> downloadBitmapObservable();

    Observable<Bitmap> asBitmapObservable();

    Observable<File> asFileObservable();

    /**
     * Download resource as {@link File} synchronously.
     *
     * @return downloaded {@link File} instance
     */
    File downloadFile();

    /**
     * Fetch the resource as {@link File} synchronously.
     *
     * @return file instance
     */
    File getFile();

    /**
     * Fetch the resource as {@link File} synchronously.
     *
     * @param timeout timeout for operation
     * @param unit    unit for timeout
     * @return file instance
     */
    File getFileWithTimeout(long timeout, TimeUnit unit);

    /**
     * Fetch the resource data as {@link String} synchronously.
     *
     * @param timeout timeout for operation
     * @param unit    unit for timeout
     * @return data string
     */
    String getStringWithTimeout(long timeout, TimeUnit unit);

    /**
     * Fetch the resource data as {@link Bitmap} synchronously.
     *
     * @return {@code Bitmap} instance
     */
    Bitmap getBitmap();

    /**
     * Fetch the resource data as {@link Bitmap} synchronously.
     *
     * @param timeout timeout for operation
     * @param unit    unit for timeout
     * @return {@code Bitmap} instance
     */
    Bitmap getBitmapWithTimeout(long timeout, TimeUnit unit);

    void cancel();

    ImageRequest load(String url);

    ImageRequest load(Integer resourceId);

    ImageRequest load(File file);

    ImageRequest asBitmap();

    ImageRequest asDrawable();

    /**
     * Starts loading into the ImageView given by {@link #into(ImageView)}.
     */
    void loadIntoTarget();

    /**
     * Loads the resource into the caches only, with no view.
     */
    void preload();

    ImageRequest setFlipHorizontal(boolean flipHorizontal);

    ImageRequest setCircle(boolean circle);

    ImageRequest setMaxRetries(int maxRetries);

    /**
     * A request whose result shows until this one's is ready.
     */
    ImageRequest setParent(RequestBuilder request);

    ImageRequest setMemoryCacheEnabled(boolean enabled);

    /**
     * With true, the listeners hear the download's progress (onProgressUpdate).
     */
    ImageRequest setUseAnimation(boolean useAnimation);

    /**
     * Loads into the ImageView given by {@link #into(ImageView)}, or into the caches when there
     * is none.
     */
    void start();

    /*
     * The other names under which the app's callers use the members above.
     */

    /**
     * Takes over another request's settings; a builder that is no request has none to give.
     */
    default ImageRequest apply(ImageRequestBuilder options) {
        if (options instanceof RequestBuilder) {
            copyFrom((RequestBuilder) options);
        }
        return this;
    }

    default ImageRequest apply(android.graphics.drawable.Drawable placeholder) {
        return setPlaceholderDrawable(placeholder);
    }

    default Observable<File> toFileObservable() {
        return asFileObservable();
    }

    default Observable<File> fileObservable() {
        return asFileObservable();
    }

    default Observable<File> asFile() {
        return asFileObservable();
    }

    default Observable<Bitmap> loadBitmap() {
        return asBitmapObservable();
    }

    default ImageRequest setAnimationEnabled(boolean isAnimated) {
        return setAnimated(isAnimated);
    }

    default File getCachedFile() {
        return getCacheFile();
    }

    /**
     * The image at its own size: no down-sampling to the view.
     */
    default ImageRequest setOriginal(boolean original) {
        return original ? setDownSampleStrategy(DownSampleStrategy.NONE) : this;
    }

    /**
     * Asks to show a JPEG while it downloads. The loader decodes images whole, so there is no
     * partial image to show, and the request stays as it is.
     */
    default ImageRequest setProgressive(boolean progressive) {
        return this;
    }

    default ImageRequest setCacheOnMemory(boolean enabled) {
        return setMemoryCacheEnabled(enabled);
    }

    default void submit() {
        start();
    }

    default ImageRequest setUrl2(String url) {
        return setUrl(url);
    }

    default Observable<Bitmap> toObservable() {
        return asBitmapObservable();
    }

    default Observable<Bitmap> asObservable() {
        return asBitmapObservable();
    }

    default Observable<Bitmap> bitmapObservable() {
        return asBitmapObservable();
    }

    default Observable<Bitmap> fetchBitmap() {
        return asBitmapObservable();
    }

    default void fetch() {
        preload();
    }

    default void prefetch() {
        preload();
    }

    default File waitForPath(long timeout, TimeUnit unit) {
        return getFileWithTimeout(timeout, unit);
    }

    /**
     * The file of the disk cache, or null when the image is not cached: nothing is downloaded.
     */
    default File getCacheFile() {
        return setOnlyRetrieveFromCache(true).getFile();
    }

    default ImageRequest deleteCache() {
        return clearCache();
    }

    default ImageRequest cacheOnly(boolean isOnly) {
        return setOnlyRetrieveFromCache(isOnly);
    }

    default ImageRequest setCacheOnly(boolean isOnly) {
        return setOnlyRetrieveFromCache(isOnly);
    }

    default ImageRequest setCacheOnDisk(boolean isCacheEnabled) {
        return setUseCache(isCacheEnabled);
    }

    default ImageRequest setCornerRadius(float radius) {
        return setRadius(radius);
    }

    default ImageRequest setScaleType2(ScaleType scaleType) {
        return setScaleType(scaleType);
    }

    default ImageRequest setRetryOnError(boolean isRetryOnFail) {
        return setRetryOnFail(isRetryOnFail);
    }

    default ImageRequest setPreloadOnly(boolean preload) {
        return setPreload(preload);
    }

    default ImageRequest resize(int widthPx, int heightPx) {
        return setSize(widthPx, heightPx);
    }
}
