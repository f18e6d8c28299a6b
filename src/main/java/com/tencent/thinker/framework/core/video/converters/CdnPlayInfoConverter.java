/*
 * Fetches a CDN play address for a SourcePlayInfo. setPlayInfo builds a gzipped POST to
 * ServerUrls.cdnUrl plus getCdpCDNUrl with the news id, definition and vkey, parses the JSON reply
 * into CdnVideoInfo and runs the request on TaskExecutor. A reply with ret "0" becomes a PlayInfo
 * built from the first format and its first URL; it is saved to infoStore and passed to
 * callback.onSuccess. Every failure goes through reportError, which folds the code into one number
 * for callback.onError. After cancel, neither success nor error is reported.
 */
package com.tencent.thinker.framework.core.video.converters;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.VideoCdnInfo;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.version.VersionCodec;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.thinker.framework.core.video.model.PlayInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CdnPlayInfoConverter extends BasePlayInfoConverter {

    private static final String TAG = "Oscar-CdnPlayInfoConverter";

    private final String urlPath = "getCdpCDNUrl";
    private HttpRequest3 httpTask;

    @Override
    public void cancel() {
        // The request is marked cancelled as well, and the flag set by super makes any late
        // response be dropped.
        super.cancel();
        if (httpTask != null) {
            httpTask.setCancelled(true);
        }
    }

    /**
     * init must run before this, because responses use infoStore and callback; info must be
     * non-null.
     */
    @Override
    public void setPlayInfo(SourcePlayInfo info) {
        super.setPlayInfo(info);
        httpTask = buildRequest(info.newsId, info.defn, info.vkey);
        httpTask.setParser(new ResponseParser() {
            @Override
            public Object parser(String response) throws Exception {
                UploadLogManager.debug(TAG, "cdn video info resp json:" + response);
                return JSON.parseObject(response, CdnVideoInfo.class);
            }
        });

        TaskExecutor.execute(httpTask, new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 httpRequest, Object data) {
                onResponse(data);
            }

            @Override
            public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode httpCode, String s) {
                // The HTTP code is passed along so reportError replaces the 0 error code with a
                // mapped one whenever that code is positive.
                reportError(httpCode.getNativeInt(), 0, "http error, no data");
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
                // If cancel() has already set the flag, reportError returns without calling back.
                reportError(HttpCode.USER_CANCELLED.getNativeInt(), 0, "http canceled, no data");
            }
        });
    }

    protected PlayInfo parseCdnInfo(CdnVideoInfo cdnVideoInfo) {
        PlayInfo clipInfo = new PlayInfo();
        // Example: two formats with three URLs each yield formatlist[0] and its urls[0]. A missing
        // or empty list gives null, which onResponse reports as error 605.
        if (cdnVideoInfo != null && cdnVideoInfo.formatlist != null && cdnVideoInfo.formatlist.size() > 0) {
            VideoFormatSize formatSize = cdnVideoInfo.formatlist.get(0);
            clipInfo.cdpVkey = formatSize.getName();
            VideoCdnInfo cdnInfo = formatSize.getCdp_info();
            if (cdnInfo != null && cdnInfo.urls != null && cdnInfo.urls.size() > 0) {
                clipInfo.playUrl = PlayInfoUtils.parseUri(cdnInfo.urls.get(0));
                clipInfo.duration = cdnInfo.getExpire_at();
                // Reference comparison with Uri.EMPTY matches the value parseUri returns when
                // parsing throws.
                if (clipInfo.playUrl != null && clipInfo.playUrl != Uri.EMPTY) {
                    return clipInfo;
                }
            }
        }
        return null;
    }

    protected void onResponse(Object data) {
        if (isCancelled()) {
            return;
        }
        try {
            if (data instanceof CdnVideoInfo) {
                CdnVideoInfo cdnVideoInfo = (CdnVideoInfo) data;
                if (isValidInfo(cdnVideoInfo)) {
                    PlayInfo clipInfo = parseCdnInfo(cdnVideoInfo);
                    if (clipInfo != null) {
                        infoStore.save(playInfo, clipInfo);
                        callback.onSuccess(clipInfo);
                    } else {
                        reportError(0, 605, "buildVideoPlayInfo fail");
                    }
                } else {
                    reportError(0, 605, "CdnVideoInfoValid retCode:" + cdnVideoInfo.ret);
                }
            } else {
                reportError(0, 605, "CdnVideoInfoValid ");
            }
        } catch (Exception e) {
            reportError(0, 605, "CdnVideoInfo exception:" + e.getMessage());
        }
    }

    protected void reportError(int httpCode, int errorCode, String message) {
        if (isCancelled()) {
            return;
        }

        // Example: a timeout code maps to 2 before encoding, while response errors pass httpCode 0
        // and keep 605.
        if (httpCode > 0) {
            errorCode = PlayInfoUtils.httpCodeToErrorCode(httpCode);
        }

        // The error code is packed together with two fixed values of 10 by
        // VersionCodec.encodeVersion.
        int code = VersionCodec.encodeVersion(10,
                10,
                errorCode);
        callback.onError(code, message);

    }

    public HttpRequest3 buildRequest(String id, String defn, String vkey) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setSort("POST");
        // The base URL and the path are joined with no separator added.
        request.setUrl(ServerUrls.cdnUrl + urlPath);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("format_type", defn);
        params.put("cdp_key", vkey);
        request.setBodyParams(params);
        return request;
    }


    private boolean isValidInfo(final CdnVideoInfo cdnVideoInfo) {
        return cdnVideoInfo != null && cdnVideoInfo.isSuccess();
    }

    public static class CdnVideoInfo implements Serializable {
        private static final long serialVersionUID = -8852690893071937802L;

        public String ret;

        public List<VideoFormatSize> formatlist;

        /**
         * Only the exact string "0" counts as success; a null or any other ret fails.
         */
        public boolean isSuccess() {
            return "0".equals(ret);
        }
    }
}
