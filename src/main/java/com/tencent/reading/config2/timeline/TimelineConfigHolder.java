/*
 * Builds the timeline settings object, a TimelineRemoteConfig, from a remote JSON config or from a
 * legacy RemoteConfig. loadConfig fetches the holder registered under "timeline" from
 * ConfigHolderManager and passes it, with the source, to ConfigHolderLoader. When that load yields
 * null, loadConfig falls back to a bare default instance. parse fills a fresh instance key by key
 * from a JSON object and always returns that instance, even a partly filled one. migrate copies a
 * fixed set of fields from the old RemoteConfig into a RemoteConfigV2 under this holder's tag.
 */
package com.tencent.reading.config2.timeline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.liteconfig.TrackHotConfigInfo;
import com.tencent.reading.model.pojo.ActionTabConfig;
import com.tencent.reading.model.pojo.ChannelRefreshConfig;
import com.tencent.reading.model.pojo.DislikeReasonItem;
import com.tencent.reading.model.pojo.DoubleClickQuitTabIdConfig;
import com.tencent.reading.model.pojo.FeedbackOptionItem;
import com.tencent.reading.model.pojo.NowQaConifg;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.module.home.main.Navigate.TabRemoteVer;
import com.tencent.reading.module.home.main.skin.SkinCloudConfig;
import com.tencent.reading.rss.pojo.AutoRefreshTimeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holder typed to TimelineRemoteConfig, so parse, defualtValue and the migrated value all produce
 * that class.
 */
public class TimelineConfigHolder extends BaseConfigHolder<TimelineRemoteConfig> {
    public TimelineConfigHolder(String name) {
        super(name);
    }

    /**
     * The name "timeline" given here is the same key loadConfig uses with getHolder. Changing one
     * without the other makes loadConfig look up a different holder.
     */
    public static TimelineConfigHolder create() {
        return new TimelineConfigHolder("timeline");
    }

    /**
     * 从原始配置加载特定的item配置信息
     */
    public static TimelineRemoteConfig loadConfig(RemoteConfigSource source) {
        // The cast assumes the holder registered under "timeline" is this class; any other holder
        // type throws ClassCastException here.
        TimelineConfigHolder holder = (TimelineConfigHolder) ConfigHolderManager.getInstance().getHolder("timeline");
        //交给helper加载
        TimelineRemoteConfig config = ConfigHolderLoader.load(source, holder);
        // A null load result is replaced by a fresh default instance, so this method itself never
        // returns null when the holder lookup succeeds.
        return config == null ? holder.defualtValue() : config;
    }

    /**
     * Returns null when "actionTabConfig" is absent or not an object. Inside the object every
     * field uses opt, so a missing string becomes "" and a missing openWith becomes 0.
     */
    private static ActionTabConfig parseActionTabConfig(JSONObject json) {
        ActionTabConfig actionTabConfig = null;
        JSONObject act = json.optJSONObject("actionTabConfig");
        if (act != null) {
            actionTabConfig = new ActionTabConfig();
            actionTabConfig.version = act.optString("version");
            actionTabConfig.imgUrl = act.optString("imgUrl");
            actionTabConfig.imgMd5 = act.optString("imgMd5");
            actionTabConfig.actionUrl = act.optString("actionUrl");
            actionTabConfig.openWith = act.optInt("openWith");
            actionTabConfig.activity = act.optString("activity");
            actionTabConfig.tip = act.optString("tip");
        }
        return actionTabConfig;
    }

    @Override
    public TimelineRemoteConfig defualtValue() {
        return new TimelineRemoteConfig();
    }

    @Override
    public TimelineRemoteConfig parse(JSONObject data) {
        // One try block covers the whole parse. If any getString, getJSONArray, getJSONObject or
        // getInt throws, parsing stops at that key and the fields that follow keep their defaults.
        // For example, a "dislikeOption" that is a string rather than an array leaves
        // feedbackOption and everything after it unset.
        TimelineRemoteConfig cfg = new TimelineRemoteConfig();
        try {

            // The has check skips only absent keys. A present key is read with getString, which
            // turns a number such as 300 into "300" instead of failing.
            if (data.has("subRefreshAllTime")) {
                cfg.setSubRefreshAllTime(data.getString("subRefreshAllTime"));
            }
            // optInt yields 0 for a missing key, so these two fields are always overwritten,
            // unlike the has-guarded fields.
            cfg.myTabJumpToTL = data.optInt("myTabJumpToTL");
            cfg.myTabDoubleExit = data.optInt("myTabDoubleExit");
            if (data.has("subRefreshAutoTime")) {
                cfg.setSubRefreshAutoTime(data.getString("subRefreshAutoTime"));
            }
            // optString returns "" for a missing key, so these three setters receive an empty
            // string rather than null.
            cfg.setSubChannelOrTabChangeRefreshAutoTime(data.optString("subChannelOrTabChangeRefreshAutoTime"));
            cfg.setSubHotStartRefreshAutoTime(data.optString("subHotStartRefreshAutoTime"));
            cfg.setSubColdStartRefreshAutoTime(data.optString("subColdStartRefreshAutoTime"));
            // The double read here is narrowed to float. A non-numeric value throws and aborts the
            // rest of the parse.
            if (data.has("subscription_Probability")) {
                cfg.setSubscription_Probability((float) data.getDouble("subscription_Probability"));
            }

            if (data.has("photosDisplayMode")) {
                cfg.setPhotosDisplayMode(data.getString("photosDisplayMode"));
            }
            if (data.has("photosDisplayModeNew")) {
                cfg.setPhotosDisplayModeNew(data.getString("photosDisplayModeNew"));
            }
            if (data.has("videoListDisplayMode")) {
                cfg.setVideoListDisplayMode(data.getString("videoListDisplayMode"));
            }
            if (data.has("videoDisplayMode")) {
                cfg.setVideoDisplayMode(data.getString("videoDisplayMode"));
            }
            if (data.has("channelListItemCacheExpireTime")) {
                cfg.setChannelListItemCacheExpireTime(data.getString("channelListItemCacheExpireTime"));
            }
            if (data.has("dislikeOption")) {
                JSONArray dislikeReasonArray = data.getJSONArray("dislikeOption");
                List<DislikeReasonItem> dislikeOptionList = new ArrayList<>();
                // Each array element must be an object; otherwise getJSONObject throws. Items that
                // lack any of option, wording, type or action are dropped without error. The list
                // is still set when every item is dropped, leaving it empty.
                for (int i = 0; i < dislikeReasonArray.length(); i++) {
                    JSONObject dislikeReasonJson = dislikeReasonArray.getJSONObject(i);
                    Iterator<String> iterator = dislikeReasonJson.keys();

                    // The JSON "type" value fills the color field. A "type" that cannot be read as
                    // an int throws and ends the whole parse.
                    if (dislikeReasonJson.has("option") && dislikeReasonJson.has("wording") && dislikeReasonJson.has("type") && dislikeReasonJson.has("action")) {
                        DislikeReasonItem reason = new DislikeReasonItem();
                        reason.option = dislikeReasonJson.getString("option");
                        reason.wording = dislikeReasonJson.getString("wording");
                        reason.color = dislikeReasonJson.getInt("type");
                        reason.action = dislikeReasonJson.getString("action");
                        dislikeOptionList.add(reason);
                    }
                }
                cfg.setDislikeReason(dislikeOptionList);
            }

            if (data.has("feedbackOption")) {
                JSONArray feedbackOptionArray = data.getJSONArray("feedbackOption");
                List<FeedbackOptionItem> feedbackOptionList = new ArrayList<>();

                for (int i = 0; i < feedbackOptionArray.length(); i++) {

                    JSONObject feedbackOptionJson = feedbackOptionArray.getJSONObject(i);

                    // Uses the same four required keys as the dislike list. Items missing any of
                    // them are skipped.
                    if (feedbackOptionJson.has("option") && feedbackOptionJson.has("wording") && feedbackOptionJson.has("type") && feedbackOptionJson.has("action")) {
                        FeedbackOptionItem feedbackOptionItem = new FeedbackOptionItem();
                        feedbackOptionItem.option = feedbackOptionJson.getString("option");
                        feedbackOptionItem.wording = feedbackOptionJson.getString("wording");
                        feedbackOptionItem.color = feedbackOptionJson.getInt("type");
                        feedbackOptionItem.action = feedbackOptionJson.getString("action");
                        // "type" is read twice, into color via getInt and into type via optInt, so
                        // both fields hold the same number whenever the item is kept.
                        feedbackOptionItem.type = feedbackOptionJson.optInt("type");
                        feedbackOptionList.add(feedbackOptionItem);
                    }
                }
                cfg.setFeedbackOptionItemList(feedbackOptionList);
            }

            // optString after the has check leaves the existing value untouched when the key is
            // absent.
            if (data.has("enableAdPicMarginPadding")) {
                cfg.enableAdPicMarginPadding = data.optString("enableAdPicMarginPadding");
            }

            // optInt returns 0 for a value that is not numeric, so a bad count becomes 0 rather
            // than throwing.
            if (data.has("reserveTLHistoryCount")) {
                cfg.setReserveTLHistoryCount(data.optInt("reserveTLHistoryCount"));
            }
            if (data.has("pullDownVer")) {//下拉icon
                cfg.setPullDownVer(data.getString("pullDownVer"));
            }
            if (data.has("fullScreenVer")) {//全屏的我的icon
                cfg.setFullScreenVer(data.getString("fullScreenVer"));
            }
            if (data.has("toBeExcellent")) {//即将上热点
                // optJSONObject passes null to NowQaConifg.obtain when the value is not a JSON
                // object.
                cfg.setNowQaConifg(NowQaConifg.obtain(data.optJSONObject("toBeExcellent")));
            }

            // Only SubMenuVersion is taken from the nested object. getJSONObject throws if
            // "SubMenu" holds anything other than an object.
            if (data.has("SubMenu")) {
                JSONObject subMenuJsonObject = data.getJSONObject("SubMenu");
                cfg.setSubMenuVersion(subMenuJsonObject.optString("SubMenuVersion"));
            }
            if (data.has("subChlCitysVersion")) {//本地频道城市切换配置文件版本号
                cfg.setSubChlCitysVersion(data.getString("subChlCitysVersion"));
            }
            // Each key of this object is a channel id, mapped to the ChannelRefreshConfig built
            // from its nested object. A single non-object entry throws and drops the whole map
            // along with every later field.
            if (data.has("channelRefreshConfig")) {// 频道刷新配置项
                JSONObject channelRefreshConfigJson = data.getJSONObject("channelRefreshConfig");
                Iterator<String> iterator = channelRefreshConfigJson.keys();
                HashMap<String, ChannelRefreshConfig> channelRefreshConfigHashMap = new HashMap<>();
                while (iterator.hasNext()) {
                    String channelId = iterator.next();
                    ChannelRefreshConfig refreshConfig = ChannelRefreshConfig.fromJson(channelRefreshConfigJson.getJSONObject(channelId));
                    channelRefreshConfigHashMap.put(channelId, refreshConfig);
                }
                cfg.setChannelRefreshConfig(channelRefreshConfigHashMap);
            }
            if (data.has("normalFlushMaxInterval")) {//普通频道刷新列表时缓存有效期
                cfg.setNormalFlushMaxInterval(data.getString("normalFlushMaxInterval"));
            }
            if (data.has("openNormalFlush")) {//普通频道刷新列表时缓存开关
                cfg.setOpenNormalFlush(data.getString("openNormalFlush"));
            }
            if (data.has("backToChannelListRefreshInterval")) {
                cfg.setBackToChannelListRefreshInterval(data.optInt("backToChannelListRefreshInterval"));
            }
            if (data.has("tabFreshTime")) {
                cfg.setTabFreshTime(data.optInt("tabFreshTime"));
            }
            if (data.has("channelListHttpErrorMsg")) {
                cfg.setChannelListHttpErrorMsg(data.getString("channelListHttpErrorMsg"));
            }
            if (data.has("channelReadMinStay")) {
                // optDouble yields NaN for a non-numeric value, and that NaN is then cast to
                // float.
                cfg.setChannelReadMinStay((float) data.optDouble("channelReadMinStay"));
            }
            if (data.has("channelExposureReportPeriod")) {
                cfg.setChannelExposureReportPeriod(data.optInt("channelExposureReportPeriod"));
            }
            if (data.has("itemExposeSize")) {
                cfg.setItemExposeSize(data.optInt("itemExposeSize"));
            }
            if (data.has("forbidChannelPreload")) {
                cfg.setForbidChannelPreload(data.optInt("forbidChannelPreload"));
            }

            // Values are read with getString, so numbers and booleans are stored as their string
            // form under each key.
            if (data.has("forbidChannelPreloadConfig")) {//禁止预加载新闻频道
                JSONObject forbidChanelPreloadJson = data.getJSONObject("forbidChannelPreloadConfig");
                Iterator<String> iterator = forbidChanelPreloadJson.keys();
                HashMap<String, String> config = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = forbidChanelPreloadJson.getString(key);
                    config.put(key, value);
                }
                cfg.setForbidChannelPreloadConfig(config);
            }

            if (data.has("videoAutoPlayInTL")) {//视频是否自动播放
                cfg.setVideoAutoPlayInTL(data.optInt("videoAutoPlayInTL"));
            }
            // optJSONObject means a non-object value leaves the skin config unset instead of
            // throwing.
            if (data.has("customSkin")) {//皮肤
                JSONObject skinCloud = data.optJSONObject("customSkin");
                if (skinCloud != null) {
                    SkinCloudConfig skinCloudConfig = new SkinCloudConfig();
                    skinCloudConfig.setVersion(skinCloud.optString("version"));
                    skinCloudConfig.setStatus(skinCloud.optInt("status"));
                    skinCloudConfig.setEnableRedDot(skinCloud.optInt("enableRedDot"));
                    cfg.setSkinCloudConfig(skinCloudConfig);
                }
            }
            // Runs on every parse, so the setter receives null whenever actionTabConfig is absent
            // or malformed.
            cfg.setActionTabConfig(parseActionTabConfig(data));

            if (data.has("forbidTLImmerse")) {
                cfg.setForbidTLImmerse(data.optInt("forbidTLImmerse"));
            }

            if (data.has("bottomTab")) {
                // The bottomTab value is turned back into text and parsed by fastjson into
                // TabRemoteVer. A fastjson failure falls through to the outer catch.
                TabRemoteVer bottomTab = JSON.parseObject(data.getString("bottomTab"), TabRemoteVer.class);
                cfg.setBottomTab(bottomTab);
            }
            if (data.has("doubleClickQuitTabIdConfig")) {
                JSONArray configArray = data.optJSONArray("doubleClickQuitTabIdConfig");
                // An empty array or a non-array value leaves the configs unset. Inside the loop, a
                // missing "direction" makes getInt throw and ends the parse, while a missing tabId
                // becomes "".
                if (configArray != null && configArray.length() > 0) {
                    int size = configArray.length();
                    List<DoubleClickQuitTabIdConfig> configs = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        JSONObject object = configArray.getJSONObject(i);
                        DoubleClickQuitTabIdConfig config = new DoubleClickQuitTabIdConfig();
                        config.tabId = object.optString("tabId");
                        config.direction = object.getInt("direction");
                        configs.add(config);
                    }

                    cfg.setDoubleClickQuitTabIdConfigs(configs);
                }
            }
            if (data.has("doubleClickQuitPeriod")) {
                cfg.setDoubleClickQuitPeriod(data.optInt("doubleClickQuitPeriod"));
            }
            // A nested try, so a failure here only loses the auto-refresh list and parsing
            // continues with the next keys.
            if (data.has("autoRefreshFragments")) {
                try {
                    // One interval string is shared by every time window. It stays null when
                    // autoRefreshInterval is absent.
                    String interval = null;
                    if (data.has("autoRefreshInterval")) {
                        interval = data.getString("autoRefreshInterval");
                    }
                    String time = data.getString("autoRefreshFragments");
                    if (!TextUtils.isEmpty(time)) {
                        // Example: "08:00-10:00,20:00-22:00" with interval "30" yields two
                        // entries, 08:00 to 10:00 and 20:00 to 22:00, each with interval "30". A
                        // piece without exactly one dash, such as "08:00" or "08:00-", is skipped;
                        // split drops trailing empty strings.
                        String[] fragments = time.split(",");
                        if (fragments != null && fragments.length > 0) {
                            List<AutoRefreshTimeInfo> list = new ArrayList<>();
                            for (int i = 0; i < fragments.length; i++) {
                                String[] interval_info = fragments[i].split("-");
                                if (interval_info != null && interval_info.length == 2) {
                                    AutoRefreshTimeInfo aInfo = new AutoRefreshTimeInfo();
                                    aInfo.setStart(interval_info[0]);
                                    aInfo.setEnd(interval_info[1]);
                                    aInfo.setInterval(interval);
                                    list.add(aInfo);
                                }
                            }
                            cfg.setAutoRefreshTimeInfoList(list);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (data.has("pasteBoardVideoAutoPlayInTL")) {//剪切板打开的热点是否自动播放
                cfg.setPasteBoardVideoAutoPlayInTL(data.optInt("pasteBoardVideoAutoPlayInTL"));
            }

            // -1 marks a missing cleanRedDot, distinguishing it from an explicit 0.
            cfg.cleanRedDot = data.optInt("cleanRedDot", -1);
            // Real-time list exposure defaults to 1 when the key is missing.
            cfg.setListExposureRealTime(data.optInt("listExposureRealTime", 1));

            //频道曝光上报
            cfg.setChannelExposeMaxBatchReportCount(data.optInt("channelExposeMaxBatchReportCount", -1));
            // Each channel exposure limit falls back to -1 when missing, while the monitor switch
            // falls back to 1.
            cfg.setChannelExposeCacheExpiredTime(data.optInt("channelExposeCacheExpiredTime", -1));
            cfg.setChannelExposeMaxCacheCount(data.optInt("channelExposeMaxCacheCount", -1));
            cfg.setChannelExposeMaxCacheReportRetryCount(data.optInt("channelExposeMaxCacheReportRetryCount", -1));
            cfg.setChannelExposeFlushToCacheDelay(data.optInt("channelExposeFlushToCacheDelay", -1));
            cfg.setChannelExposeReportMonitorOpen(data.optInt("channelExposeReportMonitorOpen", 1));

            // 置顶项窄边距样式开关
            cfg.setStickTopNarrowMarginUI(data.optInt("stickTopNarrowMarginUI", 0));
            // Start-up data preload defaults to 1 when the key is missing.
            cfg.setEnableDataPreloadWhenStart(data.optInt("enableDataPreloadWhenStart", 1));

            //大列表滑动跟随开关
            cfg.setShouldgazelist(data.optInt("shouldgazelist", 0));

            //底部预加载数量
            cfg.setBottomPreLoadNum(data.optString("bottomPreLoadNum", "0"));

            //小图卡标题是否显示三行
            cfg.setListSmallImageTitleThreeLines(data.optBoolean("listSmallImageTitleThreeLines", true));

            //热点展示配置
            if (data.has("showHotNews")) {
                // A non-object value leaves mTrackHotConfigInfo untouched. Inside the object each
                // missing field becomes 0 or "".
                JSONObject object = data.optJSONObject("showHotNews");
                if (object != null) {
                    TrackHotConfigInfo info = new TrackHotConfigInfo();
                    info.isShow = object.optInt("isShow");
                    info.picUrl = object.optString("picUrl");
                    info.picWidth = object.optInt("picWidth");
                    info.picHeight = object.optInt("picHeight");
                    info.scheme = object.optString("scheme");
                    cfg.mTrackHotConfigInfo = info;
                }
            }

            //是否分享到专题
            cfg.isShareInZhuanti = data.optInt("isShareInZhuanti", 1);

            // 是否为新用户
            cfg.isNewUser = data.optInt("isNewUser", 0);
            // 新用户停留时间
            cfg.newUserStayTime = data.optInt("newUserStayTime", 5);

        } catch (Exception e) {
            // The exception is only printed. The partly filled cfg is still returned, so callers
            // receive an object rather than null even after a parse failure.
            e.printStackTrace();
        }
        return cfg;
    }


    @Override
    public void migrate(RemoteConfig source, RemoteConfigV2 out) {
        // Only the fields listed below are copied from the legacy config. Others, such as
        // channelRefreshConfig and the exposure settings, keep their defaults in the migrated
        // object.
        TimelineRemoteConfig cfg = new TimelineRemoteConfig();
        cfg.setBottomTab(source.getBottomTab());
        cfg.setChannelListItemCacheExpireTime(source.getChannelListItemCacheExpireTime());
        cfg.setDislikeReason(source.getDislikeReason());
        cfg.setEnableAdPicMarginPadding(source.getEnableAdPicMarginPadding());
        cfg.setFeedbackOptionItemList(source.getFeedbackOptionItemList());
        cfg.setForbidChannelPreloadConfig(source.getForbidChannelPreloadConfig());
        cfg.setForbidTLImmerse(source.getForbidTLImmerse());
        cfg.setFullScreenVer(source.getFullScreenVer());
        cfg.setNormalFlushMaxInterval(source.getNormalFlushMaxInterval());
        cfg.setNowQaConifg(source.getNowQaConifg());
        cfg.setOpenNormalFlush(source.getOpenNormalFlush());
        cfg.setPhotosDisplayMode(source.getPhotosDisplayMode());
        cfg.setPhotosDisplayModeNew(source.getPhotosDisplayModeNew());
        cfg.setPullDownVer(source.getPullDownVer());
        cfg.setReserveTLHistoryCount(source.getReserveTLHistoryCount());
        cfg.setSkinCloudConfig(source.getSkinCloudConfig());
        cfg.setSubChlCitysVersion(source.getSubChlCitysVersion());
        cfg.setSubMenuVersion(source.getSubMenuVersion());
        cfg.setSubRefreshAllTime(source.getSubRefreshAllTime());
        cfg.setSubRefreshAutoTime(source.getSubRefreshAutoTime());
        cfg.setSubscription_Probability(source.getSubscription_Probability());
        cfg.setVideoDisplayMode(source.getVideoDisplayMode());
        cfg.setVideoListDisplayMode(source.getVideoListDisplayMode());
        cfg.setActionTabConfig(source.getActionTabConfig());
        cfg.setBottomTab(source.getBottomTab());
        cfg.setAutoRefreshTimeInfoList(source.getAutoRefreshTimeInfoList());
        // The migrated object is stored in out under this holder's tag, the name given at
        // construction.
        out.putConfig(getTag(), cfg);
    }
}
