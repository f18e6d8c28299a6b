/*
 * Builds the HttpRequest objects the news client sends to its server endpoints, and supplies
 * helpers that add location, debug, session and preload params to requests built elsewhere. Most
 * builders follow one pattern: create a DefaultHttpRequest, turn on gzip, set the auth flag, the
 * sort (POST for all but the picture upload), a tag from HttpTag, and a URL made of a ServerUrls
 * base plus an endpoint name, then add query or body params. The class keeps no state of its own;
 * values such as the current city, debug switches and remote config come from service proxies
 * queried at call time. The append helpers change the request or map passed in, so they must run
 * after any setBodyParams call they should not be overwritten by.
 */
package com.tencent.reading.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.house.model.BusiIoInfo;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.rss.location.ILocationHolder;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.rss.util.DebugSecurityUtils;
import com.tencent.reading.search.loader.SearchReportParams;
import com.tencent.reading.search.loader.SearchRequest;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.CollectionUtil;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.DefaultHttpRequest;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.renews.network.http.request.BaseUploadRequest;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.renews.network.http.util.NetworkChecker2;
import com.tencent.reading.videotab.VideoMenuHelper;
import com.tencent.thinker.bizmodule.redirect.report.TLReport;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so static and instance builders alike depend only on their arguments, ServerUrls
 * and the services they query; the instance methods need an object only to be called.
 */
public class TencentNewsBase {

    /**
     * Queries the feeds proxy through AppManifest on every call and returns its value as is;
     * nothing is cached, so each call reflects the service's current answer.
     */
    protected static int getUserChoiceSex2() {
        return AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class)
                .getUserChoiceSex();
    }

    /**
     * Read by preloadIfNeeded, where a positive count for the channel turns on the preload flag of
     * a feed request.
     */
    protected static int getAheadLoadMoreNum2(String channel) {
        return AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class)
                .getAheadLoadMoreNum(channel);
    }

    /**
     * Authenticated POST to appEventNotice; the event code is sent as its decimal text, so 3 goes
     * out as "3".
     */
    public static HttpRequest buildAppEventNoticeRequest(int eventCode) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.APP_EVENT_NOTICE);
        request.setUrl(ServerUrls.cdnUrl + "appEventNotice");
        request.addUrlParams("eventCode", String.valueOf(eventCode));
        return request;
    }

    /**
     * Fields of SearchReportParams go to keys by position: query is sent as ptype, sid as
     * keywords, position as lastids, docId as commonParam and aid as chlid. Only searchId is
     * null-guarded, becoming "" when absent; pageIndex is sent as decimal text, so page 2 is "2".
     */
    public static HttpRequest buildSearchListRequest(SearchReportParams reqData, int pageIndex) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setTag(HttpTag.GET_NEWS_LIST);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.addUrlParams("format", "json");
        request.setUrl(ServerUrls.cdnUrl + "showlist");
        request.addUrlParams("ptype", reqData.query);
        request.addUrlParams("keywords", reqData.sid);
        request.addUrlParams("lastids", reqData.position);
        request.addUrlParams("commonParam", reqData.docId);
        request.addUrlParams("fromsrc", reqData.searchId == null ? "" : reqData.searchId);
        request.addUrlParams("page", Integer.toString(pageIndex));
        request.addUrlParams("chlid", reqData.aid);
        return request;
    }

    /**
     * First page of search results, sent without auth. The three SearchRequest getters fill query,
     * rawQuery and source; the channel id is added as given.
     */
    public static HttpRequest buildSearchRequest(SearchRequest query, String chlid) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.setTag(HttpTag.NEWS_SEARCH_RESULT_FROM_NET);
        request.setUrl(ServerUrls.cdnUrl + "search");
        request.addUrlParams("query", query.getQuery());
        request.addUrlParams("rawQuery", query.getSid());
        request.addUrlParams("source", query.getDocId());

        request.addUrlParams("chlid", chlid);

        // Hands the request to the debug helper service so it can add its own search params before
        // the location step.
        DebugHelperService.PROXY.get().insertSearchParams(request);

        // adcode is sent only when the location holder knows a current city; with no city the
        // request simply lacks the key.
        City city = ILocationHolder.PROXY.get().getCurrentCity();
        if (city != null) {
            request.addUrlParams("adcode", city.getAdCode());
        }
        return request;
    }

    /**
     * Follow-up page of one result section. The SearchRequest supplies the same three core params
     * as buildSearchRequest; the remaining strings are sent under keys matching their argument
     * names, and page goes out as decimal text.
     */
    public static HttpRequest buildSearchMoreRequest(SearchRequest query, String type,
                                                     String secId, int page, String id,
                                                     String timeline, String queryid,
                                                     String sid, String chlid) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.setTag(HttpTag.NEWS_SEARCH_RESULT_MORE_LIST);
        request.setUrl(ServerUrls.cdnUrl + "searchMore");
        request.addUrlParams("query", query.getQuery());
        request.addUrlParams("rawQuery", query.getSid());
        request.addUrlParams("source", query.getDocId());
        request.addUrlParams("type", type);
        request.addUrlParams("secId", secId);
        request.addUrlParams("page", String.valueOf(page));
        request.addUrlParams("id", id);
        request.addUrlParams("timeline", timeline);
        request.addUrlParams("queryid", queryid);
        request.addUrlParams("sid", sid);

        request.addUrlParams("chlid", chlid);

        // Here the adcode is added before the debug helper runs, the reverse of
        // buildSearchRequest, so the helper sees the location param already present.
        City city = ILocationHolder.PROXY.get().getCurrentCity();
        if (city != null) {
            request.addUrlParams("adcode", city.getAdCode());
        }

        DebugHelperService.PROXY.get().insertSearchParams(request);

        return request;
    }

    /**
     * Puts one key into the body map of a DefaultHttpRequest and returns the same request for
     * chaining. Any other HttpRequest type, and null, is returned untouched with nothing added.
     */
    public static HttpRequest addBodyParam(HttpRequest request, String key, String value) {
        if (!(request instanceof DefaultHttpRequest)) return request;

        DefaultHttpRequest defaultRequest = (DefaultHttpRequest) request;
        Map<String, String> bodyParams = defaultRequest.getBodyParams();
        // A request with no body map gets a new one; an existing map is reused so body params put
        // in earlier stay.
        if (bodyParams == null) {
            bodyParams = new HashMap<String, String>();
        }
        // The value passes through StringUtil.emptyIfNull before being stored, and a key already
        // in the map is overwritten.
        bodyParams.put(key, StringUtil.emptyIfNull(value));
        // Setting the map back is what installs a newly created map; for a reused map it stores
        // the same object again.
        defaultRequest.setBodyParams(bodyParams);

        return request;
    }

    /**
     * Next page of the multi-result search, unauthenticated; page is decimal text, so 3 becomes
     * "3".
     */
    public static HttpRequest buildSearchMultiMoreRequest(String query, int page) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.setTag(HttpTag.GET_MORE_RELATED_TAGS_DETAIL);
        request.setUrl(ServerUrls.cdnUrl + "searchMultiMore");
        request.addUrlParams("query", query);
        request.addUrlParams("page", String.valueOf(page));

        return request;
    }

    /**
     * Favorites sync. The timestamp argument is used as a raw query string appended to the
     * endpoint URL, not as a named param.
     */
    public static HttpRequest buildUpdateFavorListRequest(String lastCollTimeStamp,
                                                          JSONArray reportInfoJson) {
        String url = lastCollTimeStamp;
        // An empty timestamp is treated like null so the URL gets no trailing "?"; e.g. "" yields
        // mainUrl + "updateCollList", while "t=5" yields mainUrl + "updateCollList?t=5".
        if (url != null && url.length() == 0) url = null;

        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.SYNC_FAVOR_LIST);
        request.addUrlParams("format", "json");
        request.setUrl(ServerUrls.mainUrl + "updateCollList" + (url == null ? "" : "?" + url));

        // reportInfo is sent only when the array is non-null and its JSON text is non-empty per
        // StringUtil.isEmpty.
        if (reportInfoJson != null) {
            String reportInfo = reportInfoJson.toString();
            if (!StringUtil.isEmpty((CharSequence) reportInfo)) {
                request.addUrlParams("reportInfo", reportInfo);

            }
        }
        return request;
    }

    /**
     * Chooses the builder by exact, case-sensitive match: only "GET" leads to
     * buildWebViewDataRequest, which ignores jsonText. Any other value, including null or "get",
     * builds a POST from jsonText, and a malformed jsonText then throws JSONException to the
     * caller.
     */
    public static HttpRequest buildRequestByMethod(String url, String jsonText,
                                                   String method) throws JSONException {
        if ("GET".equals(method)) {
            return buildWebViewDataRequest(url);
        } else {
            return buildWebViewPostRequest(url, jsonText);
        }

    }

    /**
     * Live-room detail request. chlid, articleTime and url pass through StringUtil.emptyIfNull,
     * and they are sent as chlid, article_id and rose_id; algoId and rosePosInfo are sent as given
     * under alg_version and seq_no.
     */
    public static HttpRequest buildRoseDetailRequest(String chlid, String articleTime, String url,
                                                     String algoId, String rosePosInfo,
                                                     String clickFrom) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.QQNEWS_ROSE_DETAIL);
        request.setSort("POST");
        request.setUrl(ServerUrls.cdnUrl + "getQQNewsRoseContent");
        request.addUrlParams("chlid", StringUtil.emptyIfNull(chlid));
        request.addUrlParams("article_id", StringUtil.emptyIfNull(articleTime));
        request.addUrlParams("rose_id", StringUtil.emptyIfNull(url));
        request.addUrlParams("alg_version", algoId);
        request.addUrlParams("seq_no", rosePosInfo);
        // click_from is added only for a non-empty value, so null and "" both leave the key out.
        if (!TextUtils.isEmpty(clickFrom)) {
            request.addUrlParams("click_from", clickFrom);
        }
        return request;
    }

    /**
     * Detail content request for an article, built inside a try block: any exception is logged and
     * the request built so far is returned, which is null if construction itself failed.
     * articleType is sent as expid and channelNews as chlid.
     */
    public static HttpRequest buildSubNewsContentRequest(String articleId, String articleType,
                                                         String channelNews,
                                                         String coralId, String algo, String info,
                                                         Item item, String tpos,
                                                         SearchStatsParams params, String clickFrom) {
        HttpRequest request = null;
        try {
            request = new DefaultHttpRequest();
            request.setGzip(true);
            request.setNeedAuth(true);
            request.setTag(HttpTag.SIMPLE_HTML_CONTENT);
            // In debuggable builds this base may be swapped for the debug ip and port; the
            // endpoint name is appended either way.
            String s = resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsContent");
            request.setUrl(s + "getSubNewsContent");
            request.addUrlParams("id", articleId);
            request.addUrlParams("chlid", channelNews);
            request.addUrlParams("expid", articleType);
            request.addUrlParams("alg_version", algo);
            request.addUrlParams("seq_no", info);
            if (item != null) {
                // img_show_type is "1" only when the item's article type is exactly "1"; every
                // other value, null included, gives "0".
                if ("1".equals(item.getArticletype())) {
                    request.addUrlParams("img_show_type", "1");
                } else {
                    request.addUrlParams("img_show_type", "0");
                }
                // cf_id falls back to the item id only when the special id is exactly the empty
                // string; e.g. specialID "" and id "abc" send "abc", while a non-empty specialID
                // is sent itself.
                request.addUrlParams("cf_id",
                        "".equals(item.getSpecialID()) ? item.getId() : item.getSpecialID());
                request.addUrlParams("cf_chlid", item.getChlid());
                if (tpos != null) {
                    request.addUrlParams("cf_pos", tpos);
                }

                request.addUrlParams("picShowType", item.getPicShowType());
                // Tag id and name are added only when the item has a focus tag and its rss type is
                // "1".
                if (item.getFocusTag() != null && "1".equals(item.getRssType())) {
                    request.addUrlParams("tagid", item.getFocusTag().getTagId());
                    request.addUrlParams("tagname", item.getFocusTag().getTagName());
                }
                // Multiple tags are joined into one value by NetworkChecker2.joinServers; a null
                // or empty tag array adds nothing.
                if (item.tag != null && item.tag.length > 0) {
                    request.addUrlParams("tags", NetworkChecker2.joinServers(item.tag));
                }
            }
            // Search stats are attached only when params is non-null, for a detail opened from
            // search results.
            if (params != null) {
                request.addUrlParams("position", params.getPosition());
                request.addUrlParams("query", params.getQuery());
                request.addUrlParams("queryid", params.getQueryId());
                request.addUrlParams("sid", params.getSid());
                request.addUrlParams("docid", params.getDocId());
            }
            // nc=1 is sent only in a debuggable build whose debug helper reports getRdmNoCache()
            // equal to 1.
            if (DeviceUtils2.isDebuggable()) {
                if (DebugHelperService.PROXY.get().getRdmNoCache() == 1) {
                    request.addUrlParams("nc", "1");
                }
            }
            if (!TextUtils.isEmpty(clickFrom)) {
                request.addUrlParams("click_from", clickFrom);
            }

            // The sort is set last, inside the try, so an exception thrown earlier leaves the
            // returned request without it.
            request.setSort("POST");
        } catch (Exception e) {
            LogUploader.logError("TencentNews", "getSimpleHtmlContent", e);
        }
        return request;
    }

    /**
     * Deletes one comment. Every one of the seven arguments is sent, with null replaced by "", so
     * the server always receives all seven keys.
     */
    public HttpRequest buildDelCommentRequest(String replyId, String commentId,
                                              String articleId, String channelId, String cattr,
                                              String delfrom, String selfFlag) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.DEL_ONE_COMMENT);
        request.setSort("POST");
        request.setUrl(ServerUrls.mainUrl + "delComment");
        if (null != replyId) {
            request.addUrlParams("reply_id", replyId);
        } else {
            request.addUrlParams("reply_id", "");
        }
        if (null != commentId) {
            request.addUrlParams("commentid", commentId);
        } else {
            request.addUrlParams("commentid", "");
        }
        if (null != articleId) {
            request.addUrlParams("article_id", articleId);
        } else {
            request.addUrlParams("article_id", "");
        }
        if (null != channelId) {
            request.addUrlParams("chlid", channelId);
        } else {
            request.addUrlParams("chlid", "");
        }
        if (null != cattr) {
            request.addUrlParams("cattr", cattr);
        } else {
            request.addUrlParams("cattr", "");
        }
        if (null != delfrom) {
            request.addUrlParams("delfrom", delfrom);
        } else {
            request.addUrlParams("delfrom", "");
        }
        if (null != selfFlag) {
            request.addUrlParams("self", selfFlag);
        } else {
            request.addUrlParams("self", "");
        }

        return request;
    }

    /**
     * Likes a comment; unlike most builders here, the values travel in the body map rather than
     * the query.
     */
    public static HttpRequest buildUpOneCommentRequest(String uin, String commentId,
                                                       String coralUid, String coralUin, String rid,
                                                       String cattr, String articleType,
                                                       String articleId) {

        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.UP_ONE_COMMENT);
        request.setUrl(ServerUrls.mainUrl + "supportQQNewsComment");

        HashMap<String, String> params = new HashMap<>();
        // The uin argument is stored under the key url, and coral ids, comment id and rid are put
        // as given, null included.
        params.put("url", uin);
        params.put("coral_uid", coralUid);
        params.put("coral_uin", coralUin);
        params.put("comment_id", commentId);
        params.put("rid", rid);
        // A null cattr becomes "", the same result StringUtil.emptyIfNull gives the two following
        // fields.
        if (null == cattr) {
            params.put("cattr", "");
        } else {
            params.put("cattr", cattr);
        }
        params.put("articly_type", StringUtil.emptyIfNull(articleType));
        params.put("article_id", StringUtil.emptyIfNull(articleId));
        request.setBodyParams(params);

        return request;
    }

    /**
     * WeChat pay order, unauthenticated. pay_type, body, out_trade_no and total_fee are always
     * added; the remaining fields are optional.
     */
    public static HttpRequest buildWeixinPayOrderRequest(String payType, String courseName, String courseOrderId,
                                                         String coursePrice, String nationFiat,
                                                         String freightPrice, String productPrice,
                                                         String description, String agentRecommended,
                                                         String startDate, String endDate) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setTag(HttpTag.GET_WEIXIN_PAY_ORDER);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.addUrlParams("format", "json");
        request.addUrlParams("pay_type", payType);
        request.addUrlParams("body", courseName);
        request.addUrlParams("out_trade_no", courseOrderId);
        request.addUrlParams("total_fee", coursePrice);
        // Each optional field is added only when non-null and not blank after trim, but the
        // untrimmed value is what gets sent; e.g. "  " is skipped while " CNY" goes out with its
        // leading space.
        if (nationFiat != null && nationFiat.trim().length() > 0) {
            request.addUrlParams("fee_type", nationFiat);
        }
        if (productPrice != null && productPrice.trim().length() > 0) {
            request.addUrlParams("product_fee", productPrice);
        }
        if (freightPrice != null && freightPrice.trim().length() > 0) {
            request.addUrlParams("transport_fee", freightPrice);
        }
        if (description != null && description.trim().length() > 0) {
            request.addUrlParams("attach", description);
        }
        if (startDate != null && startDate.trim().length() > 0) {
            request.addUrlParams("time_start", startDate);
        }
        if (endDate != null && endDate.trim().length() > 0) {
            request.addUrlParams("time_expire", endDate);
        }
        if (agentRecommended != null && agentRecommended.trim().length() > 0) {
            request.addUrlParams("goods_tag", agentRecommended);
        }
        // The URL is set after the params; addUrlParams calls before it still end up on this
        // request.
        request.setUrl(ServerUrls.cdnUrl + "getWeixinPayOrder");
        return request;
    }

    /**
     * Push status report. Keys follow argument position, so callers must pass values in this
     * order: for instance the argument named view is sent as logintype, groupNum as luin, seqNo as
     * lskey and loginType as skey.
     */
    public static HttpRequest buildPushReportRequest(String onlyUseTimePush, String appVersion,
                                                     String imei, String imsi, String id,
                                                     String view, String uin, String groupNum,
                                                     String seqNo, String loginType,
                                                     String qqOpenId, String access_token,
                                                     String appId, String refresh_token) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.setTag(HttpTag.PUSH_REPORT);
        request.setUrl(ServerUrls.mainUrl + "cyPushRept");
        request.addUrlParams("push_switch", onlyUseTimePush);
        request.addUrlParams("appver", appVersion);
        request.addUrlParams("devid", imei);
        request.addUrlParams("imsi", imsi);
        request.addUrlParams("appuin", id);
        request.addUrlParams("logintype", view);
        request.addUrlParams("uin", uin);
        request.addUrlParams("luin", groupNum);
        request.addUrlParams("lskey", seqNo);
        request.addUrlParams("skey", loginType);
        request.addUrlParams("openid", qqOpenId);
        request.addUrlParams("access_token", access_token);
        request.addUrlParams("appid", appId);
        request.addUrlParams("refresh_token", refresh_token);

        return request;
    }

    /**
     * Shortest overload: reasonId and tagName go on as null and the tag, class and dislike fields
     * as "", all of which the full builder skips, so only the core keys, option, seq_no and
     * alg_version can be sent.
     */
    public static HttpRequest buildReportInterestRequest(String chlid,
                                                         String id,
                                                         String type,
                                                         boolean undo,
                                                         boolean stick,
                                                         String option,
                                                         String seqNo,
                                                         String algVersion) {
        return buildReportInterestRequest(chlid, id, type, undo,
                stick, option, null, null, "", "", "", "", seqNo, "", algVersion);
    }

    /**
     * Middle overload: fills fromSrc, detail, picUrl and approvalInfo with "", so the full builder
     * leaves those four keys out.
     */
    public static HttpRequest buildReportInterestRequest(String chlid,
                                                         String id,
                                                         String type,
                                                         boolean undo,
                                                         boolean stick,
                                                         String option,
                                                         String reasonId,
                                                         String tagName,
                                                         String tagId,
                                                         String classId,
                                                         String className,
                                                         String classLevel,
                                                         String seqNo,
                                                         String dislikeReason,
                                                         String algVersion) {
        return buildReportInterestRequest(chlid, id, type, undo,
                stick, option, reasonId, tagName, tagId, classId,
                className, classLevel, seqNo, dislikeReason, "", "", "", "", algVersion);
    }

    /**
     * Reports like, dislike or pin feedback on an item. format, id, type, undo, chlid and stick
     * are always sent; every other field is added only when StringUtil.isEmpty reports it
     * non-empty, so null and "" behave alike.
     */
    public static HttpRequest buildReportInterestRequest(String chlid,
                                                         String id,
                                                         String type,
                                                         boolean undo,
                                                         boolean stick,
                                                         String option,
                                                         String reasonId,
                                                         String tagName,
                                                         String tagId,
                                                         String classId,
                                                         String className,
                                                         String classLevel,
                                                         String seqNo,
                                                         String dislikeReason,
                                                         String fromSrc,
                                                         String detail,
                                                         String picUrl,
                                                         String approvalInfo,
                                                         String algVersion) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.REPORT_INTEREST);

        // The debug ip redirect is keyed on "reportInterest", the same name appended to the base.
        String s = resolveChangeIpUrl(ServerUrls.mainUrl, "reportInterest");
        request.setUrl(s + "reportInterest");

        request.addUrlParams("format", "json");
        request.addUrlParams("id", id);
        request.addUrlParams("type", type);
        // Booleans go out as "1" or "0"; e.g. undo=true, stick=false sends undo=1 and stick=0.
        request.addUrlParams("undo", undo ? "1" : "0");
        request.addUrlParams("chlid", chlid);
        request.addUrlParams("stick", stick ? "1" : "0");
        if (!StringUtil.isEmpty((CharSequence) reasonId)) {
            request.addUrlParams("reasonid", reasonId);
        }
        if (!StringUtil.isEmpty((CharSequence) tagName)) {
            request.addUrlParams("tagname", tagName);
        }
        if (!StringUtil.isEmpty((CharSequence) option)) {
            request.addUrlParams("option", option);
        }
        if (!StringUtil.isEmpty((CharSequence) tagId)) {
            request.addUrlParams("tagid", tagId);
        }
        if (!StringUtil.isEmpty((CharSequence) classId)) {
            request.addUrlParams("class_id", classId);
        }
        if (!StringUtil.isEmpty((CharSequence) classLevel)) {
            request.addUrlParams("class_level", classLevel);
        }
        if (!StringUtil.isEmpty((CharSequence) className)) {
            request.addUrlParams("class_name", className);
        }
        if (!StringUtil.isEmpty((CharSequence) seqNo)) {
            request.addUrlParams("seq_no", seqNo);
        }
        if (!StringUtil.isEmpty((CharSequence) dislikeReason)) {
            request.addUrlParams("dislikeReason", dislikeReason);
        }
        if (!StringUtil.isEmpty((CharSequence) fromSrc)) {
            request.addUrlParams("fromsrc", fromSrc);
        }

        if (!StringUtil.isEmpty((CharSequence) detail)) {
            request.addUrlParams("detail", detail);
        }
        if (!StringUtil.isEmpty((CharSequence) picUrl)) {
            request.addUrlParams("picUrl", picUrl);
        }

        if (!StringUtil.isEmpty((CharSequence) approvalInfo)) {
            request.addUrlParams("approvalInfo", approvalInfo);
        }

        if (!StringUtil.isEmpty((CharSequence) algVersion)) {
            request.addUrlParams("alg_version", algVersion);
        }

        return request;
    }

    /**
     * Fetches a commenter's profile. loginFlag=1 is added only when isLogin is true; otherwise the
     * key is absent rather than "0".
     */
    public static HttpRequest buildGetCommentUserInfoRequest(String coralId,
                                                             String coraluin,
                                                             boolean isyellow,
                                                             boolean isLogin) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setSort("POST");
        request.setTag(HttpTag.GUEST_GET_USER_INFO);
        request.setUrl(ServerUrls.cdnUrl + "getCommentUserInfo");
        request.addUrlParams("coral_uid", coralId);
        request.addUrlParams("coral_uin", coraluin);
        if (isLogin) {
            request.addUrlParams("loginFlag", "1");
        }
        // Whether the request needs auth follows the isyellow flag instead of being fixed as in
        // the other builders.
        request.setNeedAuth(isyellow);
        return request;
    }

    /**
     * POST to an arbitrary URL for web content. adcode is added to the query when a current city
     * exists, and the JSON object's top-level keys become body params.
     */
    public static DefaultHttpRequest buildWebViewPostRequest(String url, String paramJson) throws JSONException {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setTag(HttpTag.GET_WEB_VIEW_POST_DATA);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.setUrl(url);
        City city = ILocationHolder.PROXY.get().getCurrentCity();
        if (city != null) {
            request.addUrlParams("adcode", city.getAdCode());
        }
        // A null or empty paramJson leaves the request with no body map; text that is not a JSON
        // object throws JSONException out of this method.
        if (!StringUtil.isEmpty((CharSequence) paramJson)) {
            Map<String, String> bodyParams = new HashMap<>();
            JSONObject jsonObject = new JSONObject(paramJson);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Each value is read with getString and stored under its key; a value getString
                // cannot return makes the whole call throw.
                String value = jsonObject.getString(key);
                bodyParams.put(key, value);
            }
            request.setBodyParams(bodyParams);
        }
        return request;
    }

    /**
     * Syncs the user's followed tags via body params; the tagName argument is sent under the key
     * del, and null arguments are put into the map as they are.
     */
    public static DefaultHttpRequest buildSyncFocusListRequest(String addTagName, String delTagName,
                                                               String tagName, String version) {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setTag(HttpTag.SYNC_FOCUS_LIST);
        request.setNeedAuth(true);
        request.setSort("POST");
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("format", "json");
        bodyParams.put("addtagname", addTagName);
        bodyParams.put("deltagname", delTagName);
        bodyParams.put("del", tagName);
        bodyParams.put("version", version);
        request.setBodyParams(bodyParams);
        request.setUrl(ServerUrls.mainUrl + "syncUserTagList");
        return request;
    }

    /**
     * Same as the two-argument form with an empty ext, so no type key is sent.
     */
    public static DefaultHttpRequest buildReportItemExposeRequest(HashMap<String, String> params) {
        return buildReportItemExposeRequest(params, "");
    }

    /**
     * Exposure report: the whole params map is serialized by fastjson into one string sent as the
     * data body param.
     */
    public static DefaultHttpRequest buildReportItemExposeRequest(HashMap<String, String> params,
                                                                  String ext) {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setSort("POST");
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.REPORT_ITEM_EXPOSE);
        String s = resolveChangeIpUrl(ServerUrls.mainUrl, "reportActualExpose");
        request.setUrl(s + "reportActualExpose");
        Map<String, String> bodyParams = new HashMap<>();

        bodyParams.put("data", JSON.toJSONString(params));
        // type is added only for a non-empty ext; e.g. ext "" sends data alone, while ext "video"
        // adds type=video.
        if (!TextUtils.isEmpty(ext)) {
            bodyParams.put("type", ext);
        }

        request.setBodyParams(bodyParams);
        return request;
    }

    /**
     * Feeds proxy value used as kankaninfo by buildSpecialVideoListRequest; queried fresh on each
     * call.
     */
    protected static String getKanKanInfo2() {
        return AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getKanKanInfo();
    }

    // In debug builds the given api can be redirected to a custom ip and port.
    public static String resolveChangeIpUrl(String url, String tag) {
        if (DeviceUtils2.isDebuggable()) {
            boolean isDebugChangeIp = DebugHelperService.PROXY.get().isEnableChangeIP();
            String debugIpApi = DebugHelperService.PROXY.get().getChangeIPAndPortApi();
            // The redirect applies only when the switch is on and tag equals the configured api
            // name exactly; with that name set to reportInterest, the call from
            // buildReportInterestRequest returns the stored ip and port string, and the caller
            // appends "reportInterest" to it.
            if (isDebugChangeIp && tag.equals(debugIpApi)) {
                String ipPort = DebugHelperService.PROXY.get().getIPAndPort();
                // An empty stored address falls back to the normal url. The toast asking to set
                // the ip and port again is posted through MainThreadHandler, and the method
                // returns at once without waiting for it.
                if (TextUtils.isEmpty(ipPort)) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance()
                                    .showSuccess("ip和端口号为空值，重新设置一下吧");
                        }
                    });
                    return url;
                }
                return ipPort;
            }
        }
        return url;
    }

    /**
     * Adds location and city params to the given map in place and returns that same map; a null
     * map is returned as null with nothing done. The current city, the last channel city and the
     * selected local channels are read independently, so any of the three blocks can be present
     * without the others.
     */
    public static Map<String, String> appendLocationParams(Map<String, String> bodyParams) {
        if (bodyParams != null) {
            String cityList = "";
            City city = ILocationHolder.PROXY.get().getCurrentCity();

            // With a known current city the adcode, coordinates and place details are sent, and
            // the adcode is also saved through ConfigPrefs.setOldAdcode.
            if (city != null) {
                bodyParams.put("adcode", city.getAdCode());
                bodyParams.put("lat", String.valueOf(city.getLat()));
                bodyParams.put("lon", String.valueOf(city.getLon()));
                bodyParams.put("loc_street", city.getLocStreet());
                bodyParams.put("loc_streetNo", city.getLocstreetNo());
                bodyParams.put("loc_accuracy", city.getLocAccuracy());
                bodyParams.put("loc_uid", city.getLocUid());
                bodyParams.put("loc_name", city.getLocName());
                bodyParams.put("loc_addr", city.getLocAddr());
                bodyParams.put("loc_catalog", city.getLocCatalog());
                BusiIoInfo[] busiIoInfoArray = city.getBusiArea();
                // Only the first business area is sent; an empty array adds none of the loc_busi
                // keys.
                if (busiIoInfoArray.length > 0) {
                    BusiIoInfo busiIoInfo = busiIoInfoArray[0];
                    bodyParams.put("loc_busi_id", busiIoInfo.getId());
                    bodyParams.put("loc_busi_name", busiIoInfo.getName());
                    bodyParams.put("loc_busi_dis", busiIoInfo.getDis() + "");
                    bodyParams.put("loc_busi_cgy", busiIoInfo.getCategory());
                }
                ConfigPrefs.setOldAdcode(city.getAdCode());
            }

            // The last channel city is a separate lookup from the current city above and can
            // differ from it.
            city = ILocationHolder.PROXY.get().getLastChannelCity();
            if (city != null) {
                bodyParams.put("cityId", city.getCityid());
                bodyParams.put("provinceId", city.getProvinceid());
                // userCity carries the city name only when that city is among the selected
                // channels; otherwise it is sent as "".
                boolean isCitySelected = AppManifest.getInstance().queryService(
                        IFeedsChannelService.class).isCitySelected(city.cityname);
                bodyParams.put("userCity", isCitySelected ? city.getCityname() : "");
            }

            // Selected local channel names are joined with "|"; e.g. ["A","B"] builds "A|B|", and
            // trimming the last character leaves "A|B". An empty or missing list keeps cityList as
            // "", but the key is always put.
            List<String> cityArray = AppManifest.getInstance().queryService(
                    IFeedsChannelService.class).getSelectedLocaleChannelNames();
            if (!CollectionUtil.isEmpty(cityArray)) {
                StringBuilder sb = new StringBuilder();
                for (String localeCity : cityArray) {
                    sb.append(localeCity).append("|");
                }
                sb.setLength(sb.length() - 1);
                cityList = sb.toString();
            }
            bodyParams.put("cityList", cityList);

            ILocationHolder.LocationState state = ILocationHolder.PROXY.get().getLocationState();
            // isUpdatingLocation=1 is sent only while the location state is updating or idle;
            // other states leave the key out. The debug log line is written only in debuggable
            // builds.
            if (state == ILocationHolder.LocationState.STATE_UPDATING
                    || state == ILocationHolder.LocationState.STATE_IDLE) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("频道请求记录", "定位不可靠 : state = " + state.name());
                }
                bodyParams.put("isUpdatingLocation", "1");
            }
        }
        return bodyParams;
    }

    /**
     * Adds test-bucket and data-source params in debuggable or RDM builds, and doc_level in any
     * build once a user security level is set. A null request is ignored.
     */
    public static void appendDebugParams(HttpRequest request) {
        if (request != null) {
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                // The bucket query param and the two header params are added together, gated only
                // on the bucket config being non-empty.
                if (!StringUtil.isEmpty((CharSequence) DebugBucketConfigs.getBucketConfig2())) {
                    request.addUrlParams("bucket", DebugBucketConfigs.getBucketConfig2());
                    request.addHeadParams("rdmAlgSelect", DebugBucketConfigs.getBucketIndividualConfig2());
                    request.addHeadParams("childBucket", DebugBucketConfigs.getChildChannelBucketConfig2());
                }

                if (!StringUtil.isEmpty((CharSequence) DebugBucketConfigs.getAlgorithmConfig2())) {
                    request.addUrlParams("strategyNum", DebugBucketConfigs.getAlgorithmConfig2());
                }

                if (!StringUtil.isEmpty((CharSequence) ConfigPrefs.getMyNewsDataSrc2())) {
                    request.addUrlParams("datasrc", ConfigPrefs.getMyNewsDataSrc2());
                }
            }

            // This check sits outside the debug condition, so doc_level can be sent from any
            // build.
            if (DebugSecurityUtils.isUserSecurityLevelSet()) {
                request.addUrlParams("doc_level", DebugSecurityUtils.getUserSecurityLevel());
            }
        }
    }

    /**
     * Adds the location params to the request's body, creating the map when absent so body params
     * put in earlier are kept.
     */
    public static void appendCommonBodyParams(HttpRequestImpl request) {
        if (request != null) {
            Map<String, String> bodyParams = request.getBodyParams() == null ?
                    new HashMap<String, String>() :
                    request.getBodyParams();
            // appendLocationParams fills this map in place, so its return value is not needed;
            // setBodyParams then installs the map when it was newly created.
            appendLocationParams(bodyParams);
            request.setBodyParams(bodyParams);
        }
    }

    /**
     * The last body param of a feeds request: the video menu version the client holds. The body
     * map is created when absent and kept otherwise, so the params put in before survive.
     */
    public static void addSignedParams(HttpRequestImpl request) {
        Map<String, String> bodyParams = request.getBodyParams();
        if (bodyParams == null) {
            bodyParams = new HashMap<String, String>();
        }
        // put overwrites any VideoMenuVersion already in the map, and the request must not be null
        // since it is used without a check.
        bodyParams.put("VideoMenuVersion", VideoMenuHelper.getVideoMenuVersion());
        request.setBodyParams(bodyParams);
    }

    /**
     * Delegates to the feeds proxy, which adds the channel's session params to the request.
     */
    protected static void addChannelSessionParams(HttpRequestImpl request, String channelId) {
        AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class)
                .addChannelSessionUrlParams(request, channelId);
    }

    /**
     * Answers from the push service whether notifications are allowed, queried on each call.
     */
    protected static boolean isPushNotifyEnabled() {
        return AppManifest.getInstance().queryService(IPushService.class).isAllowNotify();
    }

    /**
     * Video list of a special topic; immersiveMode is sent as decimal text and click_from only
     * when non-empty.
     */
    public static HttpRequest buildSpecialVideoListRequest(String id, String clickFrom,
                                                           int immersiveMode,
                                                           String chlid) {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.SPECIAL_VIDEO_LIST);
        request.setUrl(ServerUrls.cdnUrl + "getSpecialVideoListItems");
        request.addUrlParams("id", id);
        if (!TextUtils.isEmpty(clickFrom)) {
            request.addUrlParams("click_from", clickFrom);
        }
        request.addUrlParams("immersiveMode", String.valueOf(immersiveMode));
        request.addUrlParams("chlid", chlid);
        // kankaninfo comes from the feeds proxy here, unlike appendKanKanInfo, which builds it
        // from the debug bucket config.
        request.addUrlParams("kankaninfo", getKanKanInfo2());
        return request;
    }

    /**
     * User time report, sent without gzip and without a tag. Entries of bodyParam are added as
     * query params despite the argument name.
     */
    public static HttpRequest buildReportUserTimeRequest(Map<String, String> bodyParam) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(false);
        request.setSort("POST");
        request.setNeedAuth(true);
        request.setUrl(ServerUrls.mainUrl + "reportUserTime");
        request.addUrlParams(bodyParam);
        // The request is also marked for beacon reporting, with the cdn base and the same endpoint
        // name as the beacon target.
        request.setReportToBeacon(true);
        request.setReportToBeaconUrl(ServerUrls.cdnUrl, "reportUserTime");

        return request;
    }

    /**
     * Authenticated POST to the given URL with no params; also the GET branch of
     * buildRequestByMethod.
     */
    public static HttpRequest buildWebViewDataRequest(String url) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setTag(HttpTag.GET_WEB_VIEW_DATA);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setUrl(url);

        return request;
    }

    /**
     * Survey vote submission with a fixed URL and a Referer header. The caller's map is changed,
     * gaining fmt=json, and is used as the body itself, so a map that cannot be modified makes the
     * call fail.
     */
    public static HttpRequest buildInputVoteRequest(Map<String, String> map)
            throws JSONException {
        DefaultHttpRequest httpRequest = new DefaultHttpRequest();
        httpRequest.setGzip(true);
        httpRequest.setNeedAuth(true);
        httpRequest.setSort("POST");
        httpRequest.setTag(HttpTag.REPORT_INPUT_VOTE);
        httpRequest.setUrl("https://vote-input.example/survey.php");
        Map<String, String> headParams = new HashMap<>();
        headParams.put("Referer", "https://vote-page.example");
        // The head params field is replaced with a new map holding only Referer.
        httpRequest.headParams = headParams;
        map.put("fmt", "json");
        httpRequest.setBodyParams(map);
        return httpRequest;
    }

    /**
     * Deletes a user post: the id and the fixed chl_from value user_del go in the body. Any
     * exception is logged and the request built so far, possibly null, is returned.
     */
    public static HttpRequest buildDelWeiboRequest
            (String articleId) {
        DefaultHttpRequest request = null;
        try {
            request = new DefaultHttpRequest();
            request.setGzip(true);
            request.setNeedAuth(true);
            request.setSort("POST");
            request.setTag(HttpTag.DEL_WEIBO);
            request.setUrl(ServerUrls.mainUrl + "g/delWeibo");

            Map<String, String> params = new HashMap<>();
            params.put("id", articleId);
            params.put("chl_from", "user_del");
            request.setBodyParams(params);
        } catch (Exception e) {
            LogUploader.logError("TencentNews", "delWeibo", e);
        }
        return request;
    }

    /**
     * First page of the multi-result search for a query, unauthenticated.
     */
    public static HttpRequest buildSearchMultiRequest(String query) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(false);
        request.setSort("POST");
        request.setTag(HttpTag.GET_RELATED_TAGS_DETAIL);
        request.setUrl(ServerUrls.cdnUrl + "searchMulti");
        request.addUrlParams("query", query);

        return request;
    }

    /**
     * Adds preload=1 to a feed request only when from is 1 and the channel's ahead-load count is
     * positive; e.g. from 1 with a count of 3 adds it, from 0 never does.
     */
    protected void preloadIfNeeded(HttpRequest request, String channelId, int from) {
        try {
            // An exception here, such as from the proxy lookup, is printed and swallowed, leaving
            // the request unchanged.
            if (from == 1 && getAheadLoadMoreNum2(channelId) > 0) request.addUrlParams("preload", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's profile after login; takes no arguments.
     */
    public static HttpRequest buildUserInfoAfterWtLoginRequest() {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.GET_USER_INFO_AFTER_WTLOGIN);
        request.addUrlParams("format", "json");
        request.setUrl(ServerUrls.cdnUrl + "getUserInfoPhone");
        return request;
    }

    /**
     * Favorites index page. Arguments go by position: type is sent as num, favorId as id,
     * favorItemIndex as timestamp and item as id_type, numbers as decimal text.
     */
    public HttpRequest buildFavorListRequest(int type, String favorId,
                                             long favorItemIndex, int item) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.GET_FAVOR_LIST);
        request.addUrlParams("format", "json");
        request.setUrl(ServerUrls.cdnUrl + "getCollIndexAndListitems");
        request.addUrlParams("num", String.valueOf(type));
        request.addUrlParams("id", favorId);
        request.addUrlParams("timestamp", String.valueOf(favorItemIndex));
        request.addUrlParams("id_type", String.valueOf(item));
        return request;
    }

    /**
     * Status of live rooms: aid is sent as rose_ids and ums as article_ids, with top_rose fixed at
     * 1.
     */
    public HttpRequest buildRoseStatusRequest(String aid,
                                              String ums) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.GET_ROSE_STATUS);
        request.setSort("POST");
        request.addUrlParams("rose_ids", aid);
        request.addUrlParams("article_ids", ums);
        request.addUrlParams("top_rose", "1");
        request.setUrl(ServerUrls.cdnUrl + "getQQNewsRoseStatus");
        return request;
    }

    /**
     * Next page of a second-level media list; articleId is sent as chlid, articleType as page and
     * channelNews, as decimal text, as chlidType.
     */
    public HttpRequest buildSecondLevelMediaRequest(String articleId,
                                                    String articleType,
                                                    int channelNews) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.GET_SECOND_LEVEL_MEDIA);
        request.setSort("POST");
        request.setUrl(ServerUrls.cdnUrl + "getSubItemMore");
        request.addUrlParams("chlid", articleId);
        request.addUrlParams("page", articleType);
        request.addUrlParams("chlidType", String.valueOf(channelNews));
        return request;
    }

    /**
     * Multipart picture upload to the video base. The image is decoded and compressed on the
     * calling thread before the request is returned.
     */
    public HttpRequest buildUploadPicRequest(
            String imagePath, String imageKey, String imageName) {
        HttpRequestImpl request = new BaseUploadRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.addUrlParams("from", "app");
        request.setSort("MULTI_POST");
        request.setTag(HttpTag.UPLOAD_PHOTO);
        request.setUrl(ServerUrls.videoUrl + "uploadPic");
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(
                INewsRemoteConfigHelper.class).getConfig();

        // Defaults are 1000 for the decode size and 100 for the compress value; they stay when
        // there is no remote config or the network is neither wifi nor mobile.
        int image_file_size = 1000;
        int image_quality = 100;
        if (config == null) {
        } else if (NetStatusReceiver.isWifi()) {
            image_file_size = config.getUploadPicSizeInWifi();
            image_quality = config.getUploadPicKNumInWifi();
        } else if (NetStatusReceiver.isMobileNetwork()) {
            image_file_size = config.getUploadPicSizeInGsm();
            image_quality = config.getUploadPicKNumInGsm();
        }
        // Non-positive config values revert to the defaults; e.g. a wifi config giving size 0 and
        // quality 80 ends as 1000 and 80.
        if (image_file_size <= 0) image_file_size = 1000;
        if (image_quality <= 0) image_quality = 100;  //picture size & picture quality
        // A failed decode leaves the request without image or local path; a failed compress sets
        // the path but attaches no image.
        Bitmap bmpTemp = ImageUtil.decodeSampledFile(imagePath, image_file_size);
        if (bmpTemp != null) {
            byte[] buffer = ImageUtil.compressToKb(bmpTemp, image_quality, true);
            request.setLocalImagePath(imagePath);
            if (buffer != null) request.setImage(buffer, imageKey, imageName);
        }
        return request;
    }

    /**
     * Adds TL refresh params to a feed request: sourceType only when the redirect service returns
     * a last report, and firstStart always, as "1" or "0". A null request is ignored.
     */
    protected void appendTlReportParams(HttpRequest request) {
        if (request == null) return;
        TLReport tlReport = AppManifest.getInstance().queryService(IRedirectService.class)
                .getAndClearLastTLReport();
        if (tlReport != null) {
            request.addUrlParams("sourceType", tlReport.getSourceType());
        }
        boolean isFirstStart = AppManifest.getInstance()
                .queryService(IRedirectService.class).isFirstTLRefresh();
        request.addUrlParams("firstStart", isFirstStart ? "1" : "0");
    }

    /**
     * Media recommended from a media page; subscribeId is sent as mediaId and recommendId as from.
     */
    public HttpRequest buildRecomMediaByMediaRequest(String subscribeId,
                                                     String recommendId) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.GET_RECOM_MEDIA_BY_MEDIA);
        request.setSort("POST");
        request.setUrl(ServerUrls.cdnUrl + "getRecomMediaByMedia");
        request.addUrlParams("mediaId", subscribeId);
        request.addUrlParams("from", recommendId);
        return request;
    }

    /**
     * In debuggable or RDM builds sends the video bucket config as kankaninfo, wrapped as a JSON
     * object with one key, bucket. Nothing is added otherwise, and a JSONException is dropped,
     * leaving the request unchanged.
     */
    public void appendKanKanInfo(HttpRequest request) {
        if (request != null && DebugHelperService.PROXY.get()
                .isDebuggableOrRdm()) {
            try {
                JSONObject userPanelObject = new JSONObject();
                userPanelObject.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
                request.addUrlParams("kankaninfo", userPanelObject.toString());
            } catch (JSONException e) {
                //ignore
            }
        }
    }

    /**
     * Uploads the device's network and location data: wifi bssid and ssid, the old adcode when
     * non-empty, then the common location params.
     */
    public HttpRequest buildUpLoadLocRequest(String oldCity) {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.UPLOAD_LOC);
        request.setSort("POST");
        request.setUrl(ServerUrls.mainUrl + "upLoadLoc");

        HashMap<String, String> params = new HashMap<>();

        params.put("bssid", NetStatusReceiver.getWifiBssid());
        params.put("ssid", NetStatusReceiver.getWifiSsid());
        if (!TextUtils.isEmpty(oldCity)) {
            params.put("oldadcode", oldCity);
        }
        // The body map must be set before appendCommonBodyParams, which reads it and adds the
        // location keys; in the reverse order setBodyParams would replace the map holding them.
        request.setBodyParams(params);
        appendCommonBodyParams(request);
        return request;
    }

    /**
     * Loads favorite items by their ids, passed as one string under ids.
     */
    public HttpRequest buildFavorListItemsRequest(String favorItemBuffer) {
        HttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.GET_FAVOR_LIST_ITEMS);
        request.addUrlParams("format", "json");
        request.setUrl(ServerUrls.cdnUrl + "getCollListitems");
        request.addUrlParams("ids", favorItemBuffer);
        return request;
    }

    /**
     * Media category list; takes no arguments and sends only format=json.
     */
    public HttpRequest buildRssCatListRequest() {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.GET_RSS_CAT_LIST);
        request.addUrlParams("format", "json");
        request.setUrl(ServerUrls.cdnUrl + "getMoreMediaInfo");
        return request;
    }

    /**
     * Hot image news for an article; req_more_times is decimal text and relateDataType is sent
     * only when non-null, so "" is still sent.
     */
    public HttpRequest buildHotImagesNewsRequest(String newsId,
                                                 String channelNews, int hotTimes, String relateDataType) {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.GET_HOTIMAGES_NEWS);
        request.setUrl(ServerUrls.cdnUrl + "getHotImagesNewsList");
        request.addUrlParams("id", newsId);
        request.addUrlParams("channelId", channelNews);
        request.addUrlParams("req_more_times", String.valueOf(hotTimes));
        if (relateDataType != null) {
            request.addUrlParams("relateDataType", relateDataType);
        }
        // No body map exists yet here, so this creates one holding only the location params.
        appendCommonBodyParams(request);
        return request;
    }

    /**
     * One page of media within a category; cate_id and page are sent as decimal text.
     */
    public DefaultHttpRequest buildMoreMediaInfoByCateRequest(int cate_id, int page) {
        DefaultHttpRequest request = new DefaultHttpRequest();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setTag(HttpTag.GET_MORE_MEDIA_INFO);
        request.addUrlParams("format", "json");
        request.setUrl(ServerUrls.cdnUrl + "getMoreMediaInfoByCate");
        request.addUrlParams("cate_id", String.valueOf(cate_id));
        request.addUrlParams("page", String.valueOf(page));

        return request;
    }

    /**
     * Service interface that the helpers here resolve through AppManifest.queryService at each
     * call, linking this class to the feeds module for the user's sex choice, the preload count,
     * channel sessions and the kankan info string.
     */
    @Service
    public interface ITencentNewsProxyFeeds {
        int getUserChoiceSex();

        int getAheadLoadMoreNum(String channel);

        void addChannelSessionUrlParams(HttpRequestImpl request, String channelId);

        String loadChannelSession(String channelId);

        String getKanKanInfo();
    }
}
