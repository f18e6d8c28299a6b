/*
 * Builds the signed HTTP requests for the video feature: channel and sub-channel feed pages,
 * article detail, related-video lists and quality reports. Most builders follow one pattern: a
 * gzip, authenticated POST FormRequest with a tag that names the response kind, URL parameters,
 * and a JSON object in the body under kankaninfo that reuses any existing body map. appendLocation
 * adds the common parameters and yields the last channel city's coordinates. The fetch methods
 * hand a built request to RssDataFetcher and return its Observable, while requestVideoLikeMore
 * starts its request at once and reports to the caller's listener.
 */
package com.tencent.reading.kkvideo.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kkvideo.detail.controls.MobileNetPlayHelper;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.ChannelSessionManager;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.RecommendRefreshPrefs;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.StringUtil;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:
 * Used to retrieve custom request
 */
public class KkVideoRequestFactory {
    public static int getGender() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // When there is no user info, the gender counts as 1.
        if (userInfo == null) {
            return 1;
        }

        String gender = userInfo.getSex();
        if (StringUtil.isEmpty(gender)) {
            gender = "0";
        }
        int answer = StringUtil.parseIntOrDefault(gender, 0);
        // Only a parsed 2 yields 0; every other value yields 1, including the default 0 for an
        // empty or unparsable string. Example: "2" gives 0, and "" becomes "0" and gives 1.
        return answer != 1 && answer == 2 ? 0 : 1;
    }

    /**
     * 子频道数据请求,刷新或拉取更多
     */
    public static SignedRequest buildSubChannelDataRequest(KkTag tag, int num, boolean isLoadNew, boolean isForward,
                                                           String chlId, boolean isManualFresh, String refreshFrom, int page, int cachedCount) {
        // Refresh and load-more share one request. isLoadNew picks the response tag, and the
        // direction parameter (0 forward, 1 backward) is sent only when loading more.
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.isDataProcessOnUIThread = false;
        request.needAuth = true;
        if (isLoadNew) {
            request.tag = HttpTag.KK_VIDEO_SUB_CHANNEL_DATA_REFRESH;
        } else {
            request.tag = HttpTag.KK_VIDEO_SUB_CHANNEL_DATA_MORE;
            if (isForward) {
                request.addUrlParams("direction", "0");
            } else {
                request.addUrlParams("direction", "1");
            }
        }
        if (!StringUtil.isEmpty(refreshFrom)) {
            request.addUrlParams("refresh_from", refreshFrom);
        }
        request.addUrlParams("sessionid", ChannelSessionManager.loadSessionId(chlId));
        request.addUrlParams("chRefreshTimes", ChannelSessionManager.getCount(chlId));
        request.addUrlParams("manualRefresh", isManualFresh ? "1" : "0");
        request.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtra(cachedCount));
        // An exception while filling these fields is only logged, so the request still goes out
        // with whatever kankaninfo held up to that point. The bucket entry appears only in
        // debuggable or Rdm builds.
        JSONObject kkInfo = new JSONObject();
        try {
            JSONObject tags = new JSONObject();
            tags.put("id", tag.getId());
            tags.put("type", tag.getType());
            tags.put("name", tag.getName());
            tags.put("intro", tag.getIntro());
            tags.put("imageurl", tag.getImageurl());
            tags.put("videonum", tag.getVideonum());

            kkInfo.put("tag", tags);
            kkInfo.put("num", num);
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                kkInfo.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
            }
            kkInfo.put("realTimeVideoData", VideoHelper.buildVideoInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.addUrlParams("chlid", chlId);
        // Reuses any body map that already exists instead of replacing it. page is sent only when
        // it is non-negative, so a negative page leaves it out.
        Map<String, String> params = request.bodyParams == null ? new HashMap<String, String>() : request.bodyParams;
        params.put("kankaninfo", kkInfo.toString());
        if (page >= 0) params.put("page", page + "");
        request.bodyParams = params;
        request.sort = "POST";
        request.setUrl(NewsRequestBuilder.resolveApiUrl(ApiConfig.apiHost, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        // Adds the common parameters; the coordinates it returns are not used here.
        appendLocation(request);
        return request;
    }

    /**
     * 视频上报接口
     */
    public static SignedRequest buildQualityReportRequest(String reportJson){
        // Unlike the feed builders, this one puts the report JSON in a URL parameter instead of
        // bodyParams, and it appends no common parameters.
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.sort = "POST";
        request.tag = HttpTag.KKVIDEO_QUALITY_REPORT;
        request.setUrl(ApiConfig.apiHost + "reportVideo");
        request.addUrlParams("kankaninfo", reportJson);

        return request;
    }

    /**
     * Fetches the detail of one video article. The search statistics are sent only when a
     * SearchStatsParams is given, click_from only when it is non-empty, and immersiveMode always.
     */
    public static SignedRequest buildNewsDetailRequest(String videoId, String imgId, String chlId, String articleType, String picShowType,
                                                       String dataType, String algrithVersion, String kankanInfo, String clickFrom, int immersiveMode, SearchStatsParams searchStatsParams) {
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.sort = "POST";
        request.tag = HttpTag.KK_VIDEO_NEWS_DETAIL;
        request.setUrl(NewsRequestBuilder.resolveApiUrl(ApiConfig.apiHost, "getSubNewsContent") + "getSubNewsContent");
        request.addUrlParams("vid", videoId);
        request.addUrlParams("id", imgId);
        request.addUrlParams("articletype", articleType);
        request.addUrlParams("picShowType", picShowType);
        request.addUrlParams("chlid", chlId);
        // The names sent to the server differ from the argument names: dataType goes as seq_no and
        // algrithVersion as alg_version.
        request.addUrlParams("seq_no", dataType);
        request.addUrlParams("alg_version", algrithVersion);
        request.addUrlParams("kankaninfo", kankanInfo);
        if (searchStatsParams != null) {
            request.addUrlParams("query", searchStatsParams.getQuery());
            request.addUrlParams("queryid", searchStatsParams.getQueryId());
            request.addUrlParams("sid", searchStatsParams.getSid());
            request.addUrlParams("position", searchStatsParams.getPosition());
            request.addUrlParams("docid", searchStatsParams.getDocId());
        }
        if (!TextUtils.isEmpty(clickFrom)) {
            request.addUrlParams("click_from", clickFrom);
        }

        request.addUrlParams("immersiveMode", String.valueOf(immersiveMode));
        appendLocation(request);
        return request;
    }

    // 频道数据请求,刷新或拉取更多
    public static SignedRequest buildChannelRequest(String chlId, String curChlId, boolean isRefresh, int direction, String articleTypeFilter
            , int subnewsChlLoadMore, int cachedCount, String topId, String topTime, String bottomId, String bottomTime, int scene, boolean isManualFresh, String refreshFrom,
                                                    String algrithVersion, String dataType) {
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.sort = "POST";
        request.isDataProcessOnUIThread = false;
        request.needAuth = true;
        request.setUrl(NewsApiRequests.resolveApiUrl(ApiConfig.apiHost, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        // Refresh sends forward 0 with the refresh tag, and load more sends forward equal to
        // direction. direction itself is also sent in both cases.
        if (isRefresh) {
            request.tag = HttpTag.KK_VIDEO_CHANNEL_REFRESH;
            request.addUrlParams("forward", "0");
        } else {
            request.tag = HttpTag.KK_VIDEO_CHANNEL_LOAD_MORE;
            request.addUrlParams("forward", String.valueOf(direction));
        }
        if (!StringUtil.isEmpty(refreshFrom)) {
            request.addUrlParams("refresh_from", refreshFrom);
        }

        request.addUrlParams("chlid", chlId);
        request.addUrlParams("curChlid", curChlId);
        // The articleTypeFilter argument is sent under the name last_id; page is sent only when
        // subnewsChlLoadMore is non-negative.
        request.addUrlParams("last_id", articleTypeFilter);
        if (subnewsChlLoadMore >= 0) {
            request.addUrlParams("page", subnewsChlLoadMore + "");
        }
        request.addUrlParams("direction", String.valueOf(direction));
        request.addUrlParams("last_time", ConfigPrefs.getRecommendLastTime(chlId));
        request.addUrlParams("lastRefreshTime", RecommendRefreshPrefs.getLastRefreshTime(chlId));
        request.addUrlParams("cachedCount", "" + cachedCount);

        // Account identifiers are added only when the current user info reports itself available.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            request.addUrlParams("uin", userInfo.getFormatUin());
            request.addUrlParams("luin", userInfo.getLuin());
        }

        request.addUrlParams("top_id", topId);
        request.addUrlParams("top_time", topTime);
        request.addUrlParams("bottom_id", bottomId);
        request.addUrlParams("bottom_time", bottomTime);
        request.addUrlParams("manualRefresh", isManualFresh ? "1" : "0");
        request.addUrlParams("sessionid", ChannelSessionManager.loadSessionId(chlId));
        request.addUrlParams("chRefreshTimes", ChannelSessionManager.getCount(chlId));
        request.addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());
        // An empty algorithm version or sequence number is left out entirely; the fetch methods
        // pass empty strings, so their requests never carry these two.
        if (!TextUtils.isEmpty(algrithVersion)) {
            request.addUrlParams("alg_version", String.valueOf(algrithVersion));
        }
        if (!TextUtils.isEmpty(dataType)) {
            request.addUrlParams("seq_no", dataType);
        }

        // The last channel city's coordinates go into kankaninfo as latitude and longitude, and
        // are left out when no city is known.
        double[] geoLocaation = appendLocation(request);
        JSONObject kkInfo = new JSONObject();
        try {
            // needCollect works as a one-shot flag. It is 1 only when the network is connected and
            // MobileNetPlayHelper asks for the later list. That request then clears the helper
            // flag, so the following requests send 0 until the flag is set again.
            if (NetStatusChecker.isConnected()) {
                if (MobileNetPlayHelper.needPullLaterList()) {
                    kkInfo.put("needCollect", 1);
                    MobileNetPlayHelper.setNeedPullLaterList(false);
                } else {
                    kkInfo.put("needCollect", 0);
                }
            } else {
                kkInfo.put("needCollect", 0);
            }
            kkInfo.put("refresh", isRefresh ? 1 : 0);
            kkInfo.put("gender", getGender());
            if (geoLocaation != null) {
                kkInfo.put("latitude", geoLocaation[0]);
                kkInfo.put("longitude", geoLocaation[1]);
            }

            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                kkInfo.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
            }
            // lastExp is the time since the stored display timestamp, divided by 1000 with integer
            // truncation; for example, a difference of 90,500 gives 90. A stored 0 leaves the key
            // out.
            long lastExpoSure = ConfigPrefs.getConfigLong("request_timestamp_videoTL_last_display");
            if (lastExpoSure != 0) {
                kkInfo.put("lastExp", (System.currentTimeMillis() - lastExpoSure) / 1000);
            }
            kkInfo.put("scene", scene);
            // Small-video channels get the small-video snapshot, and every other channel gets the
            // regular one.
            kkInfo.put("realTimeVideoData", VideoHelper.isSmallVideoChannel(chlId)
                    ? VideoHelper.buildSmallVideoInfo() : VideoHelper.buildVideoInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = request.bodyParams == null ? new HashMap<String, String>() : request.bodyParams;
        params.put("kankaninfo", kkInfo.toString());
        request.bodyParams = params;
        NewsRequestBuilder.addVideoMenuVersion(request);
        appendLocation(request);


        return request;

    }

    /**
     * 子频道数据获取,刷新模式
     */
    public static Observable<KkVideoRssItemsByRefresh> fetchSubChannelRefresh(
            KkTag tag, int num, boolean isRefresh, boolean isForward, String chlId, boolean isManualRefresh,
            String refreshFrom, int page, int cachedCount) {
        // isRefresh is forwarded as isLoadNew, so callers pass true to get the refresh tag. The
        // load-more twin builds the same request and differs only in its declared result type.
        SignedRequest request = KkVideoRequestFactory.buildSubChannelDataRequest(tag, num, isRefresh, isForward, chlId,
                isManualRefresh, refreshFrom, page, cachedCount);
        return RssDataFetcher.getInstance().executeRequest(request);
    }

    /**
     * 获取频道数据请求,刷新模式
     */
    public static Observable<KkVideoRssItemsByRefresh> fetchChannelRefresh(
            String chlId, String curChlId, int direction, String articalType, int page, int scrolledId,
            String topId, String topTime, String bottomId, String bottomTime, int scene, boolean isManualRefresh, String refreshFrom) {
        // Arguments map by position: page becomes subnewsChlLoadMore, where a negative value
        // leaves it out, and scrolledId becomes cachedCount. The algorithm version and sequence
        // number are passed empty, so they are left out.
        SignedRequest request = KkVideoRequestFactory.buildChannelRequest(chlId, curChlId, true, direction, articalType,
                page, scrolledId, topId, topTime, bottomId, bottomTime, scene, isManualRefresh, refreshFrom, "", "");
        return RssDataFetcher.getInstance().executeRequest(request);
    }

    /**
     * 拉取更多相关视频
     */
    public static void requestVideoLikeMore(HttpRecvListener receiver, String id, int type, int num, int scene, String vid, String chlId, String seqNo, int showTemp, String kkLocate, String kkRef) {
        // Unlike the fetch methods, this starts the request at once and sends the outcome to
        // receiver. Some arguments are renamed: inside kankaninfo, scene becomes from and kkLocate
        // becomes aid; as URL parameters, vid goes as click_from, kkRef as ref_article_id and
        // showTemp as flush_num.
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.sort = "POST";
        request.tag = HttpTag.KK_GET_VIDEO_LIKE_MORE;
        request.setUrl(ApiConfig.apiHost + "getVideoLikeMore");
        JSONObject kkInfo = new JSONObject();
        try {
            kkInfo.put("id", id);
            kkInfo.put("type", type);
            kkInfo.put("num", num);
            kkInfo.put("from", scene);
            kkInfo.put("aid", kkLocate);
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                kkInfo.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
            }
            kkInfo.put("realTimeVideoData", VideoHelper.buildVideoInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Optional parameters are added only when non-empty, while flush_num is always sent.
        if (!TextUtils.isEmpty(vid)) {
            request.addUrlParams("click_from", vid);

        }
        if (!TextUtils.isEmpty(chlId)) {
            request.addUrlParams("chlid", chlId);
        }

        if (!TextUtils.isEmpty(seqNo)) {
            request.addUrlParams("seq_no", seqNo);
        }

        if (!TextUtils.isEmpty(kkRef)) {
            request.addUrlParams("ref_article_id", kkRef);
        }

        request.addUrlParams("flush_num", String.valueOf(showTemp));
        Map<String, String> params = request.bodyParams == null ? new HashMap<String, String>() : request.bodyParams;
        params.put("kankaninfo", kkInfo.toString());
        request.bodyParams = params;
        appendLocation(request);

        TaskManager.startHttpTask(request, receiver);
    }

    /**
     * Always adds the common parameters, then returns the last channel city as {latitude,
     * longitude}, or null when there is none. Callers that need only the parameters ignore the
     * result.
     */
    public static double[] appendLocation(FormRequest request) {
        NewsApiRequests.addCommonParams(request);
        City city = ReadingLoactionManager.getInstance().getLastChannelCity();
        return city != null ? new double[]{city.getLat(), city.getLon()} : null;
    }

    /**
     * 获取频道数据请求,加载更多模式
     */
    public static Observable<KkVideoRssItemsByLoadMore> fetchChannelLoadMore(
            String chlId, String goal, int direction, String articleType, int page, int kankanScrolledId,
            String topId, String topTime, String bottomId, String bottomTime, int scene, boolean isManualRefresh, String refreshFrom) {
        // Calls buildChannelRequest with isRefresh false, so direction is also sent as forward.
        // goal becomes curChlId and kankanScrolledId becomes cachedCount.
        SignedRequest request = KkVideoRequestFactory.buildChannelRequest(chlId, goal, false, direction, articleType,
                page, kankanScrolledId, topId, topTime, bottomId, bottomTime, scene, isManualRefresh, refreshFrom, "", "");
        return RssDataFetcher.getInstance().executeRequest(request);
    }

    /**
     * 子频道数据获取,加载更多模式
     */
    public static Observable<KkVideoRssItemsByLoadMore> fetchSubChannelLoadMore(
            KkTag tag, int num, boolean isRefresh, boolean isForward, String chlId, boolean isManualFresh,
            String refreshFrom, int page, int cachedCount) {
        // Builds the same request as fetchSubChannelRefresh; callers pass false for isRefresh to
        // get the load-more tag and the direction parameter.
        SignedRequest request = KkVideoRequestFactory.buildSubChannelDataRequest(tag, num, isRefresh, isForward, chlId,
                isManualFresh, refreshFrom, page, cachedCount);
        return RssDataFetcher.getInstance().executeRequest(request);
    }
}
