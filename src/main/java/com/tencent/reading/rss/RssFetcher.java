/*
 * Singleton front end over NewsRequestFactory: each method builds one HttpRequest3 from its
 * arguments and sends it. Most methods mark the request so its data is processed off the UI thread
 * and pass it through applyServerIpParam for an optional debug serverip URL parameter. They then
 * return toObservable's cold Observable, which sends nothing until subscribed. The callback-style
 * methods instead hand the request and the caller's HttpCallback straight to TaskExecutor. The
 * channel requests share buildRequest, so the refresh, load-more and callback paths differ only in
 * the flags and map they pass.
 */
package com.tencent.reading.rss;

import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationRequest;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.user.model.UserDetailInfo;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.pubweibo.request.EmitterHttpCallback;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class RssFetcher {

    /**
     * volatile makes the fully built instance visible to threads that skip the lock in
     * getInstance.
     */
    private static volatile RssFetcher instance;

    public static RssFetcher getInstance() {
        // Double-checked locking: the unlocked check avoids the monitor once the instance exists,
        // and the second check inside the lock stops two racing first callers from each creating
        // one.
        if (instance == null) {
            synchronized (RssFetcher.class) {
                if (instance == null) {
                    instance = new RssFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private RssFetcher() {
    }

    public Observable<RssItemsByRefresh> fetchRssByChannel(int channel_flag) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getMySubNewsList(channel_flag);
        // Set on every Observable-returning request and in buildRequest; loadWithCallback,
        // loadByLocation and requestVideoCompilation do not call it.
        request3.setIsDataProcessOnUIThread(false);
        // Added before wrapping, so the serverip parameter is already in the URL that is logged
        // and sent at subscription.
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByRefresh> fetchRssByRefresh(String useInterest, int append, int length, String operation) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getSubNewsIndexAndItems(useInterest, append, length, operation);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByLoadMore> fetchRssLoadMoreDetailed(String chlID, String id, String channelOperation, int begin, int length, int type, String userInterest, boolean auto_retry, String preLoad, int category, String statisticFlag, String onlyNovelAndAd, String ab, String source) {
        // The factory takes begin before id, unlike this method's own parameter order. This is the
        // only method here that also sets a performance report type, TIMELINE_REQUEST.
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getSubNewsInterest(chlID, begin, id, channelOperation, length, type, userInterest, auto_retry, category, statisticFlag, onlyNovelAndAd, ab, source);
        // 加载更多的性能统计
        request3.setPerformanceReportType(PerformanceReporter.ReportType.TIMELINE_REQUEST);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<CyItemsByRefresh> fetchCyItems(String id, String preItem, int count) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getSubNewsIndexOld(preItem, id, count);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByLoadMore> fetchRssLoadMore(String chlid, String id, int begin){
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getSubNewsListItemsOld(chlid, id, begin);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByLoadMore> fetchLoadMoreByKeys(String chlid, String label, String id, String forward, String otherArticlesId, int count) {
        // label goes first to getUserWeiboTag, ahead of chlid.
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getUserWeiboTag(label, chlid, id, forward, otherArticlesId, count);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByLoadMore> fetchLoadMoreFlag(String id, int begin, boolean flag){
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getSubNewsListItems(id, begin, flag);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    /**
     * Sends at once through TaskExecutor with the caller's callback instead of waiting for a
     * subscription.
     */
    public void loadWithCallback(HttpCallback callback, String extras_city_name) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getLocChl(extras_city_name);
        applyServerIpParam(request3);
        TaskExecutor.execute(request3, callback);
    }

    public void loadByLocation(double la, double lo, HttpCallback callback) {
        // Same callback path as loadWithCallback, with the two coordinates passed to searchMall
        // unchanged and in the same order.
        HttpRequest3 request3 = NewsRequestFactory.getInstance().searchMall(la, lo);
        applyServerIpParam(request3);
        TaskExecutor.execute(request3, callback);
    }

    public Observable<RssItemsByRefresh> fetchRssByRefreshAlt(String id, int refreshType, int ver, String operation) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getSubNewsChlidInterest(id, refreshType, ver, operation);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByLoadMore> fetchRssByChange(int channel_flag, RssChangeInfo info, int flag, String channel_id, int channel_type, boolean checkDomesticNewsOnly, String keyword) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getSubNewsChlidInterestMore(channel_flag, info, flag, channel_id, channel_type, checkDomesticNewsOnly, keyword);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByRefresh> fetchRssRefreshWithCache(String id, int refreshType,
            String onlyNovelAndAd, int cachedChlListSize, int requestCount, String newsEncryType,
            String ab, String channelOperation, String operation, int category, boolean isCacheFeedback,
            String source) {
        // Refresh path: passes true as isFirstRequest, false as isAnimationRefresh and a new empty
        // map, so no extra parameters reach the factory.
        return toObservable(buildRequest(id, true, refreshType, onlyNovelAndAd, cachedChlListSize,
                requestCount, newsEncryType, ab, channelOperation, operation, category, isCacheFeedback, false,
                source, new HashMap<String, String>()));
    }

    public Observable<RssItemsByLoadMore> fetchRssLoadMoreWithCache(String id, int begin,
            String onlyNovelAndAd, int cachedChListSize, int requestCount,
            String newsEncryType, String ab, String channelOperation,
            String operation, int category, boolean isCacheFeedback, String source) {
        // Load-more path: like the refresh fetch but with isFirstRequest false, and begin sits in
        // the refreshType slot of buildRequest, so for example begin 20 reaches the factory as
        // refreshType 20.
        return toObservable(buildRequest(id, false, begin, onlyNovelAndAd, cachedChListSize, requestCount,
                newsEncryType, ab, channelOperation, operation, category, isCacheFeedback, false, source, new HashMap<String, String>()));
    }

    public void requestChannel(String channelId, HttpCallback callback, boolean isFirstRequest, int refreshType,
                               String onlyNovelAndAd, int cachedChListSize, int requestCount,
                               String newsEncryType, String ab, String channelOperation,
                               String operation, String pullLoadType, int category, boolean isCacheFeedback,
                               boolean isAnimationRefresh, String source, Map<String, String> extraParams){
        // The caller's extraParams map and isAnimationRefresh flag pass through unchanged, while
        // the two cache fetches fix them to an empty map and false.
        HttpRequest3 request = buildRequest(channelId, isFirstRequest, refreshType, onlyNovelAndAd,
                cachedChListSize, requestCount, newsEncryType, ab, channelOperation, operation,
                category, isCacheFeedback, isAnimationRefresh, source, extraParams);

        // Runs through TaskExecutor like the other callback-style requests here: ChannelRequestManager
        // keys only the SignedRequest generation, so channelId and pullLoadType key nothing here.
        TaskExecutor.execute(request, callback);
    }

    public void requestVideoCompilation(String channelId, VideoCompiationRequest extraParams, HttpCallback callback, String pullLoadType) {
        // Built directly by the factory without buildRequest or applyServerIpParam, so no serverip
        // parameter is added and the data-process flag keeps whatever value the factory gave it.
        HttpRequest3 request = NewsRequestFactory.getInstance().fetchVideoCompiation(channelId, extraParams);

        TaskExecutor.execute(request, callback);
    }

    /**
     * Shared by both cache fetches and requestChannel. Every argument goes to getExtendChannelNews
     * in the same order, and then the request gets the off-UI-thread flag and the optional
     * serverip parameter.
     */
    private HttpRequest3 buildRequest(String channelId, boolean isFirstRequest, int refreshType,
            String onlyNovelAndAd, int cachedChListSize, int requestCount, String newsEncryType,
            String ab, String channelOperation, String operation, int category,
            boolean isCacheFeedback, boolean isAnimationRefresh, String source,
            Map<String, String> extraParams) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getExtendChannelNews(channelId, isFirstRequest,
                refreshType, onlyNovelAndAd, cachedChListSize, requestCount, newsEncryType, ab,
                channelOperation, operation, category, isCacheFeedback, isAnimationRefresh, source, extraParams);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return request3;
    }

    public Observable<CyItemsByRefresh> fetchCyItemsAlt(String chl, String id, int count) {
        // id and chl trade places here: the factory takes id first, the reverse of this method's
        // parameters.
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getVideoNewsIndex(id, chl, count);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByLoadMore> fetchLoadMoreAlt(String chl, String id, int o){
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getMediaCenterVideoMore(chl, id, o);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<CyItemsByRefresh> fetchCyItemsDefault(){
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getLiveForecast();
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<CyItemsByRefresh> fetchCyItemsByCount(String id, int count) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getLiveNewsIndexAndItems(id, count);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByLoadMore> fetchLoadMoreTrue(String id, String channelOperation, int begin){
        // Always passes true as the third factory argument, between channelOperation and begin.
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getLiveNewsListItems(id, channelOperation, true, begin);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<CyItemsByRefresh> fetchCyItemsByKey(String itemKey) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getLiveNewsByTag(itemKey);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<RssItemsByLoadMore> fetchLoadMoreByPair(String id, String operation) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getLiveNewsMore(id, operation);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    public Observable<UserDetailInfo> fetchUserDetail(String id, String operation, String useInterest, String onlyNovelAndAd, boolean needLocalVideo) {
        HttpRequest3 request3 = NewsRequestFactory.getInstance().getUserHome(id, operation, useInterest, onlyNovelAndAd, needLocalVideo);
        request3.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request3);
        return toObservable(request3);
    }

    private void applyServerIpParam(HttpRequest3 request3) {
        // Adds the parameter only when the debug proxy service reports it is needed; otherwise the
        // request goes out without a serverip parameter. The service is fetched twice, once for
        // the check and once for the value.
        if (DebugHelperService.PROXY.get().ifNeedSoSoServer()) {
            request3.addUrlParams("serverip", DebugHelperService.PROXY.get().getSoSoServerValue());
        }
    }

    public Observable<CyItemsByRefresh> fetchCyItemsWithFuncType(String chl, String id, int count) {
        HttpRequest3 request = NewsRequestFactory.getInstance().getVideoNewsIndex(id, chl, count);
        // The same request as fetchCyItemsAlt plus a funcType=1 URL parameter, which is added
        // before the serverip one.
        request.addUrlParams("funcType", "1");
        request.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request);
        return toObservable(request);
    }

    public Observable<RssItemsByLoadMore> fetchLoadMoreWithFuncType(String chl, String id, int o) {
        HttpRequest3 request = NewsRequestFactory.getInstance().getMediaCenterVideoMore(chl, id, o);
        // The same request as fetchLoadMoreAlt with funcType=1 added.
        request.addUrlParams("funcType", "1");
        request.setIsDataProcessOnUIThread(false);
        applyServerIpParam(request);
        return toObservable(request);
    }

    /**
     * T is chosen by the caller and not checked here, so it must match the data this request
     * produces.
     */
    public <T> Observable<T> toObservable(final HttpRequest3 request) {
        // Observable.create makes the Observable cold: nothing is sent at creation, and every
        // subscription logs the URL and executes the same request object again through
        // TaskExecutor.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                UploadLogManager.debug("channel_list", "RssFetchUtil 发起请求 " + request.getUrl());
                // Pairs the request with an EmitterHttpCallback around this subscriber's emitter,
                // which is the only link from the response to the subscriber.
                TaskExecutor.execute(request, new EmitterHttpCallback(emitter));
            }
        });
    }
}
