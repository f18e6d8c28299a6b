/*
 * Holds the parsed invite reply. ret 0 counts as success, including when the reply omitted ret,
 * and isDataEmpty is always false, even when no envelope came back.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope;

import com.tencent.reading.subscription.response.BaseResponse;

public class NewUserRedEnvelopeResponse implements BaseResponse {

    public int ret;
    public String msg;
    public FullScreenNewUserRedEnvelopeInfo shareEnvelop;
    public FullScreenNewUserRedEnvelopeInfo invite;

    @Override
    public boolean isSuccess() {
        return this.ret == 0;
    }

    @Override
    public boolean isDataEmpty() {
        return false;
    }

}
