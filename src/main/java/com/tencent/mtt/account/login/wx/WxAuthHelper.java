/*
 * Runs the app-authorization handshake through the opensdk IWXAPI and reports the outcome to one
 * WxAuthCallback. sendAuthRequest sends a SendAuth request and resets the flags for a new attempt.
 * A reply that comes back as an Intent goes through handleIntent to onResp, which marks the
 * attempt as answered and maps the error code to success, cancel or error. scheduleTimeout arms a
 * 1000 ms main-looper message; if no reply has arrived when it fires, handleMessage reports a
 * cancel. It is not armed once an Intent has been handled for the current attempt.
 */
package com.tencent.mtt.account.login.wx;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.account.constants.AccountConstants;

public class WxAuthHelper implements Handler.Callback, IWXAPIEventHandler {
    public static final String appId = AccountConstants.wxAppId;

    /**
     * The API object is created when the field is initialized, before the constructor registers
     * the app id with it.
     */
    private IWXAPI api = WXAPIFactory.createWXAPI(ContextHolder.getAppContext(), appId, true);

    public WxAuthHelper() {
        api.registerApp(appId);
        // The handler runs on the main looper, so the timeout cancel reaches the callback on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    private Handler handler;

    public WxAuthCallback callback;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 is the timeout. It turns into a cancel only if onResp has not run since
            // the last sendAuthRequest.
            case 0: {
                if (!responded) {
                    if (callback != null) {
                        callback.onLoginCancel();
                    }
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    boolean responded;

    @Override
    public void onResp(BaseResp baseResp) {
        // Set before the null check, so even a null reply stops a pending timeout from reporting a
        // cancel.
        responded = true;

        if (baseResp == null) {
            return;
        }

        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (callback != null) {
                        callback.onLoginCancel();
                    }
                    return;
                case BaseResp.ErrCode.ERR_OK:
                    if (callback != null) {
                        callback.onAuthSuccess(resp.code);
                    }
                    return;
                default:
                    break;
            }
            // Any other error code goes to onAuthError as the raw code. Replies that are not
            // SendAuth.Resp are ignored.
            if (callback == null) {
                return;
            }
            callback.onAuthError(resp.errCode);
        }
    }

    public void sendAuthRequest() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = new StringBuilder().append("snsapi_userinfo").append(",").append("snsapi_friend").toString();
        req.state = "mtt_request";
        api.sendReq(req);

        // Drops a timeout left over from an earlier attempt and resets both flags, so this attempt
        // starts as unanswered.
        handler.removeMessages(0);
        responded = false;
        fromIntent = false;
    }

    private boolean fromIntent;

    public void handleIntent(Intent intent) {
        // Set before dispatching. Once it is true, scheduleTimeout does nothing until the next
        // sendAuthRequest clears it.
        fromIntent = true;
        api.handleIntent(intent, this);
    }

    public void scheduleTimeout() {
        if (fromIntent) {
            return;
        }
        handler.removeMessages(0);
        // Replaces any pending timeout, so only the most recent schedule fires.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public interface WxAuthCallback {
        void onAuthSuccess(String code);

        void onAuthError(int error);

        void onLoginCancel();
    }

}
