/*
 * Serves video detail and album responses as a shared HTTP listener. A response is matched to a
 * pending Item through the request's extraInfo key. On success the data is kept in dataCache, sent
 * to the weakly held callbacks and written to disk as a DetailCache or AlbumCache, while failures
 * and cancels are reported as unsuccessful. canPreload gates preloading on a remote config flag, a
 * Wi-Fi or 4G connection, battery above 5% and more than 100 MB of free memory. Battery tracking
 * is registered on construction, dropped when the app comes to the foreground and registered again
 * when it goes to the background.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.cache.AlbumCache;
import com.tencent.reading.kkvideo.cache.DetailCache;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDetailPreloadManager implements HttpRecvListener {

    /**
     * Created lazily by getInstance and never reset.
     */
    public static VideoDetailPreloadManager instance;
    private final String flagOn = "1";									//预取开
    private final String flagOff = "0";									//预取关
    /**
     * Battery level as a fraction of 1, updated by BatteryReceiver; until the first broadcast
     * arrives it holds 0.15.
     */
    public float batteryRatio = 0.15f;									//电量比例
    /**
     * Threshold in megabytes for hasEnoughMemory.
     */
    private final int cacheLimit = 100;									//100MB
    /**
     * Items that have outstanding requests, keyed by the string the request carries as extraInfo.
     */
    private ConcurrentHashMap<String, Item> pendingItems = new ConcurrentHashMap<String, Item>();	//请求队列
    private ConcurrentHashMap<String, Object> dataCache = new ConcurrentHashMap<String, Object>();	//详情页数据Cache
    /**
     * Callbacks are held weakly, so a listener that is no longer referenced elsewhere stops
     * getting results without being removed.
     */
    private LinkedList<WeakReference<DetailCallback>> listeners = new LinkedList<WeakReference<DetailCallback>>();//(弱)引用监听
    private BroadcastReceiver foregroundReceiver;
    private BatteryReceiver batteryReceiver;
    private final float minBatteryRatio = 0.05f;
    /**
     * Keeps register and unregister idempotent, so calling either twice does nothing the second
     * time.
     */
    boolean registered;							//注册标记

    public interface DetailCallback {
        void onDetailResult(HttpTag tag, String vid, boolean success, Object data);	//返回结果data
    }

    public static VideoDetailPreloadManager getInstance() {
        if (instance == null) {
            instance = new VideoDetailPreloadManager();
        }

        return instance;
    }

    /**
     * Every new instance registers both receivers on the application context.
     */
    public VideoDetailPreloadManager() {
        registerReceivers();
        registerBatteryReceiver();
    }

    private void registerReceivers() {
        foregroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregister then register leaves exactly one battery registration while in the
                // background.
                if (intent.getAction().equals("com.tencent.reading.enter.background")) {
                    unregisterBatteryReceiver();
                    registerBatteryReceiver();
                } else if (intent.getAction().equals("com.tencent.reading.enter.forground")) {
                    // In the foreground the battery level stops updating and keeps its last value.
                    unregisterBatteryReceiver();
                }
            }
        };
        batteryReceiver = new BatteryReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.reading.enter.background");
        filter.addAction("com.tencent.reading.enter.forground");

        BroadcastHelper.registerSafely(AppGlobals.getApplication(), foregroundReceiver, filter);
    }

    private boolean isPreloadEnabled() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Preloading is on only when the remote config exists and its value equals flagOn; a
        // missing config counts as off.
        return remoteConfig != null && TextUtils.equals(remoteConfig.getMonitorVideoPreload(), flagOn);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        if (request != null) {
            // Only detail and album requests are reported; cancels with other tags are ignored.
            if (request.tag == HttpTag.KK_VIDEO_NEWS_DETAIL || request.tag == HttpTag.SPECIAL_VIDEO_LIST) {
                String extraKey = (String) request.extraInfo;
                Item item = pendingItems.get(extraKey);
                Object tag = request.tag;

                // vid is the pending item's id when the key is known, otherwise null.
                if (item != null)
                    notifyListeners(tag, item.id, false, null);
                else {
                    notifyListeners(tag, null, false, null);
                }
            }
        } else {
            notifyListeners(null, null, false, null);
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {
        if (request != null) {
            // Same handling as a cancel: only the two video tags are reported, always as
            // unsuccessful.
            if (request.tag == HttpTag.KK_VIDEO_NEWS_DETAIL || request.tag == HttpTag.SPECIAL_VIDEO_LIST) {
                String extraKey = (String) request.extraInfo;
                Item item = pendingItems.get(extraKey);
                Object tag = request.tag;

                if (item != null)
                    notifyListeners(tag, item.id, false, null);
                else {
                    notifyListeners(tag, null, false, null);
                }
            }
        } else {
            notifyListeners(null, null, false, null);
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {

        if (request != null) {
            // A detail response counts only if it is a KkVideoDetailData with kankaninfo set; any
            // other payload falls through to the failure notification below.
            if (request.tag == HttpTag.KK_VIDEO_NEWS_DETAIL) {
                if (data != null && data instanceof KkVideoDetailData) {
                    KkVideoDetailData kvData = (KkVideoDetailData) data;

                    if (kvData.kankaninfo != null) {
                        String extraKey = (String) request.extraInfo;
                        Item item = pendingItems.get(extraKey);

                        if (item != null) {
                            // The cache key is the request's extraInfo, the same key used in
                            // pendingItems.
                            dataCache.put(extraKey, data);
                            notifyListeners(request.tag, item.id, true, data);

                            //缓存详情数据
                            DetailCache detailCache = new DetailCache(item);
                            detailCache.data = kvData;
                            detailCache.resolveFiles(item);
                            detailCache.save();
                        }

                        // Returns even when the key is not pending, so a valid response for an
                        // unknown item notifies no one.
                        return;
                    }
                }
            } else if (request.tag == HttpTag.SPECIAL_VIDEO_LIST) {
                if (data != null && data instanceof KkVideoAlbum) {
                    KkVideoAlbum album = (KkVideoAlbum) data;

                    // An album counts only if it carries detail data; otherwise it falls through
                    // to the failure notification.
                    if (album.getKkVideoDetailData() != null) {
                        String extraKey = (String) request.extraInfo;
                        Item item = pendingItems.get(extraKey);

                        if (item != null) {
                            dataCache.put(extraKey, data);
                            notifyListeners(request.tag, item.id, true, data);

                            //缓存专辑数据
                            AlbumCache albumCache = new AlbumCache(item);
                            albumCache.data = album;
                            albumCache.resolveFiles(item);
                            albumCache.save();
                        }

                        return;
                    }
                }
            } else {
                // Responses with any other tag are ignored and produce no callback.
                return;
            }
            // Reached only for a detail or album request whose payload was missing or of the wrong
            // type.
            notifyListeners(request.tag, null, false, null);
        } else {
            // A null request is reported with a null tag, null vid and failure.
            notifyListeners(null, null, false, null);
        }
    }

    /**
     * 注册电池广播
     */
    public void registerBatteryReceiver() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            BroadcastHelper.registerSafely(AppGlobals.getApplication(), batteryReceiver, filter);
            registered = true;
        }
    }

    /**
     * 回调监听
     */
    public synchronized void notifyListeners(Object tag, String vid, boolean success, Object data) {
        // The cast assumes tag is an HttpTag or null, which holds for every call made in this
        // class.
        HttpTag httpTag = (HttpTag) tag;
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference<DetailCallback> ref = listeners.get(i);

                // Skips references whose callback has been collected.
                if (ref != null && ref.get() != null) {
                    ref.get().onDetailResult(httpTag, vid, success, data);
                }
            }
        }
    }

    /**
     * 外部是否可以预取
     */
    public boolean canPreload() {
        // Battery must be above 0.05, so a level truncated to 5% or less blocks preloading.
        return isPreloadEnabled() && (NetStatusReceiver.isWifi() || NetStatusReceiver.is4G())
                && batteryRatio > minBatteryRatio && hasEnoughMemory();
    }

    /**
     * 解注册电池广播
     */
    public void unregisterBatteryReceiver() {
        if (registered) {
            BroadcastHelper.unregisterSafely(AppGlobals.getApplication(), batteryReceiver);
            registered = false;
        }
    }

    /**
     * 判断可用内存是否大于100MB
     */
    public boolean hasEnoughMemory() {
        long availMem = AppUtils2.MemoryUtils.getAvailableMemory(AppGlobals.getApplication());

        // Integer division rounds down: 100.9 MB available becomes 100, which is not above the
        // limit, so this returns false.
        return availMem / (1024 * 1024) > cacheLimit;
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int level = intent.getExtras().getInt("level");
                int scale = intent.getExtras().getInt("scale");
                // level*100/scale uses integer division, so the ratio is truncated to a whole
                // percent: level 7 with scale 200 gives 700/200 = 3, so 0.03. A scale of 0 throws
                // inside the try.
                batteryRatio = level * 100 / scale / 100.0f;//电池电量比例
            } catch (Throwable e) {
                // On any failure the error is logged and batteryRatio keeps its previous value.
                LogUploader.logError("VideoDetailPreloadManager", e.getMessage());
            }
        }

    }
}
