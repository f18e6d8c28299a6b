/*
 * Parses the "common_config" section into a CommonRemoteConfig, supplies an empty model as the
 * fallback, and copies values over from the older RemoteConfig model. loadConfig looks up the
 * holder registered under that key through ConfigHolderManager and passes it to ConfigHolderLoader
 * together with the source. parse reads each optional key into a new model in a fixed order inside
 * one try block. The first read that throws ends parsing, and the partly filled model is still
 * returned. migrate builds its model from RemoteConfig getters instead of JSON and stores it in
 * the RemoteConfigV2 under this holder's tag.
 */
package com.tencent.reading.config2.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.FollowGuideSwitch;
import com.tencent.reading.model.pojo.AppFontConfig;
import com.tencent.reading.model.pojo.AppStoreConfig;
import com.tencent.reading.model.pojo.JumpTabChannelConfig;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope.FullScreenNewUserRedEnvelopeInfo;
import com.tencent.reading.module.route.entity.StartJumpConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常规细节配置
 */
public class CommonRemoteConfigHolder extends BaseConfigHolder<CommonRemoteConfig> {

    /**
     * The key is handed to BaseConfigHolder; create and both static lookups use the same
     * "common_config" string.
     */
    public CommonRemoteConfigHolder(String key) {
        super(key);
    }

    /**
     * 配置中心化解析数据
     */
    public static CommonRemoteConfig loadConfig(RemoteConfigSource source) {
        // The cast throws ClassCastException if whatever is registered under "common_config" is
        // not this holder type.
        CommonRemoteConfigHolder holder = (CommonRemoteConfigHolder) ConfigHolderManager.getInstance().getHolder("common_config");
        CommonRemoteConfig model = ConfigHolderLoader.load(source, holder);
        // A null load result is replaced by a fresh default model, so this path returns a model
        // object rather than null.
        if (model == null) {
            model = holder.defualtValue();
        }
        return model;
    }

    /**
     * The holder registered under "common_config".
     */
    public static CommonRemoteConfigHolder getInstance() {
        return (CommonRemoteConfigHolder) ConfigHolderManager.getInstance().getHolder("common_config");
    }

    /**
     * Builds a holder with the key the lookups use; this method does not itself register it with
     * ConfigHolderManager.
     */
    public static CommonRemoteConfigHolder create() {
        return new CommonRemoteConfigHolder("common_config");
    }

    @Override
    public CommonRemoteConfig defualtValue() {
        // A new model is built on every call, so no two callers share one default instance.
        return new CommonRemoteConfig();
    }

    @Override
    public CommonRemoteConfig parse(JSONObject jsonData) {
        CommonRemoteConfig config = new CommonRemoteConfig();
        // All reads share this one try block. If, for example, "showBoxMaxTimes" is "abc", getInt
        // throws: the follow-guide, version and showBox values read before it are kept, while
        // applyImmersive and every later key keep their defaults.
        try {
            // The has() guard leaves the model default in place when the key is absent.
            // optJSONObject yields null for a non-object value, and that null is passed on to
            // FollowGuideSwitch.obtain.
            if (jsonData.has("isShowFollowGuide")) {
                JSONObject object = jsonData.optJSONObject("isShowFollowGuide");
                FollowGuideSwitch switchModel = FollowGuideSwitch.obtain(object);
                config.setFollowGuideSwitch(switchModel);
            }
            if (jsonData.has("adBlacklistVer")) {
                // getString throws for a JSON null value but turns numbers and booleans into their
                // text, so "adBlacklistVer": 3 is stored as "3".
                config.setAdBlacklistVer(jsonData.getString("adBlacklistVer"));
            }
            if (jsonData.has("enableDNS")) {
                config.setEnableDNS(jsonData.getString("enableDNS"));
            }
            if (jsonData.has("qqnewsversion")) {
                JSONObject object = jsonData.getJSONObject("qqnewsversion");
                NewsVersion newsVersion = NewsVersion.obtain(object);
                config.setNewsVersion(newsVersion);
            }
            if (jsonData.has("cleanid")) {
                config.setCleanId(jsonData.getString("cleanid"));
            }
            if (jsonData.has("showBox")) {
                config.setShowBox(jsonData.getString("showBox"));
            }
            if (jsonData.has("showBoxTime")) {
                config.setShowBoxTime(jsonData.getString("showBoxTime"));
            }
            if (jsonData.has("showBoxMaxTimes")) {
                // getInt throws on a non-numeric value and so aborts every key after it. The
                // optInt calls used elsewhere instead return 0 and let parsing continue.
                config.setShowBoxMaxTimes(jsonData.getInt("showBoxMaxTimes"));
            }
            if (jsonData.has("mustShowUpdateBox")) {
                config.setMustShowUpdateBox(jsonData.getString("mustShowUpdateBox"));
            }
            if (jsonData.has("forceUpgradeVersionCode")) {
                config.setForceUpgradeVersion(jsonData.optString("forceUpgradeVersionCode"));
            }
            if (jsonData.has("applyImmersive")) {
                config.setApplyImmersive(jsonData.getInt("applyImmersive"));
            }
            if (jsonData.has("userAppListSwitch")) {
                config.setUserAppListSwitch(jsonData.getInt("userAppListSwitch"));
            }
            if (jsonData.has("enableReportClientOS")) {
                config.setEnableReportClientOS(jsonData.getInt("enableReportClientOS"));
            }

            if (jsonData.has("reportProcTimes")) {
                config.setReportProcTimes(jsonData.optInt("reportProcTimes"));
            }
            if (jsonData.has("minQAReplyWords")) {
                config.setMinQAReplyWords(jsonData.optInt("minQAReplyWords"));
            }
            if (jsonData.has("forbidQAEdit")) {
                config.setForbidQAEdit(jsonData.optInt("forbidQAEdit"));
            }
            // Written without a has() guard, so a missing key stores "" and overwrites whatever
            // the model started with.
            config.setAppSkinVersion(jsonData.optString("appSkinVersion", ""));

            if (jsonData.has("jumpTabChannelConfig")) {
                JSONObject jumpTabChannelConfigJSON = jsonData.getJSONObject("jumpTabChannelConfig");
                Iterator<String> keys = jumpTabChannelConfigJSON.keys();
                HashMap<String, JumpTabChannelConfig> jumpTabChannelConfig = new HashMap<>();
                // Every value in this map must be a JSON object. If getJSONObject throws on one
                // entry, the map is never set and all later keys are skipped.
                while (keys.hasNext()) {
                    String key = keys.next();
                    jumpTabChannelConfig.put(key, JumpTabChannelConfig.fromJson(jumpTabChannelConfigJSON.getJSONObject(key)));
                }
                config.setJumpTabChannelConfig(jumpTabChannelConfig);
            }

            if (jsonData.has("isCheckSignWhenUpgrade")) {
                config.setIsCheckSignWhenUpgrade(jsonData.optInt("isCheckSignWhenUpgrade"));
            }

            if (jsonData.has("patchVersion")) {
                config.setPatchVersion(jsonData.getString("patchVersion"));
            }

            if (jsonData.has("validateDex")) {
                config.setValidateDex(jsonData.optInt("validateDex"));
            }
            if (jsonData.has("showInvalidateDexDialog")) {
                config.setShowInvalidateDexDialog(jsonData.optInt("showInvalidateDexDialog"));
            }
            if (jsonData.has("openCloudSubChannels")) {
                config.openCloudSubChannels = jsonData.optInt("openCloudSubChannels");
            }
            if (jsonData.has("cloudSubVersion")) {
                config.cloudSubVersion = jsonData.optInt("cloudSubVersion");
            }

            if (jsonData.has("startJumpCfg")) {
                // optJSONObject returns null for a value that is not an object, so a malformed
                // entry is skipped here without an exception and mStartJumpConfig stays unset.
                JSONObject startJumpObj = jsonData.optJSONObject("startJumpCfg");
                if (startJumpObj != null) {
                    StartJumpConfig model = new StartJumpConfig();
                    model.mType = startJumpObj.optInt("itype");
                    model.mScheme = startJumpObj.optString("surl");
                    model.mLimit = startJumpObj.optInt("limit");

                    // extra_info is read as text and then handed to fastjson to build a
                    // PendantExtraInfo; a missing key gives "" from optString.
                    String extraInfo = startJumpObj.optString("extra_info");
                    model.extra_info = JSON.parseObject(extraInfo, PendantExtraInfo.class);
                    config.mStartJumpConfig = model;
                }
            }

            if (jsonData.has("isShowGame")) {
                // getJSONObject throws when the value is not an object, ending the parse here
                // rather than skipping this key.
                JSONObject object = jsonData.getJSONObject("isShowGame");
                if (object != null) {
                    if (object.has("content")) {
                        config.enableGameInNews = object.getInt("content");
                    }
                    if (object.has("usercenter")) {
                        config.enableGameInMineTab = object.getInt("usercenter");
                    }
                }
            }

            // Always assigned; optString without a fallback stores "" when the key is missing.
            config.appConfigVersion = jsonData.optString("appConfigVersion");
            if (jsonData.has("score")) {
                JSONObject object = jsonData.getJSONObject("score");
                // The AppStoreConfig is created and set even when the object has none of the four
                // keys; any absent key keeps that field's default.
                AppStoreConfig model = new AppStoreConfig();
                if (object != null) {
                    if (object.has("isOpen")) {
                        model.isOpen = object.optInt("isOpen");
                    }
                    if (object.has("msg")) {
                        model.msg = object.optString("msg");
                    }
                    if (object.has("times")) {
                        model.times = object.optInt("times");
                    }
                    if (object.has("url")) {
                        model.url = object.optString("url");
                    }
                }
                config.setAppStoreConfig(model);
            }

            if (jsonData.has("pmStrategyConfig")) {
                config.setPmStrategyConfig(jsonData.optString("pmStrategyConfig"));
            }

            if (jsonData.has("maxReportAppListTimes")) {
                config.maxReportAppListTimes = jsonData.optInt("maxReportAppListTimes");
            }

            if (jsonData.has("closeApk")) {
                // A new list replaces any earlier one, and entries are added in array order.
                // getString throws on a null element, which ends the parse.
                config.closeApk = new ArrayList<>();
                JSONArray array = jsonData.getJSONArray("closeApk");
                for (int i = 0; i < array.length(); i++) {
                    config.closeApk.add(array.getString(i));
                }
            }

            if (jsonData.has("enableBugly")) {
                config.setEnableBugly(jsonData.optInt("enableBugly"));
            }

            if (jsonData.has("buglySetting")) {
                config.buglySetting = jsonData.optInt("buglySetting");
            }

            if (jsonData.has("uploadKey")) {
                config.uploadKey = jsonData.optString("uploadKey");
            }

            if (jsonData.has("uploadUrl")) {
                config.uploadUrl = jsonData.optString("uploadUrl");
            }

            if (jsonData.has("uploadNum")) {
                config.uploadNum = jsonData.optInt("uploadNum");
            }

            if (jsonData.has("enableAccessAndUploadContacts")) {
                config.setEnableAccessAndUploadContacts(jsonData.getInt("enableAccessAndUploadContacts"));
            }

            if (jsonData.has("showCommentOnLiveCard")) {
                config.setShowCommentOnLiveCard(jsonData.optInt("showCommentOnLiveCard"));
            }

            if (jsonData.has("appFontConfig")) {
                // Reading the value with getString and reparsing it with fastjson works both for a
                // nested object, which getString turns back into JSON text, and for a JSON string
                // holding the object.
                config.setAppFontConfig(JSON.parseObject(jsonData.getString("appFontConfig"), AppFontConfig.class));
            }

            if (jsonData.has("commonGray")) {
                config.setCommonGray(jsonData.optString("commonGray"));
            }

            if (jsonData.has("commonTextSize")) {
                config.setCommonTextSize(jsonData.optInt("commonTextSize"));
            }

            if (jsonData.has("xZ8VHsaQK7wr7FR")) {
                // The flag becomes true only when the value exactly equals the fixed string
                // compared here. Any other value sets it to false, and a missing key leaves it
                // untouched.
                config.setReadClipBoard(TextUtils.equals("vzfJVX2tDUv3iQs", jsonData.optString("xZ8VHsaQK7wr7FR")));
            }

            if (jsonData.has("newUserEnvelop")) {
                config.setNewUserRedEnvelopeInfo(
                        FullScreenNewUserRedEnvelopeInfo.fromJson(jsonData.getJSONObject("newUserEnvelop")));
            }
            if (jsonData.has("enablePrivacyAlert")) {
                // The fallback 0 applies only when the key exists but its value is not numeric; an
                // absent key never reaches this line.
                config.enablePrivacyAlert = jsonData.optInt("enablePrivacyAlert", 0);
            }
            if (jsonData.has("beaconEventList")) {
                JSONArray array = jsonData.getJSONArray("beaconEventList");
                for (int i = 0; i < array.length(); i++) {
                    // Elements are appended to the list the new model already holds instead of
                    // being put in a newly assigned list, as closeApk does.
                    config.beaconEventList.add(array.getString(i));
                }
            }
            if (jsonData.has("enableQbWelfare")) {
                config.enableQbWelfare = jsonData.optInt("enableQbWelfare", 0);
            }

            if (jsonData.has("authorityIcon")) {
                config.authorityIcon = JSON.parseObject(jsonData.getString("authorityIcon"), AuthorityIconConfig.class);
            }

            if (jsonData.has("kouLingPreg")) {
                config.kouLingPreg = jsonData.optString("kouLingPreg", "");
            }

            // 默认是开着的
            if (jsonData.has("enableEnvelopCommandDialog")) {
                // The fallback 1 applies only to a value that is present but not numeric. An
                // absent key leaves the field at whatever the model starts with.
                config.enableEnvelopCommandDialog = jsonData.optInt("enableEnvelopCommandDialog", 1);
            }

            if (jsonData.has("voiceListEnable")) {
                config.voiceListEnable = jsonData.optInt("voiceListEnable");
            }
            // Always written; a missing key stores 0.
            config.setCollapseSearchBoxOnStart(jsonData.optInt("collapseSearchBoxOnStart"));
        } catch (Exception e) {
            // The exception is printed and not rethrown, so the caller receives the model filled
            // up to the key that failed.
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 config) {
        // Only the values listed below are copied; anything parse can set but this method does not
        // copy, such as the jump-tab map, the new-user envelope info, beaconEventList or the
        // clipboard flag, stays at the defaults of a fresh model.
        CommonRemoteConfig model = new CommonRemoteConfig();

        model.setAdBlacklistVer(remoteConfig.getAdBlacklistVer());
        model.setAppFontConfig(remoteConfig.getAppFontConfig());
        model.setAppStoreConfig(remoteConfig.getAppStoreConfig());
        model.setCleanId(remoteConfig.getCleanId());
        model.setCloudSubVersion(remoteConfig.getCloudSubVersion());
        model.setCommonGray(remoteConfig.getCommonGray());
        model.setEnableAccessAndUploadContacts(remoteConfig.getEnableAccessAndUploadContacts());
        model.setEnableBugly(remoteConfig.getEnableBugly());
        model.setEnableDNS(remoteConfig.getEnableDNS());
        model.setEnableReportClientOS(remoteConfig.getEnableReportClientOS());
        model.setFollowGuideSwitch(remoteConfig.getFollowGuideSwitch());
        model.setForbidQAEdit(remoteConfig.getForbidQAEdit());
        model.setForceUpgradeVersion(remoteConfig.getForceUpgradeVersion());
        model.setIsCheckSignWhenUpgrade(remoteConfig.getIsCheckSignWhenUpgrade());
        model.setMaxReportAppListTimes(remoteConfig.getMaxReportAppListTimes());
        model.setMinQAReplyWords(remoteConfig.getMinQAReplyWords());
        model.setMustShowUpdateBox(remoteConfig.getMustShowUpdateBox());
        model.setNewsVersion(remoteConfig.getNewsVersion());
        model.setOpenCloudSubChannels(remoteConfig.getOpenCloudSubChannels());
        model.setPatchVersion(remoteConfig.getPatchVersion());
        model.setPmStrategyConfig(remoteConfig.getPmStrategyConfig());
        model.setReportProcTimes(remoteConfig.getReportProcTimes());
        model.setShowBox(remoteConfig.getShowBox("0"));
        model.setShowBoxTime(remoteConfig.getShowBoxTime());
        model.setShowCommentOnLiveCard(remoteConfig.getShowCommentOnLiveCard());
        model.setShowInvalidateDexDialog(remoteConfig.getShowInvalidateDexDialog());
        model.setStartJumpConfig(remoteConfig.getStartJumpConfig());
        model.setUserAppListSwitch(remoteConfig.getUserAppListSwitch());
        model.setValidateDex(remoteConfig.getValidateDex());

        model.enableGameInNews = remoteConfig.getEnableGameInNews();
        model.enableGameInMineTab = remoteConfig.getEnableGameInMineTab();
        model.appConfigVersion = remoteConfig.getAppConfigVersion();
        model.closeApk = remoteConfig.getCloseApk();
        model.buglySetting = remoteConfig.getBuglySetting();
        // This value is copied over even though parse never reads it from JSON.
        model.enableRecoverNativeCrash =remoteConfig.getEnableRecoverNativeCrash();
        model.uploadKey = remoteConfig.getUploadKey();
        model.uploadUrl = remoteConfig.getUploadUrl();
        model.uploadNum = remoteConfig.getUploadNum();
        // The model is stored under this holder's tag from the base class, replacing nothing else
        // in the RemoteConfigV2.
        config.putConfig(getTag(), model);
    }
}
