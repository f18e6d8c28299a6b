/*
 * Sends search analytics records and tracks the current search entry. setCurrentEntry stamps the
 * entry with a time, stores it and announces it; getCurrent hands out a partial copy, which
 * reportSearch fills in before reporting. reportEntry drops a record equal to one of the last 50
 * it kept and fills a missing action time. It then puts the non-empty fields into a map under
 * fixed keys and passes that map to StatManager and SearchStat. The other report methods all end
 * in reportEntry.
 */
package com.tencent.reading.search.report;

import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.search.report.SearchStat;
import com.tencent.reading.search.guide.SearchHomeManager;
import com.tencent.reading.search.guide.fragment.SearchGuideFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索上报管理
 */

public class SearchVReportManager {
    /**
     * Only setCurrentEntry sets this, and it stores the caller's object itself, so later changes
     * to that object also change what getCurrent copies.
     */
    private static SearchVReportBean current;
    /**
     * Guarded by lock; holds at most 50 beans in arrival order, with the oldest at index 0.
     */
    private static final List<SearchVReportBean> recentReports = new ArrayList<>();
    private static final Object lock = new Object();

    public static SearchVReportBean getCurrent() {
        if (current != null) {
            // Copies only the six entry fields into a fresh bean. page, module, action and the
            // rest keep their defaults, and changes to the copy leave current untouched.
            SearchVReportBean bean = new SearchVReportBean();
            bean.entryScene = current.entryScene;
            bean.entryStatus = current.entryStatus;
            bean.searchPageStatus = current.searchPageStatus;
            bean.entryContent = current.entryContent;
            bean.searchPageContent = current.searchPageContent;
            bean.entryTime = current.entryTime;
            return bean;
        }
        return null;
    }


    /**
     * @param bean 设置当前入口
     */
    public static void setCurrentEntry(SearchVReportBean bean) {
        if (bean == null) {
            return;
        }
        // Overwrites any entryTime the caller set with the current time in milliseconds, as a
        // decimal string.
        bean.entryTime = System.currentTimeMillis() + "";
        current = bean;

        Map<String, Object> statsData = new HashMap<>();

        statsData.put("entryScene", bean.entryScene);
        statsData.put("entryStatus", bean.entryStatus);
        statsData.put("searchPageStatus", bean.searchPageStatus);
        statsData.put("entryContent", bean.entryContent);
        statsData.put("searchPageContent", bean.searchPageContent);
        statsData.put("entryTime", bean.entryTime);

        // Null values from the bean go into this map as they are, unlike reportEntry, which skips
        // empty ones.
        SearchHomeManager.getInstance().sendCommonEvent("EntryIDUpdate", statsData);
    }

    /**
     * @param reportBean 上报的内容
     * @param realtime   是否实时上报
     */
    public static void reportWithRealtime(SearchVReportBean reportBean, boolean realtime) {
        reportEntry(reportBean, realtime, false);
    }

    /**
     * @param reportBean       上报的内容
     * @param realtime         是否实时上报
     * @param isRelateToEntry  是否使用当前入口的时间
     */
    public static void reportEntry(SearchVReportBean reportBean, boolean realtime, boolean isRelateToEntry) {
        if (reportBean == null) {
            return;
        }
        synchronized (lock) {
            // contains uses SearchVReportBean.equals, so a bean that matches a kept one in every
            // field, with entry times less than a second apart, is not reported again.
            if (recentReports.contains(reportBean)) {
                LogUtils.d("SearchVReportManager","要上报的内容：1s内上报过，不重复上报：" + reportBean.toString());
                return;
            } else {
                // The list keeps this same object, so filling actionTime just below also changes
                // the kept bean that later checks compare against.
                recentReports.add(reportBean);
                // The 51st add brings the size to 51, so the oldest bean is removed to return it
                // to 50.
                if (recentReports.size() > 50) {
                    recentReports.remove(0);
                }
            }
        }
        // Fills actionTime only when it is empty, so a time the caller set is kept.
        if (TextUtils.isEmpty(reportBean.actionTime)) {
            reportBean.actionTime = System.currentTimeMillis() + "";
        }
        LogUtils.d("SearchVReportManager","要上报的内容：" + reportBean.toString());
        HashMap<String, String> statsData = new HashMap<>();

        putIfNotEmpty(statsData, "page", reportBean.page);
        putIfNotEmpty(statsData, "module", reportBean.module);
        putIfNotEmpty(statsData, "action", reportBean.action);
        SearchVReportBean entry;
        // With isRelateToEntry and a current entry, the current entry's time replaces the bean's
        // own; otherwise the bean's entryTime is sent.
        if (isRelateToEntry && (entry = current) != null) {
            putIfNotEmpty(statsData, "entryTime", entry.entryTime);
        } else {
            putIfNotEmpty(statsData, "entryTime", reportBean.entryTime);
        }
        putIfNotEmpty(statsData, "entryScene", reportBean.entryScene);
        putIfNotEmpty(statsData, "entryStatus", reportBean.entryStatus);
        putIfNotEmpty(statsData, "searchPageStatus", reportBean.searchPageStatus);
        putIfNotEmpty(statsData, "entryContent", reportBean.entryContent);
        putIfNotEmpty(statsData, "searchPageContent", reportBean.searchPageContent);
        putIfNotEmpty(statsData, "entryUrl", reportBean.entryUrl);
        putIfNotEmpty(statsData, "engineType", reportBean.engineType);
        // Some map keys differ from the field names: tabID, hotwordID and sessionID.
        putIfNotEmpty(statsData, "tabID", reportBean.tabId);
        putIfNotEmpty(statsData, "actionTime", reportBean.actionTime);
        putIfNotEmpty(statsData, "updateType", reportBean.updateType);
        putIfNotEmpty(statsData, "rWord", reportBean.rWord);
        putIfNotEmpty(statsData, "target", reportBean.target);
        putIfNotEmpty(statsData, "searchType", reportBean.searchType);
        putIfNotEmpty(statsData, "referrerPackageName", reportBean.referrerPackageName);
        putIfNotEmpty(statsData, "ctUrl", reportBean.ctUrl);
        putIfNotEmpty(statsData, "hotwordID", reportBean.hotwordId);
        putIfNotEmpty(statsData, "sessionID", reportBean.sessionId);
        putIfNotEmpty(statsData, "seqNo", reportBean.seqNo);

        // realtime is passed through unchanged; reportAsync, and so reportSearch, always pass
        // false.
        StatManager.getInstance().reportEventDetails("MTT_STAT_SEARCH", statsData, realtime);

        SearchStat.reportSearch("新埋点", "一条新埋点上报了,isRealTime=" + realtime, reportBean.toString(), 1);
    }

    public static void reportSearch(String page, String module, String action, String rWord) {
        SearchVReportBean bean = getCurrent();
        if (bean == null) {
            bean = new SearchVReportBean();
        }
        bean.page = page;
        bean.module = module;
        bean.action = action;
        // seqNo and sessionId are read at call time; a missing preference gives an empty session
        // id, which putIfNotEmpty then leaves out.
        bean.seqNo = SearchGuideFragment.SEQ_NO + "";
        bean.sessionId = PrefsHelper.getInstance().getString2("SearchGuideFragment.Search.SessionID", "") ;
        bean.rWord = rWord;
        reportAsync(bean);

    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        // Skips a null map, an empty key, and a null or empty value; e.g. the default empty
        // hotwordId is never sent, while the "000" defaults are.
        if (map != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public static void reportAsync(SearchVReportBean reportBean) {
        // Runs on the calling thread with realtime false and isRelateToEntry false; nothing here
        // moves the work to another thread.
        reportWithRealtime(reportBean, false);
    }

}
