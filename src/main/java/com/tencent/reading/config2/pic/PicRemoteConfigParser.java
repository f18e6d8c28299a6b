/*
 * Builds a PicRemoteConfig for picture settings (tracking, WebP and SharpP host sets, upload
 * limits for Wi-Fi and GSM, GIF auto-load size and two flags) from the remote configuration, as
 * the holder registered under the tag "pic_config". The BaseConfigHolder overrides parse and
 * defualtValue delegate to parseFromJson and createDefault. migrate copies the same picture fields
 * from an older RemoteConfig into a RemoteConfigV2 under this holder's tag. loadConfig finds the
 * registered holder by tag, asks ConfigFinder for a stored value and falls back to a fresh
 * default.
 */
package com.tencent.reading.config2.pic;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigFinder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.ConfigAccessor;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicRemoteConfigParser extends BaseConfigHolder {
    @Override
    public Object defualtValue() {
        return createDefault();
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseFromJson(jsonObject);
    }

    public PicRemoteConfigParser(String tag) {
        super(tag);
    }

    /**
     * A null object yields a default PicRemoteConfig, and absent keys leave that field at its
     * default. Keys are read in a fixed order inside one try, so a wrongly typed value stops
     * parsing at that key. Example: for {"enableUpPic":1,"webp":5,"gifAutoLoadMaxSize":300},
     * enableUpPic becomes 1, getJSONArray("webp") throws, and gifAutoLoadMaxSize keeps its
     * default. The partly filled object is still returned.
     */
    public PicRemoteConfig parseFromJson(JSONObject jsonObject) {
        PicRemoteConfig picRemoteConfig = new PicRemoteConfig();
        if (jsonObject == null) {
            return picRemoteConfig;
        }
        try {
            if (jsonObject.has("imageTrackingHost")) {
                JSONArray trackingArray = jsonObject.getJSONArray("imageTrackingHost");
                int length = trackingArray.length();
                // Duplicate hosts collapse into one entry, and an empty array sets an empty set
                // rather than keeping the default.
                HashSet trackingHosts = new HashSet();
                for (int i = 0; i < length; i++) {
                    trackingHosts.add(trackingArray.getString(i));
                }
                picRemoteConfig.setImageTrackingHosts(trackingHosts);
            }
            if (jsonObject.has("uploadPic")) {
                JSONObject uploadPicObject = jsonObject.getJSONObject("uploadPic");
                if (uploadPicObject != null) {
                    // The wifi and gsm blocks are read independently; each may carry kNum, size,
                    // both or neither.
                    if (uploadPicObject.has("wifi")) {
                        JSONObject wifiObject = uploadPicObject.getJSONObject("wifi");
                        if (wifiObject != null) {
                            if (wifiObject.has("kNum")) {
                                picRemoteConfig.setUploadPicKNumInWifi(wifiObject.getInt("kNum"));
                            }
                            if (wifiObject.has("size")) {
                                picRemoteConfig.setUploadPicSizeInWifi(wifiObject.getInt("size"));
                            }
                        }
                    }
                    if (uploadPicObject.has("gsm")) {
                        JSONObject gsmObject = uploadPicObject.getJSONObject("gsm");
                        if (gsmObject != null) {
                            if (gsmObject.has("kNum")) {
                                picRemoteConfig.setUploadPicKNumInGsm(gsmObject.getInt("kNum"));
                            }
                            if (gsmObject.has("size")) {
                                picRemoteConfig.setUploadPicSizeInGsm(gsmObject.getInt("size"));
                            }
                        }
                    }
                }
            }
            if (jsonObject.has("enableUpPic")) {
                picRemoteConfig.setEnableUpPic(jsonObject.getInt("enableUpPic"));
            }
            if (jsonObject.has("webp")) {
                JSONArray jsonArray = jsonObject.getJSONArray("webp");
                int length = jsonArray.length();
                HashSet webpHosts = new HashSet();
                for (int i = 0; i < length; i++) {
                    webpHosts.add(jsonArray.getString(i));
                }
                picRemoteConfig.setWebpHosts(webpHosts);
            }
            if (jsonObject.has("sharpp")) {
                JSONArray sharppArray = jsonObject.getJSONArray("sharpp");
                int sharppLength = sharppArray.length();
                HashSet sharpPHosts = new HashSet();
                for (int i = 0; i < sharppLength; i++) {
                    sharpPHosts.add(sharppArray.getString(i));
                }
                picRemoteConfig.setSharpPHosts(sharpPHosts);
            }
            if (jsonObject.has("gifAutoLoadMaxSize")) {
                picRemoteConfig.setGifAutoLoadMaxSize(jsonObject.getInt("gifAutoLoadMaxSize"));
            }
            if (jsonObject.has("disableContinuelast")) {
                picRemoteConfig.setDisableContinuelast(jsonObject.getInt("disableContinuelast"));
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so callers get the partial result with no
            // sign that parsing stopped early.
            e.printStackTrace();
        }
        return picRemoteConfig;
    }

    public PicRemoteConfig createDefault() {
        return new PicRemoteConfig();
    }

    /**
     * gifAutoLoadMaxSize and disableContinuelast are not copied here, so after migration they hold
     * PicRemoteConfig's defaults rather than values from the old config.
     */
    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 remoteConfigV2) {
        PicRemoteConfig picRemoteConfig = new PicRemoteConfig();
        picRemoteConfig.setImageTrackingHosts(remoteConfig.getImageTrackingHosts());
        picRemoteConfig.setUploadPicKNumInWifi(remoteConfig.getUploadPicKNumInWifi());
        picRemoteConfig.setUploadPicSizeInWifi(remoteConfig.getUploadPicSizeInWifi());
        picRemoteConfig.setUploadPicKNumInGsm(remoteConfig.getUploadPicKNumInGsm());
        picRemoteConfig.setUploadPicSizeInGsm(remoteConfig.getUploadPicSizeInGsm());
        picRemoteConfig.setEnableUpPic(remoteConfig.getEnableUpPic());
        picRemoteConfig.setSharpPHosts(remoteConfig.getSharpPHosts());
        picRemoteConfig.setWebpHosts(remoteConfig.getWebpHosts());
        // The key is this holder's tag, which for instances from create is "pic_config", the same
        // tag loadConfig looks up.
        remoteConfigV2.putConfig(getTag(), picRemoteConfig);
    }

    /**
     * The tag must match the literal used in loadConfig, or the lookup there would not find this
     * holder.
     */
    public static PicRemoteConfigParser create() {
        return new PicRemoteConfigParser("pic_config");
    }

    public static PicRemoteConfig loadConfig(ConfigAccessor configAccessor) {
        // The cast requires that the holder registered under "pic_config" is a
        // PicRemoteConfigParser; any other type throws ClassCastException.
        PicRemoteConfigParser picRemoteConfigParser = (PicRemoteConfigParser) ConfigHolderManager.getInstance().getHolder("pic_config");
        PicRemoteConfig picRemoteConfigFind = (PicRemoteConfig) ConfigFinder.find(configAccessor, picRemoteConfigParser);
        // A null from ConfigFinder is replaced by a new default, so a stored value is never
        // required for callers to get an object.
        return picRemoteConfigFind == null ? picRemoteConfigParser.createDefault() : picRemoteConfigFind;
    }
}
