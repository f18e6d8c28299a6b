/*
 * Bridges script-side ad measurement and statistics calls to native services. The MMA methods look
 * up IMMASdkService from AppManifest on each call, skip the service when it is absent, and write
 * an operation log entry. The beacon methods first flatten a HippyMap into string pairs with
 * hippyMapToStringMap and drop empty payloads before handing them to StatManager.
 * userBehaviorStatistics forwards its arguments directly.
 */
package com.tencent.mtt.hippy.qb.modules;

import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.qb.facade.IMMASdkService;
import com.tencent.mtt.operation.log.OperationLogger;

import java.util.HashMap;
import java.util.Set;

@HippyNativeModule(name = "QBStatisticModule")
public class QBStatisticModule extends HippyNativeModuleBase {

    public QBStatisticModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "MMAOnClick")
    public void MMAOnClick(String adUrl) {
        // The log entry is written before the service lookup, so a click is logged even when no
        // SDK service is registered.
        OperationLogger.logEvent("MMAAds", "MMAOnClick", "前端调用", "adURL:" + adUrl, "devowner", 1);
        IMMASdkService sdk = AppManifest.getInstance().queryService(IMMASdkService.class);
        if (null != sdk) {
            sdk.onClick(adUrl);
        }
    }

    @HippyMethod(name = "MMAIsReady")
    public void MMAIsReady(Promise p) {
        IMMASdkService sdk = AppManifest.getInstance().queryService(IMMASdkService.class);
        if (null != sdk) {
            sdk.init();
        }
        OperationLogger.logEvent("MMAAds", "前端调用初始化", "前端调用", "初始化结果:true", "devowner", 1);
        // Always resolves true, whatever the service lookup found.
        p.resolve(true);
    }

    @HippyMethod(name = "MMAOnExpose")
    public void MMAOnExpose(String adUrl, int viewId) {
        // viewId refers to a view held by the render manager. When findView yields null, the
        // exposure is not sent and the failure text is logged.
        View view = this.mContext.getRenderManager().getControllerManager().findView(viewId);
        String stateResult = "adURL:" + adUrl + ",viewId=" + viewId;
        String resultMsg = "前端调用失败";
        if (!TextUtils.isEmpty(adUrl) && null != view) {
            IMMASdkService sdk = AppManifest.getInstance().queryService(IMMASdkService.class);
            if (null != sdk) {
                sdk.onExpose(adUrl, view);
            }
            // Counted as a success whenever the URL is non-empty and the view exists, even if no
            // SDK service is registered.
            resultMsg = "前端调用成功";
        }

        OperationLogger.logEvent("MMAAds", "曝光调用", resultMsg, stateResult, "devowner", 1);
    }

    @HippyMethod(name = "MMASetLogState")
    public void MMASetLogState(boolean state) {
        IMMASdkService sdk = AppManifest.getInstance().queryService(IMMASdkService.class);
        if (null != sdk) {
            sdk.setLogState(state);
        }
        OperationLogger.logEvent("MMAAds", "前端调用初始化", "前端调用", "设置logState:" + state, "devowner", 1);
    }

    /**
     * Null values become "", strings stay as they are, numbers use their toString text, and
     * booleans become "true" or "false". Any other value, such as a nested map, is dropped. For
     * example, {a: "x", b: true, c: null, d: map} gives {a: "x", b: "true", c: ""}.
     */
    HashMap<String, String> hippyMapToStringMap(HippyMap hippyMap) {
        HashMap<String, String> stringMap = new HashMap<>();
        if (hippyMap == null) {
            return stringMap;
        }
        Set<String> keys = hippyMap.keySet();
        if (keys == null || keys.isEmpty()) {
            return stringMap;
        }
        for (String key : keys) {
            Object value = hippyMap.get(key);
            if (value == null) {
                stringMap.put(key, "");
                continue;
            }
            if (value instanceof String) {
                stringMap.put(key, (String) value);
            } else if (value instanceof Number) {
                stringMap.put(key, "" + value);
            } else if (value instanceof Boolean) {
                stringMap.put(key, "" + ((Boolean) value).booleanValue());
            }
        }
        return stringMap;
    }

    @HippyMethod(name = "statBeaconCommonEvent")
    public void statBeaconCommonEvent(String name, HippyMap params, String url, boolean realtime) {
        // Nothing is reported when the name is empty or when params flatten to no entries.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        HashMap<String, String> stringMap = hippyMapToStringMap(params);
        if (stringMap.size() <= 0) {
            return;
        }
        // realtime picks the asynchronous report path; otherwise the url-carrying report is used.
        if (realtime) {
            StatManager.getInstance().reportEventAsync(name, stringMap, url);
        } else {
            StatManager.getInstance().reportEventWithUrl(name, stringMap, url);
        }
    }

    @HippyMethod(name = "statBeaconEvent")
    public void statBeaconEvent(HippyMap params) {
        // Only a String eventName goes on. The name is then removed from the flattened map so it
        // is not sent again as a parameter.
        Object nameObj = params.get("eventName");
        if (!(nameObj instanceof String)) {
            return;
        }
        HashMap<String, String> stringMap = hippyMapToStringMap(params);
        stringMap.remove("eventName");
        // The map is checked for entries only after eventName is removed. A map holding nothing
        // but the name is therefore not reported.
        if (stringMap.size() <= 0) {
            return;
        }
        // isRealTime stays in the map and is also read as the flag. An absent key, or any text
        // other than "true" in any letter case, gives false.
        boolean isRealTime = false;
        try {
            isRealTime = Boolean.parseBoolean(stringMap.get("isRealTime"));
        } catch (Exception e) {
        }
        StatManager.getInstance().reportEventDetails((String) nameObj, stringMap, isRealTime);
    }

    @HippyMethod(name = "userBehaviorStatistics")
    public void userBehaviorStatistics(String action, int timesSum, boolean immediate, String key) {
        // The arguments go straight to StatManager with no checks.
        StatManager.getInstance().reportEventWithExtra(action, timesSum, immediate, key);
    }


}
