package com.tencent.alliance.alive.net.callback;

import com.tencent.alliance.alive.core.DataBaseHelper;
import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.pull.PullKeyValue;
import com.tencent.alliance.alive.request.callback.ServiceStatusCallback;
import com.tencent.alliance.alive.request.impl.BaseRequest;

import org.json.JSONObject;

/**
 * Handles the login reply. It saves the guid and hands guid and ticket to the waiting result.
 * errorCode stays 0 unless onFailure runs or data is null.
 */
public class LoginCallback extends BaseResponseCallback<ServiceStatusCallback> {

    private String guid;
    private String ticket;

    public LoginCallback(BaseRequest<ServiceStatusCallback> requestSender) {
        super(requestSender);
    }

    public String getGuid() {
        return guid;
    }

    public String getTicket() {
        return ticket;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        this.errorCode = errorCode;
        Logger.info(tag, "onFailure, errorCode: " + errorCode + ", msg: " + msg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (data != null) {
            guid = data.optString("guid");
            // The guid is saved before the ticket is read, so it is stored even when no result is
            // set.
            DataBaseHelper.getInstance().setGuid(guid);
            ticket = data.optString("ticket");
            // the ticket is a credential, so only its presence is logged
            Logger.info(tag, "mGUID: " + guid + ", mTicket: " + (ticket.isEmpty() ? "" : "***"));

            if (result != null) {
                PullKeyValue pullKeyValue = new PullKeyValue();
                pullKeyValue.setValue(guid);
                // The guid travels as the value and the ticket as the key. Readers of this
                // PullKeyValue must use the same mapping.
                pullKeyValue.setKey(ticket);
                result.deliver(pullKeyValue);
            }
        } else {
            errorCode = -50003;
            Logger.info(tag, "error: " + errorCode);
        }
    }
}
