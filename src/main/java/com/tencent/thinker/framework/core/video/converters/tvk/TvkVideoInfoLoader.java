/*
 * Fetches playback info for a video from a CGI endpoint over HTTP and reports the outcome to a
 * Listener, tagged with the id returned by requestVideoInfo. requestVideoInfo builds and sends the
 * first request, and videoInfoCallback parses its CgiResponse. That callback either reports the
 * result or, for a multi-clip answer, calls requestNextClip. requestNextClip fetches clip indexes
 * in batches of up to ten through clipCallback, which appends each batch's XML to the shared
 * infoBuilder until all clips are in. The instance fields hold the state for the current request,
 * so clip requests depend on requestVideoInfo having run first. The static counters are shared by
 * every loader.
 */
package com.tencent.thinker.framework.core.video.converters.tvk;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.vinfo.ckey.CKeyFacade;
import com.tencent.reading.network.HttpDispatcher;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.thinker.framework.core.video.converters.tvk.config.VideoCacheConfig;
import com.tencent.thinker.framework.core.video.converters.tvk.client.ClientInfo;
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKCGIVideoInfo;
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKPlayerVideoInfo;
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKUserInfo;
import com.tencent.thinker.framework.core.video.converters.tvk.entity.TVKVideoInfo;
import com.tencent.thinker.framework.core.video.converters.tvk.parser.CgiResponse;
import com.tencent.thinker.framework.core.video.converters.tvk.parser.TVKCGIVideoInfoBuilder;

import java.util.concurrent.atomic.AtomicInteger;

public class TvkVideoInfoLoader implements Categorizable {

    /**
     * Shared by all loaders so that each requestVideoInfo call gets a distinct, rising id;
     * incrementAndGet makes the first id 1.
     */
    private static AtomicInteger sequence = new AtomicInteger();

    /**
     * Static and shared by all loaders. It is raised on every first-stage failure, and the next
     * request sets its backup-server flag when the count is a multiple of 3: starting from 1, two
     * failures bring it to 3.
     */
    private static int sendCount = 1;


    /**
     * Kept from the last requestVideoInfo call so retries can rebuild the same request, and clip
     * requests copy vid, platform, credentials and the extra query from it.
     */
    private VInfoRequest.Builder requestParams;

    /**
     * Created afresh by each requestVideoInfo call and filled by parseVideoInfo. Its total count,
     * current index, vt, file id and route data drive the clip batches, and clipCallback appends
     * each batch's XML to it.
     */
    private TVKCGIVideoInfoBuilder infoBuilder;

    private Listener listener;

    /**
     * The latest clip batch request, kept so a clip retry resends the same index range.
     */
    private VideoInfoRequest.Builder requestBuilder;

    /**
     * The current first-stage request and the latest clip batch request; cancel marks both.
     */
    private HttpRequest3 httpRequest, clipHttpRequest;

    private TVKCGIVideoInfo videoInfo;

    /**
     * Resends of the first-stage request after an invalid vkey or clip reply; once it reaches 3,
     * such a reply is handled like any other.
     */
    private int retryCount;

    private int clipRetryCount;

    private int requestId;

    /**
     * Raised on each clip reply that is not a CgiResponse and on each clip HTTP error; getBaseUrl
     * reads it.
     */
    private int clipErrorCount = 1;

    private HttpCallback videoInfoCallback = new HttpCallback() {

        @Override
        public void onHttpRecvOK(HttpRequest3 httpRequest, Object data) {
            if (data instanceof CgiResponse) {
                CgiResponse responseData = (CgiResponse) data;
                // An invalid vkey or clip reply with fewer than 3 retries is resent, rebuilt with
                // the same setup as requestVideoInfo, and the return keeps it from being reported.
                // Retry counts 0, 1 and 2 each cause a resend; a fourth invalid reply falls
                // through to the success check.
                if ((responseData.isVkeyInvalid() || responseData.isClipInvalid()) && retryCount < 3) {
                    retryCount++;
                    TvkVideoInfoLoader.this.httpRequest = requestParams.build();
                    TvkVideoInfoLoader.this.httpRequest.setIsDataProcessOnUIThread(false);
                    TvkVideoInfoLoader.this.httpRequest.setParser(new CgiResponse());
                    HttpDispatcher.send(TvkVideoInfoLoader.this.httpRequest, videoInfoCallback);
                    return;
                }
                if (!responseData.isSuccess()) {
                    notifyError(requestId, responseData.getErrorMsg(),
                            101, responseData.getErrorCode(),
                            responseData.getErrorDetail());
                } else {
                    // A null result is reported as failure with the response's own error fields,
                    // even when isSuccess was true.
                    videoInfo = responseData.parseVideoInfo(infoBuilder);
                    if (null == videoInfo) {
                        notifyError(requestId, responseData.getErrorMsg(),
                                101, responseData.getErrorCode(),
                                responseData.getErrorDetail());
                    } else {
                        // When getDltype() is 1, getFc() is above 1 and getSt() is not 8, nothing
                        // is reported yet. Clip batches are fetched instead, and clipCallback
                        // reports once they are all in.
                        if (videoInfo.getDltype() == 1 && videoInfo.getFc() > 1 && videoInfo.getSt() != 8) {
                            requestNextClip();
                        } else {
                            notifySuccess(requestId, VideoInfoConverter.convert(videoInfo));
                        }
                    }
                }
            } else {
                // A reply that was not parsed into a CgiResponse counts toward sendCount and is
                // reported as code 1401023 with module 101. The extra info is the data's text, or
                // an empty string when the data is null.
                sendCount++;
                if (listener != null) {
                    listener.onFailure(requestId, "vkey error", 101,
                            1401023, data != null ? data.toString() : "");
                }
            }
        }

        @Override
        public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode httpCode, String errorMsg) {
            // Transport failures are reported as code 1401015, with the native HTTP code as extra
            // info.
            sendCount++;
            if (listener != null) {
                listener.onFailure(requestId, errorMsg, 101,
                        1401015, String.valueOf(httpCode.getNativeInt()));
            }
        }

        // A cancelled request sends nothing to the listener.
        @Override
        public void onHttpRecvCancelled(HttpRequest3 httpRequest) {


        }
    };

    /**
     * Handles each clip batch reply; every failure it reports uses module id 103 instead of the
     * first stage's 101.
     */
    private HttpCallback clipCallback = new HttpCallback() {

        @Override
        public void onHttpRecvOK(HttpRequest3 httpRequest, Object data) {
            if (data instanceof CgiResponse) {
                CgiResponse responseData = (CgiResponse) data;
                // A retry needs requestBuilder, so it resends exactly the batch range last
                // requested, at most 3 times.
                if (null != requestBuilder && (responseData.isVkeyInvalid() || responseData.isClipInvalid()) && clipRetryCount < 3) {
                    clipRetryCount++;
                    clipHttpRequest = buildVideoInfoRequest(requestBuilder.build());
                    clipHttpRequest.setIsDataProcessOnUIThread(false);
                    clipHttpRequest.setParser(new CgiResponse());
                    HttpDispatcher.send(clipHttpRequest, clipCallback);
                    return;
                }
                if (!responseData.isSuccess()) {
                    notifyError(requestId, responseData.getErrorMsg(),
                            103, responseData.getErrorCode(),
                            responseData.getErrorDetail());
                    return;
                } else {
                    if (infoBuilder != null) {
                        // The later error, count and index checks read infoBuilder after this
                        // append.
                        infoBuilder.appendXml(responseData.getXmlData());
                    } else {
                        notifyError(requestId, responseData.getErrorMsg(),
                                103, responseData.getErrorCode(),
                                responseData.getErrorDetail());
                        return;
                    }
                }
                if (infoBuilder.getErrorCode() > 0) {
                    // The builder's error code is offset by 1300200. A builder code of 5 with sub
                    // code 2 gives error code 1300205 and the message "103;1300205.2", with no
                    // extra info.
                    int errorCode = 1300200 + infoBuilder.getErrorCode();
                    notifyError(requestId,
                            String.format("%d;%d.%d",
                                    103,
                                    errorCode,
                                    infoBuilder.getErrorSub()),
                            103,
                            errorCode,
                            null);
                    return;
                }

                // When the current index reaches the total count, the URL is finalized with the
                // extra query and copied, with the vinfo XML, into the videoInfo that
                // videoInfoCallback stored, then reported. Otherwise the next batch is requested.
                if (infoBuilder.getTotalCount() == infoBuilder.getCurrentIndex()) {
                    infoBuilder.finalizeUrl(false, requestParams.getExtraQuery());
                    videoInfo.setUrl(infoBuilder.getUrl());
                    videoInfo.setVinfoXml(infoBuilder.getVinfoXml());
                    notifySuccess(requestId, VideoInfoConverter.convert(videoInfo));
                } else {
                    requestNextClip();
                }
            } else {
                // Raising this count changes which base URL later clip requests use.
                clipErrorCount++;
                notifyError(requestId, "clip vkey error", 103,
                        1401023, data != null ? data.toString() : "");
            }
        }

        @Override
        public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode httpCode, String errorMsg) {
            clipErrorCount++;
            notifyError(requestId, errorMsg, 103,
                    1401015, String.valueOf(httpCode.getNativeInt()));
        }

        @Override
        public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
        }
    };

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sends asynchronously and returns the id at once; the Listener later gets the same id. Each
     * call replaces requestParams, infoBuilder and requestId. The videoInfo parameter shadows the
     * field, which only the callbacks set.
     */
    @Override
    public int requestVideoInfo(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
                                String extraRequestParams, int clarity, int flowId) {
        VInfoRequest.Builder builder = new VInfoRequest.Builder()
                .setVid((videoInfo.getVid()))
                .setUin(userInfo.getUin())
                .setMode(0)
                .setClarity(clarity)
                .setNeedCharge(videoInfo.isNeedCharge() ? 1 : 0)
                .setProxyExtraMap(videoInfo.getProxyExtraMap())
                .setExtraRequestParamsMap(videoInfo.getExtraRequestParamsMap())
                .setExtraRequestParams(extraRequestParams)
                .setLoginCookie(userInfo.getLoginCookie())
                .setSdtfrom(PlayerPlatform.getSdtfrom())
                .setFlowId(flowId);

        // The status is refreshed before getNetType is read for the request below.
        NetStatusReceiver.refreshStatus();

        // Credentials are set only when the user has a non-empty access token (see buildAuthInfo).
        // The backup-server flag follows sendCount.
        this.requestParams = builder.setExtraTag("").setPlatform(PlayerPlatform.getPlatform())
                .setDeviceType(ClientInfo.getDeviceType())
                .setAppVer(AppGlobals.getVersionName())
                .setAppType(66)
                .setNetType(NetStatusReceiver.getNetType())
                .setCredentials(buildAuthInfo(userInfo))
                .setWxOpenId(userInfo.getWxOpenID())
                .setImei(DeviceIdentityUtil.getInterceptedImei())
                .setUseBackupServer(sendCount % 3 == 0);


        httpRequest = requestParams.build();
        httpRequest.setIsDataProcessOnUIThread(false);
        httpRequest.setParser(new CgiResponse());
        infoBuilder = new TVKCGIVideoInfoBuilder();
        // The id is taken before sending, so callbacks report the same id that is returned.
        requestId = sequence.incrementAndGet();
        HttpDispatcher.send(httpRequest, videoInfoCallback);
        return requestId;
    }

    private void notifySuccess(int requestId, TVKVideoInfo videoInfo) {
        if (null != listener) {
            listener.onSuccess(requestId, videoInfo);
        }
    }

    private void notifyError(int requestId, String errorMessage, int modId, int errorCode, String extraInfo) {
        if (null != listener) {
            listener.onFailure(requestId, errorMessage, modId, errorCode, extraInfo);
        }
    }

    @Override
    public void cancel() {
        // Marks the requests cancelled without clearing any state; neither callback's cancel
        // handler notifies the listener.
        if (httpRequest != null) {
            httpRequest.setCancelled(true);
        }
        if (clipHttpRequest != null) {
            clipHttpRequest.setCancelled(true);
        }
    }

    private static VideoAuth.Credentials buildAuthInfo(TVKUserInfo userInfo) {
        // A null user or an empty access token yields null, and the requests then carry no OAuth
        // parameters.
        if (null != userInfo && !TextUtils.isEmpty(userInfo.getAccessToken())) {
            return new VideoAuth.Credentials(
                    userInfo.getOpenId(),
                    userInfo.getAccessToken(),
                    userInfo.getOauthConsumeKey(),
                    userInfo.getPf()
            );
        }
        return null;
    }

    // Requests the next batch of at most 10 clips
    private void requestNextClip() {
        if (infoBuilder == null || requestParams == null) {
            return;
        }
        // With a total of 25 and a current index of 0, the batch covers indexes 1 to 10. With a
        // current index of 20, the end of 30 is capped to 25, giving 21 to 25.
        int total = infoBuilder.getTotalCount();
        int currentIndex = infoBuilder.getCurrentIndex();
        int nextIndex = currentIndex + 10;
        if (nextIndex >= total) {
            nextIndex = total;
        }

        // Any earlier clip request is marked cancelled before being replaced, so a reply to it is
        // not processed.
        if (clipHttpRequest != null) {
            clipHttpRequest.setCancelled(true);
            clipHttpRequest = null;
        }

        requestBuilder = new VideoInfoRequest.Builder(requestParams.getVid())
                .setVt("" + infoBuilder.getVt())
                .setFileId(String.valueOf(infoBuilder.getFileId()))
                .setSourceTag(requestParams.getSourceTag())
                .setSdtfrom(requestParams.getSdtfrom())
                .setStartIdx(currentIndex + 1)
                .setEndIdx(nextIndex)
                .setOttType(requestParams.getOttType())
                .setMode(0)
                .setDeviceId(infoBuilder.getDeviceId())
                .setAccount(requestParams.getAccount())
                .setPlatform(requestParams.getPlatform())
                .setAppVer(requestParams.getAppVer())
                .setNetType(requestParams.getNetType())
                .setAccount(VideoInfoRequest.AccountConverter.convert(requestParams.getCredentials()))
                .setOpenId(requestParams.getOpenId())
                .setEncryptVer(requestParams.getEncryptVer())
                .setCkeyBase(requestParams.getCkeyBase());

        // The extra query, route id, sid and server IP from infoBuilder are added only when
        // requestParams has a non-empty extra query.
        if (TextUtils.isEmpty(requestParams.getExtraQuery())) {
            clipHttpRequest = buildVideoInfoRequest(requestBuilder.build());
        } else {
            clipHttpRequest = buildVideoInfoRequest(
                    requestBuilder.setExtraQuery(requestParams.getExtraQuery()).setRouteId(infoBuilder.getRouteId())
                            .setSid(infoBuilder.getSid())
                            .setServerIp(infoBuilder.getServerIp())
                            .build());
        }
        HttpDispatcher.send(clipHttpRequest, clipCallback);
    }

    /**
     * Builds a gzip POST to getBaseUrl() with the common referer, user agent and accept-encoding
     * turned off and every value sent as a URL parameter. The CgiResponse parser and off-UI-thread
     * processing are already set here.
     */
    public HttpRequestImpl buildVideoInfoRequest(VideoInfoRequest request) {
        HttpRequestImpl httpRequest = new HttpRequestImpl();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(false);
        httpRequest.enableCommonRefer = false;
        httpRequest.enableCommonUA = false;
        httpRequest.enableCommonAcceptEncoding = false;
        httpRequest.setSort("POST");
        httpRequest.setDisableParams(true);
        httpRequest.setParser(new CgiResponse());
        httpRequest.setUrl(getBaseUrl());
        httpRequest.setIsDataProcessOnUIThread(false);

        httpRequest.addHeadParams("User-Agent", "qqlive");
        httpRequest.addUrlParams("vid", request.getVid());
        httpRequest.addUrlParams("vt", request.getVt());

        // The idx list is sent only in clip mode 0. A start of 11 and an end of 13 give
        // "11|12|13", and an end below the start gives just the start index.
        if (request.getClipMode() == 0) {
            int startidx = request.getStartIdx();
            int endidx = request.getEndIdx();
            // Clip indexes joined with '|'
            StringBuilder sb = new StringBuilder(Integer.toString(startidx));
            for (int i = startidx + 1; i <= endidx; i++) {
                sb.append("|");
                sb.append(i);
            }
            httpRequest.addUrlParams("idx", sb.toString());
        }
        httpRequest.addUrlParams("platform", request.getPlatform());
        httpRequest.addUrlParams("appVer", request.getAppVer());
        httpRequest.addUrlParams("sdtfrom", request.getSdtfrom());
        httpRequest.addUrlParams("format", request.getFormat());
        httpRequest.addUrlParams("newnettype", request.getNetType() + "");

        // OAuth fields are sent only when the account has a non-empty access token; openid is
        // added here from the account and again below when the request carries its own open id.
        if (request.getAccount() != null && !TextUtils.isEmpty(request.getAccount().getAccessToken())) {
            httpRequest.addUrlParams("openid", request.getAccount().getOpenId());
            httpRequest.addUrlParams("access_token", request.getAccount().getAccessToken());
            httpRequest.addUrlParams("pf", request.getAccount().getPf());
            httpRequest.addUrlParams("oauth_consumer_key", request.getAccount().getOauthConsumeKey());
        }

        if (!TextUtils.isEmpty(request.getOpenId())) {
            httpRequest.addUrlParams("openid", request.getOpenId());
        }

        // The encryption version sent is the fixed value 4.2, not one read from the request.
        httpRequest.addUrlParams("encryptVer", "4.2");


        httpRequest.addUrlParams("cKey", buildCKey(request));
        httpRequest.addUrlParams("otype", "xml");
        return httpRequest;
    }

    private String getBaseUrl() {
        // clipErrorCount starts at 1, so the first clip requests use PRIMARY_URL. After two clip
        // errors the count is 3 and BACKUP_URL is used, then again at 6, 9 and so on.
        return clipErrorCount % 3 == 0 ? CgiUrls.BACKUP_URL : CgiUrls.PRIMARY_URL;
    }

    private String buildCKey(VideoInfoRequest request) {
        // The time in seconds is lastLoadTime plus (elapsedRealtime minus maxSize) divided by
        // 1000, using integer division. For example, lastLoadTime 1000, elapsedRealtime 50000 and
        // maxSize 20000 give 1030.
        long currentTimeS = VideoCacheConfig.Companion.getInstance().lastLoadTime + (
                SystemClock.elapsedRealtime() - VideoCacheConfig.Companion.getInstance().maxSize) / 1000;
        String sdtFrom = request.getPlatform();
        String pfPhone = request.getSdtfrom();
        String videoId = request.getVid();
        String playerVersion = request.getAppVer();
        String cKeyBase = request.getCkeyBase();

        int[] errCode = new int[3];

        int keyLen = errCode.length;

        // CKeyFacade.getCKey receives the ckey base, that time, vid, app version, the request's
        // platform, its sdtfrom, and a three-element int array with its length.
        String cKey = CKeyFacade.getCKey(cKeyBase, currentTimeS, videoId, playerVersion, sdtFrom, pfPhone, errCode,
                keyLen, "");

        return cKey;
    }
}
