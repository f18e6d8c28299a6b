/*
 * Process-wide singleton that holds the PageManager of the page being opened, keyed by item id,
 * and starts its load. The map is kept to one entry: putPage and removePage both clear it, and
 * before clearing, checkLeak logs and toasts any entries still present when BootStartup is
 * enabled. openPage builds params for list-type items that are not JS-rendered, registers a
 * NewsDetailCacheLoader for them and calls refresh on it.
 */
package com.tencent.reading.module.webdetails.data;

import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.data.news.NewsDetailCacheLoader;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.ItemTypeFilter;
import com.tencent.reading.utils.boot.BootStartup;
import com.tencent.reading.utils.ui.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 上层单例引用，PageManager生命周期管理
 */
public class GlobalPageManager {

    /**
     * Guarded by its own monitor; each write clears it, so after putPage it holds exactly the new
     * manager.
     */
    private HashMap<String, PageManager> pages;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class Holder {
        private static final GlobalPageManager INSTANCE = new GlobalPageManager();
    }

    public static GlobalPageManager getInstance() {
        return Holder.INSTANCE;
    }

    private GlobalPageManager() {
        pages = new HashMap<>();
    }

    /**
     * Returns the manager stored for key, or null for an empty or unknown key; any other managers
     * still in the map are logged as leaks and dropped too.
     */
    public PageManager removePage(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (pages) {
            PageManager manager = pages.remove(key);
            checkLeak(key);
            pages.clear();
            return manager;
        }
    }

    public void putPage(String key, PageManager pageManager) {
        synchronized (pages) {
            checkLeak(key);
            pages.clear();
            pages.put(key, pageManager);
        }
    }

    private void checkLeak(String key) {
        if (BootStartup.getInstance().isEnabled()) {
            // In removePage the key has already been removed, so any entry left counts as a leak;
            // in putPage any existing entry does.
            if (pages.size() > 0) {
                UploadLogManager.error("GlobalPageMgr", "GlobalPageMgr size not 0! size:" + pages.size() + " ");
                for (Map.Entry<String, PageManager> pageManager : pages.entrySet()) {
                    // Expects every stored manager to have a non-null item.
                    UploadLogManager.error("GlobalPageMgr", " leak pagemanager id:" + pageManager.getKey() + " title:" + pageManager.getValue().getItem().getTitle() + " bstract:" + pageManager.getValue().getItem().getBstract());
                }
                ToastHelper.getInstance().showPlain("GlobalPageMgr but size not 0! size:" + pages.size());
            }
        }
    }

    public void openPage(String type, Item item, String title, String id, String url, boolean autoPlay, boolean needLoad, SearchStatsParams params) {
        openPage(type, item, title, id, url, autoPlay, needLoad, params, "", null);
    }

    public void openPage(String type, Item item, String title, String id, String url, boolean autoPlay, boolean needLoad, SearchStatsParams params, String rawText, Item relatedItem) {
        // JS-rendered items and items that are not list type are ignored, so nothing is registered
        // or loaded for them.
        if (!ItemTypeFilter.isJsRenderItem(item)) {
            if (ItemTypeFilter.isListType(item)) {
                BootStartup.getInstance().isEnabled();
                // Type 0 makes the loader's getPageSource report normal; the item id serves as
                // channel id and the type argument becomes the referrer.
                WebDetailParams pageParams = new WebDetailParams.Builder()
                        .withType(0)
                        .withChannelId(item.getId())
                        .withItem(item)
                        .withReferrer(type)
                        .withUrl(url)
                        .withSource(title)
                        .withPageTitle(id)
                        .withSchemeUrl(null)
                        .withNeedLoad(needLoad)
                        .withAutoPlay(autoPlay)
                        .withSearchStatsParams(params)
                        .withRawText(rawText)
                        .withRelatedItem(relatedItem)
                        .build();

                // A null event bus makes PageManager create its own.
                PageManager pageManager = new NewsDetailCacheLoader(pageParams, null);
                // Registering before refresh clears any previous page's manager from the map
                // first.
                GlobalPageManager.getInstance().putPage(item.getId(), pageManager);
                pageManager.refresh();
                BootStartup.getInstance().isEnabled();
            }
        }
    }
}
