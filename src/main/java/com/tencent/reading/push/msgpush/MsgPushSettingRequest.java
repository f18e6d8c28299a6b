/*
 * Builds a gzip-compressed, authenticated POST request that tells the server whether message push
 * is on, with MsgPushSettingResponse as both parser and callback.
 */
package com.tencent.reading.push.msgpush;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequestImpl;

public class MsgPushSettingRequest extends HttpRequestImpl {

    public MsgPushSettingRequest() {

        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setUrl(ServerUrls.mainUrl + "g/toggleNotifyPushSwitch");
        // "op" is fixed when the request is built: "1" if message push is enabled in settings,
        // otherwise "2".
        addUrlParams("op", SettingsManager.getInstance().getSettingInfo().isIfMessagePush() ? "1" : "2");
        setParser(new MsgPushSettingResponse.ResultParser());
    }

    public HttpCallback createResponseHandler() {
        return new MsgPushSettingResponse();
    }
}
