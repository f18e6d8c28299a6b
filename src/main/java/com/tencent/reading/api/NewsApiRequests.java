/*
 * Builds the HTTP requests this app sends to its api, news and cdn hosts. Most builders create a
 * FormRequest (buildUploadPic uses a MultipartUploadRequest), set gzip, auth, a "POST" sort and an
 * HttpTag, then point it at an ApiConfig host plus an endpoint name and fill url, body or header
 * params. The caller sends the returned request. Shared helpers add location fields to the body
 * (addCommonParams and addLocationParams) and debug bucket settings (addDebugParams and
 * addKanKanInfo). In debuggable builds, resolveApiUrl can swap the host for a configured ip and
 * port. Many values are read at build time from singletons and from services looked up through
 * AppManifest, so each request reflects app state at the moment it is built.
 */
package com.tencent.reading.api;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.ITencentNewsProxyFeeds;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.house.model.BusiIoInfo;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.home.TabPreferences;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.rss.util.DebugConfigHelper;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.rss.util.DebugSecurityUtils;
import com.tencent.reading.search.loader.SearchReportParams;
import com.tencent.reading.search.loader.SearchRequest;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.videotab.VideoMenuHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.util.NetworkChecker2;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.MultipartUploadRequest;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizmodule.redirect.report.TLReport;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsApiRequests {
    /**
     * Looks up the feeds proxy service through AppManifest on every call instead of caching it.
     * buildSubChannels and buildVideoChannels turn the result into a gender string: 1 becomes
     * "male", 2 becomes "female", and anything else becomes "".
     */
    protected static int getUserChoiceSex2() {
        return AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getUserChoiceSex();
    }

    /**
     * Read only by preloadIfNeeded, which treats any value above zero as a reason to mark a
     * first-page request for preloading.
     */
    protected static int getAheadLoadMoreNum2(String chlid) {
        return AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getAheadLoadMoreNum(chlid);
    }

    /**
     * The event code travels as its decimal string in the url params of an authenticated, gzipped
     * POST. No body is set.
     */
    public static SignedRequest buildAppEventNotice(int eventCode) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.APP_EVENT_NOTICE;
        formRequest.setUrl(ApiConfig.apiHost + "appEventNotice");
        formRequest.addUrlParams("eventCode", String.valueOf(eventCode));
        return formRequest;
    }

    /**
     * The check timestamp is sent as the "update" url parameter. Because isReportToBeacon is set,
     * setReportToBeaconUrl receives the host and the endpoint name separately, not the joined url
     * given to setUrl.
     */
    public static SignedRequest buildCheckUpdate(long checkTs) {
        FormRequest formRequest = new FormRequest();
        formRequest.sort = "POST";
        formRequest.addUrlParams("update", Long.toString(checkTs));
        formRequest.setUrl(ApiConfig.apiHost + "checkForUpdate");
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.CHECK_SUBSCRIBE_UPDATE;
        formRequest.isReportToBeacon = true;
        formRequest.setReportToBeaconUrl(ApiConfig.apiHost, "checkForUpdate");
        return formRequest;
    }

    /**
     * needAuth is never assigned here, so FormRequest's default applies. skinName is passed
     * exactly as given.
     */
    public static SignedRequest buildReportSkin(long skinId, String skinName) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.REPORT_SKIN;
        formRequest.setUrl(ApiConfig.apiHost + "reportSkin");
        formRequest.addUrlParams("skinId", String.valueOf(skinId));
        formRequest.addUrlParams("skinName", skinName);
        return formRequest;
    }

    /**
     * Fields of SearchReportParams go out under other parameter names: query as ptype, sid as
     * keywords, position as lastids, docId as commonParam and aid as chlid. Only searchId is
     * guarded; when it is null, fromsrc is sent as "". For example, page 2 yields page=2 alongside
     * format=json.
     */
    public static SignedRequest buildShowList(SearchReportParams searchReportParams, int page) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.tag = HttpTag.GET_NEWS_LIST;
        formRequest.needAuth = false;
        formRequest.sort = "POST";
        formRequest.addUrlParams("format", "json");
        formRequest.setUrl(ApiConfig.apiHost + "showlist");
        formRequest.addUrlParams("ptype", searchReportParams.query);
        formRequest.addUrlParams("keywords", searchReportParams.sid);
        formRequest.addUrlParams("lastids", searchReportParams.position);
        formRequest.addUrlParams("commonParam", searchReportParams.docId);
        formRequest.addUrlParams("fromsrc", searchReportParams.searchId == null ? "" : searchReportParams.searchId);
        formRequest.addUrlParams("page", Integer.toString(page));
        formRequest.addUrlParams("chlid", searchReportParams.aid);
        return formRequest;
    }

    /**
     * Sent without auth. The debug helper's insertSearchParams receives the request before adcode
     * is added. adcode is sent only when the location manager has a last channel city.
     */
    public static SignedRequest buildSearch(SearchRequest searchRequest, String chlid) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = false;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.NEWS_SEARCH_RESULT_FROM_NET;
        formRequest.setUrl(ApiConfig.apiHost + "search");
        formRequest.addUrlParams("query", searchRequest.getQuery());
        formRequest.addUrlParams("rawQuery", searchRequest.getSid());
        formRequest.addUrlParams("source", searchRequest.getDocId());
        formRequest.addUrlParams("chlid", chlid);
        DebugHelperService.PROXY.get().insertSearchParams(formRequest);
        City lastChannelCity = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (lastChannelCity != null) {
            formRequest.addUrlParams("adcode", lastChannelCity.getAdCode());
        }
        return formRequest;
    }

    /**
     * Shares query, rawQuery and source with buildSearch; rawQuery carries the request's sid and
     * source carries its docId. It adds paging and identity fields on top. page becomes its
     * decimal string, so page 3 gives page=3. Unlike buildSearch, adcode is added here before the
     * debug helper sees the request.
     */
    public static SignedRequest buildSearchMore(SearchRequest searchRequest, String type, String secId, int page, String id, String timeline, String queryId, String sid, String chlid) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = false;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.NEWS_SEARCH_RESULT_MORE_LIST;
        formRequest.setUrl(ApiConfig.apiHost + "searchMore");
        formRequest.addUrlParams("query", searchRequest.getQuery());
        formRequest.addUrlParams("rawQuery", searchRequest.getSid());
        formRequest.addUrlParams("source", searchRequest.getDocId());
        formRequest.addUrlParams("type", type);
        formRequest.addUrlParams("secId", secId);
        formRequest.addUrlParams("page", String.valueOf(page));
        formRequest.addUrlParams("id", id);
        formRequest.addUrlParams("timeline", timeline);
        formRequest.addUrlParams("queryid", queryId);
        formRequest.addUrlParams("sid", sid);
        formRequest.addUrlParams("chlid", chlid);
        City lastChannelCity = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (lastChannelCity != null) {
            formRequest.addUrlParams("adcode", lastChannelCity.getAdCode());
        }
        DebugHelperService.PROXY.get().insertSearchParams(formRequest);
        return formRequest;
    }

    /**
     * Acts only on a FormRequest; any other SignedRequest is returned untouched. Existing body
     * params are kept, and the key overwrites any earlier value with the same name. A null value
     * is stored through nullToEmpty. The same object is returned, so calls can be chained.
     */
    public static SignedRequest putBodyParam(SignedRequest signedRequest, String key, String value) {
        if (signedRequest instanceof FormRequest) {
            FormRequest formRequest = (FormRequest) signedRequest;
            Map<String, String> hashMap = formRequest.bodyParams;
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
            hashMap.put(key, StringUtils2.nullToEmpty(value));
            formRequest.bodyParams = hashMap;
        }
        return signedRequest;
    }

    /**
     * The url is used exactly as given, with no host prefix and no url params. buildWebRequest
     * takes this path for its "GET" branch.
     */
    public static SignedRequest buildWebViewData(String url) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.tag = HttpTag.GET_WEB_VIEW_DATA;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.setUrl(url);
        return formRequest;
    }

    /**
     * Paging companion of buildSearchMulti. It sends the same query plus the page number to
     * searchMultiMore.
     */
    public static SignedRequest buildSearchMultiMore(String query, int page) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = false;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_MORE_RELATED_TAGS_DETAIL;
        formRequest.setUrl(ApiConfig.apiHost + "searchMultiMore");
        formRequest.addUrlParams("query", query);
        formRequest.addUrlParams("page", String.valueOf(page));
        return formRequest;
    }

    public static SignedRequest buildUpdateCollList(String query, JSONArray reportInfo) {
        String urlQuery = null;
        // An empty query is treated like null so the URL never ends in a bare "?". For example,
        // query = "a=1" gives newsHost + "updateCollList?a=1".
        if (query != null && query.length() == 0) {
            query = null;
        }
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.SYNC_FAVOR_LIST;
        formRequest.addUrlParams("format", "json");
        // format=json goes into the url params, while any query string is pasted into the url text
        // itself. Both end up on the request.
        StringBuilder append = new StringBuilder().append(ApiConfig.newsHost).append("updateCollList");
        if (query != null) {
            urlQuery = "?" + query;
        }
        formRequest.setUrl(append.append(urlQuery == null ? "" : urlQuery).toString());
        // The array's text is added only when it is not empty. A null array, or one whose text is
        // empty, sends no reportInfo at all.
        if (reportInfo != null) {
            String reportInfoText = reportInfo.toString();
            if (!StringUtils2.isEmpty(reportInfoText)) {
                formRequest.addUrlParams("reportInfo", reportInfoText);
            }
        }
        return formRequest;
    }

    public static SignedRequest buildWebRequest(String url, String json, String method) throws JSONException {
        // Only the exact string "GET" takes this branch; null, "get" or any other method is built
        // from the JSON in json.
        if ("GET".equals(method)) {
            return buildWebViewData(url);
        }
        return buildPostFromJson(url, json);
    }

    /**
     * chlid, articleId and roseId pass through nullToEmpty, while algVersion and seqNo are sent
     * exactly as given. click_from is added only when TextUtils.isEmpty reports false.
     */
    public static SignedRequest buildQQNewsRoseContent(String chlid, String articleId, String roseId, String algVersion, String seqNo, String clickFrom) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.QQNEWS_ROSE_DETAIL;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getQQNewsRoseContent");
        formRequest.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        formRequest.addUrlParams("article_id", StringUtils2.nullToEmpty(articleId));
        formRequest.addUrlParams("rose_id", StringUtils2.nullToEmpty(roseId));
        formRequest.addUrlParams("alg_version", algVersion);
        formRequest.addUrlParams("seq_no", seqNo);
        if (!TextUtils.isEmpty(clickFrom)) {
            formRequest.addUrlParams("click_from", clickFrom);
        }
        return formRequest;
    }

    public static SignedRequest buildSimpleHtmlContent(String id, String expId, String chlid, String unused, String algVersion, String seqNo, Item item, String cfPos, SearchStatsParams searchStatsParams, String clickFrom) {
        FormRequest formRequest = null;
        try {
            formRequest = new FormRequest();
            formRequest.gzip = true;
            formRequest.needAuth = true;
            formRequest.tag = HttpTag.SIMPLE_HTML_CONTENT;
            // resolveApiUrl may replace the host only in debug builds, and the endpoint name is
            // then appended to whatever it returns. Beyond id, chlid, expid, alg_version and
            // seq_no, every field comes from item, cfPos, searchStatsParams or clickFrom, and only
            // when that input is present.
            formRequest.setUrl(resolveApiUrl(ApiConfig.apiHost, "getSubNewsContent") + "getSubNewsContent");
            formRequest.addUrlParams("id", id);
            formRequest.addUrlParams("chlid", chlid);
            formRequest.addUrlParams("expid", expId);
            formRequest.addUrlParams("alg_version", algVersion);
            formRequest.addUrlParams("seq_no", seqNo);
            if (item != null) {
                // img_show_type is "1" only when the article type is exactly "1". Any other type,
                // including null, gives "0".
                if ("1".equals(item.getArticletype())) {
                    formRequest.addUrlParams("img_show_type", "1");
                } else {
                    formRequest.addUrlParams("img_show_type", "0");
                }
                // An empty special id falls back to the item id. A null special id does not equal
                // "", so it is sent as is. For example, specialID "" with id "123" gives
                // cf_id=123, while specialID "s9" gives cf_id=s9.
                formRequest.addUrlParams("cf_id", "".equals(item.getSpecialID()) ? item.getId() : item.getSpecialID());
                formRequest.addUrlParams("cf_chlid", item.getChlid());
                if (cfPos != null) {
                    formRequest.addUrlParams("cf_pos", cfPos);
                }
                formRequest.addUrlParams("picShowType", item.getPicShowType());
                // The condition reduces to: the focus tag is non-null and the rss type is "1".
                // Both tagid and tagname then come from that same focus tag.
                if (!(item.getFocusTag() == null || !"1".equals(item.getRssType()))) {
                    formRequest.addUrlParams("tagid", item.getFocusTag().getTagId());
                    formRequest.addUrlParams("tagname", item.getFocusTag().getTagName());
                }
                // Tags are joined by NetworkChecker2.joinServers only when the array is non-null
                // and has at least one entry.
                if (item.tag != null && item.tag.length > 0) {
                    formRequest.addUrlParams("tags", NetworkChecker2.joinServers(item.tag));
                }
            }
            if (searchStatsParams != null) {
                formRequest.addUrlParams("position", searchStatsParams.getPosition());
                formRequest.addUrlParams("query", searchStatsParams.getQuery());
                formRequest.addUrlParams("queryid", searchStatsParams.getQueryId());
                formRequest.addUrlParams("sid", searchStatsParams.getSid());
                formRequest.addUrlParams("docid", searchStatsParams.getDocId());
            }
            // The && short-circuits, so release builds never ask the debug service. nc=1 is added
            // only when the no-cache setting returns exactly 1.
            if (DeviceUtils2.isDebuggable() && 1 == DebugHelperService.PROXY.get().getRdmNoCache()) {
                formRequest.addUrlParams("nc", "1");
            }
            if (!TextUtils.isEmpty(clickFrom)) {
                formRequest.addUrlParams("click_from", clickFrom);
            }
            // sort is assigned after all params. A request returned from the catch block below may
            // therefore still carry FormRequest's default sort.
            formRequest.sort = "POST";
            return formRequest;
        } catch (Exception e) {
            LogUploader.logError("ReaderApp", "getSimpleHtmlContent", e);
            return formRequest;
        }
    }

    /**
     * All fields go into a fresh body map that replaces any body params. cattr, articleType and
     * articleId become "" when null. url, the coral ids, commentId and rid are stored exactly as
     * given.
     */
    public static SignedRequest buildSupportComment(String url, String commentId, String coralUid, String coralUin, String rid, String cattr, String articleType, String articleId) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.UP_ONE_COMMENT;
        formRequest.setUrl(ApiConfig.newsHost + "supportQQNewsComment");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("url", url);
        hashMap.put("coral_uid", coralUid);
        hashMap.put("coral_uin", coralUin);
        hashMap.put("comment_id", commentId);
        hashMap.put("rid", rid);
        if (cattr == null) {
            hashMap.put("cattr", "");
        } else {
            hashMap.put("cattr", cattr);
        }
        hashMap.put("articly_type", StringUtils2.nullToEmpty(articleType));
        hashMap.put("article_id", StringUtils2.nullToEmpty(articleId));
        formRequest.bodyParams = hashMap;
        return formRequest;
    }

    /**
     * pay_type, body, out_trade_no and total_fee are always sent. Each other field is sent only
     * when it is non-null and non-blank after trim, so "  " is dropped the same way null is. The
     * mapping is: str5 fee_type, str6 transport_fee, str7 product_fee, str8 attach, str9
     * goods_tag, str10 time_start, str11 time_expire. The request has no auth, and the url is set
     * after the params.
     */
    public static SignedRequest buildWeixinPayOrder(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.tag = HttpTag.GET_WEIXIN_PAY_ORDER;
        formRequest.needAuth = false;
        formRequest.sort = "POST";
        formRequest.addUrlParams("format", "json");
        formRequest.addUrlParams("pay_type", str);
        formRequest.addUrlParams("body", str2);
        formRequest.addUrlParams("out_trade_no", str3);
        formRequest.addUrlParams("total_fee", str4);
        if (str5 != null && str5.trim().length() > 0) {
            formRequest.addUrlParams("fee_type", str5);
        }
        if (str7 != null && str7.trim().length() > 0) {
            formRequest.addUrlParams("product_fee", str7);
        }
        if (str6 != null && str6.trim().length() > 0) {
            formRequest.addUrlParams("transport_fee", str6);
        }
        if (str8 != null && str8.trim().length() > 0) {
            formRequest.addUrlParams("attach", str8);
        }
        if (str10 != null && str10.trim().length() > 0) {
            formRequest.addUrlParams("time_start", str10);
        }
        if (str11 != null && str11.trim().length() > 0) {
            formRequest.addUrlParams("time_expire", str11);
        }
        if (str9 != null && str9.trim().length() > 0) {
            formRequest.addUrlParams("goods_tag", str9);
        }
        formRequest.setUrl(ApiConfig.apiHost + "getWeixinPayOrder");
        return formRequest;
    }

    /**
     * Every credential and device value here comes from the caller. All are sent as url params on
     * an unauthenticated POST to the news host.
     */
    public static SignedRequest buildPushReport(String pushSwitch, String appVersion, String imei, String imsi, String appUin, String loginType, String uin, String luin, String lskey, String skey, String openId, String accessToken, String appId, String refreshToken) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = false;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.PUSH_REPORT;
        formRequest.setUrl(ApiConfig.newsHost + "cyPushRept");
        formRequest.addUrlParams("push_switch", pushSwitch);
        formRequest.addUrlParams("appver", appVersion);
        formRequest.addUrlParams("imsi", imsi);
        formRequest.addUrlParams("appuin", appUin);
        formRequest.addUrlParams("logintype", loginType);
        formRequest.addUrlParams("uin", uin);
        formRequest.addUrlParams("luin", luin);
        formRequest.addUrlParams("lskey", lskey);
        formRequest.addUrlParams("skey", skey);
        formRequest.addUrlParams("openid", openId);
        formRequest.addUrlParams("access_token", accessToken);
        formRequest.addUrlParams("appid", appId);
        formRequest.addUrlParams("refresh_token", refreshToken);
        return formRequest;
    }

    public static SignedRequest buildReportInterestBasic(String chlid, String id, String type, boolean undo, boolean stick, String option, String seqNo, String algVersion) {
        // Forwards to the extended builder with null reason id and tag name and empty tag id,
        // class fields and dislikeReason.
        return buildReportInterestExtended(chlid, id, type, undo, stick, option, null, null, "", "", "", "", seqNo, "", algVersion);
    }

    public static SignedRequest buildReportInterestExtended(String chlid, String id, String type, boolean undo, boolean stick, String option, String reasonId, String tagName, String tagId, String classId, String className, String classLevel, String seqNo, String dislikeReason, String algVersion) {
        // Passes "" for the full builder's fromsrc, detail, picUrl and approvalInfo, so those are
        // never sent from here.
        return buildReportInterestFull(chlid, id, type, undo, stick, option, reasonId, tagName, tagId, classId, className, classLevel, seqNo, dislikeReason, "", "", "", "", algVersion);
    }

    public static SignedRequest buildReportInterestFull(String chlid, String id, String type, boolean undo, boolean stick, String option, String reasonId, String tagName, String tagId, String classId, String className, String classLevel, String seqNo, String dislikeReason, String fromSrc, String detail, String picUrl, String approvalInfo, String algVersion) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.REPORT_INTEREST;
        // In debug builds, resolveApiUrl may swap the news host for a configured ip and port; the
        // endpoint name is appended after it.
        formRequest.setUrl(resolveApiUrl(ApiConfig.newsHost, "reportInterest") + "reportInterest");
        formRequest.addUrlParams("format", "json");
        formRequest.addUrlParams("id", id);
        formRequest.addUrlParams("type", type);
        // Booleans go out as "1"/"0".
        formRequest.addUrlParams("undo", undo ? "1" : "0");
        formRequest.addUrlParams("chlid", chlid);
        formRequest.addUrlParams("stick", !stick ? "0" : "1");
        // undo and stick are always sent. Each field from here on is added only when
        // StringUtils2.isEmpty reports false. For example, a call through buildReportInterestBasic
        // with option "1" and seqNo "7" sends option=1 and seq_no=7. It sends nothing for the null
        // reason id and tag name or for the "" fields.
        if (!StringUtils2.isEmpty(reasonId)) {
            formRequest.addUrlParams("reasonid", reasonId);
        }
        if (!StringUtils2.isEmpty(tagName)) {
            formRequest.addUrlParams("tagname", tagName);
        }
        if (!StringUtils2.isEmpty(option)) {
            formRequest.addUrlParams("option", option);
        }
        if (!StringUtils2.isEmpty(tagId)) {
            formRequest.addUrlParams("tagid", tagId);
        }
        if (!StringUtils2.isEmpty(classId)) {
            formRequest.addUrlParams("class_id", classId);
        }
        if (!StringUtils2.isEmpty(classLevel)) {
            formRequest.addUrlParams("class_level", classLevel);
        }
        if (!StringUtils2.isEmpty(className)) {
            formRequest.addUrlParams("class_name", className);
        }
        if (!StringUtils2.isEmpty(seqNo)) {
            formRequest.addUrlParams("seq_no", seqNo);
        }
        if (!StringUtils2.isEmpty(dislikeReason)) {
            formRequest.addUrlParams("dislikeReason", dislikeReason);
        }
        if (!StringUtils2.isEmpty(fromSrc)) {
            formRequest.addUrlParams("fromsrc", fromSrc);
        }
        if (!StringUtils2.isEmpty(detail)) {
            formRequest.addUrlParams("detail", detail);
        }
        if (!StringUtils2.isEmpty(picUrl)) {
            formRequest.addUrlParams("picUrl", picUrl);
        }
        if (!StringUtils2.isEmpty(approvalInfo)) {
            formRequest.addUrlParams("approvalInfo", approvalInfo);
        }
        if (!StringUtils2.isEmpty(algVersion)) {
            formRequest.addUrlParams("alg_version", algVersion);
        }
        return formRequest;
    }

    public static SignedRequest buildCommentUserInfo(String coralUid, String coralUin, boolean needAuth, boolean withLoginFlag) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GUEST_GET_USER_INFO;
        formRequest.setUrl(ApiConfig.apiHost + "getCommentUserInfo");
        formRequest.addUrlParams("coral_uid", coralUid);
        formRequest.addUrlParams("coral_uin", coralUin);
        if (withLoginFlag) {
            formRequest.addUrlParams("loginFlag", "1");
        }
        // Authentication is chosen per call; loginFlag is sent only when withLoginFlag is true.
        formRequest.needAuth = needAuth;
        return formRequest;
    }

    /**
     * The caller's whole map is added as url params. gzip is off and no tag is set, unlike most
     * builders here. The request url uses newsHost, while beacon reporting is given apiHost with
     * the endpoint name.
     */
    public static SignedRequest buildReportUserTime(Map<String, String> map) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = false;
        formRequest.sort = "POST";
        formRequest.needAuth = true;
        formRequest.setUrl(ApiConfig.newsHost + "reportUserTime");
        formRequest.addUrlParams(map);
        formRequest.isReportToBeacon = true;
        formRequest.setReportToBeaconUrl(ApiConfig.apiHost, "reportUserTime");
        return formRequest;
    }

    /**
     * Builds the same base as buildRemoteConfig but sends it to reportActive. It adds no rdmAge,
     * and can add reportTry. Both builders carry the NEWS_REMOTE_CONFIG tag.
     */
    public static SignedRequest buildReportActive(boolean sendTryCount, int tryCount) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.NEWS_REMOTE_CONFIG;
        formRequest.setUrl(ApiConfig.apiHost + "reportActive");
        formRequest.addHeadParams("uin", UserInfoManager.getInstance().getUin());
        formRequest.addUrlParams("uid", DeviceIdentities.getUuid());
        formRequest.addUrlParams("targetsdk", "" + DeviceUtils2.getTargetSdkVersion());
        String currentOrStartFrom = StartFromTracker.getCurrentOrStartFrom();
        if (!TextUtils.isEmpty(currentOrStartFrom)) {
            formRequest.addUrlParams("newFrom", currentOrStartFrom);
        }
        // addCommonParams reuses bodyParams when it is already set. It therefore adds location
        // fields to, rather than replaces, any body produced by the sub-channel call before it.
        AppManifest.getInstance().queryService(IFeedsChannelService.class).addSubChannelsInfo(formRequest);
        addCommonParams(formRequest);
        addDebugParams(formRequest);
        // check_plus=1 is added only when the remote config's common text size equals -2.
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCommonTextSize() == -2) {
            formRequest.addUrlParams("check_plus", "1");
        }
        String tab = TabPreferences.getTab();
        if (!TextUtils.isEmpty(tab)) {
            formRequest.addUrlParams("lastLeftTab", tab);
        }
        String channel = TabPreferences.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            formRequest.addUrlParams("lastLeftChlid", channel);
        }
        // On a warm start the key is absent, not "0".
        if (AppLifecycleMonitor.sharedInstance().isColdStart()) {
            formRequest.addUrlParams("isColdLaunch", String.valueOf(1));
        }
        // reportTry is sent only when sendTryCount is true.
        if (sendTryCount) {
            formRequest.addUrlParams("reportTry", String.valueOf(tryCount));
        }
        addKanKanInfo(formRequest);
        return formRequest;
    }

    /**
     * The url is used as given, and adcode is added to the url params when a last channel city
     * exists. A non-empty json that does not parse as a JSON object makes the JSONObject
     * constructor throw JSONException to the caller.
     */
    public static FormRequest buildPostFromJson(String url, String json) throws JSONException {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.tag = HttpTag.GET_WEB_VIEW_POST_DATA;
        formRequest.needAuth = false;
        formRequest.sort = "POST";
        formRequest.setUrl(url);
        City lastChannelCity = ReadingLoactionManager.getInstance().getLastChannelCity();
        if (lastChannelCity != null) {
            formRequest.addUrlParams("adcode", lastChannelCity.getAdCode());
        }
        // A null or empty json leaves the body unset. Otherwise each top-level JSON key becomes
        // one body field, with its value taken through getString.
        if (!StringUtils2.isEmpty(json)) {
            JSONObject jSONObject = new JSONObject(json);
            Iterator<String> keys = jSONObject.keys();
            HashMap<String, String> hashMap = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                hashMap.put(key, jSONObject.getString(key));
            }
            // The body is replaced, not merged, though a fresh request has no body yet.
            formRequest.bodyParams = hashMap;
        }
        return formRequest;
    }

    /**
     * All five fields, including format, go into a fresh body map. Values are stored exactly as
     * given; HashMap accepts null values.
     */
    public static FormRequest buildSyncUserTagList(String addTagName, String delTagName, String del, String version) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.tag = HttpTag.SYNC_FOCUS_LIST;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("format", "json");
        hashMap.put("addtagname", addTagName);
        hashMap.put("deltagname", delTagName);
        hashMap.put("del", del);
        hashMap.put("version", version);
        formRequest.bodyParams = hashMap;
        formRequest.setUrl(ApiConfig.newsHost + "syncUserTagList");
        return formRequest;
    }

    /**
     * Delegates with type "", which the typed builder treats as no type, so no type field is sent.
     */
    public static FormRequest buildReportActualExpose(HashMap<String, String> hashMap) {
        return buildReportActualExposeWithType(hashMap, "");
    }

    /**
     * The caller's map is not sent field by field. fastjson serializes the whole map into one body
     * field named "data"; for example, {a=1} becomes data={"a":"1"}. The type field is added only
     * when it is non-empty. The host may be swapped through resolveApiUrl in debug builds.
     */
    public static FormRequest buildReportActualExposeWithType(HashMap<String, String> hashMap, String type) {
        FormRequest formRequest = new FormRequest();
        formRequest.sort = "POST";
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.REPORT_ITEM_EXPOSE;
        formRequest.setUrl(resolveApiUrl(ApiConfig.newsHost, "reportActualExpose") + "reportActualExpose");
        Map<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("data", JSON.toJSONString(hashMap));
        if (!TextUtils.isEmpty(type)) {
            hashMap2.put("type", type);
        }
        formRequest.bodyParams = hashMap2;
        return formRequest;
    }

    /**
     * Read by buildSpecialVideoList, which sends this value in every build type. addKanKanInfo, by
     * contrast, sends only a debug bucket value, and only in debug or rdm builds.
     */
    protected static String getKanKanInfo2() {
        return AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).getKanKanInfo();
    }

    /**
     * In debug builds, returns the custom ip and port configured for the given api instead of the host.
     */
    public static String resolveApiUrl(String host, String api) {
        // Release builds never consult the debug service and always get host back as given.
        if (DeviceUtils2.isDebuggable()) {
            boolean isEnableChangeIP = DebugHelperService.PROXY.get().isEnableChangeIP();
            String changeIPAndPortApi = DebugHelperService.PROXY.get().getChangeIPAndPortApi();
            // The override applies only when switching is enabled and the debug-selected api name
            // matches api exactly. Callers append the same api name after the result, as in
            // resolveApiUrl(apiHost, "reportInterest") + "reportInterest", so the replacement must
            // work as a prefix the way the host does.
            if (isEnableChangeIP && api.equals(changeIPAndPortApi)) {
                String ipAndPort = DebugHelperService.PROXY.get().getIPAndPort();
                // With no ip and port configured, the toast is posted through MainThreadHandler
                // rather than shown directly. host keeps its given value, so the request still
                // goes to the normal host.
                if (TextUtils.isEmpty(ipAndPort)) {
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance().showSuccess("ip和端口号为空值，重新设置一下吧");
                        }
                    });
                } else {
                    host = ipAndPort;
                }
            }
        }
        return host;
    }

    /**
     * When no body exists, a map is created and stored first, so the returned map is always the
     * request's own body. VideoMenuVersion overwrites any earlier value. buildVideoChannels calls
     * this before addCommonParams, which then adds location fields to the same map.
     */
    public static Map<String, String> addVideoMenuVersion(FormRequest formRequest) {
        Map<String, String> map = formRequest.bodyParams;
        if (map == null) {
            map = new HashMap<>();
            formRequest.bodyParams = map;
        }
        map.put("VideoMenuVersion", VideoMenuHelper.getVideoMenuVersion());
        return map;
    }

    /**
     * Fills the given map in place and returns that same map; a null map does nothing and returns
     * null. Data comes from three places: the last channel city, the located city and the selected
     * locale channel names. cityList is written on every non-null call.
     */
    public static Map<String, String> addLocationParams(Map<String, String> map) {
        if (map != null) {
            City lastChannelCity = ReadingLoactionManager.getInstance().getLastChannelCity();
            String cityList = "";
            if (lastChannelCity != null) {
                // These location fields are written only when the location manager has a last
                // channel city.
                map.put("adcode", lastChannelCity.getAdCode());
                map.put("lat", String.valueOf(lastChannelCity.getLat()));
                map.put("lon", String.valueOf(lastChannelCity.getLon()));
                map.put("loc_street", lastChannelCity.getLocStreet());
                map.put("loc_streetNo", lastChannelCity.getLocstreetNo());
                map.put("loc_accuracy", lastChannelCity.getLocAccuracy());
                map.put("loc_uid", lastChannelCity.getLocUid());
                map.put("loc_name", lastChannelCity.getLocName());
                map.put("loc_addr", lastChannelCity.getLocAddr());
                map.put("loc_catalog", lastChannelCity.getLocCatalog());
                BusiIoInfo[] busiArea = lastChannelCity.getBusiArea();
                // Only the first business area is used; any later entries are ignored.
                if (busiArea.length > 0) {
                    BusiIoInfo busiIoInfo = busiArea[0];
                    map.put("loc_busi_id", busiIoInfo.getId());
                    map.put("loc_busi_name", busiIoInfo.getName());
                    map.put("loc_busi_dis", "" + busiIoInfo.getDis());
                    map.put("loc_busi_cgy", busiIoInfo.getCategory());
                }
                // As a side effect, every build that finds a last channel city stores its adcode
                // in ConfigPrefs.
                ConfigPrefs.setOldAdcode(lastChannelCity.getAdCode());
            }
            City locationCity = ReadingLoactionManager.getInstance().getLocationCity();
            if (locationCity != null) {
                map.put("cityId", locationCity.getCityid());
                map.put("provinceId", locationCity.getProvinceid());
                // cityId and provinceId are always sent when a located city exists. userCity
                // carries the city name only when the feeds channel service reports that city as
                // selected, and is "" otherwise.
                map.put("userCity", AppManifest.getInstance().queryService(IFeedsChannelService.class).isCitySelected(locationCity.cityname) ? locationCity.getCityname() : "");
            }
            List<String> selectedLocaleChannelNames = AppManifest.getInstance().queryService(IFeedsChannelService.class).getSelectedLocaleChannelNames();
            if (!ListUtils.isEmpty(selectedLocaleChannelNames)) {
                StringBuilder append = new StringBuilder();
                Iterator<String> it = selectedLocaleChannelNames.iterator();
                while (it.hasNext()) {
                    append.append(it.next()).append("|");
                }
                // Drops the trailing separator, so ["A", "B"] is sent as "A|B". An empty or null
                // list leaves cityList as "", and cityList is still sent with that value.
                append.setLength(append.length() - 1);
                cityList = append.toString();
            }
            map.put("cityList", cityList);
            ReadingLoactionManager.LocationState state = ReadingLoactionManager.getInstance().getState();
            // isUpdatingLocation=1 marks the updating and idle states only; any other state omits
            // the key. The log line is written only in debuggable builds.
            if (state == ReadingLoactionManager.LocationState.STATE_UPDATING || state == ReadingLoactionManager.LocationState.STATE_IDLE) {
                if (DeviceUtils2.isDebuggable()) {
                    LogUploader.logDebug("频道请求记录", "定位不可靠 : state = " + state.name());
                }
                map.put("isUpdatingLocation", "1");
            }
        }
        return map;
    }

    /**
     * A null request is ignored. bucket, strategyNum and datasrc are considered only in debug or
     * rdm builds, and each is added only when its config is non-empty. A non-empty bucket also
     * adds the rdmAlgSelect and childBucket headers. doc_level is checked in every build type and
     * sent whenever a user security level is set.
     */
    public static void addDebugParams(SignedRequest signedRequest) {
        if (signedRequest != null) {
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                if (!StringUtils2.isEmpty(DebugBucketConfigs.getBucketConfig2())) {
                    signedRequest.addUrlParams("bucket", DebugBucketConfigs.getBucketConfig2());
                    signedRequest.addHeadParams("rdmAlgSelect", DebugBucketConfigs.getBucketIndividualConfig2());
                    signedRequest.addHeadParams("childBucket", DebugBucketConfigs.getChildChannelBucketConfig2());
                }
                if (!StringUtils2.isEmpty(DebugBucketConfigs.getAlgorithmConfig2())) {
                    signedRequest.addUrlParams("strategyNum", DebugBucketConfigs.getAlgorithmConfig2());
                }
                if (!StringUtils2.isEmpty(ConfigPrefs.getMyNewsDataSrc2())) {
                    signedRequest.addUrlParams("datasrc", ConfigPrefs.getMyNewsDataSrc2());
                }
            }
            if (DebugSecurityUtils.isUserSecurityLevelSet()) {
                signedRequest.addUrlParams("doc_level", DebugSecurityUtils.getUserSecurityLevel());
            }
        }
    }

    /**
     * A null request is ignored. Location fields go into the existing body map or a new one, which
     * is then stored back. Earlier body params therefore survive, and only matching keys are
     * overwritten. Several builders depend on this by writing body params before calling here.
     */
    public static void addCommonParams(FormRequest formRequest) {
        if (formRequest != null) {
            Map<String, String> map;
            if (formRequest.bodyParams == null) {
                map = new HashMap<>();
            } else {
                map = formRequest.bodyParams;
            }
            addLocationParams(map);
            formRequest.bodyParams = map;
        }
    }

    /**
     * Delegates entirely to the feeds proxy service, which receives the request and the channel
     * id.
     */
    protected static void addChannelSession(FormRequest formRequest, String chlid) {
        AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).addChannelSessionUrlParams(formRequest, chlid);
    }

    /**
     * Asks the push service on every call; nothing is cached here.
     */
    protected static boolean isPushAllowed() {
        return AppManifest.getInstance().queryService(IPushService.class).isAllowNotify();
    }

    /**
     * Shares part of buildRemoteConfig's base: the uin header, uid, targetsdk, newFrom, the
     * location body, debug params and the cold-launch flag. It has no sub-channel info, tab
     * fields, check_plus or kankaninfo, and no tag is set.
     */
    public static SignedRequest buildCheckAppUpdate() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "checkAppUpdate");
        formRequest.addHeadParams("uin", UserInfoManager.getInstance().getUin());
        formRequest.addUrlParams("uid", DeviceIdentities.getUuid());
        formRequest.addUrlParams("targetsdk", "" + DeviceUtils2.getTargetSdkVersion());
        String currentOrStartFrom = StartFromTracker.getCurrentOrStartFrom();
        if (!TextUtils.isEmpty(currentOrStartFrom)) {
            formRequest.addUrlParams("newFrom", currentOrStartFrom);
        }
        addCommonParams(formRequest);
        addDebugParams(formRequest);
        if (AppLifecycleMonitor.sharedInstance().isColdStart()) {
            formRequest.addUrlParams("isColdLaunch", String.valueOf(1));
        }
        return formRequest;
    }

    /**
     * The body holds the id and a fixed chl_from value. Any exception is logged under "delWeibo".
     * The method then returns the request built so far, or null if the constructor threw.
     */
    public static SignedRequest buildDelWeibo(String id) {
        FormRequest formRequest = null;
        try {
            formRequest = new FormRequest();
            formRequest.gzip = true;
            formRequest.needAuth = true;
            formRequest.sort = "POST";
            formRequest.tag = HttpTag.DEL_WEIBO;
            formRequest.setUrl(ApiConfig.newsHost + "g/delWeibo");
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("id", id);
            hashMap.put("chl_from", "user_del");
            formRequest.bodyParams = hashMap;
        } catch (Exception e) {
            LogUploader.logError("ReaderApp", "delWeibo", e);
        }
        return formRequest;
    }

    /**
     * immersiveMode is sent as its decimal string, and click_from only when it is non-empty.
     * kankaninfo is taken from the feeds proxy in every build type.
     */
    public static SignedRequest buildSpecialVideoList(String id, String clickFrom, int immersiveMode, String chlid) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.SPECIAL_VIDEO_LIST;
        formRequest.setUrl(ApiConfig.apiHost + "getSpecialVideoListItems");
        formRequest.addUrlParams("id", id);
        if (!TextUtils.isEmpty(clickFrom)) {
            formRequest.addUrlParams("click_from", clickFrom);
        }
        formRequest.addUrlParams("immersiveMode", String.valueOf(immersiveMode));
        formRequest.addUrlParams("chlid", chlid);
        formRequest.addUrlParams("kankaninfo", getKanKanInfo2());
        return formRequest;
    }

    /**
     * The caller's map is modified: fmt=json is put into it. That same map, not a copy, then
     * becomes the body, so it must be non-null and mutable, and later changes to it reach the
     * request. headParams is replaced with a new map holding only the Referer header.
     */
    public static SignedRequest buildInputVote(Map<String, String> map) throws JSONException {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.REPORT_INPUT_VOTE;
        formRequest.setUrl("https://input.vote.example/survey.php");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Referer", "https://page.vote.example");
        formRequest.headParams = hashMap;
        map.put("fmt", "json");
        formRequest.bodyParams = map;
        return formRequest;
    }

    /**
     * A fixed request with no arguments; only format=json is added as a url param.
     */
    public static SignedRequest buildUserInfoAfterWtLogin() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_USER_INFO_AFTER_WTLOGIN;
        formRequest.addUrlParams("format", "json");
        formRequest.setUrl(ApiConfig.apiHost + "getUserInfoPhone");
        return formRequest;
    }

    /**
     * Runs only for a non-null request in debug or rdm builds. The video bucket config is wrapped
     * in a JSON object under "bucket", and that object's text is sent as kankaninfo. A
     * JSONException is swallowed, which leaves the param unset.
     */
    public static void addKanKanInfo(SignedRequest signedRequest) {
        if (signedRequest != null && DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
                signedRequest.addUrlParams("kankaninfo", jSONObject.toString());
            } catch (JSONException e) {
            }
        }
    }

    public static SignedRequest buildCheckTreasureBox() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_CHECK_TREASURE_BOX;
        formRequest.setUrl(ApiConfig.apiHost + "checkTreasureBox");
        return formRequest;
    }

    /**
     * First page of a multi-search. buildSearchMultiMore sends the same query with a page number
     * for later pages.
     */
    public static SignedRequest buildSearchMulti(String query) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = false;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_RELATED_TAGS_DETAIL;
        formRequest.setUrl(ApiConfig.apiHost + "searchMulti");
        formRequest.addUrlParams("query", query);
        return formRequest;
    }

    public static SignedRequest buildCheckReward() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_CHECK_REWARD;
        formRequest.setUrl(ApiConfig.apiHost + "checkReward");
        return formRequest;
    }

    /**
     * A null checksum is sent as "". needAuth is not assigned, so FormRequest's default applies.
     */
    public static SignedRequest buildAppTab(String checksum) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.MAIN_TAB_LIST;
        formRequest.setUrl(ApiConfig.apiHost + "getAppTab");
        formRequest.addUrlParams("checksum", StringUtils2.nullToEmpty(checksum));
        return formRequest;
    }

    public static SignedRequest buildSubSubChannels() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.QQNEWS_SUB_SUB_CHANNELS;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getSubSubChannels");
        return formRequest;
    }

    /**
     * settings is sent as given in the url params to the "g/syncSettings" path. No tag is set.
     */
    public static SignedRequest buildSyncSettings(String settings) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "g/syncSettings");
        formRequest.addUrlParams("settings", settings);
        return formRequest;
    }

    /**
     * Sends gender, the channel switch preference, the channel order and an asset flag, then
     * sub-channel info and the location body. useChannelSwitch is -1 when the preference was never
     * stored. isLoadAsset is sent as "1" or "0".
     */
    public static SignedRequest buildSubChannels() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.GET_SUB_CHANNELS;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getSubChannels");
        int userChoiceSex2 = getUserChoiceSex2();
        String gender = "";
        if (userChoiceSex2 == 1) {
            gender = "male";
        } else if (userChoiceSex2 == 2) {
            gender = "female";
        }
        formRequest.addUrlParams("gender", gender);
        formRequest.addUrlParams("useChannelSwitch", String.valueOf(ConfigPrefs.getConfigPrefs().getInt("SP_KEY_FOR_INTELLIGENT", -1)));
        formRequest.addUrlParams("orderList", AppManifest.getInstance().queryService(IFeedsChannelService.class).getChannelOrderList());
        formRequest.addUrlParams("isLoadAsset", AppManifest.getInstance().queryService(IFeedsChannelService.class).isLoadAsset() ? "1" : "0");
        AppManifest.getInstance().queryService(IFeedsChannelService.class).addSubChannelsInfo(formRequest);
        // Runs after addSubChannelsInfo, and addCommonParams adds to any body that call produced.
        // location is sent only when the stored value is non-null and non-empty.
        addCommonParams(formRequest);
        if (!(ConfigPrefs.getLocalChannelListLocation() == null || ConfigPrefs.getLocalChannelListLocation().length() <= 0)) {
            formRequest.addUrlParams("location", ConfigPrefs.getLocalChannelListLocation());
        }
        // The debug log reads values back out of urlParams and bodyParams. It must stay after
        // addCommonParams for the adcode it shows to be present.
        LogUploader.logDebug("D_Channel_Merge", "getSubChannels: " + formRequest.urlParams.get("useChannelSwitch") + " " + formRequest.urlParams.get("isLoadAsset") + " " + (formRequest.bodyParams == null ? "null" : formRequest.bodyParams.get("adcode")) + " " + formRequest.urlParams.get("orderList"));
        return formRequest;
    }

    /**
     * gender is mapped as in buildSubChannels. addVideoMenuVersion runs first and creates the body
     * map. addCommonParams then adds location fields to that same map, so VideoMenuVersion is
     * kept.
     */
    public static SignedRequest buildVideoChannels() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.GET_VIDEO_SUB_CHANNELS;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getVideoChannels");
        int userChoiceSex2 = getUserChoiceSex2();
        String gender = "";
        if (userChoiceSex2 == 1) {
            gender = "male";
        } else if (userChoiceSex2 == 2) {
            gender = "female";
        }
        formRequest.addUrlParams("gender", gender);
        addVideoMenuVersion(formRequest);
        addCommonParams(formRequest);
        if (!(ConfigPrefs.getLocalChannelListLocation() == null || ConfigPrefs.getLocalChannelListLocation().length() <= 0)) {
            formRequest.addUrlParams("location", ConfigPrefs.getLocalChannelListLocation());
        }
        return formRequest;
    }

    public static SignedRequest buildSubChlCitys() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.GET_SUB_CHL_CITYS;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getSubChlCitys");
        return formRequest;
    }

    /**
     * Adds the uin header, device and start-source values, sub-channel info, the location body and
     * debug params. It also adds check_plus, the last tab and channel, the cold-launch flag,
     * rdmAge in debug or rdm builds, and kankaninfo. Each optional field is added only when its
     * condition holds.
     */
    public static SignedRequest buildRemoteConfig() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.NEWS_REMOTE_CONFIG;
        formRequest.setUrl(ApiConfig.apiHost + "getQQNewsRemoteConfigAndroid");
        // uin goes in a header, while uid and targetsdk go in the url params.
        formRequest.addHeadParams("uin", UserInfoManager.getInstance().getUin());
        formRequest.addUrlParams("uid", DeviceIdentities.getUuid());
        formRequest.addUrlParams("targetsdk", "" + DeviceUtils2.getTargetSdkVersion());
        String currentOrStartFrom = StartFromTracker.getCurrentOrStartFrom();
        if (!TextUtils.isEmpty(currentOrStartFrom)) {
            formRequest.addUrlParams("newFrom", currentOrStartFrom);
        }
        AppManifest.getInstance().queryService(IFeedsChannelService.class).addSubChannelsInfo(formRequest);
        addCommonParams(formRequest);
        addDebugParams(formRequest);
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCommonTextSize() == -2) {
            formRequest.addUrlParams("check_plus", "1");
        }
        String tab = TabPreferences.getTab();
        if (!TextUtils.isEmpty(tab)) {
            formRequest.addUrlParams("lastLeftTab", tab);
        }
        String channel = TabPreferences.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            formRequest.addUrlParams("lastLeftChlid", channel);
        }
        if (AppLifecycleMonitor.sharedInstance().isColdStart()) {
            formRequest.addUrlParams("isColdLaunch", String.valueOf(1));
        }
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            formRequest.addUrlParams("rdmAge", DebugHelperService.PROXY.get().getRdmAge());
        }
        addKanKanInfo(formRequest);
        return formRequest;
    }

    /**
     * needAuth is never assigned here, unlike the neighbouring skin and picture builders.
     */
    public static SignedRequest buildSkinInfo() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.SKIN_INFO;
        formRequest.setUrl(ApiConfig.apiHost + "getAndroidCustomSkin");
        return formRequest;
    }

    public static SignedRequest buildAppSkin() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.APP_SKIN_DATA;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getAppSkin");
        return formRequest;
    }

    public static SignedRequest buildFullScreenPic() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.FULL_SCREEN_PIC_DATA;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getFullScreenPicAndroid");
        return formRequest;
    }

    public static SignedRequest buildUserCount() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_USER_COUNT;
        formRequest.setUrl(ApiConfig.apiHost + "getUserCount");
        return formRequest;
    }

    public static SignedRequest buildDelFeedbackCache() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.NOTIFY_DEL_FEEDBACK_CACHE;
        formRequest.setUrl(ApiConfig.apiHost + "delFeedbackNum");
        return formRequest;
    }

    /**
     * Sends only the uin header and the targetsdk url param to the version-check endpoint.
     */
    public static SignedRequest buildCheckAppVersion() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.NEWS_CHECK_UPDATE;
        formRequest.setUrl(ApiConfig.apiHost + "checkAppVersionAndroid");
        formRequest.addHeadParams("uin", UserInfoManager.getInstance().getUin());
        formRequest.addUrlParams("targetsdk", "" + DeviceUtils2.getTargetSdkVersion());
        return formRequest;
    }

    /**
     * From here on the builders are instance methods. The class has no fields, so any instance
     * gives the same result.
     */
    public SignedRequest buildRssCatList() {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_RSS_CAT_LIST;
        formRequest.addUrlParams("format", "json");
        formRequest.setUrl(ApiConfig.apiHost + "getMoreMediaInfo");
        return formRequest;
    }

    /**
     * Numbers become decimal strings. For example, num 20, timestamp 0 and idType 1 give num=20,
     * timestamp=0 and id_type=1. id is sent as given.
     */
    public SignedRequest buildFavorList(int num, String id, long timestamp, int idType) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_FAVOR_LIST;
        formRequest.addUrlParams("format", "json");
        formRequest.setUrl(ApiConfig.apiHost + "getCollIndexAndListitems");
        formRequest.addUrlParams("num", String.valueOf(num));
        formRequest.addUrlParams("id", id);
        formRequest.addUrlParams("timestamp", String.valueOf(timestamp));
        formRequest.addUrlParams("id_type", String.valueOf(idType));
        return formRequest;
    }

    /**
     * The id lists are sent exactly as the caller formats them, and top_rose is always "1".
     */
    public SignedRequest buildRoseStatus(String roseIds, String articleIds) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.GET_ROSE_STATUS;
        formRequest.sort = "POST";
        formRequest.addUrlParams("rose_ids", roseIds);
        formRequest.addUrlParams("article_ids", articleIds);
        formRequest.addUrlParams("top_rose", "1");
        formRequest.setUrl(ApiConfig.apiHost + "getQQNewsRoseStatus");
        return formRequest;
    }

    /**
     * page is already a string and is sent as given; only chlidType is converted.
     */
    public SignedRequest buildSecondLevelMedia(String chlid, String page, int chlidType) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.GET_SECOND_LEVEL_MEDIA;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getSubItemMore");
        formRequest.addUrlParams("chlid", chlid);
        formRequest.addUrlParams("page", page);
        formRequest.addUrlParams("chlidType", String.valueOf(chlidType));
        return formRequest;
    }

    /**
     * relateDataType is skipped only when null, so "" is still sent. addCommonParams puts the
     * location fields into the body.
     */
    public SignedRequest buildHotImagesNews(String id, String channelId, int reqMoreTimes, String relateDataType) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_HOTIMAGES_NEWS;
        formRequest.setUrl(ApiConfig.apiHost + "getHotImagesNewsList");
        formRequest.addUrlParams("id", id);
        formRequest.addUrlParams("channelId", channelId);
        formRequest.addUrlParams("req_more_times", String.valueOf(reqMoreTimes));
        if (relateDataType != null) {
            formRequest.addUrlParams("relateDataType", relateDataType);
        }
        addCommonParams(formRequest);
        return formRequest;
    }

    /**
     * Every one of the seven fields is always sent, with null turned into "", so the server sees
     * each key on every call.
     */
    public SignedRequest buildDelComment(String replyId, String commentId, String articleId, String chlid, String cattr, String delFrom, String self) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.DEL_ONE_COMMENT;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.newsHost + "delComment");
        if (replyId != null) {
            formRequest.addUrlParams("reply_id", replyId);
        } else {
            formRequest.addUrlParams("reply_id", "");
        }
        if (commentId != null) {
            formRequest.addUrlParams("commentid", commentId);
        } else {
            formRequest.addUrlParams("commentid", "");
        }
        if (articleId != null) {
            formRequest.addUrlParams("article_id", articleId);
        } else {
            formRequest.addUrlParams("article_id", "");
        }
        if (chlid != null) {
            formRequest.addUrlParams("chlid", chlid);
        } else {
            formRequest.addUrlParams("chlid", "");
        }
        if (cattr != null) {
            formRequest.addUrlParams("cattr", cattr);
        } else {
            formRequest.addUrlParams("cattr", "");
        }
        if (delFrom != null) {
            formRequest.addUrlParams("delfrom", delFrom);
        } else {
            formRequest.addUrlParams("delfrom", "");
        }
        if (self != null) {
            formRequest.addUrlParams("self", self);
        } else {
            formRequest.addUrlParams("self", "");
        }
        return formRequest;
    }

    /**
     * cateId and page go out as decimal strings. For example, cateId 5 and page 1 give cate_id=5
     * and page=1.
     */
    public FormRequest buildMoreMediaByCate(int cateId, int page) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_MORE_MEDIA_INFO;
        formRequest.addUrlParams("format", "json");
        formRequest.setUrl(ApiConfig.apiHost + "getMoreMediaInfoByCate");
        formRequest.addUrlParams("cate_id", String.valueOf(cateId));
        formRequest.addUrlParams("page", String.valueOf(page));
        return formRequest;
    }

    /**
     * Only page 1 is considered. Any exception from the service lookup is printed and swallowed,
     * which leaves the request without preload. For example, page 1 with a count of 3 adds
     * preload=1, while a count of 0 or page 2 adds nothing.
     */
    protected void preloadIfNeeded(SignedRequest signedRequest, String chlid, int page) {
        if (page == 1) {
            try {
                boolean preload = false;
                if (getAheadLoadMoreNum2(chlid) > 0) {
                    preload = true;
                }
                if (preload) {
                    signedRequest.addUrlParams("preload", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mediaId and from are sent as given.
     */
    public SignedRequest buildRecomMediaByMedia(String mediaId, String from) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.tag = HttpTag.GET_RECOM_MEDIA_BY_MEDIA;
        formRequest.sort = "POST";
        formRequest.setUrl(ApiConfig.apiHost + "getRecomMediaByMedia");
        formRequest.addUrlParams("mediaId", mediaId);
        formRequest.addUrlParams("from", from);
        return formRequest;
    }

    /**
     * A multipart POST to the cdn host with from=app. The image is decoded and compressed on the
     * calling thread before the request is returned.
     */
    public SignedRequest buildUploadPic(String imagePath, String key, String fileName) {
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest();
        multipartUploadRequest.gzip = true;
        multipartUploadRequest.needAuth = true;
        multipartUploadRequest.addUrlParams("from", "app");
        multipartUploadRequest.sort = "MULTI_POST";
        multipartUploadRequest.tag = HttpTag.UPLOAD_PHOTO;
        multipartUploadRequest.setUrl(ApiConfig.cdnHost + "uploadPic");
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        int picKNum = 100;
        int picSize = 1000;
        int uploadPicSize;
        int uploadPicKNum;
        // Size and compression limits come from the remote config per network type, with defaults otherwise
        if (remoteConfig != null) {
            // When NetStatusChecker.isConnected is true, the wifi limits are read. Otherwise, if
            // NetStatusReceiver reports a mobile network, the gsm limits are read; failing both,
            // the defaults apply.
            if (NetStatusChecker.isConnected()) {
                uploadPicSize = remoteConfig.getUploadPicSizeInWifi();
                uploadPicKNum = remoteConfig.getUploadPicKNumInWifi();
            } else if (NetStatusReceiver.isMobileNetwork()) {
                uploadPicSize = remoteConfig.getUploadPicSizeInGsm();
                uploadPicKNum = remoteConfig.getUploadPicKNumInGsm();
            } else {
                uploadPicKNum = 100;
                uploadPicSize = 1000;
            }
        } else {
            uploadPicKNum = 100;
            uploadPicSize = 1000;
        }
        // Remote values of zero or less fall back to the defaults of 1000 and 100. For example, a
        // wifi size of 0 and a knum of 200 give picSize 1000 and picKNum 200.
        if (uploadPicSize > 0) {
            picSize = uploadPicSize;
        }
        if (uploadPicKNum > 0) {
            picKNum = uploadPicKNum;
        }
        // The file is decoded using picSize, then compressed by ImageUtil.compressToKb using
        // picKNum. If decoding returns null, neither the path nor the image is set. If compression
        // returns null, the path is set but no image is attached.
        Bitmap decodeSampledFile = ImageUtil.decodeSampledFile(imagePath, picSize);
        if (decodeSampledFile != null) {
            byte[] compressToKb = ImageUtil.compressToKb(decodeSampledFile, picKNum, true);
            multipartUploadRequest.localImagePath = imagePath;
            if (compressToKb != null) {
                multipartUploadRequest.setImage(compressToKb, key, fileName);
            }
        }
        return multipartUploadRequest;
    }

    /**
     * A null request is ignored. sourceType is added only when the redirect service returns a
     * report. firstStart is always added, as "1" or "0".
     */
    protected void addTLReportParams(SignedRequest signedRequest) {
        if (signedRequest != null) {
            TLReport andClearLastTLReport = AppManifest.getInstance().queryService(IRedirectService.class).getAndClearLastTLReport();
            if (andClearLastTLReport != null) {
                signedRequest.addUrlParams("sourceType", andClearLastTLReport.getSourceType());
            }
            signedRequest.addUrlParams("firstStart", AppManifest.getInstance().queryService(IRedirectService.class).isFirstTLRefresh() ? "1" : "0");
        }
    }

    /**
     * ids is sent as the caller formats it, together with format=json.
     */
    public SignedRequest buildFavorListItems(String ids) {
        FormRequest formRequest = new FormRequest();
        formRequest.gzip = true;
        formRequest.needAuth = true;
        formRequest.sort = "POST";
        formRequest.tag = HttpTag.GET_FAVOR_LIST_ITEMS;
        formRequest.addUrlParams("format", "json");
        formRequest.setUrl(ApiConfig.apiHost + "getCollListitems");
        formRequest.addUrlParams("ids", ids);
        return formRequest;
    }
}
