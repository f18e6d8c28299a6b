package com.tencent.mtt.account.login.callback;

import com.tencent.mtt.account.AccountInfo;

/**
 * Receives the outcome of an access-token check: 0 when the token is valid, -10001 when the
 * server could not be asked, -10002 when the token was refused.
 */
public interface AccessTokenCallback {
    void onVerifyResult(int resultCode, AccountInfo accountInfo);
}
