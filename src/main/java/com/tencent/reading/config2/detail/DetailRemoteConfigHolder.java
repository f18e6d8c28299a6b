/*
 * Builds the "detail" group of detail-page remote settings as a DetailRemoteConfig. load fetches
 * the holder registered under "detail", lets ConfigHolderLoader produce the value, and falls back
 * to defualtValue when that is null. parse hands the JSON to parseConfig, which reads each known
 * key inside one try block. Several values hold JSON text and are decoded with fastjson into their
 * model classes. migrate copies fields from a legacy RemoteConfig into RemoteConfigV2 under this
 * holder's tag.
 */
package com.tencent.reading.config2.detail;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.model.pojo.ArticleConfig;
import com.tencent.reading.model.pojo.BottomCommentConfig;
import com.tencent.reading.model.pojo.BottomShareConfig;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.subscription.model.YueduConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详情页远程配置holder
 */
public class DetailRemoteConfigHolder extends BaseConfigHolder<DetailRemoteConfig> {
    // holder加载

    public static DetailRemoteConfig load(RemoteConfigSource configSource) {
        // The cast requires the holder under "detail" to be this class, which matches the tag
        // create() passes.
        DetailRemoteConfigHolder holder = (DetailRemoteConfigHolder) ConfigHolderManager.getInstance().getHolder("detail");
        DetailRemoteConfig config = ConfigHolderLoader.<DetailRemoteConfig>load(configSource, holder);
        // A null loader result becomes a new DetailRemoteConfig, so callers always get an object.
        if (config == null) {
            config = holder.defualtValue();
        }
        return config;
    }

    public static DetailRemoteConfigHolder create() {
        return new DetailRemoteConfigHolder("detail");
    }

    public DetailRemoteConfigHolder(String m) {
        super(m);
    }

    // parse

    @Override
    public DetailRemoteConfig defualtValue() {
        return new DetailRemoteConfig();
    }

    @Override
    public DetailRemoteConfig parse(JSONObject json) {
        // parseConfig is public, so it can be called directly without going through the loader.
        return parseConfig(json);
    }

    @Override
    public void migrate(RemoteConfig config, RemoteConfigV2 remoteConfigV2) {
        // textShowCommentNum, bottomShareConfig and nativeCrashVulnerable are not migrated and
        // keep their constructor values.
        DetailRemoteConfig detailRemoteConfig = new DetailRemoteConfig();
        detailRemoteConfig.setCommentShareEnable(config.getCommentShareEnable());
        detailRemoteConfig.setDisableBottomComments(config.disableBottomComments);
        detailRemoteConfig.setDisableBottomCommentsByScenes(config.disableBottomCommentsByScenes);
        detailRemoteConfig.setEnableSchemaList(config.getEnableSchemaList());
        detailRemoteConfig.setOpenOrigUrl(config.getOpenOrigUrl());
        detailRemoteConfig.setResConfigVer(config.getResConfigVer());
        detailRemoteConfig.setVoiceSwitch(config.getVoiceSwitch());
        detailRemoteConfig.setWebBrowserDownloadList(config.getWebBrowserDownloadList());
        detailRemoteConfig.setWeixinJsSwitch(config.getWeixinJsSwitch());
        detailRemoteConfig.setWeixinOtherJsSwitch(config.getWeixinOtherJsSwitch());
        detailRemoteConfig.setWxArtUrlOpen(config.getWxArtUrlOpen());
        detailRemoteConfig.setYueduConfig(config.getYueduConfig());
        detailRemoteConfig.setOpenTagLink(config.getOpenTagLink());
        detailRemoteConfig.setPushBackBtnWording(config.getPushBackBtnWording());
        detailRemoteConfig.setPushBackWording(config.getPushBackWording());
        detailRemoteConfig.setRelateListMaxNum(config.getRelateListMaxNum());
        detailRemoteConfig.setArticleConfig(config.getArticleConfig());

        detailRemoteConfig.setReportUrl(config.getReportUrl());
        // detailScroller is assigned as a field here, matching how parseConfig sets it.
        detailRemoteConfig.detailScroller = config.getDetailScroller();
        remoteConfigV2.putConfig(getTag(), detailRemoteConfig);
    }

    public DetailRemoteConfig parseConfig(JSONObject result) {
        // Fields are filled in key order. An exception at any key, such as getInt on non-numeric
        // text, ends parsing there, and the config is returned with only the earlier keys set.
        DetailRemoteConfig config = new DetailRemoteConfig();
        try {
            if (result.has("downByBrowser")) {
                List<String> downWebList = new ArrayList<String>();
                // getJSONArray throws when the value is not an array, which sends control to the
                // catch and skips every later key.
                JSONArray downList = result.getJSONArray("downByBrowser");
                int size = downList.length();
                for (int index = 0; index < size; index++) {
                    downWebList.add(downList.getString(index));
                }
                config.setWebBrowserDownloadList(downWebList);
            }

            if (result.has("weixinJsSwitch")) {
                String weixinJsSwitch = result.getString("weixinJsSwitch");
                config.setWeixinJsSwitch(weixinJsSwitch);
            }

            if (result.has("weixinOtherJsSwitch")) {
                String weixinOtherJsSwitch = result.getString("weixinOtherJsSwitch");
                config.setWeixinOtherJsSwitch(weixinOtherJsSwitch);
            }

            if (result.has("WxArtUrlOpen")) {
                String weixinOtherJsSwitch = result.getString("WxArtUrlOpen");
                config.setWxArtUrlOpen(weixinOtherJsSwitch);
            }

            if (result.has("openOrigUrl")) {
                int isOpen = result.getInt("openOrigUrl");
                config.setOpenOrigUrl(isOpen);
            }

            if (result.has("enableSchemaList")) {
                String enableSchemaList = result.getString("enableSchemaList");
                config.setEnableSchemaList(enableSchemaList);
            }

            if (result.has("voiceSwitch")) {
                int voiceSwitch = result.getInt("voiceSwitch");
                config.setVoiceSwitch(voiceSwitch);
            }
            if (result.has("commentShareEnable")) {
                String commentShareEnable = result.getString("commentShareEnable");
                config.setCommentShareEnable(commentShareEnable);
            }
            if (result.has("yueduConfig")) {
                // The value is read as text and decoded with fastjson. An empty string leaves the
                // reading config unset.
                String aboutYueduString = result.getString("yueduConfig");
                if (!TextUtils.isEmpty(aboutYueduString)) {
                    YueduConfig yueduConfig = JSON.parseObject(aboutYueduString, YueduConfig.class);
                    config.setYueduConfig(yueduConfig);
                }

            }

            if (result.has("disableBottomComments")) {
                int disableBottomComments = result.getInt("disableBottomComments");
                config.setDisableBottomComments(disableBottomComments);
            }

            // 控制评论UI是否隐藏
            if (result.has("disableBottomCommentsByScenes")) {
                String str = result.getString("disableBottomCommentsByScenes");
                // Unlike yueduConfig, there is no emptiness check here, so the text goes straight
                // to fastjson.
                BottomCommentConfig disableBottomCommentsByScenes = JSON.parseObject(str, BottomCommentConfig.class);
                config.setDisableBottomCommentsByScenes(disableBottomCommentsByScenes);
            }

            if (result.has("resConfigVer")) {
                String resConfigVer = result.getString("resConfigVer");
                config.setResConfigVer(resConfigVer);
            }

            if (result.has("article_config")) {
                String articleConfigStr = result.getString("article_config");
                // The key uses the snake_case spelling "article_config", unlike the camelCase keys
                // around it.
                ArticleConfig articleConfig = JSON.parseObject(articleConfigStr, ArticleConfig.class);
                config.setArticleConfig(articleConfig);
            }

            if (result.has("detailScroller")) {
                // optInt yields 0 for a non-numeric value instead of throwing, so a bad scroller
                // value does not abort the parse.
                int scroller = result.optInt("detailScroller");
                config.detailScroller = scroller;
            }

            // 易崩机型适配
            List<DetailRemoteConfig.CrashDeviceInfo> crashDeviceInfoList = parseCrashDeviceInfo(result, config);
            config.nativeCrashVulnerable = crashDeviceInfoList;
            if (result.has("bottomShareConfig")) {
                String string = result.getString("bottomShareConfig");
                BottomShareConfig bottomShareConfig = JSON.parseObject(string, BottomShareConfig.class);
                config.setBottomShareConfig(bottomShareConfig);
            }

            if (result.has("reportUrl")) {
                String reportUrl = result.getString("reportUrl");
                config.setReportUrl(reportUrl);
            }
            if (result.has("openTagLink")) {
                int isOpen = result.getInt("openTagLink");
                config.setOpenTagLink(isOpen);
            }
            if (result.has("pushBackWording")) {
                // optString is used after the has check, so these wording fields read the value
                // without the exception getString would raise.
                String txt = result.optString("pushBackWording");
                config.setPushBackWording(txt);
            }
            if (result.has("pushBackBtnWording")) {
                String txt = result.optString("pushBackBtnWording");
                config.setPushBackBtnWording(txt);
            }
            if (result.has("relateListMaxNum")) {
                int relateListMaxNum = result.getInt("relateListMaxNum");
                config.setRelateListMaxNum(relateListMaxNum);
            }
            if (result.has("textShowCommentNum")) {
                // The JSON key is camelCase while the setter receives the value unchanged.
                int text_show_comment_num = result.getInt("textShowCommentNum");
                config.setTextShowCommentNum(text_show_comment_num);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Returns null when "nativeCrashVulnerable" is missing or not an array. Otherwise it returns a
     * list of the array's object entries that pass isValid. Non-object entries are skipped, so in
     * [{"brand":"b","model":"m","sdk":"s"}, 5] only the first entry is checked. Missing brand,
     * model or sdk values are read as empty strings.
     */
    private static List<DetailRemoteConfig.CrashDeviceInfo> parseCrashDeviceInfo(JSONObject result, DetailRemoteConfig config) {
        List<DetailRemoteConfig.CrashDeviceInfo> nativeCrashVulnerable = null;
        JSONArray deviceInfoArray = result.optJSONArray("nativeCrashVulnerable");
        if (deviceInfoArray != null) {
            nativeCrashVulnerable = new ArrayList<>();
            for (int i = 0; i < deviceInfoArray.length(); i++) {
                JSONObject jsonObject = deviceInfoArray.optJSONObject(i);
                if (jsonObject != null) {
                    DetailRemoteConfig.CrashDeviceInfo crashDeviceInfo = new DetailRemoteConfig.CrashDeviceInfo();
                    crashDeviceInfo.brand = jsonObject.optString("brand");
                    crashDeviceInfo.model = jsonObject.optString("model");
                    crashDeviceInfo.setSDK(jsonObject.optString("sdk"));
                    // Only entries accepted by CrashDeviceInfo.isValid are added.
                    if (crashDeviceInfo.isValid()) {
                        nativeCrashVulnerable.add(crashDeviceInfo);
                    }
                }
            }
        }

        return nativeCrashVulnerable;
    }
}
