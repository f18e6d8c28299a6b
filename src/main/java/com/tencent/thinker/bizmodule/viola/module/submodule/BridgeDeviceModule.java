/*
 * Reports network and device identifiers to the page. Neither method calls checkInvalid. Each
 * fills a JSON object from CommonParams or DeviceIdentities and always replies through the success
 * envelope, even when a JSONException leaves the object partly filled.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import com.tencent.reading.api.device.CommonParams;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeDeviceModule extends BridgeBaseModule {

    @Override
    protected String getTag() {
        return "device";
    }

    @BridgeMethod(name = "getNetworkInfo")
    public void getNetworkInfo(BridgeParamObject params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", CommonParams.getQueueSize());
            jsonObject.put("carriertype", CommonParams.getNetworkType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The page receives {code: 0, errorText: "", data: {type, carriertype}}.
        params.invokeSuccess(getSuccInvokeObj(jsonObject));
    }

    @BridgeMethod(name = "getDeviceInfo")
    public void getDeviceInfo(BridgeParamObject params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("identifier", CommonParams.getAndroidId());
            jsonObject.put("androidID", CommonParams.getDeviceId());
            jsonObject.put("imsi", DeviceIdentities.getFixImsi());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // data carries the keys identifier, androidID and imsi.
        params.invokeSuccess(getSuccInvokeObj(jsonObject));
    }
}
