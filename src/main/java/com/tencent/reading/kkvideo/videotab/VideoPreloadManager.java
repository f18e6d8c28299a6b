/*
 * Builds player descriptions for feed items and starts background preloading of up to four items
 * at a time through the preloader service. The shared instance held by SingletonHolder initializes
 * the player SDK and creates a PreloadScheduler when it is constructed. postTask feeds runnables
 * into that scheduler. preload instead schedules a named task on ThreadPoolHelper, which cancels
 * all current preloads before adding a new window of items. Preloading goes ahead only when the
 * detail preload manager allows it.
 */
package com.tencent.reading.kkvideo.videotab;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.video.facade.IVideoPreloaderService;
import com.tencent.reading.kkvideo.detail.VideoDetailPreloadManager;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.kkvideo.utils.PreloadScheduler;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class VideoPreloadManager {
    private Context context = AppGlobals.getApplication();
    private PreloadScheduler preloadTaskQueue;

    private static class SingletonHolder {
        public static final VideoPreloadManager instance = new VideoPreloadManager();
    }

    public static final VideoPreloadManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The player SDK is initialized before any preload work can be posted. Because the scheduler
     * is created here, postTask has a queue on every instance built through this constructor.
     */
    public VideoPreloadManager() {
        VideoPlayManager.initSdkOnce();
        this.preloadTaskQueue = new PreloadScheduler();
    }

    private boolean isPreloadEnabled() {
        return VideoDetailPreloadManager.getInstance().canPreload();
    }

    public boolean isPreloaded(String str, String str2) {
        return false;
    }

    public boolean canPreload(Item item, String str) {
        return false;
    }

    public boolean canPlay(PlayerVideoInfo playerVideoInfo, String str) {
        return false;
    }

    /**
     * The vid and play type 2 are set for every item. The URL and current definition are filled
     * only when the player capability accepts the item and a format map exists. Otherwise the
     * returned info carries no URL. When set, the URL is the first CDN URL of the format stored
     * under the preferred definition.
     */
    public PlayerVideoInfo createPlayerVideoInfo(Item item) {
        String vid = VideoItemUtils.getVid3(item);
        PlayerVideoInfo playerVideoInfo = new PlayerVideoInfo();
        playerVideoInfo.setPlayType(2);
        playerVideoInfo.setVid(vid);
        if (PlayerCapability.getInstance().canPlayItem(item)) {
            String preferredDefinition = VideoFormatUtils.getPreferredDefinition(item);
            Map<String, VideoFormatSize> formats = VideoFormatUtils.getFormatsForItem(item);
            if (formats != null) {
                playerVideoInfo.setUrl(VideoItemUtils.getFirstCdnUrl(formats.get(preferredDefinition)));
                playerVideoInfo.setCurrentDefinition(preferredDefinition);
            }
        }
        playerVideoInfo.item = item;
        return playerVideoInfo;
    }

    /**
     * Runnables go to this instance's PreloadScheduler, unlike preload, which schedules its work
     * on ThreadPoolHelper.
     */
    public void postTask(Runnable runnable) {
        if (this.preloadTaskQueue != null) {
            this.preloadTaskQueue.post(runnable);
        }
    }

    public void preload(final List<Item> list, final int startIndex) {
        // Nothing is scheduled when preloading is disabled, startIndex is negative, or the list is
        // null or empty. The list is copied, so later changes made by the caller do not alter the
        // items the background task slices.
        if (isPreloadEnabled() && startIndex >= 0 && list != null && list.size() > 0) {
            final List items = new ArrayList(list);
            ThreadPoolHelper.schedule(new NamedTask("PlayerPreLoadManager") {
                @Override
                public void run() {
                    // Cancelling every running preload first means each call replaces the previous
                    // window instead of adding to it. For example, calling with startIndex 0 and
                    // then 4 leaves only items 4 to 7 loading.
                    AppManifest.getInstance().queryService(IVideoPreloaderService.class).stopAllPreload();
                    // Preload at most four items starting from the clamped position
                    int start = Math.max(0, Math.min(startIndex, items.size() - 1));
                    // With 10 items and startIndex = 8, start is 8 and end is 10, so items 8 and 9 load; with
                    // 3 items and startIndex = 20, start clamps to 2 and one item loads.
                    int end = Math.min(start + 4, items.size());
                    if (end >= start) {
                        AppManifest.getInstance().queryService(IVideoPreloaderService.class).addPreload(items.subList(start, end));
                    }
                }
            }, 1);
        }
    }
}
