/*
 * Config holder for the mine section, keyed by the string mine both when createProvider builds it
 * and when loadMineConfig and getInstance look it up. parse reads each optional key of the raw
 * JSON into a MineRemoteConfig, using org.json for plain values and the tab list, and fastjson for
 * the dwk, envelope and red task objects. One try block covers every key, so a failure at any key
 * keeps what was parsed before it and drops the rest. migrate fills the same model from the legacy
 * RemoteConfig.
 */
package com.tencent.reading.config2.mine;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.pojo.DaWangKaSettingSwitch;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.promotion.redenvelope.RedTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineConfigProvider extends BaseConfigHolder<MineRemoteConfig> {

    public MineConfigProvider(String key) {
        super(key);
    }

    public static MineRemoteConfig loadMineConfig(RemoteConfigSource source) {
        MineConfigProvider provider = (MineConfigProvider) ConfigHolderManager.getInstance().getHolder("mine");
        // A null result from ConfigHolderLoader is replaced by an empty MineRemoteConfig.
        MineRemoteConfig config = ConfigHolderLoader.load(source, provider);
        if (config == null)
            config = provider.defualtValue();
        return config;
    }

    /**
     * The provider registered under "mine".
     */
    public static MineConfigProvider getInstance() {
        return (MineConfigProvider) ConfigHolderManager.getInstance().getHolder("mine");
    }

    public static MineConfigProvider createProvider() {
        return new MineConfigProvider("mine");
    }

    @Override
    public MineRemoteConfig defualtValue() {
        return new MineRemoteConfig();
    }

    @Override
    public MineRemoteConfig parse(JSONObject rawData) {
        MineRemoteConfig config = new MineRemoteConfig();
        try {
            if (rawData.has("dwk")) {
                String dawangkaSettingStr = rawData.optString("dwk");
                // An empty string is skipped rather than handed to fastjson, so the switch stays
                // null and isShowBigWangCard reads false.
                if (!TextUtils.isEmpty(dawangkaSettingStr)) {
                    config.setSettingShowBigWangCard(JSON.parseObject(dawangkaSettingStr, DaWangKaSettingSwitch.class));
                }
            }

            if (rawData.has("secretUrl")) {
                config.setSecretUrl(rawData.getString("secretUrl"));
            }

            if (rawData.has("checkForUpInt")) {
                // checkForUpInt feeds the message red-dot update interval; when the key is absent,
                // the getter falls back to 300.
                if (rawData.getString("checkForUpInt") != null)
                    config.setMsgUpdateInterval(rawData.getString("checkForUpInt"));
            }

            if (rawData.has("msgPromptType")) {
                config.setMsgPromptType(rawData.getString("msgPromptType"));
            }

            if (rawData.has("openAppWall")) {
                config.setOpenAppWall(rawData.getString("openAppWall"));
            }

            if (rawData.has("profileTabData")) {
                // A non-object element makes getJSONObject throw, which aborts the rest of parse.
                // profileTabData then stays unset, since the list is assigned only after the loop.
                JSONArray dataArray = rawData.getJSONArray("profileTabData");
                List<MineTabCloudListItem> mTabItemList = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject o = dataArray.getJSONObject(i);

                    MineTabCloudListItem item = new MineTabCloudListItem();
                    // Missing string keys become empty strings through optString, and missing
                    // start or end become 0 through optLong.
                    item.id = o.optString("id");
                    item.version = o.optString("version");
                    item.type = o.optString("type");
                    item.title = o.optString("title");
                    item.desc = o.optString("desc");
                    item.icon = o.optString("icon");

                    JSONArray iconArray = o.optJSONArray("icons");
                    // icons and urls are always non-null lists, empty when the key is absent or
                    // the array is empty.
                    item.icons = new ArrayList<>();
                    if (iconArray != null && iconArray.length() > 0) {
                        for (int j = 0; j < iconArray.length(); j++) {
                            item.icons.add(iconArray.optString(j));
                        }
                    }

                    JSONArray urlArray = o.optJSONArray("urls");
                    item.urls = new ArrayList<>();
                    if (urlArray != null && urlArray.length() > 0) {
                        for (int k = 0; k < urlArray.length(); k++) {
                            item.urls.add(urlArray.optString(k));
                        }
                    }
                    item.slogan = o.optString("slogan");
                    item.section_id = o.optString("section_id");
                    item.url = o.optString("url");
                    item.start = o.optLong("start");
                    item.end = o.optLong("end");
                    item.violaUrl = o.optString("violaUrl");
                    item.violaMd5 = o.optString("violaMd5");

                    mTabItemList.add(item);
                }

                config.profileTabData = mTabItemList;
            }

            if (rawData.has("envelope")) {
                // optString turns the nested value back into JSON text, which fastjson then maps
                // onto an Envelope.
                config.envelope = JSON.parseObject(rawData.optString("envelope"), Envelope.class);
            }

            if (rawData.has("imageQualityEnable")) {
                config.setImageQualityEnable(rawData.getInt("imageQualityEnable"));
            }

            if (rawData.has("disableWelfare")) {
                // Any non-zero value disables welfare; for example, 2 and -1 both give true.
                config.setDisableWelfare(rawData.getInt("disableWelfare") != 0);
           }

            // 红包任务列表, keyed by task code (last, so that a task fastjson can't read
            // leaves the fields above parsed); a later task with the same code replaces an earlier one
            if (rawData.has("red_envelope_tasks")) {
                JSONArray redEnvelopeTasks = rawData.getJSONArray("red_envelope_tasks");
                // The map is presized to the array length, and elements that fastjson turns into
                // null are skipped. For example, three tasks with codes 1, 2 and 1 give a map of
                // two entries.
                HashMap<Integer, RedTask> redEnvelopeTaskList = new HashMap<>(redEnvelopeTasks.length());
                for (int i = 0; i < redEnvelopeTasks.length(); ++i) {
                    RedTask redTask = JSON.parseObject(redEnvelopeTasks.getString(i), RedTask.class);
                    if (redTask != null) {
                        redEnvelopeTaskList.put(redTask.code, redTask);
                    }
                }
                config.setRedEnvelopeTasks(redEnvelopeTaskList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A config is returned even when rawData is null, since the resulting exception is caught
        // above.
        return config;
    }

    @Override
    public void migrate(RemoteConfig data, RemoteConfigV2 config) {
        // Only the message, secret URL, dwk switch, image quality, app wall, envelope and profile
        // tab fields carry over; disableWelfare and the red envelope tasks stay at their defaults.
        MineRemoteConfig mineConfig = new MineRemoteConfig();
        mineConfig.setMsgPromptType(data.getMsgPromptType());
        mineConfig.setMsgUpdateInterval(data.getMsgUpdateInterval());
        mineConfig.setSecretUrl(data.getSecretUrl());
        mineConfig.setSettingShowBigWangCard(data.getSettingShowBigWangCard());
        mineConfig.setImageQualityEnable(data.getImageQualityEnable());
        mineConfig.setOpenAppWall(data.getOpenAppWall());
        mineConfig.envelope = data.getEnvelope();
        mineConfig.profileTabData = data.getProfileTabData();

        config.putConfig(getTag(), mineConfig);
    }
}
