/*
 * Sends one audit report of device and app identifiers as an encoded request to service
 * "UgAuditReport", method "reportUserInfo". reportUserInfo is the entry point: when a sensor
 * ticket is already available it sends at once using buildReportRequest. Otherwise it asks
 * TaidManager asynchronously and sends from the callback via reportWithOpenId. Both paths fill the
 * same UgAuditUserInfoReq fields and differ only in where the sensor ticket comes from. The
 * request callbacks only log, so a failed send is not retried.
 */
package com.tencent.reading.TAID;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.TAID.ugreport.UgAuditUserInfoReq;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.rad.request.AdQaidHelper;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

/**
 * 审计上报
 */
public class UgAuditReporter {
    /**
     * Set just before a report is sent on either path; reportWithOpenId does nothing until it is
     * true.
     */
    public static boolean hasOpenId;
    /**
     * Set only by reportWithOpenId, so that method sends at most once per process; the immediate
     * path in reportUserInfo neither reads nor sets it.
     */
    private static boolean sent;

    /**
     * Each getOaid and getSensorTicket call here, including the one in the log line, runs a
     * separate SDK fetch in TaidManager, so the logged ticket and the sent ticket come from
     * different fetches.
     */
    private static EncodedWupRequest buildReportRequest() {
        LogUploader.logDebug("UgAuditReport", " type:" + OmgIdManager.getInstance().getOmgId() + "|" + TaidManager.getInstance().getSensorTicket());
        final EncodedWupRequest auditReportReq = new EncodedWupRequest("UgAuditReport", "reportUserInfo");
        final UgAuditUserInfoReq userInfo = new UgAuditUserInfoReq();
        userInfo.sChannelID = DeviceUtils2.getChannel();
        userInfo.eAppUIDType = 2;
        userInfo.eReportProduct = 2;
        userInfo.sIMEI = DeviceIdentities.getInterceptedImei();
        userInfo.sIDFA = DebugHelperService.PROXY.get().getSimulateIDFA();
        userInfo.sIDFV = DebugHelperService.PROXY.get().getSimulateIDFA();
        userInfo.eUgAppPlatForm = 1;
        userInfo.sQUA = ParamsFacade.getQuaString();
        userInfo.sAppUID = OmgIdManager.getInstance().getOmgId();
        userInfo.sOAID = TaidManager.getInstance().getOaid();
        userInfo.sSensor_Ticket = TaidManager.getInstance().getSensorTicket();
        userInfo.sQAID = AdQaidHelper.getAqid();
        userInfo.sAndroidID = DeviceUtils.getAndroidId(ContextHolder.getAppContext());
        userInfo.sUA = CommonInfo.getUserAgent();

        auditReportReq.put("req", userInfo);

        auditReportReq.setRequestCallBack(new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase ret) {
                LogUploader.logDebug("UgAuditReport", "getUgAuditReportReq request success");
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase request) {
                LogUploader.logDebug("UgAuditReport", "getUgAuditReportReq request failed");
            }
        });
        return auditReportReq;
    }

    public static void reportUserInfo() {

        // hasTaid checks the sensor ticket, so this branch sends that ticket straight away and
        // reports state 2; the other branch reports state 1 only after its callback has sent.
        if (TaidManager.getInstance().hasTaid()) {
            hasOpenId = true;
            WUPTaskProxy.send(buildReportRequest());
            TaidManager.getInstance().reportState(2);
        } else {
            // Id 2 asks for the sensor ticket; if the SDK delivers null info, taid is "" and the
            // report is still sent with an empty ticket.
            TaidManager.getInstance().getTaidInfoAsync(2, new TaidManager.TaidCallback() {
                @Override
                public void onTaidReceived(String taid) {
                    LogUploader.logDebug("UgAuditReport", "getUgAuditReportReq openid come:" + TaidManager.getInstance().getSensorTicket());
                    hasOpenId = true;
                    reportWithOpenId(taid);
                    TaidManager.getInstance().reportState(1);
                }
            });
        }

    }

    /**
     * Public but guarded: it returns unless hasOpenId was set, and only the first call that gets
     * past the guard sends. sent is set before the request is built, so an exception while
     * building still blocks later attempts.
     */
    public static void reportWithOpenId(String openId) {
        if (!hasOpenId) {
            return;
        }
        if (sent) {
            return;
        }
        sent = true;
        LogUploader.logDebug("UgAuditReport", "omgId: " + OmgIdManager.getInstance
                ().getOmgId() + " |openId:" + openId + " |cacheOpenId:" + TaidManager.getInstance().getSensorTicket());
        final EncodedWupRequest auditReportReq = new EncodedWupRequest("UgAuditReport", "reportUserInfo");
        final UgAuditUserInfoReq userInfo = new UgAuditUserInfoReq();
        userInfo.sChannelID = DeviceUtils2.getChannel();
        userInfo.eAppUIDType = 2;
        userInfo.eReportProduct = 2;
        userInfo.sIMEI = DeviceIdentities.getInterceptedImei();
        userInfo.sIDFA = DebugHelperService.PROXY.get().getSimulateIDFA();
        userInfo.sIDFV = DebugHelperService.PROXY.get().getSimulateIDFA();
        userInfo.eUgAppPlatForm = 1;
        userInfo.sQUA = ParamsFacade.getQuaString();
        userInfo.sAppUID = OmgIdManager.getInstance().getOmgId();
        userInfo.sOAID = TaidManager.getInstance().getOaid();
        // Unlike buildReportRequest, the ticket is the value handed to the callback rather than a
        // fresh fetch; the OAID above is still fetched synchronously.
        userInfo.sSensor_Ticket = openId;
        userInfo.sQAID = AdQaidHelper.getAqid();
        userInfo.sAndroidID = DeviceUtils.getAndroidId(ContextHolder.getAppContext());
        userInfo.sUA = CommonInfo.getUserAgent();

        auditReportReq.put("req", userInfo);

        auditReportReq.setRequestCallBack(new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase ret) {
                LogUploader.logDebug("UgAuditReport", "getUgAuditReportReq request suc");
            }

            @Override
            public void onWUPTaskFail(WUPRequestBase request) {
                LogUploader.logDebug("UgAuditReport", "getUgAuditReportReq request failed");
            }
        });

        WUPTaskProxy.send(auditReportReq);
    }
}
