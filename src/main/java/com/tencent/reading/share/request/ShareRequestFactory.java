/*
 * Builds signed HTTP request objects for share-related server calls: URL shortening, live info,
 * special lists and share reporting. Each factory method only fills in the URL, HTTP method, tag,
 * auth and gzip settings and the parameters, then returns the request. Sending it and parsing the
 * reply happen elsewhere, so the tag set here is what lets the response be matched to its call.
 */
package com.tencent.reading.share.request;

import android.text.TextUtils;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.utils.StringUtils2;

import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.SignedRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ShareRequestFactory {
    public static SignedRequest createShortUrlRequest(String sUrl) {
        // An empty or null URL gives a null request, so callers must check before sending.
        if (TextUtils.isEmpty(sUrl)) {
            return null;
        }
        FormRequest formRequest = new FormRequest();
        // Gzip is off for this call only; the other form requests here turn it on.
        formRequest.gzip = false;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.GET_SHARE_SHORT_URL;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getShortUrl");
        try {
            // The long URL is encoded before it is added as a parameter. If encoding fails, the
            // "url" parameter is sent as an empty string rather than dropped.
            sUrl = StringUtils2.urlEncode(sUrl);
        } catch (UnsupportedEncodingException e) {
            sUrl = null;
        }
        formRequest.addUrlParams("url", StringUtils2.nullToEmpty(sUrl));
        return formRequest;
    }

    /**
     * No checks are made here: null token or URL values are passed to addUrlParams as they are.
     */
    public static SignedRequest createSinaShortUrlRequest(String token, String url) {
        SignedRequest signedRequest = new SignedRequest();
        // The GET request sets disableParams on the SignedRequest; how that changes what is sent
        // is up to SignedRequest.
        signedRequest.disableParams = true;
        signedRequest.sort = "GET";
        signedRequest.tag = HttpTag.GET_SINA_API_SHORTEN_URL;
        signedRequest.setUrl(ApiConfig.weiboShortUrl);
        signedRequest.addUrlParams("source", "YOUR_WEIBO_APP_KEY");
        signedRequest.addUrlParams("access_token", token);
        signedRequest.addUrlParams("url_long", url);
        return signedRequest;
    }

    public static SignedRequest createZhiboInfoRequest(String zhiboId, String startId, String num, String isNew, String isFullText) {
        // Unlike the other builders, this one sets no tag.
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.shareHost + "getZhiboInfo");
        formRequest.addUrlParams("zhiboId", zhiboId);
        formRequest.addUrlParams("startId", startId);
        formRequest.addUrlParams("num", num);
        formRequest.addUrlParams("new", isNew);
        formRequest.addUrlParams("summary", isFullText);
        return formRequest;
    }

    public static SignedRequest createSpecialListRequest(String id, String chlid, String pageIndex, String alg_version, String seq_no, String click_from) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.SPECIAL_NEWS_LIST;
        formRequest.setUrl(ApiConfig.apiHost + "getSpecialListItems");
        formRequest.sort = "POST";
        formRequest.addUrlParams("id", id);
        formRequest.addUrlParams("chlid", chlid);
        // The optional fields are added only when they have content, so an empty alg_version,
        // seq_no or click_from is left out entirely rather than sent blank.
        if (!StringUtils2.isEmpty(alg_version)) {
            formRequest.addUrlParams("alg_version", alg_version);
        }
        if (!StringUtils2.isEmpty(seq_no)) {
            formRequest.addUrlParams("seq_no", seq_no);
        }
        if (!TextUtils.isEmpty(click_from)) {
            formRequest.addUrlParams("click_from", click_from);
        }
        return formRequest;
    }

    public static SignedRequest createPublishMultiRequest(String shareType, String aType, String wxNickName, String wxUin, String wxOpenId, String chlid, String articleId, String url, String title, String summary, String commentId, String img, String vid, String graphicId, String specialId, String succeed, String extExpid, String alg, String seq_no, String articleType) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.PUBLISH_QQNEWS_MULTI;
        formRequest.setUrl(ApiConfig.newsHost + "shareQQNewsMulti");
        // The report fields go in the form body, not in the URL query like the other requests; the
        // fixed "onlyReport"="yes" entry is always present.
        Map<String, String> body = new HashMap<>();
        body.put("onlyReport", "yes");
        body.put("shareType", shareType);
        body.put("aType", aType);
        body.put("weixin_nick", wxNickName);
        body.put("weixin_uin", wxUin);
        body.put("weixin_openid", wxOpenId);
        body.put("chlid", chlid);
        body.put("article_id", articleId);
        body.put("url", url);
        body.put("title", title);
        body.put("summary", summary);
        body.put("comment_id", commentId);
        body.put("img", img);
        body.put("vid", vid);
        body.put("succeed", succeed);
        body.put("alg_version", alg);
        body.put("seq_no", seq_no);
        // Whitespace-only ids count as absent: "  " trims to length 0 and is skipped, while " 42 "
        // is sent untrimmed.
        if (specialId != null && specialId.trim().length() > 0) {
            body.put("specialID", specialId);
        }
        if (graphicId != null && graphicId.trim().length() > 0) {
            body.put("graphicLiveID", graphicId);
        }
        // Only article_type is normalised to "" when null; any other field may be stored as null
        // in the body map.
        body.put("article_type", StringUtils2.nullToEmpty(articleType));
        body.put("expid", extExpid);
        formRequest.bodyParams = body;
        return formRequest;
    }
}
