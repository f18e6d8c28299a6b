package com.tencent.alliance.alive.net.callback;

import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.request.callback.ReportMessage;
import com.tencent.alliance.alive.request.impl.BaseRequest;

import org.json.JSONObject;

/**
 * On failure it resends the same request, at most MAX_RETRY times per instance. Success bodies are
 * ignored.
 */
public class RetryCallback extends BaseResponseCallback<ReportMessage> {

    private static final int MAX_RETRY = 3;

    private int retryCount = 0;

    public RetryCallback(BaseRequest<ReportMessage> requestSender) {
        super(requestSender);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        this.errorCode = errorCode;

        Logger.info(tag, "onFailure, errorCode: " + errorCode + ", msg: "
                + msg + ", mRetryCount: " + retryCount);
        // retryCount only grows, so this instance resends no more than three times however many
        // failures arrive.
        if (retryCount < MAX_RETRY) {
            ++retryCount;
            try {
                // 此处休眠一段时间再重试
                Thread.sleep(200);
            } catch (Throwable e) {
                Logger.error(tag, "retry wait exception.");
            }
            requestSender.sendRequestAsync();
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        //ignore
    }
}
