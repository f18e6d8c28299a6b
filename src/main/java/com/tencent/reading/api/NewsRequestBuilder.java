/*
 * Builds the signed HTTP requests that the news client sends to its content, comment, feed, video,
 * share and report endpoints, and hands one shared builder instance to callers. Each public
 * builder creates a FormRequest, or a MultipartUploadRequest for audio. It then sets gzip, auth,
 * method, tag and a URL made from an ApiConfig host plus an endpoint name, and fills URL or body
 * parameters from its arguments and from stored preferences. Several feed builders end by calling
 * inherited helpers such as addChannelSession, addCommonParams and addVideoMenuVersion, in a fixed
 * order. Some builders also change shared state while they run: they clear the first-install flag,
 * reset the stored login source, advance a pull-down counter, clear a video collection flag and
 * take the channel's refresh tag, so building the same request twice can send different values.
 * The Default variants only forward to a fuller builder with fixed extra arguments.
 */
package com.tencent.reading.api;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kkvideo.detail.controls.MobileNetPlayHelper;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationResponseParser;
import com.tencent.reading.kkvideo.detail.small.compiation.model.VideoCompiationRequest;
import com.tencent.reading.kkvideo.utils.KkVideoRequestFactory;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.report.server.ReportInfoBuilder;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.ChannelSessionManager;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.rss.util.DebugConfigHelper;
import com.tencent.reading.rss.util.DebugBucketConfigs;
import com.tencent.reading.rss.util.DebugSecurityUtils;
import com.tencent.reading.shareprefrence.BootPrefs;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.RecommendRefreshPrefs;
import com.tencent.reading.shareprefrence.SubChannelPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.MultipartUploadRequest;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.util.NetworkChecker2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.location.LocationCache;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request factory for the news API. It adds builders on top of NewsApiRequests and overrides its
 * buildDelComment, so buildCommentCTypeRequest goes through this class's version of the delete
 * request.
 */
public class NewsRequestBuilder extends NewsApiRequests {

    /**
     * Holder-class singleton. The JVM initialises SingletonHolder on the first getInstance call
     * only, so INSTANCE is created lazily and exactly once, even when several threads call
     * getInstance at the same time.
     */
    private static class SingletonHolder {
        static final NewsRequestBuilder INSTANCE = new NewsRequestBuilder();
    }

    public static NewsRequestBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Attaches the refresh extra parameters stored for a channel. The value returned by
     * ChannelRefreshHelper.removeTag is added as refreshExtraParams only when it is non-empty, and
     * a null request returns before that call is made.
     */
    private void addRefreshExtraParams(SignedRequest request, String chlid) {
        if (request == null) {
            return;
        }
        String refreshExtraParams = ChannelRefreshHelper.getInstance().removeTag(chlid);
        if (!TextUtils.isEmpty(refreshExtraParams)) {
            request.addUrlParams("refreshExtraParams", refreshExtraParams);
        }
    }

    /**
     * Reports whether a package is installed by asking PackageManager for its info with no flags.
     * A missing package throws NameNotFoundException, which becomes false, and a null
     * PackageManager also gives false.
     */
    private boolean isPackageInstalled(String pkgName, PackageManager pm) {
        if (pm == null) {
            return false;
        }
        try {
            pm.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shared builder for the getQQNewsRoseMsg endpoint, used by both Default wrappers below. A
     * fetchType of 1 picks the new-message tag and any other value picks the plain live-message
     * tag, so the response handler can tell the two calls apart.
     */
    private SignedRequest buildRoseLiveMsgRequest(String chlid, String articleId, String roseId, String topid, String lastid, int fetchType) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = fetchType == 1 ? HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG : HttpTag.QQNEWS_ROSE_LIVE_MSG;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getQQNewsRoseMsg");
        req.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        req.addUrlParams("article_id", StringUtils2.nullToEmpty(articleId));
        req.addUrlParams("rose_id", StringUtils2.nullToEmpty(roseId));
        // An empty or null topid or lastid is sent as "0" instead of being left out. For example,
        // topid null with lastid "37" is sent as topid=0 and lastid=37.
        if (StringUtils2.isEmpty(topid)) {
            topid = "0";
        }
        if (StringUtils2.isEmpty(lastid)) {
            lastid = "0";
        }
        req.addUrlParams("topid", StringUtils2.nullToEmpty(topid));
        req.addUrlParams("lastid", StringUtils2.nullToEmpty(lastid));
        return req;
    }

    /**
     * Supplies the channel-list version read from ConfigPrefs. buildMySubNewsListRequest replaces
     * a null or empty result with "0".
     */
    private String getVersion() {
        return ConfigPrefs.getRssChannelVersion();
    }

    /**
     * Supplies the focus-list version, which is sent as tag_version and also defaults to "0" when
     * empty.
     */
    private String getTagVersion() {
        return ConfigPrefs.getFocusListVersion();
    }

    /**
     * Supplies the Q&A version, which is sent as qa_version with the same default of "0".
     */
    private String getQaVersion() {
        return ConfigPrefs.getQaVersion();
    }

    /**
     * Static builder, so it can be called without the singleton. It is one of the few requests
     * sent without gzip and targets newsHost rather than apiHost. songId is passed through
     * unchecked.
     */
    public static SignedRequest buildMusicPlayUrlRequest(String songId) {
        FormRequest req = new FormRequest();
        req.gzip = false;
        req.sort = "POST";
        req.needAuth = true;
        req.setUrl(ApiConfig.newsHost + "getMusicPlayUrl");
        req.tag = HttpTag.GET_QQ_MUSIC_PLAY_URL;
        req.addUrlParams("song_id", songId);
        return req;
    }

    /**
     * 城市列表更多内容数据接口
     */
    public SignedRequest buildCityNewsMoreRequest(int direction, RssChangeInfo queryModel, int firstRefresh, String channelId, int page, boolean isFirstRefresh, String refreshFrom) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = false;
        req.sort = "POST";
        req.tag = HttpTag.CY_GET_CITY_NEWS_MORE;
        // resolveApiUrl picks the base for this endpoint name, and the name is then appended, so
        // the final URL is the resolved base followed by getSubNewsChlidInterest.
        req.setUrl(resolveApiUrl(ApiConfig.apiHost, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        req.addUrlParams("cachedCount", "" + page);
        // Location fields are added only when both the query model and its location info exist.
        // Otherwise the request carries no locType or locMore.
        if (queryModel != null && queryModel.getLocInfo() != null) {
            req.addUrlParams("locType", queryModel.getLocInfo().getLocType());
            req.addUrlParams("locMore", "" + queryModel.getLocInfo().getLocMore());
        }
        if (!StringUtils2.isEmpty(refreshFrom)) {
            req.addUrlParams("refresh_from", refreshFrom);
        }
        req.addUrlParams("page", "" + direction);
        req.addUrlParams("direction", String.valueOf(firstRefresh));
        req.addUrlParams("forward", String.valueOf(firstRefresh));
        req.addUrlParams("chlid", channelId);
        // last_time and lastRefreshTime are stored for each channel, so the server gets the
        // timestamps that belong to channelId, not to the last channel that was refreshed.
        req.addUrlParams("last_time", ConfigPrefs.getRecommendLastTime(channelId));
        req.addUrlParams("lastRefreshTime", RecommendRefreshPrefs.getLastRefreshTime(channelId));
        req.addUrlParams("manualRefresh", isFirstRefresh ? "1" : "0");
        // The channel session is added before addCommonParams, so the common parameters are the
        // last ones put on this request.
        addChannelSession(req, channelId);
        // add common params
        addCommonParams(req);
        return req;
    }

    /**
     * 获取弹幕列表
     */
    public SignedRequest buildBarrageListRequest(Item item, String replyId, String chlid) {
        // Precondition: item must be non-null and must have a video channel with a video and a
        // broadcast, because all of them are dereferenced before the progid check.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.DANMU_CALL;
        req.addUrlParams("format", "json");
        req.addUrlParams("comment_id", item.getCommentid());
        req.addUrlParams("reply_id", replyId);
        req.addUrlParams("article_id", item.getId());
        req.addUrlParams("chlid", chlid);
        // video_pid is sent only when the broadcast carries a non-empty programme id. Otherwise
        // the barrage list is requested by comment, reply and article alone.
        String progid = item.getVideo_channel().getVideo().getBroadCast().getProgid();
        if (!TextUtils.isEmpty(progid)) {
            req.addUrlParams("video_pid", progid);
        }
        req.setUrl(ApiConfig.apiHost + "getBarrageList");
        return req;
    }

    /**
     * 获取推荐阅读请求
     *
     * @param refPos       相关列表点击时item的位置信息
     * @param reqMoreTimes get more按钮点击的次数
     */
    public SignedRequest buildRelateNewsRequest(final Item item, String chlid, String refPos, String inInterestCardPos, int reqMoreTimes) {

        // Every item-derived field is skipped when item is null, but req_more_times and amsSdkExt
        // are still sent, so the request stays well-formed without an item.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.RSS_RELATE_NEWS;
        req.setUrl(resolveApiUrl(ApiConfig.apiHost, "getSubNewsRelate") + "getSubNewsRelate");
        req.addUrlParams("chlid", chlid);
        if (item != null) {
            req.addUrlParams("id", item.getId());
            // cf_id uses the special ID, and falls back to the item id only when the special ID is
            // exactly "". For example, specialID "" with id "N9" sends cf_id=N9. A null specialID
            // is not equal to "" and is passed as null.
            req.addUrlParams("cf_id", "".equals(item.getSpecialID()) ? item.getId() : item.getSpecialID());
            req.addUrlParams("cf_chlid", item.getChlid());
            if (refPos != null) {
                req.addUrlParams("cf_pos", refPos);
            }
            if (inInterestCardPos != null) {
                req.addUrlParams("relateDataType", inInterestCardPos);
            }
            String[] tag = item.tag;
            // Tags are joined into one value by NetworkChecker2.joinServers and sent only when the
            // array is non-null and has at least one entry.
            if (null != tag && tag.length > 0) {
                req.addUrlParams("tags", NetworkChecker2.joinServers(tag));
            }
            req.addUrlParams("rowkey", item.getRowkey());

        }
        req.addUrlParams("req_more_times", String.valueOf(reqMoreTimes));
        req.addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());
        // add common params
        addCommonParams(req);
        addVideoMenuVersion(req);
        addKanKanInfo(req);
        return req;
    }

    /**
     * Reports a like or dislike for an item. A null item sends empty strings for id and
     * article_type, and every other argument is passed through as given.
     */
    public SignedRequest buildReportInterestRequest(Item item, String exposed, String chlid, String algoVersion, String seqNo, String vid, String sceneMode, String originalArticleId) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.REPORT_INTEREST;
        req.setUrl(resolveApiUrl(ApiConfig.newsHost, "reportInterest") + "reportInterest");
        req.addUrlParams("id", item != null ? item.getId() : "");
        req.addUrlParams("type", exposed);
        req.addUrlParams("alg_version", algoVersion);
        req.addUrlParams("seq_no", seqNo);
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("vid", vid);
        req.addUrlParams("scenemode", sceneMode);
        req.addUrlParams("originalArticleId", originalArticleId);
        req.addUrlParams("article_type", item != null ? item.getArticletype() : "");
        return req;
    }

    /**
     * 获取兴趣列表数据接口
     *
     * @param channelId 频道ID
     */
    public SignedRequest buildSubNewsInterestRequest(String channelId, int lastId, int from, String refreshFrom) {
        // Builds the first page of the interest feed, with page and forward fixed at "0". The
        // request is also marked for beacon reporting under the same host and endpoint name.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.RSS_INDEX_ANDITEMS;
        req.addUrlParams("format", "json");
        req.setUrl(resolveApiUrl(ApiConfig.apiHost, "getSubNewsInterest") + "getSubNewsInterest");
        req.isReportToBeacon = true;
        req.setReportToBeaconUrl(ApiConfig.apiHost, "getSubNewsInterest");
        if (!StringUtils2.isEmpty(refreshFrom)) {
            req.addUrlParams("refresh_from", refreshFrom);
        }
        // A from value of 0 means a normal refresh. Any other value is reported to the server as a
        // preload.
        req.addUrlParams("refreshType", from == 0 ? "normal" : "preload");
        req.addUrlParams("chlid", channelId);
        req.addUrlParams("last_time", ConfigPrefs.getRecommendLastTime(channelId));
        req.addUrlParams("lastRefreshTime", RecommendRefreshPrefs.getLastRefreshTime(channelId));
        req.addUrlParams("forward", "0");
        req.addUrlParams("page", "0");
        req.addUrlParams("cachedCount", "" + lastId);
        // One-shot new-install marker. It is sent only when the upgrade flag is set and the
        // first-request flag is still on, and the first-request flag is cleared at once, so later
        // feed requests (including buildRecommendRequest) never send isNewInstall again.
        if (VersionCodePrefs.isUpgradeFlagSet() && ConfigPrefs.isFirstListRequestNewInstall()) {
            ConfigPrefs.setFirstListRequestNewInstall(false);
            req.addUrlParams("isNewInstall", "1");
        }

        req.addUrlParams("lastPushTime", ConfigPrefs.getLastPushBoxTime() + "");
        req.addUrlParams("lastPushTurnOffTime", ConfigPrefs.getLastTurnOffPushTime() + "");
        // openPush reflects the push service's current notification permission at build time, as
        // "1" or "0".
        req.addUrlParams("openPush", AppManifest.getInstance().queryService(IPushService.class).isAllowNotify() ? "1" : "0");

        // Rule for logfrom: a logged-in user with a stored source other than "0" sends that
        // source, and the stored value is reset to "0" so it goes out once. A logged-in user whose
        // stored source is "0" sends "2". A guest always sends "0". For example, a stored "5" is
        // sent once, and the next request sends "2".
        String logfrom = AccountPrefs.getLoginFrom();
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            req.addUrlParams("uin", userInfo.getFormatUin());
            req.addUrlParams("luin", userInfo.getLuin());
            if (!TextUtils.equals(logfrom, "0")) {
                req.addUrlParams("logfrom", logfrom);
                AccountPrefs.setLoginFrom("0");
            } else {
                req.addUrlParams("logfrom", "2");
            }
        } else {
            req.addUrlParams("logfrom", "0");
        }

        // Channel session and refresh extras are added before the ad extras and the common
        // parameters. addRefreshExtraParams takes the channel's stored tag, so a second build of
        // this request may not carry it.
        addChannelSession(req, channelId);
        addRefreshExtraParams(req, channelId);
        req.addUrlParams("oldadcode", ConfigPrefs.getOldAdcode());
        // The ad report extra is built from lastId, the same number that is sent as cachedCount.
        req.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtra(lastId));
        // add tl PV params
        addTLReportParams(req);
        // add common params
        addCommonParams(req);
        addVideoMenuVersion(req);
        return req;
    }

    /**
     * 获取兴趣列表数据接口
     *
     * @param userAction 是否由用户操作触发
     */
    public SignedRequest buildRecommendRequest(String channelId, int direction, String last_id, String id_cid,
                                               int method, int cachedCount, String extraChlids, boolean userAction, int from,
                                               String refreshFrom, String lastPlayVideo, String lableType, String lableValue) {
        // Main recommend feed request. Identity, paging direction and push state go in the URL,
        // while install checks, paging cursor, timestamps and video info go in a separate body map
        // that is attached near the end.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.RSS_LIST_ITEMS_RECOMMEND;
        req.sort = "POST";
        req.setUrl(resolveApiUrl(ApiConfig.apiHost, "getSubNewsInterest") + "getSubNewsInterest");
        req.isReportToBeacon = true;
        req.setReportToBeaconUrl(ApiConfig.apiHost, "getSubNewsInterest");
        Map<String, String> bodyParams = new HashMap<>();

        // Two package names are checked on every build. Each adds a flag of "1" to the body only
        // when its package is installed, and nothing at all when it is absent.
        PackageManager pm = AppGlobals.getApplication().getBaseContext().getPackageManager();
        //查询是否安装QQ浏览器
        boolean qbInstall = isPackageInstalled("com.tencent.mtt", pm);
        if (qbInstall) {
            bodyParams.put("qbInstall", "1");
        }
        //查询是否安装now直播
        boolean nowInstall = isPackageInstalled("com.tencent.now", pm);
        if (nowInstall) {
            bodyParams.put("nowInstall", "1");
        }

        if (!StringUtils2.isEmpty(refreshFrom)) {
            bodyParams.put("refresh_from", refreshFrom);
        }
        // last_id and id_cid go into a HashMap, which accepts null values, so null arguments reach
        // the body as null instead of being dropped here.
        bodyParams.put("last_id", last_id);
        bodyParams.put("id_cid", id_cid);
        // The body's method field is fixed at "1", while the caller's method argument is sent as
        // page.
        bodyParams.put("method", "1");
        bodyParams.put("page", "" + method);
        bodyParams.put("cachedCount", "" + cachedCount);
        bodyParams.put("last_time", ConfigPrefs.getRecommendLastTime(channelId));
        bodyParams.put("lastRefreshTime", RecommendRefreshPrefs.getLastRefreshTime(channelId));
        // The label filter is sent only as a pair. Both type and value must be non-empty, or
        // neither is sent.
        if (!StringUtils2.isEmpty(lableType) && !StringUtils2.isEmpty(lableValue)) {
            bodyParams.put("lableType", lableType);
            bodyParams.put("lableValue", lableValue);
        }
        // 每日关注兴趣中添加kankaninfo字段
        if (TextUtils.equals(channelId, "daily_timeline")) {
            // If building the JSON throws, the stack trace is printed and the body simply has no
            // kankaninfo. The request itself is still built.
            try {
                JSONObject kankaninfoJsonObject = new JSONObject();
                kankaninfoJsonObject.put("realTimeVideoData", VideoHelper.buildVideoInfo());
                bodyParams.put("kankaninfo", kankaninfoJsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils2.isEmpty(extraChlids)) {
            bodyParams.put("int_chlid", extraChlids);
        }

        // Same one-shot new-install rule as the interest request, except the marker goes into the
        // body. The flag is shared, so only the first of these builders to run sends it.
        if (VersionCodePrefs.isUpgradeFlagSet() && ConfigPrefs.isFirstListRequestNewInstall()) {
            ConfigPrefs.setFirstListRequestNewInstall(false);
            bodyParams.put("isNewInstall", "1");
        }

        // uin and luin are URL parameters and are added only for a logged-in user. The separate
        // logfrom block below repeats the same login check.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo i = UserInfoManager.getInstance().getUserInfo();
            req.addUrlParams("uin", i.getFormatUin());
            req.addUrlParams("luin", i.getLuin());
        }

        // direction and forward both carry the raw direction argument, and direction 0 is treated
        // as a pull-down refresh by the push fields and the newPage counter below.
        req.addUrlParams("refreshType", from == 0 ? "normal" : "preload");
        req.addUrlParams("direction", String.valueOf(direction));
        req.addUrlParams("forward", String.valueOf(direction));
        req.addUrlParams("chlid", channelId);
        req.addUrlParams("viewsub_time", String.valueOf(SubChannelPrefs.getLastTime()));

        // Push timestamps and push permission are sent only when direction is 0, not when loading
        // more.
        if (direction == 0) {
            req.addUrlParams("lastPushTime", ConfigPrefs.getLastPushBoxTime() + "");
            req.addUrlParams("lastPushTurnOffTime", ConfigPrefs.getLastTurnOffPushTime() + "");
            req.addUrlParams("openPush", isPushAllowed() ? "1" : "0");
        }

        // Same logfrom rule as buildSubNewsInterestRequest: the stored source goes out once and is
        // then reset to "0". It shares that stored value with the other builders.
        String logfrom = AccountPrefs.getLoginFrom();
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            if (!TextUtils.equals(logfrom, "0")) {
                req.addUrlParams("logfrom", logfrom);
                AccountPrefs.setLoginFrom("0");
            } else {
                req.addUrlParams("logfrom", "2");
            }
        } else {
            req.addUrlParams("logfrom", "0");
        }

        if (!TextUtils.isEmpty(lastPlayVideo)) {
            req.addUrlParams("lastPlayVideo", lastPlayVideo);
        }

        //debug环境下打印参数
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.logDebug("UserInterest", "direction = " + direction + " userAction = " + userAction);
        }
        //下拉刷新且由用户操作触发时，传newPage参数给后台
        if (direction == 0 && userAction) {
            long pageIndex = AccountPrefs.getUserPullDownTimes();
            req.addUrlParams("newPage", String.valueOf(pageIndex));
            AccountPrefs.setUserPullDownTimes(pageIndex + 1);
        }
        req.addUrlParams("manualRefresh", userAction ? "1" : "0");
        // sessionid and chRefreshTimes come from ChannelSessionManager for this channel directly,
        // not through addChannelSession.
        req.addUrlParams("sessionid", ChannelSessionManager.loadSessionId(channelId));
        req.addUrlParams("chRefreshTimes", ChannelSessionManager.getCount(channelId));
        req.addUrlParams("adWXVersion", AppManifest.getInstance().queryService(ILoginProxyService.class).getWxVersion());
        req.addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());

        BootPrefs.getStickArticleNums();
        // doc_level is sent only after a user security level has been set through
        // DebugSecurityUtils.
        if (DebugSecurityUtils.isUserSecurityLevelSet()) {
            req.addUrlParams("doc_level", DebugSecurityUtils.getUserSecurityLevel());
        }
        addRefreshExtraParams(req, channelId);
        // The body map is attached only after all body entries are in place. The entries put in
        // above have no effect until this assignment.
        req.bodyParams = bodyParams;
        // PV统计参数
        addTLReportParams(req);
        //预请求判断
        preloadIfNeeded(req, channelId, direction);
        req.addUrlParams("oldadcode", ConfigPrefs.getOldAdcode());
        // add common params
        addCommonParams(req);
        addVideoMenuVersion(req);
        return req;
    }


    /**
     * 获取频道数据
     */
    public SignedRequest buildRssListItemsRequest(String channelId, int refreshType, boolean userAction) {
        // Plain channel item request with no channel session and no common parameters. The channel
        // id is sent under the key ids.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.RSS_LIST_ITEMS;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getSubNewsListItems");
        // refreshType 0 gives normal and any other value gives preload. uid is added only when a
        // non-empty UUID is stored.
        req.addUrlParams("refreshType", refreshType == 0 ? "normal" : "preload");
        req.addUrlParams("manualRefresh", userAction ? "1" : "0");
        String uuid = ConfigPrefs.getUuid();
        if (uuid != null && uuid.length() > 0) {
            req.addUrlParams("uid", uuid);
        }
        req.addUrlParams("ids", channelId);
        return req;
    }

    /**
     * 获取视频合集数据接口
     */
    public SignedRequest buildVideoCompilationRequest(String chlid, VideoCompiationRequest requestObject) {
        // Calls a proxy CGI. The target module and method are fixed URL parameters, and the whole
        // request object is sent as one JSON string. No tag is set on this request.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "KBfProxyCgi");
        req.addUrlParams("module", "trpc.tkdkb.kb_xsp_collection_svr.kb_xsp_collection_svr");
        req.addUrlParams("method", "GetXSPCollectionList");
        // The response is parsed with VideoCompiationResponseParser instead of the default parser.
        req.mJsonParser = new VideoCompiationResponseParser();
        VideoCompiationRequest.ClientInfo client_info = new VideoCompiationRequest.ClientInfo();
        client_info.clientKey = "android";
        client_info.clientValue = CommonParams.getInstance().getParam("appver");
        // Changes the caller's request object: its client_info is replaced with one holding the
        // app version before serialisation, so the JSON sent in req always includes client_info.
        requestObject.client_info = client_info;
        // fastjson serialises requestObject to JSON, and the result is logged with the refresh
        // type before it is attached as the req parameter.
        String requestValue = JSON.toJSONString(requestObject);
        LogUploader.logDebug("fetchVideoCompiation", "requestObject refreshType == " + requestObject.refreshType + " ;requestObject value = " + requestValue);
        req.addUrlParams("req", requestValue);
        addChannelSession(req, chlid);
        return req;
    }

    /**
     * 获取媒体小视频数据接口
     */
    public SignedRequest buildXspVideosRequest(String chlid, Item item, int page, int cachedCount) {
        // The whole build runs inside a try block. On any exception the error is logged and the
        // request built so far is returned. If the FormRequest constructor itself fails, the
        // result is null.
        FormRequest req = null;
        try {
            req = new FormRequest();
            req.gzip = true;
            req.needAuth = true;
            req.tag = HttpTag.GET_XSP_VIDEOS;
            req.setUrl(resolveApiUrl(ApiConfig.apiHost, "getXSPVideos") + "getXSPVideos");
            req.addUrlParams("chlid", chlid);
            req.addUrlParams("page", String.valueOf(page));
            // adcode comes from the last channel city known to the location manager, and is left
            // out when there is none.
            City city = ReadingLoactionManager.getInstance().getLastChannelCity();
            if (city != null) {
                req.addUrlParams("adcode", city.getAdCode());
            }
            req.addUrlParams("amsSdkExt", AmsAdJumpUtil.INSTANCE.getAmsDeviceInfoString());
            if (item != null) {
                // item没有时间戳，或者是广告条，则不传这几个参数
                if ("18".equals(PageTracker.previousPageId) && !"".equals(item.getTimestamp()) && !"0".equals(item.getTimestamp()) && !RadAdHelper.isVideoAd(item)) {
                    req.addUrlParams("videoType", String.valueOf(1));
                    req.addUrlParams("lastTime", item.getTimestamp());
                    req.addUrlParams("lastId", item.getId());
                }
                req.addUrlParams("picShowType", item.getPicShowType());
                req.addUrlParams("articletype", item.getArticletype());
                req.addUrlParams("reasonInfo", item.getReasonInfo());
                req.addUrlParams("id", item.getId());
                req.addUrlParams("alg_version", item.getAlg_version());
                req.addUrlParams("seq_no", item.getSeq_no());
                // vid is read only when both the video channel and its video exist, so items
                // without video still build a request.
                if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                    req.addUrlParams("vid", item.getVideo_channel().getVideo().vid);
                }

            }
            // The ad extra takes both cachedCount and page, unlike buildSubNewsInterestRequest,
            // which passes a single count.
            req.addUrlParams("adsExt", AmsAdJumpUtil.INSTANCE.buildFeedsReportExtraWithPage(cachedCount, page));

            // nc=1 is sent only in a debuggable build where the debug helper's RDM no-cache
            // setting equals 1.
            if (DeviceUtils2.isDebuggable() && 1 == DebugHelperService.PROXY.get().getRdmNoCache()) {
                req.addUrlParams("nc", "1");
            }
            //填充位置信息
            double[] locationArr = KkVideoRequestFactory.appendLocation(req);
            //kk视频扩展信息
            JSONObject kankaninfo = new JSONObject();
            try {
                //是否打开"是否收集数据"的弹窗
                if (NetStatusChecker.isConnected() && MobileNetPlayHelper.needPullLaterList()) {
                    kankaninfo.put("needCollect", Integer.valueOf(1));
                    MobileNetPlayHelper.setNeedPullLaterList(false);
                } else {
                    kankaninfo.put("needCollect", Integer.valueOf(0));
                }
                //性别
                kankaninfo.put("gender", Integer.valueOf(KkVideoRequestFactory.getGender()));
                //传递经度纬度信息
                if (locationArr != null) {
                    kankaninfo.put("latitude", locationArr[0]);
                    kankaninfo.put("longitude", locationArr[1]);
                }
                //debug环境下附加bucket信息
                if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                    kankaninfo.put("bucket", DebugBucketConfigs.getVideoBucketConfig2());
                }
                //曝光时长
                long videoTLRequestTime = ConfigPrefs.getConfigLong("request_timestamp_videoTL_last_display");
                if (videoTLRequestTime != 0) {
                    long time = (System.currentTimeMillis() - videoTLRequestTime) / 1000; // s
                    kankaninfo.put("lastExp", time);
                }
                kankaninfo.put("realTimeVideoData", VideoHelper.buildSmallVideoInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any body map the request already has is reused, so kankaninfo is added to existing
            // body entries instead of replacing them.
            Map<String, String> bodyParams = req.bodyParams;
            if (bodyParams == null) {
                bodyParams = new HashMap<String, String>();
            }
            bodyParams.put("kankaninfo", kankaninfo.toString());
            req.bodyParams = bodyParams;

            addVideoMenuVersion(req);
            // The method is set to POST at the end of the build rather than at the top. The
            // exception path can return a request with no method set.
            req.sort = "POST";
        } catch (Exception e) {
            LogUploader.logError("TencentNews", "getXSPVideos", e);
        }

        return req;
    }

    /**
     * 获取媒体小视频数据接口
     */
    public SignedRequest buildMediaCenterVideoRequest(String chlid, String mediaId, int from, int videoType) {
        // Uses the same getVideoNewsIndex endpoint as the "more" variant and only adds
        // media_openid. A videoType of -1 means omit it, which is what
        // buildMediaCenterVideoDefaultRequest passes.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.GET_MEDIA_CENTER_VIDEO;
        req.addUrlParams("format", "json");
        //请求的是和moreCenterVideo一样的接口
        req.setUrl(ApiConfig.apiHost + "getVideoNewsIndex");
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("media_openid", mediaId);
        req.addUrlParams("is_video", "1");
        if (videoType != -1) {
            req.addUrlParams("videoType", String.valueOf(videoType));
        }
        // The caller's from value is sent as chlidType.
        req.addUrlParams("chlidType", String.valueOf(from));
        addCommonParams(req);
        addVideoMenuVersion(req);
        return req;
    }

    /**
     * 获取更多媒体小视频数据接口
     */
    public SignedRequest buildMediaCenterVideoMoreRequest(String ids, String chlid, int from, int videoType, String lastTime, String lastIds) {
        // Later pages of a media center video list. "-1" (checked case-insensitively) in ids or
        // lastIds means omit that field, and an empty lastTime is also left out.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.GET_MEDIA_CENTER_VIDEO_MORE;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getVideoNewsIndex");
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("is_video", "1");
        if (videoType != -1) {
            req.addUrlParams("videoType", String.valueOf(videoType));
        }

        if (!TextUtils.isEmpty(lastTime)) {
            req.addUrlParams("lastTime", lastTime);
        }
        // A null ids or lastIds does not equal "-1", so it is added as null instead of being
        // skipped.
        if (!"-1".equalsIgnoreCase(ids)) {
            req.addUrlParams("ids", ids);
        }

        if (!"-1".equalsIgnoreCase(lastIds)) {
            req.addUrlParams("lastId", lastIds);
        }
        req.addUrlParams("chlidType", String.valueOf(from));
        addCommonParams(req);
        addVideoMenuVersion(req);
        return req;
    }

    /**
     * 获取"有人@你"列表数据
     */
    public SignedRequest buildAtCommentsRequest(String repliedId, String pubTime, int pageNum, String newFrom, String pid,
                                                String pushSystem) {

        // Page numbers above 1 use the load-more tag. reply_id and pub_time are always sent, as ""
        // when null, while newFrom, _pid and pushsystem are sent only when non-null.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = pageNum > 1 ? HttpTag.GET_ATCOMMENTS_MORE : HttpTag.GET_ATCOMMENTS;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getAtComments");
        if (repliedId != null) {
            req.addUrlParams("reply_id", repliedId);
        } else {
            req.addUrlParams("reply_id", "");
        }
        if (pubTime != null) {
            req.addUrlParams("pub_time", pubTime);
        } else {
            req.addUrlParams("pub_time", "");
        }
        if (newFrom != null) {
            req.addUrlParams("newFrom", newFrom);
        }
        if (pid != null) {
            req.addUrlParams("_pid", pid);
        }
        if (pushSystem != null) {
            req.addUrlParams("pushsystem", pushSystem);
        }
        // The cached location is attached only when it exists and reports itself available. The
        // same pattern appears in the other comment builders.
        LocationItem mLocationItem = LocationCache.getInstance().getLocation();
        if (mLocationItem != null && mLocationItem.isAvailable()) {
            req.addUrlParams("lng", String.valueOf(mLocationItem.getLongitude()));
            req.addUrlParams("lat", String.valueOf(mLocationItem.getLatitude()));
        }
        return req;
    }

    /**
     * 搜索更多视频
     */
    public SignedRequest buildSearchVideoRequest(String keyword, String localSeq, String qqrs, int pageIndex, String id,
                                                 String timeline, String queryId) {
        // Searches more videos without auth. Arguments are renamed on the way out: localSeq goes
        // into type and qqrs into secId.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = false;
        req.sort = "POST";
        req.tag = HttpTag.NEWS_SEARCH_MORE_VIDEO;
        req.setUrl(ApiConfig.apiHost + "searchVideo");
        req.addUrlParams("query", keyword);
        req.addUrlParams("type", localSeq);
        req.addUrlParams("secId", qqrs);
        req.addUrlParams("page", String.valueOf(pageIndex));
        req.addUrlParams("id", id);
        req.addUrlParams("timeline", timeline);
        req.addUrlParams("queryid", queryId);
        return req;
    }

    /**
     * 顶踩
     */
    public SignedRequest buildUpMarksRequest(String newsId, String ds, String type, String tid) {
        // Returns null instead of a request when newsId, ds or type is empty, so callers must
        // handle a null result. tid may be empty.
        if (StringUtils2.isEmpty(newsId) || StringUtils2.isEmpty(ds) || StringUtils2.isEmpty(type)) {
            return null;
        } else {
            FormRequest req = new FormRequest();
            req.gzip = true;
            req.needAuth = true;
            req.tag = HttpTag.UP_MARKS;
            req.sort = "POST";
            req.setUrl(ApiConfig.newsHost + "uMarks");
            // Arguments map to keys that differ from their names: ds goes into comment_id, type
            // into tid, and tid into textmd5.
            req.addUrlParams("id", newsId);
            req.addUrlParams("comment_id", ds);
            req.addUrlParams("tid", type);
            req.addUrlParams("textmd5", tid);
            return req;
        }
    }

    /**
     * 拉取直播消息
     */
    public SignedRequest buildWeBlogListDefaultRequest(String chlid, String coral_uin, String page_time,
                                                       String chl_from, String page_id) {

        // Forwards by position to buildRoseLiveMsgRequest with fetchType 0. chlid becomes chlid,
        // coral_uin becomes article_id, page_time becomes rose_id, chl_from becomes topid and
        // page_id becomes lastid, and the request goes to getQQNewsRoseMsg.
        return buildRoseLiveMsgRequest(chlid, coral_uin, page_time, chl_from, page_id, 0);
    }

    /**
     * 微博列表接口
     */
    public SignedRequest buildWeBlogListRequest(String chlid, String coral_uin, String page_time, String chl_from,
                                                String page_id, int chlidType) {
        // A non-empty page_time marks a later page. That selects the load-more tag and is the only
        // case where page_id is sent. page_time itself is sent in both cases.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        if (!TextUtils.isEmpty(page_time)) {
            req.tag = HttpTag.GET_MORE_WE_BLOG_LIST;
            req.addUrlParams("page_id", page_id);
        } else {
            req.tag = HttpTag.GET_WE_BLOG_LIST;

        }
        req.addUrlParams("format", "json");
        req.setUrl(ApiConfig.apiHost + "g/getUserWeiboTag");
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("coral_uin", coral_uin);
        req.addUrlParams("page_time", page_time);
        // chl_from is always the fixed value om_page, and the caller's chl_from argument is sent
        // under type instead.
        req.addUrlParams("chl_from", "om_page");
        req.addUrlParams("type", chl_from);
        req.addUrlParams("chlidType", String.valueOf(chlidType));
        // For a logged-in user, that user's own coral uid and uin are added from the guest info,
        // as "" when guest info is null. Guests send neither field.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            GuestInfo guestInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
            String myCoralUid;
            String myCoralUin;
            if (guestInfo != null) {
                myCoralUid = guestInfo.getCoral_uid();
                myCoralUin = guestInfo.getUin();
            } else {
                myCoralUid = "";
                myCoralUin = "";
            }
            req.addUrlParams("my_coral_uid", myCoralUid);
            req.addUrlParams("my_coral_uin", myCoralUin);
        }
        addCommonParams(req);
        addVideoMenuVersion(req);
        return req;
    }

    /**
     * 拉取评论回复列表接口
     */
    public SignedRequest buildRoseReplyCommentsRequest(String articleId, String commentId, String origId,
                                                       String roseId, String replyId, String msgId, int pageNum) {
        // Reply comments page. Page numbers above 1 use the load-more tag. Null ids become "", an
        // empty reply_id becomes "0", and comment_id is passed through without a default.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = pageNum > 1 ? HttpTag.QQNEWS_COMMENT_GET_MORE : HttpTag.QQNEWS_COMMENT;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getQQNewsRoseReplyComments");
        if (articleId != null) {
            req.addUrlParams("article_id", articleId);
        } else {
            req.addUrlParams("article_id", "");
        }
        req.addUrlParams("comment_id", commentId);
        req.addUrlParams("page", "" + pageNum);
        if (!StringUtils2.isEmpty(replyId)) {
            req.addUrlParams("reply_id", replyId);
        } else {
            req.addUrlParams("reply_id", "0");
        }
        if (origId != null) {
            req.addUrlParams("orig_id", origId);
        } else {
            req.addUrlParams("orig_id", "");
        }
        if (roseId != null) {
            req.addUrlParams("rose_id", roseId);
        } else {
            req.addUrlParams("rose_id", "");
        }
        if (msgId != null) {
            req.addUrlParams("msgid", msgId);
        } else {
            req.addUrlParams("msgid", "");
        }
        return req;
    }

    /**
     * 获取评论列表
     *
     * @param newsId    新闻id
     * @param commentId 本条评论id
     * @param chlid     新闻所在频道id
     * @param pageNum   当前页码
     * @return 请求已经拼好参数的SignedRequest
     */
    public SignedRequest buildQqNewsCommentRequest(String newsId, String commentId,
                                                   String chlid, String url, String repliedId, String pubTime, int pageNum, String getType,
                                                   int bySeek, boolean getOrig, String sortType, String coralScore) {

        // Comment list request. Page numbers above 1 use the load-more tag. The URL base comes
        // from resolveApiUrl for getQQNewsComment.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = pageNum > 1 ? HttpTag.QQNEWS_COMMENT_GET_MORE : HttpTag.QQNEWS_COMMENT;
        req.sort = "POST";
        req.setUrl(resolveApiUrl(ApiConfig.apiHost, "getQQNewsComment") + "getQQNewsComment");
        // byaid is sent only together with a real article id. A null newsId sends an empty
        // article_id and no byaid.
        if (newsId != null) {
            req.addUrlParams("article_id", newsId);
            req.addUrlParams("byaid", String.valueOf(bySeek));
        } else {
            req.addUrlParams("article_id", "");
        }
        req.addUrlParams("comment_id", commentId);
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("url", url);
        req.addUrlParams("page", "" + pageNum);
        if (repliedId != null) {
            req.addUrlParams("reply_id", repliedId);
        } else {
            req.addUrlParams("reply_id", "");
        }
        if (pubTime != null) {
            req.addUrlParams("pub_time", pubTime);
        } else {
            req.addUrlParams("pub_time", "");
        }
        req.addUrlParams("c_type", getType);
        // sortType and coral_score are optional and are left out when null. reply_id and pub_time
        // are always sent, defaulting to "".
        if (sortType != null) {
            req.addUrlParams("sortType", sortType);
        }
        if (coralScore != null) {
            req.addUrlParams("coral_score", coralScore);
        }
        LocationItem mLocationItem = LocationCache.getInstance().getLocation();
        if (mLocationItem != null && mLocationItem.isAvailable()) {
            req.addUrlParams("lng", String.valueOf(mLocationItem.getLongitude()));
            req.addUrlParams("lat", String.valueOf(mLocationItem.getLatitude()));
        }
        // skip_ref=1 is added only when the configured API host contains the substring test.cnews.
        if (ApiConfig.apiHost.contains("test.cnews")) {
            req.addUrlParams("skip_ref", "1");

        }
        // getOrig adds showType=orig. Otherwise the server gets no showType.
        if (getOrig) {
            req.addUrlParams("showType", "orig");
        }
        return req;
    }

    /**
     * 拉取评论
     */
    public SignedRequest buildQqNewsCommentWithTipsRequest(String newsId, String commentId,
                                                           String chlid, String url, String repliedId, String pubTime, int pageNum, String getType,
                                                           int bySeek, boolean getOrig, String sortType, String coralScore, String tipstime) {


        // Builds the normal comment request and then appends tipstime. The base builder never
        // returns null, so calling addUrlParams on its result is always valid.
        SignedRequest req = buildQqNewsCommentRequest(newsId, commentId, chlid, url, repliedId, pubTime, pageNum, getType, bySeek, getOrig, sortType, coralScore);

        req.addUrlParams("tipstime", tipstime);
        return req;

    }

    /**
     * 删除评论
     *
     * @param replyId           删除的评论id
     * @param article_id        新闻id
     * @param selectedDelReason 删除原因
     */
    @Override
    public SignedRequest buildDelComment(String replyId, String comment_id, String article_id,
                                         String chlid, String cattr, String selectedDelReason, String self) {

        // Override of the base delete request. Every argument is sent, and a null becomes "" so
        // all seven keys are always present. selectedDelReason travels as delfrom and comment_id
        // as commentid.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.DEL_ONE_COMMENT;
        req.sort = "POST";
        req.setUrl(ApiConfig.newsHost + "delComment");
        if (replyId != null) {
            req.addUrlParams("reply_id", replyId);
        } else {
            req.addUrlParams("reply_id", "");
        }
        if (comment_id != null) {
            req.addUrlParams("commentid", comment_id);
        } else {
            req.addUrlParams("commentid", "");
        }
        if (article_id != null) {
            req.addUrlParams("article_id", article_id);
        } else {
            req.addUrlParams("article_id", "");
        }
        if (chlid != null) {
            req.addUrlParams("chlid", chlid);
        } else {
            req.addUrlParams("chlid", "");
        }
        if (cattr != null) {
            req.addUrlParams("cattr", cattr);
        } else {
            req.addUrlParams("cattr", "");
        }
        if (selectedDelReason != null) {
            req.addUrlParams("delfrom", selectedDelReason);
        } else {
            req.addUrlParams("delfrom", "");
        }
        if (self != null) {
            req.addUrlParams("self", self);
        } else {
            req.addUrlParams("self", "");
        }

        return req;
    }

    /**
     * 发布回复转发评论接口
     */
    public SignedRequest buildShareTransCommentRequest(String select_type, String shareType, String chlid,
                                                       String article_id, String url, String title, String summary, String comment_id, String rid,
                                                       String content, String content_qqweibo, String img, String vid, String oid,
                                                       String from, String specialID, String cattr, LocationItem location, String sequenceId,
                                                       String expid, String articletype) {
        // Share-with-comment request whose fields go in the POST body instead of the URL.
        // shareType must be non-null, since its length is read directly, and it is sent only when
        // non-empty.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.PUBLISH_TRANS_COMMENT_MULTI;
        req.setUrl(ApiConfig.newsHost + "shareQQNewsMulti");
        Map<String, String> bodyParams = new HashMap<String, String>();

        if (shareType.length() > 0) {
            bodyParams.put("shareType", shareType);
        }
        bodyParams.put("seq_str", sequenceId);
        bodyParams.put("aType", select_type);
        bodyParams.put("chlid", chlid);
        bodyParams.put("comment_id", comment_id);
        bodyParams.put("rid", rid);
        bodyParams.put("article_id", article_id);
        bodyParams.put("content", content);
        bodyParams.put("url", url);
        bodyParams.put("title", title);
        bodyParams.put("summary", summary);
        // openWeibo is yes only when the user is logged in and has micro-blog sharing turned on.
        // Otherwise it is no, guests included.
        bodyParams.put("openWeibo",
                UserInfoManager.getInstance().getUserInfo().isAvailable() && UserInfoManager.getInstance().getUserInfo().isOpenMBlog() ? "yes" : "no");
        bodyParams.put("type", "0");
        bodyParams.put("pid", "");
        bodyParams.put("img", img);
        bodyParams.put("vid", vid);
        bodyParams.put("content_qqweibo", content_qqweibo);

        if (cattr == null) {
            bodyParams.put("cattr", "");
        } else {
            bodyParams.put("cattr", cattr);
        }
        // 空间分享位置信息
        if (location.isAvailable()) {
            bodyParams.put("locationname", location.getLocationname());
            bodyParams.put("locationaddress", location.getAddress());
            bodyParams.put("lat", String.valueOf(location.getLatitude()));
            bodyParams.put("lng", String.valueOf(location.getLongitude()));
        }
        // 专辑分享
        if (specialID != null && specialID.trim().length() > 0) {
            bodyParams.put("specialID", specialID);
        }
        // 图文直播分享
        if (oid != null && oid.trim().length() > 0) {
            bodyParams.put("graphicLiveID", oid);
            bodyParams.put("graphicLiveChlid", from);
        }
        // 影响力相关
        String nullToEmpty = StringUtils2.nullToEmpty(articletype);
        bodyParams.put("article_type", nullToEmpty);
        bodyParams.put("expid", expid);
        req.bodyParams = bodyParams;
        return req;
    }

    /**
     * 图说分享
     */
    public SignedRequest buildSharePicRequest(String aType, String shareType, String chlid,
                                              String article_id, String url, String title, String summary, String comment_id, String rid,
                                              String content, String content_qqweibo, String img, String vid, String oid,
                                              String from, String specialID, String cattr, LocationItem location, String picture,
                                              String radio, String sequenceId, String sinaAccessToken) {
        // Picture share request sent in the POST body. A non-empty shareType is sent, and for the
        // one share type compared against below, an access token is sent as well.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.PUBLISH_QQNEWS_MULTI;
        req.setUrl(ApiConfig.newsHost + "shareQQNewsPic");
        Map<String, String> bodyParams = new HashMap<String, String>();

        if (shareType.length() > 0) {
            bodyParams.put("shareType", shareType);
            if ("sina".equals(shareType)) {
                bodyParams.put("sinaNews_accesstoken", sinaAccessToken);
            }
        }
        bodyParams.put("seq_str", sequenceId);
        bodyParams.put("aType", aType);
        bodyParams.put("chlid", chlid);
        bodyParams.put("comment_id", comment_id);
        // rid is sent only when non-empty, whereas buildShareTransCommentRequest always puts rid.
        if (!StringUtils2.isEmpty(rid)) {
            bodyParams.put("rid", rid);
        }
        bodyParams.put("article_id", article_id);
        bodyParams.put("content", content);
        bodyParams.put("url", url);
        bodyParams.put("title", title);
        bodyParams.put("summary", summary);
        bodyParams.put("openWeibo",
                UserInfoManager.getInstance().getUserInfo().isAvailable() && UserInfoManager.getInstance().getUserInfo().isOpenMBlog() ? "yes" : "no");
        bodyParams.put("type", "0");
        bodyParams.put("pid", "");
        bodyParams.put("img", img);
        bodyParams.put("vid", vid);
        bodyParams.put("content_qqweibo", content_qqweibo);
        // 专辑分享
        if (specialID != null && specialID.trim().length() > 0) {
            bodyParams.put("specialID", specialID);
        }
        // 图文直播分享
        if (oid != null && oid.trim().length() > 0) {
            bodyParams.put("graphicLiveID", oid);
            bodyParams.put("graphicLiveChlid", from);
        }
        if (cattr == null) {
            bodyParams.put("cattr", "");
        } else {
            bodyParams.put("cattr", cattr);
        }
        // 空间分享位置信息
        if (location != null && location.isAvailable()) {
            bodyParams.put("locationname", location.getLocationname());
            bodyParams.put("locationaddress", location.getAddress());
            bodyParams.put("lat", String.valueOf(location.getLatitude()));
            bodyParams.put("lng", String.valueOf(location.getLongitude()));
        }

        // picture and radio are optional body fields, sent only when non-empty.
        if (picture != null && picture.length() > 0) {
            bodyParams.put("picture", picture);
        }
        if (radio != null && radio.length() > 0) {
            bodyParams.put("radio", radio);
        }
        req.bodyParams = bodyParams;
        return req;
    }

    /**
     * 获取全文
     */
    public SignedRequest buildFullNewsRequest(String id, String newsfrom, String devid,
                                              String pushsystem, String otherinfo, String pid, HashMap<String, String> newsOuterInfo) {

        // Full-article request whose key identifiers are path segments instead of parameters. The
        // URL is the resolved getFullNews base, then the percent-encoded SDK version joined with
        // _areading_ and the version name, then devid, article id, wifi or gsm, and the minimum
        // screen side.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.FULL_HTML_CONTENT;
        req.sort = "POST";
        // For example, id A1 and devid D, with NetStatusChecker.isConnected true and a minimum
        // screen side of 1080, end in /D/A1/wifi/1080. When isConnected is false, gsm is used
        // instead of wifi.
        req.setUrl(new StringBuilder(200).append(resolveApiUrl(ApiConfig.h5Host,
                "getFullNews") + "getFullNews")
                        .append("/")
                        .append(PercentEncoder.encode(DeviceUtils2.getSdkVersion() + "_areading"
                                + "_" + DeviceIdentityUtil.getVersionName())).append("/").append(devid).append(
                                "/").append(id).append("/").append(
                                NetStatusChecker.isConnected() ? "wifi" : "gsm").append("/")
                        .append(DeviceUtils2.minScreenSide).toString());
        // Marked for beacon reporting under the h5 host, the same host the URL was built from.
        req.isReportToBeacon = true;
        req.setReportToBeaconUrl(ApiConfig.h5Host, "getFullNews");
        req.addUrlParams("newFrom", newsfrom);
        // Extra outer info is copied into URL parameters, skipping entries with an empty key or
        // value and any key equal to devid in any case, since devid already travels as a path
        // segment. A null map adds nothing.
        if (newsOuterInfo != null) {
            for (Map.Entry<String, String> entry : newsOuterInfo.entrySet()) {
                String k = entry.getKey();
                String d = entry.getValue();
                if (!TextUtils.isEmpty(k) && (!TextUtils.isEmpty(d)) && !"devid".equalsIgnoreCase(k)) {
                    req.addUrlParams(k, d);
                }
            }
        }
        // pushsystem, otherinfo and _pid are sent only when non-null.
        if (pushsystem != null) {
            req.addUrlParams("pushsystem", pushsystem);
        }
        if (otherinfo != null) {
            req.addUrlParams("otherinfo", otherinfo);
        }
        if (pid != null) {
            req.addUrlParams("_pid", pid);
        }
        return req;
    }

    /**
     * 获取评论
     *
     * @param newsId    新闻id
     * @param commentId 评论id
     * @param chlid     新闻所在频道id
     */
    public SignedRequest buildRoseCommentsRequest(String newsId, String commentId, String roseId,
                                                  String replyId, String chlid, boolean isLoadMore) {

        // A load-more call uses the more-comments tag. Only the first load adds showhot=1, so hot
        // comments are requested once, on the first page.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        if (isLoadMore) {
            req.tag = HttpTag.ROSE_COMMENTS_MORE;
        } else {
            req.tag = HttpTag.ROSE_COMMENTS;
            req.addUrlParams("showhot", "1");
        }
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getQQNewsRoseComments");
        // Every id goes through nullToEmpty, so all five keys are always present.
        req.addUrlParams("article_id", StringUtils2.nullToEmpty(newsId));
        req.addUrlParams("comment_id", StringUtils2.nullToEmpty(commentId));
        req.addUrlParams("rose_id", StringUtils2.nullToEmpty(roseId));
        req.addUrlParams("reply_id", StringUtils2.nullToEmpty(replyId));
        req.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        LocationItem mLocationItem = LocationCache.getInstance().getLocation();
        if (mLocationItem != null && mLocationItem.isAvailable()) {
            req.addUrlParams("lng", String.valueOf(mLocationItem.getLongitude()));
            req.addUrlParams("lat", String.valueOf(mLocationItem.getLatitude()));
        }
        return req;
    }

    public SignedRequest buildUserDetailRequest(String visitor_coral_uid, String visitor_coral_uin,
                                                String replyId, String pubTime, boolean isFirst) {
        // A user's home page. On the first load, reply_id and pub_time are sent empty whatever the
        // caller passes. Later loads send them as the paging cursor and use the load-more tag.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.sort = "POST";
        req.tag = isFirst ? HttpTag.GET_USER_DETAIL : HttpTag.GET_USER_DETAIL_MORE;
        req.needAuth = true;
        req.setUrl(ApiConfig.apiHost + "getUserHome");

        req.addUrlParams("coral_uid", visitor_coral_uid);
        req.addUrlParams("coral_uin", visitor_coral_uin);
        req.addUrlParams("reply_id", isFirst ? "" : replyId);
        req.addUrlParams("pub_time", isFirst ? "" : pubTime);
        return req;

    }

    /**
     * 订阅或取消订阅直播
     *
     * @param chlid     新闻频道ID
     * @param articleId 新闻ID
     */

    public SignedRequest buildOrderRoseRequest(String chlid, String articleId, String roseId, boolean isNeedDisOrderId) {

        // One builder covers both subscribe and unsubscribe: isNeedDisOrderId picks the
        // disorderRose endpoint instead of orderRose, and the parameters are the same for both.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.ORDER_ROSE;
        req.sort = "POST";
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("article_id", articleId);
        req.addUrlParams("rose_id", roseId);
        req.setUrl(ApiConfig.newsHost + (isNeedDisOrderId ? "disorderRose" : "orderRose"));
        return req;
    }

    /**
     * 上报感兴趣或者不感兴趣
     *
     * @param undo 撤销感兴趣或者不感兴趣
     */
    public SignedRequest buildReportInterestUndoRequest(String chlid, String id, String type, boolean undo, String block_chlid, String seq_no) {
        // Interest report with an undo switch: undo is sent as "1" or "0". seq_no is sent only
        // when non-empty, while block_chlid is always sent.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.REPORT_INTEREST;
        req.setUrl(resolveApiUrl(ApiConfig.newsHost, "reportInterest") + "reportInterest");
        req.addUrlParams("format", "json");
        req.addUrlParams("id", id);
        req.addUrlParams("type", type);
        req.addUrlParams("undo", undo ? "1" : "0");
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("block_chlid", block_chlid);
        if (!StringUtils2.isEmpty(seq_no)) {
            req.addUrlParams("seq_no", seq_no);
        }
        return req;
    }

    public SignedRequest buildLiveNewsListItemsRequest(String chlid, String ids, boolean mType, int refreshType) {

        // Live news items. The channel session is attached only when mType is true, and
        // refreshType 0 is normal while anything else is preload.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.RSS_LIST_ITEMS;
        req.setUrl(ApiConfig.apiHost + "getLiveNewsListItems");
        req.addUrlParams("ids", ids);
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("refreshType", refreshType == 0 ? "normal" : "preload");
        if (mType) {
            addChannelSession(req, chlid);
        }
        return req;
    }

    /**
     * 获取搜索媒体接口数据
     */
    public SignedRequest buildSearchMediaInfoRequest(String query, boolean isMultiQuery) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "searchMediaInfo");
        req.tag = HttpTag.SEARCH_MEDIA_INFO;
        // The query goes under multiquery or query, depending on isMultiQuery. Only one of the two
        // keys is ever sent.
        req.addUrlParams(isMultiQuery ? "multiquery" : "query", query);
        return req;
    }

    /**
     * discovery频道列表拉取
     *
     * @param isRefreshNews 是否是刷新列表
     */
    public SignedRequest buildDiscoveryChannelRequest(String chlid, boolean isRefreshNews, int direction, String last_id, int page,
                                                      int cachedCount, String topId, String topTime, String bottomId, String bottomTime,
                                                      int refreshType, boolean userAction, boolean isNews, String refreshFrom, Map<String, String> extraparams) {
        // Discovery channel feed. isNews picks getDiscoveryNews or getSubNewsChlidInterest as the
        // endpoint, each with its resolved base.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.sort = "POST";
        req.needAuth = true;
        req.setUrl(isNews ? resolveApiUrl(ApiConfig.apiHost, "getDiscoveryNews") + "getDiscoveryNews" :
                resolveApiUrl(ApiConfig.apiHost, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        // A refresh always sends forward=0 with the refresh tag. A load-more sends the caller's
        // direction as forward with the load-more tag. direction is also sent on its own in both
        // cases.
        if (isRefreshNews) {
            req.tag = HttpTag.CY_EXTEND_CHANNEL_REFRESH;
            req.addUrlParams("forward", "0");
        } else {
            req.tag = HttpTag.CY_EXTEND_CHANNEL_LOAD_MORE;
            req.addUrlParams("forward", String.valueOf(direction));
        }
        if (!StringUtils2.isEmpty(refreshFrom)) {
            req.addUrlParams("refresh_from", refreshFrom);
        }
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("last_id", last_id);
        // page is left out when negative, so callers can pass -1 to omit it.
        if (page >= 0) {
            req.addUrlParams("page", "" + page);
        }
        req.addUrlParams("direction", String.valueOf(direction));
        req.addUrlParams("last_time", ConfigPrefs.getRecommendLastTime(chlid));
        req.addUrlParams("lastRefreshTime", RecommendRefreshPrefs.getLastRefreshTime(chlid));
        req.addUrlParams("cachedCount", "" + cachedCount);
        req.addUrlParams("refreshType", refreshType == 0 ? "normal" : "preload");
        // uin and luin are added only for a logged-in user. top and bottom ids and times are
        // always sent, null included.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo i = UserInfoManager.getInstance().getUserInfo();
            req.addUrlParams("uin", i.getFormatUin());
            req.addUrlParams("luin", i.getLuin());
        }
        req.addUrlParams("top_id", topId);
        req.addUrlParams("top_time", topTime);
        req.addUrlParams("bottom_id", bottomId);
        req.addUrlParams("bottom_time", bottomTime);
        req.addUrlParams("manualRefresh", userAction ? "1" : "0");
        // Order of the final steps: channel session, common parameters, video menu version,
        // preloadIfNeeded with the channel and direction, and finally any caller-supplied extra
        // parameters.
        addChannelSession(req, chlid);
        // add common params
        addCommonParams(req);
        addVideoMenuVersion(req);
        //预请求判断
        preloadIfNeeded(req, chlid, direction);
        // Extra parameters are added last and only when the map is non-empty, so they are the last
        // entries written onto the request.
        if (!ListUtils.isEmpty(extraparams)) {
            req.addUrlParams(extraparams);
        }
        return req;
    }

    /**
     * 上报新加的感兴趣的词语
     */
    public SignedRequest buildReportNewInterestRequest(List<String> interestwords) {
        // Joins the words with commas and then removes the trailing comma. For example, ["a","b"]
        // gives "a,b" and an empty list gives "". The list must be non-null, since its size is
        // read directly.
        String words = "";
        for (int i = 0; i < interestwords.size(); i++) {
            words += (interestwords.get(i) + ",");
        }
        if (words.length() > 0) {
            words = words.substring(0, words.length() - 1);
        }
        FormRequest req = new FormRequest();
        // Sent without gzip to newsHost.
        req.gzip = false;
        req.sort = "POST";
        req.needAuth = true;
        req.setUrl(ApiConfig.newsHost + "reportNewInterest");
        req.tag = HttpTag.REPORT_NEWS_INTEREST;
        req.addUrlParams("interestwords", words);
        return req;
    }

    /**
     * Multi-share request that returns the concrete FormRequest type. Its body fields follow
     * buildShareTransCommentRequest, plus seq_no, alg_version, comment_vid and opinion. shareType
     * must be non-null, because its length is read directly.
     */
    public FormRequest buildShareQqNewsMultiRequest(String aType, String shareType, String chlid, String articleId,
                                                    String url, String title, String summary, String commentId, String content, String contentQqshare,
                                                    String img, String vid, String graphicLiveID, String graphicLiveChlid, String specialID, String cattr,
                                                    LocationItem loc, String commentVid, String seqStr, String expid, String alg_version, String seq_no,
                                                    String articleType, String opinion) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.PUBLISH_QQNEWS_MULTI;
        req.setUrl(ApiConfig.newsHost + "shareQQNewsMulti");
        Map<String, String> bodyParams = new HashMap<String, String>();
        if (shareType.length() > 0) {
            bodyParams.put("shareType", shareType);
        }
        bodyParams.put("seq_str", seqStr);
        bodyParams.put("aType", aType);
        bodyParams.put("chlid", chlid);
        bodyParams.put("comment_id", commentId);
        bodyParams.put("article_id", articleId);
        bodyParams.put("content", content);
        bodyParams.put("url", url);
        bodyParams.put("title", title);
        bodyParams.put("summary", summary);
        bodyParams.put("openWeibo",
                UserInfoManager.getInstance().getUserInfo().isAvailable() && UserInfoManager.getInstance().getUserInfo().isOpenMBlog() ? "yes" : "no");
        bodyParams.put("type", "0");
        bodyParams.put("pid", "");
        bodyParams.put("img", img);
        bodyParams.put("vid", vid);
        bodyParams.put("content_qqweibo", contentQqshare);
        bodyParams.put("seq_no", seq_no);
        bodyParams.put("alg_version", alg_version);

        // 专辑分享
        if (specialID != null && specialID.trim().length() > 0) {
            bodyParams.put("specialID", specialID);
        }
        // 图文直播分享
        if (graphicLiveID != null && graphicLiveID.trim().length() > 0) {
            bodyParams.put("graphicLiveID", graphicLiveID);
            bodyParams.put("graphicLiveChlid", graphicLiveChlid);
        }
        if (cattr == null) {
            bodyParams.put("cattr", "");
        } else {
            bodyParams.put("cattr", cattr);
        }
        // 空间分享位置信息
        if (loc != null && loc.isAvailable()) {
            bodyParams.put("locationname", loc.getLocationname());
            bodyParams.put("locationaddress", loc.getAddress());
            bodyParams.put("lat", String.valueOf(loc.getLatitude()));
            bodyParams.put("lng", String.valueOf(loc.getLongitude()));
        }
        // 评论播放器续播
        if (commentVid != null && commentVid.length() > 0) {
            bodyParams.put("comment_vid", commentVid);
        }
        String nullToEmpty = StringUtils2.nullToEmpty(articleType);
        bodyParams.put("article_type", nullToEmpty);
        bodyParams.put("expid", expid);
        // 参与信息
        if (opinion != null && opinion.length() > 0) {
            bodyParams.put("opinion", opinion);
        }
        req.bodyParams = bodyParams;
        return req;

    }

    /**
     * me订阅列表
     */
    public SignedRequest buildMySubNewsListRequest(int from) {
        // The user's subscription list. Each call is logged with the current time, and the UUID,
        // cover and three version values are read from preferences before the request is built.
        LogUploader.logInfo("subchannel", "getMySubNewsList is working: " + System.currentTimeMillis());
        String uuid = ConfigPrefs.getUuid();

        String cover = ConfigPrefs.getRssCoverParam();
        String version = getVersion();
        String tag_version = getTagVersion();
        String qa_version = getQaVersion();

        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.RSS_GROUPED_INDEX_ANDITEMS_MULTI;
        req.addUrlParams("format", "json");
        req.setUrl(ApiConfig.apiHost + "getMySubNewsList");
        req.addUrlParams("refreshType", from == 0 ? "normal" : "preload");
        if (uuid != null && uuid.length() > 0) {
            req.addUrlParams("uid", uuid);
        }
        // The two modes exclude each other. A stored cover parameter sends cover and coverstar.
        // Otherwise the media data service fills a four-slot array, and only if it returns true
        // are slots 0 to 3 sent as add, del, star and unstar, each only when non-null.
        if (cover != null && cover.length() > 0) {
            String coverStar = ConfigPrefs.getRssStarCoverParam();
            req.addUrlParams("cover", cover);
            req.addUrlParams("coverstar", coverStar);
        } else {
            String[] addDelParamsHolder = new String[4];
            boolean needAddDelParams = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getAddDelParams(addDelParamsHolder);
            if (needAddDelParams) {
                if (addDelParamsHolder[0] != null) {
                    req.addUrlParams("add", addDelParamsHolder[0]);
                }
                if (addDelParamsHolder[1] != null) {
                    req.addUrlParams("del", addDelParamsHolder[1]);
                }
                if (addDelParamsHolder[2] != null) {
                    req.addUrlParams("star", addDelParamsHolder[2]);
                }
                if (addDelParamsHolder[3] != null) {
                    req.addUrlParams("unstar", addDelParamsHolder[3]);
                }
            }
        }
        // Missing versions are sent as "0". For example, an empty tag version gives tag_version=0.
        if (version == null || version.length() == 0) {
            version = "0";
        }
        req.addUrlParams("version", version);

        if (tag_version == null || tag_version.length() == 0) {
            tag_version = "0";
        }
        req.addUrlParams("tag_version", tag_version);

        if (qa_version == null || qa_version.length() == 0) {
            qa_version = "0";
        }
        req.addUrlParams("qa_version", qa_version);


        return req;
    }

    public SignedRequest buildLiveNewsIndexAndItemsRequest(String chlid, int refreshType) {

        // Live news index and items for one channel, with the channel session attached. It has no
        // common parameters.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getLiveNewsIndexAndItems");
        req.tag = HttpTag.RSS_INDEX_ANDITEMS_OLD;
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("refreshType", refreshType == 0 ? "normal" : "preload");
        addChannelSession(req, chlid);
        return req;
    }

    /**
     * 城市列表刷新列表数据接口
     *
     * @param cachedCount 客户端本地保存的新闻数
     * @param channelId   频道id
     */
    public SignedRequest buildCityNewsIndexRequest(String channelId, int cachedCount, int refreshDirection, String refreshFrom) {
        // Refreshes the city channel without auth, with page and forward fixed at "0".
        // refreshDirection 0 is reported as normal and any other value as preload.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = false;
        req.sort = "POST";
        req.tag = HttpTag.CY_GET_CITY_NEWS_INDEX;
        req.setUrl(resolveApiUrl(ApiConfig.apiHost, "getSubNewsChlidInterest") + "getSubNewsChlidInterest");
        if (!StringUtils2.isEmpty(refreshFrom)) {
            req.addUrlParams("refresh_from", refreshFrom);
        }
        req.addUrlParams("refreshType", refreshDirection == 0 ? "normal" : "preload");
        req.addUrlParams("cachedCount", "" + cachedCount);
        req.addUrlParams("page", "0");
        req.addUrlParams("chlid", channelId);
        req.addUrlParams("forward", "0");
        req.addUrlParams("last_time", ConfigPrefs.getRecommendLastTime(channelId));
        req.addUrlParams("lastRefreshTime", RecommendRefreshPrefs.getLastRefreshTime(channelId));
        // The channel session is attached before the common parameters, in the same order as
        // buildCityNewsMoreRequest.
        addChannelSession(req, channelId);
        // add common params
        addCommonParams(req);
        return req;
    }

    public SignedRequest buildSubNewsIndexRequest(String chlid, String media_openid, int chlidType) {

        // Subscription index for a media account. chlidType is sent as a number string, followed
        // by the common parameters and the video menu version.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.RSS_INDEX_ANDITEMS_OLD;
        req.addUrlParams("format", "json");
        req.setUrl(ApiConfig.apiHost + "getSubNewsIndex");
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("media_openid", media_openid);
        req.addUrlParams("chlidType", String.valueOf(chlidType));
        // add common params
        addCommonParams(req);
        addVideoMenuVersion(req);
        return req;
    }

    /**
     * 上传音频
     */
    public SignedRequest buildUploadAudioRequest(String localImagePath, String onlineId, String chlid,
                                                 String timelen) {
        // Multipart audio upload to the CDN host's uploadPic endpoint, with uploadtype 3. The
        // request is returned in every case. Only a readable, non-empty file under the size limit
        // gets a payload.
        MultipartUploadRequest multipartRequest = new MultipartUploadRequest();
        multipartRequest.gzip = true;
        multipartRequest.needAuth = true;
        multipartRequest.sort = "MULTI_POST";
        multipartRequest.tag = HttpTag.UPLOAD_AUDIO;
        multipartRequest.setUrl(ApiConfig.cdnHost + "uploadPic");
        multipartRequest.addUrlParams("uploadtype", "3");
        multipartRequest.addUrlParams("timelen", timelen);
        File file = null;
        if (localImagePath != null) {
            file = new File(localImagePath);
            // 如果文件存不存在, 不处理,直接返回这个请求
            if (!file.exists() || !file.isFile() || file.length() >= 500 * 1024) {
                return multipartRequest;
            }
            byte[] data = FileUtil2.readAllBytes(file);
            // setAudio and localImagePath are set only when the file's bytes are non-null and
            // non-empty.
            if (null != data && data.length > 0) // 数据如果不为空,执行
            {
                multipartRequest.setAudio(data, onlineId, chlid);
                multipartRequest.localImagePath = localImagePath;
            }
        }
        return multipartRequest;
    }

    /**
     * 拉取直播新消息
     */
    public SignedRequest buildSubNewsDefaultRequest(String ids, String channelId, String from, String chlidType, String is_video) {

        // Forwards by position to buildRoseLiveMsgRequest with fetchType 1, so it gets the
        // new-message tag. ids becomes chlid, channelId becomes article_id, from becomes rose_id,
        // chlidType becomes topid and is_video becomes lastid.
        return buildRoseLiveMsgRequest(ids, channelId, from, chlidType, is_video, 1);
    }

    public SignedRequest buildVideoSizeRequest(String vid, String def, String pay, String speed,
                                               String clid, String hevclv) {
        // Video size lookup. needAuth is never set here, so it keeps the FormRequest default, and
        // all six arguments are passed through unchanged.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.sort = "POST";
        req.tag = HttpTag.GET_VIDEO_SIZE;
        req.setUrl(ApiConfig.apiHost + "getVideoSize");
        req.addUrlParams("vid", vid);
        req.addUrlParams("def", def);
        req.addUrlParams("pay", pay);
        req.addUrlParams("speed", speed);
        req.addUrlParams("clid", clid);
        req.addUrlParams("hevclv", hevclv);
        return req;
    }

    /**
     * 发送玫瑰
     *
     * @param replyId   回复的回复ID
     * @param articleId 新闻ID
     * @param commentId 评论ID
     */
    public SignedRequest buildSendRoseRequest(String replyId, String chlid, String articleId, String receiver, String commentId, String roseId, String msgId) {
        // Every id goes through nullToEmpty, so all seven keys are always present. receiver is
        // sent as receive_uin.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.QQNEWS_SEND_ROSE;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "sendRose");
        req.addUrlParams("reply_id", StringUtils2.nullToEmpty(replyId));
        req.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        req.addUrlParams("article_id", StringUtils2.nullToEmpty(articleId));
        req.addUrlParams("receive_uin", StringUtils2.nullToEmpty(receiver));
        req.addUrlParams("commentid", StringUtils2.nullToEmpty(commentId));
        req.addUrlParams("rose_id", StringUtils2.nullToEmpty(roseId));
        req.addUrlParams("msgid", StringUtils2.nullToEmpty(msgId));
        return req;
    }

    /**
     * 删除评论接口，附带评论类别
     *
     * @param type 删除评论的类别
     */
    public SignedRequest buildCommentCTypeRequest(String replyId, String commentId, String articleId, String chlid, String cattr,
                                                  String selectedDelReason, String self, String type) {

        // Delegates to this class's buildDelComment and adds c_type, with a null type sent as "".
        SignedRequest req = buildDelComment(replyId, commentId, articleId, chlid, cattr, selectedDelReason, self);
        req.addUrlParams("c_type", StringUtils2.nullToEmpty(type));
        return req;
    }

    /**
     * 获取直播内容接口
     */
    public SignedRequest buildLiveNewsContentRequest(String articleId, String fromItem) {

        // Live news content by article. click_from is sent only when fromItem is non-empty.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.GET_NORMAL_LIVE_COMMENT_STATUS;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getLiveNewsContent");
        req.addUrlParams("article_id", StringUtils2.nullToEmpty(articleId));
        if (!TextUtils.isEmpty(fromItem)) {
            req.addUrlParams("click_from", fromItem);
        }
        return req;

    }

    public SignedRequest buildSubNewsListItemsRequest(String ids, String chlid, int type) {

        // Channel items by id list. type is sent as chlidType, followed by the common parameters
        // and the video menu version.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.RSS_LIST_ITEMS;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getSubNewsListItems");
        req.addUrlParams("ids", ids);
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("chlidType", String.valueOf(type));
        //添加公共参数
        addCommonParams(req);
        addVideoMenuVersion(req);
        return req;

    }

    /**
     * A non-empty More argument is the paging cursor: it switches to the load-more tag and is sent
     * as last. Otherwise last is "". repliedId is sent as targetid.
     */
    public SignedRequest buildAtUpListRequest(String repliedId, String commentId, String More) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.GET_AT_UP_LIST;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getUpList");
        req.addUrlParams("targetid", repliedId);
        req.addUrlParams("reply_id", commentId);
        if (!StringUtils2.isEmpty(More)) {
            req.tag = HttpTag.GET_AT_UP_LIST_MORE;
            req.addUrlParams("last", More);
        } else {
            req.addUrlParams("last", "");
        }
        return req;
    }

    /**
     * 评论图片上传
     */
    public SignedRequest buildUploadPicRequest(String localImagePath, String onlineId, String chlid, String timelen) {

        // Builds the base upload request through buildUploadPic and then tags it with uploadtype
        // 1.
        SignedRequest request = buildUploadPic(localImagePath, onlineId, chlid);
        request.addUrlParams("uploadtype", "1");
        return request;
    }

    /**
     * 回复的回复列表
     *
     * @param artId     新闻id
     * @param commentId 原评论id
     * @param chlid     频道id
     */
    public SignedRequest buildQqNewsReplyListRequest(String rose_id, String tips_time, String artId, String commentId, String chlid) {

        // An empty tips_time marks the first page and is sent as "0". A non-empty value selects
        // the load-more tag. The other ids are sent as "" when empty.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        if (!StringUtils2.isEmpty(tips_time)) {
            req.tag = HttpTag.GET_QQNEWS_REPLY_COMMENT_LIST_MORE;
        } else {
            req.tag = HttpTag.GET_QQNEWS_REPLY_COMMENT_LIST;
            tips_time = "0";
        }
        req.addUrlParams("tipstime", tips_time);
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getQQNewsRoseReplyList");
        if (!StringUtils2.isEmpty(rose_id)) {
            req.addUrlParams("rose_id", rose_id);
        } else {
            req.addUrlParams("rose_id", "");
        }
        if (!StringUtils2.isEmpty(artId)) {
            req.addUrlParams("article_id", artId);
        } else {
            req.addUrlParams("article_id", "");
        }
        if (!StringUtils2.isEmpty(commentId)) {
            req.addUrlParams("comment_id", commentId);
        } else {
            req.addUrlParams("comment_id", "");
        }
        if (!StringUtils2.isEmpty(chlid)) {
            req.addUrlParams("chlid", chlid);
        } else {
            req.addUrlParams("chlid", "");
        }

        return req;
    }


    public SignedRequest buildFullNewsDefaultRequest(String id, String newsfrom, String devid,
                                                     String pushsystem, String otherinfo, String pid) {

        // Same as buildFullNewsRequest with no outer info, so only newFrom and the optional push,
        // other-info and pid fields are added.
        return buildFullNewsRequest(id, newsfrom, devid, pushsystem, otherinfo, pid, null);
    }

    /**
     * 评论点赞/点踩
     *
     * @param chlid  新闻所在频道id
     * @param newsid 新闻id
     */
    public SignedRequest buildSetExprRequest(String chlid, String newsid, String eid, String unset, String egid,
                                             String comment_id, String expindex) {

        // Comment vote request. Each null id becomes "", while expindex is sent as expid without a
        // default.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.SET_COMMENT_VOTE;
        req.sort = "POST";
        req.setUrl(ApiConfig.newsHost + "setExpr");
        if (chlid != null) {
            req.addUrlParams("chlid", chlid);
        } else {
            req.addUrlParams("chlid", "");
        }

        if (newsid != null) {
            req.addUrlParams("newsid", newsid);
        } else {
            req.addUrlParams("newsid", "");
        }

        if (eid != null) {
            req.addUrlParams("eid", eid);
        } else {
            req.addUrlParams("eid", "");
        }

        if (unset != null) {
            req.addUrlParams("unset", unset);
        } else {
            req.addUrlParams("unset", "");
        }

        if (egid != null) {
            req.addUrlParams("egid", egid);
        } else {
            req.addUrlParams("egid", "");
        }

        if (comment_id != null) {
            req.addUrlParams("comment_id", comment_id);
        } else {
            req.addUrlParams("comment_id", "");
        }
        req.addUrlParams("expid", expindex);
        return req;
    }

    /**
     * 上报感兴趣或者不感兴趣
     */
    public SignedRequest buildReportInterestArticleRequest(String id, String type, String chlid, String alg_version, String seq_no, String vid, String scenemode, String orgArticleId) {
        // Same reportInterest endpoint as the other interest builders, but every value, including
        // the original article id, comes from the arguments as given.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.REPORT_INTEREST;
        req.setUrl(resolveApiUrl(ApiConfig.newsHost, "reportInterest") + "reportInterest");
        req.addUrlParams("id", id);
        req.addUrlParams("type", type);
        req.addUrlParams("alg_version", alg_version);
        req.addUrlParams("seq_no", seq_no);
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("vid", vid);
        req.addUrlParams("scenemode", scenemode);
        req.addUrlParams("originalArticleId", orgArticleId);
        return req;
    }

    /**
     * Sends the caller's map as the URL parameters, without gzip. No tag is set.
     */
    public SignedRequest buildReportLiveOpRequest(Map<String, String> params) {
        FormRequest req = new FormRequest();
        req.gzip = false;
        req.sort = "POST";
        req.needAuth = true;
        req.setUrl(ApiConfig.newsHost + "g/reportLiveOp");
        req.addUrlParams(params);
        return req;
    }

    /**
     * 上报重复文章
     */
    public SignedRequest buildReportRepeatArticleRequest(String commentImgList, String uploadResInfo) {
        // Arguments are renamed on the way out: commentImgList is sent as ids and uploadResInfo as
        // chlid. No tag is set.
        FormRequest req = new FormRequest();
        req.gzip = false;
        req.sort = "POST";
        req.needAuth = true;
        req.setUrl(ApiConfig.newsHost + "reportRepeatArticle");
        req.addUrlParams("ids", commentImgList);
        req.addUrlParams("chlid", uploadResInfo);
        return req;
    }

    /**
     * 拉取频道数据
     */
    public SignedRequest buildSubNewsListItemsMediaRequest(String ids, String ext, int from) {

        // Media video items by id list. ext is sent as chlid and from as chlidType, and the
        // request reuses the media-center load-more tag.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.GET_MEDIA_CENTER_VIDEO_MORE;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getSubNewsListItems");
        req.addUrlParams("ids", ids);
        req.addUrlParams("chlid", ext);
        req.addUrlParams("is_video", "1");
        req.addUrlParams("chlidType", String.valueOf(from));
        //添加公共参数
        addCommonParams(req);
        addVideoMenuVersion(req);
        return req;
    }

    /**
     * 提交直播评论
     */
    public SignedRequest buildSubmitLiveCommentRequest(String eid, String caption, String imageInfos) {

        // Live comment submission. eid is sent as article_id, caption as content and imageInfos as
        // score, each with null turned into "".
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.POST_ROSE_LIVE_COMMENT;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "submitLiveComment");
        req.addUrlParams("article_id", StringUtils2.nullToEmpty(eid));
        req.addUrlParams("content", StringUtils2.nullToEmpty(caption));
        req.addUrlParams("score", StringUtils2.nullToEmpty(imageInfos));
        return req;
    }

    /**
     * 热门回复
     */
    public SignedRequest buildRoseHotPageRequest(String eid, String rid, String index, String chlid) {
        // Hot replies page. index is sent as hot_ids, and the cached location is attached when
        // available.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.GET_ROSE_HOT_PAGE;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getQQNewsRoseHotPage");
        req.addUrlParams("article_id", StringUtils2.nullToEmpty(eid));
        req.addUrlParams("rose_id", StringUtils2.nullToEmpty(rid));
        req.addUrlParams("hot_ids", StringUtils2.nullToEmpty(index));
        req.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        LocationItem mLocationItem = LocationCache.getInstance().getLocation();
        if (mLocationItem != null && mLocationItem.isAvailable()) {
            req.addUrlParams("lng", String.valueOf(mLocationItem.getLongitude()));
            req.addUrlParams("lat", String.valueOf(mLocationItem.getLatitude()));
        }
        return req;
    }

    /**
     * 获取原评论的回复列表
     */

    public SignedRequest buildQqNewsOrigReplyCommentRequest(String eid, String origId, String rose_id, String new_old, String son_rose_id) {
        // Sent without auth. An empty son_rose_id selects the first-page tag. origId is sent as
        // comment_id and rose_id as orig_id.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = false;
        req.tag = TextUtils.isEmpty(son_rose_id) ? HttpTag.QQNEWS_ORIG_REPLY_COMMENT : HttpTag.QQNEWS_ORIG_REPLY_COMMENT_MORE;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getQQNewsOrigReplyComment");
        if (TextUtils.isEmpty(eid)) {
            req.addUrlParams("article_id", "");
        } else {
            req.addUrlParams("article_id", eid);
        }

        if (TextUtils.isEmpty(origId)) {
            req.addUrlParams("comment_id", "");
        } else {
            req.addUrlParams("comment_id", origId);
        }

        if (TextUtils.isEmpty(rose_id)) {
            req.addUrlParams("orig_id", "");
        } else {
            req.addUrlParams("orig_id", rose_id);
        }
        req.addUrlParams("pageflag", TextUtils.isEmpty(new_old) ? "" : new_old);

        // pageflag new sends new_reply_id and pageflag old sends old_reply_id, each "" when
        // son_rose_id is empty. Any other pageflag sends neither field.
        if ("new".equals(new_old)) {
            if (TextUtils.isEmpty(son_rose_id)) {
                req.addUrlParams("new_reply_id", "");
            } else {
                req.addUrlParams("new_reply_id", son_rose_id);
            }
        } else if ("old".equals(new_old)) {
            if (TextUtils.isEmpty(son_rose_id)) {
                req.addUrlParams("old_reply_id", "");
            } else {
                req.addUrlParams("old_reply_id", son_rose_id);
            }
        }
        return req;
    }

    /**
     * LiveNews more
     */
    public SignedRequest buildLiveNewsMoreRequest(String chlid, String ids) {

        // More live news. The chlid argument is sent under tagname, not chlid.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.RSS_LIST_ITEMS;
        req.setUrl(ApiConfig.apiHost + "getLiveNewsMore");
        req.addUrlParams("ids", ids);
        req.addUrlParams("tagname", chlid);
        return req;
    }

    /**
     * 获取媒体Center小视频数据接口
     */
    public SignedRequest buildMediaCenterVideoDefaultRequest(String channelId, String mediaId, int from) {
        // Passes -1 as videoType, which buildMediaCenterVideoRequest treats as "leave videoType
        // out".
        return buildMediaCenterVideoRequest(channelId, mediaId, from, -1);
    }


    /**
     * 评论详情轮询接口
     */
    public SignedRequest buildCheckRoseMsgRequest(String chlid, String articleId, String rose_id) {

        // Polling request for new rose messages, with all three ids turned from null into "".
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.QQNEWS_CHECK_ROSE_MSG;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "checkRoseMsg");
        req.addUrlParams("chlid", StringUtils2.nullToEmpty(chlid));
        req.addUrlParams("article_id", StringUtils2.nullToEmpty(articleId));
        req.addUrlParams("rose_id", StringUtils2.nullToEmpty(rose_id));
        return req;
    }

    public SignedRequest buildArticleExprListRequest(String articleId, String chlid, String alg_version, String seq_no) {
        // Same try/catch shape as buildXspVideosRequest: on an exception the error is logged and
        // the partial request, or null, is returned.
        FormRequest req = null;
        try {
            req = new FormRequest();
            req.gzip = true;
            req.needAuth = true;
            req.tag = HttpTag.GET_ARTICLE_EXPRLIST;
            req.setUrl(ApiConfig.apiHost + "getArticleExprList");
            req.addUrlParams("id", articleId);
            req.addUrlParams("chlid", chlid);
            req.addUrlParams("alg_version", alg_version);
            req.addUrlParams("seq_no", seq_no);
            req.sort = "POST";
        } catch (Exception e) {
            LogUploader.logError("TencentNews", "getArticleExprList", e);
        }
        return req;
    }

    /**
     * 拉取附近评论接口
     */
    public SignedRequest buildNearbyCommentRequest(String articleId, String commentId, String chlId) {

        // A null article id is sent as "", while the comment and channel ids are passed through.
        // The cached location is attached when available.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.QQNEWS_COMMENT_GET_NEARBY;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getQQNewsNearbyComment");
        req.addUrlParams("article_id", articleId == null ? "" : articleId);
        req.addUrlParams("comment_id", commentId);
        req.addUrlParams("chlid", chlId);
        LocationItem mLocationItem = LocationCache.getInstance().getLocation();
        if (mLocationItem != null && mLocationItem.isAvailable()) {
            req.addUrlParams("lng", String.valueOf(mLocationItem.getLongitude()));
            req.addUrlParams("lat", String.valueOf(mLocationItem.getLatitude()));
        }
        return req;
    }

    /**
     * 获取订阅项数据
     */
    public SignedRequest buildSubItemRequest(String chlid, String mediaId, String from, String chlidType) {
        // Subscription item request, with needCluster fixed at yes and format json. from and
        // chlidType are passed as strings.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.tag = HttpTag.GET_RSS_SUB_ITEM;
        req.addUrlParams("format", "json");
        req.setUrl(ApiConfig.apiHost + "getSubItem");
        req.addUrlParams("chlid", chlid);
        req.addUrlParams("media_openid", mediaId);
        req.addUrlParams("needCluster", "yes");
        req.addUrlParams("from", from);
        req.addUrlParams("chlidType", chlidType);
        return req;
    }

    /**
     * 直播viewers数量
     */
    public SignedRequest buildLiveViewersRequest(String ids) {
        // Viewer counts for the given live ids, with null sent as "".
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.QQNEWS_LIVE_VIEWERS;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getLiveViewers");
        req.addUrlParams("ids", StringUtils2.nullToEmpty(ids));
        return req;
    }

    /**
     * 搜索视频接口
     */
    public SignedRequest buildNewsSearchVideoRequest(String query, String ids, String queryid) {
        // Video search without auth. ids is sent as boxids.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = false;
        req.sort = "POST";
        req.tag = HttpTag.NEWS_SEARCH_VIDEO;
        req.setUrl(ApiConfig.apiHost + "searchVideo");
        req.addUrlParams("query", query);
        req.addUrlParams("boxids", ids);
        req.addUrlParams("queryid", queryid);
        return req;
    }

    /**
     * 删除@消息
     */
    public SignedRequest buildDelAtCommentRequest(String msgs) {
        // Deletes @ reminders. A null msgs is sent as "".
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.DEL_ONE_AT_COMMENT;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "delCommentReminds");
        req.addUrlParams("msgs", msgs == null ? "" : msgs);
        return req;
    }

    public SignedRequest buildVideoLiveStatusRequest(String pid, String oid, String from) {

        // Video live status. pid is sent as progid, oid as aid and from as channel, while qtype
        // and auth are both fixed at "1".
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getVideoLiveStatus");
        req.tag = HttpTag.VIDEO_LIVE;
        req.addUrlParams("progid", pid);
        req.addUrlParams("qtype", "1");
        req.addUrlParams("aid", oid);
        req.addUrlParams("channel", from);
        req.addUrlParams("auth", "1");
        return req;

    }

    public SignedRequest buildLiveCommentRequest(String eid) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.tag = HttpTag.GET_ROSE_LIVE_COMMENT;
        req.sort = "POST";
        // article_id is added straight into the URL query string instead of through addUrlParams,
        // and is appended as-is apart from null becoming "".
        req.setUrl(ApiConfig.apiHost + "getLiveComment" + "?article_id=" + StringUtils2.nullToEmpty(eid));
        return req;
    }

    /**
     * 上报用户自定义频道列表接口
     */
    public SignedRequest buildReportUserChannelsRequest(String jsonStr, String addSortString, String delSortString) {
        // Reports the user's channel list. The common report parameters from ReportInfoBuilder go
        // in the URL, and the data and add/delete lists go in the body.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.newsHost + "reportUserChlid");
        req.tag = HttpTag.REPORT_USER_CHANNELS;
        req.addUrlParams(ReportInfoBuilder.buildCommonParams());
        // Any existing body map is reused. active is always "1".
        Map<String, String> body = req.bodyParams;
        if (body == null) {
            body = new HashMap<String, String>();
        }
        body.put("data", jsonStr);
        body.put("addChlidList", addSortString);
        body.put("delChlidList", delSortString);
        body.put("active", "1");
        req.bodyParams = body;
        return req;

    }

    /**
     * 上报频道点击
     */
    public SignedRequest buildChannelReadLogRequest(String chlid) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.tag = HttpTag.REPORT_CHANNEL_READ;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.newsHost + "reportLog");
        req.addUrlParams("op", "channel_clicked");
        String version = ConfigPrefs.getChannelVersionHead(chlid);
        // A missing channel version becomes "0", and the value is written unquoted as a JSON
        // number. For example, chlid news with no version gives {"chlid":"news","version":0}.
        // chlid is inserted into the quotes as given.
        version = (null == version || "".equals(version)) ? "0" : version;
        req.addUrlParams("data", "{\"chlid\":\"" + chlid + "\",\"version\":" + version + "}");
        return req;
    }

    /**
     * 系统消息列表信息
     */
    public SignedRequest buildSystemMsgListRequest(String context) {
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        // A non-empty context is the paging cursor: it selects the load-more tag and is sent. The
        // first page sends no context.
        if (!StringUtils2.isEmpty(context)) {
            req.tag = HttpTag.GET_SYSTEM_MSGLIST_MORE;
            req.addUrlParams("context", context);
        } else {
            req.tag = HttpTag.GET_SYSTEM_MSGLIST;
        }

        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getSystemMsgList");
        return req;
    }

    public SignedRequest buildLiveNewsByTagRequest(String tagName) {

        // Live news by tag name, reusing the RSS_INDEX_ANDITEMS_OLD tag.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getLiveNewsByTag");
        req.tag = HttpTag.RSS_INDEX_ANDITEMS_OLD;
        req.addUrlParams("tagname", tagName);
        return req;
    }

    /**
     * 获取相关视频列表
     */
    public SignedRequest buildRelatedRmdVideoRequest(String articleId) {
        // Same try/catch shape as buildArticleExprListRequest: on an exception the error is logged
        // and the partial request, or null, is returned.
        FormRequest req = null;
        try {
            req = new FormRequest();
            req.gzip = true;
            req.needAuth = true;
            req.tag = HttpTag.GET_RELATED_RMD_VIDEO;
            req.setUrl(ApiConfig.apiHost + "getRelatedRmdVideo");
            req.addUrlParams("id", articleId);
            req.sort = "POST";
        } catch (Exception e) {
            LogUploader.logError("TencentNews", "getRelatedRmdVideo", e);
        }
        return req;

    }

    public SignedRequest buildSupportCountRequest(String ids) {
        // Support counts for the given ids, requested without auth.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = false;
        req.sort = "POST";
        req.tag = HttpTag.NEWS_SUPPORT_COUNT;
        req.setUrl(ApiConfig.apiHost + "getQQNewsSupportCount");
        req.addUrlParams("ids", ids);
        return req;
    }

    /**
     * 用户频道上传接口
     */
    public SignedRequest buildSubChannelsChangeRequest() {
        // Reports subscription channel changes. The report params go on first, then the feeds
        // channel service adds the user's channel info onto the request, and addCommonParams runs
        // last.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.newsHost + "reportSubChannelChange");
        req.tag = HttpTag.REPORT_SUB_CHANNELS_CHANGE;
        req.addUrlParams(ReportInfoBuilder.buildCommonParams());
        //添加用户频道的信息
        AppManifest.getInstance().queryService(IFeedsChannelService.class).addSubChannelsInfo(req);
        addCommonParams(req);
        return req;
    }

    public SignedRequest buildLiveForecastRequest() {

        // Live forecast request with no parameters of its own. It reuses the
        // RSS_INDEX_ANDITEMS_OLD tag.
        FormRequest req = new FormRequest();
        req.gzip = true;
        req.needAuth = true;
        req.sort = "POST";
        req.setUrl(ApiConfig.apiHost + "getLiveForecast");
        req.tag = HttpTag.RSS_INDEX_ANDITEMS_OLD;
        return req;
    }

}
