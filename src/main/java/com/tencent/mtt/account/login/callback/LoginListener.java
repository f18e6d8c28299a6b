package com.tencent.mtt.account.login.callback;

import com.tencent.mtt.account.AccountInfo;

/**
 *
 * 登录监听接口
 *
 *
 */
public interface LoginListener {

    /**
     *
     * 登录成功回调
     * @param info  登录成功信息，类型为AccountInfo

     */
    public void onLoginSuccess(AccountInfo info) ;

    /**
     *
     * 登录失败回调
     * @param errorCode 错误码
     * @param msg  失败信息
     */
    public void onLoginFailure(int errorCode, String msg);

    /**
     * Cancellation is reported apart from failure, although LoginManager2 also posts it to
     * AccountManager as a failure with the message "cancel".
     */
    public void onLoginCancel();
}
