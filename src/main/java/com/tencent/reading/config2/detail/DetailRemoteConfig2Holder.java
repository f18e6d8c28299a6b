/*
 * Builds the "detail2" group of detail-page remote settings as a DetailRemoteConfig2. The static
 * load methods look up the holder registered under "detail2" in ConfigHolderManager and hand it to
 * ConfigHolderLoader, replacing a null result with a fresh default. parse copies each recognised
 * JSON key into a new config object. While it does so, it adds web script entries to the config's
 * webRes map and records each entry's md5 through WebViewResPrefs. migrate copies the matching
 * fields of an older RemoteConfig into a new object and stores it in RemoteConfigV2 under this
 * holder's tag.
 */
package com.tencent.reading.config2.detail;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.shareprefrence.WebViewResPrefs;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is a raw ConfigHolder, so defualtValue() returns Object and load() states the result type on
 * the generic loader call.
 */
public class DetailRemoteConfig2Holder extends BaseConfigHolder<DetailRemoteConfig2> {
    // holder加载

    public static DetailRemoteConfig2 loadDefault() {
        // Takes the config source from the NewsRemoteConfigHelper singleton and applies the same
        // null fallback as load.
        return load(NewsRemoteConfigHelper.getInstance().getRemoteConfig());
    }

    public static DetailRemoteConfig2 load(RemoteConfigSource configSource) {
        // The cast only holds if the holder registered under "detail2" is of this class, which is
        // the tag create() passes.
        DetailRemoteConfig2Holder holder = (DetailRemoteConfig2Holder) ConfigHolderManager.getInstance().getHolder("detail2");
        DetailRemoteConfig2 config = ConfigHolderLoader.<DetailRemoteConfig2>load(configSource, holder);
        // A null result from the loader is replaced by a new DetailRemoteConfig2, so this method
        // never returns null.
        if (config == null) {
            config = holder.createDefault();
        }
        return config;
    }

    public static DetailRemoteConfig2Holder create() {
        return new DetailRemoteConfig2Holder("detail2");
    }

    public DetailRemoteConfig2Holder(String m) {
        super(m);
    }

    // parse

    @Override
    public DetailRemoteConfig2 parse(JSONObject json) {
        // The whole parse runs inside one try block. If a getInt or getString call throws, for
        // example on a non-numeric value, the remaining keys are skipped and the partly filled
        // object is still returned. Keys that are absent keep the constructor's values.
        DetailRemoteConfig2 preConfig = new DetailRemoteConfig2();
        try {
            if (json.has("openRelateSimple")) {
                preConfig.setChangeToSimpleRelate(json.getInt("openRelateSimple"));
            }
            if (json.has("disableArticleReport")) {
                preConfig.setDisableArticleReport(json.getInt("disableArticleReport"));
            }
            if (json.has("disableCommentReport")) {
                preConfig.setDisableCommentReport(json.getInt("disableCommentReport"));
            }
            if (json.has("sofaTips")) {
                String sofaTips = json.optString("sofaTips");
                preConfig.setSofaTips(sofaTips);
            }

            // optInt uses the fallback 1 when the key is missing or not numeric, so prefetch stays
            // on by default. The later optInt fields follow the same pattern with their own
            // fallbacks.
            int commentPrefetchEnabledInt = json.optInt("commentPrefetchEnabled", 1);
            preConfig.commentPrefetchEnabled = commentPrefetchEnabledInt;

            if (json.has("sofaNoneMediaTips")) {
                JSONArray sofaNoneMediaTipsArray = json.optJSONArray("sofaNoneMediaTips");
                List<String> tips2 = new ArrayList<String>();
                int size = sofaNoneMediaTipsArray.length();
                // Blank entries are dropped, so the tips ["a", "", "b"] become the array {"a",
                // "b"}.
                for (int index = 0; index < size; index++) {
                    String tip = sofaNoneMediaTipsArray.getString(index);
                    if (!StringUtils2.isEmpty((CharSequence) tip)) {
                        tips2.add(tip);
                    }
                }
                // The array is sized to the entries that were kept, not to the JSON array's
                // length.
                String[] sofaNoneMediaTips = new String[tips2.size()];
                tips2.toArray(sofaNoneMediaTips);
                preConfig.sofaNoneMediaTips = sofaNoneMediaTips;
            }
            if (json.has("sofaMediaTips")) {
                JSONArray sofaMediaTipsArray = json.optJSONArray("sofaMediaTips");
                List<String> tips1 = new ArrayList<String>();
                int size = sofaMediaTipsArray.length();
                // Uses the same blank-entry filtering as the non-media tips above.
                for (int index = 0; index < size; index++) {
                    String tip = sofaMediaTipsArray.getString(index);
                    if (!StringUtils2.isEmpty((CharSequence) tip)) {
                        tips1.add(tip);
                    }
                }
                String[] sofaMediaTips = new String[tips1.size()];
                tips1.toArray(sofaMediaTips);
                preConfig.sofaMediaTips = sofaMediaTips;
            }
            if (json.has("openBuyGoods")) {
                preConfig.setOpenBuyGoods(json.getInt("openBuyGoods"));
            }

            if (json.has("openRelateRefresh")) {
                preConfig.setOpenRelateRefresh(json.getInt("openRelateRefresh"));
            }

            if (json.has("showRelateVideos")) {
                preConfig.setShowRelateVideos(json.getInt("showRelateVideos"));
            }

            // The md5 ends up in three places: on the config, in a JsDetail stored under
            // "weixinAdvertFilter.js" in webRes, and as that resource's version in
            // WebViewResPrefs.
            if (json.has("weixinJsMd5")) {
                String md5 = json.optString("weixinJsMd5");
                preConfig.setWeixinJsMd5(md5);

                JsDetail jsDetail = new JsDetail();
                jsDetail.setMd5(md5);
                // The URL is read straight from the JSON because setWeixinJsUrl runs later, at the
                // "weixinJsUrl" step. If that key is missing, the config's current URL is used.
                jsDetail.setUrl(json.optString("weixinJsUrl", preConfig.getWeixinJsUrl()));
                preConfig.getWebRes().put("weixinAdvertFilter.js", jsDetail);
                WebViewResPrefs.updateResVersion("weixinAdvertFilter.js", md5);
            }

            if (json.has("weixinOtherJsMd5")) {
                String md5 = json.optString("weixinOtherJsMd5");
                preConfig.setWeixinOtherJsMd5(md5);

                JsDetail jsDetail = new JsDetail();
                jsDetail.setMd5(md5);
                // The URL comes from the "weixinJsOtherUrl" key for the same ordering reason.
                // Otherwise it falls back to the config's current value.
                jsDetail.setUrl(json.optString("weixinJsOtherUrl", preConfig.getWeixinJsOtherUrl()));
                preConfig.getWebRes().put("remote_additional.js", jsDetail);
                WebViewResPrefs.updateResVersion("remote_additional.js", md5);
            }

            // These setters run after the webRes entries above were built, so they change only the
            // config's own URL fields.
            if (json.has("weixinJsUrl")) {
                preConfig.setWeixinJsUrl(json.getString("weixinJsUrl"));
            }

            if (json.has("weixinJsOtherUrl")) {
                preConfig.setWeixinJsOtherUrl(json.getString("weixinJsOtherUrl"));
            }

            // Each object under "webRes" is decoded with fastjson into a JsDetail and stored under
            // "key.type". For example, key "share" with type "js" becomes "share.js", and its md5
            // is recorded under that same key. Values that are not objects are skipped. An entry
            // whose composite key equals one of the weixin script names replaces the entry put
            // there earlier.
            if (json.has("webRes")) {
                JSONObject resJson = json.optJSONObject("webRes");
                if (resJson != null) {
                    Iterator<String> keys = resJson.keys();
                    HashMap<String, JsDetail> webRes = preConfig.getWebRes();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject value = resJson.optJSONObject(key);
                        if (value != null) {
                            JsDetail jsDetail = JSON.parseObject(value.toString(), JsDetail.class);
                            if (jsDetail != null) {
                                String resKey = key + "." + jsDetail.getType();
                                webRes.put(resKey, jsDetail);
                                WebViewResPrefs.updateResVersion(resKey, jsDetail.getMd5());
                            }
                        }
                    }
                    preConfig.setWebRes(webRes);
                }
            }

            // Unlike the tip arrays, every string is kept here, including blank ones.
            if (json.has("noTecnetSiteWhiteList")) {
                ArrayList<String> list = new ArrayList<String>();
                JSONArray array = json.optJSONArray("noTecnetSiteWhiteList");
                for (int i = 0; i < array.length(); i++) {
                    String item = array.getString(i);
                    list.add(item);
                }
                preConfig.noTecnetSiteWhiteList = list;
            }

            int batchPreContentEnable = json.optInt("batchPreContentEnable", 1);
            preConfig.batchPreContentEnable = batchPreContentEnable;

            // Defaults to a batch size of 6 when the key is missing or not numeric.
            int batchPreContentNum = json.optInt("batchPreContentNum", 6);
            preConfig.batchPreContentNum = batchPreContentNum;

            int enableSpecialListLocation = json.optInt("enableSpecialListLocation", 1);
            preConfig.enableSpecialListLocation = enableSpecialListLocation;

            int enableSpecialListAutoPlayVideo = json.optInt("enableSpecialListAutoPlayVideo", 1);
            preConfig.enableSpecialListAutoPlayVideo = enableSpecialListAutoPlayVideo;

            int enableZhuantTiAudio = json.optInt("enableZhuantTiAudio", 1);
            preConfig.enableZhuantTiAudio = enableZhuantTiAudio;

            // This field alone defaults to 0; the other optInt flags here default to 1.
            int hideQiEIcon = json.optInt("hideQiEIcon", 0);
            preConfig.hideQiEIcon = hideQiEIcon;
        } catch (Exception e) {
            // The error is only printed; the caller still receives whatever fields were set before
            // the failure.
            e.printStackTrace();
        }
        return preConfig;
    }

    @Override
    public DetailRemoteConfig2 defualtValue() {
        // Delegates to createDefault, so the loader's default and the fallback in load both
        // produce a fresh instance.
        return createDefault();
    }

    @Override
    public void migrate(RemoteConfig config, RemoteConfigV2 remoteConfigV2) {
        // Only the fields listed below are migrated. Prefetch, batch, special-list, audio, icon
        // and whitelist settings keep their constructor values.
        DetailRemoteConfig2 detailRemoteConfig2 = new DetailRemoteConfig2();
        detailRemoteConfig2.setChangeToSimpleRelate(config.getChangeToSimpleRelate());
        detailRemoteConfig2.setDisableArticleReport(config.getDisableArticleReport());
        detailRemoteConfig2.setDisableCommentReport(config.getDisableCommentReport());
        detailRemoteConfig2.setOpenBuyGoods(config.getOpenBuyGoods());
        detailRemoteConfig2.setOpenRelateRefresh(config.getOpenRelateRefresh());
        detailRemoteConfig2.setShowRelateVideos(config.getShowRelateVideos());
        detailRemoteConfig2.setSofaMediaTips(config.getSofaMediaTips());
        detailRemoteConfig2.setSofaNoneMediaTips(config.getSofaNoneMediaTips());
        detailRemoteConfig2.setSofaTips(config.getSofaTips());
        // The old webRes map is set as is, and WebViewResPrefs is not updated here, unlike in
        // parse.
        detailRemoteConfig2.setWebRes(config.getWebRes());
        detailRemoteConfig2.setWeixinJsMd5(config.getWeixinJsMd5());
        detailRemoteConfig2.setWeixinJsOtherUrl(config.getWeixinJsOtherUrl());
        detailRemoteConfig2.setWeixinJsUrl(config.getWeixinJsUrl());
        detailRemoteConfig2.setWeixinOtherJsMd5(config.getWeixinOtherJsMd5());
        remoteConfigV2.putConfig(getTag(), detailRemoteConfig2);
    }

    public DetailRemoteConfig2 createDefault() {
        return new DetailRemoteConfig2();
    }
}
