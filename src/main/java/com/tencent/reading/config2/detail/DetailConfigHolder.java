/*
 * Builds the detail-page settings object, DetailRemoteConfig2, under the key "detail2", either
 * from a JSON config object or by copying fields from an older RemoteConfig. parseConfig reads
 * each optional key in turn. It also records web-resource versions in WebviewResVersionPrefs as it
 * goes, so parsing has side effects beyond the returned object. loadDetailConfig looks the
 * registered holder up again by the same key and falls back to a fresh default whenever
 * ConfigFinder yields nothing.
 */
package com.tencent.reading.config2.detail;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigFinder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.ConfigAccessor;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.shareprefrence.WebviewResVersionPrefs;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailConfigHolder extends BaseConfigHolder {
    @Override
    public Object defualtValue() {
        return createDefault();
    }

    @Override
    public Object parse(JSONObject jSONObject) {
        return parseConfig(jSONObject);
    }

    public DetailConfigHolder(String key) {
        super(key);
    }

    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 remoteConfigV2) {
        DetailRemoteConfig2 detailRemoteConfig2 = new DetailRemoteConfig2();
        detailRemoteConfig2.setChangeToSimpleRelate(remoteConfig.getChangeToSimpleRelate());
        detailRemoteConfig2.setDisableArticleReport(remoteConfig.getDisableArticleReport());
        detailRemoteConfig2.setDisableCommentReport(remoteConfig.getDisableCommentReport());
        detailRemoteConfig2.setOpenBuyGoods(remoteConfig.getOpenBuyGoods());
        detailRemoteConfig2.setOpenRelateRefresh(remoteConfig.getOpenRelateRefresh());
        detailRemoteConfig2.setShowRelateVideos(remoteConfig.getShowRelateVideos());
        detailRemoteConfig2.setSofaMediaTips(remoteConfig.getSofaMediaTips());
        detailRemoteConfig2.setSofaNoneMediaTips(remoteConfig.getSofaNoneMediaTips());
        detailRemoteConfig2.setSofaTips(remoteConfig.getSofaTips());
        detailRemoteConfig2.setWebRes(remoteConfig.getWebRes());
        detailRemoteConfig2.setWeixinJsMd5(remoteConfig.getWeixinJsMd5());
        detailRemoteConfig2.setWeixinJsOtherUrl(remoteConfig.getWeixinJsOtherUrl());
        detailRemoteConfig2.setWeixinJsUrl(remoteConfig.getWeixinJsUrl());
        detailRemoteConfig2.setWeixinOtherJsMd5(remoteConfig.getWeixinOtherJsMd5());
        remoteConfigV2.putConfig(getTag(), detailRemoteConfig2);
    }

    public static DetailConfigHolder create() {
        // The key here must match the string used in loadDetailConfig, which casts whatever holder
        // is registered under "detail2" to DetailConfigHolder.
        return new DetailConfigHolder("detail2");
    }

    public static DetailRemoteConfig2 loadDetailConfig(ConfigAccessor configAccessor) {
        // Throws ClassCastException if the holder registered under "detail2" is of another type.
        DetailConfigHolder detailConfigHolder = (DetailConfigHolder) ConfigHolderManager.getInstance().getHolder("detail2");
        DetailRemoteConfig2 find = (DetailRemoteConfig2) ConfigFinder.find(configAccessor, detailConfigHolder);
        return find == null ? detailConfigHolder.createDefault() : find;
    }

    public static DetailRemoteConfig2 getCurrentDetailConfig() {
        // Reads from the config currently held by the INewsRemoteConfigHelper service, so each
        // call reflects the latest loaded configuration.
        return loadDetailConfig(AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig());
    }

    public DetailRemoteConfig2 createDefault() {
        return new DetailRemoteConfig2();
    }

    /**
     * Any exception stops parsing at the failing key and is only printed; fields set so far stay,
     * later ones keep the new object's values, and that partly filled object is still returned. A
     * key present with a non-numeric value makes getInt throw and ends parsing there.
     */
    public DetailRemoteConfig2 parseConfig(JSONObject jSONObject) {
        DetailRemoteConfig2 detailRemoteConfig2 = new DetailRemoteConfig2();
        try {
            if (jSONObject.has("openRelateSimple")) {
                detailRemoteConfig2.setChangeToSimpleRelate(jSONObject.getInt("openRelateSimple"));
            }
            if (jSONObject.has("disableArticleReport")) {
                detailRemoteConfig2.setDisableArticleReport(jSONObject.getInt("disableArticleReport"));
            }
            if (jSONObject.has("disableCommentReport")) {
                detailRemoteConfig2.setDisableCommentReport(jSONObject.getInt("disableCommentReport"));
            }
            if (jSONObject.has("sofaTips")) {
                detailRemoteConfig2.setSofaTips(jSONObject.optString("sofaTips"));
            }
            // Unlike the has()-guarded keys, this and the optInt reads at the end always assign,
            // so an absent key yields the literal default given here rather than whatever the new
            // object held.
            detailRemoteConfig2.commentPrefetchEnabled = jSONObject.optInt("commentPrefetchEnabled", 1);
            if (jSONObject.has("sofaNoneMediaTips")) {
                JSONArray optJSONArray = jSONObject.optJSONArray("sofaNoneMediaTips");
                ArrayList arrayList = new ArrayList();
                // If the key holds something other than an array, optJSONArray returns null and
                // length() throws, which ends parsing through the catch below.
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String string = optJSONArray.getString(i);
                    if (!StringFormatUtils.isEmpty(string)) {
                        arrayList.add(string);
                    }
                }
                // Entries rejected by StringFormatUtils.isEmpty are dropped, so the array is sized
                // to the surviving tips only, not to the JSON array length.
                detailRemoteConfig2.sofaNoneMediaTips = new String[arrayList.size()];
                arrayList.toArray(detailRemoteConfig2.sofaNoneMediaTips);
            }
            if (jSONObject.has("sofaMediaTips")) {
                JSONArray optJSONArray2 = jSONObject.optJSONArray("sofaMediaTips");
                ArrayList arrayList2 = new ArrayList();
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    String string2 = optJSONArray2.getString(i2);
                    if (!StringFormatUtils.isEmpty(string2)) {
                        arrayList2.add(string2);
                    }
                }
                detailRemoteConfig2.sofaMediaTips = new String[arrayList2.size()];
                arrayList2.toArray(detailRemoteConfig2.sofaMediaTips);
            }
            if (jSONObject.has("openBuyGoods")) {
                detailRemoteConfig2.setOpenBuyGoods(jSONObject.getInt("openBuyGoods"));
            }
            if (jSONObject.has("openRelateRefresh")) {
                detailRemoteConfig2.setOpenRelateRefresh(jSONObject.getInt("openRelateRefresh"));
            }
            if (jSONObject.has("showRelateVideos")) {
                detailRemoteConfig2.setShowRelateVideos(jSONObject.getInt("showRelateVideos"));
            }
            if (jSONObject.has("weixinJsMd5")) {
                String optString = jSONObject.optString("weixinJsMd5");
                detailRemoteConfig2.setWeixinJsMd5(optString);
                JsDetail jsDetail = new JsDetail();
                jsDetail.setMd5(optString);
                // The fallback URL is read from the object before weixinJsUrl is applied further
                // down, so it is whatever the new object holds at this point, not the URL from
                // this same JSON.
                jsDetail.setUrl(jSONObject.optString("weixinJsUrl", detailRemoteConfig2.getWeixinJsUrl()));
                detailRemoteConfig2.getWebRes().put("weixinAdvertFilter.js", jsDetail);
                // The version recorded for the script is its md5 string, written to prefs
                // immediately even if parsing later fails.
                WebviewResVersionPrefs.updateResVersion("weixinAdvertFilter.js", optString);
            }
            if (jSONObject.has("weixinOtherJsMd5")) {
                String optString2 = jSONObject.optString("weixinOtherJsMd5");
                detailRemoteConfig2.setWeixinOtherJsMd5(optString2);
                JsDetail jsDetail2 = new JsDetail();
                jsDetail2.setMd5(optString2);
                jsDetail2.setUrl(jSONObject.optString("weixinJsOtherUrl", detailRemoteConfig2.getWeixinJsOtherUrl()));
                detailRemoteConfig2.getWebRes().put("remote_additional.js", jsDetail2);
                WebviewResVersionPrefs.updateResVersion("remote_additional.js", optString2);
            }
            if (jSONObject.has("weixinJsUrl")) {
                detailRemoteConfig2.setWeixinJsUrl(jSONObject.getString("weixinJsUrl"));
            }
            if (jSONObject.has("weixinJsOtherUrl")) {
                detailRemoteConfig2.setWeixinJsOtherUrl(jSONObject.getString("weixinJsOtherUrl"));
            }
            // Entries from webRes go into the same map as the two weixin scripts above and run
            // after them, so a webRes entry producing the same map key replaces that script's
            // entry.
            if (jSONObject.has("webRes")) {
                JSONObject optJSONObject = jSONObject.optJSONObject("webRes");
                if (optJSONObject != null) {
                    Iterator<String> keys = optJSONObject.keys();
                    HashMap<String, JsDetail> webRes = detailRemoteConfig2.getWebRes();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // Values that are not JSON objects, and objects fastjson cannot map to
                        // JsDetail, are skipped without stopping the loop.
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject(next);
                        if (optJSONObject2 != null) {
                            JsDetail jsDetail3 = JSON.parseObject(optJSONObject2.toString(), JsDetail.class);
                            if (jsDetail3 != null) {
                                // Each map key joins the webRes entry name and the resource's type
                                // with a dot, for example name "detail" with type "js" gives
                                // "detail.js"; the same key stores its md5 as the version.
                                String resKey = next + "." + jsDetail3.getType();
                                webRes.put(resKey, jsDetail3);
                                WebviewResVersionPrefs.updateResVersion(resKey, jsDetail3.getMd5());
                            }
                        }
                    }
                    detailRemoteConfig2.setWebRes(webRes);
                }
            }
            detailRemoteConfig2.batchPreContentEnable = jSONObject.optInt("batchPreContentEnable", 1);
            // When the key is absent, six items are batch-prefetched by default.
            detailRemoteConfig2.batchPreContentNum = jSONObject.optInt("batchPreContentNum", 6);
            detailRemoteConfig2.enableSpecialListLocation = jSONObject.optInt("enableSpecialListLocation", 1);
            detailRemoteConfig2.enableSpecialListAutoPlayVideo = jSONObject.optInt("enableSpecialListAutoPlayVideo", 1);
            detailRemoteConfig2.enableZhuantTiAudio = jSONObject.optInt("enableZhuantTiAudio", 1);
            detailRemoteConfig2.hideQiEIcon = jSONObject.optInt("hideQiEIcon", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailRemoteConfig2;
    }
}
