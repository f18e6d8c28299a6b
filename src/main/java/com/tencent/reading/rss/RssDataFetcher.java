/*
 * Builds signed HTTP requests for the feed's channels, subscriptions, live, city, media center,
 * blog and user-detail data, and either wraps them as Rx Observables or hands them to
 * ChannelRequestManager with a listener. The app shares one instance through getInstance. Most
 * fetch methods take the same steps: the request comes from NewsRequestBuilder, response
 * processing is moved off the UI thread, attachProxy may add a debug server parameter, and
 * executeRequest wraps the result. Nothing goes over the network until an Observable is
 * subscribed, and each subscription sends the request again.
 */
package com.tencent.reading.rss;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationRequest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.pubweibo.request.RxHttpCallback;
import com.tencent.reading.rss.channels.ChannelRequestManager;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.user.model.UserDetailInfo;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class RssDataFetcher {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RssDataFetcher instance;

    private RssDataFetcher() {
    }

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each making one.
     */
    public static RssDataFetcher getInstance() {
        if (instance == null) {
            synchronized (RssDataFetcher.class) {
                if (instance == null) {
                    instance = new RssDataFetcher();
                }
            }
        }
        return instance;
    }

    public Observable<CyItemsByRefresh> fetchLiveForecast() {
        SignedRequest liveForecastRequest = NewsRequestBuilder.getInstance().buildLiveForecastRequest();
        // With this false, the response is processed off the UI thread; every Observable-returning
        // method except the channel ones, which get it from createChannelRequest, sets it the same
        // way.
        liveForecastRequest.isDataProcessOnUIThread = false;
        attachProxy(liveForecastRequest);
        return executeRequest(liveForecastRequest);
    }

    public Observable<RssItemsByRefresh> fetchMySubNewsList(int pageIndex) {
        SignedRequest mySubNewsListRequest = NewsRequestBuilder.getInstance().buildMySubNewsListRequest(pageIndex);
        mySubNewsListRequest.isDataProcessOnUIThread = false;
        attachProxy(mySubNewsListRequest);
        return executeRequest(mySubNewsListRequest);
    }

    public Observable<RssItemsByLoadMore> fetchCityNewsMore(int currentPageIndex, RssChangeInfo info, int count, String subId, int subType, boolean flag, String extra) {
        SignedRequest signedRequest = NewsRequestBuilder.getInstance().buildCityNewsMoreRequest(currentPageIndex, info, count, subId, subType, flag, extra);
        signedRequest.isDataProcessOnUIThread = false;
        attachProxy(signedRequest);
        return executeRequest(signedRequest);
    }

    /**
     * Shared by fetchChannelRefresh, fetchChannelLoadMore and requestChannel, which differ only in
     * the refresh flag, bubbleAck and the extra map; it returns the request itself so callers can
     * send it either way.
     */
    private SignedRequest createChannelRequest(String channelId, boolean refresh, int type, String subId, int subType, int loadType, String articleRank, String callId, String requestRankHttpUrl, String modelId, int pageTotal, boolean isRecommendHot, boolean bubbleAck, String ctxBase64, Map<String, String> map) {
        SignedRequest request = NewsRequestBuilder.getInstance().buildDiscoveryChannelRequest(channelId, refresh, type, subId, subType, loadType, articleRank, callId, requestRankHttpUrl, modelId, pageTotal, isRecommendHot, bubbleAck, ctxBase64, map);
        request.isDataProcessOnUIThread = false;
        attachProxy(request);
        return request;
    }

    // Points the request at a debug server when one is configured
    private void attachProxy(SignedRequest request) {
        // Adds the serverip URL parameter only when the debug service asks for it; otherwise the
        // request is left unchanged.
        if (DebugHelperService.PROXY.get().ifNeedSoSoServer()) {
            request.addUrlParams("serverip", DebugHelperService.PROXY.get().getSoSoServerValue());
        }
    }

    public Observable<CyItemsByRefresh> fetchLiveNewsByTag(String tag) {
        SignedRequest liveNewsByTagRequest = NewsRequestBuilder.getInstance().buildLiveNewsByTagRequest(tag);
        liveNewsByTagRequest.isDataProcessOnUIThread = false;
        attachProxy(liveNewsByTagRequest);
        return executeRequest(liveNewsByTagRequest);
    }

    public Observable<CyItemsByRefresh> fetchLiveNewsIndexAndItems(String channelId, int loadType) {
        SignedRequest liveNewsIndexAndItemsRequest = NewsRequestBuilder.getInstance().buildLiveNewsIndexAndItemsRequest(channelId, loadType);
        liveNewsIndexAndItemsRequest.isDataProcessOnUIThread = false;
        attachProxy(liveNewsIndexAndItemsRequest);
        return executeRequest(liveNewsIndexAndItemsRequest);
    }

    public Observable<RssItemsByRefresh> fetchSubNewsInterest(String channelId, int loadType, int refreshType, String ctxBase64) {
        SignedRequest request = NewsRequestBuilder.getInstance().buildSubNewsInterestRequest(channelId, loadType, refreshType, ctxBase64);
        request.isDataProcessOnUIThread = false;
        attachProxy(request);
        return executeRequest(request);
    }

    public Observable<RssItemsByRefresh> fetchChannelRefresh(String channelId, int type, String subId, int subType, int loadType, String articleRank, String callId, String requestRankHttpUrl, String modelId, int pageTotal, boolean isRecommendHot, String ctxBase64) {
        // A refresh is the channel request with refresh true, bubbleAck false and an empty extra
        // parameter map.
        return executeRequest(createChannelRequest(channelId, true, type, subId, subType, loadType, articleRank, callId, requestRankHttpUrl, modelId, pageTotal, isRecommendHot, false, ctxBase64, new HashMap()));
    }

    public Observable<RssItemsByLoadMore> fetchRssListItems(String channelId, int loadType, boolean flag) {
        SignedRequest rssListItemsRequest = NewsRequestBuilder.getInstance().buildRssListItemsRequest(channelId, loadType, flag);
        rssListItemsRequest.isDataProcessOnUIThread = false;
        attachProxy(rssListItemsRequest);
        return executeRequest(rssListItemsRequest);
    }

    public Observable<RssItemsByLoadMore> fetchLiveNewsMore(String channelId, String ids) {
        SignedRequest liveNewsMoreRequest = NewsRequestBuilder.getInstance().buildLiveNewsMoreRequest(channelId, ids);
        liveNewsMoreRequest.isDataProcessOnUIThread = false;
        attachProxy(liveNewsMoreRequest);
        return executeRequest(liveNewsMoreRequest);
    }

    public Observable<CyItemsByRefresh> fetchSubNewsIndex(String channelId, String ctxBase64, int loadType) {
        SignedRequest subNewsIndexRequest = NewsRequestBuilder.getInstance().buildSubNewsIndexRequest(ctxBase64, channelId, loadType);
        subNewsIndexRequest.isDataProcessOnUIThread = false;
        attachProxy(subNewsIndexRequest);
        return executeRequest(subNewsIndexRequest);
    }

    public Observable<CyItemsByRefresh> fetchMediaCenterVideo(String channelId, String ctxBase64, int loadType, int pageIndex) {
        SignedRequest mediaCenterVideoRequest = NewsRequestBuilder.getInstance().buildMediaCenterVideoRequest(ctxBase64, channelId, loadType, pageIndex);
        mediaCenterVideoRequest.isDataProcessOnUIThread = false;
        attachProxy(mediaCenterVideoRequest);
        return executeRequest(mediaCenterVideoRequest);
    }

    public Observable<RssItemsByLoadMore> fetchMediaCenterVideoMore(String channelId, String ids, int loadType, int pageIndex, String ctxBase64, String extra) {
        SignedRequest mediaCenterVideoMoreRequest = NewsRequestBuilder.getInstance().buildMediaCenterVideoMoreRequest(channelId, ids, loadType, pageIndex, ctxBase64, extra);
        mediaCenterVideoMoreRequest.isDataProcessOnUIThread = false;
        attachProxy(mediaCenterVideoMoreRequest);
        return executeRequest(mediaCenterVideoMoreRequest);
    }

    public Observable<RssItemsByLoadMore> fetchRecommend(String channelId, String subId, String articleRank, int type, int subType, int loadType, String callId, boolean isRecommendHot, String extra, int pageTotal, String requestRankHttpUrl, String modelId, String ctxBase64, String reportInfo) {
        SignedRequest recommendRequest = NewsRequestBuilder.getInstance().buildRecommendRequest(channelId, type, subId, articleRank, subType, loadType, callId, isRecommendHot, pageTotal, requestRankHttpUrl, modelId, ctxBase64, reportInfo);
        // Among these methods, only the recommend request is tagged for timeline performance
        // reporting.
        recommendRequest.setPerformanceReportType(PerformanceReporter.ReportType.TIMELINE_REQUEST);
        recommendRequest.isDataProcessOnUIThread = false;
        attachProxy(recommendRequest);
        return executeRequest(recommendRequest);
    }

    public Observable<RssItemsByLoadMore> fetchWeBlogList(String userId, String channelId, String ids, String ctxBase64, String extra, int loadType) {
        SignedRequest weBlogListRequest = NewsRequestBuilder.getInstance().buildWeBlogListRequest(channelId, userId, ids, ctxBase64, extra, loadType);
        weBlogListRequest.isDataProcessOnUIThread = false;
        attachProxy(weBlogListRequest);
        return executeRequest(weBlogListRequest);
    }

    public Observable<UserDetailInfo> fetchUserDetail(String userId, String uin, String mediaId, String extra, boolean flag) {
        SignedRequest userDetailRequest = NewsRequestBuilder.getInstance().buildUserDetailRequest(userId, uin, mediaId, extra, flag);
        userDetailRequest.isDataProcessOnUIThread = false;
        attachProxy(userDetailRequest);
        return executeRequest(userDetailRequest);
    }

    /**
     * Goes through ChannelRequestManager with a listener and tag instead of an Observable, and
     * unlike the other methods it does not set the thread flag or call attachProxy.
     */
    public void requestVideoCompilation(String channelId, VideoCompiationRequest videoCompiationRequest, HttpRecvListener httpRecvListener, String tag) {
        ChannelRequestManager.getInstance().sendRequest(channelId, NewsRequestBuilder.getInstance().buildVideoCompilationRequest(channelId, videoCompiationRequest), httpRecvListener, tag);
    }

    public void requestChannel(String channelId, HttpRecvListener httpRecvListener, boolean refresh, int type, String subId, int subType, int loadType, String articleRank, String callId, String requestRankHttpUrl, String modelId, String tag, int pageTotal, boolean isRecommendHot, boolean bubbleAck, String ctxBase64, Map<String, String> map) {
        // Built through createChannelRequest, so unlike requestVideoCompilation it gets the thread
        // flag and the proxy check before ChannelRequestManager sends it.
        ChannelRequestManager.getInstance().sendRequest(channelId, createChannelRequest(channelId, refresh, type, subId, subType, loadType, articleRank, callId, requestRankHttpUrl, modelId, pageTotal, isRecommendHot, bubbleAck, ctxBase64, map), httpRecvListener, tag);
    }

    public Observable<RssItemsByRefresh> fetchCityNewsIndex(String channelId, int loadType, int refreshType, String ctxBase64) {
        SignedRequest cityNewsIndexRequest = NewsRequestBuilder.getInstance().buildCityNewsIndexRequest(channelId, loadType, refreshType, ctxBase64);
        cityNewsIndexRequest.isDataProcessOnUIThread = false;
        attachProxy(cityNewsIndexRequest);
        return executeRequest(cityNewsIndexRequest);
    }

    public Observable<RssItemsByLoadMore> fetchChannelLoadMore(String channelId, int type, String subId, int subType, int loadType, String articleRank, String callId, String requestRankHttpUrl, String modelId, int pageTotal, boolean isRecommendHot, String ctxBase64) {
        // Same as fetchChannelRefresh except refresh is false, which marks a load-more page.
        return executeRequest(createChannelRequest(channelId, false, type, subId, subType, loadType, articleRank, callId, requestRankHttpUrl, modelId, pageTotal, isRecommendHot, false, ctxBase64, new HashMap()));
    }

    public Observable<RssItemsByLoadMore> fetchSubNewsListItems(String channelId, String ids, int loadType) {
        SignedRequest subNewsListItemsRequest = NewsRequestBuilder.getInstance().buildSubNewsListItemsRequest(channelId, ids, loadType);
        subNewsListItemsRequest.isDataProcessOnUIThread = false;
        attachProxy(subNewsListItemsRequest);
        return executeRequest(subNewsListItemsRequest);
    }

    public Observable<RssItemsByLoadMore> fetchLiveNewsListItems(String channelId, String ids, int loadType) {
        // The third argument is always true here.
        SignedRequest liveNewsListItemsRequest = NewsRequestBuilder.getInstance().buildLiveNewsListItemsRequest(channelId, ids, true, loadType);
        liveNewsListItemsRequest.isDataProcessOnUIThread = false;
        attachProxy(liveNewsListItemsRequest);
        return executeRequest(liveNewsListItemsRequest);
    }

    public Observable<CyItemsByRefresh> fetchMediaCenterVideoDefault(String ctxBase64, String channelId, int loadType) {
        SignedRequest mediaCenterVideoDefaultRequest = NewsRequestBuilder.getInstance().buildMediaCenterVideoDefaultRequest(channelId, ctxBase64, loadType);
        // funcType=1 is added here and in fetchSubNewsListItemsMedia, after the builder and before
        // the proxy check.
        mediaCenterVideoDefaultRequest.addUrlParams("funcType", "1");
        mediaCenterVideoDefaultRequest.isDataProcessOnUIThread = false;
        attachProxy(mediaCenterVideoDefaultRequest);
        return executeRequest(mediaCenterVideoDefaultRequest);
    }

    public Observable<RssItemsByLoadMore> fetchSubNewsListItemsMedia(String channelId, String ids, int loadType) {
        SignedRequest subNewsListItemsMediaRequest = NewsRequestBuilder.getInstance().buildSubNewsListItemsMediaRequest(channelId, ids, loadType);
        subNewsListItemsMediaRequest.addUrlParams("funcType", "1");
        subNewsListItemsMediaRequest.isDataProcessOnUIThread = false;
        attachProxy(subNewsListItemsMediaRequest);
        return executeRequest(subNewsListItemsMediaRequest);
    }

    /**
     * Returns a cold Observable: the request is logged and started on ThreadPoolHelper only when
     * someone subscribes, and each new subscriber starts it again. T is not checked against the
     * parsed response, so the caller's type must match what the request yields.
     */
    public <T> Observable<T> executeRequest(final SignedRequest request) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                LogUploader.log("channel_list", "RssFetchUtil 发起请求 " + request.url);
                // RxHttpCallback receives the HTTP result and passes it to this subscriber's
                // emitter.
                ThreadPoolHelper.startHttpTask(request, new RxHttpCallback(emitter));
            }
        });
    }
}
