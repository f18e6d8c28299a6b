/*
 * Lets a login step report cancellation, failure with a code and message, or success with an
 * account.
 */
package com.tencent.mtt.account.login.callback;

import com.tencent.mtt.account.AccountInfo;

public interface LoginCallback {
    void onLoginCancel();

    void onLoginFailed(int errorCode, String message);

    void onLoginSuccess(AccountInfo accountInfo);
}
