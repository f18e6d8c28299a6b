package com.tencent.alliance.alive.net.callback;

import com.tencent.alliance.alive.core.DataBaseHelper;
import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.pull.PullConfig;
import com.tencent.alliance.alive.request.callback.InstalledPackagesMessage;
import com.tencent.alliance.alive.request.impl.BaseRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saves the global status, then passes every confData entry to saveConfigs as one list.
 */
public class ConfigCallback extends BaseResponseCallback<InstalledPackagesMessage> {

    public ConfigCallback(BaseRequest<InstalledPackagesMessage> requestSender) {
        super(requestSender);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        this.errorCode = errorCode;
        Logger.info(tag, "onFailure, errorCode: " + errorCode + ", msg: " + msg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (data != null) {
            try {
                int globalStatus = data.optInt("gstatus");
                // The status is stored before confData is parsed, so it is kept even when the
                // array is empty or parsing throws later.
                DataBaseHelper.getInstance().setGlobalStatus(globalStatus);

                JSONArray configArray = data.optJSONArray("confData");
                // An absent or empty array never calls saveConfigs, so stored configs are left as
                // they were.
                if (configArray != null && configArray.length() > 0) {
                    ArrayList<PullConfig> configList = new ArrayList<>(configArray.length());
                    JSONObject configObj;
                    int count = configArray.length();
                    for (int i = 0; i < count; i++) {
                        // An element that is not an object gives null here. The exception that
                        // follows is caught below, and nothing from this reply is saved.
                        configObj = configArray.optJSONObject(i);
                        PullConfig pullConfig = new PullConfig();
                        // Missing fields do not throw. Strings default to "", and ints and longs
                        // default to 0.
                        pullConfig.setPkgName(configObj.optString("packageName"));
                        pullConfig.setCallComponentName(configObj.optString("callComponentName"));
                        // The process name is read from the "progress" key.
                        pullConfig.setProcessName(configObj.optString("progress"));
                        pullConfig.setContext(configObj.optString("context"));
                        pullConfig.setCallType(configObj.optInt("callType"));
                        pullConfig.setStartType(configObj.optInt("startType"));
                        pullConfig.setCallCount(configObj.optInt("callCount"));
                        pullConfig.setCallTime(configObj.optString("callTime"));
                        pullConfig.setServerSystemTime(configObj.optLong("systemTime"));
                        pullConfig.setStatus(configObj.optInt("status"));
                        pullConfig.setHasEmbedSdk(configObj.optInt("hasEmbedSdk"));
                        pullConfig.setComponentType(configObj.optInt("componentType"));
                        pullConfig.setCallCheck(configObj.optInt("callcheck"));

                        configList.add(pullConfig);
                        Logger.info(tag, "config: " + pullConfig);
                    }
                    Logger.info(tag, "Get " + configList.size() + " config info.");
                    DataBaseHelper.getInstance().saveConfigs(configList);

                } else {
                    Logger.info(tag, "conf data is null or empty!");
                }
            } catch (Exception e) {
                Logger.error(tag, "parse json error: " + e.getMessage(), e);
            }
        } else {
            errorCode = -50003;
            Logger.info(tag, "error: " + errorCode);
        }
    }
}
