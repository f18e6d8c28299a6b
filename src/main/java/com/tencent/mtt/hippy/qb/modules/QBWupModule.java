/*
 * Bridges Hippy script calls to the WUP network stack and settles a Promise with the outcome. send
 * reads the service, function and request names plus a Base64 body from the argument map, builds
 * an EncodedWupRequest and hands it to WUPTaskProxy. The nested callback later turns the response
 * or failure into a HippyMap for that promise. The same argument map travels into the callback, so
 * its rspName entry decides whether the raw response body comes back. doTokenFeature forwards its
 * call to an extension looked up through AppManifest.
 */
package com.tencent.mtt.hippy.qb.modules;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.Base64;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.IWupModuleExtension;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.qb.utils.HippyMapHelper;

@HippyNativeModule(name = "QBWupModule")
public class QBWupModule extends HippyNativeModuleBase {

    /**
     * Keeps the request map and promise from send so that whichever of the two callbacks the WUP
     * layer invokes can settle the promise.
     */
    private static class HippyWupCallback implements IWUPRequestCallBack
    {
        private Promise mPromise;
        private HippyMap mReqParams;
        public HippyWupCallback(HippyMap reqParams, Promise promise)
        {
            mReqParams = reqParams;
            mPromise = promise;
        }

        @Override
        public void onWUPTaskFail(WUPRequestBase wupRequest)
        {
            // A failure reports only the request's error code under "code", with no body.
            HippyMap result = new HippyMap();
            result.pushInt("code", wupRequest.getErrorCode());
            mPromise.reject(result);
        }

        @Override
        public void onWUPTaskSuccess(WUPRequestBase wupRequest, WUPResponseBase wupResponse)
        {
            try {
                HippyMap result = new HippyMap();
                // The raw packed response is looked up only when rspName is non-empty. The pair's
                // first element becomes className and its bytes are Base64-encoded into body, so
                // the script side decodes them itself; otherwise the result holds just code.
                String rspName = HippyMapHelper.getString(mReqParams, "rspName", null);
                if (!TextUtils.isEmpty(rspName)) {
                    Pair<String, byte[]> responsePair = wupResponse.getUnipackRawRespData(rspName);
                    if (responsePair != null) {
                        result.pushString("className", responsePair.first);
                        result.pushString("body", Base64.encode(responsePair.second));
                    }
                }
                // code is set to the server return code whether or not a body was attached.
                result.pushInt("code", wupResponse.getReturnCode());
                mPromise.resolve(result);
            } catch (Throwable t) {
                // maybe decode error
                HippyMap excpetion = new HippyMap();
                // Any exception while extracting or encoding becomes a rejection carrying the
                // return code and the exception message as cause, so the promise is still settled.
                excpetion.pushInt("code", wupResponse.getReturnCode());
                excpetion.pushString("cause", t.getMessage());
                mPromise.reject(excpetion);
            }
        }
    }

    public QBWupModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "send")
    public void send(HippyMap args, Promise promise) {
        try {
            String serviceName = HippyMapHelper.getString(args, "serviceName", null);
            String funcName = HippyMapHelper.getString(args, "funcName", null);
            String reqName = HippyMapHelper.getString(args, "reqName", null);
            String reqClassName = HippyMapHelper.getString(args, "reqClassName", null);
            String base64Body = HippyMapHelper.getString(args, "base64data", null);
            // All four names are required. A missing or empty one throws, and the outer catch
            // turns that into a rejection with a string reason rather than a map.
            if (TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(funcName)
                    || TextUtils.isEmpty(reqName) || TextUtils.isEmpty(reqClassName)) {
                throw new IllegalArgumentException("Invalid Params when sending wup from Hippy!!!!!");
            }
            byte[] body;
            // A missing body is treated as empty, so decoding yields a zero-length array instead
            // of failing on null. Flag 0 is Base64.DEFAULT, and malformed input throws
            // IllegalArgumentException, which lands in the catch.
            if (null == base64Body) {
                base64Body = "";
            }
            body = android.util.Base64.decode(base64Body, 0);

            EncodedWupRequest wupRequest = new EncodedWupRequest(serviceName, funcName);
            // The callback must be attached before sending so that completion reaches the promise.
            wupRequest.setRequestCallBack(new HippyWupCallback(args, promise));

            String addtionHeader = HippyMapHelper.getString(args, "header", null);
            if (!TextUtils.isEmpty(addtionHeader)) {
                wupRequest.setAddtionHeader(addtionHeader);
            }
            // The body is encoded with reqName and reqClassName after the optional header is set
            // and before the request is handed to WUPTaskProxy.
            wupRequest.encodeRequest(reqName, reqClassName, body);

            WUPTaskProxy.send(wupRequest);
        } catch (Throwable t) {
            promise.reject("wup send error, cause: " + t.getMessage());
        }
    }

    @HippyMethod(name = "doTokenFeature")
    public void doTokenFeature(HippyMap params, Promise promise) {
        // The extension is looked up on every call, and the promise is passed on only when one is
        // found.
        IWupModuleExtension refreshComponent = AppManifest.getInstance().queryExtension(IWupModuleExtension.class, null);
        if (refreshComponent != null) {
            refreshComponent.doTokenFeature(params, promise);
        }
    }

}
