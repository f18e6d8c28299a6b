/*
 * Shared login behaviour for the mine tab's presenters. It reads the current user from
 * UserInfoManager to choose between the media center, the user center and the login float dialog.
 * It also owns one ProgressDialog and one optional LoginCallback. showProgressDialog builds the
 * dialog, showProgress displays it, and dismissProgress tears it down; both login outcomes and
 * onPause call dismissProgress. onLoginSuccess and onLoginFailed each show a toast, close the
 * dialog, then forward the result to the callback last set through addLoginListener.
 */
package com.tencent.reading.minetab.presenter2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * 登录相关Presenter的基类
 */
public abstract class BaseLoginPresenter implements PhoneLoginContract.PhoneLoginPresenter {

    /**
     * Null when no dialog is pending; showProgressDialog replaces it and dismissProgress resets it
     * to null.
     */
    protected ProgressDialog progressDialog;
    /**
     * Holds one callback only, so a later addLoginListener replaces the earlier one; null turns
     * notification off.
     */
    private ILoginManager.LoginCallback loginCallback;

    @Override
    public void openPage(int target, Context context) {
        // The target code travels as the login_from extra, so the dialog activity knows which
        // entry asked for login.
        if (context == null) {
            return;
        }
        Intent intent = KBIntentAgent.createIntent("LoginFloatDialogActivity");
        intent.putExtra("com.tencent.reading.login_from", target);
        context.startActivity(intent);
    }

    @Override
    public void handleRequest(Activity activity, int videoType) {
        // A logged-in user with a media id goes to the media center, and one without a media id
        // goes to the user center. A null activity or a logged-out user is sent to the login page
        // with code 48. A logged-in user without guest info returns silently.
        if (activity != null && isLoggedIn()) {
            IUserCenterService userCenterService;
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            GuestInfo guestInfo = userInfo.getGuestInfo();
            if (guestInfo == null) {
                return;
            }
            if (!StringUtil.isEmpty(guestInfo.getMediaid())) {
                RssCatListItem rssCatListItem = new RssCatListItem();
                rssCatListItem.setChlid(guestInfo.getMediaid());
                rssCatListItem.setUin(guestInfo.getUin());
                rssCatListItem.setChlname(guestInfo.getNick());
                rssCatListItem.setIcon(guestInfo.getHead_url());
                AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startMediaCenter(
                        activity, rssCatListItem, "my_tab", videoType);
            } else {
                userCenterService = AppManifest.getInstance().queryService(IUserCenterService.class);
                userCenterService.getInstance(activity,
                        guestInfo.getCoral_uid(), guestInfo.getUin(), "my_tab", false, videoType)
                        .report("my_portrait", null);
            }
        } else {
            openPage(48, activity);
        }
    }

    @Override
    public void showMessage(Activity activity, String type) {
        // type is ignored; the user center opens for the current guest, and a vip type above zero
        // is passed as true.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        GuestInfo guestInfo = userInfo.getGuestInfo();
        if (guestInfo == null) {
            return;
        }
        AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startUserCenter(activity, guestInfo.getCoral_uid(), guestInfo.getUin(), guestInfo.getVipType() > 0, "my_tab", true);
    }

    @Override
    public void addLoginListener(ILoginManager.LoginCallback listener) {
        loginCallback = listener;
    }

    public void showToast(String txt) {
        // Uses the success style, while showTip uses the short style; both skip null or empty
        // text.
        if (!TextUtils.isEmpty(txt)) {
            ToastHelper.getInstance().showSuccess(txt);
        }
    }

    @Override
    public boolean isLoggedIn() {
        UserInfo mUserInfo = UserInfoManager.getInstance().getUserInfo();
        return mUserInfo != null && mUserInfo.isAvailable();
    }

    public void dismissProgress() {
        // A failing dismiss is printed and swallowed, and the field then stays non-null because
        // the reset is skipped.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTip(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            ToastHelper.getInstance().showShort(txt);
        }
    }

    @Override
    public boolean canSubmit() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // True only when guest info exists with a non-empty media id, the same test handleRequest
        // uses to pick the media center.
        return !(userInfo.getGuestInfo() == null || StringUtil.isEmpty(userInfo.getGuestInfo().getMediaid()));
    }

    public void showProgressDialog(Activity activity) {
        // The earlier dialog is closed first so only one is referenced. The new dialog is
        // indeterminate and cancelable, and it stays hidden until showProgress runs.
        dismissProgress();
        progressDialog = new ReportProgressDialog(activity, 2131820778);
        progressDialog.setMessage("正在登录，请稍候…");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }

    public void onLoginSuccess() {
        dismissProgress();
        ToastHelper.getInstance().showShort("登录成功");
        if (loginCallback != null) {
            // null is passed, so no user object reaches the callback.
            loginCallback.onUserInfo(null);
        }
    }

    public void onLoginFailed(int loginErrType) {
        // Error type 2 gets the success-style cancel toast and every other type gets the warning.
        // The same code is then passed on to onResult.
        if (loginErrType == 2) {
            ToastHelper.getInstance().showSuccess("用户取消登录");
        } else {
            ToastHelper.getInstance().showWarning("登录失败\n请重试");
        }
        dismissProgress();
        if (loginCallback != null) {
            loginCallback.onResult(loginErrType, "login failed.");
        }
    }

    @Override
    public void onPause() {
        // After pausing, the field is null, so showProgress does nothing until showProgressDialog
        // runs again.
        if (progressDialog != null) {
            dismissProgress();
        }
    }

    public void showProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
