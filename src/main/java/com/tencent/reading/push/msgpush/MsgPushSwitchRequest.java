/*
 * Builds an authenticated, gzipped POST that tells the server whether message push is on, reading
 * the user's choice once at construction.
 */
package com.tencent.reading.push.msgpush;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;

public class MsgPushSwitchRequest extends FormRequest {
    public MsgPushSwitchRequest() {
        this.gzip = true;
        this.needAuth = true;
        this.sort = "POST";
        setUrl(ApiConfig.newsHost + "g/toggleNotifyPushSwitch");
        // op is "1" when isIfMessagePush is true and "2" otherwise, so a request built before a
        // setting change sends the old value.
        addUrlParams("op", FontSizeSetting.getInstance().getSettingInfo().isIfMessagePush() ? "1" : "2");
        // Whatever this parser returns is what MsgPushSettingResponse receives in onHttpRecvOK.
        this.mJsonParser = new MsgPushSettingResponse.ResultParser();
    }

    public HttpRecvListener createResponseListener() {
        return new MsgPushSettingResponse();
    }
}
