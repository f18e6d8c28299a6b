/*
 * Asks the server which updates exist for named JS bundle modules, without downloading anything.
 * query builds the request, stores the caller's callback and sends it in fast mode. The anonymous
 * request callback then turns the reply into a module list and a status code for that stored
 * callback.
 */
package com.tencent.mtt.hippy.qb.update;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.RequestPolicy;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.hippy.qb.update.MTT.GetJsBundleReq;
import com.tencent.mtt.hippy.qb.update.MTT.GetJsBundleRsp;
import com.tencent.mtt.hippy.qb.update.MTT.JsBundleModule;
import com.tencent.mtt.hippy.qb.update.MTT.JsModuleInfo;

import java.util.ArrayList;

/**
 * 提供接口查询Hippy更新
 */
public class HippyUpdateQuery {

    /**
     * Receives the module list only when status is 0. For -1 and -2 the list passed is null.
     */
    public interface QueryCallback {

        /**
         * 回调函数 根据返回码判断数据是否可用
         * @param jsBundleModuleArrayList JsBundleModule的列表,提供更新的module信息
         * @param status 更新的返回码，0表示数据可用，-1标示网络请求错误，-2标示更新拉取失败
         */
        public void onFinish(ArrayList<JsBundleModule> jsBundleModuleArrayList, int status);

    }

    /**
     * Read when the reply arrives, not when the request is built, so a later query replaces the
     * callback that answers earlier replies.
     */
    QueryCallback mQueryCallback;

    /**
     * Failure of the task maps to -1. A reply that lacks stRsp, has a nonzero status or lists no
     * modules maps to -2. If no callback is stored, the reply is dropped.
     */
    private EncodedWupRequest getWupRequest(ArrayList<JsModuleInfo> vstModuleInfos) {
        /*
         * module info
         */
        GetJsBundleReq req = new GetJsBundleReq();
        req.vstModuleInfos = vstModuleInfos;
        req.sAppKey = "0000";
        req.sSdkVersion = "3.8";

        EncodedWupRequest EncodedWupRequest = new EncodedWupRequest("qbhippy", "getJsBundle");
        EncodedWupRequest.put("stReq", req);
        EncodedWupRequest.setRequestCallBack(new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskFail(WUPRequestBase request) {
                if (null != mQueryCallback) {
                    mQueryCallback.onFinish(null, -1);
                }
            }

            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {

                if (null != mQueryCallback) {
                    GetJsBundleRsp rstRsp = (GetJsBundleRsp) response.get("stRsp");
                    if (rstRsp != null && rstRsp.iStatus == 0
                            && rstRsp.vstJsBundleModules.size() >= 1) {
                        ArrayList<JsBundleModule> result = rstRsp.vstJsBundleModules;
                        mQueryCallback.onFinish(result, 0);
                    } else {
                        mQueryCallback.onFinish(null, -2);
                    }
                }
            }

        });
        return EncodedWupRequest;
    }

    public void query(String moduleName,
            QueryCallback queryCallback) {
        ArrayList<String> modules = new ArrayList<>();
        modules.add(moduleName);
        query(modules, queryCallback);
    }

    /**
     * A null list sends nothing and never calls the callback. Each name is requested with version
     * 0 and eType 1. The request is built before the callback is stored, and the callback is
     * stored before the send.
     */
    public void query(ArrayList<String> moduleNames,
            QueryCallback queryCallback) {
        if (null != moduleNames) {
            ArrayList<JsModuleInfo> modules = new ArrayList<>();
            for (String moduleName : moduleNames) {
                modules.add(new JsModuleInfo(moduleName, 0, 1));
            }

            EncodedWupRequest wupRequest = getWupRequest(modules);
            this.mQueryCallback = queryCallback;

            JsBundleModule jsBundleModule = new JsBundleModule();

            jsBundleModule.sModuleName = "wup";
            HippyReportManager.getInstance().reportUpdateToBeacon(null, jsBundleModule, "100");

            wupRequest.setRequestPolicy(RequestPolicy.FAST_MODE_POLICY);
            WUPTaskProxy.send(wupRequest);
        }
    }
}
