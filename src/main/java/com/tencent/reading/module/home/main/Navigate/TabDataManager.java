/*
 * Loads the bottom-tab configuration (TabData) through the ResourceLoader base class, holds it in
 * the inherited data field and keeps the latest copy as a serialized file. Each request carries
 * the checksum of the held or cached data. A response for the current request with an empty tab
 * list is dropped in favour of the cache; otherwise a data-arrival report is sent for each tab
 * before the base class takes the response. setData goes through handleData, which compares
 * checksums, and prefetchResources queues each tab icon, lottie and background with its md5 for
 * download. Cloud tips come from RemoteConfigV2 and are compared with the list in PrefStore, keep
 * their show counts and are saved, and then an event is posted.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.text.TextUtils;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.common.rx.NoOpCompletableObserver;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.event.CloudTipsConfigChangeEvent;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.operational.ActionTabConfigMgr;
import com.tencent.reading.preload.ResourceLoader;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.PrefStore;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the bottom tab config through ResourceLoader and keeps the last TabData as a serialized
 * file named "main_tab_list" in MainTabListConfig's config dir. Cloud tips are stored separately
 * in PrefStore under "sp_cloud_tips_key".
 */
public class TabDataManager extends ResourceLoader {
    /**
     * Subdirectory name ending in a separator, so getLocalPath can append the md5 file name
     * directly.
     */
    private static final String tabDir = "tab" + File.separator;
    /**
     * Config directory taken from the MainTabListConfig singleton in the constructor;
     * getTabListFile resolves the cache file against it.
     */
    private File cacheDir;

    public TabDataManager(String tag) {
        super(tag);
        cacheDir = MainTabListConfig.getInstance().configFile;
    }

    @Override
    public boolean checkFile(String url, String md5, String local, String message) {

        return super.checkFile(url, md5, local, message);
    }

    /**
     * readCache and saveTabData both use this one path, so a read returns what the last successful
     * save wrote.
     */
    private File getTabListFile() {
        return new File(cacheDir, "main_tab_list");
    }

    /**
     * Carries the daily count, total count and last show time from the stored tips to equal new
     * tips, so saving a new list does not reset how often a tip was shown. Only icon-and-text and
     * new-version tips are matched, and there is no break, so if several old entries are equal the
     * last one's counts win.
     */
    private void copyShowStats(List<TabTipsData> newTips, List<TabTipsData> oldTips) {
        if (newTips == null || oldTips == null)
            return;
        for (int i = 0; i < newTips.size(); i++) {
            TabTipsData newTipData = newTips.get(i);
            if (newTipData == null || !(newTipData.isIconAndTextType() || newTipData.isNewVersionTips())) {
                continue;
            }
            for (int j = 0; j < oldTips.size(); j++) {
                TabTipsData oldTipData = oldTips.get(j);
                if (newTipData.equals(oldTipData)) {
                    newTipData.alreadyDailyShowedTimes = oldTipData.alreadyDailyShowedTimes;
                    newTipData.alreadyShowedTimes = oldTipData.alreadyShowedTimes;
                    newTipData.lastShowTime = oldTipData.lastShowTime;
                }
            }
        }
    }

    /**
     * A null list on either side or different sizes counts as changed; otherwise entries are
     * compared by position with equals. For example [A, B] against [B, A] is a change, and two
     * empty lists are not.
     */
    private boolean isTipsChanged(List<TabTipsData> oldTips, List<TabTipsData> newTips) {
        if (oldTips == null || newTips == null || oldTips.size() != newTips.size()) {
            return true;
        }
        if (oldTips.size() != 0) {
            for (int i = 0; i < oldTips.size(); i++) {
                if (!oldTips.get(i).equals(newTips.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads the cache file into the shared data field; getTabConfig runs this on an io thread.
     */
    private void refreshTabData() throws Exception {
        TabData cachedData = (TabData) (data = readCache());
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object res) {
        // Only a TabData answering the current request is checked here; any other response goes
        // straight to the base class.
        if (isCurrentRequest(request)
                && res instanceof TabData) {
            TabData data = (TabData) res;
            List<TabInfo> tabList = data.getTabList();
            // An empty tab list does not reach super.onHttpRecvOK, so it never replaces the held
            // config: the loader is reset and the cache is reloaded instead. The log records the
            // old checksum from getVersion and the new one.
            if (tabList.isEmpty()) {
                LogUploader.logDebug(tag, String.format("tab list is empty, skip. old: %s, new: %s", getVersion(), data.getChecksum()));
                reset();
                loadFromCacheAndNotify();
                return;
            }
            // Null tabs and tabs without extra info send no report.
            for (TabInfo tabInfo : tabList) {
                PendantExtraInfo extraInfo = ((tabInfo != null) ? tabInfo.extra_info : null);
                if (extraInfo != null) {
                    ReportUtil.sendReport(extraInfo.getDataArrivalReportUrl());
                }
            }
        }
        super.onHttpRecvOK(request, res);
    }


    /**
     * Does not block: if nothing is loaded yet, the cache read is started in the background and
     * this call returns null, while a later call can return the config once data is set.
     */
    public TabData.Config getTabConfig() {
        if (data == null) {
            // 在io线程读取缓存
            Completable.fromAction(() -> refreshTabData())
                    .subscribeOn(Schedulers.io()).subscribe(new NoOpCompletableObserver());
        }
        return data == null ? null : ((TabData) data).config;
    }

    @Override
    public TabData readCache() {
        // Any read or cast failure is printed and yields null, so a missing or unreadable file is
        // treated as no cache.
        long start = System.currentTimeMillis();
        TabData d = null;
        try {
            d = (TabData) FileUtil2.readObjectFromFile(getTabListFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Returns null for a null or empty list; otherwise maps URL to md5 for six icon variants of
     * each non-null tab. addEntry drops pairs with an empty URL or md5, so the map can be empty,
     * and a URL used twice keeps the md5 added last.
     */
    public ResourceUrlMap buildResourceMap(List<TabInfo> tabInfoList) {
        ResourceUrlMap urlMap = null;
        if (tabInfoList != null && tabInfoList.size() > 0) {
            urlMap = new ResourceUrlMap();
            for (TabInfo tabInfo : tabInfoList) {
                if (tabInfo == null)
                    continue;
                urlMap.addEntry(tabInfo.getIcon(), tabInfo.getIcon_md5());
                urlMap.addEntry(tabInfo.getIcon_selected(), tabInfo.getIcon_selected_md5());
                urlMap.addEntry(tabInfo.getIcon_notLogin(), tabInfo.getIcon_md5_notLogin());
                urlMap.addEntry(tabInfo.getIcon_selected_notLogin(), tabInfo.getIcon_selected_md5_notLogin());
                urlMap.addEntry(tabInfo.getIcon_B(), tabInfo.getIcon_B_md5());
                urlMap.addEntry(tabInfo.getIcon_B_selected(), tabInfo.getIcon_B_selected_md5());
            }
        }
        return urlMap;
    }

    @Override
    protected SignedRequest createRequest() {
        // getVersion may read the cache first; with nothing held or cached the request is built
        // with an empty checksum.
        String checkSum = StringUtils2.nullToEmpty(getVersion());
        LogUploader.logDebug(tag, "requesting with checksum: " + checkSum);
        return NewsApiRequests.buildAppTab(checkSum);
    }


    /**
     * Unchecked cast of the stored value; a failed read is swallowed and returns null, the same as
     * nothing stored.
     */
    public List<TabTipsData> getCloudTips() {
        List<TabTipsData> list = null;
        try {
            list = (List<TabTipsData>) PrefStore.getInstance().get(
                    "sp_cloud_tips_key");
        } catch (Exception e) {
            e.getStackTrace();
        }

        return list;
    }

    @Override
    protected void clearStaleData() {
        TabData cached = readCache();
        // Returns early when no cache file can be read.
        if (cached == null) {
            return;
        }
        List<TabInfo> cachedInfoList = cached.getTabList();
        ResourceUrlMap cachedUrlMap = buildResourceMap(cachedInfoList);
    }

    /**
     * Runs on the thread pool: checkVersion starts load(), then the bottom-tab tips from the
     * remote config are merged. The change event is posted whenever the config has a bottom tab,
     * even if updateCloudTips saved nothing. Any Throwable calls removeCachedKey and is logged
     * instead of escaping the task.
     */
    public void checkRemoteVersion(RemoteConfigV2 config) {
        ThreadPoolHelper.execute(new NamedTask("checkVersion") {
            @Override
            public void run() {
                try {
                    checkVersion("");
                    if (config != null) {
                        TabRemoteVer tabData = config.getBottomTab();
                        if (tabData != null) {
                            updateCloudTips(tabData.tips);
                            EventBus.getInstance().post(new CloudTipsConfigChangeEvent());
                        }
                    }
                } catch (Throwable e) {
                    removeCachedKey();
                    LogUploader.logError(tag, "checkVersion error", e);
                }
            }
        }, 3);
    }

    /**
     * The old checksum is read before super.setData, so it describes the data held before this
     * call. clearStaleData runs only if both checksums are non-empty and differ: cached "a1"
     * against new "b2" clears, while a first load with no cache does not.
     */
    protected void handleData(TabData res) {
        String checkSum = getVersion();
        String checkSum2 = res.getChecksum();
        if (!TextUtils.isEmpty(checkSum) && !TextUtils.isEmpty(checkSum2) && !checkSum.equals(checkSum2)) {
            clearStaleData();
        }
        super.setData(res);

    }

    @Override
    protected void addDownloadItem(String url, String md5, int cacheType) {

        super.addDownloadItem(url, md5, cacheType);
    }

    /**
     * A null or empty list is ignored, so a push without tips does not wipe the stored ones. With
     * nothing stored, isTipsChanged returns true, copyShowStats returns at once on the null old
     * list, and the new list is saved as it is.
     */
    public void updateCloudTips(List<TabTipsData> tips) {
        if (tips != null && tips.size() >= 1) {
            List<TabTipsData> tipsOld = getCloudTips();
            if (isTipsChanged(tipsOld, tips)) {
                copyShowStats(tips, tipsOld);
                saveCloudTips(tips);
            }
        }
    }

    protected boolean isTabDataValid(TabData res) {
        return res != null && res.isValid();
    }

    @Override
    protected boolean onFileChecked(File file, String url, int cacheType) throws Exception {
        if (cacheType == 0) {
            FileUtil2.copyFile(file, FileUtil2.createFile(getLocalPath(url)));
        }
        return true;
    }


    @Override
    protected boolean isValid2(Object d) {
        return isTabDataValid((TabData) d);
    }


    @Override
    protected boolean onStringChecked(String text, String url, int cacheType) throws Exception {
        // Empty text is left to the base class; any other text is taken as a path to the
        // downloaded file.
        if (TextUtils.isEmpty(text)) {
            return super.onStringChecked(text, url, cacheType);
        }
        return onFileChecked(new File(text), url, cacheType);
    }


    @Override
    protected String getVersion() {
        if (data == null) {
            data = readCache();
        }
        return data == null ? null : ((TabData) data).getChecksum();
    }

    @Override
    protected void prefetchResources() {
        if (data == null)
            return;
        // Icons and the background use the two-argument addDownloadItem, while lotties below pass
        // cacheType 1.
        List<TabInfo> tabList = ((TabData) data).getTabList();
        ResourceUrlMap urlMap = buildResourceMap(tabList);
        if (urlMap != null) {
            for (Map.Entry<String, String> images : urlMap.urlMd5s.entrySet()) {
                addDownloadItem(images.getKey(), images.getValue());
            }
        }
        for (TabInfo tabInfo : tabList) {
            if (tabInfo == null) {
                continue;
            }
            if (tabInfo.hasLottie()) {
                addDownloadItem(tabInfo.lot_animation, tabInfo.lot_animation_md5,
                        1);
            }
            if (tabInfo.hasLottieNoLogin()) {
                addDownloadItem(tabInfo.lot_notlogin, tabInfo.lot_notlogin_md5,
                        1);
            }
            if (tabInfo.hasLottieRefresh()) {
                addDownloadItem(tabInfo.lot_refresh, tabInfo.lot_refresh_md5,
                        1);
            }
            if (tabInfo.hasLottieRefreshNormal()) {
                addDownloadItem(tabInfo.lot_refresh_normal, tabInfo.lot_refresh_normal_md5,
                        1);
            }
            if (tabInfo.hasLottieImmerse()) {
                addDownloadItem(tabInfo.immerse_lottie, tabInfo.immerse_lottie_md5,
                        1);
            }
        }
        // The background is queued only when hasNavigateBg reports one.
        if (((TabData) data).hasNavigateBg()) {
            addDownloadItem(((TabData) data).tabBg, ((TabData) data).tabBg_md5);
        }
    }

    /**
     * 保存tab数据
     */
    public void saveTabData(TabData tabConfig) {
        long now = System.currentTimeMillis();
        // A write failure is printed, not thrown, so the callers of saveCache go on as if it
        // worked.
        try {
            FileUtil2.writeObjectToFile(getTabListFile(), tabConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setData(Object data) {
        // Every set from the base class goes through the checksum comparison in handleData.
        handleData((TabData) data);
    }

    /**
     * 保存云端Tip数据
     */
    public void saveCloudTips(List<TabTipsData> tabTips) {
        // A null list is skipped, so the stored tips stay as they were.
        if (tabTips == null) {
            return;
        }
        PrefStore.getInstance().put(
                "sp_cloud_tips_key", tabTips);
    }

    @Override
    protected boolean shouldReadCache() {
        // The cache is read only while nothing is held in memory.
        return data == null;
    }

    public String getLocalPath(String url) {
        // The file name is the md5 of the URL, so a given URL always maps to the same file under
        // the "tab" subdirectory of the storage path, whatever its content md5.
        return StorageUtils.getStoragePath() + tabDir + StringUtils2.md5(url);
    }

    @Override
    public void checkVersion(String nonce) {
        load();
    }

    @Override
    public void saveCache(Object data) {
        saveTabData((TabData) data);
    }

    public void startDownloadImage() {
        ActionTabConfigMgr.getInstance().startDownloadImage();
    }

    /**
     * 需要下载的资源Url和MD5的Map
     */
    public static class ResourceUrlMap {
        /**
         * Keyed by URL, so each URL is downloaded once per map and keeps the last md5 given for
         * it.
         */
        public HashMap<String, String> urlMd5s;

        public ResourceUrlMap() {
            urlMd5s = new HashMap<>();
        }

        public void addEntry(String key, String value) {
            // Empty URLs or md5s are dropped, so every entry can be checked against its md5.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            urlMd5s.put(key, value);
        }
    }
}
