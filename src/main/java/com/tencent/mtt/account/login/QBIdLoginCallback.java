/*
 * Sends a WUP login request built for the subclass's login type, with the AccountInfo bound to it,
 * and routes the reply. Result code 200 goes to the subclass's onResponseSuccess. Code 0x1a8 posts
 * a dialog to the main thread that can resend the request with addEqual set to true. Any other
 * outcome, or a failed task, is reported to the listener as a failure with its own error code. The
 * activity is held weakly and used only for that dialog, and the finished flag, once set, stops
 * all further reply handling.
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

import com.tencent.account.AccountResources;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.login.callback.LoginListener;
import com.tencent.mtt.account.manager.LoginManager2;
import com.tencent.mtt.base.wup.WupRequest;

import java.lang.ref.WeakReference;

public abstract class QBIdLoginCallback implements IWUPRequestCallBack {
    /**
     * Only read in this class, at the start of both WUP callbacks; subclasses decide when to set
     * it.
     */
    protected boolean                        finished = false;
    /**
     * Held weakly so a pending request does not keep the activity from being collected.
     */
    private   WeakReference<Activity>        activityRef;
    protected LoginListener                  listener = null;

    public void setActivity(Activity act) {
        activityRef = new WeakReference<>(act);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Type 1 builds the WX request tagged 10 and type 2 the openId request tagged 1; any other
     * type throws before anything is sent.
     */
    protected void sendLoginRequest(AccountInfo info, boolean addEqual) {
        WupRequest request = null;
        if (getLoginType() == 1) {
            request = LoginManager2.buildQbIdRequestForWx(info, this, addEqual);
            request.setType((byte) 10);
        } else if (getLoginType() == 2) {
            request = LoginManager2.buildQbIdRequestForOpenId(info, this, addEqual);
            request.setType((byte) 1);
        }

        if (request == null) {
            throw new IllegalArgumentException("not support loginType " + getLoginType());
        }

        // Lets handleResponse get back the same AccountInfo through getBindObject.
        request.setBindObject(info);
        WUPTaskProxy.send(request);
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        if (request == null || response == null) {
            return;
        }

        // Once finished is set, later successful replies and task failures are dropped.
        if (finished) {
            return;
        }

        byte type = request.getType();

        // Only the tags set in sendLoginRequest are handled; replies to other requests are
        // ignored.
        if (type == 1 || type == 10) {
            handleResponse(request, response);
        }
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        if (request == null) {
            return;
        }

        if (finished) {
            return;
        }

        byte type = request.getType();

        if (type == 1 || type == 10) {
            // -7643130 marks a failed task, as distinct from -7643131 for an empty reply and
            // -7643132 for an unaccepted result code.
            notifyFailure(-7643130, "get qbid wup failed");
        }
    }

    /**
     * Returns null when no activity was set, the reference was cleared, or the activity is
     * finishing or destroyed.
     */
    private Activity getActivity() {
        if (activityRef == null) {
            return null;
        }

        Activity        act = activityRef.get();

        if (act == null || act.isFinishing()) {
            return null;
        }

        boolean destroyed = false;
        // isDestroyed exists only from API 17, so on older devices only isFinishing is checked.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            destroyed = act.isDestroyed();
        }

        if (destroyed) {
            return null;
        }

        return act;
    }


    private void handleResponse(WUPRequestBase request, WUPResponseBase response) {
        if (response == null) {
            notifyFailure(-7643131, null);
            return;
        }

        // The payload is read under the key "stRsp"; a reply without stQBId counts as empty.
        final QBIdResponse qbIdResponse = (QBIdResponse) response.get("stRsp");
        if (qbIdResponse == null || qbIdResponse.stQBId == null) {
            notifyFailure(-7643131, "qbid response empty");
            return;
        }

        final IDCenterResponseHeader header = qbIdResponse.stRspHeader;
        final AccountInfo info = (AccountInfo)request.getBindObject();
        if (header != null) {
            if (header.iCode == 200) {
                onResponseSuccess(info, qbIdResponse);
            } else if (header.iCode == 0x1a8) {
                // show dialog
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Dialogs must be created on the UI thread, so the work is posted to the main
                // looper whatever thread this callback runs on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoginDialog(info, header);
                    }
                });
            } else {
                notifyFailure(-7643132, "result code:" + header.iCode);
            }
        } else {
            // Here the header is null, so the message always carries -1111.
            notifyFailure(-7643132, "result code:" + (header != null ? (header.iCode + "") : "-1111"));
        }


    }

    /**
     * If no live activity is found, no dialog is shown and the result code is reported as a failure.
     */
    private void showLoginDialog(final AccountInfo info, final IDCenterResponseHeader header) {
        Activity            activity = getActivity();

        if (activity == null) {
            notifyFailure(-7643132, "result code:" + header.iCode);
            return;
        }

        AlertDialog.Builder     builder = new AlertDialog.Builder(activity);
        builder.setMessage(activityRef.get().getResources().getString(AccountResources.StringResources.account_logout_cool_dialog_content))
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resends with this same callback, so the reply passes through
                        // handleResponse again and may bring up the dialog again.
                        sendLoginRequest(info, true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyFailure(-7643132, "result code:" + header.iCode);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog reports the same failure as the negative button.
                        notifyFailure(-7643132, "result code:" + header.iCode);
                    }
                });

        AlertDialog     dialog = builder.create();
        dialog.show();
    }

    /**
     * With no listener set, failures are dropped without notice.
     */
    protected void notifyFailure(int errCode, String msg) {
        if (listener != null) {
            listener.onLoginFailure(errCode, msg);
        }
    }


    /**
     * Must return 1 or 2; other values make sendLoginRequest throw.
     */
    protected abstract int getLoginType();
    /**
     * Called only for result code 200, with the AccountInfo bound to the request.
     */
    protected abstract void onResponseSuccess(AccountInfo info, QBIdResponse response);
}
