package com.tencent.alliance.alive.net.callback;

import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.pull.PullFlag;
import com.tencent.alliance.alive.request.callback.ComponentStatusCallback;
import com.tencent.alliance.alive.request.impl.BaseRequest;

import org.json.JSONObject;

public class CanCallCallback extends BaseResponseCallback<ComponentStatusCallback> {

    public CanCallCallback(BaseRequest<ComponentStatusCallback> requestSender) {
        super(requestSender);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        this.errorCode = errorCode;
        Logger.info(tag, "onFailure, errorCode: " + errorCode + ", msg: " + msg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (data != null) {
            // A missing canCall field defaults to 1 and counts as enabled. Any value other than 1
            // disables.
            int canCall = data.optInt("canCall", 1);
            Logger.info(tag, "canCall: " + canCall);

            // With no result set, the flag is only logged.
            if (result != null) {
                PullFlag pullFlag = new PullFlag();
                pullFlag.setEnabled(canCall == 1);
                result.deliver(pullFlag);
            }
        } else {
            errorCode = -50003;
            Logger.info(tag, "error: " + errorCode);
        }
    }
}
