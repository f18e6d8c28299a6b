package com.tencent.mtt.account.login.callback;

import com.tencent.mtt.account.AccountInfo;

/**
 *
 * 结果回调
 *
 *
 */
public interface ResultCallback {

    /**
     *
     * 获取结果回调
     * @param resultCode  结果码
     * @param info
     */
    public void onResult(int resultCode, AccountInfo info);
}
