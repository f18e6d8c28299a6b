/*
 * Static parsers that turn server response text into model objects, each taking the raw JSON
 * string and returning one result. Two JSON libraries are used side by side: fastjson's
 * JSON.parseObject binds the whole text to a bean, while org.json JSONObject reads single fields
 * by hand. Several methods do both, binding first and then walking the raw JSON again to fill
 * fields the bean lacks, such as vote info, id-keyed expression maps and note counts. Many methods
 * gate binding on a "ret" or "retcode" value and return null or a partly filled object otherwise.
 * The class keeps no state of its own; parseRemoteConfig reads the ConfigHolderManager singleton
 * and a debug service, and parseRssItemsByRefresh writes a value to ConfigPrefs.
 */
package com.tencent.reading.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.common_jni_utils.Shadow;
import com.tencent.reading.config.holder.ConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config.holder.ConfigValueStore;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.contact.report.model.ReportResponse;
import com.tencent.reading.house.model.BusiAreaInfo;
import com.tencent.reading.house.model.BusiAreaResult;
import com.tencent.reading.house.model.City;
import com.tencent.reading.log.Logger;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.data.MineTabMyFocusList;
import com.tencent.reading.model.Result4MusicPlayUrl;
import com.tencent.reading.model.pojo.BaseRet;
import com.tencent.reading.model.pojo.CyItemsByRefresh;
import com.tencent.reading.model.pojo.FilterList;
import com.tencent.reading.model.pojo.FingerSearchWordResult;
import com.tencent.reading.model.pojo.FocusSyncData;
import com.tencent.reading.model.pojo.FocusTagIndex;
import com.tencent.reading.model.pojo.FullScreenData;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LiveStatus;
import com.tencent.reading.model.pojo.MiPushRegRet;
import com.tencent.reading.model.pojo.MsgRet;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.PullRefreshData;
import com.tencent.reading.model.pojo.PushReport;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.ReportInterestResult;
import com.tencent.reading.model.pojo.RewardInfo;
import com.tencent.reading.model.pojo.SearchHotWords;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.Vexpr;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.model.pojo.VideoSizeInfoData;
import com.tencent.reading.model.pojo.VideoTagFollowInfo;
import com.tencent.reading.model.pojo.WebViewResConfig;
import com.tencent.reading.model.pojo.WeixinOAuth;
import com.tencent.reading.model.pojo.WriteBackState;
import com.tencent.reading.model.pojo.comment.AtCommentDeleteRet;
import com.tencent.reading.model.pojo.comment.CommentCount;
import com.tencent.reading.model.pojo.comment.CommentCountItem;
import com.tencent.reading.model.pojo.comment.UploadPicResult;
import com.tencent.reading.model.pojo.envelope.EnvelopeReward;
import com.tencent.reading.model.pojo.envelope.RedEnvelopeCheckInModel;
import com.tencent.reading.model.pojo.map.MapPoiRoundSearch;
import com.tencent.reading.model.pojo.map.MapWrapper;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveMsg;
import com.tencent.reading.model.pojo.rose.RoseNewMsgInfo;
import com.tencent.reading.model.pojo.rose.RoseNewTab;
import com.tencent.reading.model.pojo.rose.RoseRewardList;
import com.tencent.reading.model.pojo.rose.RoseRewardListItem;
import com.tencent.reading.model.pojo.rose.RoseStatusResult;
import com.tencent.reading.model.pojo.rss.RssCatList;
import com.tencent.reading.model.pojo.rss.RssCatListCat;
import com.tencent.reading.model.pojo.rss.RssCatSearchResult;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.rss.RssFirstSubscriptionList;
import com.tencent.reading.model.pojo.rss.RssHotImagesItems;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.model.pojo.rss.RssItemsByRefresh;
import com.tencent.reading.model.pojo.rss.RssRecommend;
import com.tencent.reading.model.pojo.rss.RssRecommendPassage;
import com.tencent.reading.model.pojo.rss.RssRelateNewsList;
import com.tencent.reading.model.pojo.rss.RssSubItem;
import com.tencent.reading.model.pojo.user.CheckSubscribe;
import com.tencent.reading.model.pojo.user.FavorItemsByLoadMore;
import com.tencent.reading.model.pojo.user.FavorItemsByRefresh;
import com.tencent.reading.model.pojo.user.FeedbackInfo;
import com.tencent.reading.model.pojo.user.SyncFavorResult;
import com.tencent.reading.model.pojo.user.UserInfoFromServerJsonFormat;
import com.tencent.reading.module.home.main.Navigate.TabData;
import com.tencent.reading.module.upgrade.RdmUpdateInfo;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.rss.titlebar.AppSkinData;
import com.tencent.reading.search.model.NewsListData;
import com.tencent.reading.search.model.SearchListData;
import com.tencent.reading.search.model.SearchResultNewData;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.DebugUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneLoginResponse;
import com.tencent.thinker.framework.base.account.model.SinaResponse;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;
import com.tencent.thinker.framework.base.account.model.WeiXinUserInfo;
import com.tencent.thinker.framework.base.share.model.ShareLink;
import com.tencent.thinker.framework.base.share.model.SinaShortenApiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseParser {
    /**
     * Returns -1 only when the key is absent. A present value is read as text and then parsed, so
     * a JSON number 3 or a string "3" both give 3, while "abc" makes Integer.parseInt throw
     * NumberFormatException and malformed JSON throws JSONException.
     */
    public static int parseLiveCommentStatus(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("live_comment_status")) {
            return Integer.parseInt(jSONObject.optString("live_comment_status"));
        }
        return -1;
    }

    /**
     * Binds the whole text with fastjson and checks no result code.
     */
    public static Shadow parseShadow(String json) {
        return JSON.parseObject(json, Shadow.class);
    }

    // Copies every registered holder's value into the given store.
    private static ConfigValueStore fillConfigValues(ConfigValueStore configValueStore) {
        Map map = ConfigHolderManager.getInstance().getHolders();
        // Walks the holder map by name, so the store gets one entry per registered holder, in the
        // map's own iteration order.
        for (String name : (Set<String>) map.keySet()) {
            configValueStore.put(name, ((ConfigHolder) map.get(name)).lazyparse());
        }
        return configValueStore;
    }

    public static RemoteConfigV2 parseRemoteConfig(String json) throws Exception {
        System.currentTimeMillis();
        // Malformed input throws here, before any holder sees it.
        JSONObject jSONObject = new JSONObject(json);
        RemoteConfigV2 remoteConfigV2 = new RemoteConfigV2();
        // Picks the value source. When the debug service reports a written debug remote config,
        // the store is filled from each holder's lazyparse result and the freshly built JSONObject
        // goes unused. Otherwise ConfigHolderManager.parseAll reads that JSONObject. In both cases
        // the input must still be well-formed JSON.
        remoteConfigV2.setConfigValueStore(DebugHelperService.PROXY.get().hasWriteDebugRemoteConfig() ? fillConfigValues(remoteConfigV2.mConfigValueStore) : ConfigHolderManager.getInstance().parseAll(jSONObject));
        return remoteConfigV2;
    }

    public static ReportResponse parseReportResponse(String json) throws Exception {
        return JSON.parseObject(json, ReportResponse.class);
    }

    public static BusiAreaResult parseBusiAreaResult(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        BusiAreaResult busiAreaResult = new BusiAreaResult();
        // optInt yields 0 for a missing "ret", so a response without "ret" goes on to be parsed.
        // Only a present non-zero ret logs and returns an empty result with default fields.
        if (jSONObject.optInt("ret") != 0) {
            Logger.log("Jsonparse", "BusiArea--->ret is not zero.");
            return busiAreaResult;
        }
        // The outer "data" object must be present. optJSONObject returns null without it, and the
        // status read on the next line then throws NullPointerException.
        jSONObject = jSONObject.optJSONObject("data");
        busiAreaResult.status = jSONObject.optInt("status");
        busiAreaResult.message = jSONObject.optString("message");
        // A non-zero inner status returns with only status and message set, leaving count and data
        // at their defaults.
        if (busiAreaResult.status != 0) {
            return busiAreaResult;
        }
        // count is taken from the server and is not checked against the array, so count 50 with
        // ten entries gives count 50 and a data array of length 10.
        busiAreaResult.count = jSONObject.optInt("count");
        // The entries sit in a second "data" array nested inside the outer data object. Each
        // element must be an object, because optJSONObject returns null for anything else and the
        // following optString call would then fail.
        JSONArray optJSONArray = jSONObject.optJSONArray("data");
        int length = optJSONArray.length();
        busiAreaResult.data = new BusiAreaInfo[length];
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            BusiAreaInfo busiAreaInfo = new BusiAreaInfo();
            busiAreaInfo.id = optJSONObject.optString("id");
            busiAreaInfo.title = optJSONObject.optString("title");
            busiAreaInfo.address = optJSONObject.optString("address");
            busiAreaInfo.category = optJSONObject.optString("category");
            // optDouble yields NaN when "_distance" is missing or not numeric, so callers may see
            // NaN distances.
            busiAreaInfo._distance = optJSONObject.optDouble("_distance");
            busiAreaInfo.type = optJSONObject.optInt("type");
            busiAreaResult.data[i] = busiAreaInfo;
        }
        return busiAreaResult;
    }

    public static City parseCity(String json) throws Exception {
        City city = JSON.parseObject(json, City.class);
        // Falls back to the province when the city id is null or empty. For example, provinceid
        // "11", provincename "P" and cityid "" become cityid "11" with city name "P". The check is
        // skipped when binding yields null, and that null is returned unchanged.
        if (city != null && (city.getCityid() == null || city.getCityid().equals("") || city.getCityid().length() < 1)) {
            city.setCityid(city.getProvinceid());
            city.setCityname(city.getProvincename());
        }
        return city;
    }

    public static MineTabHeaderCellData parseMineTabHeaderCellData(String json) {
        return JSON.parseObject(json, MineTabHeaderCellData.class);
    }

    public static MineTabMyFocusList parseMineTabMyFocusList(String json) {
        return JSON.parseObject(json, MineTabMyFocusList.class);
    }

    public static Result4MusicPlayUrl parseMusicPlayUrlResult(String json) throws Exception {
        return JSON.parseObject(json, Result4MusicPlayUrl.class);
    }

    public static BaseRet parseBaseRet(String json) throws Exception {
        return JSON.parseObject(json, BaseRet.class);
    }

    public static CyItemsByRefresh parseCyItemsByRefresh(String json) throws Exception {
        return JSON.parseObject(json, CyItemsByRefresh.class);
    }

    public static FilterList parseFilterList(String json) throws Exception {
        return JSON.parseObject(json, FilterList.class);
    }

    public static FingerSearchWordResult parseFingerSearchWordResult(String json) throws Exception {
        return JSON.parseObject(json, FingerSearchWordResult.class);
    }

    public static FocusSyncData parseFocusSyncData(String json) throws JSONException {
        return JSON.parseObject(json, FocusSyncData.class);
    }

    public static FocusTagIndex parseFocusTagIndex(String json) throws JSONException {
        return JSON.parseObject(json, FocusTagIndex.class);
    }

    public static FullScreenData parseFullScreenData(String json) throws Exception {
        return JSON.parseObject(json, FullScreenData.class);
    }

    /**
     * Returns null when "retcode" is absent. Only retcode "0" binds the full bean. Any other code
     * returns a bare LiveStatus that carries just the code and the "info" text as its error.
     */
    public static LiveStatus parseLiveStatus(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        LiveStatus liveStatus = null;
        if (jSONObject.has("retcode")) {
            // getString turns a numeric retcode into text, so 0 and "0" both match the success
            // branch.
            String retCode = jSONObject.getString("retcode");
            if (retCode.equals("0")) {
                liveStatus = JSON.parseObject(json, LiveStatus.class);
            } else {
                liveStatus = new LiveStatus();
                liveStatus.setRetCode(retCode);
                liveStatus.setError(jSONObject.optString("info"));
            }
        }
        return liveStatus;
    }

    public static MiPushRegRet parseMiPushRegRet(String json) throws Exception {
        return JSON.parseObject(json, MiPushRegRet.class);
    }

    public static MsgRet parseMsgRet(String json) throws Exception {
        return JSON.parseObject(json, MsgRet.class);
    }

    public static NewsVersion parseNewsVersion(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        NewsVersion newsVersion = new NewsVersion();
        // With the key present, only the nested object is bound and returned. Without it, an empty
        // NewsVersion is returned rather than null. getJSONObject throws if the value is not an
        // object.
        if (jSONObject.has("qqnewsversion")) {
            return JSON.parseObject(jSONObject.getJSONObject("qqnewsversion").toString(), NewsVersion.class);
        }
        return newsVersion;
    }

    public static PullRefreshData parsePullRefreshData(String json) throws Exception {
        checkParsable(json, PullRefreshData.class);
        return JSON.parseObject(json, PullRefreshData.class);
    }

    public static PushReport parsePushReport(String json) throws Exception {
        return JSON.parseObject(json, PushReport.class);
    }

    public static ReportInterestResult parseReportInterestResult(String json) throws Exception {
        return JSON.parseObject(json, ReportInterestResult.class);
    }

    public static RewardInfo parseRewardInfo(String json) throws Exception {
        return JSON.parseObject(json, RewardInfo.class);
    }

    public static SimpleRet parseSimpleRet(String json) throws Exception {
        return JSON.parseObject(json, SimpleRet.class);
    }

    /**
     * Binds the whole report, then reads changeInfo again by hand to build an id-keyed map of
     * expression info. That map and the recommend map are attached to the bound report, which must
     * not be null when changeInfo holds a commentList.
     */
    public static SpecialReport parseSpecialReport(String json) throws Exception {
        SpecialReport specialReport = JSON.parseObject(json, SpecialReport.class);
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("changeInfo")) {
            JSONObject optJSONObject = jSONObject.optJSONObject("changeInfo");
            // Goes on only when changeInfo is an object whose commentList is an array. An empty
            // array still sets an empty map on the report.
            if (!(optJSONObject == null || !optJSONObject.has("commentList") || optJSONObject.optJSONArray("commentList") == null)) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("commentList");
                HashMap<String, RssExpressionInfo> hashMap = new HashMap<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    if (optJSONObject2 != null) {
                        RssExpressionInfo rssExpressionInfo = new RssExpressionInfo();
                        // optString gives "" for a missing id, so such entries are all stored
                        // under the key "". A later entry with the same id replaces an earlier
                        // one.
                        rssExpressionInfo.id = optJSONObject2.optString("id");
                        // Entries without a vexpr object are skipped entirely, so they never reach
                        // the map.
                        if (optJSONObject2.has("vexpr")) {
                            JSONObject optJSONObject3 = optJSONObject2.optJSONObject("vexpr");
                            if (optJSONObject3 != null) {
                                rssExpressionInfo.title = optJSONObject3.optString("title");
                                rssExpressionInfo.type = optJSONObject3.optString("type");
                                rssExpressionInfo.color = optJSONObject3.optString("color");
                                rssExpressionInfo.background = optJSONObject3.optString("background");
                                rssExpressionInfo.qaType = optJSONObject3.optString("qaType");
                                rssExpressionInfo.order = optJSONObject3.optString("order");
                                rssExpressionInfo.iconUrl = optJSONObject3.optString("iconUrl");
                                rssExpressionInfo.iconWidth = optJSONObject3.optInt("iconWidth");
                                rssExpressionInfo.iconHeight = optJSONObject3.optInt("iconHeight");
                                rssExpressionInfo.style = optJSONObject3.optString("style");
                                hashMap.put(rssExpressionInfo.id, rssExpressionInfo);
                            }
                        }
                    }
                }
                specialReport.setRssExpressionInfos(hashMap);
            }
            // Runs whether or not commentList was present. It does nothing when changeInfo is not
            // an object, because optJSONObject then returned null.
            attachRecommendMap(optJSONObject, specialReport);
        }
        return specialReport;
    }

    /**
     * Plain binding. parseVexprListWithShare further down also fills the expression and share
     * text.
     */
    public static VexprList parseVexprList(String json) throws Exception {
        return JSON.parseObject(json, VexprList.class);
    }

    public static VideoSizeInfoData parseVideoSizeInfoData(String json) throws Exception {
        return JSON.parseObject(json, VideoSizeInfoData.class);
    }

    public static VideoTagFollowInfo parseVideoTagFollowInfo(String json) throws Exception {
        return JSON.parseObject(json, VideoTagFollowInfo.class);
    }

    public static WebViewResConfig parseWebViewResConfig(String json) {
        return JSON.parseObject(json, WebViewResConfig.class);
    }

    public static WeixinOAuth parseWeixinOAuth(String json) {
        return JSON.parseObject(json, WeixinOAuth.class);
    }

    public static WriteBackState parseWriteBackState(String json) throws Exception {
        return JSON.parseObject(json, WriteBackState.class);
    }

    public static AtCommentDeleteRet parseAtCommentDeleteRet(String json) throws Exception {
        return JSON.parseObject(json, AtCommentDeleteRet.class);
    }

    /**
     * Builds the result by hand rather than binding the whole text. "ret" is copied as text, and
     * each key under "info" maps to its own bound CommentCountItem. A missing "info" leaves the
     * map unset.
     */
    public static CommentCount parseCommentCount(String json) throws Exception {
        CommentCount commentCount = new CommentCount();
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("ret")) {
            commentCount.setRet(jSONObject.getString("ret"));
        }
        if (jSONObject.has("info")) {
            jSONObject = jSONObject.getJSONObject("info");
            Iterator keys = jSONObject.keys();
            HashMap<String, Object> hashMap = new HashMap<>();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // getJSONObject throws JSONException when any info value is not an object, which
                // aborts the whole parse.
                hashMap.put(key, (CommentCountItem) JSON.parseObject(jSONObject.getJSONObject(key).toString(), CommentCountItem.class));
            }
            commentCount.setInfo(hashMap);
        }
        return commentCount;
    }

    public static UploadPicResult parseUploadPicResult(String json) throws Exception {
        return JSON.parseObject(json, UploadPicResult.class);
    }

    public static EnvelopeReward parseEnvelopeReward(String json) {
        return JSON.parseObject(json, EnvelopeReward.class);
    }

    public static RedEnvelopeCheckInModel parseRedEnvelopeCheckInModel(String json) {
        return JSON.parseObject(json, RedEnvelopeCheckInModel.class);
    }

    /**
     * The payload arrives wrapped in ret, info and data. A null binding result, as fastjson gives
     * for empty text, becomes an empty MapPoiRoundSearch.
     */
    public static MapPoiRoundSearch parseMapPoiRoundSearch(String json) throws Exception {
        MapWrapper mapWrapper = JSON.parseObject(json, MapWrapper.class);
        if (mapWrapper == null) {
            return new MapPoiRoundSearch();
        }
        // Only debuggable builds reject a non-zero ret, with a message such as "comment:5,msg".
        // Other builds return data whatever ret is, and data may be null.
        if (DebugUtils.isDebuggable() && mapWrapper.ret != 0) {
            throw new Exception("comment:" + mapWrapper.ret + "," + mapWrapper.info);
        }
        return mapWrapper.data;
    }

    /**
     * fastjson binds the full structure. org.json then walks content.live_room "new" and "top",
     * each an array of arrays of messages, to copy extra attachment fields into the bound objects.
     * Both passes read the same text, so raw position [i][i2] matches the bound array element
     * [i][i2].
     */
    public static RoseDetailData parseRoseDetailData(String json) throws Exception {
        RoseDetailData roseDetailData = JSON.parseObject(json, RoseDetailData.class);
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("content")) {
            jSONObject = jSONObject.getJSONObject("content");
            if (jSONObject.has("live_room")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("live_room");
                if (jSONObject2.has("new")) {
                    JSONArray jSONArray = jSONObject2.getJSONArray("new");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONArray jSONArray2 = jSONArray.getJSONArray(i);
                        for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                            JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                            if (jSONObject3.has("rose_data")) {
                                JSONObject jSONObject4 = jSONObject3.getJSONObject("rose_data");
                                // The "new" pass uses getString, so a rose_data without "type"
                                // throws JSONException. The "top" pass uses optString, which gives
                                // "" and just skips that message.
                                if ("8".equals(jSONObject4.getString("type")) && jSONObject4.has("attachment")) {
                                    JSONObject jSONObject5 = jSONObject4.getJSONObject("attachment");
                                    if (jSONObject5.has("INFO")) {
                                        // getString stores INFO as text; a nested object is kept
                                        // as its JSON string. The message's own reply id is then
                                        // copied onto the same attachment, so both fields are set
                                        // together or not at all.
                                        roseDetailData.getContent().getLive_room().get_new()[i][i2].getRose_data().getAttachment().setVoteInfo(jSONObject5.getString("INFO"));
                                        roseDetailData.getContent().getLive_room().get_new()[i][i2].getRose_data().getAttachment().setReply_id(roseDetailData.getContent().getLive_room().get_new()[i][i2].getReplyId());
                                    }
                                }
                            }
                        }
                    }
                }
                if (jSONObject2.has("top")) {
                    JSONArray jSONArray3 = jSONObject2.getJSONArray("top");
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        JSONArray jSONArray = jSONArray3.getJSONArray(i3);
                        for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                            JSONObject jSONObject6 = jSONArray.getJSONObject(i4);
                            if (jSONObject6.has("rose_data")) {
                                JSONObject jSONObject7 = jSONObject6.getJSONObject("rose_data");
                                if ("8".equals(jSONObject7.optString("type")) && jSONObject7.has("attachment")) {
                                    jSONObject7 = jSONObject7.getJSONObject("attachment");
                                    if (jSONObject7.has("INFO")) {
                                        roseDetailData.getContent().getLive_room().getTop()[i3][i4].getRose_data().getAttachment().setVoteInfo(jSONObject7.getString("INFO"));
                                        roseDetailData.getContent().getLive_room().getTop()[i3][i4].getRose_data().getAttachment().setReply_id(roseDetailData.getContent().getLive_room().getTop()[i3][i4].getReplyId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // optString renders a nested object as its JSON text, which is then bound as
            // RoseNewTab. A missing or empty value leaves mRoseNewTab untouched.
            if (jSONObject.has("newtab")) {
                String optString = jSONObject.optString("newtab");
                if (!StringUtils.isEmpty((CharSequence) optString)) {
                    roseDetailData.mRoseNewTab = JSON.parseObject(optString, RoseNewTab.class);
                }
            }
        }
        return roseDetailData;
    }

    /**
     * Same attachment pass as parseRoseDetailData, but only over the "new" messages, with no "top"
     * list and no newtab.
     */
    public static RoseLiveMsg parseRoseLiveMsg(String json) throws Exception {
        RoseLiveMsg roseLiveMsg = JSON.parseObject(json, RoseLiveMsg.class);
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("content")) {
            jSONObject = jSONObject.getJSONObject("content");
            if (jSONObject.has("live_room")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("live_room");
                if (jSONObject2.has("new")) {
                    JSONArray jSONArray = jSONObject2.getJSONArray("new");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONArray jSONArray2 = jSONArray.getJSONArray(i);
                        for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                            JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                            if (jSONObject3.has("rose_data")) {
                                JSONObject jSONObject4 = jSONObject3.getJSONObject("rose_data");
                                if ("8".equals(jSONObject4.getString("type")) && jSONObject4.has("attachment")) {
                                    JSONObject jSONObject5 = jSONObject4.getJSONObject("attachment");
                                    if (jSONObject5.has("INFO")) {
                                        roseLiveMsg.getContent().getLive_room().get_new()[i][i2].getRose_data().getAttachment().setVoteInfo(jSONObject5.getString("INFO"));
                                        roseLiveMsg.getContent().getLive_room().get_new()[i][i2].getRose_data().getAttachment().setReply_id(roseLiveMsg.getContent().getLive_room().get_new()[i][i2].getReplyId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return roseLiveMsg;
    }

    public static RoseNewMsgInfo parseRoseNewMsgInfo(String json) {
        return JSON.parseObject(json, RoseNewMsgInfo.class);
    }

    /**
     * Reads the list by hand. Without "data" the result keeps its defaults and has no list.
     * "ismore" becomes true for any non-zero value, so 2 gives true and 0 gives false.
     */
    public static RoseRewardList parseRoseRewardList(String json) throws Exception {
        RoseRewardList roseRewardList = new RoseRewardList();
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("data")) {
            jSONObject = jSONObject.getJSONObject("data");
            if (jSONObject.has("num")) {
                roseRewardList.num = jSONObject.getInt("num");
            }
            if (jSONObject.has("ismore")) {
                roseRewardList.ismore = jSONObject.getInt("ismore") != 0;
            }
            if (jSONObject.has("info")) {
                JSONArray jSONArray = jSONObject.getJSONArray("info");
                ArrayList<RoseRewardListItem> arrayList = new ArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    RoseRewardListItem roseRewardListItem = new RoseRewardListItem();
                    // Each info element is cast to JSONObject, so a non-object entry throws
                    // ClassCastException and fails the whole parse.
                    roseRewardListItem.nick = JsonHelper.getString("nick", (JSONObject) jSONArray.get(i));
                    roseRewardListItem.coral_uid = JsonHelper.getString("coral_uid", (JSONObject) jSONArray.get(i));
                    roseRewardListItem.uin = JsonHelper.getString("uin", (JSONObject) jSONArray.get(i));
                    roseRewardListItem.mediaid = JsonHelper.getString("mediaid", (JSONObject) jSONArray.get(i));
                    roseRewardListItem.head_url = JsonHelper.getString("head_url", (JSONObject) jSONArray.get(i));
                    roseRewardListItem.mediaflag = JsonHelper.getInt("mediaflag", (JSONObject) jSONArray.get(i));
                    roseRewardListItem.total_price = JsonHelper.getString("total_price", (JSONObject) jSONArray.get(i));
                    arrayList.add(roseRewardListItem);
                }
                roseRewardList.list = arrayList;
            }
        }
        return roseRewardList;
    }

    public static RoseStatusResult parseRoseStatusResult(String json) throws Exception {
        return JSON.parseObject(json, RoseStatusResult.class);
    }

    /**
     * Returns null when "ret" is missing or is not "0".
     */
    public static RssCatList parseRssCatList(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        RssCatList rssCatList = null;
        if (jSONObject.has("ret")) {
            if (jSONObject.getString("ret").equals("0")) {
                rssCatList = JSON.parseObject(json, RssCatList.class);
            }
            // subCounts is read even when ret is not "0", but the map is then dropped because
            // there is no list to attach it to. getString turns numeric counts into text, so 12 is
            // stored as "12".
            if (jSONObject.has("subCounts")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("subCounts");
                Iterator keys = jSONObject2.keys();
                HashMap<String, String> hashMap = new HashMap<>();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    hashMap.put(key, jSONObject2.getString(key));
                }
                if (rssCatList != null) {
                    rssCatList.setSubCounts(hashMap);
                }
            }
        }
        return rssCatList;
    }

    public static RssCatListCat parseRssCatListCat(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        // Null unless ret is exactly "0"; only then is the text bound.
        if (!jSONObject.has("ret") || !jSONObject.getString("ret").equals("0")) {
            return null;
        }
        return JSON.parseObject(json, RssCatListCat.class);
    }

    public static RssCatSearchResult parseRssCatSearchResult(String json) throws Exception {
        return JSON.parseObject(json, RssCatSearchResult.class);
    }

    public static RssFirstSubscriptionList parseRssFirstSubscriptionList(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("ret")) {
            String ret = jSONObject.getString("ret");
            // Both ret "0" and ret "1" count as success and bind the list. Any other ret, or none,
            // returns null.
            if (ret.equals("0") || ret.equals("1")) {
                return JSON.parseObject(json, RssFirstSubscriptionList.class);
            }
        }
        return null;
    }

    public static RssHotImagesItems parseRssHotImagesItems(String json) throws Exception {
        return JSON.parseObject(json, RssHotImagesItems.class);
    }

    public static RssItemsByLoadMore parseRssItemsByLoadMore(String json) throws Exception {
        checkParsable(json, RssItemsByLoadMore.class);
        // Binds the whole text. Reading newslist right away needs a non-null binding result.
        RssItemsByLoadMore rssItemsByLoadMore = JSON.parseObject(json, RssItemsByLoadMore.class);
        Item[] newslist = rssItemsByLoadMore.newslist;
        return rssItemsByLoadMore;
    }

    public static RssItemsByRefresh parseRssItemsByRefresh(String json) throws Exception {
        RssItemsByRefresh rssItemsByRefresh = JSON.parseObject(json, RssItemsByRefresh.class);
        // Each parse passes the response's userQaSum to ConfigPrefs.setQaSum, so parsing has this
        // side effect even if the caller discards the result. A null binding result would throw
        // here.
        ConfigPrefs.setQaSum(rssItemsByRefresh.userQaSum);
        return rssItemsByRefresh;
    }

    public static RssRecommendPassage parseRssRecommendPassage(String json) throws Exception {
        return JSON.parseObject(json, RssRecommendPassage.class);
    }

    public static RssRelateNewsList parseRssRelateNewsList(String json) throws Exception {
        checkParsable(json, RssRelateNewsList.class);
        JSONObject jSONObject = new JSONObject(json);
        RssRelateNewsList rssRelateNewsList = JSON.parseObject(json, RssRelateNewsList.class);
        // z is true only for a non-null list with at least one related item. An empty list skips
        // all enrichment.
        boolean z = (rssRelateNewsList == null || rssRelateNewsList.getRelateNewslist() == null || rssRelateNewsList.getRelateNewslist().size() <= 0) ? false : true;
        if (z && jSONObject.has("changeInfo")) {
            // Three id-keyed maps are filled from changeInfo: vexpr into hashMap, vexpr2 into
            // hashMap2 and subIdComments into hashMap3. The loop at the end then copies them onto
            // matching related items.
            Map hashMap = new HashMap();
            Map hashMap2 = new HashMap();
            JSONObject optJSONObject = jSONObject.optJSONObject("changeInfo");
            if (!(optJSONObject == null || !optJSONObject.has("commentList") || optJSONObject.optJSONArray("commentList") == null)) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("commentList");
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    if (optJSONObject2 != null) {
                        RssExpressionInfo rssExpressionInfo = new RssExpressionInfo();
                        // Unlike the special report parsers, qaType, order and background-only
                        // variants are not split here; both vexpr and vexpr2 read the same eight
                        // fields. An entry may land in one map, both or neither.
                        rssExpressionInfo.id = optJSONObject2.optString("id");
                        if (optJSONObject2.has("vexpr")) {
                            JSONObject optJSONObject3 = optJSONObject2.optJSONObject("vexpr");
                            if (optJSONObject3 != null) {
                                rssExpressionInfo.title = optJSONObject3.optString("title");
                                rssExpressionInfo.type = optJSONObject3.optString("type");
                                rssExpressionInfo.style = optJSONObject3.optString("style");
                                rssExpressionInfo.color = optJSONObject3.optString("color");
                                rssExpressionInfo.background = optJSONObject3.optString("background");
                                rssExpressionInfo.iconUrl = optJSONObject3.optString("iconUrl");
                                rssExpressionInfo.iconWidth = optJSONObject3.optInt("iconWidth");
                                rssExpressionInfo.iconHeight = optJSONObject3.optInt("iconHeight");
                                hashMap.put(rssExpressionInfo.id, rssExpressionInfo);
                            }
                        }
                        if (optJSONObject2.has("vexpr2")) {
                            RssExpressionInfo rssExpressionInfo2 = new RssExpressionInfo();
                            rssExpressionInfo2.id = optJSONObject2.optString("id");
                            JSONObject optJSONObject3 = optJSONObject2.optJSONObject("vexpr2");
                            if (optJSONObject3 != null) {
                                rssExpressionInfo2.title = optJSONObject3.optString("title");
                                rssExpressionInfo2.type = optJSONObject3.optString("type");
                                rssExpressionInfo2.style = optJSONObject3.optString("style");
                                rssExpressionInfo2.color = optJSONObject3.optString("color");
                                rssExpressionInfo2.background = optJSONObject3.optString("background");
                                rssExpressionInfo2.iconUrl = optJSONObject3.optString("iconUrl");
                                rssExpressionInfo2.iconWidth = optJSONObject3.optInt("iconWidth");
                                rssExpressionInfo2.iconHeight = optJSONObject3.optInt("iconHeight");
                                hashMap2.put(rssExpressionInfo2.id, rssExpressionInfo2);
                            }
                        }
                    }
                }
            }
            Map hashMap3 = new HashMap();
            // getJSONArray throws when subIdComments is present but not an array. Entries that are
            // not objects are skipped.
            if (!(optJSONObject == null || !optJSONObject.has("subIdComments"))) {
                JSONArray jSONArray = optJSONObject.getJSONArray("subIdComments");
                if (jSONArray != null) {
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        // Reusing optJSONObject is harmless, since changeInfo is not read again
                        // after this point.
                        optJSONObject = jSONArray.optJSONObject(i2);
                        if (optJSONObject != null) {
                            hashMap3.put(optJSONObject.optString("id"), optJSONObject.optString("comments"));
                        }
                    }
                }
            }
            // Example: a commentList entry {"id":"a","vexpr":{"title":"t"}} and a subIdComments
            // entry {"id":"a","comments":"5"} give item "a" an expression titled "t" and a note
            // count "5". Item "b" is left unchanged.
            for (RelateNewsItem relateNewsItem : rssRelateNewsList.getRelateNewslist()) {
                String id = relateNewsItem.getId();
                if (hashMap.containsKey(id)) {
                    relateNewsItem.setRssExpressionInfo((RssExpressionInfo) hashMap.get(id));
                }
                if (hashMap2.containsKey(id)) {
                    relateNewsItem.setRssExpressionInfo2((RssExpressionInfo) hashMap2.get(id));
                }
                if (hashMap3.containsKey(id)) {
                    relateNewsItem.setNotecount((String) hashMap3.get(id));
                }
            }
        }
        return rssRelateNewsList;
    }

    public static RssSubItem parseRssSubItem(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        // Null unless ret is exactly "0".
        if (!jSONObject.has("ret") || !jSONObject.getString("ret").equals("0")) {
            return null;
        }
        return JSON.parseObject(json, RssSubItem.class);
    }

    public static CheckSubscribe parseCheckSubscribe(String json) throws Exception {
        return JSON.parseObject(json, CheckSubscribe.class);
    }

    public static FavorItemsByLoadMore parseFavorItemsByLoadMore(String json) throws Exception {
        return JSON.parseObject(json, FavorItemsByLoadMore.class);
    }

    public static FavorItemsByRefresh parseFavorItemsByRefresh(String json) throws Exception {
        return JSON.parseObject(json, FavorItemsByRefresh.class);
    }

    public static FeedbackInfo parseFeedbackInfo(String json) throws Exception {
        return JSON.parseObject(json, FeedbackInfo.class);
    }

    public static SyncFavorResult parseSyncFavorResult(String json) throws Exception {
        // There are three outcomes. Ret "0" binds the full result, another ret gives a bare object
        // carrying just that ret, and no ret returns an empty object rather than null.
        SyncFavorResult syncFavorResult = new SyncFavorResult();
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("ret")) {
            String ret = jSONObject.getString("ret");
            if (ret.equals("0")) {
                syncFavorResult = JSON.parseObject(json, SyncFavorResult.class);
            } else {
                syncFavorResult.setRet(ret);
            }
        }
        return syncFavorResult;
    }

    public static UserInfoFromServerJsonFormat parseUserInfoFromServer(String json) throws Exception {
        return JSON.parseObject(json, UserInfoFromServerJsonFormat.class);
    }

    public static TabData parseTabData(String json) throws Exception {
        return JSON.parseObject(json, TabData.class);
    }

    public static RdmUpdateInfo parseRdmUpdateInfo(String json) throws Exception {
        return JSON.parseObject(json, RdmUpdateInfo.class);
    }

    /**
     * Fills the item field by field. "data" is read as text and parsed again, which works whether
     * it arrives as a nested object or as a string holding JSON. A missing "data" yields "" and
     * the JSONObject constructor then throws.
     */
    public static RoseLiveCommentItem parseRoseLiveCommentItem(String json) throws Exception {
        RoseLiveCommentItem roseLiveCommentItem = new RoseLiveCommentItem();
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("ret")) {
            roseLiveCommentItem.setRet(jSONObject.getString("ret"));
        }
        jSONObject = new JSONObject(jSONObject.optString("data"));
        if (jSONObject.has("title")) {
            roseLiveCommentItem.setTitle(jSONObject.getString("title"));
        }
        if (jSONObject.has("thumbnails")) {
            roseLiveCommentItem.setThumbnails(jSONObject.getString("thumbnails"));
        }
        if (jSONObject.has("newsid")) {
            roseLiveCommentItem.setNewsid(jSONObject.getString("newsid"));
        }
        if (jSONObject.has("fare")) {
            roseLiveCommentItem.setFare(jSONObject.getString("fare"));
        }
        if (jSONObject.has("chlname")) {
            roseLiveCommentItem.setChlname(jSONObject.getString("chlname"));
        }
        if (jSONObject.has("icon")) {
            roseLiveCommentItem.setIcon(jSONObject.getString("icon"));
        }
        // An empty comment or the literal "[]" marks the item as not commented. Anything else must
        // parse as a JSON object, and its "score" must be an integer for getInt to succeed.
        String optString = jSONObject.optString("comment", "");
        if (StringUtils.isEmpty((CharSequence) optString) || "[]".equals(optString)) {
            roseLiveCommentItem.setCommented(false);
        } else {
            roseLiveCommentItem.setCommented(true);
            jSONObject = new JSONObject(optString);
            if (jSONObject.has("score")) {
                roseLiveCommentItem.setScore(jSONObject.getInt("score"));
            }
            if (jSONObject.has("content")) {
                roseLiveCommentItem.setContent(jSONObject.getString("content"));
            }
            if (jSONObject.has("insert_time")) {
                roseLiveCommentItem.setInsert_time(jSONObject.getString("insert_time"));
            }
        }
        return roseLiveCommentItem;
    }

    public static AppSkinData parseAppSkinData(String json) throws Exception {
        return JSON.parseObject(json, AppSkinData.class);
    }

    public static NewsListData parseNewsListData(String json) {
        return JSON.parseObject(json, NewsListData.class);
    }

    public static SearchListData parseSearchListData(String json) {
        return JSON.parseObject(json, SearchListData.class);
    }

    public static PhoneLoginResponse parsePhoneLoginResponse(String json) throws Exception {
        return JSON.parseObject(json, PhoneLoginResponse.class);
    }

    /**
     * "publish" is read from the top level. When "sina" is present, it must hold a "data" object,
     * or getJSONObject throws. Without "sina" only publish is set.
     */
    public static SinaResponse parseSinaResponse(String json) throws Exception {
        SinaResponse sinaResponse = new SinaResponse();
        JSONObject jSONObject = new JSONObject(json);
        sinaResponse.setPublish(JsonHelper.getString("publish", jSONObject));
        if (jSONObject.has("sina")) {
            jSONObject = jSONObject.getJSONObject("sina");
            sinaResponse.setRet(JsonHelper.getString("ret", jSONObject));
            sinaResponse.setRetmsg(JsonHelper.getString("retmsg", jSONObject));
            jSONObject = jSONObject.getJSONObject("data");
            sinaResponse.setAccess_token(JsonHelper.getString("access_token", jSONObject));
            sinaResponse.setRefresh_token(JsonHelper.getString("refresh_token", jSONObject));
        }
        return sinaResponse;
    }

    public static VerifyCodeResponse parseVerifyCodeResponse(String json) throws Exception {
        return JSON.parseObject(json, VerifyCodeResponse.class);
    }

    public static WeiXinUserInfo parseWeiXinUserInfo(String json) {
        return JSON.parseObject(json, WeiXinUserInfo.class);
    }

    public static SinaShortenApiModel parseSinaShortenApiModel(String json) {
        return JSON.parseObject(json, SinaShortenApiModel.class);
    }

    /**
     * Returns null for empty text and for malformed JSON, because only JSONException is caught.
     * optInt treats a missing ret as 0, so a response without ret but with shortUrl counts as
     * success.
     */
    public static ShareLink parseShareShortUrl(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(json);
            int optInt = jSONObject.optInt("ret");
            if (optInt == 0) {
                return new ShareLink(jSONObject.optString("shortUrl"), optInt, null);
            }
            // A non-zero ret gives an empty URL and keeps the code and server message, for example
            // ret 2 with msg "m".
            return new ShareLink("", optInt, jSONObject.optString("msg"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The static return type is Object, so callers must cast to SearchHotWords.
     */
    public static Object parseSearchHotWords(String json) {
        return JSON.parseObject(json, SearchHotWords.class);
    }

    /**
     * Returns the input unchanged, with no parsing and no check.
     */
    public static String passThroughText(String json) throws Exception {
        return json;
    }

    /**
     * Indexes the bound recommends by id, skipping null entries and empty ids; a later duplicate
     * id replaces an earlier one. The JSONObject is only null-checked and not read. An all-skipped
     * list still sets an empty map.
     */
    private static void attachRecommendMap(JSONObject jSONObject, SpecialReport specialReport) throws Exception {
        if (jSONObject != null && specialReport != null && specialReport.changeInfo != null && specialReport.changeInfo.recommends != null) {
            HashMap<String, RssRecommend> hashMap = new HashMap<>();
            for (RssRecommend rssRecommend : specialReport.changeInfo.recommends) {
                if (!(rssRecommend == null || TextUtils.isEmpty(rssRecommend.id))) {
                    hashMap.put(rssRecommend.id, rssRecommend);
                }
            }
            specialReport.setRssRecommendMap(hashMap);
        }
    }

    // Validation hook; currently accepts every input.
    private static boolean checkParsable(String json, Class cls) {
        return true;
    }

    /**
     * Same binding as parseBaseRet.
     */
    public static BaseRet parseBaseRetFallback(String json) throws Exception {
        return JSON.parseObject(json, BaseRet.class);
    }

    /**
     * Same binding as parseSimpleRet, but declares no checked exception.
     */
    public static SimpleRet parseSimpleRetFallback(String json) {
        return JSON.parseObject(json, SimpleRet.class);
    }

    /**
     * Same flow as parseSpecialReport but stricter. getJSONArray throws when commentList is not an
     * array, and getJSONObject throws when vexpr is not an object. background is not read here.
     */
    public static SpecialReport parseSpecialReportWithChanges(String json) throws Exception {
        SpecialReport specialReport = JSON.parseObject(json, SpecialReport.class);
        JSONObject jSONObject = new JSONObject(json);
        if (jSONObject.has("changeInfo")) {
            JSONObject optJSONObject = jSONObject.optJSONObject("changeInfo");
            if (optJSONObject != null && optJSONObject.has("commentList")) {
                JSONArray jSONArray = optJSONObject.getJSONArray("commentList");
                if (jSONArray != null) {
                    HashMap<String, RssExpressionInfo> hashMap = new HashMap<>();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject optJSONObject2 = jSONArray.optJSONObject(i);
                        if (optJSONObject2 != null) {
                            RssExpressionInfo rssExpressionInfo = new RssExpressionInfo();
                            rssExpressionInfo.id = optJSONObject2.optString("id");
                            if (optJSONObject2.has("vexpr")) {
                                JSONObject jSONObject2 = optJSONObject2.getJSONObject("vexpr");
                                if (jSONObject2 != null) {
                                    rssExpressionInfo.title = jSONObject2.optString("title");
                                    rssExpressionInfo.type = jSONObject2.optString("type");
                                    rssExpressionInfo.style = jSONObject2.optString("style");
                                    rssExpressionInfo.color = jSONObject2.optString("color");
                                    rssExpressionInfo.qaType = jSONObject2.optString("qaType");
                                    rssExpressionInfo.order = jSONObject2.optString("order");
                                    rssExpressionInfo.iconUrl = jSONObject2.optString("iconUrl");
                                    rssExpressionInfo.iconWidth = jSONObject2.optInt("iconWidth");
                                    rssExpressionInfo.iconHeight = jSONObject2.optInt("iconHeight");
                                    hashMap.put(rssExpressionInfo.id, rssExpressionInfo);
                                }
                            }
                        }
                    }
                    // Runs whenever commentList was present, so an empty array sets an empty map
                    // on the report.
                    specialReport.setRssExpressionInfos(hashMap);
                }
            }
            attachRecommendMap(optJSONObject, specialReport);
        }
        return specialReport;
    }

    /**
     * Binds the list, then adds two fields from the raw JSON. expr_info is read as text, so a
     * nested object or a JSON string both bind to Vexpr, while share_info must be an object for
     * getJSONObject to succeed.
     */
    public static VexprList parseVexprListWithShare(String json) throws Exception {
        JSONObject jSONObject = new JSONObject(json);
        VexprList vexprList = JSON.parseObject(json, VexprList.class);
        if (jSONObject.has("expr_info")) {
            new Vexpr();
            vexprList.setVexpr(JSON.parseObject(jSONObject.getString("expr_info"), Vexpr.class));
        }
        if (jSONObject.has("share_info")) {
            JSONObject jSONObject2 = jSONObject.getJSONObject("share_info");
            if (jSONObject2.has("share_text")) {
                vexprList.share_text = jSONObject2.getString("share_text");
            }
        }
        return vexprList;
    }

    /**
     * Returns Object, so callers cast the SearchResultNewData result themselves.
     */
    public static Object parseSearchResultNewData(String json) throws Exception {
        return JSON.parseObject(json, SearchResultNewData.class);
    }

    /**
     * Returns the input unchanged, like passThroughText.
     */
    public static String passThroughPlainText(String json) throws Exception {
        return json;
    }

    /**
     * Same binding as parseSimpleRet, declared without checked exceptions.
     */
    public static SimpleRet parseSimpleRetLenient(String json) {
        return JSON.parseObject(json, SimpleRet.class);
    }

    /**
     * Same binding as parseSearchResultNewData.
     */
    public static Object parseSearchResultLenient(String json) throws Exception {
        return JSON.parseObject(json, SearchResultNewData.class);
    }

    /**
     * Same BaseRet binding, returned as Object.
     */
    public static Object parseBaseRetLenient(String json) throws Exception {
        return JSON.parseObject(json, BaseRet.class);
    }

    /**
     * Binds GuestUserInfo and returns it as Object, so callers must cast.
     */
    public static Object parseGuestUserInfo(String json) {
        return JSON.parseObject(json, GuestUserInfo.class);
    }
}
