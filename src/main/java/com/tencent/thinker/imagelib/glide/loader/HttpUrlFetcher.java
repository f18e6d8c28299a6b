/*
 * Acts as a Glide DataFetcher that downloads an image URL through the task returned by
 * ImageLoader2.getLoaderFactory(). loadData clears the context's cancelled flag, builds a
 * LoadRequest from the URL and the RequestContext option, applies any pending cancel flag and
 * registers the task in FetchRegistry before starting the load. On success the response stream is
 * wrapped with its content length and then passed through a CachingStreamEncoder before Glide
 * receives it. Every callback and the catch block remove the registration, and failures are
 * reported along with the request's model. cancel() cancels the task and marks the context
 * cancelled.
 */
package com.tencent.thinker.imagelib.glide.loader;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.LogTime;
import com.tencent.thinker.imagelib.ImageLoader2;
import com.tencent.thinker.imagelib.buffer.ByteArrayPool;
import com.tencent.thinker.imagelib.glide.request.RequestContext;
import com.tencent.thinker.imagelib.glide.ModelLoadRequest;
import com.tencent.thinker.imagelib.log.MiscUtils;
import com.tencent.thinker.imagelib.performance.Reporter;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class HttpUrlFetcher implements DataFetcher<InputStream> {
    private final int timeout;
    public final GlideUrl glideUrl;
    public final Options options;
    /**
     * Holds the outermost stream handed to Glide, which cleanup() closes.
     */
    public InputStream stream;
    public ImageDownloader.Task loader;
    private static final String TAG = "StreamEncoder";

    public CachingStreamEncoder decoder;
    public com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool bitmapPool;
    public ByteArrayPool bitmapCache;


    HttpUrlFetcher(
            GlideUrl glideUrl,
            Options options,
            com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool,
            ByteArrayPool cache
    ) {
        this.glideUrl = glideUrl;
        // Read once in the constructor, so every request from this fetcher uses the same timeout.
        timeout = options.get(HttpGlideUrlLoader.TIMEOUT);
        this.options = options;
        this.bitmapPool = pool;
        this.bitmapCache = cache;
    }

    /**
     * Without a RequestContext only the URL and timeout are set. The cache is used only when the
     * context reports webp support and the cache entry is valid; the entry is then kept on the
     * context and its width is copied into the request.
     */
    private LoadRequest createLoadRequest(GlideUrl url) {
        String modelString = url.toStringUrl();
        LoadRequest request = new LoadRequest();
        request.url = modelString;
        request.timeout = timeout;
        RequestContext context = options.get(RequestContext.CONTEXT_OPTION);
        if (context != null) {
            boolean gifSupportAnimate = context.isWebpSupported();
            if (gifSupportAnimate) {
                CacheInfo cacheInfo = ImageCacheFiles.createCacheEntry(modelString);
                if (cacheInfo.isValid()) {
                    context.loader = cacheInfo;
                    request.useCache = true;
                    request.cacheWidth = cacheInfo.cacheWidth;
                } else {
                    request.useCache = false;
                }
            } else {
                request.useCache = false;
            }
            request.sharpPEnabled = context.isSharpPEnabled();
            request.memoryCacheable = context.memoryCacheable;
            request.priority = context.priority;
            request.context = context;
        }
        return request;
    }

    /**
     * Resets the flag that cancel() sets, so a context cancelled earlier starts this load
     * uncancelled.
     */
    private void resumeTask() {
        RequestContext context = options.get(RequestContext.CONTEXT_OPTION);
        if (context != null) {
            context.cancelled = false;
        }
    }

    /**
     * @param priority The priority with which the request should be executed.
     * @param callback The asynchronous callback to call when the request is complete.
     */
    @Override
    public void loadData(final Priority priority, final DataCallback<? super InputStream> callback) {
        long startTime = LogTime.getLogTime();
        try {
            resumeTask();
            final LoadRequest loadRequest = createLoadRequest(glideUrl);
            loader = ImageLoader2.getLoaderFactory();

            final RequestContext context = options.get(RequestContext.CONTEXT_OPTION);
            if (context != null) {
                // The pending flag is applied before the new task is registered, so a cancel
                // recorded while nothing was running affects this request, and later cancels reach
                // the new task.
                FetchRegistry.getInstance().applyCancelFlag(context);
                FetchRegistry.getInstance().putFetcher(context.getModelString(), new WeakReference<>(loader));
            }
            loader.load(loadRequest, new ImageDownloader.Callback() {

                @Override
                public void onFailure(Exception e) {
                    // Glide is told about the failure first; the task is then removed from the
                    // registry and the error is reported with the model, or "" when there is none.
                    Log.d(TAG, "onFailure url" + glideUrl.toStringUrl());
                    callback.onLoadFailed(e);
                    ModelLoadRequest modelLoadRequest = null;
                    if (context != null) {
                        modelLoadRequest = context.loadInfo;
                        FetchRegistry.getInstance().removeFetcher(context.getModelString());
                    }
                    Reporter.getInstance().reportError("error_network", e, (modelLoadRequest != null ? modelLoadRequest.model : ""));
                }

                @Override
                public void onCancel() {
                    // A cancelled download hands Glide null data instead of reporting a failure.
                    callback.onDataReady(null);
                    if (context != null) {
                        FetchRegistry.getInstance().removeFetcher(context.getModelString());
                    }
                }

                @Override
                public void onSuccess(StreamResult result) {
                    if (context != null) {
                        context.modelKey = loader;
                        context.onDecodeStart();
                        FetchRegistry.getInstance().removeFetcher(context.getModelString());
                    }
                    // The stream is wrapped twice, with the content length and then by the
                    // encoder; the outer stream replaces the field, so cleanup() closes the last
                    // wrapper.
                    stream = ContentLengthInputStream.obtain(result.stream, result.size);
                    decoder = new CachingStreamEncoder(bitmapPool, bitmapCache);
                    stream = decoder.encode(stream, options);
                    callback.onDataReady(stream);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Failed to load data for url", e);
            callback.onLoadFailed(e);
            RequestContext context = options.get(RequestContext.CONTEXT_OPTION);
            ModelLoadRequest modelLoadRequest = null;
            if (context != null) {
                modelLoadRequest = context.loadInfo;
                FetchRegistry.getInstance().removeFetcher(context.getModelString());
            }
            Reporter.getInstance().reportError("error_network", e, ((modelLoadRequest != null ? modelLoadRequest.model : "")));
        }
        finally {
            // The time covers only loadData's own body; callbacks that run after it returns are
            // not counted.
            Log.v(TAG, "Finished http url fetcher fetch in " + LogTime.getElapsedMillis(startTime));
        }
    }


    @Override
    public void cleanup() {
        MiscUtils.closeQuietly(stream);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came from the network, which it takes into account when
        // deciding what to cache on disk.
        return DataSource.REMOTE;
    }

    @Override
    public void cancel() {
        // loader is null until loadData has run; the context is still marked cancelled in that
        // case.
        if (null != loader) {
            loader.cancel();
        }
        RequestContext context = options.get(RequestContext.CONTEXT_OPTION);
        if (context != null) {
            context.cancelled = true;
        }
    }
}
