/*
 * Supplies the video proxy with a replacement URL when a stream request is refused with HTTP 403.
 * getRetryUrl checks the retry count, the retry info and the status code, then looks in the URL
 * cache, and only on a miss asks the server for CDN formats, blocking up to five seconds for the
 * answer. The first returned format goes into the shared cdnFormat field, from which the new URL
 * is built and, when the remote play-control switch allows, cached against the old URL with a
 * clamped lifetime. getRetryUrl is synchronized, so concurrent retries don't overwrite each
 * other's cdnFormat.
 */
package com.tencent.thinker.framework.core.video.proxy.retry;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.oskplayer.proxy.HttpRetryLogic;
import com.tencent.reading.common.rx.scheduler.RxSchedulers;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.Logger;
import com.tencent.reading.net.HttpEngine;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.ui.view.player.VideoPlayControl;
import com.tencent.renews.network.http.request.HttpDataRequest;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.renews.network.http.request.HttpResponseListener;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.core.video.util.VideoFormatUtils;
import com.tencent.thinker.framework.core.video.legacy.entity.ProxyRetryInfo;
import com.tencent.thinker.framework.core.video.proxy.cache.VideoUrlCache;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 视频代理请求返回 403 时，从服务器重新获取 CDN 播放地址的重试逻辑
 */
public class ReadingHttpRetryLogic implements HttpRetryLogic {

    /**
     * Longest time, in seconds, that a retry blocks waiting for the CDN answer.
     */
    private static int TIMEOUT_SECONDS = 5;
    /**
     * Cache lifetime in seconds (two hours) used when the format's expiry time has already passed.
     */
    private static int DEFAULT_EXPIRE_SECONDS = 2 * 3600;
    /**
     * Upper bound in seconds (six hours) on how long a replacement URL stays cached.
     */
    private static int MAX_EXPIRE_SECONDS = 6 * 3600;
    /**
     * Retry counts 0 and 1 may fetch a new URL; from 2 on the original URL is returned.
     */
    private static int MAX_RETRY_COUNT = 2;

    private final String cdnUrlMethod = "getCdpCDNUrl";

    private VideoUrlCache urlCache;
    private ProxyRetryInfo retryInfo;

    /**
     * Result of the latest fetch; it is cleared at the start of each retry so a format from an
     * earlier call is never reused.
     */
    private VideoFormatSize cdnFormat;

    public ReadingHttpRetryLogic(ProxyRetryInfo retryInfo, VideoUrlCache urlCache) {
        this.retryInfo = retryInfo;
        this.urlCache = urlCache;
    }

    @Override
    public synchronized String getRetryUrl(String url, int retryCount, int httpCode, Map<String, List<String>> headers) {
        try {
            // Anything other than a 403 within the retry limit leaves the url as it is.
            if (!shouldRetry(url, retryCount, httpCode, headers)) {
                return url;
            }
            // 清除此前使用的 format
            clearCdnFormat();
            // 取 url 的缓存数据
            String cachedUrl = getCachedUrl(url);
            // A cache hit skips the network request entirely.
            if (!TextUtils.isEmpty(cachedUrl)) {
                return cachedUrl;
            }
            String vkey = retryInfo.getVkey();
            String newsId = retryInfo.getNewsId();
            VideoFormatSize formatSize = retryInfo.getFormatSize();
            String formatName = formatSize == null ? "" : formatSize.getName();
            // 从服务器中拿 CDN 格式指定的 cdnUrl
            fetchCdnUrl(newsId, formatName, vkey);
            // 由服务器返回的 cdnFormat 取播放 url
            cachedUrl = buildCacheKey(cdnFormat);
            // A non-empty URL from the fetched format is cached under the original url and
            // returned; otherwise the method falls through and returns the original url.
            if (!TextUtils.isEmpty(cachedUrl)) {
                cacheUrl(url, cdnFormat);
                return cachedUrl;
            }
        } catch (Exception ignored){}
        return url;
    }

    private void clearCdnFormat() {
        this.cdnFormat = null;
    }

    /**
     * Example: retryCount 1, code 403, retry info with a format gives true; retryCount 2, or code
     * 404, gives false.
     */
    private boolean shouldRetry(String url, int retryCount, int httpCode, Map<String, List<String>> headers) {
        if (retryCount >= MAX_RETRY_COUNT) {
            return false;
        }
        return retryInfo != null
                && retryInfo.getFormatSize() != null
                && httpCode == HttpURLConnection.HTTP_FORBIDDEN;
    }

    private String buildCacheKey(VideoFormatSize formatSize) {
        return VideoFormatUtils.getUrl(formatSize);
    }

    /**
     * The value is read as an absolute time in epoch seconds, since clampExpire subtracts the
     * current second from it.
     */
    public long getCacheExpire(VideoFormatSize formatSize) {
        return VideoFormatUtils.getExpireTime(formatSize);
    }

    /**
     * Falls back to a default VideoPlayControl when remote config is missing, so cacheUrl never
     * has to check for null.
     */
    private VideoPlayControl getPlayControl() {
        NewsRemoteConfigHelper rc = NewsRemoteConfigHelper.getInstance();
        RemoteConfigV2 config = rc.getConfig();
        if (config != null && config.getVideoPlayControl() != null) {
            return config.getVideoPlayControl();
        } else {
            return new VideoPlayControl();
        }
    }

    /**
     * The cache maps an original url to its replacement.
     */
    private String getCachedUrl(String url) {
        return (String) urlCache.get(url);
    }

    private void cacheUrl(String url, VideoFormatSize formatSize) {
        VideoPlayControl playControl = getPlayControl();
        // With the remote switch off nothing is cached, and every 403 triggers a new server
        // request.
        if (!playControl.isEnableCdnRetryUrlCache()) {
            return;
        }
        String key = buildCacheKey(formatSize);
        long expire = getCacheExpire(formatSize);
        expire = clampExpire(expire);
        urlCache.put(url, key, expire);
    }

    /**
     * Turns an absolute expiry into a remaining lifetime in seconds. With now at 1000: expiry 4600
     * gives 3600; expiry 900 gives -100, replaced by 7200; expiry 40000 gives 39000, capped to
     * 21600. A difference of exactly 0 stays 0.
     */
    private long clampExpire(long expire) {
        long now = System.currentTimeMillis() / 1000;
        long diff = expire - now;
        if (diff < 0) {
            diff = DEFAULT_EXPIRE_SECONDS;
        } else if (diff > MAX_EXPIRE_SECONDS) {
            diff = MAX_EXPIRE_SECONDS;
        }
        return diff;
    }

    /**
     * Blocks the calling thread: the request runs on a named scheduler, results arrive on the main
     * thread, and the latch is released on completion or error.
     */
    private void fetchCdnUrl(String newsId, String formatName, String vkey) {
        try {
            final CountDownLatch latch = new CountDownLatch(1);
            // 从网络获取 Url
            Subscription subscription = requestCdnVideoInfo(newsId, formatName, vkey)
                    .subscribeOn(RxSchedulers.named("cdn-url-from-network"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CdnVideoInfo>() {
                        @Override
                        public void onNext(CdnVideoInfo cdnVideoInfo) {
                            handleInfo(cdnVideoInfo);
                        }

                        @Override
                        public void onCompleted() {
                            latch.countDown();
                        }

                        @Override
                        public void onError(Throwable e) {
                            latch.countDown();
                        }

                        public void handleInfo(CdnVideoInfo cdnVideoInfo) {
                            // 只取第一个 format 来进行 url 重试
                            if (cdnVideoInfo != null && cdnVideoInfo.formatlist != null && cdnVideoInfo.formatlist.size() > 0) {
                                // Only the first format is used for the retry URL.
                                cdnFormat = cdnVideoInfo.formatlist.get(0);
                            }
                        }
                    });
            // Returns when the latch drops or after five seconds; on timeout cdnFormat keeps the
            // null set before the fetch.
            latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            // Unsubscribing fires the emitter's cancellation, which cancels the HTTP request if it
            // is still running.
            subscription.unsubscribe();
        } catch (Exception ignored){}
    }

    /**
     * Each subscription sends one POST. It emits a single info and completes, or errors when there
     * is no network, the parsed data is not a CdnVideoInfo, or the request fails or is cancelled.
     */
    public Observable<CdnVideoInfo> requestCdnVideoInfo(final String newsId, final String formatName, final String vkey) {
        Observable<CdnVideoInfo> observable = Observable.create(new Action1<Emitter<CdnVideoInfo>>() {
            @Override
            public void call(final Emitter<CdnVideoInfo> emitter) {
                Logger.log("Oscar-ReadingHttpRetryLogic", "cdn-url-from-network");
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    emitter.onError(new Throwable("network not available"));
                    return;
                }
                HttpResponseListener l = new HttpResponseListener() {
                    @Override
                    public void onHttpRecvOK(HttpRequest request, Object data) {
                        if (data instanceof CdnVideoInfo) {
                            CdnVideoInfo info = (CdnVideoInfo) data;
                            emitter.onNext(info);
                            emitter.onCompleted();
                        } else {
                            emitter.onError(new Throwable("no data received"));
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest request, HttpCode statusCode, String msg) {
                        emitter.onError(new Throwable("onHttpRecvError: " + statusCode + ", " + msg));
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest request) {
                        emitter.onError(new Throwable("onHttpRecvCancelled"));
                    }
                };
                final HttpRequest request = buildCdnRequest(newsId, formatName, vkey);
                // The response body is parsed with fastjson straight into a CdnVideoInfo.
                request.setParser(new com.tencent.renews.network.http.model.ResponseParser() {
                    @Override
                    public Object parse(String response) throws Exception {
                        Logger.log("Oscar-ReadingHttpRetryLogic", "cdn video info resp json:" + response);
                        return JSON.parseObject(response, CdnVideoInfo.class);
                    }
                });
                HttpEngine.send(request, l);

                // Ties cancelling the subscription to cancelling this request.
                emitter.setCancellation(new rx.functions.Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        HttpEngine.cancel(request);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);

        // Infos whose ret is not "0" are dropped, so the stream completes without any onNext and
        // cdnFormat stays null.
        return observable.filter(new Func1<CdnVideoInfo, Boolean>() {
            @Override
            public Boolean call(CdnVideoInfo cdnVideoInfo) {
                return isValidCdnInfo(cdnVideoInfo);
            }
        });
    }

    /**
     * Builds a gzip POST without auth carrying the news id, format name and key as body
     * parameters.
     */
    public HttpRequest buildCdnRequest(String newsId, String formatName, String vkey) {
        HttpDataRequest request = new HttpDataRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.setUrl("https://video-api.example/getCdpCDNUrl");
        final Map<String, String> postParams = new HashMap<>();
        postParams.put("id", newsId);
        postParams.put("format_type", formatName);
        postParams.put("cdp_key", vkey);
        request.setBodyParams(postParams);
        return request;
    }

    private boolean isValidCdnInfo(CdnVideoInfo cdnVideoInfo) {
        return cdnVideoInfo != null && cdnVideoInfo.isSuccess();
    }

    /**
     * Server answer filled in by fastjson: ret is the status string and formatlist the candidate
     * formats.
     */
    public static class CdnVideoInfo implements Serializable {
        private static final long serialVersionUID = -8852690893071937802L;

        public String ret;
        public List<VideoFormatSize> formatlist;

        /**
         * Only the exact string "0" counts as success; a null ret is a failure.
         */
        public boolean isSuccess() {
            return "0".equals(ret);
        }
    }

}
