/*
 * Turns a login account into a server request for a QB id and routes the reply either to the
 * subclass or to a failure callback. A subclass picks the request kind through getLoginType and
 * calls sendLoginRequest, which binds the account to the request and sends it with this object as
 * the callback. onWUPTaskSuccess passes replies of request type 1 or 10 to handleResponse. That
 * method calls onQBIdResponse on header code 200, shows a relogin dialog on 424, and otherwise
 * reports a failure code to listener. The dialog's activity is held weakly and must be set through
 * setActivity beforehand.
 */
package com.tencent.mtt.account.login;

import MTT.IDCenterResponseHeader;
import MTT.QBIdResponse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.cache.AccountSyncManager;
import com.tencent.mtt.account.login.callback.LoginCallback;
import com.tencent.mtt.base.wup.EncodedWupRequest;

import java.lang.ref.WeakReference;

public abstract class AbstractLoginHandler implements IWUPRequestCallBack {
    /**
     * When true, successful replies are dropped in onWUPTaskSuccess; onWUPTaskFail does not check
     * it, so transport failures are still reported.
     */
    protected boolean ignoreResponses;
    /**
     * Receives every failure from notifyFailed; when null, failures are dropped without notice.
     */
    public LoginCallback listener;
    /**
     * Weak so that a pending request does not keep the activity alive; it is read only through
     * getActivity.
     */
    private WeakReference<Activity> activityRef;

    protected abstract int getLoginType();

    protected abstract void onQBIdResponse(AccountInfo accountInfo, QBIdResponse qBIdResponse);

    /**
     * Returns the activity only while it can host a dialog: null when none was set, when it was
     * collected, when it is finishing, or, on API 17 and above, when it is destroyed.
     */
    private Activity getActivity() {
        if (this.activityRef == null) {
            return null;
        }
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    private void handleResponse(WUPRequestBase request, WUPResponseBase response) {
        String code;
        String failMessage;
        if (response == null) {
            failMessage = null;
        } else {
            // A missing reply object, or one without stQBId, falls through to the shared failure
            // with the message qbid response empty.
            final QBIdResponse qbIdResponse = (QBIdResponse) response.get("stRsp");
            if (qbIdResponse == null || qbIdResponse.stQBId == null) {
                failMessage = "qbid response empty";
            } else {
                final IDCenterResponseHeader header = qbIdResponse.stRspHeader;
                // The account attached by sendLoginRequest through setBindObject, handed back to
                // the subclass unchanged.
                final AccountInfo accountInfo = (AccountInfo) request.getBindObject();
                // With no header, code is always -1111, so the listener gets -7643132 with result
                // code:-1111.
                if (header == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("result code:");
                    if (header == null) {
                        code = "-1111";
                    } else {
                        code = "" + header.iCode;
                    }
                    sb.append(code);
                    notifyFailed(-7643132, sb.toString());
                    return;
                } else if (header.iCode == 200) {
                    onQBIdResponse(accountInfo, qbIdResponse);
                    return;
                } else {
                    if (header.iCode == 424) {
                        // Posted to the main looper so the dialog is built on the main thread,
                        // whichever thread delivers the reply; any failure is then reported from
                        // showReloginDialog instead of here.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                AbstractLoginHandler.this.showReloginDialog(accountInfo, header);
                            }
                        });
                        return;
                    }
                    // Any other code, for example 500, gives -7643132 with the message result
                    // code:500.
                    notifyFailed(-7643132, "result code:" + header.iCode);
                    return;
                }
            }
        }
        // Shared exit for the early failures: -7643131 with a null message when there is no
        // response, or with qbid response empty when the reply lacks its QB id part.
        notifyFailed(-7643131, failMessage);
    }

    protected void notifyFailed(int code, String message) {
        if (this.listener != null) {
            this.listener.onLoginFailed(code, message);
        }
    }

    @Override // com.tencent.common.wup.IWUPRequestCallBack
    public void onWUPTaskFail(WUPRequestBase wUPRequestBase) {
        if (wUPRequestBase == null) {
            return;
        }
        // Only request types 1 and 10, the two that sendLoginRequest sets, are reported; failures
        // of other request types are ignored.
        byte type = wUPRequestBase.getType();
        if (type == 1 || type == 10) {
            notifyFailed(-7643130, "get qbid wup failed");
        }
    }

    @Override // com.tencent.common.wup.IWUPRequestCallBack
    public void onWUPTaskSuccess(WUPRequestBase wUPRequestBase, WUPResponseBase wUPResponseBase) {
        if (wUPRequestBase != null && wUPResponseBase != null && !this.ignoreResponses) {
            byte type = wUPRequestBase.getType();
            if (type == 1 || type == 10) {
                handleResponse(wUPRequestBase, wUPResponseBase);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * With no live activity the dialog is skipped, and the listener receives the same failure as
     * declining.
     */
    public void showReloginDialog(final AccountInfo accountInfo, final IDCenterResponseHeader iDCenterResponseHeader) {
        Activity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The positive button resends the request with forced set to true, which starts a
            // fresh round through onWUPTaskSuccess.
            builder.setMessage(this.activityRef.get().getResources().getString(2131755040)).setPositiveButton("\u767b\u5f55", new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    AbstractLoginHandler.this.sendLoginRequest(accountInfo, true);
                }
            }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    AbstractLoginHandler.this.notifyFailed(-7643132, "result code:" + iDCenterResponseHeader.iCode);
                }
            });
            // Cancelling the dialog reports the same -7643132 failure as the negative button, with
            // the code that triggered it, so the listener hears a failure however the dialog is
            // dismissed.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override // android.content.DialogInterface.OnCancelListener
                public void onCancel(DialogInterface dialogInterface) {
                    AbstractLoginHandler.this.notifyFailed(-7643132, "result code:" + iDCenterResponseHeader.iCode);
                }
            });
            builder.create().show();
        } else {
            notifyFailed(-7643132, "result code:" + iDCenterResponseHeader.iCode);
        }
    }

    protected void sendLoginRequest(AccountInfo accountInfo, boolean forced) {
        EncodedWupRequest encodedWupRequest = null;
        // Login type 1 builds a WX id request tagged type 10, and type 2 builds an open id request
        // tagged type 1; the two WUP callbacks filter on these tags. Any other login type throws
        // IllegalArgumentException.
        if (getLoginType() == 1) {
            encodedWupRequest = AccountSyncManager.buildWXIdRequest(accountInfo, this, forced);
            encodedWupRequest.setType((byte) 10);
        } else if (getLoginType() == 2) {
            encodedWupRequest = AccountSyncManager.buildOpenIdRequest(accountInfo, this, forced);
            encodedWupRequest.setType((byte) 1);
        }
        if (encodedWupRequest == null) {
            throw new IllegalArgumentException("not support loginType " + getLoginType());
        }
        // Bound so handleResponse can recover the account from the request and pass it to
        // onQBIdResponse.
        encodedWupRequest.setBindObject(accountInfo);
        WUPTaskProxy.send(encodedWupRequest);
    }
}
