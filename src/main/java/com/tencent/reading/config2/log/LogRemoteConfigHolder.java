/*
 * Config holder registered under the tag "log_config". It builds a LogRemoteConfig from the JSON
 * for that tag, copies the log fields of an old RemoteConfig into a RemoteConfigV2, and supplies
 * an empty default. parse hands the JSON to parseLogConfig. getLogConfig looks up the registered
 * holder, asks ConfigFinder for the stored config, and returns a new default when none is found.
 */
package com.tencent.reading.config2.log;

import com.tencent.reading.config.holder.ConfigFinder;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.ConfigAccessor;
import com.tencent.reading.model.pojo.RemoteConfig;

import org.json.JSONObject;

public class LogRemoteConfigHolder extends BaseConfigHolder<LogRemoteConfig> {

    public LogRemoteConfigHolder(String tag) {
        super(tag);
    }

    public static LogRemoteConfigHolder create() {
        // The tag must match the string getLogConfig passes to ConfigHolderManager, or the lookup
        // there will not find this holder.
        return new LogRemoteConfigHolder("log_config");
    }

    @Override
    public LogRemoteConfig parse(JSONObject jsonObject) {
        return parseLogConfig(jsonObject);
    }

    public LogRemoteConfig parseLogConfig(JSONObject json) {
        LogRemoteConfig logRemoteConfig = new LogRemoteConfig();
        // Each key is read only when present. A value of the wrong type throws inside the try and
        // is caught, so fields set before the failure keep their values, the rest stay at their
        // defaults, and the partly filled object is still returned.
        try {
            if (json.has("openUpLogs")) {
                logRemoteConfig.setOpenUpLogs(json.getInt("openUpLogs"));
            }
            if (json.has("upLogsUrl") && json.getString("upLogsUrl") != null) {
                logRemoteConfig.setUpLogsUrl(json.getString("upLogsUrl"));
            }
            if (json.has("autoUpLogs")) {
                logRemoteConfig.setAutoUpLogs(json.getInt("autoUpLogs"));
            }
            // 是否需要实时上报
            if (json.has("mustReport")) {
                logRemoteConfig.setMustReport(json.getInt("mustReport"));
            }

            // Inside the nested object, optString turns a non-string value into its text form
            // instead of throwing. A nested value that is not an object makes getJSONObject throw,
            // which ends parsing.
            if (json.has("logAutoUpload")){
                JSONObject jsonObject = json.getJSONObject("logAutoUpload");
                if (jsonObject != null){
                    if (jsonObject.has("version")){
                        logRemoteConfig.setLogAutoUploadVersion(jsonObject.optString("version"));
                    }
                    if (jsonObject.has("url")){
                        logRemoteConfig.setLogAutoUploadUrl(jsonObject.optString("url"));
                    }
                }
            }
            // optInt yields 0 for a value that is not numeric, so a bad "xlog" or "normal" entry
            // reads as 0 instead of aborting the parse.
            if (json.has("logType")){
                JSONObject jsonObject = json.getJSONObject("logType");
                if (jsonObject != null){
                    if (jsonObject.has("xlog")){
                        logRemoteConfig.openXlog = jsonObject.optInt("xlog");
                    }
                    if (jsonObject.has("normal")){
                        logRemoteConfig.openNormalLog = jsonObject.optInt("normal");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return logRemoteConfig;
    }

    @Override
    public void migrate(RemoteConfig remoteConfig, RemoteConfigV2 remoteConfigV2) {
        // Copies six fields from the old config. openXlog and openNormalLog are not copied and
        // keep their defaults in the migrated object.
        LogRemoteConfig logRemoteConfig = new LogRemoteConfig();
        logRemoteConfig.setOpenUpLogs(remoteConfig.getOpenUpLogs());
        logRemoteConfig.setUpLogsUrl(remoteConfig.getUpLogsUrl());
        logRemoteConfig.setAutoUpLogs(remoteConfig.getAutoUpLogs());
        logRemoteConfig.setMustReport(remoteConfig.getMustReport());
        logRemoteConfig.setLogAutoUploadVersion(remoteConfig.getLogAutoUploadVersion());
        logRemoteConfig.setLogAutoUploadUrl(remoteConfig.getLogAutoUploadUrl());
        remoteConfigV2.putConfig(getTag(), logRemoteConfig);
    }

    public static LogRemoteConfig getLogConfig(ConfigAccessor configAccessor) {
        // The cast assumes the holder registered as "log_config" is a LogRemoteConfigHolder, such
        // as the one create() builds.
        LogRemoteConfigHolder logRemoteConfigHolder = (LogRemoteConfigHolder) ConfigHolderManager
                .getInstance().getHolder("log_config");
        LogRemoteConfig logRemoteConfig = ConfigFinder.find(configAccessor, logRemoteConfigHolder);
        // The fallback is a new object on each call and is not stored anywhere, so repeated misses
        // each allocate a fresh default.
        if (logRemoteConfig == null) {
            return logRemoteConfigHolder.createDefaultConfig();
        }
        return logRemoteConfig;
    }

    @Override
    public LogRemoteConfig defualtValue() {
        // Returns a new empty LogRemoteConfig, the same result createDefaultConfig gives.
        return createDefaultConfig();
    }

    public LogRemoteConfig createDefaultConfig() {
        return new LogRemoteConfig();
    }
}
