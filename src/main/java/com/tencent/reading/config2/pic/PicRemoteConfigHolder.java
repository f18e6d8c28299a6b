/*
 * Turns the "pic_config" JSON into a PicRemoteConfig and copies the same settings from the older
 * RemoteConfig model during migration. loadPicConfig looks up the holder registered under that key
 * and lets ConfigHolderLoader build a config from the given source. When that yields null, it
 * falls back to a default instance. parse starts from a default-filled config and overrides only
 * the keys present in the data.
 */
package com.tencent.reading.config2.pic;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.model.pojo.RemoteConfig;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicRemoteConfigHolder extends BaseConfigHolder<PicRemoteConfig> {

    public PicRemoteConfigHolder(String key) {
        super(key);
    }

    public static PicRemoteConfig loadPicConfig(RemoteConfigSource source) {
        // The cast throws ClassCastException if the holder registered under "pic_config" is not
        // this class; create() builds holders with the same key.
        PicRemoteConfigHolder holder = (PicRemoteConfigHolder) ConfigHolderManager.getInstance()
                .getHolder("pic_config");
        PicRemoteConfig config = ConfigHolderLoader.load(source, holder);
        return config == null ? holder.defualtValue() : config;
    }

    public static PicRemoteConfigHolder create() {
        return new PicRemoteConfigHolder("pic_config");
    }

    @Override
    public PicRemoteConfig defualtValue() {
        return new PicRemoteConfig();
    }

    @Override
    public PicRemoteConfig parse(JSONObject data) {
        // Starting from defaults means any absent key keeps its default: data without
        // "gifAutoLoadMaxSize" leaves 5120.
        PicRemoteConfig config = new PicRemoteConfig();

        if (data == null) {
            return config;
        }

        // One try block covers all keys, so the first malformed value stops parsing there, for
        // example a string where getInt expects a number. Earlier keys keep their parsed values
        // and later keys keep their defaults. The partly filled config is still returned.
        try {
            if (data.has("imageTrackingHost")) {
                JSONArray ja = data.getJSONArray("imageTrackingHost");
                int size = ja.length();
                // A HashSet drops repeated hosts, so ["a","a","b"] yields two entries.
                Set<String> imageTrackingHost = new HashSet<>();
                for (int i = 0; i < size; i++) {
                    imageTrackingHost.add(ja.getString(i));
                }
                config.setImageTrackingHosts(imageTrackingHost);
            }

            // The wifi and gsm thresholds are read independently. A sub-object holding only "size"
            // leaves its kNum at the default 100.
            if (data.has("uploadPic")) {
                JSONObject uploadPic = data.getJSONObject("uploadPic");
                if (uploadPic != null) {
                    if (uploadPic.has("wifi")) {
                        JSONObject wifi = uploadPic.getJSONObject("wifi");
                        if (wifi != null) {
                            if (wifi.has("kNum")) {
                                config.setUploadPicKNumInWifi(wifi.getInt("kNum"));
                            }

                            if (wifi.has("size")) {
                                config.setUploadPicSizeInWifi(wifi.getInt("size"));
                            }
                        }
                    }
                    if (uploadPic.has("gsm")) {
                        JSONObject gsm = uploadPic.getJSONObject("gsm");
                        if (gsm != null) {
                            if (gsm.has("kNum")) {
                                config.setUploadPicKNumInGsm(gsm.getInt("kNum"));
                            }

                            if (gsm.has("size")) {
                                config.setUploadPicSizeInGsm(gsm.getInt("size"));
                            }
                        }
                    }
                }
            }

            if (data.has("enableUpPic")) {
                config.setEnableUpPic(data.getInt("enableUpPic"));
            }
            if (data.has("webp")) {
                JSONArray ja = data.getJSONArray("webp");
                int size = ja.length();
                Set<String> webp = new HashSet<>();
                for (int i = 0; i < size; i++) {
                    webp.add(ja.getString(i));
                }
                config.setWebpHosts(webp);
            }

            if (data.has("sharpp")) {
                JSONArray ja = data.getJSONArray("sharpp");
                int size = ja.length();
                Set<String> sharpP = new HashSet<>();
                for (int i = 0; i < size; i++) {
                    sharpP.add(ja.getString(i));
                }
                config.setSharpPHosts(sharpP);
            }

            // GIF自动加载的最大大小
            if (data.has("gifAutoLoadMaxSize")) {
                config.setGifAutoLoadMaxSize(data.getInt("gifAutoLoadMaxSize"));
            }

            // 禁用继续上次阅读功能
            if (data.has("disableContinuelast")) {
                // This key is read last, so any earlier parse failure also skips the
                // StartupSpHelper write done by this setter.
                config.setDisableContinuelast(data.getInt("disableContinuelast"));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return config;
    }

    @Override
    public void migrate(RemoteConfig rc, RemoteConfigV2 holder) {
        // Neither the GIF size nor the continue-last flag is copied from the old model. The
        // migrated config therefore keeps 5120 and 0, and migration never writes StartupSpHelper.
        PicRemoteConfig pic = new PicRemoteConfig();

        pic.setImageTrackingHosts(rc.getImageTrackingHosts());
        pic.setUploadPicKNumInWifi(rc.getUploadPicKNumInWifi());
        pic.setUploadPicSizeInWifi(rc.getUploadPicSizeInWifi());
        pic.setUploadPicKNumInGsm(rc.getUploadPicKNumInGsm());
        pic.setUploadPicSizeInGsm(rc.getUploadPicSizeInGsm());
        pic.setEnableUpPic(rc.getEnableUpPic());
        pic.setSharpPHosts(rc.getSharpPHosts());
        pic.setWebpHosts(rc.getWebpHosts());

        holder.putConfig(getTag(), pic);
    }
}
