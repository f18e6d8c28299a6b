/*
 * Carries per-request state through Glide as a memory-only option: cache flags, priority,
 * cancellation, load info, detected WebP and SharpP image types, and a timing tracker. Lifecycle
 * hooks forward to the tracker, and getPerformanceLogs returns its summary. equals and hashCode
 * make every context alike, so attaching one never splits caching.
 */
package com.tencent.thinker.imagelib.glide.request;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.Option;
import com.tencent.sharpP.SharpUtil;
import com.tencent.thinker.imagelib.ImageFormatInfo;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.glide.ModelLoadRequest;
import com.tencent.thinker.imagelib.glide.ProgressDispatcher;
import com.tencent.thinker.imagelib.glide.loader.CacheInfo;
import com.tencent.thinker.imagelib.glide.loader.ImageDataLoader;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;
import com.tencent.thinker.imagelib.performance.PerformanceTracker;
import com.tencent.thinker.imagelib.performance.TimeCostTracker;

import java.util.ArrayList;

public class RequestContext {

    /**
     * Memory-only option with a null default, so options.get returns null when no context was
     * attached; readers such as the encoder must handle that.
     */
    public static final Option<RequestContext> CONTEXT_OPTION =
            Option.memory("com.tencent.thinker.imagelib.context", null);

    public ModelLoadRequest loadInfo;
    public ProgressDispatcher options;
    public Priority priority;
    /**
     * Volatile so a cancel set on one thread is seen by loading threads without locking.
     */
    public volatile boolean cancelled;
    public CacheInfo modelKey;

    public boolean memoryCacheable;
    public boolean diskCacheable;
    public boolean onlyRetrieveFromCache;
    public boolean thumbnail;
    public boolean preload;
    public ImageDataLoader.LoadTask loader;

    private ImageFormatInfo formatHolder;
    private PerformanceTracker performanceTracker;

    private boolean webpEnabled;
    private boolean sharpPEnabled;


    public RequestContext(Priority priority, boolean sharpPEnabled, boolean memoryCacheable, boolean diskCacheable, boolean webpEnabled, boolean thumbnail, boolean preload) {
        this.priority = priority;
        this.sharpPEnabled = sharpPEnabled;
        this.memoryCacheable = memoryCacheable;
        this.diskCacheable = diskCacheable;
        this.webpEnabled = webpEnabled;
        this.thumbnail = thumbnail;
        this.preload = preload;

        // One format holder per request backs the Sharp and WebP type accessors below.
        formatHolder = new ImageFormatInfo();
        performanceTracker = new TimeCostTracker();
    }

    public SharpHeaderParser.SharpImageType getSharpImageType() {
        return formatHolder.sharpType;
    }

    public void setSharpImageType(SharpHeaderParser.SharpImageType type) {
        formatHolder.sharpType = type;
    }

    public WebpHeaderParser.WebpImageType getWebpImageType() {
        return formatHolder.webpType;
    }

    public void setWebpImageType(WebpHeaderParser.WebpImageType type) {
        formatHolder.webpType = type;
    }

    public boolean isSharpPEnabled() {
        // True only when the request enabled SharpP and the system reports support for it.
        return sharpPEnabled && SharpUtil.isSysSupportSharpP();
    }

    public boolean isWebpSupported() {
        // Requires both the request flag and the global CacheInfo switch.
        return webpEnabled && CacheInfo.isEnabled();
    }

    public void setLoadInfo(ModelLoadRequest loadInfo) {
        this.loadInfo = loadInfo;
        // loadInfo must be non-null, since its model is read straight away.
        performanceTracker.setModel(loadInfo.model);
    }

    public String getModelString() {
        return toModelString(loadInfo);
    }

    public static String toModelString(ModelLoadRequest loadInfo) {
        // Returns an empty string unless the load info, its model and its loader are all non-null.
        String modelStr = "";
        if (loadInfo != null && loadInfo.model != null && loadInfo.loader != null) {
            modelStr = String.valueOf(loadInfo.model);
        }
        return modelStr;
    }

    public void resetPerformance() {
        performanceTracker.onGetImageStart();
    }

    public ArrayList<String> getPerformanceLogs() {
        return performanceTracker.getCostSummary();
    }

    public void recordError(boolean onlyCache, Exception e) {
        performanceTracker.onGetImageEnd(onlyCache, e);
    }

    /**
     * Each hook forwards to exactly one tracker method whose name differs from the hook's; the
     * mapping here, not the hook names, decides which tracker phase is recorded.
     */
    public void onLoadStart() {
        performanceTracker.onRemoteSourceConnectStart();
    }

    public void onDecodeStart() {
        performanceTracker.onRemoteSourceConnectEnd();
    }

    public void onDecodeEnd() {
        performanceTracker.onRemoteSourceReadStart();
    }

    public void onEncodeStart() {
        performanceTracker.onRemoteSourceReadEnd();
    }

    public void onEncodeEnd() {
        performanceTracker.onRemoteSourceEncodeStart();
    }

    public void onLoadEnd() {
        performanceTracker.onRemoteSourceEncodeEnd();
    }

    public void onSourceStart() {
        performanceTracker.onRemoteSourceTranscodeStart();
    }

    public void onSourceEnd() {
        performanceTracker.onRemoteSourceTranscodeEnd();
    }

    public void onReportStart() {
        performanceTracker.onTransformEnd();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public RequestContext setOnlyRetrieveFromCache(boolean onlyCache) {
        onlyRetrieveFromCache = onlyCache;
        return this;
    }

    // All contexts are treated as equal, so the option does not alter request keys.
    @Override
    public boolean equals(Object obj) {
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps the hashCode contract consistent with the always-true equals.
        return 0;
    }
}
