/*
 * Sends module status reports in two ways. reportJSexception and reportUpdate send a
 * ReportRnStatusReq under key stReq to the reportRnStatus function of qbrnpub, while
 * reportUpdateToBeacon sends a HIPPY_UPDATE map event through StatManager. The instance registers
 * itself as the request callback, and both callbacks are empty, so send results are dropped.
 */
package com.tencent.mtt.hippy.qb.update;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.hippy.qb.update.MTT.JsBundleModule;
import com.tencent.mtt.hippy.qb.update.MTT.ReportRnStatusReq;

import java.util.HashMap;
import java.util.Map;

public class HippyReportManager implements IWUPRequestCallBack {
    /**
     * Created on the first getInstance call with no locking, unlike HippyJsRuntimeHelper.
     */
    private static HippyReportManager INSTANCE = null;
    final String FUNC_NAME = "reportRnStatus";

    public static HippyReportManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HippyReportManager();
        }
        return INSTANCE;
    }

    public void reportJSexception(String module, String detail, String version) {
        ReportRnStatusReq req = new ReportRnStatusReq();
        req.sModuleName = module;
        req.sNewJbVersion = version;
        // eType 2 here and 0 in reportUpdate tell the two request kinds apart.
        req.eType = 2;
        req.sRnSdkVersion = "3.8";
        req.sDebugLog = detail;

        EncodedWupRequest request = new EncodedWupRequest("qbrnpub", FUNC_NAME);
        request.put("stReq", req);
        request.setRequestCallBack(this);
        WUPTaskProxy.send(request);
    }

    public void reportUpdate(boolean success, JsBundleModule module, String msg) {
        ReportRnStatusReq req = new ReportRnStatusReq();
        req.sModuleName = module.sModuleName;
        // Versions are sent as "<code>.0", so version code 12 becomes "12.0"; the old version
        // comes from UpdateHelper for the same module name.
        req.sNewJbVersion = "" + module.iVersionCode + ".0";
        req.sOldJbVersion = "" + UpdateHelper.getInstance().getVersion(module.sModuleName) + ".0";
        req.eType = 0;
        req.sDebugLog = msg;
        req.bSuccess = success;
        req.sRnSdkVersion = "3.8";

        EncodedWupRequest request = new EncodedWupRequest("qbrnpub", FUNC_NAME);
        request.put("stReq", req);
        request.setRequestCallBack(this);
        WUPTaskProxy.send(request);
    }

    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
    }

    public void onWUPTaskFail(WUPRequestBase request) {
    }

    public void reportUpdateToBeacon(HippyUpdateBase update, JsBundleModule module, String msg) {
        reportUpdateToBeacon(update, module, msg, null);
    }

    public void reportUpdateToBeacon(HippyUpdateBase update, JsBundleModule module, String msg, Map<String, String> param) {
        Map map = new HashMap();

        // oldjsversion holds whatever UpdateHelper returns, in a raw map, while the other values
        // are strings.
        map.put("oldjsversion", UpdateHelper.getInstance().getVersion(module.sModuleName));
        map.put("newjsversion", module.iVersionCode + "");
        map.put("module", module.sModuleName);
        map.put("sdkversion", "3.8");
        // A HippyUpdateDiff instance is reported as "dif"; any other update, null included, is
        // reported as "all".
        map.put("updatetype", update instanceof HippyUpdateDiff ? "dif" : "all");
        map.put("reason", msg);

        // Extra entries are copied last, so a key such as reason in param replaces the value set
        // above.
        if(param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        StatManager.getInstance().reportMapEvent("HIPPY_UPDATE", map);
    }
}
