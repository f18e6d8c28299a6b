/*
 * Receives and logs the server's reply to the push switch request built by MsgPushSwitchRequest.
 * ResultParser turns the JSON body into a Result with fastjson, and the listener gets that object
 * in onHttpRecvOK. Cancellation, HTTP errors and non-zero ret values are only logged, and nothing
 * is retried or passed on.
 */
package com.tencent.reading.push.msgpush;

import com.alibaba.fastjson.JSON;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.utils.LogUtils2;

import java.io.Serializable;

class MsgPushSettingResponse implements HttpRecvListener {

    /**
     * Server verdict: ret 0 means success, and any other value is a failure described by msg.
     */
    public static class Result implements Serializable {

        private static final long serialVersionUID = -8275812060817256621L;
        public String msg;
        public int ret;

        public boolean isValid() {
            return this.ret == 0;
        }
    }

    MsgPushSettingResponse() {
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest signedRequest) {
        LogUtils2.log("MsgPush", "Notify Msg Push Switch Cancelled");
    }

    @Override
    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String msg) {
        LogUtils2.log("MsgPush", "Notify Msg Push Switch Failed. httpCode = " + httpCode + " msg = " + msg);
    }

    @Override
    public void onHttpRecvOK(SignedRequest signedRequest, Object response) {
        // A response that is not a Result, including null, is dropped without a log.
        if (response instanceof Result) {
            Result result = (Result) response;
            if (result.isValid()) {
                LogUtils2.logWarn("MsgPush", "Notify Msg Push Switch Success. ret = " + result.ret + " msg = " + result.msg);
                return;
            }
            LogUtils2.log("MsgPush", "Notify Msg Push Switch Failed. ret = " + result.ret + " msg = " + result.msg);
        }
    }

    static class ResultParser implements JsonParser {
        ResultParser() {
        }

        @Override
        public Object parser(String json) throws Exception {
            return parseResult(json);
        }

        /**
         * fastjson maps fields by name, so {"ret":0,"msg":"ok"} yields a Result that isValid
         * reports as valid.
         */
        public Result parseResult(String json) throws Exception {
            return JSON.parseObject(json, Result.class);
        }
    }
}
