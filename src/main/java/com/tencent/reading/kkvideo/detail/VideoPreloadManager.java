/*
 * Decides whether video detail data may be fetched ahead of time and passes on the outcome of
 * those fetches. canPreload combines a remote config flag, a Wi-Fi or 4G connection, the last
 * battery fraction seen by the battery receiver, and free memory. The HTTP callbacks look up the
 * queued Item by the string the request carries as extra info. They keep the response in
 * preloadResults, write it to the detail or album cache, and report it to weakly held
 * PreloadListeners. Battery tracking is registered at start, restarted when the app enters the
 * background and stopped when it returns to the foreground.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.cache.KkVideoAlbumCache;
import com.tencent.reading.kkvideo.cache.KkVideoDetailCache;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.BroadcastUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频预加载管理类
 */
public class VideoPreloadManager implements HttpCallback {

    private final String flagOn = "1";
    private final String flagOff = "0";
    /**
     * Latest battery charge as a fraction from 0 to 1, written by BatteryReceiver; it starts at
     * 0.15, so the battery check in canPreload passes before the first broadcast arrives.
     */
    private float batteryLevel = 0.15f;
    private BroadcastReceiver appStateReceiver;

    private BatteryReceiver batteryReceiver;

    /**
     * Items queued for preloading, keyed by the string each request carries as extra info; a
     * response whose key is absent is neither cached nor reported as a success.
     */
    private ConcurrentHashMap<String, Item> preloadItems = new ConcurrentHashMap<>();

    /**
     * Successful response objects (KkVideoDetailData or KkVideoAlbum), stored under the same keys
     * as preloadItems.
     */
    private ConcurrentHashMap<String, Object> preloadResults = new ConcurrentHashMap<>();

    /**
     * Held weakly, so a listener that has been garbage-collected is skipped in notifyListeners
     * rather than kept alive by this manager.
     */
    private LinkedList<WeakReference<PreloadListener>> listeners = new LinkedList<>();

    /**
     * Guards registering and unregistering batteryReceiver, so each happens at most once per state
     * change and the same receiver is never registered twice.
     */
    boolean receiverRegistered = false;

    private final int minAvailableMemoryMb = 100;

    private final float minBatteryLevel = 0.05f;

    /**
     * Reads the remote config through the service registry; preloading counts as enabled only when
     * the video preload value equals "1", and a missing config counts as disabled.
     */
    private boolean isPreloadConfigEnabled() {
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        return remoteConfigV2 != null && TextUtils.equals(remoteConfigV2.getMonitorVideoPreload(), "1");
    }

    public interface PreloadListener {
        void onPreloadResult(HttpTag httpTag, String str, boolean z, Object obj);
    }

    /**
     * createAppStateReceiver must run before init, because init registers appStateReceiver and
     * would otherwise hand a null receiver to the broadcast registration.
     */
    public VideoPreloadManager() {
        createAppStateReceiver();
        init();
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static VideoPreloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoPreloadManager();
        }
        return sInstance;
    }

    public boolean canPreload() {
        // All four gates must pass: the config flag, Wi-Fi or 4G, battery above 5 percent, and
        // more than 100 MB free; for example, a battery level of 0.04 blocks preloading even on
        // Wi-Fi.
        return isPreloadConfigEnabled() && (NetStatusReceiver.isWifi() || NetStatusReceiver.is4G()) && this.batteryLevel > 0.05f && hasEnoughMemory();
    }

    public boolean hasEnoughMemory() {
        // Available bytes are divided by 1048576 with integer division to get whole megabytes, so
        // 100.9 MB truncates to 100 and fails the strict greater-than check.
        return InitAppUtils.DeviceDiagnostics.getAvailableMemory(AppGlobals.getApplication()) / 1048576 > 100;
    }

    private void createAppStateReceiver() {
        this.appStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Entering the background unregisters and then registers the battery receiver,
                // which restarts tracking and keeps receiverRegistered consistent; returning to
                // the foreground only unregisters it.
                if (intent.getAction().equals("com.tencent.reading.enter.background")) {
                    VideoPreloadManager.this.unregisterBatteryReceiver();
                    VideoPreloadManager.this.registerBatteryReceiver();
                } else if (intent.getAction().equals("com.tencent.reading.enter.forground")) {
                    VideoPreloadManager.this.unregisterBatteryReceiver();
                }
            }
        };
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
        // A null request cannot be matched to a tag or an item, so listeners get a failure with a
        // null tag.
        if (httpRequest3 != null) {
            if (httpRequest3.getTag() == HttpTag.KK_VIDEO_NEWS_DETAIL) {
                if (obj != null && obj instanceof KkVideoDetailData) {
                    KkVideoDetailData kkvideoDetailData = (KkVideoDetailData) obj;
                    if (kkvideoDetailData.kankaninfo != null) {
                        // The extra info is the preloadItems key; a matching item means this
                        // manager queued the request.
                        String str = (String) httpRequest3.getExtraInfo();
                        Item item = this.preloadItems.get(str);
                        if (item != null) {
                            // The result is stored and listeners are notified before the cache is
                            // written, so they get the data ahead of the save.
                            this.preloadResults.put(str, obj);
                            notifyListeners(httpRequest3.getTag(), item.id, true, obj);
                            KkVideoDetailCache kkVideoDetailCache = new KkVideoDetailCache(item);
                            kkVideoDetailCache.setData(kkvideoDetailData);
                            kkVideoDetailCache.setItem(item);
                            kkVideoDetailCache.save();
                        }
                        // Valid data whose key has no queued item ends here, and no listener is
                        // notified.
                        return;
                    }
                }
                // A response of the wrong type, or one without kankaninfo, is reported as a
                // failure with no item id.
                notifyListeners(httpRequest3.getTag(), null, false, null);
            } else if (httpRequest3.getTag() == HttpTag.SPECIAL_VIDEO_LIST) {
                if (obj != null && obj instanceof KkVideoAlbum) {
                    KkVideoAlbum kkVideoAlbum = (KkVideoAlbum) obj;
                    // An album counts as usable only when it carries detail data; otherwise
                    // control falls through to the failure notification below.
                    if (kkVideoAlbum.getKkVideoDetailData() != null) {
                        String str2 = (String) httpRequest3.getExtraInfo();
                        Item item2 = this.preloadItems.get(str2);
                        if (item2 != null) {
                            this.preloadResults.put(str2, obj);
                            notifyListeners(httpRequest3.getTag(), item2.id, true, obj);
                            KkVideoAlbumCache kkVideoAlbumCache = new KkVideoAlbumCache(item2);
                            kkVideoAlbumCache.setData(kkVideoAlbum);
                            kkVideoAlbumCache.setItem(item2);
                            kkVideoAlbumCache.save();
                        }
                        return;
                    }
                }
                notifyListeners(httpRequest3.getTag(), null, false, null);
            }
        } else {
            notifyListeners(null, null, false, null);
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str) {
        if (httpRequest3 != null) {
            // Only the two preload tags are reported, and errors for other tags are dropped; the
            // item id is included when its key is still queued.
            if (httpRequest3.getTag() == HttpTag.KK_VIDEO_NEWS_DETAIL || httpRequest3.getTag() == HttpTag.SPECIAL_VIDEO_LIST) {
                String str2 = (String) httpRequest3.getExtraInfo();
                Item item = this.preloadItems.get(str2);
                if (item != null) {
                    notifyListeners(httpRequest3.getTag(), item.id, false, null);
                } else {
                    notifyListeners(httpRequest3.getTag(), null, false, null);
                }
            }
        } else {
            notifyListeners(null, null, false, null);
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
        if (httpRequest3 != null) {
            // A cancellation is reported the same way as an error: as a failure, with the item id
            // when the key is known.
            if (httpRequest3.getTag() == HttpTag.KK_VIDEO_NEWS_DETAIL || httpRequest3.getTag() == HttpTag.SPECIAL_VIDEO_LIST) {
                String str = (String) httpRequest3.getExtraInfo();
                Item item = this.preloadItems.get(str);
                if (item != null) {
                    notifyListeners(httpRequest3.getTag(), item.id, false, null);
                } else {
                    notifyListeners(httpRequest3.getTag(), null, false, null);
                }
            }
        } else {
            notifyListeners(null, null, false, null);
        }
    }

    private class BatteryReceiver extends BroadcastReceiver {
        private BatteryReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // battery level as a fraction of full charge
            VideoPreloadManager.this.batteryLevel = (((float) ((intent.getExtras().getInt("level") * 100) / intent.getExtras().getInt("scale"))) * 1.0f) / 100.0f;
        }
    }

    public void registerBatteryReceiver() {
        if (!this.receiverRegistered) {
            BroadcastUtils.registerReceiver(AppGlobals.getApplication(), this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            this.receiverRegistered = true;
        }
    }

    public void unregisterBatteryReceiver() {
        if (this.receiverRegistered) {
            BroadcastUtils.unregisterReceiver(AppGlobals.getApplication(), this.batteryReceiver);
            this.receiverRegistered = false;
        }
    }

    private void init() {
        this.batteryReceiver = new BatteryReceiver();
        registerAppStateReceiver();
        registerBatteryReceiver();
    }

    private void registerAppStateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.reading.enter.background");
        intentFilter.addAction("com.tencent.reading.enter.forground");
        BroadcastUtils.registerReceiver(AppGlobals.getApplication(), this.appStateReceiver, intentFilter);
    }

    /**
     * Synchronized on this manager, so concurrent HTTP callbacks notify one at a time; the tag
     * arrives as an Object and is cast to HttpTag, so callers must pass an HttpTag or null.
     */
    public synchronized void notifyListeners(Object obj, String str, boolean z, Object obj2) {
        HttpTag httpTag = (HttpTag) obj;
        if (this.listeners != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                WeakReference<PreloadListener> reference = this.listeners.get(i);
                // Cleared references are skipped but left in the list.
                if (reference != null && reference.get() != null) {
                    reference.get().onPreloadResult(httpTag, str, z, obj2);
                }
            }
        }
    }

    /**
     * Holds the instance that getInstance creates on its first call.
     */
    public static VideoPreloadManager sInstance;
}
