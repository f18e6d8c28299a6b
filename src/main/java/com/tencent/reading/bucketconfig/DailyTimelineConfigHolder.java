/*
 * Holds the remote config entry keyed "daily_timeline" and turns its JSON into a
 * LinXiTLRemoteConfig of per-experiment beans. getConfig looks up the registered holder in
 * ConfigHolderManager and loads through ConfigHolderLoader from the given source. parse walks
 * expsList, keeps only experiment ids that the config already maps to a bean class, and
 * deserializes each with fastjson.
 */
package com.tencent.reading.bucketconfig;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.bucketconfig.configbean.LinXiConfigBean;
import com.tencent.reading.config.NewsLinXiConfigHelper;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.ConfigFileStore;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyTimelineConfigHolder extends BaseConfigHolder<LinXiTLRemoteConfig> {
    public DailyTimelineConfigHolder(String str) {
        super(str);
        // The file store key is "Linxi_TL:" plus the tag, so holders with different tags keep
        // separate files.
        this.mConfigPersistent = new ConfigFileStore("Linxi_TL:" + getTag());
    }

    public static LinXiTLRemoteConfig getLatestConfig() {
        return getConfig(NewsLinXiConfigHelper.getInstance().getConfig());
    }

    public static LinXiTLRemoteConfig getConfig(RemoteConfigSource remoteConfigSource) {
        // The cast expects the manager to hold an instance of this class under "daily_timeline",
        // such as the one newInstance creates.
        DailyTimelineConfigHolder dailyTimelineConfigHolder = (DailyTimelineConfigHolder) ConfigHolderManager.getInstance().getHolder("daily_timeline");
        LinXiTLRemoteConfig linXiTLRemoteConfig = ConfigHolderLoader.load(remoteConfigSource, dailyTimelineConfigHolder);
        // A null load result is replaced by a new config whose online list is empty.
        return linXiTLRemoteConfig == null ? dailyTimelineConfigHolder.newConfig() : linXiTLRemoteConfig;
    }

    public static DailyTimelineConfigHolder newInstance() {
        return new DailyTimelineConfigHolder("daily_timeline");
    }

    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 remoteConfigV2) {
    }

    @Override
    public LinXiTLRemoteConfig defualtValue() {
        return newConfig();
    }

    public LinXiTLRemoteConfig newConfig() {
        return new LinXiTLRemoteConfig();
    }

    @Override
    public LinXiTLRemoteConfig parse(JSONObject jSONObject) {
        // Every early return and the catch block hand back this object. A missing key, a bad entry
        // or a parse error therefore still yields a config with its three class mappings and any
        // beans parsed before the failure.
        LinXiTLRemoteConfig linXiTLRemoteConfig = new LinXiTLRemoteConfig();
        if (jSONObject == null) {
            return linXiTLRemoteConfig;
        }
        try {
            if (!jSONObject.has("expsList")) {
                return linXiTLRemoteConfig;
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("expsList");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        int optInt = optJSONObject.optInt("expid", 0);
                        // Ids absent from the class map are skipped, including the default 0 for a
                        // missing expid. For example, expid 11197 maps to
                        // TLSuperPlayerPreloadConfigBean, while expid 42 is ignored.
                        Class<? extends LinXiConfigBean> cls = linXiTLRemoteConfig.getLXConfigClassList().get(optInt);
                        if (cls != null) {
                            SparseArray<LinXiConfigBean> lXOnlineConfigList = linXiTLRemoteConfig.getLXOnlineConfigList();
                            JSONArray optJSONArray2 = optJSONObject.optJSONArray("config");
                            if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                                // only the last config entry of a known experiment is used
                                JSONObject optJSONObject2 = optJSONArray2.optJSONObject(optJSONArray2.length() - 1);
                                if (optJSONObject2 != null) {
                                    // If several entries share an expid, the later one overwrites
                                    // the earlier in the sparse array.
                                    lXOnlineConfigList.put(optInt, JSON.parseObject(optJSONObject2.toString(), cls));
                                }
                            }
                        }
                    }
                }
                return linXiTLRemoteConfig;
            }
            return linXiTLRemoteConfig;
        } catch (Exception e) {
            e.printStackTrace();
            return linXiTLRemoteConfig;
        }
    }
}
