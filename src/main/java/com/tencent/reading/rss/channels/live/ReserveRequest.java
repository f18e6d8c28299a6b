/*
 * Sends one reserve or cancel request for a live channel and reports the outcome through an
 * HttpCallback<String>. execute builds a signed request from the stored url, channel id and
 * params, then starts it on the HTTP thread pool. Each listener path reports once with a status
 * string. The callback gets four strings, the requested flag, the status, the channel id and the
 * second flag, so the caller can match the reply to its request.
 */
package com.tencent.reading.rss.channels.live;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

class ReserveRequest implements Task2<Boolean> {

    private String url;
    public String channelId;
    private String params;
    public HttpCallback<String> callback;

    protected ReserveRequest(String url, String channelId, String params, HttpCallback<String> callback) {
        this.url = url;
        this.channelId = channelId;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void execute(Boolean... booleans) {
        // The first flag is sent with the request; the second is only echoed back to the callback.
        final boolean oppose = ChannelRssUtils.getFirstBoolean(booleans);
        final boolean fromWrapper = ChannelRssUtils.getSecondBoolean(booleans);
        SignedRequest request = NewsRequestBuilder.getInstance().buildOrderRoseRequest(url, channelId, params, oppose);
        // Set before startHttpTask so the setting applies to this request's result handling.
        request.isDataProcessOnUIThread = true;
        ThreadPoolHelper.startHttpTask(request, new HttpRecvListener() {
            // A null callback drops the result; the first element is the requested flag, not
            // whether the request succeeded.
            private void callbackResult(String status) {
                final String success = String.valueOf(oppose);
                if (callback != null) {
                    callback.onResult(new String[]{success, status, channelId, String.valueOf(fromWrapper)});
                }
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {
                LogUploader.logError("LiveChannel", "reserve--->onHttpRecvCancelled");
                // Each failure path uses its own fixed status string, so the callback can tell
                // cancel, error, bad result and wrong tag apart from a server return value.
                callbackResult("-2147483647");
            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String errorMsg) {
                LogUploader.logError("LiveChannel", "reserve--->onHttpRecvError");
                callbackResult("-2147483646");
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
                String status;
                if (HttpTag.ORDER_ROSE.equals(signedRequest.tag)) {
                    if (result == null || !(result instanceof SimpleRet)) {
                        LogUploader.logError("LiveChannel", "reserve--->wrong result");
                        status = "-2147483645";
                    } else {
                        // The server's return value is passed through as-is; anything other than
                        // "0" is first logged with its info text.
                        status = ((SimpleRet) result).getReturnValue();
                        if (!"0".equals(status)) {
                            LogUploader.logError("LiveChannel", "reserve--->ret: " + status + ", msg: " + ((SimpleRet) result).getReturnInfo());
                        }
                        callbackResult(status);
                        // Returns early so the callback fires only once on this path.
                        return;
                    }
                } else {
                    LogUploader.logError("LiveChannel", "reserve--->wrong tag");
                    // A response carrying a tag other than ORDER_ROSE is reported with its own
                    // status.
                    status = "-2147483644";
                }
                callbackResult(status);
            }
        });
    }
}
