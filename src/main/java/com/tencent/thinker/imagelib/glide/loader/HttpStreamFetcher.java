/*
 * Fetches an image for one GlideUrl by handing a LoadRequest to a global StreamCallback and
 * turning its asynchronous answer into Glide's DataCallback. loadData clears the cancel mark on
 * the request's LoadContext, builds the request, and registers the callback with RequestTracker
 * under the model id. It then calls onRequest with a LoadCallback. A loaded stream is
 * length-checked and encoded before onDataReady; each outcome untracks the model id, and failures
 * also go to PerfReporter.
 */
package com.tencent.thinker.imagelib.glide.loader;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.LogTime;
import com.tencent.thinker.imagelib.ImageGlobals;
import com.tencent.thinker.imagelib.common.ByteArrayPool;
import com.tencent.thinker.imagelib.glide.ModelRequest;
import com.tencent.thinker.imagelib.glide.loader.ImageCallbacks.LoadCallback;
import com.tencent.thinker.imagelib.glide.loader.ImageCallbacks.StreamCallback;
import com.tencent.thinker.imagelib.glide.options.LoadContext;
import com.tencent.thinker.imagelib.perf.PerfReporter;
import com.tencent.thinker.imagelib.util.ImageUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class HttpStreamFetcher implements DataFetcher<InputStream> {

    private final GlideUrl model;
    private final Options options;
    /**
     * Set on each onLoaded and closed by cleanup; holds the encoded stream, not the raw one.
     */
    private InputStream stream;
    private CacheStreamEncoder streamProcessor;
    private ByteArrayPool cache;

    HttpStreamFetcher(GlideUrl model, Options options, ArrayPool pool, ByteArrayPool cache) {
        this.model = model;
        // Glide's Options.get falls back to the TIMEOUT option's default when these options don't
        // set it.
        this.timeout =  options.get(HttpGlideUrlLoader.TIMEOUT);
        this.options = options;
        this.pool = pool;
        this.cache = cache;
    }

    private final int timeout;
    private ArrayPool pool;

    @Override
    public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> dataCallback) {
        long startTime = LogTime.getLogTime();
        try {
            // Must run first: a cancel() from an earlier use of the same LoadContext would
            // otherwise still show as cancelled.
            resetCancelled();
            final LoadRequest imageRequest = buildRequest(model);

            callback = ImageGlobals.getGlide();

            final LoadContext context = options.get(LoadContext.contextKey);
            if(context != null) {
                // Consumes a cancel mark left while no callback was tracked, which turns off
                // skipCache on the context; tracking then lets RequestTracker.cancel reach this
                // callback through onAbort without keeping it alive.
                RequestTracker.getInstance().finishRequest(context);
                RequestTracker.getInstance().track(context.getModelId(), new WeakReference<StreamCallback>(callback));
            }

            callback.onRequest(imageRequest, new LoadCallback() {

                @Override
                public void onLoaded(StreamResult result) {

                    if(context != null) {
                        context.setLoaderKey(callback);
                        context.logLoadEnd();

                        RequestTracker.getInstance().untrack(context.getModelId());
                    }

                    // Wrapping with result.size makes reads fail if the stream ends short of the
                    // announced length; the encoder then gets the array pool and the shared byte
                    // cache.
                    stream = ContentLengthInputStream.obtain(result.stream, result.size);
                    streamProcessor = new CacheStreamEncoder(pool, cache);
                    stream = streamProcessor.encode(stream, options);
                    dataCallback.onDataReady(stream);

                }

                @Override
                public void onFailed(Exception e) {

                    Log.d("StreamEncoder", "onFailure url" + model.toStringUrl());

                    // Glide is told first; the model reported is the context's model, or an empty
                    // string without a context.
                    dataCallback.onLoadFailed(e);

                    ModelRequest request = null;
                    if(context != null) {
                        request = context.getModel();

                        RequestTracker.getInstance().untrack(context.getModelId());
                    }

                    PerfReporter.getInstance().reportError(
                            "error_network", e, request != null ? request.model : "");
                }

                @Override
                public void onSuccess() {

                    // Null data ends the load with nothing to decode, for the case where no stream
                    // is returned.
                    dataCallback.onDataReady(null);

                    if(context != null) {

                        RequestTracker.getInstance().untrack(context.getModelId());
                    }

                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously while building or sending the request take the same
            // path as onFailed.
            Log.d("StreamEncoder", "Failed to load data for url", e);
            dataCallback.onLoadFailed(e);

            ModelRequest request = null;

            final LoadContext context = options.get(LoadContext.contextKey);
            if(context != null) {
                request = context.getModel();

                RequestTracker.getInstance().untrack(context.getModelId());
            }
            PerfReporter.getInstance().reportError(
                    "error_network", e, request != null ? request.model : "");
        }finally {
            // The elapsed time covers only the span until onRequest returns.
            Log.v("StreamEncoder", "Finished http url fetcher fetch in " + LogTime.getElapsedMillis(startTime));
        }
    }

    private void resetCancelled() {
        final LoadContext context = options.get(LoadContext.contextKey);
        if(context != null) {
            context.setCancelled(false);
        }
    }

    /**
     * Without a LoadContext only url and timeout are set; the other fields keep their defaults
     * (false, 0, null).
     */
    private LoadRequest buildRequest(GlideUrl model) {
        final String url = model.toStringUrl();

        final LoadRequest imageRequest = new LoadRequest();
        imageRequest.url = url;
        imageRequest.timeout = timeout;

        final LoadContext context = options.get(LoadContext.contextKey);
        if(context != null) {

            // A CacheInfo is looked up only when skipCache is set; a valid one is stored on the
            // context and its cacheWidth becomes the request offset.
            if(context.isSkipCache()){
                final CacheInfo loader = ImageFileConfig.createFileInfo(url);
                if (loader.isValid()) {
                    context.setLoader(loader);
                    imageRequest.cacheHit = true;
                    imageRequest.offset = loader.cacheWidth;
                } else {
                    imageRequest.cacheHit = false;
                }
            }

            // The two allow flags are copied from isSharpPEnabled and isProgressive respectively.
            imageRequest.allowDisk = context.isSharpPEnabled();
            imageRequest.allowMemory = context.isProgressive();
            imageRequest.priority = context.getPriority();
            imageRequest.imageOptions = context;
        }

        return imageRequest;
    }

    @Override
    public void cleanup() {
        ImageUtils.closeQuietly(stream);
    }

    private StreamCallback callback;

    @Override
    public void cancel() {
        // callback is only set once loadData has run, so cancelling an unstarted fetcher just
        // marks the context.
        if(callback != null) {

            callback.onCancel();
        }

        final LoadContext context = options.get(LoadContext.contextKey);
        if(context != null) {

            context.setCancelled(true);
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came from the network, which its disk cache strategy uses
        // when deciding what to store.
        return DataSource.REMOTE;
    }
}
