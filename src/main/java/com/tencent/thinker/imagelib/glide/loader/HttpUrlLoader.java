/*
 * Builds a Glide LoadData whose fetcher is an HttpStreamFetcher for each GlideUrl. Loaders made by
 * one Factory share its ArrayPool, a 10 MiB ByteArrayPool and a 500-entry ModelCache, so equal
 * urls map to one cached GlideUrl instance and all fetchers draw on the same byte cache.
 */
package com.tencent.thinker.imagelib.glide.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.tencent.thinker.imagelib.common.ByteArrayPool;

import java.io.InputStream;

public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final ModelCache<GlideUrl, GlideUrl> modelCache;
    private ArrayPool pool;
    private ByteArrayPool cache;

    /**
     * The default factory for {@link HttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final ModelCache<GlideUrl, GlideUrl> modelCache;
        private ArrayPool pool;
        private final ByteArrayPool cache;

        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes, the size handed to the shared ByteArrayPool.
         */
        final int maxBytes = 10 * 1024 * 1024;

        public Factory(ArrayPool pool) {

            cache = new ByteArrayPool(maxBytes);
            modelCache = new ModelCache<>(500);
            this.pool = pool;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {

            return new HttpUrlLoader(modelCache, pool, cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

    }

    public HttpUrlLoader(){

        // With no arguments the model cache is skipped and fetchers receive a null pool and cache.
        this(null, null, null);
    }

    /**
     * @param modelCache A cache for associating urls with {@link GlideUrl GlideUrls}.
     */
    public HttpUrlLoader(
            ModelCache<GlideUrl, GlideUrl> modelCache,
            ArrayPool pool, ByteArrayPool cache) {
        this.modelCache = modelCache;
        this.pool = pool;
        this.cache = cache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {

        GlideUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0 so the cache keys on the url alone; on a miss the
            // model itself is stored and used.
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }

        return new ModelLoader.LoadData<>(url, new HttpStreamFetcher(url, options, pool, cache));
    }

    @Override
    public boolean handles(GlideUrl glideUrl) {
        return true;
    }
}
