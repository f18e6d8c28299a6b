/*
 * Abstract base for the mine tab presenter that answers login questions from UserInfoManager's
 * current user, routes to the login dialog or a personal page, and drives one progress dialog and
 * toasts around login. The usual order is prepareProgressDialog, then showProgressDialog, then
 * onLoginSuccess or onLoginFailed. Both of those close the dialog and notify the one callback
 * stored by addLoginListener. Subclasses supply the rest of the MineTabPresenter contract.
 */
package com.tencent.reading.minetab.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * "我的"页面登录相关的Presenter逻辑
 */

public abstract class MineLoginPresenter implements MineTabContract.MineTabPresenter {

    /**
     * At most one dialog is held: prepareProgressDialog closes the previous one first, and
     * dismissProgressDialog sets the field back to null.
     */
    protected ProgressDialog progressDialog;
    /**
     * Only one callback is kept; each addLoginListener call replaces the earlier one.
     */
    private ILoginManager.LoginCallback loginCallback;



    @Override
    public boolean isLoggedIn() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        return userInfo != null && userInfo.isAvailable();
    }

    @Override
    public boolean hasPendingAction() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        return userInfo != null && userInfo.getGuestInfo() != null && !StringFormatUtils.isEmpty(userInfo.getGuestInfo().getMediaid());
    }

    @Override
    public void jumpToTabFromContext(int from, Context context) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, LoginFloatDialogActivity.class);
        intent.putExtra("com.tencent.reading.login_from", from);
        context.startActivity(intent);
    }

    @Override
    public void checkLoginWithRequest(Activity activity, int requestCode) {
        // A null activity also lands here, and jumpToTabFromContext then returns without starting
        // anything because its context is null.
        if (activity == null || !isLoggedIn()) {
            jumpToTabFromContext(48, activity);
            return;
        }
        // getUserInfo is non-null here because isLoggedIn returned true, which requires a non-null
        // user.
        final GuestInfo guestInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
        if (guestInfo == null) {
            return;
        }
        // A non-empty media id opens the media center with an item built from the guest's id, uin,
        // nick and avatar; otherwise the video personal page is opened with the guest's ids.
        if (!StringFormatUtils.isEmpty(guestInfo.getMediaid())) {
            RssCatListItem rssCatListItem = new RssCatListItem();
            rssCatListItem.setChlid(guestInfo.getMediaid());
            rssCatListItem.setUin(guestInfo.getUin());
            rssCatListItem.setChlname(guestInfo.getNick());
            rssCatListItem.setIcon(guestInfo.getHead_url());
            AppManifest.getInstance().queryService(IUserCenterUtilProxy.class)
                    .startMediaCenter(activity, rssCatListItem, "my_tab", requestCode);
        } else {
            // 默认进入视频个人中心页
            // mediaid为空默认走视频
            AppManifest.getInstance().queryService(IUserCenterService.class)
                    .getInstance(activity, guestInfo.getCoral_uid(), guestInfo.getUin(), "my_tab", false, requestCode)
                    .start("my_portrait", null);
        }
    }

    @Override
    public void openWebPage(final Activity activity, String url) {
        // Without a user or guest info nothing opens; the VIP flag passed on is true for any
        // vipType above 0.
        final UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        final GuestInfo guestInfo = userInfo == null ? null : userInfo.getGuestInfo();
        if (guestInfo == null) {
            return;
        }
        AppManifest.getInstance().queryService(IUserCenterUtilProxy.class)
                .startUserCenter(activity, guestInfo.getCoral_uid()
                        , guestInfo.getUin(), guestInfo.getVipType() > 0, "my_tab", true);
    }

    // ----------- 控制toast的显示 -----------------------------|

    /**
     * 准备进度条
     */
    public void prepareProgressDialog(Activity activity) {
        // The old dialog is dismissed first so it is not left on screen after the field is
        // overwritten; the new one is cancelable, so the user can close it while login continues.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity, R.style.f0);
        progressDialog.setMessage("正在登录，请稍候…");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }

    public void showProgressDialog() {
        // Any exception from show is printed rather than thrown, so callers need no error
        // handling.
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Setting the field to null means a later showProgressDialog does nothing until
                // prepareProgressDialog creates a new dialog.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 警告toast
     */
    public void showToast(String msg) {
        // Null or empty messages are skipped, so callers can pass an unchecked string.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.ToastHelper.getInstance().showWarning(msg);
        }
    }

    /**
     * 普通的toast
     */
    public void showNotice(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.ToastHelper.getInstance().showSuccess(msg);
        }
    }

    // ----------- 控制toast的显示 -----------------------------|

    public void onLoginSuccess() {
        // The dialog is closed before the toast and callback; the callback receives null as its
        // argument.
        dismissProgressDialog();
        ToastManager.ToastHelper.getInstance().showSuccess("登录成功");
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(null);
        }
    }

    @Override
    public void addLoginListener(ILoginManager.LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void onLoginFailed(int errorCode) {
        String loginMode = "登录失败";
        String retry = "\n请重试";
        // Code 2 shows the user-cancelled warning; any other code shows the two-line
        // failed-and-retry text. In both cases the dialog is closed and the callback gets the same
        // code.
        if (errorCode == 2) {
            ToastManager.ToastHelper.getInstance().showWarning("用户取消登录");
        } else {
            ToastManager.ToastHelper.getInstance().showDislike(loginMode + retry);
        }
        dismissProgressDialog();
        if (loginCallback != null) {
            loginCallback.onLoginError(errorCode, "login failed.");
        }
    }

    @Override
    public void onRefreshComplete() {
        // Closes a login dialog still showing when a refresh completes.
        if (this.progressDialog != null) {
            dismissProgressDialog();
        }
    }
}
