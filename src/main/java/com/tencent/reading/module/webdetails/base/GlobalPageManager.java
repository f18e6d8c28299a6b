/*
 * Process-wide singleton that opens one detail page ahead of time. openPage builds a
 * NewsDetailDataSource for list-type items not rendered by JS, registers it under the item id and
 * starts its load at once; removePage hands it back by id. putPage and removePage both clear the
 * map under its lock, so it holds at most one page, and any leftover is reported by logLeaks when
 * tracing is on.
 */
package com.tencent.reading.module.webdetails.base;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.newsdetail.NewsDetailDataSource;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.ItemTypeFilter;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.utils.view.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class GlobalPageManager {
    private HashMap<String, AbsPageManager> pages = new HashMap<>();

    private GlobalPageManager() {
    }

    /**
     * Runs only when BootTracer is enabled and the map is non-empty; every stored manager needs a
     * non-null item.
     */
    private void logLeaks(String id) {
        if (BootTracer.getInstance().isEnabled() && this.pages.size() > 0) {
            LogUploader.logError("GlobalPageMgr", "GlobalPageMgr size not 0! size:" + this.pages.size() + " ");
            for (Map.Entry<String, AbsPageManager> entry : this.pages.entrySet()) {
                LogUploader.logError("GlobalPageMgr", " leak pagemanager id:" + entry.getKey() + " title:" + entry.getValue().item.getTitle() + " bstract:" + entry.getValue().item.getBstract());
            }
            ToastHelper.getInstance().showPlain("GlobalPageMgr but size not 0! size:" + this.pages.size());
        }
    }

    /**
     * An empty id returns null without touching the map. Otherwise the page is removed, whatever
     * remains is logged and cleared, so a second call for the same id returns null.
     */
    public AbsPageManager removePage(String id) {
        AbsPageManager remove;
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        synchronized (this.pages) {
            remove = this.pages.remove(id);
            logLeaks(id);
            this.pages.clear();
        }
        return remove;
    }

    public void openPage(String channel, Item item, String pos, String commentId, String reportInfo, boolean forceRefresh, boolean isFullScreen, SearchStatsParams searchStatsParams) {
        // Delegates with an empty source url and no parent item.
        openPage(channel, item, pos, commentId, reportInfo, forceRefresh, isFullScreen, searchStatsParams, "", null);
    }

    public void openPage(String channel, Item item, String pos, String commentId, String reportInfo, boolean forceRefresh, boolean isFullScreen, SearchStatsParams searchStatsParams, String sourceUrl, Item parentItem) {
        if (!ItemTypeFilter.isJsRenderItem(item) && ItemTypeFilter.isListType(item)) {
            BootTracer.getInstance().isEnabled();
            // Arguments map as stand: pos to setRefer, reportInfo to setSource, commentId to
            // setChannelId, isFullScreen to setFromCache; a null bus makes the manager create its
            // own.
            AbsPageManager pageManager = new NewsDetailDataSource(new DetailRequest.Builder().setPosition(0).setSourceId(item.getId()).setItem(item).setChannel(channel).setSource(reportInfo).setRefer(pos).setChannelId(commentId).setTitle(null).setFromCache(isFullScreen).setForceRefresh(forceRefresh).setSearchStats(searchStatsParams).setDetailUrl(sourceUrl).setParentItem(parentItem).build(), null);
            getInstance().putPage(item.getId(), pageManager);
            pageManager.pause();
            BootTracer.getInstance().isEnabled();
        }
    }

    public static GlobalPageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Any previous page is logged as a leak and dropped from the map without being released here.
     */
    public void putPage(String id, AbsPageManager manager) {
        synchronized (this.pages) {
            logLeaks(id);
            this.pages.clear();
            this.pages.put(id, manager);
        }
    }

    /**
     * The holder class is initialized on first getInstance call, which the JVM makes thread-safe.
     */
    private static final class SingletonHolder {
        public static final GlobalPageManager INSTANCE = new GlobalPageManager();
    }
}
