/*
 * Per-request state that Glide components share through the request Options under contextKey. It
 * holds the caller's flags (priority, SharpP, progressive, animation, cache use), the model and
 * callbacks attached after construction, the detected SharpP/WebP image types, and a cancel flag.
 * Each log method forwards one event to a TimeCostTracker created with the context, and
 * getLogEntries returns that tracker's summary. setModel has to run before getModel or getModelId
 * return anything.
 */
package com.tencent.thinker.imagelib.glide.options;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.Option;
import com.tencent.sharpP.SharpUtil;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.perf.PerfListener;
import com.tencent.thinker.imagelib.perf.TimeCostTracker;
import com.tencent.thinker.imagelib.glide.ModelRequest;
import com.tencent.thinker.imagelib.glide.ProgressDispatcher;
import com.tencent.thinker.imagelib.glide.loader.CacheInfo;
import com.tencent.thinker.imagelib.glide.loader.ImageCallbacks;
import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;
import com.tencent.thinker.imagelib.ImageFormatInfo;

import java.util.ArrayList;

/**
 * 加载上下文配置
 */
public class LoadContext {

    /**
     * Memory-only option with a null default, so Options.get returns null for requests that never
     * put a context, and readers must handle that.
     */
    public static final Option<LoadContext> contextKey = Option.memory("com.tencent.thinker.imagelib.context", (LoadContext) null);

    private ImageFormatInfo imageTypes;
    private Priority priority;
    private boolean skipCache = false;
    private boolean sharpEnabled;
    private boolean progressive;
    private boolean allowHardware;
    private boolean animationEnabled;
    private boolean useCache;
    private boolean onlyFromCache;
    /**
     * volatile so a cancel set on one thread is seen by loader threads that poll isCancelled.
     */
    private volatile boolean cancelled;
    private CacheInfo loader;
    private ModelRequest model;
    private ImageCallbacks.StreamCallback key;
    private ProgressDispatcher loadCallback;
    private PerfListener tracker;

    /**
     * 加载上下文配置构造器
     */
    public LoadContext(Priority priority, boolean sharpEnabled, boolean progressive,
                       boolean allowHardware, boolean animationEnabled, boolean useCache,
                       boolean onlyFromCache) {
        this.priority = priority;
        this.sharpEnabled = sharpEnabled;
        this.progressive = progressive;
        this.allowHardware = allowHardware;
        this.animationEnabled = animationEnabled;
        this.useCache = useCache;
        this.onlyFromCache = onlyFromCache;
        // Starts empty and is filled in by the Sharp/WebP type setters once headers have been
        // parsed.
        this.imageTypes = new ImageFormatInfo();
        // Each context gets its own tracker, so timing entries never mix between requests.
        this.tracker = new TimeCostTracker();
    }

    /**
     * 获取模型Request
     * @return 模型Request
     */
    public ModelRequest getModel() {
        return this.model;
    }

    /**
     * 设置模型
     * @param model 模型Request
     */
    public void setModel(final ModelRequest model) {
        this.model = model;
        // Dereferences the argument, so model must not be null here; the tracker receives the raw
        // model value.
        this.tracker.setModel(model.model);
    }

    /**
     * 获取模型id
     * @return String
     */
    public String getModelId() {
        return modelIdOf(this.model);
    }

    /**
     * 获取模型id
     * @param model 模型Request
     * @return String
     */
    public static String modelIdOf(final ModelRequest model) {
        // Returns "" unless the request, its model and its modelType are all non-null; for
        // example, a request whose modelType is null yields "" even when model is set.
        return model != null && model.model != null && model.modelType != null ? String.valueOf(model.model) : "";
    }

    /**
     * 设置模型加载回调
     * @param loadCallback 模型加载回调
     */
    public void setLoadCallback(final ProgressDispatcher loadCallback) {
        this.loadCallback = loadCallback;
    }

    /**
     * 获取模型加载回调
     * @return 模型加载回调
     */
    public ProgressDispatcher getLoadCallback() {
        return this.loadCallback;
    }

    /**
     * 获取是否启用SharpP（需系统支持）
     * @return boolean
     */
    public boolean isSharpPEnabled() {
        // True only when the caller enabled SharpP and the system reports SharpP support; either
        // one false disables it.
        return this.sharpEnabled && SharpUtil.isSysSupportSharpP();
    }

    /**
     * 获取渐近显示状态
     * @return boolean
     */
    public boolean isProgressive() {
        return this.progressive;
    }

    /**
     * 获取图片优先级
     * @return Priority
     */
    public Priority getPriority() {
        return this.priority;
    }

    /**
     * 获取动画状态
     * @return boolean
     */
    public boolean isAnimationEnabled() {
        // Also gated by the global CacheInfo.isEnabled switch, so the caller's flag alone cannot
        // turn animation on.
        return this.animationEnabled && CacheInfo.isEnabled();
    }

    /**
     * 获取取消状态
     * @return boolean
     */
    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * 设置取消状态
     * @param cancelled 取消状态
     */
    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * 获取SharpP图片类型
     * @return SharpImageType
     */
    public SharpHeaderParser.SharpImageType getSharpImageType() {
        return this.imageTypes.sharpType;
    }

    /**
     * 设置SharpP图片类型
     * @param imageType SharpImageType
     */
    public void setSharpImageType(final SharpHeaderParser.SharpImageType imageType) {
        this.imageTypes.sharpType = imageType;
    }

    /**
     * 获取Webp图片类型
     * @return WebpImageType
     */
    public WebpHeaderParser.WebpImageType getWebpImageType() {
        return this.imageTypes.webpType;
    }

    /**
     * 设置Webp图片类型
     * @param imageType WebpImageType
     */
    public void setWebpImageType(final WebpHeaderParser.WebpImageType imageType) {
        this.imageTypes.webpType = imageType;
    }

    /**
     * 设置启用跳过缓存
     * @param skip 跳过缓存标记
     * @return LoadContext
     */
    public LoadContext withSkipCache(final boolean skip) {
        // Returns this so it can be chained onto the constructor; it is independent of the
        // useCache and onlyFromCache flags.
        this.skipCache = skip;
        return this;
    }

    /**
     * 获取是否启用跳过缓存
     * @return boolean
     */
    public boolean isSkipCache() {
        return this.skipCache;
    }

    /**
     * 记录加载开始
     */
    public void logStart() {
        this.tracker.onGetImageStart();
    }

    /**
     * 记录加载结束
     * @param cause 加载错误异常
     */
    public void logError(final boolean valid, final Exception cause) {
        this.tracker.onGetImageEnd(valid, cause);
    }

    /**
     * 记录远程连接开始
     */
    public void logFirstFrame() {
        this.tracker.onRemoteSourceConnectStart();
    }

    /**
     * 记录远程连接结束
     */
    public void logLoadEnd() {
        this.tracker.onRemoteSourceConnectEnd();
    }

    /**
     * 记录远程读取开始
     */
    public void logCacheHit() {
        this.tracker.onRemoteSourceReadStart();
    }

    /**
     * 记录远程读取结束
     */
    public void logCacheMiss() {
        this.tracker.onRemoteSourceReadEnd();
    }

    /**
     * 记录编码开始
     */
    public void logDecodeEnd() {
        this.tracker.onRemoteSourceEncodeStart();
    }

    /**
     * 记录编码结束
     */
    public void logTransform() {
        this.tracker.onRemoteSourceEncodeEnd();
    }

    /**
     * 记录转码开始
     */
    public void logEncodeStart() {
        this.tracker.onRemoteSourceTranscodeStart();
    }

    /**
     * 记录转码结束
     */
    public void logEncodeEnd() {
        this.tracker.onRemoteSourceTranscodeEnd();
    }

    /**
     * 记录变换结束
     */
    public void logComplete() {
        this.tracker.onTransformEnd();
    }

    /**
     * 获取耗时记录
     * @return ArrayList<String>
     */
    public ArrayList<String> getLogEntries() {
        return this.tracker.getCostSummary();
    }

    /**
     * 获取流回调
     * @return StreamCallback
     */
    public ImageCallbacks.StreamCallback getLoaderKey() {
        return this.key;
    }

    /**
     * 设置流回调
     * @param key StreamCallback
     */
    public void setLoaderKey(final ImageCallbacks.StreamCallback key) {
        this.key = key;
    }

    /**
     * 获取缓存信息
     * @return CacheInfo
     */
    public CacheInfo getLoader() {
        return this.loader;
    }

    /**
     * 设置缓存信息
     * @param dataCache CacheInfo
     */
    public void setLoader(final CacheInfo dataCache) {
        this.loader = dataCache;
    }

    @Override
    public boolean equals(final Object other) {
        // Every instance equals every other and hashes to 0, so a context placed in Options never
        // makes the Options of two otherwise identical requests compare different.
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

}
