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
}
