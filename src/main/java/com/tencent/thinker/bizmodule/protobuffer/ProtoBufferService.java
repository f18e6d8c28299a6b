/*
 * Serves as the app's protobuf service entry point, a lazily created singleton that hands calls to
 * a user-info check scheduler, a request reporter and tRPC HTTP requests submitted through
 * ThreadPoolHelper. The app-list upload reports its outcome back to IMainService along with the
 * caller's tag, while the user-time report is sent without a callback. Two switches decide whether
 * protobuf transport is used: debug builds read DebugConfig, release builds read the remote
 * config, and a missing config counts as disabled.
 */
package com.tencent.thinker.bizmodule.protobuffer;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.kuaibao.ReportUserTime;
import com.tencent.reading.IMainService;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.debughelper.DebugConfig;
import com.tencent.reading.model.pojo.proto.IProtoBufferService;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.thinker.bizmodule.protobuffer.bucket.UserInfoFetcher;
import com.tencent.thinker.bizmodule.protobuffer.report.PbCheckReporter;

import java.util.HashMap;
import java.util.Map;

import trpc.tkdkb.report_applist.ReportAppListProtocol;

public class ProtoBufferService implements IProtoBufferService {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, when the JVM initializes
     * this class, which it does once.
     */
    private static final class ProtoBufferHolder {

        private static final ProtoBufferService INSTANCE = new ProtoBufferService();
    }

    public static ProtoBufferService getInstance() {
        return ProtoBufferHolder.INSTANCE;
    }

    @Override
    public void checkPbForDetail() {
        UserInfoFetcher.INSTANCE.scheduleCheck();
    }

    @Override
    public void reportFullAppListToServerByPb(String appList, final String reportTag, Map<String, String> map) {
        // The app list travels as the single request field, while the map is sent as plain request
        // parameters.
        ReportAppListProtocol.ReportApplistReq appListReq = ReportAppListProtocol.ReportApplistReq.newBuilder().setAppListDatas(appList).build();
        ResponseCallback<ReportAppListProtocol.ReportApplistRsp> callback = new ResponseCallback<ReportAppListProtocol.ReportApplistRsp>() {
            @Override
            public void onSuccess(RequestInfo request, ReportAppListProtocol.ReportApplistRsp response) {
                // Only a non-null response with ret 0 counts as success; a null response and a
                // non-zero ret are both reported as "empty response".
                if (response == null || response.getRet() != 0) {
                    ((IMainService) AppManifest.getInstance().queryService(IMainService.class)).onRespReportAppListJson(false, "empty response", reportTag);
                } else {
                    ((IMainService) AppManifest.getInstance().queryService(IMainService.class)).onRespReportAppListJson(true, "success", reportTag);
                }
            }

            @Override
            public void onError(RequestInfo request, Integer code, String message) {
                ((IMainService) AppManifest.getInstance().queryService(IMainService.class)).onRespReportAppListJson(false, "error", reportTag);
            }
        };
        // The first argument names the tRPC service and the second gives the method path; the
        // request is submitted on the thread pool.
        ThreadPoolHelper.submitHttpRequest(RequestInfo.create("trpc.tkdkb.report_applist.ReportApplist", "/trpc.tkdkb.report_applist.ReportApplist/DoReportApplist").setProtoMessage(appListReq).setParams(map).build(), callback);
    }

    @Override
    public void reportPbStartEvent(String serviceName, String interfaceName) {
        PbCheckReporter.INSTANCE.reportStart(serviceName, interfaceName);
    }

    @Override
    public void reportPbSuccessEvent(String serviceName, String interfaceName, long timeCost, int retCode, long size, Object extra, long timestamp) {
        PbCheckReporter.INSTANCE.reportSuccess(serviceName, interfaceName, timeCost, retCode, size, extra, timestamp);
    }

    @Override
    public void reportPbFailEvent(String serviceName, String interfaceName, String errorMsg, long timeCost, String errorDetail, int retCode, Object extra, long timestamp) {
        // Null error texts become empty strings before reporting, unlike the success path, which
        // passes values through unchanged.
        PbCheckReporter.INSTANCE.reportFailure(serviceName, interfaceName, StringUtils2.nullToEmpty(errorMsg), timeCost, StringUtils2.nullToEmpty(errorDetail), retCode, extra, timestamp);
    }

    @Override
    public boolean isUsePb() {
        if (DisplayUtils.isDebugBuild()) {
            return DebugConfig.INSTANCE.isPbEnabled();
        }
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // Only the exact string "1" enables protobuf; any other value, or a null config, gives
        // false.
        return remoteConfigV2 != null && TextUtils.equals(remoteConfigV2.getIsUsePb(), "1");
    }

    @Override
    public void reportUserTime(Map<String, String> map, String appVersion, String commonSid) {
        // The caller's entries are copied so the map passed in is not modified; keys put
        // afterwards overwrite any caller entries with the same names.
        Map hashMap = new HashMap(map);
        // Any state where isWifi returns false is labelled "gsm".
        hashMap.put("qqnetwork", NetStatusReceiver.isWifi() ? "wifi" : "gsm");
        hashMap.put("appVer", appVersion);
        hashMap.put("commonsid", commonSid);
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // commonGray is added only when the remote config has a non-empty value.
        if (remoteConfigV2 != null && !TextUtils.isEmpty(remoteConfigV2.getCommonGray())) {
            hashMap.put("commonGray", remoteConfigV2.getCommonGray());
        }
        if (NetStatusReceiver.isMobile()) {
            // Checked in the order 4G, 3G, 2G, so the first match wins, and a mobile connection
            // matching none gives "UNKNOWN"; off mobile the key is not added.
            hashMap.put("mobile_state", NetStatusReceiver.is4G() ? "4G" : NetStatusReceiver.is3G() ? "3G" : NetStatusReceiver.is2G() ? "2G" : "UNKNOWN");
        }
        // Sent with a null callback, so the result is not observed.
        ThreadPoolHelper.submitHttpRequest(RequestInfo.create("trpc.tkdkb.kb_report_user_time.Report", "/trpc.tkdkb.kb_report_user_time.Report/ReportUserTime").setProtoMessage(ReportUserTime.ReportUserTimeRequest.newBuilder().putAllRawArgs(hashMap).build()).build(), null);
    }

    @Override
    public boolean isReportUserTimeUsePb() {
        if (DisplayUtils.isDebugBuild()) {
            return DebugConfig.INSTANCE.isPbEnabled();
        }
        RemoteConfigV2 remoteConfigV2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // Release builds read a separate flag here, but debug builds share the same DebugConfig
        // switch as isUsePb.
        return remoteConfigV2 != null && remoteConfigV2.isReportUserTimeUsePb();
    }
}
