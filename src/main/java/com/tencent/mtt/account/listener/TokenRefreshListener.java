package com.tencent.mtt.account.listener;

import com.tencent.mtt.account.AccountInfo;

/**
 * Told once when a token refresh ends: errorCode 0 with the refreshed account, or a negative
 * code (-10001 no network, -10002 server failure, ...).
 */
public interface TokenRefreshListener {
    void onRefreshToken(AccountInfo accountInfo, int errorCode);
}
