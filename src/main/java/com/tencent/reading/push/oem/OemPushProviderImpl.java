/*
 * Sends vendor push registration requests to the server and turns the server's reply into
 * OemPushCallback calls. The device id and stored register id come from DeviceInfo and
 * OemPushStore. The reply is parsed as MiPushRegRet: return value "0" means success, any other
 * value means failure, an HTTP error means failure, and cancellation means cancel. If the request
 * cannot be created, the method only logs, and no callback ever fires.
 */
package com.tencent.reading.push.oem;

import com.tencent.reading.push.bridge.DeviceInfo;
import com.tencent.reading.push.bridge.request.OemPushError;
import com.tencent.reading.push.bridge.request.PushCallback;
import com.tencent.reading.push.bridge.request.PushRequest;
import com.tencent.reading.push.bridge.request.PushRequestFactory;
import com.tencent.reading.push.bridge.request.PushRequestSender;
import com.tencent.reading.push.mipush.MiPushRegRet;
import com.tencent.reading.push.oem.callback.OemPushCallback;
import com.tencent.reading.push.oem.callback.OemPushProvider;
import com.tencent.reading.push.runtime.PushLogger;

import java.util.Map;

public class OemPushProviderImpl implements OemPushProvider {



    private volatile boolean sending = false;
    private volatile boolean enabled = true;

    @Override
    public String getGuid() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public String getRegisterId() {
        return OemPushStore.getRegisterId();
    }

    @Override
    public void sendRequest(String token, String opType, Map<String, String> params, OemPushCallback callback) {
        sendOemRequest(token, opType, callback, params);
    }






    private void sendOemRequest(final String token, final String opType, final OemPushCallback callback, Map<String, String> params) {
        PushLogger.debug("OEMPush", "Notify OEMPush " + opType + " , token is:" + token + " | guid is: " + getGuid());
        // getGuid is called again here, so the id sent is read fresh and may differ from the one
        // logged above.
        PushRequest request = PushRequestFactory.createRegisterRequest(token, getGuid(), opType);
        if (null == request) {
            PushLogger.debug("OEMPush", "create OEMPush request failed. opType = " + opType);
            return;
        }
        // Caller parameters are added on top of the token, guid and opType that the factory
        // already put in.
        request.addParams(params);
        PushCallback<MiPushRegRet> pushCallback = new PushCallback<MiPushRegRet>() {
            @Override
            public void onResult(PushRequest request, MiPushRegRet result) {
                // "-1" is split out from other non-zero values only for the log message; the
                // callback outcome is onFailure in both cases.
                if (result.getReturnValue().equals("0")) {
                    PushLogger.debug("OEMPush", "Notify OEMPush " + opType + " RecvOK and Success.");
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } else if (result.getReturnValue().equals("-1")) {
                    PushLogger.warning("OEMPush", "Notify OEMPush " + opType + " Fail, Server Return Fail(-1), Info:" + result.getReturnInfo());
                    if (null != callback) {
                        callback.onFailure();
                    }
                } else {
                    PushLogger.warning("OEMPush", "Notify OEMPush " + opType + " Fail, Server Return Error, Return:" + result.getReturnValue(
                    ) + ", Info:" + result.getReturnInfo());
                    if (null != callback) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(PushRequest request, OemPushError retCode, String errMsg) {
                PushLogger.warning("OEMPush", "Notify OEMPush " + opType + " Fail, Http Receive Error, RetCode" + retCode +
                        ", Msg:" + errMsg);
                if (null != callback) {
                    callback.onFailure();
                }
            }

            @Override
            public void onCancel(PushRequest request) {
                PushLogger.warning("OEMPush", "Notify OEMPush " + opType + " Fail, Http Receive Cancelled.");
                if (null != callback) {
                    callback.onCancel();
                }
            }
        };
        // The reply is deserialized as MiPushRegRet whatever the vendor is.
        PushRequestSender.send(request, pushCallback, MiPushRegRet.class);
    }


}
