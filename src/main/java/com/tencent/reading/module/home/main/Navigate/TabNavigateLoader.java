/*
 * Loads the bottom tab navigation config (TabData) through the ResourceLoader base class, and
 * supplies hooks to validate, save and react to received tab data. The tab list is requested with
 * the cached checksum and read lazily from a serialized object file into the shared data field,
 * which getVersion, getConfig, collectResources and shouldUseCache all read. From that data it
 * registers each icon, Lottie animation and background URL with its md5 as a resource. Separately,
 * cloud tip definitions from remote config are synced into a preference store, and per-tip display
 * counters are carried over. checkVersion(RemoteConfigV2) runs both on a background task and
 * clears the cache on any error.
 */
package com.tencent.reading.module.home.main.Navigate;

import android.text.TextUtils;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.common.rx.ShortUrlObserver;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.datacache.ResourceLoader;
import com.tencent.reading.event.CloudTipsConfigChangeEvent;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.module.home.main.ReportHelper;
import com.tencent.reading.operational.ActionTabConfigMgr;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.PrefStore;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TabNavigateLoader extends ResourceLoader {
    /**
     * Relative subdirectory under the base storage dir where type-0 resources are copied, each
     * named by the hash of its key.
     */
    private static final String TAB_DIR = "tab" + File.separator;
    /**
     * Directory holding the serialized tab list file, taken from TabListConfigCache at
     * construction.
     */
    private File mCacheDir;

    @Override
    protected boolean isValid(Object o) {
        return isDataValid((TabData) o);
    }

    @Override
    protected void onDataReceived(Object o) {
        refreshIfChanged((TabData) o);
    }

    @Override
    public void saveData(Object o) {
        saveTabData((TabData) o);
    }

    public TabNavigateLoader(String str) {
        super(str);
        this.mCacheDir = TabListConfigCache.getInstance().getConfigFile();
    }

    @Override
    protected HttpRequest3 createRequest() {
        // Sends an empty checksum when nothing is cached. getVersion may read the cache from disk
        // as a side effect of this call.
        String emptyIfNull = StringFormatUtils.nullToEmpty(getVersion());
        UploadLogManager.debug(this.logTag, "requesting with checksum: " + emptyIfNull);
        return NewsRequestBuilder.getInstance().buildAppTabList(emptyIfNull);
    }

    protected boolean isDataValid(TabData tabData) {
        return tabData != null && tabData.isValid();
    }

    @Override
    protected String getVersion() {
        // Lazily fills the shared data field from disk, so later calls reuse the in-memory copy.
        if (this.data == null) {
            this.data = readCache();
        }
        return this.data != null ? ((TabData) this.data).getChecksum() : null;
    }

    @Override
    protected void clearStaleData() {
        // Reads the on-disk copy rather than this.data, so it reflects what was last saved, not
        // what was just received.
        TabData tabData = readCache();
        if (tabData != null) {
            buildIconMap(tabData.getTabList());
        }
    }

    @Override
    protected void collectResources() {
        // Nothing can be registered before any data has been loaded or received.
        if (this.data == null) {
            return;
        }
        List<TabInfo> tabList = ((TabData) this.data).getTabList();
        // Returns null for a null or empty list. Each non-empty icon URL and md5 pair becomes one
        // resource.
        IconMd5Map buildIconMap = buildIconMap(tabList);
        if (buildIconMap != null) {
            for (Map.Entry<String, String> entry : buildIconMap.getMap().entrySet()) {
                addResource(entry.getKey(), entry.getValue());
            }
        }
        for (TabInfo tabInfo : tabList) {
            if (tabInfo != null) {
                if (tabInfo.hasLottie()) {
                    // Lottie resources are registered with type 1, which validateFile accepts
                    // without copying. Icons and the background use the overload without a type.
                    addResource(tabInfo.lot_animation, tabInfo.lot_animation_md5, 1);
                }
                if (tabInfo.hasLottieNoLogin()) {
                    addResource(tabInfo.lot_notlogin, tabInfo.lot_notlogin_md5, 1);
                }
                if (tabInfo.hasLottieRefresh()) {
                    addResource(tabInfo.lot_refresh, tabInfo.lot_refresh_md5, 1);
                }
                if (tabInfo.hasLottieRefreshNormal()) {
                    addResource(tabInfo.lot_refresh_normal, tabInfo.lot_refresh_normal_md5, 1);
                }
                if (tabInfo.hasLottieImmerse()) {
                    addResource(tabInfo.immerse_lottie, tabInfo.immerse_lottie_md5, 1);
                }
            }
        }
        if (((TabData) this.data).hasNavigateBg()) {
            addResource(((TabData) this.data).tabBg, ((TabData) this.data).tabBg_md5);
        }
    }

    @Override
    protected boolean validateResource(String str, String str2, int i) throws Exception {
        // An empty first argument defers to the base check. Otherwise it is treated as a local
        // file path.
        return TextUtils.isEmpty(str) ? super.validateResource(str, str2, i) : validateFile(new File(str), str2, i);
    }

    @Override
    protected boolean validateFile(File file, String str, int i) throws Exception {
        // Only type 0 files are copied. For example, validateFile(f, "abc", 0) copies f to
        // getCachePath("abc"), creating the target if absent. Any nonzero type returns true
        // untouched.
        if (i != 0) {
            return true;
        }
        FileUtil.copyFile(file, FileUtil.createFileIfAbsent(getCachePath(str)));
        return true;
    }

    public String getCachePath(String str) {
        // The name is the hash of str, so the same key always maps to the same file under TAB_DIR.
        return StorageDirs2.getBaseDir() + TAB_DIR + StringFormatUtils.md5(str);
    }

    public void checkVersion(final RemoteConfigV2 remoteConfigV2) {
        TaskExecutor.execute(new NamedTask("checkVersion") {
            @Override
            public void run() {
                try {
                    // The tab list load runs before tip syncing, so a failure here skips the tips.
                    TabNavigateLoader.this.checkVersion("");
                    if (remoteConfigV2 != null) {
                        TabRemoteVer bottomTab = remoteConfigV2.getBottomTab();
                        if (bottomTab != null) {
                            TabNavigateLoader.this.syncTips(bottomTab.tips);
                            // Posted sticky, so subscribers that register later still receive it.
                            EventBus.getInstance().postSticky(new CloudTipsConfigChangeEvent());
                        }
                    }
                } catch (Throwable th) {
                    // Any Throwable, including one from tip syncing, triggers clearCache and is
                    // logged rather than propagated.
                    TabNavigateLoader.this.clearCache();
                    UploadLogManager.error(TabNavigateLoader.this.logTag, "checkVersion error", th);
                }
            }
        }, 3);
    }

    @Override
    public void checkVersion(String str) {
        // The argument is ignored. Version comparison travels through the checksum built in
        // createRequest.
        load();
    }

    private void syncTips(List<TabTipsData> list) {
        // A null or empty remote list leaves the stored tips untouched.
        if (list != null && list.size() >= 1) {
            List<TabTipsData> loadTips = loadTips();
            if (isTipsChanged(loadTips, list)) {
                // Counters are copied before saving, so tips equal to stored ones keep their
                // display history in the new list.
                copyTipsState(list, loadTips);
                saveTips(list);
            }
        }
    }

    private void copyTipsState(List<TabTipsData> list, List<TabTipsData> list2) {
        if (list != null && list2 != null) {
            for (int i = 0; i < list.size(); i++) {
                TabTipsData tabTipsData = list.get(i);
                // Only icon-and-text or new-version tips inherit counters. If several stored tips
                // are equal to one new tip, the last match wins.
                if (tabTipsData != null && ((tabTipsData.isIconAndTextType() || tabTipsData.isNewVersionTips()) && list2 != null)) {
                    int i2 = 0;
                    while (i2 < list2.size()) {
                        TabTipsData tabTipsData2 = list2.get(i2);
                        if (tabTipsData.equals(tabTipsData2)) {
                            tabTipsData.alreadyDailyShowedTimes = tabTipsData2.alreadyDailyShowedTimes;
                            tabTipsData.alreadyShowedTimes = tabTipsData2.alreadyShowedTimes;
                            tabTipsData.lastShowTime = tabTipsData2.lastShowTime;
                        }
                        i2++;
                    }
                }
            }
        }
    }

    private boolean isTipsChanged(List<TabTipsData> list, List<TabTipsData> list2) {
        // A null list or a size mismatch counts as changed. Order matters: [A, B] against [B, A]
        // returns true at index 0.
        if (list == null || list2 == null || list.size() != list2.size()) {
            return true;
        }
        if (list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals(list2.get(i))) {
                return true;
            }
        }
        return false;
    }

    public List<TabTipsData> loadTips() {
        try {
            // Any read failure yields null, which isTipsChanged treats as changed, so the remote
            // list gets saved.
            return (List) PrefStore.getInstance().get("sp_cloud_tips_key");
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }

    public void saveTips(List<TabTipsData> list) {
        if (list != null) {
            PrefStore.getInstance().put("sp_cloud_tips_key", list);
        }
    }

    public IconMd5Map buildIconMap(List<TabInfo> list) {
        // Callers must handle null here: collectResources checks, clearStaleData ignores the
        // result.
        if (list == null || list.size() <= 0) {
            return null;
        }
        IconMd5Map iconMd5Map = new IconMd5Map();
        Iterator<TabInfo> it = list.iterator();
        while (it.hasNext()) {
            TabInfo next = it.next();
            if (next != null) {
                // putIcon skips pairs with an empty URL or md5. If two tabs share a URL, the later
                // md5 wins.
                iconMd5Map.putIcon(next.getIcon(), next.getIcon_md5());
                iconMd5Map.putIcon(next.getIcon_selected(), next.getIcon_selected_md5());
                iconMd5Map.putIcon(next.getIcon_notLogin(), next.getIcon_md5_notLogin());
                iconMd5Map.putIcon(next.getIcon_selected_notLogin(), next.getIcon_selected_md5_notLogin());
                iconMd5Map.putIcon(next.getIcon_B(), next.getIcon_B_md5());
                iconMd5Map.putIcon(next.getIcon_B_selected(), next.getIcon_B_selected_md5());
            }
        }
        return iconMd5Map;
    }

    public void downloadResources() {
        ActionTabConfigMgr.getInstance().downloadResources();
    }

    protected void refreshIfChanged(TabData tabData) {
        String version = getVersion();
        String checksum = tabData.getChecksum();
        // Only fires when both checksums are non-empty and differ. A first load with no cached
        // version skips it.
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(checksum) && !version.equals(checksum)) {
            clearStaleData();
        }
        // The base handling runs whether or not stale data was cleared.
        super.onDataReceived(tabData);
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
        if (isCurrentRequest(httpRequest3) && (obj instanceof TabData)) {
            TabData tabData = (TabData) obj;
            List<TabInfo> tabList = tabData.getTabList();
            // An empty list is rejected: the loader resets and falls back to the cache, returning
            // before super.onHttpRecvOK, so the empty data is not passed on.
            if (tabList.isEmpty()) {
                UploadLogManager.debug(this.logTag, String.format("tab list is empty, skip. old: %s, new: %s", getVersion(), tabData.getChecksum()));
                reset();
                loadWithCache();
                return;
            }
            for (TabInfo tabInfo : tabList) {
                PendantExtraInfo pendantExtraInfo = null;
                if (tabInfo != null) {
                    pendantExtraInfo = tabInfo.extra_info;
                }
                if (pendantExtraInfo != null) {
                    // Reports a data-arrival URL for each tab that carries extra info, before the
                    // base class handles the response.
                    ReportHelper.reportUrl(pendantExtraInfo.getDataArrivalReportUrl());
                }
            }
        }
        // Also reached for stale requests or non-TabData payloads, which skip the checks above.
        super.onHttpRecvOK(httpRequest3, obj);
    }

    @Override
    protected void addResource(String str, String str2, int i) {
        super.addResource(str, str2, i);
    }

    @Override
    public boolean isFileValid(String str, String str2, String str3, String str4) {
        return super.isFileValid(str, str2, str3, str4);
    }

    public static class IconMd5Map {
        private HashMap<String, String> map = new HashMap<>();

        public HashMap<String, String> getMap() {
            return this.map;
        }

        public void putIcon(String str, String str2) {
            // Both key and value must be non-empty, otherwise the pair is silently dropped.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                this.map.put(str, str2);
            }
        }
    }

    public TabData.Config getConfig() {
        if (this.data == null) {
            // Read the cached tab data in the background
            io.reactivex.l.ʻ(() -> downloadFiles()).ʼ(Schedulers.io()).ʻ(new ShortUrlObserver());
        }
        // This check can run before the background read finishes, so a call with no loaded data
        // may return null even when a cache file exists.
        if (this.data == null) {
            return null;
        }
        return ((TabData) this.data).config;
    }

    private void downloadFiles() throws Exception {
        // Fills the shared data field from the serialized file. getConfig runs it on the io
        // scheduler.
        this.data = readCache();
    }

    @Override
    protected boolean shouldUseCache() {
        // The cache is used only until data is held in memory.
        return this.data == null;
    }

    private File getTabListFile() {
        return new File(this.mCacheDir, "main_tab_list");
    }

    @Override
    public TabData readCache() {
        System.currentTimeMillis();
        try {
            // Returns null when the file is missing or unreadable, and the exception is swallowed.
            return (TabData) FileUtil.readObjectFile(getTabListFile());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveTabData(TabData tabData) {
        System.currentTimeMillis();
        try {
            // Write failures are printed and swallowed, and the caller is not told.
            FileUtil.writeObjectFile(getTabListFile(), tabData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
