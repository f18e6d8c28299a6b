/*
 * Builds request objects for the app's backend endpoints without sending any of them. Each public
 * builder creates a new HttpRequestImpl (a BaseUploadRequest for audio) and sets gzip, auth, HTTP
 * sort, a tag and a URL from ServerUrls. It then copies arguments, stored preferences, login state
 * and location into URL or body parameters and returns the request. Feed builders also call
 * inherited helpers for session, refresh, common-body and signing parameters, in an order each
 * method fixes. Several builders read and write persisted state, so building a request has effects
 * even if it is never sent.
 */
package com.tencent.reading.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kkvideo.detail.controller.NetworkPlayHelper;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationRequest;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationResponseParser;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.push.notify.NotifyUtil;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.ChannelSessionStore;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.location.ILocationHolder;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.rss.util.DebugSecurityUtils;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.StickArticlePrefs;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.shareprefrence.LastRefreshPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.FileUtil;
import com.tencent.renews.network.http.common.CommonConfig;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.reading.shareprefrence.SubChannelPrefs;
import com.tencent.renews.network.http.request.BaseUploadRequest;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.location.LocationHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields of its own. Every builder works from its arguments, static
 * preference stores, manifest-queried services and helpers inherited from the base class, such as
 * resolveChangeIpUrl, addSignedParams, appendCommonBodyParams, addChannelSessionParams,
 * appendTlReportParams and preloadIfNeeded. Two calls with identical arguments can still produce
 * different requests, because login state, location, network type and preferences are read at
 * build time.
 */
public class NewsRequestFactory extends TencentNewsBase {

    public com.tencent.renews.network.http.request.HttpRequest3 getLiveViewers(String idsParam) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setTag(HttpTag.QQNEWS_LIVE_VIEWERS);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getLiveViewers");
        // A null idsParam is turned into an empty string, so the ids key is present on every
        // request of this kind, and the server sees an empty value rather than a missing key.
        imp.addUrlParams("ids", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(idsParam));
        return imp;
    }

    /**
     * Copies every entry of params into the URL parameters exactly as given, with no defaults,
     * filtering or null handling here, and sets no tag. Gzip is switched off for this report,
     * unlike most builders in this class.
     */
    public com.tencent.renews.network.http.request.HttpRequest3 reportLiveOp(Map<String, String> params) {
        HttpRequest3 httpRequest3Imp = new HttpRequestImpl();
        httpRequest3Imp.setGzip(false);
        httpRequest3Imp.setSort("POST");
        httpRequest3Imp.setNeedAuth(true);
        httpRequest3Imp.setUrl(ServerUrls.mainUrl + "g/reportLiveOp");
        httpRequest3Imp.addUrlParams(params);
        return httpRequest3Imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getLiveNewsContent(String articleIdParam, String clickFromParam) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setTag(HttpTag.GET_NORMAL_LIVE_COMMENT_STATUS);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getLiveNewsContent");
        imp.addUrlParams("article_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(articleIdParam));
        // article_id is always present (empty when null), but click_from is added only when
        // clickFromParam is non-empty. An empty string and a null therefore both produce a request
        // without click_from.
        if(!TextUtils.isEmpty(clickFromParam)) {
            imp.addUrlParams("click_from", clickFromParam);
        }
        return imp;
    }

    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, and JVM class
     * initialisation runs once, so every getInstance call returns the same factory without
     * explicit locking and without creating it before it is needed.
     */
    private static class InstanceHolder {
        static final NewsRequestFactory INSTANCE = new NewsRequestFactory();

        private InstanceHolder() {
        }
    }

    public static NewsRequestFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 reportSubChannelChange() {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.mainUrl + "reportSubChannelChange");
        imp.setTag(HttpTag.REPORT_SUB_CHANNELS_CHANGE);
        // The common report fields go into the URL, while the sub-channel data filled in by the
        // channel service becomes the request body.
        imp.addUrlParams(com.tencent.reading.report.server.ReportInfoBuilder.buildCommonParams());
        // The channel service fills a FormRequest's body; its params become this request's body.
        com.tencent.renews.network.http.request.FormRequest subChannels = new com.tencent.renews.network.http.request.FormRequest();
        AppManifest.getInstance().queryService(IFeedsChannelService.class).addSubChannelsInfo(subChannels);
        imp.setBodyParams(subChannels.bodyParams);
        // appendCommonBodyParams is called only after setBodyParams has installed the channel map;
        // if the two calls were swapped, anything it added could be lost if setBodyParams replaces
        // the existing body.
        appendCommonBodyParams(imp);
        return imp;
    }
    
    public com.tencent.renews.network.http.request.HttpRequest3 getVideoSize(String vid, String def, String pay, String speed, String clid, String hevclv) {
        // All six arguments are sent unchanged as URL params, nulls included, and setNeedAuth is
        // not called here, so auth stays at whatever HttpRequestImpl starts with.
        HttpRequest3 httpRequest3Imp = new HttpRequestImpl();
        httpRequest3Imp.setGzip(true);
        httpRequest3Imp.setSort("POST");
        httpRequest3Imp.setTag(HttpTag.GET_VIDEO_SIZE);
        httpRequest3Imp.setUrl(ServerUrls.cdnUrl + "getVideoSize");
        httpRequest3Imp.addUrlParams("vid",vid);
        httpRequest3Imp.addUrlParams("def",def);
        httpRequest3Imp.addUrlParams("pay",pay);
        httpRequest3Imp.addUrlParams("speed",speed);
        httpRequest3Imp.addUrlParams("clid",clid);
        httpRequest3Imp.addUrlParams("hevclv", hevclv);
        return httpRequest3Imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 reportNewInterest(List<String> arr) {
        // Joins arr with commas and then drops the single trailing comma: ["a","b"] builds "a,b,"
        // and becomes "a,b". An empty list leaves "" and the substring step is skipped. arr must
        // be non-null, because its size is read before anything else.
        String newinterestText = "";
        for (int i = 0; i < arr.size(); i++) {
            newinterestText = newinterestText + arr.get(i) + ",";
        }
        // The length check protects substring for an empty list, where length() - 1 would be -1
        // and substring would throw.
        if (newinterestText.length() > 0) {
            newinterestText = newinterestText.substring(0, newinterestText.length() - 1);
        }
        HttpRequest3 request = new HttpRequestImpl();
        request.setGzip(false);
        request.setSort("POST");
        request.setNeedAuth(true);
        request.setUrl(ServerUrls.mainUrl + "reportNewInterest");
        request.setTag(HttpTag.REPORT_NEWS_INTEREST);
        request.addUrlParams("interestwords", newinterestText);
        return request;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsInterestWithTips(String articleId, String mediaOpenId, String chlid, String source, String pkgId, String commentId, int page, String cType, int groupCount, boolean noHtml, String sortStr, String rose, String tipsTime) {
        // Arguments are handed to getQQNewsComment by position: mediaOpenId is sent as comment_id,
        // source as url, pkgId as reply_id, commentId as pub_time, groupCount as byaid, noHtml as
        // showOrig, sortStr as sortType and rose as coral_score. tipstime is the only key this
        // method adds itself.
        HttpRequest3 httprequest = getQQNewsComment(articleId, mediaOpenId, chlid, source, pkgId, commentId, page, cType, groupCount, noHtml, sortStr, rose);
        httprequest.addUrlParams("tipstime", tipsTime);
        return httprequest;
    }

    /**
     * Builds the small-video feed request. URL params describe the anchor item, the current city
     * and the ad context, and a JSON object under the kankaninfo body key carries collection,
     * gender, position, timing and realtime-video data. The whole build sits in one try block: if
     * any step throws, the error is logged and the request is returned as far as it got, possibly
     * unsigned and without the POST sort. It is null only if the constructor itself fails.
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getXSPVideos(String chlid, Item item, int commentId_hashcode, int curSize) {
        HttpRequestImpl imp = null;
        try {
            imp = new HttpRequestImpl();
            imp.setGzip(true);
            imp.setNeedAuth(true);
            imp.setTag(HttpTag.GET_XSP_VIDEOS);
            imp.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getXSPVideos") + "getXSPVideos");
            imp.addUrlParams("chlid", chlid);
            // commentId_hashcode is sent as page and is reused below as the page argument of
            // buildFeedsReportExtraWithPage, so both parameters carry the same number.
            imp.addUrlParams("page", String.valueOf(commentId_hashcode));
            City city = ILocationHolder.PROXY.get().getCurrentCity();//获得当前城市
            // adcode is left out entirely when the location holder has no current city.
            if (city != null) {
                imp.addUrlParams("adcode", city.getAdCode());
            }
            imp.addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());
            // With a null item none of the item fields are sent. vid is added only when both the
            // video channel and its video object exist.
            if(item != null) {
                imp.addUrlParams("picShowType", item.getPicShowType());
                imp.addUrlParams("articletype", item.getArticletype());
                imp.addUrlParams("reasonInfo", item.getReasonInfo());
                imp.addUrlParams("id", item.getId());
                imp.addUrlParams("alg_version", item.getAlg_version());
                imp.addUrlParams("seq_no", item.getSeq_no());
                if(item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null ) {
                    imp.addUrlParams("vid",item.getVideo_channel().getVideo().vid);
                }
            }
            imp.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtraWithPage(curSize, commentId_hashcode));//adsExt

            // nc=1 is added only in debuggable builds, and only when the debug service reports its
            // no-cache setting as exactly 1.
            if(MobileUtil.isDebuggable()) {
                if (1 == DebugHelperService.PROXY.get().getRdmNoCache()) {
                    imp.addUrlParams("nc", "1");
                }
            }

            // getLatLonParams is given the request itself. Its result is read with index 0 as
            // latitude and index 1 as longitude; a null result means the JSON gets no position at
            // all.
            double[] ds = com.tencent.reading.kkvideo.utils.KkVideoRequestBuilder.getLatLonParams(imp);
            JSONObject jsonObject = new JSONObject();
            try {
                // needCollect is 1 only on Wi-Fi with mobile play allowed, and in that branch the
                // pull-later-list flag is cleared as a side effect of building. In every other
                // case needCollect is 0 and that flag is not touched.
                if (NetStatusReceiver.isWifi() && NetworkPlayHelper.isMobilePlayAllowed()) {
                    jsonObject.put("needCollect", 1);
                    NetworkPlayHelper.setNeedPullLaterList(false);
                } else {
                    jsonObject.put("needCollect", 0);
                }

                jsonObject.put("gender", com.tencent.reading.kkvideo.utils.KkVideoRequestBuilder.getGender());

                if (ds != null) {
                    jsonObject.put("latitude", ds[0]);
                    jsonObject.put("longitude", ds[1]);
                }

                // bucket is filled from the debug bucket config only when isDebuggableOrRdm is
                // true, so regular builds never send it.
                if(DebugHelperService.PROXY.get().isDebuggableOrRdm()){
                    jsonObject.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
                }

                // lastExp is the whole number of seconds since the stored last-display time, using
                // long division: a value stored 90,500 ms ago gives 90. A stored 0 means no time
                // is recorded, so the key is omitted.
                long lastRefrshTime = AppSharedPrefs.getLong("request_timestamp_videoTL_last_display");
                if (lastRefrshTime != 0) {
                    jsonObject.put("lastExp", (System.currentTimeMillis() - lastRefrshTime) / 1000);
                }
                jsonObject.put("realTimeVideoData", VideoHelper.buildSmallVideoInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Map<String, String> bodyParams;
            // An existing body map is reused rather than replaced, so kankaninfo is added next to
            // whatever body params the request already holds.
            if (imp.getBodyParams() == null) {
                bodyParams = new HashMap<>();
            } else {
                bodyParams = imp.getBodyParams();
            }
            bodyParams.put("kankaninfo", jsonObject.toString());
            imp.setBodyParams(bodyParams);

            // Signing runs after kankaninfo is in the body, so anything addSignedParams reads from
            // the request already includes it. The POST sort is set only after that, at the very
            // end of the try block.
            addSignedParams(imp);

            imp.setSort("POST");
        } catch (Exception e) {
            UploadLogManager.error("TencentNews", "getXSPVideos", e);
        }
        return imp;
    }

    /**
     * Building this request changes stored state. It clears the new-install flag, resets the
     * stored login platform, raises the pull-down counter and hands the channel to
     * removeTag. Building it twice, or building it and never sending it, changes what
     * later requests carry.
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsInterest(String chlid, int direct, String lastId, String lastIdCid, int page, int groupCount, String int_chlid, boolean isManual, int refreshType, String refreshFrom, String lastPlayVideo, String lableType, String lableValue) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.RSS_LIST_ITEMS_RECOMMEND);
        request.setSort("POST");
        // The send URL's base comes from resolveChangeIpUrl for this endpoint name, while the
        // beacon report is given the plain cdnUrl with the same endpoint name.
        request.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsInterest") + "getSubNewsInterest");
        request.setReportToBeacon(true);
        request.setReportToBeaconUrl(ServerUrls.cdnUrl, "getSubNewsInterest");
        // hashMap collects the body params and is installed with setBodyParams further down;
        // everything added with request.addUrlParams in between goes into the URL instead.
        Map<String, String> hashMap = new HashMap<>();
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(refreshFrom)) {
            hashMap.put("refresh_from", refreshFrom);
        }
        hashMap.put("last_id", lastId);
        hashMap.put("id_cid", lastIdCid);
        hashMap.put("method", "1");
        hashMap.put("page", page + "");
        hashMap.put("cachedCount", groupCount + "");
        hashMap.put("last_time", AppSharedPrefs.getRecommendLastTime(chlid));
        hashMap.put("lastRefreshTime", LastRefreshPrefs.getRecommendRefreshTime(chlid));

        // lableType and lableValue are sent only as a pair: if either is empty, neither is added.
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(lableType) && !com.tencent.reading.utils.StringFormatUtils.isEmpty(lableValue)) {
            hashMap.put("lableType", lableType);
            hashMap.put("lableValue", lableValue);
        }

        // The realtime video JSON is attached only for the daily_timeline channel. If building it
        // throws a JSONException, kankaninfo is simply left out of the body.
        if (TextUtils.equals(chlid,"daily_timeline")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("realTimeVideoData", VideoHelper.buildVideoInfo());
                hashMap.put("kankaninfo", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(int_chlid)) {
            hashMap.put("int_chlid", int_chlid);
        }
        //把isNewInstall加到bodyparam中
        if (UpdateVersionPrefs.isFlagEnabled() && AppSharedPrefs.isFirstListRequestNewInstall()) {
            AppSharedPrefs.setFirstListRequestNewInstall(false);
            // Here isNewInstall travels in the body, whereas getSubNewsIndexAndItems sends the
            // same flag as a URL param. Whichever builder runs first clears the stored flag, so
            // only that one request carries it.
            hashMap.put("isNewInstall", "1");
        }
        if(UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            request.addUrlParams("uin", userInfo.getFormatUin());
            request.addUrlParams("luin", userInfo.getLuin());
        }
        // refreshType 0 maps to normal and any other value to preload. direction and forward both
        // carry direct, so they never differ.
        request.addUrlParams("refreshType",refreshType==0?"normal":"preload");
        request.addUrlParams("direction", String.valueOf(direct));
        request.addUrlParams("forward", String.valueOf(direct));
        request.addUrlParams("chlid", chlid);
        request.addUrlParams("viewsub_time", String.valueOf(SubChannelPrefs.getLastTime()));
        // The push timestamps and the openPush flag are added only when direct is 0; other
        // directions send none of the three.
        if(direct == 0) {
            request.addUrlParams("lastPushTime",AppSharedPrefs.getLastPushBoxTime() + "");
            request.addUrlParams("lastPushTurnOffTime",AppSharedPrefs.getLastTurnOffPushTime() + "");
            request.addUrlParams("openPush",isPushNotifyEnabled()?"1":"0");
        }
        // logfrom depends on login state and the stored platform. If a user is logged in and the
        // stored value is, say, "5", the request sends 5 and the store is reset to "0", so the
        // next logged-in build sends "2". Logged-out builds send "0" and leave the store
        // unchanged.
        String loginPlatform = AccountPrefs.getLoginFrom();
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()){
            if (!TextUtils.equals(loginPlatform,"0")){
                request.addUrlParams("logfrom",loginPlatform);
                AccountPrefs.setLoginFrom("0");
            }else {
                request.addUrlParams("logfrom","2");
            }
        } else {
            request.addUrlParams("logfrom","0");
        }

        if (!TextUtils.isEmpty(lastPlayVideo)){
            request.addUrlParams("lastPlayVideo",lastPlayVideo);
        }
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.debug("UserInterest", "direction = " + direct + " userAction = " + isManual);
        }
        // newPage is sent only for manual refreshes with direct 0. It carries the stored counter
        // before the increment: a stored 4 sends newPage=4 and leaves 5 behind.
        if (direct == 0 && isManual){

            long mUserPullDownTimes = AccountPrefs.getUserPullDownTimes();
            request.addUrlParams("newPage",String.valueOf(mUserPullDownTimes));
            AccountPrefs.setUserPullDownTimes(mUserPullDownTimes + 1);
        }
        request.addUrlParams("manualRefresh",isManual?"1":"0");
        request.addUrlParams("sessionid", ChannelSessionStore.loadSession(chlid));
        request.addUrlParams("chRefreshTimes", ChannelSessionStore.getSessionCount(chlid));
        request.addUrlParams("adWXVersion",AppManifest.getInstance().queryService(ILoginProxyService.class).getWxVersion());
        request.addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());
        // groupCount minus the stored stick-article count feeds the ad extra: groupCount 20 with 3
        // stuck articles passes 17. The result can go negative if the stick count is larger.
        int commentId_hashcode =groupCount - StickArticlePrefs.getStickArticleNums();
        request.addUrlParams("adsExt",AmsAdJumpUtil.INSTANCE.buildFeedsReportExtra(commentId_hashcode));

        if (DebugSecurityUtils.isUserSecurityLevelSet()) {
            request.addUrlParams("doc_level", DebugSecurityUtils.getUserSecurityLevel());
        }

        // The channel's refresh tag is taken from ChannelRefreshHelper before the body is
        // installed, so it ends up in the URL params.
        applyRefreshExtraParams(request,chlid);

        // From here the order is fixed: the body map is installed, then the timeline report,
        // preload and old-adcode params are added, then the common body params, and
        // addSignedParams runs last, after every URL and body param this method adds.
        request.setBodyParams(hashMap);
        appendTlReportParams(request);
        preloadIfNeeded(request, chlid, direct);
        request.addUrlParams("oldadcode",AppSharedPrefs.getOldAdcode());
        appendCommonBodyParams(request);
        addSignedParams(request);
        return request;
    }

    /**
     * Returns before reaching the channel cache when request is null. Otherwise it calls
     * removeTag for chlid and adds the result only when it is non-empty.
     */
    private void applyRefreshExtraParams(com.tencent.renews.network.http.request.HttpRequest3 request,String chlid) {
        if (request == null) {
            return;
        }
        String refreshExtraParams = ChannelRefreshHelper.getInstance().removeTag(chlid);
        if (!TextUtils.isEmpty(refreshExtraParams)) {
            request.addUrlParams("refreshExtraParams", refreshExtraParams);
        }
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getUpList(String mediaId, String replyId, String upTime) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setTag(HttpTag.GET_AT_UP_LIST);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getUpList");
        imp.addUrlParams("targetid", mediaId);
        imp.addUrlParams("reply_id", replyId);
        // A non-empty upTime switches the tag to the more-results tag and sends it as last;
        // otherwise last is sent empty with the first-page tag set above.
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(upTime)) {
            imp.setTag(HttpTag.GET_AT_UP_LIST_MORE);
            imp.addUrlParams("last", upTime);
        } else {
            imp.addUrlParams("last", "");
        }
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 reportRepeatArticle(String remainID, String chlid) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(false);
        imp.setSort("POST");
        imp.setNeedAuth(true);
        imp.setUrl(ServerUrls.mainUrl + "reportRepeatArticle");
        // remainID is sent as ids. This report sets no tag and has gzip switched off.
        imp.addUrlParams("ids", remainID);
        imp.addUrlParams("chlid", chlid);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 reportInterest(String extract_src, String iD, String type, boolean isClose, String s, String seqNo) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.REPORT_INTEREST);
        // extract_src is sent as chlid and s as block_chlid, while isClose becomes undo 1 or 0.
        // seq_no is added only when seqNo is non-empty.
        imp.setUrl(resolveChangeIpUrl(ServerUrls.mainUrl, "reportInterest") + "reportInterest");
        imp.addUrlParams("format","json");
        imp.addUrlParams("id", iD);
        imp.addUrlParams("type", type);
        imp.addUrlParams("undo", isClose ? "1" : "0");
        imp.addUrlParams("chlid", extract_src);
        imp.addUrlParams("block_chlid", s);
        if(!com.tencent.reading.utils.StringFormatUtils.isEmpty(seqNo)) {
            imp.addUrlParams("seq_no", seqNo);
        }
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 uploadMarks(String marks_score, String prefix_text_md5, String chlid, String hlight_tag) {
        // Returns null, building nothing, when marks_score, prefix_text_md5 or chlid is empty, so
        // callers must check for null. hlight_tag is not checked and may be sent empty or null.
        if ((com.tencent.reading.utils.StringFormatUtils.isEmpty(marks_score) || com.tencent.reading.utils.StringFormatUtils.isEmpty(prefix_text_md5)) || com.tencent.reading.utils.StringFormatUtils.isEmpty(chlid)) {
            return null;
        }
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setTag(HttpTag.UP_MARKS);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.mainUrl + "uMarks");
        // Values map by position: marks_score is sent as id, prefix_text_md5 as comment_id, chlid
        // as tid and hlight_tag as textmd5.
        imp.addUrlParams("id", marks_score);
        imp.addUrlParams("comment_id", prefix_text_md5);
        imp.addUrlParams("tid", chlid);
        imp.addUrlParams("textmd5", hlight_tag);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 delCommentReminds(String attachid) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setTag(HttpTag.DEL_ONE_AT_COMMENT);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "delCommentReminds");
        // A null attachid is sent as an empty msgs value, so the key is always present.
        if(attachid != null) {
            imp.addUrlParams("msgs", attachid);
        } else {
            imp.addUrlParams("msgs", "");
        }
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 deleteComment(String replyId, String s1, String s2, String s3, String s4, String s5, String cuin) {
        HttpRequest3 request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.DEL_ONE_COMMENT);
        request.setSort("POST");
        request.setUrl(ServerUrls.mainUrl + "delComment");
        // Each of the seven arguments is sent under its own key, with null replaced by "": s1 as
        // commentid, s2 as article_id, s3 as chlid, s4 as cattr, s5 as delfrom and cuin as self,
        // so all seven keys are always present.
        if(replyId != null) {
            request.addUrlParams("reply_id", replyId);
        } else {
            request.addUrlParams("reply_id", "");
        }
        if(s1 != null) {
            request.addUrlParams("commentid", s1);
        } else {
            request.addUrlParams("commentid", "");
        }
        if(s2 != null) {
            request.addUrlParams("article_id", s2);
        } else {
            request.addUrlParams("article_id", "");
        }
        if(s3 != null) {
            request.addUrlParams("chlid", s3);
        } else {
            request.addUrlParams("chlid", "");
        }
        if(s4 != null) {
            request.addUrlParams("cattr", s4);
        } else {
            request.addUrlParams("cattr", "");
        }
        if(s5 != null) {
            request.addUrlParams("delfrom", s5);
        } else {
            request.addUrlParams("delfrom", "");
        }
        if(cuin != null) {
            request.addUrlParams("self", cuin);
        } else {
            request.addUrlParams("self", "");
        }
        return request;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 deleteCommentWithType(String replyId, String s1, String s2, String s3, String s4, String s5, String cuin, String cType) {
        HttpRequest3 request = deleteComment(replyId, s1, s2, s3, s4, s5, cuin);
        // Reuses deleteComment for all seven keys and appends c_type, with null sent as an empty
        // string.
        request.addUrlParams("c_type", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(cType));
        return request;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 uploadAudio(String audioPath, String filename, String uploadFileName, String timeLen) {
        // Uses the upload request subclass with the MULTI_POST sort and uploadtype 3. The request
        // is returned even when no audio could be attached, still carrying uploadtype and timelen.
        HttpRequestImpl imp = new BaseUploadRequest();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("MULTI_POST");
        imp.setTag(HttpTag.UPLOAD_AUDIO);
        imp.setUrl(ServerUrls.videoUrl + "uploadPic");
        imp.addUrlParams("uploadtype", "3");
        imp.addUrlParams("timelen", timeLen);

        if(audioPath != null) {
            File audioFile = new File(audioPath);
            // The file is attached only if it exists, is a regular file and is under 512000 bytes:
            // a 600,000-byte file is skipped, and so is a file whose read returns null or no
            // bytes.
            if(audioFile.exists() && audioFile.isFile() && audioFile.length() < 512000) {
                byte[] bytes = FileUtil.readBytes2(audioFile);
                if(bytes != null && bytes.length > 0) {
                    imp.setAudio(bytes, filename, uploadFileName);
                    imp.setLocalImagePath(audioPath);
                }
            }
        }
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 uploadPic(String imgPath, String filename, String uploadFileName, String timeLen) {
        HttpRequest3 httprequest = buildUploadPicRequest(imgPath, filename, uploadFileName);
        // The base upload request comes from the inherited buildUploadPicRequest; this method adds
        // only uploadtype 1, where audio uses 3.
        httprequest.addUrlParams("uploadtype", "1");
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getPKInfo(String pkId, String articleId, String pkSiteId) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "g/getPKInfo");
        imp.setTag(HttpTag.GET_PK_INFO);
        // Values map by position: pkId is sent as article_id, articleId as chlid and pkSiteId as
        // comment_id.
        imp.addUrlParams("article_id", pkId);
        imp.addUrlParams("chlid", articleId);
        imp.addUrlParams("comment_id", pkSiteId);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 shareQQNewsPic(String aType, String shareType, String chlid, String articleId, String url, String title, String summary, String commentId, String rid, String content, String contentQqWeibo, String img, String vid, String graphicLiveId, String graphicLiveChlid, String specialId, String cattr, LocationItem location, String picture, String radio, String seqStr, String sinaAccessToken) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.PUBLISH_QQNEWS_MULTI);
        imp.setUrl(ServerUrls.mainUrl + "shareQQNewsPic");
        Map<String, String> map = new HashMap<>();
        // shareType must be non-null, since its length is read directly. An empty shareType omits
        // the key, and the access token is added only when shareType equals the one literal
        // checked here.
        if (shareType.length() > 0) {
            map.put("shareType", shareType);
            if ("sina".equals(shareType)) {
                map.put("sinaNews_accesstoken", sinaAccessToken);
            }
        }
        map.put("seq_str", seqStr);
        map.put("aType", aType);
        map.put("chlid", chlid);
        map.put("comment_id", commentId);
        // rid is added only when non-empty, while chlid, comment_id, article_id, content, url,
        // title and summary are always put, nulls included. All of these are body params, not URL
        // params.
        if(!com.tencent.reading.utils.StringFormatUtils.isEmpty(rid)) {
            map.put("rid", rid);
        }
        map.put("article_id", articleId);
        map.put("content", content);
        map.put("url", url);
        map.put("title", title);
        map.put("summary", summary);
        // The open flag is yes only when a user is logged in and that user's account reports the
        // blog as opened; every other case sends no.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable() && UserInfoManager.getInstance().getUserInfo().isOpenMBlog()) {
            map.put("openWeibo", "yes");
        } else {
            map.put("openWeibo", "no");
        }
        map.put("type", "0");
        map.put("pid", "");
        map.put("img", img);
        map.put("vid", vid);
        map.put("content_qqweibo", contentQqWeibo);
        // specialID is skipped when it is null or only whitespace. The two graphic-live keys are
        // added together, keyed on graphicLiveId alone, so graphicLiveChlid may be sent null.
        if(specialId != null && specialId.trim().length() > 0) {
            map.put("specialID", specialId);
        }
        if(graphicLiveId != null && graphicLiveId.trim().length() > 0) {
            map.put("graphicLiveID", graphicLiveId);
            map.put("graphicLiveChlid", graphicLiveChlid);
        }
        if(cattr == null) {
            map.put("cattr", "");
        } else {
            map.put("cattr", cattr);
        }
        // Location name, address and coordinates are added only for a non-null location that
        // reports itself available. picture and radio are added only when non-empty.
        if(location != null && location.isAvailable()) {
            map.put("locationname", location.getLocationname());
            map.put("locationaddress", location.getAddress());
            map.put("lat", String.valueOf(location.getLatitude()));
            map.put("lng", String.valueOf(location.getLongitude()));
        }
        if(picture != null && picture.length() > 0) {
            map.put("picture", picture);
        }
        if (radio != null && radio.length() > 0) {
            map.put("radio", radio);
        }
        imp.setBodyParams(map);
        return imp;
    }

    /**
     * Shares most keys with shareQQNewsPic but always sends seq_no, alg_version, expid and
     * article_type (null becomes ""), has no rid or picture keys, and adds comment_vid and opinion
     * only when non-empty. It returns the concrete HttpRequestImpl type.
     */
    public HttpRequestImpl shareQQNewsMulti(String aType, String shareType, String chlid, String articleId, String url, String title, String summary, String commentId, String content, String contentQqWeibo, String img, String vid, String graphicLiveId, String graphicLiveChlid, String specialId, String cattr, LocationItem location, String commentVid, String seqStr, String expId, String algVersion, String seqNo, String articleType, String opinion) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.PUBLISH_QQNEWS_MULTI);
        imp.setUrl(ServerUrls.mainUrl + "shareQQNewsMulti");
        Map<String, String> map = new HashMap<>();
        if (shareType.length() > 0) {
            map.put("shareType", shareType);
        }
        map.put("seq_str", seqStr);
        map.put("aType", aType);
        map.put("chlid", chlid);
        map.put("comment_id", commentId);
        map.put("article_id", articleId);
        map.put("content", content);
        map.put("url", url);
        map.put("title", title);
        map.put("summary", summary);
        if (UserInfoManager.getInstance().getUserInfo().isAvailable() && UserInfoManager.getInstance().getUserInfo().isOpenMBlog()) {
            map.put("openWeibo", "yes");
        } else {
            map.put("openWeibo", "no");
        }
        map.put("type", "0");
        map.put("pid", "");
        map.put("img", img);
        map.put("vid", vid);
        map.put("content_qqweibo", contentQqWeibo);
        map.put("seq_no", seqNo);
        map.put("alg_version", algVersion);

        if(specialId != null && specialId.trim().length() > 0) {
            map.put("specialID", specialId);
        }
        if(graphicLiveId != null && graphicLiveId.trim().length() > 0) {
            map.put("graphicLiveID", graphicLiveId);
            map.put("graphicLiveChlid", graphicLiveChlid);
        }
        if(cattr == null) {
            map.put("cattr", "");
        } else {
            map.put("cattr", cattr);
        }
        if(location != null && location.isAvailable()) {
            map.put("locationname", location.getLocationname());
            map.put("locationaddress", location.getAddress());
            map.put("lat", String.valueOf(location.getLatitude()));
            map.put("lng", String.valueOf(location.getLongitude()));
        }
        if(commentVid != null && commentVid.length() > 0) {
            map.put("comment_vid", commentVid);
        }
        map.put("article_type", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(articleType));
        map.put("expid", expId);
        if(opinion != null && opinion.length() > 0) {
            map.put("opinion", opinion);
        }

        imp.setBodyParams(map);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 shareTransCommentMulti(String aType, String shareType, String chlid, String articleId, String url, String title, String summary, String commentId, String rid, String content, String contentQqWeibo, String img, String vid, String graphicLiveId, String graphicLiveChlid, String specialId, String cattr, LocationItem location, String seqStr, String expId, String articleType) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.PUBLISH_TRANS_COMMENT_MULTI);
        // Posts to the same endpoint as shareQQNewsMulti but with its own tag, so responses can be
        // routed apart. rid is always sent here, even when empty or null.
        imp.setUrl(ServerUrls.mainUrl + "shareQQNewsMulti");
        Map<String, String> map = new HashMap<>();
        if (shareType.length() > 0) {
            map.put("shareType", shareType);
        }
        map.put("seq_str", seqStr);
        map.put("aType",aType);
        map.put("chlid", chlid);
        map.put("comment_id", commentId);
        map.put("rid", rid);
        map.put("article_id", articleId);
        map.put("content", content);
        map.put("url", url);
        map.put("title", title);
        map.put("summary",summary);
        if(UserInfoManager.getInstance().getUserInfo().isAvailable() && UserInfoManager.getInstance().getUserInfo().isOpenMBlog()) {
            map.put("openWeibo", "yes");
        } else {
            map.put("openWeibo", "no");
        }
        map.put("type", "0");
        map.put("pid", "");
        map.put("img", img);
        map.put("vid", vid);
        map.put("content_qqweibo", contentQqWeibo);
        if(cattr == null) {
            map.put("cattr", "");
        } else {
            map.put("cattr", cattr);
        }
        // location must be non-null for this builder, because isAvailable is called on it
        // directly; the coordinate keys are added only when it is available.
        if(location.isAvailable()) {
            map.put("locationname", location.getLocationname());
            map.put("locationaddress", location.getAddress());
            map.put("lat", String.valueOf(location.getLatitude()));
            map.put("lng", String.valueOf(location.getLongitude()));
        }
        if(specialId != null && specialId.trim().length() > 0) {
            map.put("specialID", specialId);
        }
        if(graphicLiveId != null && graphicLiveId.trim().length() > 0) {
            map.put("graphicLiveID", graphicLiveId);
            map.put("graphicLiveChlid", graphicLiveChlid);
        }

        map.put("article_type", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(articleType));
        map.put("expid", expId);
        imp.setBodyParams(map);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 reportInterestDetail(String id, String type, String chlid, String algVersion, String seqNo, String vid,
                                                                                     String sceneMode, String originalArticleId){
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.REPORT_INTEREST);
        imp.setUrl(resolveChangeIpUrl(ServerUrls.mainUrl, "reportInterest") + "reportInterest");
        // Every argument is sent unchanged, nulls included; sceneMode travels as scenemode and
        // originalArticleId as originalArticleId.
        imp.addUrlParams("id", id);
        imp.addUrlParams("type", type);
        imp.addUrlParams("alg_version", algVersion);
        imp.addUrlParams("seq_no", seqNo);
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("vid", vid);
        imp.addUrlParams("scenemode", sceneMode);
        imp.addUrlParams("originalArticleId", originalArticleId);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 reportItemInterest(Item item, String type, String chlid, String algVersion, String seqNo, String vid,
                                                                                   String sceneMode, String originalArticleId){
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.REPORT_INTEREST);
        imp.setUrl(resolveChangeIpUrl(ServerUrls.mainUrl, "reportInterest") + "reportInterest");
        // A null item sends empty id and article_type values, while the other arguments are sent
        // as given, including nulls.
        imp.addUrlParams("id", item != null ? item.getId() : "");
        imp.addUrlParams("type", type);
        imp.addUrlParams("alg_version", algVersion);
        imp.addUrlParams("seq_no", seqNo);
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("vid", vid);
        imp.addUrlParams("scenemode", sceneMode);
        imp.addUrlParams("originalArticleId", originalArticleId);
        imp.addUrlParams("article_type", item != null ? item.getArticletype() : "");
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getRewardRankList(String rewardCount, String specailId) {
        HttpRequest3 request = new HttpRequestImpl();
        request.setGzip(false);
        request.setSort("POST");
        request.setNeedAuth(true);
        request.setUrl(ServerUrls.cdnUrl + "getRewardRankList");
        // specailId is sent as newsid and rewardCount as page. Gzip is off for this request.
        request.addUrlParams("newsid", specailId);
        request.addUrlParams("page", rewardCount);
        request.setTag(HttpTag.GET_REWARD_RANK_LIST);
        return request;
    }

    /**
     * 发送玫瑰直播评论
     */
    public com.tencent.renews.network.http.request.HttpRequest3 submitLiveComment(String articleId, String content, String tid) {
        HttpRequest3 request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.POST_ROSE_LIVE_COMMENT);
        request.setSort("POST");
        request.setUrl(ServerUrls.cdnUrl + "submitLiveComment");
        request.addUrlParams("article_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(articleId));
        request.addUrlParams("content", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(content));
        // tid is sent as score; all three values are null-safe, with null becoming an empty
        // string.
        request.addUrlParams("score", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(tid));
        return request;
    }

    /**
     * The location from LocationHelper is read without a null check.
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getQQNewsRoseComments(String articleId, String commentId, String roseId, String replyId, String chlid, boolean isMore) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        if (isMore) {
            httprequest.setTag(HttpTag.ROSE_COMMENTS_MORE);
        } else {
            // 第一次请求，我们加入热评判断
            httprequest.setTag(HttpTag.ROSE_COMMENTS);
            httprequest.addUrlParams("showhot", "1");
        }
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.cdnUrl + "getQQNewsRoseComments");
        httprequest.addUrlParams("article_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(articleId));
        httprequest.addUrlParams("comment_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(commentId));
        httprequest.addUrlParams("rose_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(roseId));
        httprequest.addUrlParams("reply_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(replyId));
        httprequest.addUrlParams("chlid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(chlid));
        LocationItem locItem = LocationHelper.getInstance().getLocation();
        if (locItem.isAvailable()) {
            httprequest.addUrlParams("lng", String.valueOf(locItem.getLongitude()));
            httprequest.addUrlParams("lat", String.valueOf(locItem.getLatitude()));
        }
        return httprequest;
    }

    /**
     * 获取热评页接口
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getQQNewsRoseHotPage(String aid, String s2, String lastId, String chlid) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        httprequest.setTag(HttpTag.GET_ROSE_HOT_PAGE);
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.cdnUrl + "getQQNewsRoseHotPage");
        httprequest.addUrlParams("article_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(aid));
        // s2 is sent as rose_id and lastId as hot_ids. Location keys follow only when the location
        // is available.
        httprequest.addUrlParams("rose_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(s2));
        httprequest.addUrlParams("hot_ids", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(lastId));
        httprequest.addUrlParams("chlid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(chlid));
        LocationItem locItem = LocationHelper.getInstance().getLocation();
        if (locItem.isAvailable()) {
            httprequest.addUrlParams("lng", String.valueOf(locItem.getLongitude()));
            httprequest.addUrlParams("lat", String.valueOf(locItem.getLatitude()));
        }
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 orderRose(String chlid, String articleId, String commentId, boolean isDisorder) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        httprequest.setTag(HttpTag.ORDER_ROSE);
        httprequest.setSort("POST");
        // The three params are added before the URL is chosen. isDisorder picks the disorderRose
        // endpoint and false picks orderRose, while the tag is the same for both. commentId is
        // sent as rose_id.
        httprequest.addUrlParams("chlid", chlid);
        httprequest.addUrlParams("article_id", articleId);
        httprequest.addUrlParams("rose_id", commentId);
        if (isDisorder) {
            httprequest.setUrl(ServerUrls.mainUrl + "disorderRose");
        } else {
            httprequest.setUrl(ServerUrls.mainUrl + "orderRose");
        }
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getRoseMsg(String chlid, String articleId, String lastId, String topId, String page) {
        // getRoseMsg passes 0 and getRoseNewMsg passes 1; that value only chooses between the two
        // message tags, and the URL and params are the same.
        return fetchRoseMsg(chlid, articleId, lastId, topId, page, 0);
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getRoseNewMsg(String chlid, String articleId, String lastId, String topId, String page) {
        return fetchRoseMsg(chlid, articleId, lastId, topId, page, 1);
    }

    private com.tencent.renews.network.http.request.HttpRequest3 fetchRoseMsg(String chlid, String articleId, String lastId, String topId, String page, int t) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        if (t == 1) {
            httprequest.setTag(HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG);
        } else {
            httprequest.setTag(HttpTag.QQNEWS_ROSE_LIVE_MSG);
        }
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.cdnUrl + "getQQNewsRoseMsg");
        httprequest.addUrlParams("chlid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(chlid));
        httprequest.addUrlParams("article_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(articleId));
        // lastId is sent as rose_id, topId as topid and page as lastid.
        httprequest.addUrlParams("rose_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(lastId));
        // Empty or null topId and page fall back to "0": topId null with page "35" sends topid=0
        // and lastid=35.
        String pid = "0";
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(topId)) {
            pid = topId;
        }
        String sid = "0";
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(page)) {
            sid = page;
        }
        httprequest.addUrlParams("topid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(pid));
        httprequest.addUrlParams("lastid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(sid));
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getQQNewsRoseReplyList(String articleId, String s3, String s2, String s5, String s6) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        // A non-empty s3 selects the more-results tag and is sent as tipstime; otherwise tipstime
        // is "0" with the first-page tag.
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(s3)) {
            httprequest.setTag(HttpTag.GET_QQNEWS_REPLY_COMMENT_LIST_MORE);
            httprequest.addUrlParams("tipstime", s3);
        } else {
            httprequest.setTag(HttpTag.GET_QQNEWS_REPLY_COMMENT_LIST);
            httprequest.addUrlParams("tipstime", "0");
        }
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.cdnUrl + "getQQNewsRoseReplyList");
        // Values map by position, with empty or null replaced by "": articleId is sent as rose_id,
        // s2 as article_id, s5 as comment_id and s6 as chlid.
        if(!com.tencent.reading.utils.StringFormatUtils.isEmpty(articleId)) {
            httprequest.addUrlParams("rose_id", articleId);
        } else {
            httprequest.addUrlParams("rose_id", "");
        }
        if(!com.tencent.reading.utils.StringFormatUtils.isEmpty(s2)) {
            httprequest.addUrlParams("article_id", s2);
        } else {
            httprequest.addUrlParams("article_id", "");
        }
        if(!com.tencent.reading.utils.StringFormatUtils.isEmpty(s5)) {
            httprequest.addUrlParams("comment_id", s5);
        } else {
            httprequest.addUrlParams("comment_id", "");
        }
        if(!com.tencent.reading.utils.StringFormatUtils.isEmpty(s6)) {
            httprequest.addUrlParams("chlid", s6);
        } else {
            httprequest.addUrlParams("chlid", "");
        }
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getLiveComment(String aid) {
        HttpRequest3 httpRequest3 = new HttpRequestImpl();
        httpRequest3.setGzip(true);
        httpRequest3.setNeedAuth(true);
        httpRequest3.setTag(HttpTag.GET_ROSE_LIVE_COMMENT);
        httpRequest3.setSort("POST");
        // article_id is written straight into the URL's query string instead of going through
        // addUrlParams, so it is not in the request's param map.
        httpRequest3.setUrl(ServerUrls.cdnUrl
                + "getLiveComment" + "?" + "article_id" + "="
                + com.tencent.reading.utils.StringFormatUtils.nullToEmpty(aid));
        return httpRequest3;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 checkRoseMsg(String chlid, String articleId, String lastRoseId) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        httprequest.setTag(HttpTag.QQNEWS_CHECK_ROSE_MSG);
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.cdnUrl + "checkRoseMsg");
        httprequest.addUrlParams("chlid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(chlid));
        httprequest.addUrlParams("article_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(articleId));
        httprequest.addUrlParams("rose_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(lastRoseId));
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 sendRose(String id, String chlid, String tid, String score, String commentId, String replyId, String openId) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        httprequest.setTag(HttpTag.QQNEWS_SEND_ROSE);
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.cdnUrl + "sendRose");
        // Values map by position, each null-safe: id is sent as reply_id, tid as article_id, score
        // as receive_uin, replyId as rose_id and openId as msgid.
        httprequest.addUrlParams("reply_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(id));
        httprequest.addUrlParams("chlid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(chlid));
        httprequest.addUrlParams("article_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(tid));
        httprequest.addUrlParams("receive_uin", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(score));
        httprequest.addUrlParams("commentid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(commentId));
        httprequest.addUrlParams("rose_id", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(replyId));
        httprequest.addUrlParams("msgid", com.tencent.reading.utils.StringFormatUtils.nullToEmpty(openId));
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 reportChannelRead(String channelId) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setTag(HttpTag.REPORT_CHANNEL_READ);
        httprequest.setNeedAuth(true);
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.mainUrl + "reportLog");
        httprequest.addUrlParams("op", "channel_clicked");
        //格式如下：{"chlid":"new","version":4}
        String versionStr = AppSharedPrefs.getChannelVersionHead(channelId);
        // A null or empty stored version becomes "0", so the version field is never blank.
        if (versionStr == null || "".equals(versionStr)) {
            versionStr = "0";
        }
        // The JSON is assembled by string concatenation: channel "news" with stored version "4"
        // gives {"chlid":"news","version":4}. versionStr is inserted without quotes, so the field
        // is a JSON number only when the stored text is numeric.
        String jsonStr = "{\"chlid\":\"" + channelId + "\",\"version\":" + versionStr + "}";
        httprequest.addUrlParams("data", jsonStr);
        return httprequest;
    }

    /**
     * 获取弹幕
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getBarrageList(Item item, String replyId, String chlid) {
        HttpRequestImpl httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        httprequest.setSort("POST");
        httprequest.setTag(HttpTag.DANMU_CALL);
        httprequest.addUrlParams("format", "json");
        // item must be non-null, and the chain below needs its video channel, video and broadcast
        // objects to be non-null as well. video_pid is added only when the program id is
        // non-empty.
        httprequest.addUrlParams("comment_id", item.getCommentid());
        httprequest.addUrlParams("reply_id", replyId);
        httprequest.addUrlParams("article_id", item.getId());
        httprequest.addUrlParams("chlid", chlid);
        String videoPid = item.getVideo_channel().getVideo().getBroadCast().getProgid();
        if (!TextUtils.isEmpty(videoPid)) {
            httprequest.addUrlParams("video_pid", videoPid);
        }
        httprequest.setUrl(ServerUrls.cdnUrl + "getBarrageList");
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getArticleExprList(String articleId, String chlid, String algVersion, String seqNo) {
        HttpRequest3 imp = null;
        // If construction or any setter throws, the error is logged and the request is returned as
        // far as it got; it is null only when the constructor itself fails.
        try {
            imp = new HttpRequestImpl();
            imp.setGzip(true);
            imp.setNeedAuth(true);
            imp.setTag(HttpTag.GET_ARTICLE_EXPRLIST);
            imp.setUrl(ServerUrls.cdnUrl + "getArticleExprList");
            imp.addUrlParams("id", articleId);
            imp.addUrlParams("chlid", chlid);
            imp.addUrlParams("alg_version", algVersion);
            imp.addUrlParams("seq_no", seqNo);
            imp.setSort("POST");
        } catch (Exception e) {
            UploadLogManager.error("TencentNews", "getArticleExprList", e);
        }
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getSubItem(String chlid,String mediaID,String from,String needcluster) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.GET_RSS_SUB_ITEM);
        imp.addUrlParams("format", "json");
        imp.setUrl(ServerUrls.cdnUrl + "getSubItem");
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("media_openid", mediaID);
        // needCluster is always sent as yes whatever the caller passes; the needcluster argument
        // is sent as chlidType instead.
        imp.addUrlParams("needCluster", "yes");
        imp.addUrlParams("from",from);
        imp.addUrlParams("chlidType",needcluster);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getQQNewsRoseReplyComments(String articleId, String commentId, String origId, String roseId, String replyId, String msgId, int page) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        // Pages above 1 use the get-more tag. Unlike most keys here, an empty replyId is sent as
        // "0", not as an empty string.
        if (page > 1){
            httprequest.setTag(HttpTag.QQNEWS_COMMENT_GET_MORE);
        } else {
            httprequest.setTag(HttpTag.QQNEWS_COMMENT);
        }
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.cdnUrl + "getQQNewsRoseReplyComments");
        if (articleId != null){
            httprequest.addUrlParams("article_id", articleId);
        } else {
            httprequest.addUrlParams("article_id", "");
        }
        httprequest.addUrlParams("comment_id", commentId);
        httprequest.addUrlParams("page", page + "");
        if(!com.tencent.reading.utils.StringFormatUtils.isEmpty(replyId)) {
            httprequest.addUrlParams("reply_id", replyId);
        } else {
            httprequest.addUrlParams("reply_id", "0");
        }
        if(origId != null) {
            httprequest.addUrlParams("orig_id", origId);
        } else {
            httprequest.addUrlParams("orig_id", "");
        }
        if(roseId != null) {
            httprequest.addUrlParams("rose_id", roseId);
        } else {
            httprequest.addUrlParams("rose_id", "");
        }
        if(msgId != null) {
            httprequest.addUrlParams("msgid", msgId);
        } else {
            httprequest.addUrlParams("msgid", "");
        }
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getQQNewsNearbyComment(String articleId, String commentId, String chlid) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        httprequest.setTag(HttpTag.QQNEWS_COMMENT_GET_NEARBY);
        httprequest.setSort("POST");
        httprequest.setUrl(ServerUrls.cdnUrl + "getQQNewsNearbyComment");
        // A null articleId is sent as ""; commentId and chlid go through unchanged, and location
        // keys are added only when the location is available.
        if (articleId != null){
            httprequest.addUrlParams("article_id", articleId);
        } else {
            httprequest.addUrlParams("article_id", "");
        }
        httprequest.addUrlParams("comment_id", commentId);
        httprequest.addUrlParams("chlid", chlid);
        LocationItem locItem = LocationHelper.getInstance().getLocation();
        if (locItem.isAvailable()) {
            httprequest.addUrlParams("lng", String.valueOf(locItem.getLongitude()));
            httprequest.addUrlParams("lat", String.valueOf(locItem.getLatitude()));
        }
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getQQNewsComment(String articleId, String commentId, String chlid, String url, String replyId, String pubTime, int page, String cType, int byAid, boolean showOrig, String sortType, String coralScore) {
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setNeedAuth(true);
        // page 1 or lower uses the first-page tag. byaid is sent only when articleId is non-null;
        // sortType and coral_score only when non-null.
        if (page > 1){
            httprequest.setTag(HttpTag.QQNEWS_COMMENT_GET_MORE);
        } else {
            httprequest.setTag(HttpTag.QQNEWS_COMMENT);
        }
        httprequest.setSort("POST");
        httprequest.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getQQNewsComment") + "getQQNewsComment");
        if (articleId != null){
            httprequest.addUrlParams("article_id", articleId);
            httprequest.addUrlParams("byaid", String.valueOf(byAid));
        } else {
            httprequest.addUrlParams("article_id", "");
        }
        httprequest.addUrlParams("comment_id", commentId);
        httprequest.addUrlParams("chlid", chlid);
        httprequest.addUrlParams("url", url);
        httprequest.addUrlParams("page", page + "");
        if(replyId != null) {
            httprequest.addUrlParams("reply_id", replyId);
        } else {
            httprequest.addUrlParams("reply_id", "");
        }
        if(pubTime != null) {
            httprequest.addUrlParams("pub_time", pubTime);
        } else {
            httprequest.addUrlParams("pub_time", "");
        }
        httprequest.addUrlParams("c_type", cType);

        if(sortType != null) {
            httprequest.addUrlParams("sortType", sortType);
        }
        if(coralScore != null) {
            httprequest.addUrlParams("coral_score", coralScore);
        }
        LocationItem locItem = LocationHelper.getInstance().getLocation();
        if (locItem.isAvailable()) {
            httprequest.addUrlParams("lng", String.valueOf(locItem.getLongitude()));
            httprequest.addUrlParams("lat", String.valueOf(locItem.getLatitude()));
        }
        // skip_ref=1 is added only when the CDN base URL contains the test-host marker checked
        // here, so requests to other hosts never carry it.
        if(ServerUrls.cdnUrl.contains("test.cnews")) {
            httprequest.addUrlParams("skip_ref", "1");
        }
        if(showOrig) {
            httprequest.addUrlParams("showType", "orig");
        }
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getLiveNewsListItems(String chlid,String ids,boolean needApply,int refresh) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.RSS_LIST_ITEMS);
        imp.setUrl(ServerUrls.cdnUrl + "getLiveNewsListItems");
        imp.addUrlParams("ids", ids);
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("refreshType",refresh==0?"normal":"preload");
        // Channel session params are added only when needApply is true; refresh 0 maps to normal
        // and anything else to preload.
        if (needApply) {
            addChannelSessionParams(imp,chlid);
        }
        return imp;
    }

    /**
     * Sent without auth. searchVideo and searchMoreVideo post to the same endpoint and differ only
     * in tag and params; here searchword1 is sent as boxids and searchword2 as queryid.
     */
    public com.tencent.renews.network.http.request.HttpRequest3 searchVideo(String query, String searchword1, String searchword2) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(false);
        imp.setSort("POST");
        imp.setTag(HttpTag.NEWS_SEARCH_VIDEO);
        imp.setUrl(ServerUrls.cdnUrl + "searchVideo");
        imp.addUrlParams("query", query);
        imp.addUrlParams("boxids", searchword1);
        imp.addUrlParams("queryid", searchword2);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 searchMoreVideo(String query, String dot_type, String dot_box_stype, int dot_index, String dot_id, String dot_page_id, String s6) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(false);
        imp.setSort("POST");
        imp.setTag(HttpTag.NEWS_SEARCH_MORE_VIDEO);
        imp.setUrl(ServerUrls.cdnUrl + "searchVideo");
        imp.addUrlParams("query", query);
        imp.addUrlParams("type", dot_type);
        // dot_box_stype is sent as secId, dot_index as page, dot_id as id, dot_page_id as timeline
        // and s6 as queryid.
        imp.addUrlParams("secId", dot_box_stype);
        imp.addUrlParams("page", String.valueOf(dot_index));
        imp.addUrlParams("id", dot_id);
        imp.addUrlParams("timeline", dot_page_id);
        imp.addUrlParams("queryid", s6);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getVideoLiveStatus(String progId, String articleId, String channel){
        HttpRequest3 hr = new HttpRequestImpl();
        hr.setGzip(true);
        hr.setNeedAuth(true);
        hr.setSort("POST");
        hr.setUrl(ServerUrls.cdnUrl + "getVideoLiveStatus");
        hr.setTag(HttpTag.VIDEO_LIVE);
        // qtype and auth are fixed at 1; progId, articleId and channel are sent as progid, aid and
        // channel.
        hr.addUrlParams("progid", progId);
        hr.addUrlParams("qtype", "1");
        hr.addUrlParams("aid",articleId);
        hr.addUrlParams("channel",channel);
        hr.addUrlParams("auth","1");
        return hr;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getAtComments(String id, String time, int s3, String s4, String s5, String s6) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        // s3 above 1 picks the more-results tag. Only reply_id and pub_time are null-safe;
        // newFrom, _pid and pushsystem are added only when s4, s5 and s6 are non-null.
        if (s3 > 1){
            imp.setTag(HttpTag.GET_ATCOMMENTS_MORE);
        } else {
            imp.setTag(HttpTag.GET_ATCOMMENTS);
        }
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getAtComments");
        if(id != null) {
            imp.addUrlParams("reply_id", id);
        } else {
            imp.addUrlParams("reply_id", "");
        }
        if(time != null) {
            imp.addUrlParams("pub_time", time);
        } else {
            imp.addUrlParams("pub_time", "");
        }
        if (s4 != null) {
            imp.addUrlParams("newFrom", s4);
        }
        if (s5 != null) {
            imp.addUrlParams("_pid", s5);
        }
        if (s6 != null) {
            imp.addUrlParams("pushsystem", s6);
        }
        LocationItem locItem = LocationHelper.getInstance().getLocation();
        if (locItem.isAvailable()) {
            imp.addUrlParams("lng", String.valueOf(locItem.getLongitude()));
            imp.addUrlParams("lat", String.valueOf(locItem.getLatitude()));
        }
        return imp;
    }

    /**
     * 获取消息中心列表
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getSystemMsgList(String id) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        // context is sent only when id is non-empty, and its presence goes with the more-results
        // tag.
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(id)) {
            imp.setTag(HttpTag.GET_SYSTEM_MSGLIST_MORE);
            imp.addUrlParams("context", id);
        } else {
            imp.setTag(HttpTag.GET_SYSTEM_MSGLIST);
        }
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getSystemMsgList");
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getMySubNewsList(int refreshType) {
        // Despite its name, chlid here holds the stored uuid and is sent as uid, while chlidName
        // holds the stored cover param.
        UploadLogManager.info("subchannel", "getMySubNewsList is working: " + System.currentTimeMillis());
        String chlid = AppSharedPrefs.getUuid();
        String chlidName = AppSharedPrefs.getRssCoverParam();
        String version = getVersion();
        String tagVersion = getTagVersion();
        String qaVersion = getQaVersion();

        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.RSS_GROUPED_INDEX_ANDITEMS_MULTI);
        imp.addUrlParams("format", "json");
        imp.setUrl(ServerUrls.cdnUrl + "getMySubNewsList");
        imp.addUrlParams("refreshType",refreshType==0?"normal":"preload");
        if (chlid != null && chlid.length() > 0) {
            imp.addUrlParams("uid", chlid);
        }
        // Without a stored cover param, the media data service fills a four-slot array and returns
        // whether it did; slots 0 to 3 are sent as add, del, star and unstar, each only when
        // non-null.
        if (chlidName == null || chlidName.length() <= 0) {
            String[] strArray = new String[4];
            if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getAddDelParams(strArray)) {
                //传增量字段
                if (strArray[0] != null) {
                    imp.addUrlParams("add", strArray[0]);
                }
                if (strArray[1] != null) {
                    imp.addUrlParams("del", strArray[1]);
                }
                if (strArray[2] != null) {
                    imp.addUrlParams("star", strArray[2]);
                }
                if (strArray[3] != null) {
                    imp.addUrlParams("unstar", strArray[3]);
                }
            }
        } else {
            // With a cover param, the full cover and star cover are sent instead, and no
            // incremental keys are added.
            String star = AppSharedPrefs.getRssStarCoverParam();
            imp.addUrlParams("cover", chlidName);
            imp.addUrlParams("coverstar", star);
        }
        // Each of the three versions is sent as "0" when null or empty, so the server always gets
        // a version value.
        if (version == null || version.length() == 0) {
            version = "0";
        }
        imp.addUrlParams("version", version);
        if (tagVersion == null || tagVersion.length() == 0) {
            tagVersion = "0";
        }
        imp.addUrlParams("tag_version", tagVersion);
        if (qaVersion == null || qaVersion.length() == 0) {
            qaVersion = "0";
        }
        imp.addUrlParams("qa_version", qaVersion);
        return imp;
    }

    /**
     * Thin readers over AppSharedPrefs, kept private so getMySubNewsList has one place to read
     * each version.
     */
    private String getVersion() {
        return AppSharedPrefs.getRssChannelVersion();
    }

    private String getTagVersion() {
        return AppSharedPrefs.getFocusListVersion();
    }

    private String getQaVersion() {
        return AppSharedPrefs.getQaVersion();
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsIndexAndItems(String chlid, int cachedCount, int chlidName, String chlidType) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.RSS_INDEX_ANDITEMS);
        imp.addUrlParams("format", "json");
        // Posts to the same getSubNewsInterest endpoint and beacon as getSubNewsInterest, but
        // every value is a URL param. chlidName is the refresh type: 0 maps to normal, anything
        // else to preload.
        imp.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsInterest") + "getSubNewsInterest");
        imp.setReportToBeacon(true);
        imp.setReportToBeaconUrl(ServerUrls.cdnUrl, "getSubNewsInterest");
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(chlidType)) {
            imp.addUrlParams("refresh_from", chlidType);
        }
        imp.addUrlParams("refreshType",chlidName==0?"normal":"preload");
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("last_time", AppSharedPrefs.getRecommendLastTime(chlid));
        imp.addUrlParams("lastRefreshTime", LastRefreshPrefs.getRecommendRefreshTime(chlid));
        imp.addUrlParams("forward", "0");
        imp.addUrlParams("page", "0");
        imp.addUrlParams("cachedCount", cachedCount + "");
        // Clears the stored new-install flag when sending it, just like getSubNewsInterest, so
        // only the first builder to run after install carries isNewInstall.
        if (UpdateVersionPrefs.isFlagEnabled() && AppSharedPrefs.isFirstListRequestNewInstall()) {
            AppSharedPrefs.setFirstListRequestNewInstall(false);
            imp.addUrlParams("isNewInstall", "1");
        }

        imp.addUrlParams("lastPushTime",AppSharedPrefs.getLastPushBoxTime() + "");
        imp.addUrlParams("lastPushTurnOffTime",AppSharedPrefs.getLastTurnOffPushTime() + "");
        // openPush reads the platform notification setting through NotifyUtil directly and is sent
        // on every call, not only for a particular direction.
        imp.addUrlParams("openPush",!NotifyUtil.isNotifyEnabled()?"0":"1");
        String loginPlatform = AccountPrefs.getLoginFrom();
        if(UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            imp.addUrlParams("uin", userInfo.getFormatUin());
            imp.addUrlParams("luin", userInfo.getLuin());
            // Same login-source rule as getSubNewsInterest: a stored non-zero platform is sent
            // once and reset to "0", later logged-in builds send 2, and logged-out builds send 0.
            if (!TextUtils.equals(loginPlatform, "0")) {
                imp.addUrlParams("logfrom",loginPlatform);
                AccountPrefs.setLoginFrom("0");
            } else {
                imp.addUrlParams("logfrom","2");
            }
        } else {
            imp.addUrlParams("logfrom","0");
        }

        // Session params come before the refresh tag is consumed, and signing runs last, after the
        // common body params.
        addChannelSessionParams(imp, chlid);

        applyRefreshExtraParams(imp,chlid);

        imp.addUrlParams("oldadcode", AppSharedPrefs.getOldAdcode());
        // cachedCount is passed to the ad extra as it is, without subtracting stuck articles as
        // getSubNewsInterest does.
        imp.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtra(cachedCount));

        appendTlReportParams(imp);

        appendCommonBodyParams(imp);

        addSignedParams(imp);

        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsIndexOld(String chlid, String media_openid, int chlName) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.RSS_INDEX_ANDITEMS_OLD);
        imp.addUrlParams("format", "json");
        imp.setUrl(ServerUrls.cdnUrl + "getSubNewsIndex");
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("media_openid", media_openid);
        // chlName is sent as chlidType; common body params are appended before signing, as in the
        // other signed builders.
        imp.addUrlParams("chlidType",String.valueOf(chlName));

        appendCommonBodyParams(imp);

        addSignedParams(imp);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsListItemsOld(String ids, String chlid, int chlidName) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setTag(HttpTag.RSS_LIST_ITEMS);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getSubNewsListItems");
        imp.addUrlParams("ids", ids);
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("chlidType",String.valueOf(chlidName));

        appendCommonBodyParams(imp);

        addSignedParams(imp);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getLiveNewsMore(String tagName, String id) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.RSS_LIST_ITEMS);
        imp.setUrl(ServerUrls.cdnUrl + "getLiveNewsMore");
        imp.addUrlParams("ids", id);
        imp.addUrlParams("tagname", tagName);
        return imp;
    }

    /**
     * 视频媒体更多
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getMediaCenterVideoMore(String ids, String chlid, int chlidName) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setTag(HttpTag.GET_MEDIA_CENTER_VIDEO_MORE);
        imp.setSort("POST");
        // Uses the same list-items endpoint as getSubNewsListItemsOld but marks the request with
        // is_video=1 and its own tag.
        imp.setUrl(ServerUrls.cdnUrl + "getSubNewsListItems");
        imp.addUrlParams("ids", ids);
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("is_video", "1");
        imp.addUrlParams("chlidType",String.valueOf(chlidName));

        appendCommonBodyParams(imp);
        addSignedParams(imp);

        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsListItems(String ids, int direct, boolean isManual) {
        com.tencent.renews.network.http.request.HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setTag(HttpTag.RSS_LIST_ITEMS);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getSubNewsListItems");
        // direct 0 maps to normal and any other value to preload. uid is the stored uuid, added
        // only when non-empty.
        imp.addUrlParams("refreshType",direct==0?"normal":"preload");
        imp.addUrlParams("manualRefresh",isManual?"1":"0");

        String chlid = AppSharedPrefs.getUuid();
        if (chlid != null && chlid.length() > 0) {
            imp.addUrlParams("uid", chlid);
        }
        imp.addUrlParams("ids", ids);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getUserWeiboTag(String chlid, String coral_uin, String pageTime, String type, String pageId, int chlidType) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        // A non-empty pageTime selects the more-results tag and adds page_id; page_time itself is
        // sent in both cases.
        if (!TextUtils.isEmpty(pageTime)) {
            imp.setTag(HttpTag.GET_MORE_WE_BLOG_LIST);
            imp.addUrlParams("page_id", pageId);
        } else {
            imp.setTag(HttpTag.GET_WE_BLOG_LIST);
        }
        imp.addUrlParams("format", "json");
        imp.setUrl(ServerUrls.cdnUrl + "g/getUserWeiboTag");
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("coral_uin", coral_uin);
        imp.addUrlParams("page_time", pageTime);
        imp.addUrlParams("chl_from", "om_page");
        imp.addUrlParams("type", type);
        imp.addUrlParams("chlidType", String.valueOf(chlidType));
        //已登录时传入自己的coral_uid和uin
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            GuestInfo guestInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
            String my_coral_uid = "";
            String my_coral_uin = "";
            if (guestInfo != null) {
                my_coral_uid = guestInfo.getCoral_uid();
                my_coral_uin = guestInfo.getUin();
            }
            imp.addUrlParams("my_coral_uid", my_coral_uid);
            imp.addUrlParams("my_coral_uin", my_coral_uin);
        }
        appendCommonBodyParams(imp);
        addSignedParams(imp);
        return imp;
    }

    /**
     * 获取当前的城市频道
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getLocChl(String adCode) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        // Sent without auth; adCode travels as locId.
        imp.setNeedAuth(false);
        imp.setSort("POST");
        imp.setTag(HttpTag.CY_GET_LOCAL_CITY);
        imp.setUrl(ServerUrls.cdnUrl + "getLocChl");
        imp.addUrlParams("locId", adCode);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 searchMall(double lat, double lng) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(false);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "searchMall");
        // The doubles are turned into text by concatenation (39.9 becomes "39.9"), and radius is
        // the literal text "1000.0f", not a number formatted here.
        imp.addUrlParams("lat", "" + lat);
        imp.addUrlParams("lon", lng + "");
        imp.addUrlParams("radius", "1000.0f");
        imp.addUrlParams("searchKey", MobileUtil.getMapSearchKey());

        imp.setTag(HttpTag.GET_BUSI_AREA);
        return imp;
    }

    /**
     * 城市新闻首次请求
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsChlidInterest(String chlid, int cachedCount, int direct, String chlidType) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        // City-news requests are sent without auth and are not signed; only common body params are
        // appended after the session params.
        imp.setNeedAuth(false);
        imp.setSort("POST");
        imp.setTag(HttpTag.CY_GET_CITY_NEWS_INDEX);
        imp.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(chlidType)) {
            imp.addUrlParams("refresh_from", chlidType);
        }
        imp.addUrlParams("refreshType",direct==0?"normal":"preload");
        imp.addUrlParams("cachedCount", cachedCount + "");
        imp.addUrlParams("page", "0");
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("forward", "0");
        imp.addUrlParams("last_time", AppSharedPrefs.getRecommendLastTime(chlid));
        imp.addUrlParams("lastRefreshTime", LastRefreshPrefs.getRecommendRefreshTime(chlid));
        addChannelSessionParams(imp,chlid);

        appendCommonBodyParams(imp);

        return imp;
    }

    /**
     * 城市新闻下拉刷新和翻页
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsChlidInterestMore(int nextPage, RssChangeInfo locinfo, int direct, String chlid, int cachedCount, boolean isManual, String chlidType) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(false);
        imp.setSort("POST");
        imp.setTag(HttpTag.CY_GET_CITY_NEWS_MORE);
        imp.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        imp.addUrlParams("cachedCount", String.valueOf(cachedCount));
        // locType and locMore are added only when locinfo and its location info are both non-null.
        if (locinfo != null && locinfo.getLocInfo() != null) {
            imp.addUrlParams("locType", locinfo.getLocInfo().getLocType());
            imp.addUrlParams("locMore", String.valueOf(locinfo.getLocInfo().getLocMore()));
        }
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(chlidType)) {
            imp.addUrlParams("refresh_from", chlidType);
        }
        imp.addUrlParams("page", "" + nextPage);
        imp.addUrlParams("direction", String.valueOf(direct));
        imp.addUrlParams("forward", String.valueOf(direct));
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("last_time", AppSharedPrefs.getRecommendLastTime(chlid));
        imp.addUrlParams("lastRefreshTime", LastRefreshPrefs.getRecommendRefreshTime(chlid));
        imp.addUrlParams("manualRefresh", isManual ? "1" : "0");
        addChannelSessionParams(imp,chlid);
        appendCommonBodyParams(imp);

        return imp;
    }

    /**
     * 视频媒体首次请求
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getVideoNewsIndex(String chlid, String media_openid,int chlidName) {
        // First page of a video media list: is_video=1 marks it, chlidName is sent as chlidType,
        // and the request is signed after the common body params.
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setTag(HttpTag.GET_MEDIA_CENTER_VIDEO);
        imp.addUrlParams("format", "json");
        imp.setUrl(ServerUrls.cdnUrl + "getVideoNewsIndex");
        imp.addUrlParams("chlid", chlid);
        imp.addUrlParams("media_openid", media_openid);
        imp.addUrlParams("is_video", "1");
        imp.addUrlParams("chlidType",String.valueOf(chlidName));

        appendCommonBodyParams(imp);
        addSignedParams(imp);
        return imp;
    }

    /**
     * 在线频道/发现频道：首次请求、下拉刷新和翻页
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getExtendChannelNews(String chlid, boolean isRefresh, int direct, String lastId, int page, int cachedCount,
                                                               String topId, String topTime, String bottomId,
                                                               String bottomTime, int refreshType, boolean isManual, boolean forumType, String refreshFromConstants,Map<String, String> extraParamsMap) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.setGzip(true);
        request.setSort("POST");
        request.setNeedAuth(true);
        // forumType selects the discovery endpoint; otherwise the city-interest endpoint is used,
        // each through resolveChangeIpUrl.
        if (forumType) {
            request.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getDiscoveryNews") + "getDiscoveryNews");
        } else {
            request.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        }

        // A refresh always sends forward=0 with the refresh tag, while a load-more sends direct as
        // forward with the load-more tag.
        if (isRefresh) {
            request.setTag(HttpTag.CY_EXTEND_CHANNEL_REFRESH);
            request.addUrlParams("forward","0");
        } else {
            request.setTag(HttpTag.CY_EXTEND_CHANNEL_LOAD_MORE);
            request.addUrlParams("forward", String.valueOf(direct));
        }

        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(refreshFromConstants)) {
            request.addUrlParams("refresh_from", refreshFromConstants);
        }

        request.addUrlParams("chlid", chlid);
        request.addUrlParams("last_id", lastId);
        // A negative page omits the page key, but the same value still reaches
        // buildFeedsReportExtraWithPage: page -1 sends no page yet passes -1 to the ad extra.
        if (page >= 0) {
            request.addUrlParams("page", "" + page);
        }

        request.addUrlParams("direction", String.valueOf(direct));
        request.addUrlParams("last_time", AppSharedPrefs.getRecommendLastTime(chlid));
        request.addUrlParams("lastRefreshTime", LastRefreshPrefs.getRecommendRefreshTime(chlid));
        request.addUrlParams("cachedCount", cachedCount + "");
        request.addUrlParams("refreshType",refreshType==0?"normal":"preload");
        if(UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            request.addUrlParams("uin", userInfo.getFormatUin());
            request.addUrlParams("luin", userInfo.getLuin());
        }
        request.addUrlParams("top_id", topId);
        request.addUrlParams("top_time", topTime);
        request.addUrlParams("bottom_id", bottomId);
        request.addUrlParams("bottom_time", bottomTime);
        request.addUrlParams("manualRefresh", isManual ? "1" : "0");

        addChannelSessionParams(request,chlid);
        request.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtraWithPage(cachedCount, page));//adsExt
        appendCommonBodyParams(request);

        // Here signing runs before preloadIfNeeded, and extraParamsMap is added after both, so
        // those extra keys are the last params added to the request.
        addSignedParams(request);
        preloadIfNeeded(request, chlid, direct);
        if(!CollectionUtils.isEmpty(extraParamsMap)) {
            request.addUrlParams(extraParamsMap);
        }
        return request;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getLiveForecast() {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getLiveForecast");
        // getLiveForecast, getLiveNewsIndexAndItems and getLiveNewsByTag all reuse the old
        // index-and-items tag, so response handlers cannot tell them apart by tag alone.
        imp.setTag(HttpTag.RSS_INDEX_ANDITEMS_OLD);
        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getLiveNewsIndexAndItems(String chlid,int refreshType) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getLiveNewsIndexAndItems");
        imp.setTag(HttpTag.RSS_INDEX_ANDITEMS_OLD);
        imp.addUrlParams("chlid",chlid);
        imp.addUrlParams("refreshType",refreshType==0?"normal":"preload");
        addChannelSessionParams(imp,chlid);

        return imp;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getLiveNewsByTag(String tag) {
        HttpRequestImpl imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "getLiveNewsByTag");
        imp.setTag(HttpTag.RSS_INDEX_ANDITEMS_OLD);
        imp.addUrlParams("tagname", tag);
        return imp;
    }

    /**
     * 获取用户页接口
     *
     * @param coralUid  coral_uid
     * @param coralUin  coral_uin
     * @param replyId   reply_id
     * @param pubTime   pub_time
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getUserHome(String coralUid, String coralUin, String replyId, String pubTime, boolean firstPage) {
        // firstPage true: reply_id and pub_time are sent empty with the detail tag.
        // Otherwise the given values page further.
        HttpRequest3 httprequest = new HttpRequestImpl();
        httprequest.setGzip(true);
        httprequest.setSort("POST");
        httprequest.setTag( firstPage?HttpTag.GET_USER_DETAIL:HttpTag.GET_USER_DETAIL_MORE);
        httprequest.setNeedAuth(true);
        httprequest.setUrl(ServerUrls.cdnUrl + "getUserHome");
        httprequest.addUrlParams("coral_uid", coralUid);
        httprequest.addUrlParams("coral_uin", coralUin);
        httprequest.addUrlParams("reply_id", firstPage ? "" : replyId);
        httprequest.addUrlParams("pub_time", firstPage ? "" : pubTime);
        return httprequest;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 setExpr(String chlid, String articleId, String vid, String text, String metadata, String commentId, String articleType) {
        com.tencent.renews.network.http.request.HttpRequest3 request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setTag(HttpTag.SET_COMMENT_VOTE);
        request.setSort("POST");
        request.setUrl(ServerUrls.mainUrl + "setExpr");
        // Each null argument is sent as "", with articleId as newsid, vid as eid, text as unset
        // and metadata as egid. articleType is sent as expid and is the one value without a null
        // fallback.
        if(chlid != null) {
            request.addUrlParams("chlid", chlid);
        } else {
            request.addUrlParams("chlid", "");
        }
        if(articleId != null) {
            request.addUrlParams("newsid", articleId);
        } else {
            request.addUrlParams("newsid", "");
        }
        if(vid != null) {
            request.addUrlParams("eid", vid);
        } else {
            request.addUrlParams("eid", "");
        }
        if(text != null) {
            request.addUrlParams("unset", text);
        } else {
            request.addUrlParams("unset", "");
        }
        if(metadata != null) {
            request.addUrlParams("egid", metadata);
        } else {
            request.addUrlParams("egid", "");
        }
        if(commentId != null) {
            request.addUrlParams("comment_id", commentId);
        } else {
            request.addUrlParams("comment_id", "");
        }

        request.addUrlParams("expid", articleType);
        return request;
    }

    /**
     * 上报用户频道
     *
     * @param arrObject   全部频道的数据
     * @param add_items     添加频道ID列表
     * @param arrayList     删除频道ID列表
     */
    public com.tencent.renews.network.http.request.HttpRequest3 reportUserChlid(String arrObject, String add_items, String arrayList) {
        HttpRequestImpl request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(true);
        request.setSort("POST");
        request.setUrl(ServerUrls.mainUrl + "reportUserChlid");
        request.setTag(HttpTag.REPORT_USER_CHANNELS);
        request.addUrlParams(com.tencent.reading.report.server.ReportInfoBuilder.buildCommonParams());
        // An existing body map is reused, or a new one created, so these four keys join any body
        // the request already holds; active is always 1.
        Map<String, String> map = request.getBodyParams();
        if (map == null){
            map = new HashMap<>();
        }
        map.put("data", arrObject);
		map.put("addChlidList", add_items);
		map.put("delChlidList", arrayList);
        map.put("active", "1");
        request.setBodyParams(map);
        return request;
    }

    /**
     * 获取二级回复
     *
     * @param articleId 文章id
     * @param commentId 评论id
     * @param replyId   orig_id
     * @param pageflag  old或new
     * @param replyId2  当前二级评论id
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getQQNewsOrigReplyComment(String articleId, String commentId, String replyId, String pageflag, String replyId2) {
        com.tencent.renews.network.http.request.HttpRequest3 request = new HttpRequestImpl();
        request.setGzip(true);
        request.setNeedAuth(false);//不需要cookie
        // An empty replyId2 selects the first-page tag and a non-empty one the more-results tag;
        // article_id, comment_id and orig_id are always present.
        if (TextUtils.isEmpty(replyId2)) {
            request.setTag(HttpTag.QQNEWS_ORIG_REPLY_COMMENT);
        } else {
            request.setTag(HttpTag.QQNEWS_ORIG_REPLY_COMMENT_MORE);
        }
        request.setSort("POST");
        request.setUrl(ServerUrls.cdnUrl + "getQQNewsOrigReplyComment");

        if (TextUtils.isEmpty(articleId)) {
            request.addUrlParams("article_id", "");
        } else {
            request.addUrlParams("article_id", articleId);
        }
        if (TextUtils.isEmpty(commentId)) {
            request.addUrlParams("comment_id", "");
        } else {
            request.addUrlParams("comment_id", commentId);
        }

        if (TextUtils.isEmpty(replyId)) {
            request.addUrlParams("orig_id", "");
        } else {
            request.addUrlParams("orig_id", replyId);
        }


        request.addUrlParams("pageflag", TextUtils.isEmpty(pageflag) ? "" : pageflag);

        // Only pageflag "new" or "old" adds a reply-id key, new_reply_id or old_reply_id
        // respectively; any other value sends pageflag alone.
        if ("new".equals(pageflag)) {
            if (TextUtils.isEmpty(replyId2)) {
                request.addUrlParams("new_reply_id", "");
            } else {
                request.addUrlParams("new_reply_id", replyId2);
            }
        } else if ("old".equals(pageflag)) {
            if (TextUtils.isEmpty(replyId2)) {
                request.addUrlParams("old_reply_id", "");
            } else {
                request.addUrlParams("old_reply_id", replyId2);
            }
        }
        return request;

    }


    public com.tencent.renews.network.http.request.HttpRequest3 postPKOpinion(String pkId, int inMyTown, String articleId, String source) {
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "g/postPKOpinion");
        imp.setTag(HttpTag.POST_PK_OPINION);
        // pkId is sent as article_id, inMyTown as opinion and articleId as comment_id; coral_uid
        // is added only when source is non-empty.
        imp.addUrlParams("article_id", pkId);
        imp.addUrlParams("opinion", inMyTown + "");
        imp.addUrlParams("comment_id", articleId);
        if (!com.tencent.reading.utils.StringFormatUtils.isEmpty(source)) {
            imp.addUrlParams("coral_uid", source);
        }
        return imp;
    }

    /**
     * 根据关键字获取相关自媒体信息请求
     */
    public com.tencent.renews.network.http.request.HttpRequest3 searchMediaInfo(String text, boolean multiQuery) {
        // multiQuery true sends the text as multiquery, otherwise as query.
        HttpRequest3 imp = new HttpRequestImpl();
        imp.setGzip(true);
        imp.setNeedAuth(true);
        imp.setSort("POST");
        imp.setUrl(ServerUrls.cdnUrl + "searchMediaInfo");
        imp.setTag(HttpTag.SEARCH_MEDIA_INFO);
        if (multiQuery) {
            imp.addUrlParams("multiquery", text);
        } else {
            imp.addUrlParams("query", text);
        }
        return imp;
    }

    /**
     * 获得文章详情
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getFullNews(String id, String newFrom, String chlid, String pushSystem, String otherInfo, String pid) {
        // Passes a null extra map, so only newFrom and the optional push, other-info and pid keys
        // are added.
        return getFullNewsWithParams(id, newFrom, chlid, pushSystem, otherInfo, pid, (HashMap<String, String>) null);
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getFullNewsWithParams(String id, String newFrom, String chlid, String pushSystem, String otherInfo, String pid, HashMap<String, String> urlparams) {
        HttpRequest3 hr = new HttpRequestImpl();
        hr.setGzip(true);
        hr.setNeedAuth(true);
        hr.setTag(HttpTag.FULL_HTML_CONTENT);
        hr.setSort("POST");
        StringBuilder sb = new StringBuilder(200);
        // The path is base + getFullNews/ + percent-encoded "<sdk>_areading_<versionName>" / chlid
        // / id / wifi or gsm / screen short side. An sdk of 29 gives a segment that starts with
        // 29_areading_.
        sb.append(resolveChangeIpUrl(ServerUrls.imageUrl, "getFullNews") + "getFullNews").append("/").append(PercentEncoder.encode(MobileUtil.getSdkInt() + "_areading_" + DeviceIdentityUtil.getVersionName())).append("/").append(chlid).append("/").append(id).append("/").append(NetStatusReceiver.isWifi() ? "wifi" : "gsm").append("/").append(MobileUtil.screenShortSide);
        hr.setUrl(sb.toString());
        hr.setReportToBeacon(true);
        hr.setReportToBeaconUrl(ServerUrls.imageUrl, "getFullNews");
        hr.addUrlParams("newFrom", newFrom);
        if (urlparams != null) {
            for (Map.Entry<String, String> entry : urlparams.entrySet()) {
                String key = entry.getKey();
                String newValue = entry.getValue();
                // Extra entries are copied only when both key and value are non-empty, and any key
                // equal to devid, ignoring case, is dropped.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(newValue) && !"devid".equalsIgnoreCase(key)) {
                    hr.addUrlParams(key, newValue);
                }
            }
        }
        if (pushSystem != null) {
            hr.addUrlParams("pushsystem", pushSystem);
        }
        if (otherInfo != null) {
            hr.addUrlParams("otherinfo", otherInfo);
        }
        if (pid != null) {
            hr.addUrlParams("_pid", pid);
        }
        return hr;
    }

    public com.tencent.renews.network.http.request.HttpRequest3 getRelatedRmdVideo(String sid) {
        HttpRequest3 httpRequest3 = null;
        // If construction or any setter throws, the error is logged and the request is returned as
        // far as it got; it is null only when the constructor itself fails.
        try {
            httpRequest3 = new HttpRequestImpl();
            httpRequest3.setGzip(true);
            httpRequest3.setNeedAuth(true);
            httpRequest3.setTag(HttpTag.GET_RELATED_RMD_VIDEO);
            httpRequest3.setUrl(ServerUrls.cdnUrl + "getRelatedRmdVideo");
            httpRequest3.addUrlParams("id", sid);
            httpRequest3.setSort("POST");
        } catch (Exception e) {
            UploadLogManager.error("TencentNews", "getRelatedRmdVideo", e);
        }
        return httpRequest3;
    }

    /**
     * 获取相关新闻列表
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getSubNewsRelate(Item item, String chlid, String s3, String s5, int reqMoreTimes) {
        HttpRequestImpl hr = new HttpRequestImpl();
        hr.setGzip(true);
        hr.setNeedAuth(true);
        hr.setSort("POST");
        hr.setTag(HttpTag.RSS_RELATE_NEWS);
        hr.setUrl(resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsRelate") + "getSubNewsRelate");
        hr.addUrlParams("chlid", chlid);
        if (item != null) {
            hr.addUrlParams("id", item.getId());
            // cf_id falls back to the item id only when the special id is exactly the empty
            // string; any other value, null included, is sent as it is.
            if ("".equals(item.getSpecialID())) {
                hr.addUrlParams("cf_id", item.getId());
            } else {
                hr.addUrlParams("cf_id", item.getSpecialID());
            }

            hr.addUrlParams("cf_chlid", item.getChlid());

            if (s3 != null) {
                hr.addUrlParams("cf_pos", s3);
            }
            if (s5 != null) {
                hr.addUrlParams("relateDataType", s5);
            }
            // Item tags are joined with NetworkChecker2.joinServers and sent only when at least
            // one tag exists; with a null item none of the item keys are added.
            String[] tags = item.tag;
            if (tags != null && tags.length > 0) {
                String s = com.tencent.renews.network.http.util.NetworkChecker2.joinServers(tags);
                hr.addUrlParams("tags", s);
            }
            hr.addUrlParams("rowkey", item.getRowkey());
        }
        hr.addUrlParams("req_more_times", String.valueOf(reqMoreTimes));
        hr.addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());
        // Common body params come first, then signing, and appendKanKanInfo runs after signing.
        appendCommonBodyParams(hr);
        addSignedParams(hr);
        appendKanKanInfo(hr);
        return hr;
    }

    /**
     * 查询评论数
     */
    public com.tencent.renews.network.http.request.HttpRequest3 getQQNewsSupportCount(String ids) {
        HttpRequestImpl hr = new HttpRequestImpl();
        hr.setGzip(true);
        // Sent without auth; ids is passed through as given.
        hr.setNeedAuth(false);
        hr.setSort("POST");
        hr.setTag(HttpTag.NEWS_SUPPORT_COUNT);
        hr.setUrl(ServerUrls.cdnUrl + "getQQNewsSupportCount");
        hr.addUrlParams("ids", ids);
        return hr;
    }


    public com.tencent.renews.network.http.request.HttpRequest3 fetchVideoCompiation(String channelId,
                                                                                     VideoCompiationRequest requestObjectParam){
        HttpRequestImpl hr = new HttpRequestImpl();
        hr.setGzip(true);
        hr.setNeedAuth(true);
        hr.setSort("POST");
        hr.setUrl(ServerUrls.cdnUrl + "KBfProxyCgi");
        hr.addUrlParams("module","trpc.tkdkb.kb_xsp_collection_svr.kb_xsp_collection_svr");
        hr.addUrlParams("method","GetXSPCollectionList");

        hr.setParser(new VideoCompiationResponseParser());

        // Writes client info into the caller's requestObjectParam before serialising it, so the
        // caller's object is changed; requestObjectParam must be non-null.
        VideoCompiationRequest.ClientInfo clientInfo = new VideoCompiationRequest.ClientInfo();
        clientInfo.clientKey = "android";
        clientInfo.clientValue = CommonParams.getInstance().getParam("appver");
        requestObjectParam.client_info = clientInfo;
        // fastjson serialises the whole request object into the req URL param, and the response is
        // handled by the compilation parser set above rather than the default one.
        String requestObjectStr = JSON.toJSONString(requestObjectParam);
        UploadLogManager.debug("fetchVideoCompiation","requestObject refreshType == " + requestObjectParam.refreshType  +" ;requestObject value = " + requestObjectStr);
        hr.addUrlParams("req",requestObjectStr);
        addChannelSessionParams(hr,channelId);

        return hr;
    }

}
