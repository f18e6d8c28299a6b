/*
 * Builds the request for an article's H5 content endpoint from a news item and the context it is
 * viewed in, and sends two analytics events about WebView page loads through BossReporter.
 * buildReportUrl passes the parameter map from buildUrlMap to the main service. reportUseTime and
 * reportPageError read a ReportData that the caller fills in, and both attach the current network
 * type.
 */
package com.tencent.reading.webview.utils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.request.RequestBuilder;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class WebViewReportUtil {

    /**
     * Holds one page load's URL and its start and finish times; reportUseTime needs both times to
     * be set.
     */
    public static class ReportData {
        public long mFinishTime;
        public long mStartTime;
        public String mUrl;
    }

    /**
     * Targets getSubNewsContent on ApiConfig.apiHost, with the parameters built by buildUrlMap.
     */
    public static RequestBuilder.RequestData buildReportUrl(Item newsItem, String strCLickFrom, boolean isRelate, String tag, SearchStatsParams searchStatsParams, boolean isPreload) {
        String url = ApiConfig.apiHost + "getSubNewsContent";
        return AppManifest.getInstance().queryService(IMainService.class).buildH5CgiUrl(url, buildUrlMap(newsItem, strCLickFrom, isRelate, tag, searchStatsParams, isPreload));
    }

    public static Map<String, String> buildUrlMap(Item newsItem, String strCLickFrom, boolean isRelate, String tag, SearchStatsParams searchStatsParams, boolean isPreload) {
        Map<String, String> urlMap = new HashMap<>();
        // The id is always put, even when null, because HashMap accepts null values; the other
        // item fields are added only when present.
        urlMap.put("id", newsItem.getId());
        if (newsItem.getAlg_version() != null) {
            urlMap.put("alg_version", newsItem.getAlg_version());
        }
        if (newsItem.getSeq_no() != null) {
            urlMap.put("seq_no", newsItem.getSeq_no());
        }
        if (ArticleUtils.hasH5TopNativeTitle(newsItem)) {
            // Stored as the string form of the item's enableH5TopNativeTitle field.
            urlMap.put("enableH5TopNativeTitle", "" + newsItem.enableH5TopNativeTitle);
        }
        if (!StringUtils2.isEmpty(strCLickFrom)) {
            urlMap.put("click_from", strCLickFrom);
        }
        // The related-recommendation fields are sent only for related articles, and each only when
        // it is non-empty.
        if (isRelate) {
            if (!StringUtils2.isEmpty(newsItem.getIsRelateRecomm())) {
                urlMap.put("isRelateRecomm", newsItem.getIsRelateRecomm());
            }
            if (!StringUtils2.isEmpty(newsItem.getPrev_newsid())) {
                urlMap.put("prev_newsid", newsItem.getPrev_newsid());
            }
        }
        if (!StringUtils2.isEmpty(tag)) {
            urlMap.put("chlid", tag);
        }
        // All five search fields are put whenever the params object exists, whether or not each
        // value is empty.
        if (searchStatsParams != null) {
            urlMap.put("query", searchStatsParams.getQuery());
            urlMap.put("queryid", searchStatsParams.getQueryId());
            urlMap.put("sid", searchStatsParams.getSid());
            urlMap.put("position", searchStatsParams.getPosition());
            urlMap.put("docid", searchStatsParams.getDocId());
        }
        // Always sent, read from StartFromTracker at call time.
        urlMap.put("newFrom", StartFromTracker.getStartFromName());
        if (isPreload) {
            urlMap.put("preloadflag", "1");
        }
        return urlMap;
    }

    public static void reportUseTime(ReportData reportData) {
        // Reports only when the start is positive and the finish is later. A start of 1000 and a
        // finish of 1350 send a duration of 350, in whatever unit the caller recorded; missing or
        // reversed times send nothing.
        if (reportData != null && reportData.mStartTime > 0 && reportData.mFinishTime > reportData.mStartTime) {
            Properties map = new PropertiesSafeWrapper();
            map.put("url", reportData.mUrl);
            map.put("duration", reportData.mFinishTime - reportData.mStartTime);
            map.put("nettype", NetStatusReceiver.getNetworkTypeName());
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_webview_page_load_time", map);
        }
    }

    /**
     * Sends the error event whenever reportData is non-null, without checking its times.
     */
    public static void reportPageError(ReportData reportData, int errorCode, String errorMessage) {
        if (reportData != null) {
            Properties map = new PropertiesSafeWrapper();
            map.put("url", reportData.mUrl);
            map.put("error_message", errorMessage);
            map.put("error_code", errorCode);
            map.put("nettype", NetStatusReceiver.getNetworkTypeName());
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_webview_page_load_error", map);
        }
    }
}
