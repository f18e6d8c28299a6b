/*
 * Reports the outcome of one WUP request to one Hippy Promise. A failure rejects with the
 * request's error code. A success resolves with the response's return code, plus a class name and
 * Base64 body when the request's data type is not 1 and the params name a response (rspName).
 * Anything thrown on the success path becomes a rejection carrying the return code and the
 * throwable's message. The params map is read only to find that response name.
 */
package com.tencent.reading.cmsdk.hippy;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.common.utils.Base64;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.qb.utils.HippyMapHelper;
import com.tencent.mtt.hippy.utils.LogUtils;
import com.tencent.mtt.log.api.Logger;

public class WupRequestCallback implements IWUPRequestCallBack {
    private HippyMap params;
    private Promise promise;

    public WupRequestCallback(HippyMap params, Promise promise) {
        this.params = params;
        this.promise = promise;
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase wup) {
        LogUtils.e("WupModule", "Sending Hippy WUP Requeset onWUPTaskFail");
        HippyMap errMap = new HippyMap();
        // The rejection map holds only the numeric error code, with no message text.
        errMap.pushInt("code", wup.getErrorCode());
        promise.reject(errMap);
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase wup, WUPResponseBase response) {
        LogUtils.e("WupModule", "Sending Hippy WUP Requeset onWUPTaskSuccess");
        try {
            HippyMap retMap = new HippyMap();
            // data type 1 carries no unipack payload
            if (wup.getDataType() != 1) {
                // With the null default, a missing or empty rspName skips the body fields, so the
                // result carries just the code.
                String rspName = HippyMapHelper.getString(params, "rspName", null);
                if (!TextUtils.isEmpty(rspName)) {
                    // A null pair leaves className and body out, but the promise still resolves
                    // with the code.
                    Pair<String, byte[]> pair = response.getUnipackRawRespData(rspName);
                    if (pair != null) {
                        retMap.pushString("className", pair.first);
                        // The raw response bytes reach script as Base64 text.
                        retMap.pushString("body", Base64.encode(pair.second));
                    }
                }
            }

            retMap.pushInt("code", response.getReturnCode());
            promise.resolve(retMap);

            // This extra log line runs only for the FeedsHomepage getFeedsTabLists call, after the
            // promise has resolved.
            if ("FeedsHomepage".equals(wup.getServerName()) && "getFeedsTabLists".equals(wup.getFuncName())) {
                Logger.logInfo("Feeds_morgan", "Feeds收到后台回包");
            }
        } catch (Throwable throwable) {
            // A fresh map is built so that any className or body already pushed in the try block
            // is not sent with the rejection.
            HippyMap retMap = new HippyMap();
            retMap.pushInt("code", response.getReturnCode());
            retMap.pushString("cause", throwable.getMessage());
            promise.reject(retMap);
        }

    }
}
