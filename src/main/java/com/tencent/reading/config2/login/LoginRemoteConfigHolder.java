/*
 * Config holder registered under the tag "login". It builds a LoginRemoteConfig from the JSON for
 * that tag, copies login fields from an old RemoteConfig into a RemoteConfigV2, and supplies an
 * empty default. getLoginConfig looks up the registered holder, asks ConfigFinder for the stored
 * value, and returns a new default when nothing is found. getCurrentLoginConfig does the same
 * against the config served by the INewsRemoteConfigHelper service. Parsing uses org.json for the
 * top-level keys and fastjson for nested objects.
 */
package com.tencent.reading.config2.login;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config.holder.ConfigFinder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.ConfigAccessor;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.PopLoginFreqOrig;
import com.tencent.reading.model.pojo.RemoteConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginRemoteConfigHolder extends BaseConfigHolder<LoginRemoteConfig> {

    public LoginRemoteConfigHolder(String tag) {
        super(tag);
    }

    public static LoginRemoteConfigHolder create() {
        // The tag must equal the string getLoginConfig passes to ConfigHolderManager, or the cast
        // lookup there will not find this holder.
        return new LoginRemoteConfigHolder("login");
    }

    public LoginRemoteConfig createDefaultConfig() {
        return new LoginRemoteConfig();
    }

    @Override
    public LoginRemoteConfig defualtValue() {
        return createDefaultConfig();
    }

    public static LoginRemoteConfig getLoginConfig(ConfigAccessor configAccessor) {
        final LoginRemoteConfigHolder loginRemoteConfigHolder = (LoginRemoteConfigHolder) ConfigHolderManager
                .getInstance().getHolder("login");
        // When no config is stored for this tag, a new default is returned on each call and not
        // cached.
        LoginRemoteConfig oldConfig = ConfigFinder.find(configAccessor, loginRemoteConfigHolder);
        if (null == oldConfig) {
            return loginRemoteConfigHolder.createDefaultConfig();
        } else {
            return oldConfig;
        }
    }

    public static LoginRemoteConfig getCurrentLoginConfig() {
        // Looks up the INewsRemoteConfigHelper service through AppManifest, takes its current
        // config, and resolves the login section with the same default fallback.
        return getLoginConfig(AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig());
    }

    @Override
    public LoginRemoteConfig parse(JSONObject jsonObject) {
        return parseLoginConfig(jsonObject);
    }

    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 remoteConfigV2) {
        // Copies eight fields from the old config. loginInvalid and mLoginSwitchInfo are not set
        // here and keep their defaults in the migrated object.
        LoginRemoteConfig loginRemoteConfig = new LoginRemoteConfig();
        loginRemoteConfig.setOpenSso(remoteConfig.getOpenSso());
        loginRemoteConfig.setLoginCellRest(remoteConfig.getLoginCellRest());
        loginRemoteConfig.setLoginPinkRest(remoteConfig.getLoginPinkRest());
        loginRemoteConfig.setLoginPinkFreq(remoteConfig.getLoginPinkFreq());
        loginRemoteConfig.setPopLoginFreq(remoteConfig.getPopLoginFreq());
        loginRemoteConfig.setmPopFreqList(remoteConfig.getmPopFreqList());
        loginRemoteConfig.setEnableWeiboMainAccount(remoteConfig.enableWeiboMainAccount);
        loginRemoteConfig.setOpenPhoneLogin(remoteConfig.getOpenPhoneLogin());
        remoteConfigV2.putConfig(getTag(), loginRemoteConfig);
    }

    public LoginRemoteConfig parseLoginConfig(JSONObject json) {
        LoginRemoteConfig loginConfig = new LoginRemoteConfig();
        // Keys are read one by one in order, so an exception leaves the fields parsed before it
        // set and skips every later key. The error is printed, reported to UploadLogManager under
        // "login", and the partly filled config is still returned.
        try {
            if (json.has("openSso")) {
                loginConfig.setOpenSso(json.getInt("openSso"));
            }

            if (json.has("login_cell_rest")) {
                loginConfig.setLoginCellRest(json.getInt("login_cell_rest"));
            }

            // 关注关系链红点
            if (json.has("login_pink_rest")) {
                loginConfig.setLoginPinkRest(json.getInt("login_pink_rest"));
            }
            if (json.has("login_pink_interval")) {
                // Both interval values are kept as raw strings here, and nothing in this method
                // checks their format.
                loginConfig.setLoginPinkFreq(json.getString("login_pink_interval"));
            }

            // 云控登陆弹窗
            if (json.has("login_cell_interval")) {
                loginConfig.setPopLoginFreq(json.getString("login_cell_interval"));
            }
            if (json.has("login_cell_config")) {
                // The value is read as a string and parsed again by parsePopFreqList. An error
                // there reaches the catch below, so mPopFreqList and every key after it stay
                // unset.
                loginConfig.setmPopFreqList(parsePopFreqList(json.getString("login_cell_config")));
            }

            if (json.has("enableWeiboMainAccount")) {
                // optBoolean yields false for a value that cannot be read as a boolean, rather
                // than throwing.
                loginConfig.setEnableWeiboMainAccount(json.optBoolean("enableWeiboMainAccount"));
            }

            if (json.has("openPhoneLogin")) {
                loginConfig.setOpenPhoneLogin(json.getInt("openPhoneLogin"));
            }

            if (json.has("loginInvalid")) {
                loginConfig.setLoginInvalid(json.getInt("loginInvalid"));
            }

            if (json.has("loginSwitchInfo")) {
                // fastjson maps the nested JSON text onto LoginSwitchInfo, and the result is
                // assigned straight to the field without a setter.
                loginConfig.mLoginSwitchInfo = JSON.parseObject(json.getString("loginSwitchInfo"), LoginSwitchInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UploadLogManager.error("login", e.getMessage(), e);
        }
        return loginConfig;
    }

    /**
     * Turns JSON array text into a list of PopLoginFreqOrig, one per element, kept in array order.
     * Example: text with two objects gives two items, and "[]" gives an empty list. Text that is
     * not a valid array throws at construction, and the caller catches it.
     */
    private static ArrayList<PopLoginFreqOrig> parsePopFreqList(String freqList) throws Exception {
        ArrayList<PopLoginFreqOrig> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(freqList);

        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws for an element that is not an object, which aborts the whole
            // list, not just that element.
            JSONObject temp = jsonArray.getJSONObject(i);
            if (temp != null) {
                // Each element goes back to text and is mapped by fastjson, so fields are matched
                // by fastjson's rules for PopLoginFreqOrig.
                PopLoginFreqOrig item = JSON.parseObject(temp.toString(), PopLoginFreqOrig.class);
                list.add(item);
            }
        }

        return list;
    }
}
