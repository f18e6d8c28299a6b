/*
 * Turns the "log_config" section of the remote configuration into a LogRemoteConfig, and supplies
 * defaults when none is loaded. loadLogConfig fetches the holder registered under that key, runs
 * ConfigHolderLoader with the given source, and falls back to defualtValue on null. parse reads
 * the JSON section key by key. migrate copies the upload settings of an older RemoteConfig into a
 * RemoteConfigV2 under the holder's tag.
 */
package com.tencent.reading.config2.log;

import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;

import org.json.JSONObject;

public class LogConfigHolder extends BaseConfigHolder<LogRemoteConfig> {
    public LogConfigHolder(String key) {
        super(key);
    }

    /**
     * The cast expects a LogConfigHolder under "log_config", the key createHolder uses. Callers
     * never receive null, since a null load becomes a fresh default object.
     */
    public static LogRemoteConfig loadLogConfig(RemoteConfigSource src) {
        LogConfigHolder holder = (LogConfigHolder) ConfigHolderManager.getInstance().getHolder("log_config");
        LogRemoteConfig logRemoteConfig = ConfigHolderLoader.load(src, holder);

        if (logRemoteConfig == null) {
            logRemoteConfig = holder.defualtValue();
        }
        return logRemoteConfig;
    }

    public static LogConfigHolder createHolder() {
        return new LogConfigHolder("log_config");
    }

    @Override
    public LogRemoteConfig defualtValue() {
        return new LogRemoteConfig();
    }

    /**
     * Every key is optional, and a missing key keeps its LogRemoteConfig initializer:
     * {"openUpLogs":0,"logType":{"xlog":1}} gives openUpLogs 0, openXlog 1 and openNormalLog still
     * 1. If getInt or getJSONObject meets a wrong-typed value it throws, and the catch returns the
     * object with only the earlier keys applied.
     */
    @Override
    public LogRemoteConfig parse(JSONObject rawRsp) {
        LogRemoteConfig logCfg = new LogRemoteConfig();
        try {
            if (rawRsp.has("openUpLogs")) {
                logCfg.setOpenUpLogs(rawRsp.getInt("openUpLogs"));
            }
            if (rawRsp.has("upLogsUrl") && rawRsp.getString("upLogsUrl") != null) {
                logCfg.setUpLogsUrl(rawRsp.getString("upLogsUrl"));
            }
            if (rawRsp.has("autoUpLogs")) {
                logCfg.setAutoUpLogs(rawRsp.getInt("autoUpLogs"));
            }
            if (rawRsp.has("logAutoUpload")) {
                JSONObject switchObject = rawRsp.getJSONObject("logAutoUpload");
                if (switchObject != null) {
                    if (switchObject.has("version")) {
                        logCfg.setLogAutoUploadVersion(switchObject.optString("version"));
                    }
                    if (switchObject.has("url")) {
                        logCfg.setLogAutoUploadUrl(switchObject.optString("url"));
                    }
                }
            }
            //logType 控制xlog日志和普通日志
            if(rawRsp.has("logType")){
                JSONObject logTypeObject = rawRsp.getJSONObject("logType");
                if (logTypeObject != null){
                    //xlog
                    if(logTypeObject.has("xlog")){
                        // optInt yields 0 for a value it cannot read as a number, which leaves
                        // xlog off.
                        logCfg.openXlog = logTypeObject.optInt("xlog");
                    }

                    //普通日志
                    if(logTypeObject.has("normal")){
                        logCfg.openNormalLog = logTypeObject.optInt("normal");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logCfg;
    }

    /**
     * Only the five upload fields are carried over, so openXlog and openNormalLog keep their
     * defaults of 0 and 1.
     */
    @Override
    public void migrate(RemoteConfig oldConfig, RemoteConfigV2 cfg) {
        LogRemoteConfig logCfg = new LogRemoteConfig();
        logCfg.setOpenUpLogs(oldConfig.getOpenUpLogs());
        logCfg.setUpLogsUrl(oldConfig.getUpLogsUrl());
        logCfg.setAutoUpLogs(oldConfig.getAutoUpLogs());
        logCfg.setLogAutoUploadVersion(oldConfig.getLogAutoUploadVersion());
        logCfg.setLogAutoUploadUrl(oldConfig.getLogAutoUploadUrl());
        cfg.putConfig(getTag(), logCfg);
    }
}
