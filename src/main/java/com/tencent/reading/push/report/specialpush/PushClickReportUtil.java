/*
 * Sends a fire-and-forget POST reporting a click on a special push, tagged with its pushType.
 * buildReportRequest assembles the request along with a parser that turns the JSON reply into
 * NotifyResult, and reportSpecialPushClick runs it through HttpTaskExecutor. Nothing is returned
 * to the caller and success is silent. Each failure path only logs: a non-zero ret, an unexpected
 * result type, cancellation or a transport error.
 */
package com.tencent.reading.push.report.specialpush;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.NetworkConfig;
import com.tencent.reading.task.HttpTaskExecutor;
import com.tencent.reading.log.Logger;
import com.tencent.renews.network.http.request.DefaultRequest;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;

import java.io.Serializable;

public class PushClickReportUtil {

    /**
     * Reply body where ret 0 means the report was accepted; msg is only logged when ret is
     * non-zero.
     */
    private static class NotifyResult implements Serializable {

        private static final long serialVersionUID = 8664775147660283132L;

        public int ret;
        public String msg;

        public boolean isSuccess() {
            return ret == 0;
        }
    }

    private static HttpRequest buildReportRequest(String pushType) {
        HttpRequest request = new DefaultRequest();
        request.setRetryEnabled(true);
        request.setCacheEnabled(false);
        request.setMethod("POST");
        // The URL is baseUrl with reportAppPush appended directly; no separator is added between
        // them.
        request.setUrl(NetworkConfig.baseUrl + "reportAppPush");
        request.addParam("pushType", pushType);
        request.setParser(new ResponseParser<NotifyResult>() {
            @Override
            public NotifyResult parseResponse(String response) throws Exception {
                return JSON.parseObject(response, NotifyResult.class);
            }
        });
        return request;
    }

    public static void reportSpecialPushClick(String pushType) {
        HttpRequest request = buildReportRequest(pushType);
        HttpTaskExecutor.execute(request, new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest httpRequest, Object data) {
                // data is whatever the parser produced; anything that is not a NotifyResult, null
                // included, is logged as a type failure.
                if (data instanceof NotifyResult) {
                    NotifyResult result = (NotifyResult) data;
                    if (!result.isSuccess()) {
                        Logger.error("PushClickReportUtil", "reportSpecialPushClickEvent failed. ret = " + result.ret + " msg = " +
                                result.msg);
                    }
                } else {
                    Logger.error("PushClickReportUtil", "reportSpecialPushClickEvent failed. Result type not satisfied");
                }
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest httpRequest) {
                Logger.error("PushClickReportUtil", "reportSpecialPushClickEvent failed. cancelled");
            }

            @Override
            public void onHttpRecvError(HttpRequest httpRequest, HttpCode errCode, String errMsg) {
                Logger.error("PushClickReportUtil", "reportSpecialPushClickEvent failed." + "err = " + errMsg);
            }
        });


    }
}
