/*
 * Keeps the player's server-driven settings and the advertising switches in static state, and
 * fills them from JSON replies fetched in the background. asynGetPlayerConfig and asynGetAdConfig
 * each allow at most one fetch start per 8000 ms and run the fetch on a pool thread. The fetch
 * saves a non-empty reply that passes isValidJsonData through ConfigStorage, then hands it to
 * setPlayerConfig or parseAdConfig. Both parsers copy JSON values onto fields by reflection,
 * matching each JSON key to a public field of the same name, so a new field of a handled type in
 * PlayerConfig or AdConfig becomes configurable with no parser change. Ad settings end up as one
 * global AdConfig plus a list of per-cid AdConfig objects; getAdConfig searches them under the
 * same class lock that parseAdConfig holds while rebuilding them.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import com.tencent.httpproxy.ProxyConfig;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no instance state; everything lives in static fields of this class and its nested
 * holder classes.
 */
public class MediaPlayerConfig {

    private static final String FILE_NAME = "MediaPlayerConfig.java";

    private static final String TAG = "MediaPlayerMgr";

    /**
     * Minimum gap in milliseconds between two background fetch starts. Both asynGetAdConfig and
     * asynGetPlayerConfig compare against it, each with its own timestamp.
     */
    private static final long internal = 8000;

    private static final long playerConfigUpdateInterval = 8000;

    /**
     * Wall-clock time of the last ad config fetch start, 0 until the first. Because
     * currentTimeMillis is far above 8000, the first call always passes the throttle.
     */
    private static long lastGetRemoteConfigTime;
    /**
     * Same role as lastGetRemoteConfigTime, for player config fetches.
     */
    private static long lastGetPlayerConfigTime;

    /**
     * Becomes true after the first ad fetch that found an application context, so the stored ad
     * config is loaded from local storage at most once. While the context is null, the local load
     * is tried again on the next fetch.
     */
    private static boolean isAdConfigInit;

    /**
     * Copies values from the "player_config" object of a reply onto the matching public static
     * fields of PlayerConfig. Only keys present in the JSON are touched. Each value is read with
     * the field's current value as fallback, so a number or boolean that cannot be coerced leaves
     * the field as it was. Example: {"player_config":{"max_retry_times":3}} changes
     * max_retry_times from 5 to 3 and leaves every other field alone. A missing or non-object
     * player_config changes nothing.
     */
    public static void parsePlayerConfig(JSONObject jsonConfig) {
        LogUtil.printTag(FILE_NAME, 0, 50, TAG,
                "ParsePlayerConfig ");
        if (jsonConfig.has("player_config")) {
            JSONObject playerConfig = jsonConfig.optJSONObject("player_config");
            if (playerConfig != null) {
                try {
                    // The nested class is looked up by its binary name string. If that name
                    // stopped matching, forName would throw ClassNotFoundException, which the
                    // catch below logs, and no field would be updated.
                    Class<?> playerConfigClass = Class.forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig");
                    // getFields returns only public fields, and every field of PlayerConfig is
                    // static, which is why get and set are called with a null instance.
                    Field[] field = playerConfigClass.getFields();
                    if (field != null && field.length > 0) {
                        for (int i = 0; i < field.length; i++) {
                            Class<?> typeClass = field[i].getType();
                            String name = field[i].getName();
                            field[i].setAccessible(true);
                            if (playerConfig.has(name)) {
                                // The branches cover long, int, boolean, String and double. Every
                                // PlayerConfig field is one of the first four, so the final else
                                // only logs if a field of another type is added.
                                if (typeClass.equals(long.class)) {
                                    long defLong = field[i].getLong(null);
                                    field[i].setLong(null, playerConfig.optLong(name, defLong));
                                } else if (typeClass.equals(int.class)) {
                                    int defInt = field[i].getInt(null);
                                    field[i].setInt(null, playerConfig.optInt(name, defInt));
                                } else if (typeClass.equals(boolean.class)) {
                                    boolean defBoolean = field[i].getBoolean(null);
                                    field[i].setBoolean(null, playerConfig.optBoolean(name, defBoolean));
                                } else if (typeClass.equals(String.class)) {
                                    String defStr = (String) field[i].get(null);
                                    field[i].set(null, playerConfig.optString(name, defStr));
                                } else if (typeClass.equals(double.class)) {
                                    double defDouble = field[i].getDouble(null);
                                    field[i].setDouble(null, playerConfig.optDouble(name, defDouble));
                                } else {
                                    LogUtil.printTag(
                                            FILE_NAME,
                                            0,
                                            50,
                                            TAG,
                                            "ParsePlayerConfig this type is not parsed:"
                                                    + typeClass);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A reflection or access failure stops the loop at that field. Fields earlier
                    // in the getFields order keep their new values, and later ones are not
                    // updated.
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                            "parsePlayerConfig()" + e.toString());
                }
            }
        }
        // Runs even when player_config was absent or parsing failed.
        PlayerConfig.printPlayerConfig();
    }

    /**
     * Rebuilds all ad switches from an ad config reply. Each adver_list object with a "cid" key
     * becomes either part of the global config (empty cid) or a per-cid entry. Items without a
     * "cid" key, like the last one in the sample below, are skipped. Being static synchronized,
     * this method shares the class lock with getAdConfig, so a lookup never sees the list half
     * rebuilt.
     */
    public static synchronized void parseAdConfig(String strConfig) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "ParseAdConfig : " + strConfig);

        /*
            str={
                "ret":0,
                "adver_list":[
                    {"cid":"youxiying_xiezhenbuzhouquition_dingjing","gController":{"ivb_use_ad":false,"pause_use_ad":false}},
                    {"cid":"youxiying","gController":{"use_ad":false,"ivb_use_ad":false}},
                    {"cid":"dianying","gController":{"use_ad":false}},
                    {"gController":{"min_adtime_mp4":false}}
                ]
            }
        */
        try {
            // valid adconfig data
            if (!isValidJsonData(strConfig)) {
                // An invalid reply, including null or a non-zero "ret", returns before anything is
                // reset, so the previously parsed ad config stays in force.
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "ParseAdConfig not valid: " );
                return;
            }
            String tmpConfig = strConfig;
            // The prefix is removed before JSON parsing, the same way isValidJsonData does it.
            if(strConfig.startsWith("QZOutputJson=")){
                tmpConfig = tmpConfig.replace("QZOutputJson=", "");
            }

            // parse adconfig
            JSONObject jsonConfig = new JSONObject(tmpConfig);
            // From here the old state is discarded: a fresh default global config replaces the old
            // instance, and the per-cid list is emptied in place. A valid reply without adver_list
            // therefore leaves only defaults. Callers still holding the old global instance keep
            // its old values.
            AdPlayerConfig.globalConfig = new AdConfig();
            if(AdPlayerConfig.singleConfigs != null)
                AdPlayerConfig.singleConfigs.clear();
            if (!jsonConfig.has("adver_list")) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                        "ParseAdConfig not adver list ");
                return;
            }

            // parse adconfig
            JSONArray jsonConfigList = jsonConfig.getJSONArray("adver_list");
            // Global items are merged into the single globalConfig in order. With two global
            // items, a later key overwrites an earlier one, and their gDL regex lists are
            // concatenated.
            for(int i=0;i<jsonConfigList.length();i++){
                JSONObject jsonItem = (JSONObject) jsonConfigList.opt(i);
                if (jsonItem != null) {
                    if(jsonItem.has("cid")){
                        // An empty cid string marks global settings. Any other value, for example
                        // "dianying", creates a per-cid entry.
                        if(TextUtils.isEmpty(jsonItem.getString("cid"))){
                            // global
                            addAdGlobalConfig(jsonItem);
                        } else {
                            // single
                            addAdSingleConfig(jsonItem);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.printTag(FILE_NAME, 0,
                    10, TAG, "ParseAdConfig exception: " + e.toString());
        }
    }

    /**
     * Schedules synGetADConfig on the thread pool, at most once per 8000 ms. The timestamp is set
     * before the task runs, so a fetch that fails still blocks the next attempt for the full
     * interval. Example: calls at t=100000 and t=105000 give one fetch, and a call at t=108001
     * gives a second, since 8001 > 8000.
     */
    public static void asynGetAdConfig() {
        try {
            long now = System.currentTimeMillis();
            if (now - lastGetRemoteConfigTime > internal) {
                lastGetRemoteConfigTime = now;
                ThreadUtil.startRunnableRequestInPool(new Runnable() {

                    @Override
                    public void run() {
                        synGetADConfig();
                    }
                }, "MediaPlayerConfig#asynGetAdConfig");
            }
        } catch (Throwable e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "throw exception while asyn update ad config, " + e.toString());
        }
    }

    /**
     * Runs on a pool thread. It first loads the stored copy of the ad config once, so switches are
     * in place before the network reply arrives. Then it fetches the online copy, whose parsed
     * values replace the local ones.
     */
    private static void synGetADConfig() {
        //init from local
        if (!isAdConfigInit && TencentVideo.getApplicationContext() != null) {
            String storedConfig = ConfigStorage.getAdConfig(TencentVideo.getApplicationContext());
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[getAdConfig]localAdConfig = " + storedConfig);
            // An empty stored string is skipped. Errors while parsing it are logged so that the
            // online fetch below still runs.
            if (!TextUtils.isEmpty(storedConfig)) {
                try {
                    parseAdConfig(storedConfig);
                } catch (Throwable e) {
                    LogUtil.e(TAG, e);
                }
            }
            isAdConfigInit = true;
        }

        // init from online
        String adConfigUrl = TencentVideo.UrlBuilder.makeGetAdConfigUrl();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "adConfigUrl = " + adConfigUrl);
        try {
            // The request id 309 is the same one passed when reporting a JSON failure below.
            String adConfig = HttpApi.fetchTextFromUrl(309, adConfigUrl, 0);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "adConfigUrl result= " + adConfig);
            if (!TextUtils.isEmpty(adConfig) && isValidJsonData(adConfig) && TencentVideo.getApplicationContext() != null) {
                // The reply is stored before it is parsed, and only when it is non-empty and valid.
                ConfigStorage.setAdConfig(TencentVideo.getApplicationContext(), adConfig);
            }
            // parseAdConfig runs even for an empty or invalid reply. It rejects such input itself
            // before touching state, so a failed fetch keeps the values loaded from storage.
            parseAdConfig(adConfig);
        } catch (Throwable e) {
            // Only a JSONException is reported over HTTP together with the URL; every other
            // failure is only logged.
            if (e instanceof JSONException) {
                HttpReporter.reportException(309, adConfigUrl, e, true);
            }
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "throw exception while update ad config. adConfigUrl = " + adConfigUrl);
        }
    }

    /**
     * Same throttle scheme as asynGetAdConfig, with its own timestamp, scheduling
     * synGetPlayerConfig.
     */
    public static void asynGetPlayerConfig() {
        try {
            long now = System.currentTimeMillis();
            if (now - lastGetPlayerConfigTime > internal) {
                lastGetPlayerConfigTime = now;
                ThreadUtil.startRunnableRequestInPool(new Runnable() {

                    @Override
                    public void run() {
                        synGetPlayerConfig();
                    }
                }, "MediaPlayerConfig#asynGetPlayerConfig");
            }
        } catch (Throwable e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "throw exception while asyn update player config, " + e.toString());
        }
    }

    /**
     * Unlike the ad path, nothing is loaded from local storage here. Only the online reply is
     * fetched, saved when it passes isValidJsonData and a context exists, and then applied.
     */
    private static void synGetPlayerConfig() {
        // init from online
        String playerConfigUrl = TencentVideo.UrlBuilder.makeGetPlayerConfigUrl();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                "playerConfigUrl = " + playerConfigUrl);
        try {
            String playerConfig = HttpApi.fetchTextFromUrl(243, playerConfigUrl, 0);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG,
                    "playerConfigUrl result= " + playerConfig);
            if (!TextUtils.isEmpty(playerConfig) && isValidJsonData(playerConfig) && TencentVideo.getApplicationContext() != null) {
                ConfigStorage.setPlayerConfig(TencentVideo.getApplicationContext(), playerConfig);
            }
            // Saving depends on the validity check, but this call does not, so a reply with a
            // non-zero ret is still applied.
            setPlayerConfig(playerConfig);
        } catch (Exception e) {
            if (e instanceof JSONException) {
                HttpReporter.reportException(243,
                        playerConfigUrl, e, true);
            }
            LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                    "throw exception while update player config. playerConfigUrl = " + playerConfigUrl);
        }
    }

    /**
     * Applies a player config reply in a fixed order. The top-level guid, player_confid and
     * need_take_sample come first, then the player_config fields; after that the raw string goes
     * to the library update helper, the play manager and the host config parser. A JSONException,
     * for example from a non-numeric player_confid, stops the method, so the later steps are
     * skipped for that reply.
     */
    public static void setPlayerConfig(String configJson) throws JSONException {
        // This throws JSONException if configJson is not a JSON object. The caller logs it and reports
        // it.
        JSONObject jsonconfig = new JSONObject(configJson);
        if (jsonconfig.has("guid")) {
            String guid = jsonconfig.getString("guid");
            // The guid is set and written to storage only when it differs from the current one, so
            // repeated replies with the same guid cause no write.
            if (!guid.equals(TencentVideo.getStaGuid())) {
                TencentVideo.setStaGuid(guid, false);
                VcSystemInfo.writeGuidToStorage(TencentVideo.getApplicationContext(), guid);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[synGetPlayerConfig] guid = "
                        + guid);
            }
        }
        if (jsonconfig.has("player_confid")) {
            TencentVideo.setPlayerConfId(jsonconfig.getInt("player_confid"));
        }
        // need_take_sample may also appear inside player_config. Since parsePlayerConfig runs
        // next, that value wins: top-level 1 with player_config 0 leaves the field at 0.
        if (jsonconfig.has("need_take_sample")) {
            PlayerConfig.need_take_sample = jsonconfig.optInt("need_take_sample");
        }
        parsePlayerConfig(jsonconfig);
        UpdateLibHelper.setServerConfig(configJson, TencentVideo.getApplicationContext());
        // The raw config goes to the play manager only when the proxy is not run as a service and
        // a manager exists.
        if (!ProxyConfig.getInstance().getIsUseService() && FactoryManager.getPlayManager() != null) {
            FactoryManager.getPlayManager().setServerConfig(configJson);
        }
        ConfigUrl.parseHostConfig(configJson);
    }

    /**
     * Merges one global adver_list item into AdPlayerConfig.globalConfig, which parseAdConfig has
     * just replaced with defaults. gController keys are copied by reflection onto same-named
     * public fields of AdConfig, with the current value as fallback. The gDL block sets
     * url_list_type and appends regex strings to url_list. gDL is read even when gController is
     * missing or failed, because it sits in its own try.
     */
    private static void addAdGlobalConfig(JSONObject jsonConfig) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "addAdGlobalConfig");
        if (jsonConfig != null && jsonConfig.has("gController")) {
            JSONObject gController = jsonConfig.optJSONObject("gController");
            if (gController != null) {
                try {
                    // getFields on AdConfig returns its public instance fields, so the global
                    // instance is passed to each get and set. cid and url_list are public too: a
                    // gController key named url_list reaches the log-only else branch because List
                    // is not handled, while a cid key overwrites cid.
                    Class<?> playerConfigClass = Class.forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig");
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG,
                            "addAdGlobalConfig() (playerConfigClass == null):" + (playerConfigClass == null));
                    Field[] field = playerConfigClass.getFields();
                    if (field != null && field.length > 0) {
                        for (int i = 0; i < field.length; i++) {
                            Class<?> typeClass = field[i].getType();
                            String name = field[i].getName();
                            field[i].setAccessible(true);
                            // Example: gController {"use_ad":false,"get_ad_timeout":6} sets use_ad
                            // to false and get_ad_timeout from 4 to 6 on the global instance.
                            if (gController.has(name)) {
                                if (typeClass.equals(long.class)) {
                                    long defLong =field[i].getLong(AdPlayerConfig.globalConfig);
                                    field[i].setLong(AdPlayerConfig.globalConfig, gController.optLong(name, defLong));
                                } else if (typeClass.equals(int.class)) {
                                    int defInt =field[i].getInt(AdPlayerConfig.globalConfig);
                                    field[i].setInt(AdPlayerConfig.globalConfig ,gController.optInt(name, defInt));
                                } else if (typeClass.equals(boolean.class)) {
                                    boolean defBoolean = field[i].getBoolean(AdPlayerConfig.globalConfig);
                                    field[i].setBoolean(AdPlayerConfig.globalConfig,gController.optBoolean(name, defBoolean));
                                } else if (typeClass.equals(String.class)) {
                                    String defStr = (String) field[i].get(AdPlayerConfig.globalConfig);
                                    field[i].set(AdPlayerConfig.globalConfig,gController.optString(name, defStr));
                                } else if (typeClass.equals(double.class)) {
                                    double defDouble = field[i].getDouble(AdPlayerConfig.globalConfig);
                                    field[i].setDouble(AdPlayerConfig.globalConfig,gController.optDouble(name, defDouble));
                                } else {
                                    LogUtil.printTag(
                                            FILE_NAME,
                                            0,
                                            20,
                                            TAG,
                                            "addAdGlobalConfig() this type is not parsed:"
                                                    + typeClass);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                            "parsePlayerConfig()" + e.toString());
                }
            }
        }
        // 通用号位下提取黑名单域名
        /*
            "gDL":{
                "type":1,
                "regexList":[ ... ]
            }
         */
        try {
            // Example: "gDL":{"type":1,"regexList":["a","b"]} sets url_list_type to 1 and appends
            // two entries. If reading gDL throws, the catch logs it, and regex entries appended
            // before the failure stay in url_list.
            if(jsonConfig != null && jsonConfig.has("gDL")){
                if(jsonConfig.getJSONObject("gDL").has("type")){
                    AdPlayerConfig.globalConfig.url_list_type = jsonConfig.getJSONObject("gDL").getInt("type");
                }
                if(jsonConfig.getJSONObject("gDL").has("regexList")){
                    JSONArray jsonArray = jsonConfig.getJSONObject("gDL").getJSONArray("regexList");
                    for(int i=0;i<jsonArray.length();i++){
                        AdPlayerConfig.globalConfig.url_list.add(jsonArray.getString(i));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0,
                    10, TAG, "addAdGlobalConfig exception: " + e.toString());
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Builds a per-cid AdConfig and appends it to AdPlayerConfig.singleConfigs. The entry starts
     * from AdConfig defaults, not from the global config, so a key set only globally does not
     * carry over. With global use_ad false and an item {"cid":"dianying","gController":{}}, the
     * dianying entry still has use_ad true. A repeated cid adds a separate entry, and getAdConfig
     * returns the first one.
     */
    private static void addAdSingleConfig(JSONObject jsonConfig) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "addAdSingleConfig");
        if(jsonConfig == null)
            return;

        AdConfig adConfig = new AdConfig();
        // parse id
        try {
            if(jsonConfig.has("cid"))
                adConfig.cid = jsonConfig.getString("cid");
            JSONObject gController = jsonConfig.optJSONObject("gController");
            // Reflection failures are caught by this inner try, so the entry is still completed
            // with gDL and added. An error while reading gDL instead reaches the outer catch, and
            // the entry is dropped.
            if (gController != null) {
                try {
                    Class<?> playerConfigClass = Class.forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig");
                    Field[] field = playerConfigClass.getFields();
                    if (field != null && field.length > 0) {
                        for (int i = 0; i < field.length; i++) {
                            Class<?> typeClass = field[i].getType();
                            String name = field[i].getName();
                            field[i].setAccessible(true);
                            if (gController.has(name)) {
                                if (typeClass.equals(long.class)) {
                                    long defLong =field[i].getLong(adConfig);
                                    field[i].setLong(adConfig, gController.optLong(name, defLong));
                                } else if (typeClass.equals(int.class)) {
                                    int defInt =field[i].getInt(adConfig);
                                    field[i].setInt(adConfig ,gController.optInt(name, defInt));
                                } else if (typeClass.equals(boolean.class)) {
                                    boolean defBoolean = field[i].getBoolean(adConfig);
                                    field[i].setBoolean(adConfig,gController.optBoolean(name, defBoolean));
                                } else if (typeClass.equals(String.class)) {
                                    String defStr = (String) field[i].get(adConfig);
                                    field[i].set(adConfig,gController.optString(name, defStr));
                                } else if (typeClass.equals(double.class)) {
                                    double defDouble = field[i].getDouble(adConfig);
                                    field[i].setDouble(adConfig,gController.optDouble(name, defDouble));
                                } else {
                                    LogUtil.printTag(
                                            FILE_NAME,
                                            0,
                                            20,
                                            TAG,
                                            "addAdSingleConfig() this type is not parsed:"
                                                    + typeClass);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG,
                            "parsePlayerConfig()" + e.toString());
                }
            }

            if(jsonConfig != null && jsonConfig.has("gDL")){
                if(jsonConfig.getJSONObject("gDL").has("type")){
                    adConfig.url_list_type = jsonConfig.getJSONObject("gDL").getInt("type");
                }
                if(jsonConfig.getJSONObject("gDL").has("regexList")){
                    JSONArray jsonArray = jsonConfig.getJSONObject("gDL").getJSONArray("regexList");
                    for(int i=0;i<jsonArray.length();i++){
                        adConfig.url_list.add(jsonArray.getString(i));
                    }
                }
            }
            // The list is created on the first per-cid item. parseAdConfig only clears it, so it
            // stays non-null afterwards.
            if(AdPlayerConfig.singleConfigs == null){
                AdPlayerConfig.singleConfigs = new ArrayList<AdConfig>();
            }
            AdPlayerConfig.singleConfigs.add(adConfig);
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "addAdSingleConfig exception: " + e.toString());
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Accepts a reply, with or without the QZOutputJson= prefix, when it parses as a JSON object
     * whose ret is absent or 0. Example: {"ret":0} passes, while {"ret":-1} and a string that is
     * not a JSON object fail. Any exception is caught and logged and gives false.
     */
    private static boolean isValidJsonData(String data) {
        boolean validData = false;
        try{
            String configStr = data;
            // A null data throws here. The exception is caught, and the method returns false.
            if(data.startsWith("QZOutputJson=")){
                configStr = configStr.replace("QZOutputJson=", "");
            }
            // A ret that is not a number makes getInt throw, which also ends in false.
            JSONObject jsonObject = new JSONObject(configStr);
            // data without "ret" counts as valid
            if(!jsonObject.has("ret") || jsonObject.getInt("ret") == 0){
                validData = true;
            }

        } catch (Exception e){
            LogUtil.printTag(FILE_NAME, 0,10, TAG, "isValidJsonData json exception: " + e.toString());
            LogUtil.e(TAG, e);
        }
        return validData;
    }

    /**
     * Returns the per-cid AdConfig whose cid equals the argument ignoring case, scanning in
     * insertion order. With a null or empty cid, no list, or no match, it returns the global
     * config. The returned object is the shared instance itself, so changes to it are seen by
     * every later caller.
     */
    public static synchronized AdConfig getAdConfig(String cid){
        AdConfig adConfig = null;
        if(!TextUtils.isEmpty(cid) && AdPlayerConfig.singleConfigs != null){
            for(int i=0;i<AdPlayerConfig.singleConfigs.size();i++){
                adConfig = AdPlayerConfig.singleConfigs.get(i);
                // Example: asking for "DianYing" matches an entry stored as "dianying".
                if(cid.equalsIgnoreCase(adConfig.cid)){
                    return adConfig;
                }
            }
            adConfig = AdPlayerConfig.globalConfig;
        } else {
            adConfig = AdPlayerConfig.globalConfig;
        }

        return adConfig;
    }

    /**
     *
     * <p>描述: 广告开关映射 </p>
     */
    public static class AdConfig{
        /**
         * For per-cid entries this holds the adver_list item's cid. The global instance keeps null
         * unless its gController carries a cid key.
         */
        public String cid;
        public boolean use_ad = true;                       //全局使用广告
        public boolean pre_ad_on = true;
        public boolean offline_video_use_ad = true;
        public boolean pause_use_ad = true;
        public boolean ivb_use_ad = true;
        public boolean loop_ad_on = false;
        public boolean postroll_use_ad = true;
        public boolean mid_ad_on = true;
        public boolean use_self_player = true;
        public boolean use_joint_play = true;
        public int get_ad_timeout = 4;           //广告请求超时时间
        public int num_of_ad_for_one_video = -1;
        public int ad_times_one_day = -1;
        public int min_interval_ad = 0;
        public int min_interval_thesame_ad = 0;
        public int min_videosize_for_show_skip_button = 36000;
        public boolean is_show_ad_detail = true;
        public int show_ad_detail_time = 0;
        public int show_ad_mode = 1;
        public int min_videosize_for_play_ad = 0;
        public int min_videosize_for_can_skip_video = 0;
        public boolean full_screen_can_click = true;
        public boolean is_use_mma = true;
        public boolean isSpecielDealForSkipWarner = true;
        public int max_adplay_timeout = 3;
        public int max_adretry_times = 1;
        public boolean is_use_download = true;
        public int get_postroll_ad_time = 4;
        public int preload_nextad_beforetimes = 120;
        public int get_mid_ad_active_time = 15;
        public int play_mid_ad_countdown_time = 10;
        public int get_ivb_ad_active_time = 10;
        public String skip_ad_text = "";
        public boolean show_return = false;
        public boolean show_countdown = true;
        public boolean show_skip = true;
        public boolean show_outputmute = false;
        public boolean show_detail = true;
        public boolean show_fullscreen = true;
        public boolean use_fullscreen_click_detail = false;
        /**
         * 暂停广告截图超时时间
         */
        public int pause_ad_captureimage_timeout = 3;

        /**
         * url_list_type and url_list are both filled from the gDL block of an adver_list item.
         * url_list_type comes from its type; url_list is appended to, in order, from regexList.
         */
        public int url_list_type = 0;
        public List<String> url_list = new ArrayList<String>();
        public int statusBarHeight = 32;

        public void printAdConfig(){
        }
    }

    /**
     * Holds the parsed ad state shared by the whole process. parseAdConfig replaces globalConfig
     * and rebuilds singleConfigs, and getAdConfig reads both.
     */
    public static class AdPlayerConfig {
        public static AdConfig globalConfig = new AdConfig();
        /**
         * Null until the first per-cid item is parsed.
         */
        public static List<AdConfig> singleConfigs;

    }

    public static class PreFetchedParams {
        public static String sRandKey;
        public static long sServerTime;
        public static long sElapsedRealTime;
    }

    // 服务器下发的配置参数
    public static class PlayerConfig {
        /**
         * Every public static field in this class is a server-settable setting. parsePlayerConfig
         * sets it from the player_config key with the same name, so renaming a field changes the
         * JSON key it answers to. Fields keep their initial values until a reply arrives.
         */
        public static int hevclv;
        public static boolean is_use_hevc = false;
        public static boolean use_ratio = true;
        public static boolean is_allow_system_2_self = true;  //允许系统播放器切换到自研
        public static boolean is_allow_self_2_system = false;   //允许自研播放器切换到系统
        public static boolean is_allow_preload_postrollad = true;
        public static boolean is_allow_preload_video = true;
        public static boolean is_allow_load_proxy = true;
        public static String preload_default_url = "https://test:test/test.mp4";
        public static boolean is_allow_seek_report = false;
        public static boolean is_allow_decreases_definition = false; //允许降一档码率
        public static boolean is_allow_load_local_strategy = false;  //加载本地策略文件
        public static String ha_test_list = "ha_auto";
        public static String update_log_duration = "";
        public static String update_log_starttime = "0";
        public static String update_log_endtime = "1546721986";
        public static String live_player = "self";
        public static String vod_player = "auto";
        public static String live_fmt = "hls";
        public static String vod_fmt = "auto";
        public static int cgi_cache_save_time_for_vod = 7200;
        public static int cgi_cache_save_time_for_live = 60;
        public static boolean is_use_cgi_cache_for_vod = false;
        public static boolean is_use_cgi_cache_for_live = false;
        public static boolean cgi_keep_alive = false;
        public static boolean hls_keep_alive = false;
        public static int cgi_duration_report_sample = 10;
        public static int live_process_report_sample = 100;
        public static int start_delay_time = 0;
        public static int use_self_max_retry = 2; //自研重试次数
        public static int use_proxy_max_retry = Integer.MAX_VALUE;
        public static int system_max_retry = 2;
        public static boolean sys_player_asyn_stop = true;
        public static int shd_least_core_num = 4;
        public static int vod_device_level = 0;
        public static int mta_report_strategy = 1;
        public static String self_soft_hevc_definition = "hd";
        public static String hevc_use_player = "system";
        public static String hevc_player = "self";
        public static String ha_mediacodec_blacklist = "";   //系统硬解黑名单
        public static String ha_stagefright_blacklist = "";
        public static String ha_omx_blacklist = "";
        public static boolean use_new_view_logic = false;
        public static boolean mediacodec_set_input_buffer_size = false;
        public static boolean is_mediacodec_use_opengl = false;
        public static boolean is_force_ha = false;
        public static int ha_crash_retry_count = 2;
        public static int ha_crash_reset_interval = 100;
        public static int ha_crash_retry_interval = 30;
        public static int ha_max_err = 30;
        public static boolean is_ad_on = true;
        public static boolean is_ad_use_ha = true;
        public static boolean is_mid_ad_use_ha = true;
        public static int get_targetid_mode = 2;
        public static boolean is_not_stop_on_early_stage = false;
        public static int player_buffer_min_size = 100;
        public static boolean player_use_C_Version = false;
        public static int audio_render_type = 0;

        public static int max_play_timeout = 5;
        public static int max_retry_times = 5;
        public static int max_retry_times_once = 2;
        public static boolean reset_del_view = false;

        public static int primary_url_retry_times = 1;  // 主url重试次数
        public static int bak_url_retry_times = 1;  // 备用url重试次数
        public static int buffer_timeout_1080 = 50 * 1000;
        public static int buffer_timeout_1080_below = 25 * 1000;
        public static int buffer_pool_ad = 600;
        public static int buffer_pool_higSize = 300;
        public static int buffer_pool_avgSize = 100;
        public static int buffer_pool_liveStreaming = 250;

        public static int ad_primary_url_retry_times = 0;  // 主url重试次数
        public static int ad_bak_url_retry_times = 0;  // 备用url重试次数
        public static int ad_max_retry_times_once = 0;
        public static int ad_post_seek_search_range = 100;

        public static int duration_error_ignore_ratio = 15;

        public static boolean is_allow_new_report = false;
        public static int if_retry_vod_report = 0;

        public static String force_definition = "";  // 强制切换码率

        public static int cache_default_service_type = 20160511;

        public static boolean use_proxy;
        public static boolean set_display_mul_times = true;

        public static boolean is_updata_install_info = false;

        public static int post_seek_search_range = 12;

        public static boolean is_deal_eof = true;
        public static boolean is_need_update_log = true;  //允许上传日志

        public static int log_auto_upload_sample = 0;

        public static String preload_download_folder = "tencent_sdk_download";

        public static int on_completion_threshold = 60000;

        public static boolean render_multi_view = false;

        public static boolean is_use_aac_ha = false;

        public static int hevc_device_level = 0;

        public static long start_auto_seek_delay_time = 2000L;

        public static int report_db_max_store_num = 1000;

        public static boolean check_buffer_by_position = true;
        public static boolean is_dolby_on = true;
        public static int fetch_loop_vinfo_delay_time = 3000;
        public static boolean auto_2_non_proxy = false;
        public static boolean is_allow_switch_2_soft_in_mgr = false;    //管理器层硬解失败切软解
        public static boolean is_allow_switch_2_soft_in_ffmpeg = true;

        public static int preload_default_time = 10;
        public static int preload_buffer_size_livestreaming = 20;
        public static boolean is_cache_video_fenpian = true;
        public static boolean java_cgi_fenpian = true;  //Java cgi分片下载
        public static int java_cgi_fenpian_size = 10; //Java cgi分片尺寸设置
        public static int captureMode = 3;
        public static int download_type = 3;

        public static String crash_upload_log_keys = "PlayerCore,TxCodec,MediaCodec,stagefright,HWDec,libc.so,qqlive.mediaplayer";

        public static boolean enable_multi_decode_thread = false;

        public static String loop_player = "system";   // 轮播默认使用系统播放器

        public static boolean omit_https_verify = false;               //默认进行https证书校验

        public static boolean is_force_proxy_self_player_bind = false;
        public static boolean pre_check_time = false;

        public static boolean android40_stop_hw = true;
        public static int encrypt_ver = 65;

        public static int report_log = 0;
        public static int report_log_first_loading_time_max = 30000;
        public static int report_log_second_buffering_times_max = 1;
        public static boolean system_player_set_surface_on_open = true;  // 是否允许系统播放器在一开始就设置surface

        public static int min_buffering_time = 0;
        public static int max_buffering_time = 8 * 1000;
        public static int least_buffer_size_for_seeking = 0;

        /**
         * Also set from the top-level need_take_sample key in setPlayerConfig, before
         * player_config is applied.
         */
        public static int need_take_sample = 0;
        public static int log_print_level = 40;
        public static String hot_point_def = "sd";  //默认标清
        public static int proxy_check_exception_player_retry_times = 3;
        public static String telcom_free_code = "cdncode=/TELECOM_FREE_CODE/";
        /**
         * 50 * 1000 is computed as an int and widened to long, giving 50000. The field is read and
         * written through the long branch of parsePlayerConfig.
         */
        public static long time_interval_checkpreparing = 50 * 1000;
        public static boolean hls_v3_2_v2 = false;  //hls:是否进行3.2url转2.0
        public static int mediacodec_retry_times = 0;
        public static String hot_point_fmt = "5min_mp4";
        public static boolean is_use_neonso_for_arch64 = true;  // 用户arm64是否采用xo优化库，默认采用

        public static int audio_render_queue_size = 25;

        public static int mediacodec_inputbuffer_timeout = 10;
        public static int mediacodec_outputbuffer_timeout = 20;
        public static boolean is_need_stop_on_dec_err = true;

        public static boolean is_need_release_mcodec_on_dec_err = false;

        public static boolean live_use_proxy = true;
        public static boolean is_calculate_sample_diff = true;

        public static void printPlayerConfig() {
        }
    }
}
