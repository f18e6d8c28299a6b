/*
 * Builds the HTTP requests for the video channel feed, the tag-based sub-channel feed, video
 * detail, quality report and "like more" endpoints. Each builder creates an HttpRequestImpl marked
 * as a gzip, authenticated POST and adds URL parameters. The feed and like-more builders also
 * serialize a fastjson object into a "kankaninfo" body entry, while the detail and quality-report
 * builders take kankaninfo as a ready string URL parameter. getLatLonParams is called on every
 * request except the quality report, both to append the common body parameters and to read the
 * current city's coordinates. The request* methods wrap a built request in an Observable through
 * RssFetcher, while sendVideoLikeMoreRequest executes its request at once through TaskExecutor.
 */
package com.tencent.reading.kkvideo.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kkvideo.detail.controller.NetworkPlayHelper;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByLoadMore;
import com.tencent.reading.kkvideo.model.KkVideoRssItemsByRefresh;
import com.tencent.reading.rss.RssFetcher;
import com.tencent.reading.rss.channels.ChannelSessionStore;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.LastRefreshPrefs;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class KkVideoRequestBuilder {

    /**
     * Builds the getSubNewsChlidInterest feed request used for both refresh and load more. Paging
     * anchors (last_id plus top and bottom id and time) go into the URL, and per-channel state is
     * read from shared prefs and ChannelSessionStore. Device, location and real-time viewing data
     * go into the kankaninfo body entry. An empty algVersion or seqNo leaves that parameter out.
     */
    public static HttpRequestImpl buildChannelInterestRequest(
            String channelId,
            String curChannelId,
            boolean isRefresh,
            int forward,
            String lastId,
            int page,
            int cachedCount,
            String top_id,
            String top_time,
            String bottom_id,
            String bottom_time,
            int scene,
            boolean isManualRefresh,
            String refreshFrom,
            String algVersion,
            String seqNo) {
        HttpRequestImpl httpRequest = new HttpRequestImpl();
        httpRequest.setGzip(true);
        httpRequest.setSort("POST");
        httpRequest.setIsDataProcessOnUIThread(false);
        httpRequest.setNeedAuth(true);
        // The base URL comes from resolveChangeIpUrl for this endpoint name, and the endpoint name
        // is then appended to it.
        httpRequest.setUrl(TencentNewsBase.resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        // On refresh, the "forward" URL parameter is forced to "0". The "direction" parameter
        // added below still carries the caller's forward value, so the two can differ on a
        // refresh.
        if (isRefresh) {
            httpRequest.setTag(HttpTag.KK_VIDEO_CHANNEL_REFRESH);
            httpRequest.addUrlParams("forward", "0");
        } else {
            httpRequest.setTag(HttpTag.KK_VIDEO_CHANNEL_LOAD_MORE); // 拉取更多
            httpRequest.addUrlParams("forward", String.valueOf(forward));
        }
        if (!StringFormatUtils.isEmpty(refreshFrom)) {
            httpRequest.addUrlParams("refresh_from", refreshFrom);
        }
        httpRequest.addUrlParams("chlid", channelId);
        httpRequest.addUrlParams("curChlid", curChannelId);
        httpRequest.addUrlParams("last_id", lastId);
        // A negative page leaves the parameter out, so -1 sends no page while 0 sends "0".
        if (page >= 0) {
            httpRequest.addUrlParams("page", page + "");
        }

        // forward
        httpRequest.addUrlParams("direction", String.valueOf(forward));
        httpRequest.addUrlParams("last_time", AppSharedPrefs.getRecommendLastTime(channelId));
        httpRequest.addUrlParams("lastRefreshTime", LastRefreshPrefs.getRecommendRefreshTime(channelId));
        httpRequest.addUrlParams("cachedCount", cachedCount + "");
        // uin and luin are sent only for a user whose info reports itself available; otherwise the
        // request carries neither.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            httpRequest.addUrlParams("uin", userInfo.getFormatUin());
            httpRequest.addUrlParams("luin", userInfo.getLuin());
        }

        httpRequest.addUrlParams("top_id", top_id);
        httpRequest.addUrlParams("top_time", top_time);
        httpRequest.addUrlParams("bottom_id", bottom_id);
        httpRequest.addUrlParams("bottom_time", bottom_time);
        // The ad report extra is derived from cachedCount, the same count that is sent as the
        // "cachedCount" URL parameter above.
        httpRequest.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtra(cachedCount));
        httpRequest.addUrlParams("manualRefresh", isManualRefresh ? "1" : "0");
        // The session id and the refresh count are tracked per channel, so each channelId reports
        // its own session.
        httpRequest.addUrlParams("sessionid", ChannelSessionStore.loadSession(channelId));
        httpRequest.addUrlParams("chRefreshTimes", ChannelSessionStore.getSessionCount(channelId));
        httpRequest.addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());
        if (!TextUtils.isEmpty(algVersion)) {
            httpRequest.addUrlParams("alg_version", String.valueOf(algVersion));
        }
        if (!TextUtils.isEmpty(seqNo)) {
            httpRequest.addUrlParams("seq_no", seqNo);
        }
        // getLatLonParams also appends the common body parameters to this request. A null result,
        // meaning no located city, simply leaves latitude and longitude out of kankaninfo.
        double[] latLonInfo = getLatLonParams(httpRequest);

        JSONObject kankanInfo = new JSONObject();
        try {
            // needCollect is a one-shot flag: after one request sends 1, the flag is cleared, so
            // later requests send 0 until something sets it again. Without a network it is left
            // set and 0 is sent.
            if (NetStatusReceiver.isNetworkAvailable() && NetworkPlayHelper.isNeedPullLaterList()) {
                kankanInfo.put("needCollect", 1);
                NetworkPlayHelper.setNeedPullLaterList(false); // 用过一次即丢弃收集标记
            } else {
                kankanInfo.put("needCollect", 0);
            }
            kankanInfo.put("refresh", isRefresh ? 1 : 0);
            kankanInfo.put("gender", getGender());

            if (latLonInfo != null) {
                kankanInfo.put("latitude", latLonInfo[0]);  // 纬度
                kankanInfo.put("longitude", latLonInfo[1]); // 经度
            }
            // The bucket config is attached only in debuggable or RDM builds.
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                kankanInfo.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
            }
            // lastExp is the whole number of seconds since the stored timestamp. For example, a
            // stored 1,000,000 ms with a current time of 1,090,500 ms gives 90500 / 1000 = 90. A
            // stored value of 0 leaves lastExp out.
            long startTimeStamp = AppSharedPrefs.getLong("request_timestamp_videoTL_last_display");
            if (startTimeStamp != 0) {
                kankanInfo.put("lastExp", (System.currentTimeMillis() - startTimeStamp) / 1000L);
            }
            kankanInfo.put("scene", scene);
            // Small-video channels send the small-video data; every other channel sends the latest
            // refresh data.
            if (VideoHelper.isSmallVideoChannel(channelId)) {
                kankanInfo.put("realTimeVideoData", VideoHelper.buildSmallVideoInfo());
            } else {
                kankanInfo.put("realTimeVideoData", VideoHelper.buildVideoInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> bodyParams;
        // The request may already hold body params from the common-parameter append above. Reusing
        // that map keeps them, and kankaninfo is added alongside instead of replacing them.
        if (httpRequest.getBodyParams() == null) {
            bodyParams = new HashMap();
        } else {
            bodyParams = httpRequest.getBodyParams();
        }
        bodyParams.put("kankaninfo", kankanInfo.toString());
        httpRequest.setBodyParams(bodyParams);

        NewsRequestFactory.addSignedParams(httpRequest);
        // The coordinates returned here are discarded; only the common-body append of
        // getLatLonParams takes effect on this second call.
        getLatLonParams(httpRequest);
        return httpRequest;
    }

    /**
     * Forces isRefresh to true and passes pageNum as cachedCount. The empty algVersion and seqNo
     * mean neither alg_version nor seq_no is sent. The Observable's element type is whatever
     * RssFetcher infers from the declared return type.
     */
    public static Observable<KkVideoRssItemsByRefresh> requestChannelRefresh(String channelId,
                                                                             String curChannelId,
                                                                             int forward,
                                                                             String recommendLastId,
                                                                             int page,
                                                                             int pageNum,
                                                                             String top_id,
                                                                             String top_time,
                                                                             String bottom_id,
                                                                             String bottom_time,
                                                                             int scene,
                                                                             boolean isManualRefresh,
                                                                             String refreshFrom) {
        HttpRequestImpl req = KkVideoRequestBuilder.buildChannelInterestRequest(channelId, curChannelId,  true, forward, recommendLastId, page, pageNum, top_id, top_time, bottom_id, bottom_time, scene, isManualRefresh, refreshFrom, "", "");
        return RssFetcher.getInstance().toObservable(req);
    }

    /**
     * Same as requestChannelRefresh except that isRefresh is false, so the load-more tag is used
     * and the caller's forward value is sent as "forward".
     */
    public static Observable<KkVideoRssItemsByLoadMore> requestChannelLoadMore(String channelId,
                                                                               String curChannelId,
                                                                               int forward,
                                                                               String recommendLastId,
                                                                               int page,
                                                                               int pageNum,
                                                                               String top_id,
                                                                               String top_time,
                                                                               String bottom_id,
                                                                               String bottom_time,
                                                                               int scene,
                                                                               boolean isManualRefresh,
                                                                               String refreshFrom) {
        HttpRequestImpl req = KkVideoRequestBuilder.buildChannelInterestRequest(channelId, curChannelId, false, forward, recommendLastId, page, pageNum, top_id, top_time, bottom_id, bottom_time, scene, isManualRefresh, refreshFrom, "", "");
        return RssFetcher.getInstance().toObservable(req);
    }

    /**
     * Maps the user's sex string to the 0/1 gender flag used in kankaninfo. Only a parsed value of
     * 2 yields 0, and everything else, including a null user, yields 1. For example, "2" gives 0,
     * "1" gives 1, and an empty string becomes "0" and gives 1.
     */
    public static int getGender() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (null == user) {
            return 1;
        }
        String sex = user.getSex();
        if (StringFormatUtils.isEmpty(sex)) {
            sex = "0";
        }
        // A value that cannot be parsed is handled with 0 as the fallback, which then maps to
        // gender 1.
        int i = StringFormatUtils.parseIntOrKeep(sex, 0);
        int gender = 1;
        if (i == 2) {
            gender = 0;
        }
        return gender;
    }

    /**
     * Has a side effect as well as a result: it always appends the common body parameters to the
     * request before looking up the city. It returns {lat, lon} when a located city exists, and
     * null otherwise. Several callers ignore the result and call it only for the append.
     */
    public static double[] getLatLonParams(HttpRequestImpl httpRequest) {
        TencentNewsBase.appendCommonBodyParams(httpRequest);
        City city = ReadingLoactionManager.getInstance().getLocationCity();
        if (city != null) {
            return new double[]{city.getLat(), city.getLon()};
        }
        return null;
    }

    /**
     * Builds the getSubNewsContent detail request. Here kankanInfo arrives already serialized and
     * is sent as a URL parameter rather than in the body. Unlike the feed request, this URL is
     * resolved through NewsRequestFactory.
     */
    public static HttpRequestImpl buildSubNewsContentRequest(String vid,
                                                          String id,
                                                          String channelId,
                                                          String articletype,
                                                          String picShowType,
                                                          String seq_no,
                                                          String alg_version,
                                                          String kankanInfo,
                                                          String clickFrom,
                                                          int immersiveMode,
                                                          SearchStatsParams searchStatsParams) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.KK_VIDEO_NEWS_DETAIL);
        request.setUrl(NewsRequestFactory.resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsContent") + "getSubNewsContent");

        request.addUrlParams("vid", vid);
        request.addUrlParams("id", id);
        request.addUrlParams("articletype", articletype);
        request.addUrlParams("picShowType", picShowType);
        request.addUrlParams("chlid", channelId);
        request.addUrlParams("seq_no", seq_no);
        request.addUrlParams("alg_version", alg_version);
        request.addUrlParams("kankaninfo", kankanInfo);

        // Search statistics are added only when the detail page was opened with search context; a
        // null searchStatsParams sends none of the five fields.
        if (searchStatsParams != null) {
            request.addUrlParams("query", searchStatsParams.getQuery());
            request.addUrlParams("queryid", searchStatsParams.getQueryId());
            request.addUrlParams("sid", searchStatsParams.getSid());
            request.addUrlParams("position", searchStatsParams.getPosition());
            request.addUrlParams("docid", searchStatsParams.getDocId());
        }

        // click_from is optional, but immersiveMode is always sent as its decimal string.
        if (!TextUtils.isEmpty(clickFrom)) {
            request.addUrlParams("click_from", clickFrom);
        }

        request.addUrlParams("immersiveMode", String.valueOf(immersiveMode));

        KkVideoRequestBuilder.getLatLonParams(request);
        return request;
    }

    /**
     * Builds the reportVideo request from the plain CDN base URL. It does not add common body
     * params or location, and it does not execute the request; the caller does that.
     */
    public static HttpRequestImpl buildQualityReportRequest(String kankanInfo) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.KKVIDEO_QUALITY_REPORT);
        request.setUrl(ServerUrls.cdnUrl + "reportVideo");
        request.addUrlParams("kankaninfo", kankanInfo);
        return request;
    }

    /**
     * 发送 getVideoLikeMore 请求，结果交给 listener 处理
     */
    public static void sendVideoLikeMoreRequest(HttpCallback listener, String id, int type, int num, int from,
                                                String click_from, String channelId, String seq_no, int flush_num,
                                                String aid, String ref_article_id) {
        // Unlike the other builders, this one never returns its request. The target video fields
        // go into the kankaninfo body entry, and the remaining context goes into the URL before
        // the request is executed.
        HttpRequestImpl request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.KK_GET_VIDEO_LIKE_MORE);
        request.setUrl(ServerUrls.cdnUrl + "getVideoLikeMore");
        JSONObject kankanInfo = new JSONObject();
        try {
            kankanInfo.put("id", id);
            kankanInfo.put("type", type);
            kankanInfo.put("num", num);
            kankanInfo.put("from", from);
            kankanInfo.put("aid", aid);
            // The bucket config is attached only in debuggable or RDM builds, as in the channel
            // feed request.
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                kankanInfo.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
            }
            kankanInfo.put("realTimeVideoData", VideoHelper.buildVideoInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each optional string is sent only when non-empty, while flush_num is always sent, even
        // when it is 0.
        if (!TextUtils.isEmpty(click_from)) {
            request.addUrlParams("click_from", click_from);
        }
        if (!TextUtils.isEmpty(channelId)) {
            request.addUrlParams("chlid", channelId);
        }
        if (!TextUtils.isEmpty(seq_no)) {
            request.addUrlParams("seq_no", seq_no);
        }
        if (!TextUtils.isEmpty(ref_article_id)) {
            request.addUrlParams("ref_article_id", ref_article_id);
        }
        request.addUrlParams("flush_num", String.valueOf(flush_num));

        Map<String, String> bodyParams;
        // The existing body params are reused when present, so adding kankaninfo keeps whatever is
        // already in the map.
        if (request.getBodyParams() == null) {
            bodyParams = new HashMap();
        } else {
            bodyParams = request.getBodyParams();
        }
        bodyParams.put("kankaninfo", kankanInfo.toString());
        request.setBodyParams(bodyParams);

        // The common body params are appended before executing, because once execute is called
        // nothing else is added to the request.
        KkVideoRequestBuilder.getLatLonParams(request);
        TaskExecutor.execute(request, listener);
    }

    /**
     * Has the same body as requestSubChannelLoadMore. Whether this is a refresh comes from the
     * isRefresh argument, not from the method chosen; only the Observable's element type differs.
     */
    public static Observable<KkVideoRssItemsByRefresh> requestSubChannelRefresh(KkTag tag,
                                                                                int num,
                                                                                boolean isRefresh,
                                                                                boolean isDirectionUp,
                                                                                String channelId,
                                                                                boolean isManualRefresh,
                                                                                String refreshFrom,
                                                                                int page,
                                                                                int cachedCount) {
        HttpRequestImpl req = KkVideoRequestBuilder.buildSubChannelDataRequest(tag, num, isRefresh, isDirectionUp, channelId, isManualRefresh, refreshFrom, page, cachedCount);
        return RssFetcher.getInstance().toObservable(req);
    }

    /**
     * The load-more direction comes from isRefresh and isDirectionUp, which the caller must pass
     * consistently with this method.
     */
    public static Observable<KkVideoRssItemsByLoadMore> requestSubChannelLoadMore(KkTag tag,
                                                                                  int num,
                                                                                  boolean isRefresh,
                                                                                  boolean isDirectionUp,
                                                                                  String channelId,
                                                                                  boolean isManualRefresh,
                                                                                  String refreshFrom,
                                                                                  int page,
                                                                                  int cachedCount) {
        HttpRequestImpl req = KkVideoRequestBuilder.buildSubChannelDataRequest(tag, num, isRefresh, isDirectionUp, channelId, isManualRefresh, refreshFrom, page, cachedCount);
        return RssFetcher.getInstance().toObservable(req);
    }

    /**
     * Builds a sub-channel feed request keyed by a KkTag against the same getSubNewsChlidInterest
     * endpoint as the channel feed. The tag's fields are serialized into kankaninfo, and page is
     * carried in the body rather than the URL.
     */
    public static HttpRequestImpl buildSubChannelDataRequest(KkTag tag,
                                                          int num,
                                                          boolean isRefresh,
                                                          boolean isDirectionUp,
                                                          String channelId,
                                                          boolean isManualRefresh,
                                                          String refreshFrom,
                                                          int page,
                                                          int cachedCount) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.setGzip(true);
        request.setIsDataProcessOnUIThread(false);
        request.setNeedAuth(true);
        // Direction is set only for load more: up sends "0" and down sends "1". A refresh sends no
        // direction at all.
        if (isRefresh) {
            request.setTag(HttpTag.KK_VIDEO_SUB_CHANNEL_DATA_REFRESH);
        } else {
            request.setTag(HttpTag.KK_VIDEO_SUB_CHANNEL_DATA_MORE);
            if (isDirectionUp) {
                request.addUrlParams("direction", "0");
            } else {
                request.addUrlParams("direction", "1");
            }
        }
        if (!StringFormatUtils.isEmpty(refreshFrom)) {
            request.addUrlParams("refresh_from", refreshFrom);
        }
        request.addUrlParams("sessionid", ChannelSessionStore.loadSession(channelId));
        request.addUrlParams("chRefreshTimes", ChannelSessionStore.getSessionCount(channelId));
        request.addUrlParams("manualRefresh", isManualRefresh ? "1" : "0");
        request.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtra(cachedCount));

        // The tag object is built first, so a null tag throws inside this try. The catch absorbs
        // it, and kankaninfo is then sent as an empty object.
        JSONObject kankanInfo = new JSONObject();
        try {
            JSONObject kankanTag = new JSONObject();
            kankanTag.put("id", tag.getId());
            kankanTag.put("type", tag.getType());
            kankanTag.put("name", tag.getName());
            kankanTag.put("intro", tag.getIntro());
            kankanTag.put("imageurl", tag.getImageurl());
            kankanTag.put("videonum", tag.getVideonum());

            kankanInfo.put("tag", kankanTag);
            kankanInfo.put("num", num);
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                kankanInfo.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
            }
            kankanInfo.put("realTimeVideoData", VideoHelper.buildVideoInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.addUrlParams("chlid", channelId);
        Map<String, String> bodyParams;
        if (request.getBodyParams() == null) {
            bodyParams = new HashMap();
        } else {
            bodyParams = request.getBodyParams();
        }
        bodyParams.put("kankaninfo", kankanInfo.toString());
        // As in the channel feed, a negative page omits the parameter, but here it goes into the
        // body map instead of the URL.
        if (page >= 0) {
            bodyParams.put("page", page + "");
        }
        request.setBodyParams(bodyParams);
        request.setSort("POST");
        request.setUrl(NewsRequestFactory.resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        // Appends the common body params after the body map was set above; the returned
        // coordinates are not used.
        KkVideoRequestBuilder.getLatLonParams(request);
        return request;
    }
}
