/*
 * Sends one user-exit report per call: reportUserExit copies UserExitReportParams into a
 * KbUserExitReportReq, wraps it in a NetRequest aimed at the KbUserExitReport service method, and
 * hands it to HttpTaskLauncher.requestAsync with a callback. The class keeps no state, so separate
 * calls do not affect each other.
 */
package com.tencent.thinker.bizmodule.protobuffer.pbcheck;

import com.tencent.reading.model.pojo.UserExitReportParams;
import com.tencent.renews.network.http.request.NetRequest;
import com.tencent.renews.network.http.request.ResultCallback;
import com.tencent.renews.network.http.task.HttpTaskLauncher;

import java.util.Map;

import trpc.tkdkb.kb_user_exit_report.KbUserExitReport;

public class UserExitReporter {

    /**
     * Builds the exit-report request and sends it asynchronously through HttpTaskLauncher. A null
     * params sends nothing. The caller's headers go on the request as passed.
     */
    public static void reportUserExit(UserExitReportParams params, Map<String, String> headers) {
        if (params == null) {
            return;
        }

        // Eight fields are copied one to one from params through the builder's setters ending in
        // 2, each getter being read once here.
        KbUserExitReport.KbUserExitReportReq req = KbUserExitReport.KbUserExitReportReq.newBuilder()
                .setDeviceId2(params.getDeviceId())
                .setGuid2(params.getGuid())
                .setChannel2(params.getChannel())
                .setPageId2(params.getPageId())
                .setSeqNo2(params.getSeqNo())
                .setArticleId2(params.getArticleId())
                .setType2(params.getType())
                .setTraceId2(params.getTraceId())
                .build();

        ResultCallback<KbUserExitReport.KbUserExitReportRsp> callback = new ResultCallback<KbUserExitReport.KbUserExitReportRsp>() {
            @Override
            public void onSuccess(NetRequest request, KbUserExitReport.KbUserExitReportRsp response) {
                if (response != null) {
                    response.getRet();
                }
            }

            @Override
            public void onFailure(NetRequest request, Integer code, String msg) {

            }
        };
        // The first argument names the service and the second is the method path; setBody carries
        // the request built above and setHeaders the caller's map.
        NetRequest netRequest = NetRequest.create("trpc.tkdkb.kb_user_exit_report.kb_user_exit_report",
                "/trpc.tkdkb.kb_user_exit_report.kb_user_exit_report/KbUserExitReport")
                .setBody(req).setHeaders(headers).build();
        // Returns as soon as the request is queued; the outcome arrives later through the
        // callback.
        HttpTaskLauncher.requestAsync(netRequest, callback);
    }
}
