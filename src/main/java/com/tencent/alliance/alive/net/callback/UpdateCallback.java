package com.tencent.alliance.alive.net.callback;

import android.text.TextUtils;

import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.request.callback.VersionMessage;
import com.tencent.alliance.alive.request.impl.BaseRequest;

import org.json.JSONObject;

/**
 * Reads maxversion and updateurl and only logs them. Nothing is delivered to result.
 */
public class UpdateCallback extends BaseResponseCallback<VersionMessage> {

    public UpdateCallback(BaseRequest<VersionMessage> requestSender) {
        super(requestSender);
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        this.errorCode = errorCode;
        Logger.info(tag, "onFailure, errorCode: " + errorCode + ", msg: " + msg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        // handleResponse never passes null, so the -50003 branch runs only on direct calls.
        if (data != null) {
            String maxVersion = data.optString("maxversion");
            String updateUrl = data.optString("updateurl");
            Logger.info(tag, "maxVersion: " + maxVersion + ", updateUrl: " + updateUrl);
            TextUtils.isEmpty(updateUrl);
        } else {
            errorCode = -50003;
            Logger.info(tag, "error: " + errorCode);
        }
    }
}
