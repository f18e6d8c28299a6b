/*
 * Turns the remote configuration stored under the "common2" key into a CommonRemoteConfig2, and
 * getConfig hands callers an instance of it that is never null. getConfig looks up the holder
 * registered under that key, lets ConfigHolderLoader load the value for a given
 * RemoteConfigSource, and falls back to defualtValue when nothing comes back. parse maps each
 * recognised JSON key onto the model and leaves absent keys at the model's own defaults. migrate
 * builds the model from a subset of the legacy RemoteConfig fields and stores it into a
 * RemoteConfigV2.
 */
package com.tencent.reading.config2.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.guide.dialog.msg.model.MsgFloatInfo;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.search.model.SearchTabInfo;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.news.web.activity.entity.UserActivityModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonConfigHolder extends BaseConfigHolder<CommonRemoteConfig2> {

    /**
     * create passes "common2", the same string getConfig asks ConfigHolderManager for, so a holder
     * built with another key is not the one getConfig finds.
     */
    public CommonConfigHolder(String key) {
        super(key);
    }

    public static CommonRemoteConfig2 getConfig(RemoteConfigSource remoteConfigSource) {
        // The cast requires that the holder registered under "common2" is a CommonConfigHolder;
        // any other holder type there makes this line throw ClassCastException.
        CommonConfigHolder holder = (CommonConfigHolder) ConfigHolderManager.getInstance().getHolder("common2");
        CommonRemoteConfig2 commonRemoteConfig = ConfigHolderLoader.load(remoteConfigSource, holder);
        // A null load result is replaced by a fresh empty model, so callers can use the result
        // without a null check.
        if (commonRemoteConfig == null) {
            commonRemoteConfig = holder.defualtValue();
        }
        return commonRemoteConfig;
    }

    public static CommonConfigHolder create() {
        return new CommonConfigHolder("common2");
    }

    /**
     * Returns a new instance on every call, so a caller that changes the fallback it received from
     * getConfig does not affect the next fallback.
     */
    @Override
    public CommonRemoteConfig2 defualtValue() {
        return new CommonRemoteConfig2();
    }

    /**
     * Every key except permanentWebView is applied only when present, so a missing key keeps the
     * value CommonRemoteConfig2 starts with. All reads share one try block: the first read that
     * throws ends parsing, and the keys after it in this order are never applied.
     */
    @Override
    public CommonRemoteConfig2 parse(JSONObject jsonObject) {
        CommonRemoteConfig2 config = new CommonRemoteConfig2();
        try {
            if (jsonObject.has("enableBlacklist")) {
                config.setEnableBlacklist(jsonObject.getString("enableBlacklist"));
            }
            if (jsonObject.has("closeSupport")) {
                // getInt throws when the value cannot be read as a number, which stops the parse
                // here; the later keys read with optInt store 0 for such a value instead of
                // failing.
                int closeSupport = jsonObject.getInt("closeSupport");
                config.setCloseSupport(closeSupport);
            }
            if (jsonObject.has("enableSuggestQuery")) {
                int enableSuggestQuery = jsonObject.getInt("enableSuggestQuery");
                config.setEnableSuggestQuery(enableSuggestQuery);
            }
            if (jsonObject.has("enableReportInMediaPage")) {
                int enableReportInMediaPage = jsonObject.getInt("enableReportInMediaPage");
                config.setEnableReportInMediaPage(enableReportInMediaPage);
            }
            if (jsonObject.has("openCommodity")) {
                int openCommodity = jsonObject.getInt("openCommodity");
                config.setOpenCommodity(openCommodity);
            }
            if (jsonObject.has("commodityBlackList")) {
                JSONArray commodityArray = jsonObject.getJSONArray("commodityBlackList");
                int length = commodityArray.length();
                // A set drops repeats, so ["a","a","b"] becomes a blacklist of two entries.
                Set<String> commodityBlackList = new HashSet<>();
                for (int i = 0; i < length; i++) {
                    commodityBlackList.add(commodityArray.getString(i));
                }
                config.setCommodityBlackList(commodityBlackList);
            }
            if (jsonObject.has("activity")) {
                // getJSONObject throws if "activity" is not a JSON object, which ends the parse;
                // otherwise UserActivityModel.obtain builds the model from it.
                UserActivityModel model = UserActivityModel.obtain(jsonObject.getJSONObject("activity"));
                config.setActivity(model);
            }
            if (jsonObject.has("forbidWechatworkShare")) {
                int disableWeWorkShare = jsonObject.optInt("forbidWechatworkShare");
                config.setDisableWeWorkShare(disableWeWorkShare);
            }
            if (jsonObject.has("search_channel")) {
                JSONArray searchChannelArray = jsonObject.getJSONArray("search_channel");
                if (searchChannelArray != null) {
                    List<SearchTabInfo> list = new ArrayList<>();
                    for (int i = 0; i < searchChannelArray.length(); i++) {
                        // Each element must be a JSON object, otherwise getJSONObject throws and
                        // parsing stops; a tab missing "name" or "type" gets an empty string for
                        // it from optString.
                        JSONObject tabObject = searchChannelArray.getJSONObject(i);
                        if (tabObject != null) {
                            SearchTabInfo tabInfo = new SearchTabInfo();
                            tabInfo.name = tabObject.optString("name");
                            tabInfo.type = tabObject.optString("type");
                            list.add(tabInfo);
                        }
                    }
                    // An empty array still installs an empty list, replacing whatever the model
                    // held.
                    config.setSearchTabInfos(list);
                }
            }
            if (jsonObject.has("historySearchSwitch")) {
                config.setHistorySearchSwitch(jsonObject.optInt("historySearchSwitch"));
            }
            if (jsonObject.has("hotSearchSwitch")) {
                config.setHotSearchSwitch(jsonObject.optInt("hotSearchSwitch"));
            }
            if (jsonObject.has("searchWordExpireTime")) {
                config.setSearchWordExpireTime(jsonObject.optInt("searchWordExpireTime"));
            }
            if (jsonObject.has("mNotchPhoneList")) {
                JSONArray notchPhoneArray = jsonObject.getJSONArray("mNotchPhoneList");
                if (notchPhoneArray != null) {
                    List<String> notchPhoneList = new ArrayList<>();
                    int length = notchPhoneArray.length();
                    for (int i = 0; i < length; i++) {
                        String string = notchPhoneArray.getString(i);
                        // Entries that StringUtils2.isEmpty reports as empty are dropped, so ["",
                        // "X1"] yields a one-element list.
                        if (!StringUtils2.isEmpty(string)) {
                            notchPhoneList.add(string);
                        }
                    }
                    config.setNotchPhoneList(notchPhoneList);
                }
            }
            if (jsonObject.has("startupSummary")) {
                config.startupSummary = jsonObject.optString("startupSummary");
            }
            if (jsonObject.has("canSwiptHideSearchBar")) {
                config.setCanSwiptHideSearchBar(jsonObject.optInt("canSwiptHideSearchBar"));
            }
            if (jsonObject.has("enableCollapseSearchChannelBar")) {
                config.setEnableCollapseSearchChannelBar(jsonObject.optInt("enableCollapseSearchChannelBar"));
            }
            if (jsonObject.has("enableShareIconColor")) {
                config.enableShareIconColor = jsonObject.optInt("enableShareIconColor");
            }
            if (jsonObject.has("enableBixinNetTips")) {
                config.enableBixinNetTips = jsonObject.optInt("enableBixinNetTips");
            }
            if (jsonObject.has("disableNormalVideoTips")) {
                config.disableNormalVideoTips = jsonObject.optInt("disableNormalVideoTips");
            }
            if (jsonObject.has("isParamsRedirectBody")) {
                config.setIsParamsRedirectBody(jsonObject.optInt("isParamsRedirectBody"));
            }
            if (jsonObject.has("multipleCityChannels")) {
                config.setMultipleCityChannels(jsonObject.optInt("multipleCityChannels"));
            }
            if (jsonObject.has("msgFloatInfo")) {
                // getString yields the value's text and fastjson parses that text into
                // MsgFloatInfo; an empty string leaves the field untouched, while text fastjson
                // cannot parse throws and ends the parse.
                String msgFloatInfo = jsonObject.getString("msgFloatInfo");
                if (!TextUtils.isEmpty(msgFloatInfo)) {
                    config.msgFloatInfo = JSON.parseObject(msgFloatInfo, MsgFloatInfo.class);
                }
            }
            // Unlike the other keys this one is always written: when the key is absent or not
            // numeric the value becomes 1.
            config.permanentWebView = jsonObject.optInt("permanentWebView", 1);
            if (jsonObject.has("adCookieCgis")) {
                JSONArray arrays = jsonObject.optJSONArray("adCookieCgis");
                // A value that is not an array, or an empty array, leaves the field unset, so the
                // model keeps its own default rather than an empty array.
                if (arrays != null && arrays.length() > 0) {
                    int length = arrays.length();
                    String[] ca = new String[length];
                    for (int i = 0; i < length; i++) {
                        // The cast throws ClassCastException for any element that is not a string,
                        // for example a number; the catch below absorbs it and the remaining keys
                        // are skipped.
                        ca[i] = (String) arrays.get(i);
                    }
                    config.setAdCookieCgis(ca);
                }
            }
            if (jsonObject.has("fictionPrefix")) {
                // fictionPrefix, ajaxSearchUrlPrefix and complaintReasons follow the same rules as
                // adCookieCgis: only a non-empty array is copied, and a non-string element aborts
                // the rest of the parse.
                JSONArray arrays = jsonObject.optJSONArray("fictionPrefix");
                if (arrays != null && arrays.length() > 0) {
                    int length = arrays.length();
                    String[] ca = new String[length];
                    for (int i = 0; i < length; i++) {
                        ca[i] = (String) arrays.get(i);
                    }
                    config.setFictionPrefix(ca);
                }
            }
            if (jsonObject.has("ajaxSearchUrlPrefix")) {
                JSONArray arrays = jsonObject.optJSONArray("ajaxSearchUrlPrefix");
                if (arrays != null && arrays.length() > 0) {
                    int length = arrays.length();
                    String[] ca = new String[length];
                    for (int i = 0; i < length; i++) {
                        ca[i] = (String) arrays.get(i);
                    }
                    config.setAjaxSearchUrlPrefix(ca);
                }
            }
            if (jsonObject.has("enableSearchPreConnect")) {
                config.setEnableSearchPreConnect(jsonObject.optInt("enableSearchPreConnect"));
            }
            if (jsonObject.has("disableTaid")) {
                config.setDisableTaid(jsonObject.optInt("disableTaid"));
            }
            if (jsonObject.has("devidRegisterTime")) {
                config.setDevidRegisterTime(jsonObject.optString("devidRegisterTime"));
            }
            if (jsonObject.has("enableImmersiveMode")) {
                config.enableImmersiveMode = jsonObject.optInt("enableImmersiveMode");
            }
            if (jsonObject.has("searchBoxStyle")) {
                config.searchBoxStyle = jsonObject.optInt("searchBoxStyle");
            }
            if (jsonObject.has("switchGrayStyleInfo")) {
                config.switchGrayStyleInfo = jsonObject.optString("switchGrayStyleInfo");
            }
            if (jsonObject.has("enableUploadSwitch")) {
                config.enableUploadSwitch = jsonObject.optInt("enableUploadSwitch");
            }
            if (jsonObject.has("uploadLogRate")) {
                config.uploadLogRate = jsonObject.optString("uploadLogRate");
            }
            if (jsonObject.has("enableBuglyCrashCatch")) {
                config.enableBuglyCrashCatch = jsonObject.optInt("enableBuglyCrashCatch");
            }
            if (jsonObject.has("enableMemoryCanary")) {
                config.enableMemoryCanary = jsonObject.optInt("enableMemoryCanary");
            }
            if (jsonObject.has("complaintReasons")) {
                JSONArray arrays = jsonObject.optJSONArray("complaintReasons");
                if (arrays != null && arrays.length() > 0) {
                    int length = arrays.length();
                    String[] ca = new String[length];
                    for (int i = 0; i < length; i++) {
                        ca[i] = (String) arrays.get(i);
                    }
                    config.setComplaintReasons(ca);
                }
            }
        } catch (Exception e) {
            // The failure is only printed: fields set before the failing key remain, and the
            // partly filled config is returned rather than null. For example,
            // {"enableBlacklist":"1","closeSupport":"x"} yields a config with enableBlacklist set
            // and nothing after it applied, permanentWebView included.
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Copies twelve fields from the legacy RemoteConfig into a new model and stores it in
     * remoteConfigV2 under this holder's tag. Fields not copied keep whatever CommonRemoteConfig2
     * initializes them to; parse's fallback of 1 for permanentWebView does not apply here.
     */
    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 remoteConfigV2) {
        CommonRemoteConfig2 config = new CommonRemoteConfig2();
        config.setActivity(remoteConfig.getActivity());
        config.setCloseSupport(remoteConfig.getCloseSupport());
        config.setCommodityBlackList(remoteConfig.getCommodityBlackList());
        config.setDisableWeWorkShare(remoteConfig.getDisableWeWorkShare());
        config.setEnableBlacklist(remoteConfig.getEnableBlacklist());
        config.setEnableReportInMediaPage(remoteConfig.getEnableReportInMediaPage());
        config.setEnableSuggestQuery(remoteConfig.getEnableSuggestQuery());
        config.setHistorySearchSwitch(remoteConfig.getHistorySearchSwitch());
        config.setHotSearchSwitch(remoteConfig.getHotSearchSwitch());
        config.setNotchPhoneList(remoteConfig.getNotchPhoneList());
        config.setOpenCommodity(remoteConfig.getOpenCommodity());
        config.setSearchTabInfos(remoteConfig.getSearchTabInfos());
        remoteConfigV2.putConfig(getTag(), config);
    }
}
