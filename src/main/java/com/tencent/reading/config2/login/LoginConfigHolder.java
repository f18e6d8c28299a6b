/*
 * Builds LoginRemoteConfig from the "login" section of the remote configuration. loadLoginConfig
 * takes the current remote config from NewsRemoteConfigHelper and passes it to loadConfig.
 * loadConfig looks up the "login" holder, runs ConfigHolderLoader, and substitutes
 * createLoginConfig's defaults on null. parse maps JSON keys onto the model, using fastjson for
 * the frequency list and switch info. migrate copies login fields from an older RemoteConfig into
 * a RemoteConfigV2.
 */
package com.tencent.reading.config2.login;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.PopLoginFreqOrig;
import com.tencent.reading.model.pojo.RemoteConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginConfigHolder extends BaseConfigHolder<LoginRemoteConfig> {
    public LoginConfigHolder(String path) {
        super(path);
    }

    public static LoginRemoteConfig loadLoginConfig(){
        return loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig());
    }

    public static LoginRemoteConfig loadConfig(RemoteConfigSource src) {
        // The key matches createHolder's, and the cast throws if another holder type is registered
        // under it.
        LoginConfigHolder holder = (LoginConfigHolder) ConfigHolderManager.getInstance().getHolder("login");
        LoginRemoteConfig loginRemoteConfig = ConfigHolderLoader.load(src, holder);

        if (loginRemoteConfig == null) {
            loginRemoteConfig = holder.createLoginConfig();
        }
        return loginRemoteConfig;
    }

    public static LoginConfigHolder createHolder() {
        return new LoginConfigHolder("login");
    }

    /**
     * The value is a JSON array carried as a string, so "[{...},{...}]" gives a two-element list.
     * Each element is re-serialized and bound to PopLoginFreqOrig by fastjson. Malformed text
     * throws here and is caught in parse.
     */
    private static ArrayList<PopLoginFreqOrig> parsePopFreqList(String json) throws Exception {
        ArrayList<PopLoginFreqOrig> lst = new ArrayList<>();
        JSONArray jArr = new JSONArray(json);
        for (int i = 0; i < jArr.length(); i++) {
            JSONObject job = jArr.getJSONObject(i);
            if (job != null) {
                lst.add(JSON.parseObject(job.toString(), PopLoginFreqOrig.class));
            }
        }
        return lst;
    }

    /**
     * Absent keys keep the constructor defaults. login_pink_interval feeds setLoginPinkFreq and
     * login_cell_interval feeds setPopLoginFreq. On an exception, keys read so far stay applied
     * and the rest are skipped, with the error printed and sent to LogUploader under "login".
     */
    @Override
    public LoginRemoteConfig parse(JSONObject rawRsp) {
        LoginRemoteConfig loginRemoteConfig = new LoginRemoteConfig();
        try {
            if (rawRsp.has("openSso")) {
                loginRemoteConfig.setOpenSso(rawRsp.getInt("openSso"));
            }
            if (rawRsp.has("login_cell_rest")) {
                loginRemoteConfig.setLoginCellRest(rawRsp.getInt("login_cell_rest"));
            }
            if (rawRsp.has("login_pink_rest")) {
                loginRemoteConfig.setLoginPinkRest(rawRsp.getInt("login_pink_rest"));
            }
            if (rawRsp.has("login_pink_interval")) {
                loginRemoteConfig.setLoginPinkFreq(rawRsp.getString("login_pink_interval"));
            }
            if (rawRsp.has("login_cell_interval")) {
                loginRemoteConfig.setPopLoginFreq(rawRsp.getString("login_cell_interval"));
            }
            if (rawRsp.has("login_cell_config")) {
                loginRemoteConfig.setmPopFreqList(parsePopFreqList(rawRsp.getString("login_cell_config")));
            }
            if (rawRsp.has("enableWeiboMainAccount")) {
                // optBoolean returns false for a value it cannot read as a boolean.
                loginRemoteConfig.setEnableWeiboMainAccount(rawRsp.optBoolean("enableWeiboMainAccount"));
            }
            if (rawRsp.has("openPhoneLogin")) {
                loginRemoteConfig.setOpenPhoneLogin(rawRsp.getInt("openPhoneLogin"));
            }
            if (rawRsp.has("loginInvalid")) {
                loginRemoteConfig.setLoginInvalid(rawRsp.getInt("loginInvalid"));
            }
            if (rawRsp.has("loginSwitchInfo")) {
                // fastjson builds LoginSwitchInfo through its no-arg constructor, so fields
                // missing from the JSON keep that constructor's defaults.
                loginRemoteConfig.mLoginSwitchInfo = JSON.parseObject(rawRsp.getString("loginSwitchInfo"), LoginSwitchInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.logError("login", e.getMessage(), e);
        }
        return loginRemoteConfig;
    }

    /**
     * Shares createLoginConfig with loadConfig's null fallback, so both paths give identical
     * defaults.
     */
    @Override
    public LoginRemoteConfig defualtValue() {
        return createLoginConfig();
    }

    /**
     * loginInvalid and mLoginSwitchInfo are not copied and keep the constructor defaults.
     */
    @Override
    public void migrate(RemoteConfig oldConfig, RemoteConfigV2 cfg) {
        LoginRemoteConfig loginRemoteConfig = new LoginRemoteConfig();
        loginRemoteConfig.setOpenSso(oldConfig.getOpenSso());
        loginRemoteConfig.setLoginCellRest(oldConfig.getLoginCellRest());
        loginRemoteConfig.setLoginPinkRest(oldConfig.getLoginPinkRest());
        loginRemoteConfig.setLoginPinkFreq(oldConfig.getLoginPinkFreq());
        loginRemoteConfig.setPopLoginFreq(oldConfig.getPopLoginFreq());
        loginRemoteConfig.setmPopFreqList(oldConfig.getmPopFreqList());
        loginRemoteConfig.setEnableWeiboMainAccount(oldConfig.enableWeiboMainAccount);
        loginRemoteConfig.setOpenPhoneLogin(oldConfig.getOpenPhoneLogin());

        cfg.putConfig(getTag(), loginRemoteConfig);
    }

    public LoginRemoteConfig createLoginConfig() {
        return new LoginRemoteConfig();
    }
}
