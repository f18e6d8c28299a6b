/*
 * Produces MineRemoteConfig objects for the mine tag from remote JSON, from an older RemoteConfig
 * during migration, or as an empty default. parseConfig reads each key only when it is present. It
 * uses org.json for plain values, fastjson for the dwk, red envelope task and envelope objects,
 * and builds profile tab items field by field. Every read shares one try block, so a malformed
 * value ends parsing at that point: keys handled earlier keep their values and later ones keep
 * defaults. migrate copies the old config's mine-related fields into a new config stored in the
 * composite under this holder's tag. loadConfig resolves the registered holder by tag and falls
 * back to a default when ConfigFinder returns null.
 */
package com.tencent.reading.config2.mine;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigFinder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.ConfigAccessor;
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

public class MineRemoteConfigHolder extends BaseConfigHolder {
    @Override
    public Object defualtValue() {
        return createDefaultConfig();
    }

    @Override
    public Object parse(JSONObject json) {
        return parseConfig(json);
    }

    public MineRemoteConfigHolder(String tag) {
        super(tag);
    }

    public MineRemoteConfig createDefaultConfig() {
        return new MineRemoteConfig();
    }

    @Override
    public void migrate(RemoteConfig oldConfig, RemoteConfigV2 compositeConfig) {
        MineRemoteConfig config = new MineRemoteConfig();
        // Copies field for field; welfareTaskForShareStyle and disableWelfare have no counterpart
        // in the old config and keep the new object's defaults.
        config.setMsgPromptType(oldConfig.getMsgPromptType());
        config.setMsgUpdateInterval(oldConfig.getMsgUpdateInterval());
        config.setSecretUrl(oldConfig.getSecretUrl());
        config.setSettingShowBigWangCard(oldConfig.getSettingShowBigWangCard());
        config.setRedEnvelopeTasks(oldConfig.getRedEnvelopeTasks());
        config.setImageQualityEnable(oldConfig.getImageQualityEnable());
        config.setOpenAppWall(oldConfig.getOpenAppWall());
        config.envelope = oldConfig.getEnvelope();
        config.profileTabData = oldConfig.getProfileTabData();
        compositeConfig.putConfig(getTag(), config);
    }

    public MineRemoteConfig parseConfig(JSONObject json) {
        MineRemoteConfig config = new MineRemoteConfig();
        try {
            // 大王卡
            if (json.has("dwk")) {
                // optString turns the value into text whether it is a string or a nested object,
                // so fastjson can parse either form; an empty value skips parsing and leaves the
                // setting unset.
                String dwkstring = json.optString("dwk");
                if (!TextUtils.isEmpty(dwkstring)) {
                    config.setSettingShowBigWangCard(JSON.parseObject(dwkstring, DaWangKaSettingSwitch.class));
                }
            }

            if (json.has("secretUrl")) {
                config.setSecretUrl(json.getString("secretUrl"));
            }
            // 消息更新时间间隔
            if (json.has("checkForUpInt") && json.getString("checkForUpInt") != null) {
                config.setMsgUpdateInterval(json.getString("checkForUpInt"));
            }
            //消息提示类型
            if (json.has("msgPromptType")) {
                config.setMsgPromptType(json.getString("msgPromptType"));
            }
            // 红包任务列表
            if (json.has("red_envelope_tasks")) {
                JSONArray redEnvelopeTasks = json.getJSONArray("red_envelope_tasks");
                if (redEnvelopeTasks != null) {
                    // Tasks are keyed by id, so two entries sharing an id leave only the later
                    // one, and entries that fastjson parses to null are dropped.
                    HashMap<Integer, RedTask> redEnvelopeTaskList = new HashMap<>(redEnvelopeTasks.length());
                    for (int i = 0; i < redEnvelopeTasks.length(); ++i) {
                        // getString(i) gives the element's JSON text, which fastjson maps onto
                        // RedTask.
                        RedTask redTask = JSON.parseObject(redEnvelopeTasks.getString(i), RedTask.class);
                        if (redTask != null) {
                            redEnvelopeTaskList.put(redTask.id, redTask);
                        }
                    }
                    config.setRedEnvelopeTasks(redEnvelopeTaskList);
                }
            }
            if (json.has("openAppWall")) {
                config.setOpenAppWall(json.getString("openAppWall"));
            }
            if (json.has("profileTabData")) {
                // A value that is not an array, or an element that is not an object, throws and
                // ends the whole parse with profileTabData unset, because the list is assigned
                // only after the loop finishes.
                JSONArray retArray = json.getJSONArray("profileTabData");
                List<MineTabCloudListItem> retData = new ArrayList<>();
                for (int i = 0; i < retArray.length(); i++) {
                    JSONObject jsonObject = retArray.getJSONObject(i);
                    MineTabCloudListItem item = new MineTabCloudListItem();
                    item.id = jsonObject.optString("id");
                    item.version = jsonObject.optString("version");
                    item.type = jsonObject.optString("type");
                    item.title = jsonObject.optString("title");
                    item.desc = jsonObject.optString("desc");
                    item.icon = jsonObject.optString("icon");
                    JSONArray jsonArray = jsonObject.optJSONArray("icons");
                    // icons and urls are always non-null lists, empty when the key is missing,
                    // empty or not an array; each element is taken as text through optString.
                    item.icons = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            item.icons.add(jsonArray.optString(j));
                        }
                    }
                    JSONArray jsonUrlArray = jsonObject.optJSONArray("urls");
                    item.urls = new ArrayList<>();
                    if (jsonUrlArray != null && jsonUrlArray.length() > 0) {
                        for (int j = 0; j < jsonUrlArray.length(); j++) {
                            item.urls.add(jsonUrlArray.optString(j));
                        }
                    }
                    item.slogan = jsonObject.optString("slogan");
                    item.section_id = jsonObject.optString("section_id");
                    item.url = jsonObject.optString("url");
                    // A missing or non-numeric start or end becomes 0 through optLong.
                    item.start = jsonObject.optLong("start");
                    item.end = jsonObject.optLong("end");
                    item.violaUrl = jsonObject.optString("violaUrl");
                    item.violaMd5 = jsonObject.optString("violaMd5");
                    retData.add(item);
                }
                config.profileTabData = retData;
            }
            if (json.has("envelope")) {
                String envelope = json.optString("envelope");
                // Uses the same text-then-fastjson route as dwk, but without the empty-string
                // check.
                config.envelope = JSON.parseObject(envelope, Envelope.class);
            }
            if (json.has("imageQualityEnable")) {
                config.setImageQualityEnable(json.getInt("imageQualityEnable"));
            }

            // 福利页面的分享是使用新样式
            if (json.has("welfareTaskForShareStyle")) {
                config.welfareTaskForShareStyle = json.getInt("welfareTaskForShareStyle");
            }

            if (json.has("disableWelfare")) {
                // Any nonzero number means disabled: for example, 2 gives true and 0 gives false.
                // This key is reached only if no earlier read threw.
                config.setDisableWelfare(json.getInt("disableWelfare") != 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public static MineRemoteConfigHolder createHolder() {
        return new MineRemoteConfigHolder("mine");
    }

    public static MineRemoteConfig loadConfig(ConfigAccessor accessor) {
        // Uses the tag from createHolder; the cast depends on that tag mapping to this holder
        // type.
        MineRemoteConfigHolder holder = (MineRemoteConfigHolder) ConfigHolderManager.getInstance().getHolder("mine");
        MineRemoteConfig config = (MineRemoteConfig) ConfigFinder.find(accessor, holder);
        if (config == null) {
            return holder.createDefaultConfig();
        }
        return config;
    }
}
