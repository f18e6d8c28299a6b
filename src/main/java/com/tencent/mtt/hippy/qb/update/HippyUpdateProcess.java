/*
 * Builds the request that asks the server which Hippy JS bundle modules have updates, and turns
 * its reply into downloads. A caller takes the request from either buildUpdateRequest method and
 * sends it. This object is registered for both the network-detect and the result callbacks, so the
 * reply arrives in onWUPTaskSuccess or onWUPTaskFail here. A good reply is walked module by
 * module, and each module goes to a full or diff updater that shares the callback held in
 * mReactUpdateCallback.
 */
package com.tencent.mtt.hippy.qb.update;

import android.text.TextUtils;

import com.tencent.common.wup.INetworkDetectCallback;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.hippy.qb.update.MTT.GetJsBundleReq;
import com.tencent.mtt.hippy.qb.update.MTT.GetJsBundleRsp;
import com.tencent.mtt.hippy.qb.update.MTT.JsBundleModule;
import com.tencent.mtt.hippy.qb.update.MTT.JsModuleInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hippy更新流程的辅助类
 */
public class HippyUpdateProcess implements INetworkDetectCallback, IWUPRequestCallBack {

    /**
     * Callback used for every reply this instance handles. Only the named-module builder sets it,
     * so the directory-wide builder reuses whatever was stored before, which may be null.
     */
    HippyUpdateCallback mReactUpdateCallback;

    /**
     * Wraps the module list in a GetJsBundleReq under key stReq and routes both the detect and the
     * task results back to this object. Nothing is sent here.
     */
    private EncodedWupRequest getWupRequest(ArrayList<JsModuleInfo> vstModuleInfos) {
        /*
         * module info
         */
        GetJsBundleReq req = new GetJsBundleReq();
        req.vstModuleInfos = vstModuleInfos;
        req.sAppKey = "YOUR_APP_KEY";
        req.sSdkVersion = "3.8";

        EncodedWupRequest EncodedWupRequest = new EncodedWupRequest("qbhippy", "getJsBundle");
        EncodedWupRequest.put("stReq", req);
        EncodedWupRequest.setNetworkDetectCallback(this);
        EncodedWupRequest.setRequestCallBack(this);
        return EncodedWupRequest;
    }

    /**
     * Downloads start only when stRsp is present, has status 0 and lists at least one module. Any
     * other reply counts as a failed update and is logged.
     */
    private void processWupTaskSuccess(WUPRequestBase reqBase, WUPResponseBase rsp) {
        GetJsBundleRsp rstRsp = (GetJsBundleRsp) rsp.get("stRsp");
        if (rstRsp != null && rstRsp.iStatus == 0 && rstRsp.vstJsBundleModules.size() >= 1) {
            for (JsBundleModule jsBundleModule : rstRsp.vstJsBundleModules) {
                processDownload(jsBundleModule);
            }
        } else {
            if (null != mReactUpdateCallback) {
                mReactUpdateCallback.onUpdateFail();
            }
            HippyUpdateMonitor.getInstance().fire("wup更新jsBundle请求成功:服务器没有任何更新");
        }
    }

    /**
     * Queries one named module with version 0 and eType 1, and stores the callback for the reply.
     * It also reports code 100 under module name wup, then returns the request without sending it.
     */
    public WUPRequestBase buildUpdateRequest(String moduleName,
            HippyUpdateCallback reactUpdateCallback) {

        ArrayList<JsModuleInfo> modules = new ArrayList<JsModuleInfo>();
        modules.add(new JsModuleInfo(moduleName, 0, 1));

        EncodedWupRequest wupRequest = getWupRequest(modules);
        this.mReactUpdateCallback = reactUpdateCallback;

        JsBundleModule jsBundleModule = new JsBundleModule();

        jsBundleModule.sModuleName = "wup";
        HippyReportManager.getInstance().reportUpdateToBeacon(null, jsBundleModule, "100");
        return wupRequest;
    }

    /**
     * Queries every entry in the bundles directory at its recorded version. An empty or unreadable
     * directory yields a request with an empty module list.
     */
    public EncodedWupRequest buildUpdateRequest() {
        ArrayList<JsModuleInfo> modules = new ArrayList<JsModuleInfo>();
        File[] files = HippyFileUtils.getBundlesDir().listFiles();
        if (null != files) {
            for (File file : files) {
                // A stored pre-module version wins, and the plain module version is read only when
                // none is stored. Example: pre -1 and module 5 gives 5, while pre 7 gives 7.
                int version = HippyUpdateConfig.getInstance()
                        .getPreModuleVersion(file.getName(), -1);
                if (version == -1) {
                    version = HippyUpdateConfig.getInstance()
                            .getModuleVersion(file.getName(), -1);
                }
                // Versions of zero or less, including the -1 default, skip the entry. Kept entries
                // are cached as strings and sent with eType 0.
                if (version > 0) {
                    UpdateHelper.getInstance().cacheVersion(file.getName(), version + "");
                    modules.add(new JsModuleInfo(file.getName(), version, 0));
                    HippyUpdateMonitor.getInstance()
                            .fire("构建" + file.getName() + "模块更新请求version:" + version);
                }
            }
        }

        EncodedWupRequest wupRequest = getWupRequest(modules);

        JsBundleModule jsBundleModule = new JsBundleModule();
        jsBundleModule.sModuleName = "wup";
        HippyReportManager.getInstance().reportUpdateToBeacon(null, jsBundleModule, "100");

        return wupRequest;
    }

    /**
     * Reports under module name wup. A false detection result sends code 101; a true one sends
     * code 102 with the request's failure reason and error code.
     */
    @Override
    public void onDetectResult(WUPRequestBase request, boolean detectResult) {
        JsBundleModule jsBundleModule = new JsBundleModule();

        jsBundleModule.sModuleName = "wup";
        if (!detectResult) {
            HippyReportManager.getInstance().reportUpdateToBeacon(null, jsBundleModule, "101");
        } else {

            HashMap<String, String> params = new HashMap<>();
            params.put("extraData", request.getFailedReason());
            params.put("errorCode", request.getErrorCode() + "");

            HippyReportManager.getInstance().reportUpdateToBeacon(null, jsBundleModule, "102", params);
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        if (null != mReactUpdateCallback) {
            mReactUpdateCallback.onUpdateFail();
        }
        HippyUpdateMonitor.getInstance()
                .fire("wup更新jsBundle请求失败:ErrorCode" + request.getErrorCode());
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase reqBase, WUPResponseBase rsp) {
        processWupTaskSuccess(reqBase, rsp);
    }

    /**
     * With no diff package or an empty diff URL, the full package is used; otherwise the diff
     * package is. Both updaters report to the shared callback.
     */
    void processDownload(JsBundleModule jsBundleModule) {

        if (jsBundleModule.stDiffPkg == null || TextUtils.isEmpty(jsBundleModule.stDiffPkg.sUrl)) {
            HippyUpdateTotal reactUpdateTotal = new HippyUpdateTotal(jsBundleModule);
            reactUpdateTotal.process(mReactUpdateCallback);
        } else {
            HippyUpdateDiff reactUpdateDiff = new HippyUpdateDiff(jsBundleModule);
            reactUpdateDiff.process(mReactUpdateCallback);
        }
    }
}
