/*
 * Preloads video data ahead of playback for a list of feed items, throttled by a queue size from
 * PreloadConfig and a cap on admissions from remote config. startPreload copies the list and, on a
 * pool thread, either hands up to four items to the preloader service, or resets state and walks
 * the pending items from the given index, sending each admitted item to the TVK cache controller,
 * or does both. The controller calls back into this class on success or failure; each callback
 * removes the queue entry and resumes the walk, so the queue refills as preloads finish. Listeners
 * are notified on the main thread through a weak reference.
 */
package com.tencent.reading.kkvideo.videotab;

import com.tencent.reading.config2.video.VideoConfigHolder;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.mediaplayer.wrapper.MediaPlayerFactory;
import com.tencent.reading.bixin.video.autoplay.VideoCoverUtil;
import com.tencent.reading.bixin.video.autoplay.VideoTimeCache;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkcontext.video.facade.IVideoPreloaderService;
import com.tencent.reading.kkvideo.detail.VideoDetailPreloadManager;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.utils.PreloadScheduler;
import com.tencent.reading.kkvideo.utils.VideoDefinitionHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.core.video.preload.PreloadConfig;
import com.tencent.thinker.framework.core.video.legacy.player.PlayerSelector;
import com.tencent.thinker.framework.core.video.legacy.cache.CacheController;
import com.tencent.thinker.framework.core.video.legacy.cache.TvkCacheController;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯视频播放器预加载相关任务
 */
@Deprecated
public class KkVideoPreloadManager implements NetStatusReceiver.StatusListener, CacheController.PreloadCallback {

    /**
     * 初始化的时候是0，加载过后就加1
     */
    private int preloadCount = 0;
    /**
     * Held weakly so the process-wide singleton does not keep the listener alive; once it is
     * collected, notifications are silently dropped.
     */
    private WeakReference<PreloadListener> listenerRef;
    /**
     * Only postTask uses this scheduler; the preload walk itself runs on ThreadPoolHelper threads
     * and controller callbacks.
     */
    private PreloadScheduler taskExecutor;
    private Context context;

    /**
     * 待加载Item的位置
     */
    private int pendingIndex = 0;
    /**
     * Private copy of the last list passed to startPreload; pendingIndex is the next position in
     * it that the walk will visit.
     */
    private List<Item> pendingItems;
    /**
     * In-flight preloads keyed by vid and definition; its size is bounded by getMaxQueueSize, and
     * a callback removing an entry frees a slot for the walk.
     */
    private List<PreloadInfo> preloadQueue;

    private CopyOnWriteArrayList<PreloadInfo> preloadInfoList = new CopyOnWriteArrayList<>();
    /**
     * 腾讯视频的加载器
     */
    private CacheController playerCache;
    private PreloadConfig preloadConfig;

    public interface PreloadListener {
        void onPreloadSuccess(PreloadInfo info);

        void onPreloadFailed(PreloadInfo info);

        void onItemAddToPreloadQueue(Item item);
    }

    /**
     * Registers this instance as the controller's preload callback so onPreloadSuccess2,
     * onPreloadFailed2 and onCgiPreloadSuccess come back here, and as a network listener so loss
     * of connectivity stops caching.
     */
    public KkVideoPreloadManager() {
        context = AppGlobals.getApplication();
        VideoPlayManager.initSdkOnce();
        NetStatusReceiver.getInstance().addListener(this);
        playerCache = new TvkCacheController(MediaPlayerFactory.getProxyFactoryInstance().getCacheMgr(context));
        playerCache.setPreloadCallback(KkVideoPreloadManager.this);
        taskExecutor = new PreloadScheduler();
        preloadQueue = new ArrayList<>();
        preloadConfig = new PreloadConfig();
        NetStatusReceiver.getInstance().addListener(this);
    }

    public static final KkVideoPreloadManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is built on the first getInstance call; JVM class initialization makes that
     * construction happen once across threads.
     */
    private static class SingletonHolder {
        private static final KkVideoPreloadManager instance = new KkVideoPreloadManager();
    }

    public void setListener(PreloadListener listener) {
        listenerRef = new WeakReference<PreloadListener>(listener);
    }

    public class PreloadInfo {
        public String definition;
        public String vid;
        public String json;

        public PreloadInfo(String definition, String vid) {
            this(definition, vid, null);
        }

        public PreloadInfo(String definition, String vid, String json) {
            this.definition = definition;
            this.vid = vid;
            this.json = json;
        }
    }

    private boolean isPreloadEnabled() {
        return VideoDetailPreloadManager.getInstance().canPreload();
    }

    /**
     * Returns silently when preloading is disabled, the index is negative, or the list is null or
     * empty.
     */
    public void startPreload(final List<Item> items, final int index) {
        if (!isPreloadEnabled()) {
            return;
        }

        if (index < 0) {
            return;
        }

        if (items == null || items.size() <= 0) {
            return;
        }

        // copy一份
        final List<Item> tempItemList = new ArrayList<Item>(items);

        ThreadPoolHelper.execute(new NamedTask("PlayerPreLoadManager") {
            @Override
            public void run() {
                boolean _isVodSuperPlayer = PlayerSelector.getInstance().isVodSuperPlayer();
                boolean _isLiveSuperPlayer = PlayerSelector.getInstance().isLiveSuperPlayer();
                // If both players report true, only the service path runs; if neither does, only
                // the local walk runs; if exactly one does, both run.
                boolean b = _isVodSuperPlayer || _isLiveSuperPlayer;

                boolean b2 = _isVodSuperPlayer && _isLiveSuperPlayer;
                if (b) {
                    IVideoPreloaderService videoPreloadService = AppManifest.getInstance().queryService(IVideoPreloaderService.class);
                    videoPreloadService.stopAllPreload();
                    // Clamps the window to the list. Example: index 10 with 6 items gives
                    // realIndex 5 and end min(9, 6) = 6, so one item; index 0 with 10 items gives
                    // items 0 to 3.
                    int realIndex = Math.max(0, Math.min(index, tempItemList.size() - 1));
                    int realNebulaCount = Math.min(realIndex + 4, tempItemList.size());
                    if (realNebulaCount >= realIndex) {
                        videoPreloadService.addPreload(tempItemList.subList(realIndex, realNebulaCount));
                    }
                }

                // preloadCount returns to 0 so the remote-config quota restarts on every call. The
                // local walk uses the unclamped index, so an index past the end queues nothing.
                if (!b2) {
                    preloadCount = 0;
                    resetPreloadState();
                    setPendingItems(tempItemList, index);
                    preloadPendingItems();
                }
            }
        }, 1);
    }

    /**
     * Clears queued entries and pending items, then stops the controller's current caching so a
     * new list starts from a clean state.
     */
    private synchronized void resetPreloadState() {
        if (preloadQueue != null) {
            preloadQueue.clear();
        }
        pendingIndex = 0;
        if (pendingItems != null) {
            pendingItems.clear();
        }
        cancelPreload();
    }

    private synchronized void setPendingItems(List<Item> items, int index) {
        pendingIndex = index;
        pendingItems = new ArrayList<Item>(items);
    }

    /**
     * Stops at the first point where the queue is full or the quota is spent. pendingIndex
     * advances for every visited item, including ones addToPreloadQueue rejects, so rejected items
     * are not revisited. Example: with a max queue of 2, items 0 and 1 fill it; when 0 completes,
     * the callback reruns this and it resumes at item 2.
     */
    private synchronized void preloadPendingItems() {
        if (pendingItems != null) {
            for (int i = pendingIndex; i < pendingItems.size(); i++) {
                if (isQueueNotFull() && hasRemainingQuota()) {
                    tryPreload(pendingItems.get(i));
                    pendingIndex++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 排队队列是否未满
     */
    private boolean isQueueNotFull() {
        // A null queue counts as full, which stops the walk.
        return preloadQueue != null && preloadQueue.size() < getMaxQueueSize();
    }

    /**
     * 检查剩余容量 避免额外加载
     */
    private boolean hasRemainingQuota() {
        // Read on every check. A missing config yields false, so nothing more is admitted.
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        if (config != null) {
            int videoPreloadMaxSize = VideoConfigHolder.getVideoConfig(config).getVideoPreloadMaxSize();
            // Example: with a configured maximum of 3, the fourth admission after startPreload is
            // refused until the next startPreload resets the count.
            if (preloadCount < videoPreloadMaxSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * 尝试加载 需要检查先
     */
    private void tryPreload(Item item) {
        // Only items that were admitted to the queue are actually sent to the controller.
        if (addToPreloadQueue(item)) {
            doPreload(item);
        }
    }

    public boolean addToPreloadQueue(Item item) {
        // Synchronizes on the queue list object itself rather than on this instance.
        synchronized (preloadQueue) {
            // Only items accepted by VideoItemUtils.isSpecialArticle and carrying a non-empty vid
            // can be queued.
            if (!VideoItemUtils.isSpecialArticle(item)) {
                return false;
            }
            String vid = VideoItemUtils.getVid3(item);
            if (TextUtils.isEmpty(vid)) {
                return false;
            }
            String definition = VideoDefinitionHelper.getDefinitionForItem(item);
            // An identical vid and definition already in flight is rejected. The "auto" definition
            // never matches, so such entries are never deduplicated.
            if (containsPreloadInfo(preloadQueue, vid, definition)) {
                return false;
            }
            // Posted before the cache checks, so the listener hears about items that are then
            // rejected as already cached.
            if (listenerRef != null) {
                final PreloadListener listener = listenerRef.get();
                if (listener != null) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onItemAddToPreloadQueue(item);
                        }
                    });
                }
            }
            PlayerVideoInfo info = createPlayerVideoInfo(item);
            String cachePath = getCachePath(info, definition);
            boolean isCached = isCached(info, definition);
            // The path returned by getCachePath is what isItemCached receives as its definition
            // argument.
            boolean isItemCached = isItemCached(item, cachePath);

            // The item is skipped only when both checks report it cached. Otherwise the count is
            // incremented before the entry is added, and getCacheDuration later reads that count.
            if (isCached && isItemCached) {
                // 缓存了
                return false;
            } else {
                preloadCount++;
            }

            PreloadInfo preloadINfo = new PreloadInfo(definition, vid);
            preloadQueue.add(preloadINfo);
            return true;
        }
    }

    /**
     * Recomputes the definition from the item. Retry info is attached only for items the player
     * selector supports, and the video info carries the cache_duration setting.
     */
    private void doPreload(Item item) {
        String definition = VideoDefinitionHelper.getDefinitionForItem(item);
        VideoUserInfo userInfo = buildVideoUserInfo();
        PlayerVideoInfo playerVideoInfo = createPreloadVideoInfo(item);
        if (PlayerSelector.getInstance().isSupportedItem(item)) {
            playerVideoInfo.setRetryInfo(VideoPlayManager.buildRetryInfo(definition, item));
        }
        playerCache.preloadVideo(context, userInfo, playerVideoInfo, definition);
    }

    public static boolean containsPreloadInfo(List<PreloadInfo> preloadList, String vid, String definition) {
        // "auto" short-circuits to false before the list is scanned, whatever it contains.
        if (TextUtils.equals(definition, "auto")) {
            return false;
        }
        if (preloadList != null && preloadList.size() > 0) {
            for (PreloadInfo info : preloadList) {
                if (info != null && TextUtils.equals(info.vid, vid) && TextUtils.equals(info.definition, definition)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void cancelPreload() {
        if (playerCache != null) {
            playerCache.stopCache();
        }
    }

    /**
     * The URL and current definition are filled only when the selector supports the item and a
     * format map exists; otherwise the info carries just the vid, play type and item.
     */
    public PlayerVideoInfo createPlayerVideoInfo(Item item) {
        String vid = VideoItemUtils.getVid3(item);
        PlayerVideoInfo info = new PlayerVideoInfo();
        info.setPlayType(2);
        info.setVid(vid);
        if (PlayerSelector.getInstance().isSupportedItem(item)) {
            String definition = VideoDefinitionHelper.getDefinitionForItem(item);
            Map<String, VideoFormatSize> map = VideoDefinitionHelper.getVideoFormatMap(item);
            if (map != null) {
                info.setUrl(VideoItemUtils.getFirstCdnUrl(map.get(definition)));
                info.setCurrentDefinition(definition);
            }
        }
        info.item = item;
        return info;
    }

    /**
     * 预加载用的视频信息，带缓存时长配置
     */
    private PlayerVideoInfo createPreloadVideoInfo(Item item) {
        PlayerVideoInfo info = createPlayerVideoInfo(item);
        // After the increment in addToPreloadQueue, preloadCount - 1 is the zero-based admission
        // order: the first admitted item gets getDurationForCount(0), the second gets
        // getDurationForCount(1).
        info.setConfigMap("cache_duration", getCacheDuration() + "");
        return info;
    }

    /**
     * A WeChat account's getUin value goes into wx_openID; QQ, phone and Huawei accounts put it
     * into uin. The unused field, or both when the user matches none of these, is set to an empty
     * string.
     */
    public VideoUserInfo buildVideoUserInfo() {
        VideoUserInfo videoUserInfo = new VideoUserInfo();
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info instanceof QQUserInfo) {
            videoUserInfo.setUin(info.getUin());
            videoUserInfo.setWx_openID("");
        } else if (info instanceof WXUserInfo) {
            videoUserInfo.setWx_openID(info.getUin());
            videoUserInfo.setUin("");
        } else if (info instanceof PhoneUserInfo) {
            videoUserInfo.setUin(info.getUin());
            videoUserInfo.setWx_openID("");
        } else if (info instanceof HuaWeiUserInfo) {
            videoUserInfo.setUin(info.getUin());
            videoUserInfo.setWx_openID("");
        } else {
            videoUserInfo.setWx_openID("");
            videoUserInfo.setUin("");
        }
        return videoUserInfo;
    }

    public void postTask(Runnable task) {
        if (taskExecutor != null) {
            taskExecutor.post(task);
        }
    }

    public boolean isCached(PlayerVideoInfo info, String definition) {
        return playerCache.isCgiCached(context, "", info, definition);
    }

    public void removeCgiCache(Context context, PlayerVideoInfo info, String definition) {
        playerCache.removeCgiCache(context, info, definition);
    }

    public String getCachePath(PlayerVideoInfo info, String definition) {
        return playerCache.getRealDefinition(context, "", info, definition);
    }

    public boolean isFullyCached(PlayerVideoInfo info, String definition) {
        // Counts only a full cache; isItemCached and isCachedByVid also accept a partial preload.
        return "cached_full".equals(getCacheStatus(info, definition));
    }

    public boolean isItemCached(Item item, String definition) {
        PlayerVideoInfo info = createPlayerVideoInfo(item);
        String state = getCacheStatus(info, definition);
        return TextUtils.equals(state, "cached_full") || TextUtils.equals(state, "cached_preload");
    }

    public boolean isCachedByVid(String vid, String definition) {
        String state = getCacheStatusByVid(vid, definition);
        return TextUtils.equals(state, "cached_full") || TextUtils.equals(state, "cached_preload");
    }

    /**
     * 检查视频是否被缓存
     */
    private String getCacheStatus(PlayerVideoInfo info, String definition) {
        // Maps the controller's state code to a status string; any code outside 0 to 2 is treated
        // the same as no cache.
        switch (playerCache.getCachedState(context, "", info, definition)) {
            case 0:
                return "no_cache";
            case 1:
                return "cached_preload";
            case 2:
                return "cached_full";
            default:
                return "no_cache";
        }
    }

    private String getCacheStatusByVid(String vid, String definition) {
        // Looks the entry up by vid with a null info, whereas getCacheStatus passes an empty vid
        // and the full info.
        switch (playerCache.getCachedState(context, vid, null, definition)) {
            case 0:
                return "no_cache";
            case 1:
                return "cached_preload";
            case 2:
                return "cached_full";
            default:
                return "no_cache";
        }
    }

    /**
     * 增加打点
     */
    @Override
    public void onPreloadSuccess2(String s, final String definition, final String json) {
        final String vid = s;
        // Closes the preload timing span opened in onCgiPreloadSuccess.
        VideoTimeCache.getInstance().markEndTime("preload", vid);
        VideoReporter.reportPreloadResult("0", vid, json, "ok");
        // 清空状态
        removePreloadInfo(vid, definition);
        // 尝试继续加载
        preloadPendingItems();
        if (listenerRef != null) {
            final PreloadListener listener = listenerRef.get();
            if (listener != null) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPreloadSuccess(new PreloadInfo(definition, vid, json));
                    }
                });
            }
        }
        // Only debuggable builds parse the JSON to record the preloaded offset; malformed JSON is
        // printed and skipped without affecting the cover load after it.
        if (MobileUtil.isDebuggable()) {
            try {
                JSONObject obj = new JSONObject(json);
                int offset = obj.optInt("offset");
                VideoTimeCache.getInstance().recordCount("preload_size", vid, offset);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        VideoCoverUtil.getInstance().loadCover(vid, definition, json);
    }

    /**
     * Matches on vid alone and removes only the first matching entry; the definition argument is
     * not compared.
     */
    private synchronized void removePreloadInfo(String vid, String definition) {
        if (preloadQueue != null && preloadQueue.size() > 0) {
            Iterator<PreloadInfo> iterator = preloadQueue.iterator();
            while (iterator.hasNext()) {
                PreloadInfo info = iterator.next();
                if (info != null && TextUtils.equals(info.vid, vid)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @Override
    public void onPreloadFailed2(final String vid, int errorCode, String errorMsg, final String definition) {
        // Mirrors the success path: the entry is removed and the walk resumed before reporting,
        // with the error code sent as a string.
        UploadLogManager.error("KkPlayerPreLoadManager", "onPreLoadFailed vid = " + vid + " error = " + errorCode + " " + errorMsg);
        // 清空状态
        removePreloadInfo(vid, definition);
        // 尝试继续加载
        preloadPendingItems();
        VideoReporter.reportPreloadResult("1", vid, errorMsg, errorCode + "");
        if (listenerRef != null) {
            final PreloadListener listener = listenerRef.get();
            if (listener != null) {
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPreloadFailed(new PreloadInfo(definition, vid));
                    }
                });
            }
        }
    }

    private int getMaxQueueSize() {
        return preloadConfig.getMaxQueueSize();
    }

    private int getCacheDuration() {
        return preloadConfig.getDurationForCount(preloadCount - 1);
    }

    @Override
    public void onStatusChanged(int originStatus, int currentStatus, int originSubStatus, int currentSubStatus) {
        // Only loss of network cancels caching; regaining it does not restart the walk, which
        // waits for the next startPreload.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            cancelPreload();
        }
    }

    @Override
    public void onCgiPreloadSuccess(String vid, String definition) {
        // The end of the CGI step marks the start of the preload span that onPreloadSuccess2
        // closes.
        VideoTimeCache.getInstance().markStartTime("preload", vid);
        VideoTimeCache.getInstance().markEndTime("cgi", vid);
    }

}
