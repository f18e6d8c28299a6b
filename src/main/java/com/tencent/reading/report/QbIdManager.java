/*
 * Reads the qbId of the current account. In the main process it can also create an account in
 * AccountManager2 from an available user login when no valid one is held. getQbId may run in any
 * process and checks the local account first outside the main process; refreshQbLogin only acts in
 * the main process.
 */
package com.tencent.reading.report;

import android.text.TextUtils;

import com.tencent.mtt.account.AccountInfo;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class QbIdManager {
    public static String getQbId() {
        boolean isMainProcess = AppUtils2.isMainProcess();
        // Outside the main process, a process that needs special init gets an empty id at once;
        // the Throwable puts the caller's stack into the debug log.
        if (!isMainProcess && AppUtils2.isNeedSpecialInit(AppGlobals.getApplication())) {
            LogUploader.d("qbid-mgr", "get qbId return early", new Throwable());
            return "";
        }

        // Other processes try the local account first. A logged-in account with a non-empty qbId
        // returns it and a logged-out one returns empty; a null account or an empty qbId falls
        // through to getAccountInfo below.
        if (!isMainProcess) {
            AccountInfo localAccount = AccountManager2.getInstance().getLocalAccount();
            if (localAccount != null) {
                if (localAccount.isLogined()) {
                    String qbId = StringUtils2.nullToEmpty(localAccount.qbId);
                    if (!TextUtils.isEmpty(qbId)) {
                        return qbId;
                    }
                } else {
                    return "";
                }
            }
        }
        AccountInfo accountInfo = AccountManager2.getInstance().getAccountInfo();
        // A missing account yields an empty string.
        return accountInfo != null ? StringUtils2.nullToEmpty(accountInfo.qbId) : "";
    }

    public static void refreshQbLogin() {
        if (!AppUtils2.isMainProcess()) {
            return;
        }
        AccountInfo accountInfo = AccountManager2.getInstance().getAccountInfo();
        // An existing valid login is left alone, so this only fills in an account when none is
        // usable.
        if (accountInfo != null && accountInfo.isValidLogin()) {
            return; //mtt账号已经存在，且已登录，直接返回
        }
        UserInfo userInfoForQQType = UserInfoManager.getInstance().getUserInfoForType(2);
        boolean hasQQLogin = userInfoForQQType != null && userInfoForQQType.isAvailable();

        UserInfo userInfoForWechatType = UserInfoManager.getInstance().getUserInfoForType(3);
        boolean hasWXLogin = userInfoForWechatType != null && userInfoForWechatType.isAvailable();

        // The type-2 user info wins when both are available: its uin becomes the openid with mType
        // 4. Otherwise the type-3 info supplies getEncodeUinOrOpenid with mType 2.
        if (hasQQLogin || hasWXLogin) {
            AccountInfo accountToSave = new AccountInfo();
            String openid;
            if (hasQQLogin) {
                accountToSave.mType = 4;
                accountToSave.access_token = userInfoForQQType.getAccessToken();
                openid = userInfoForQQType.getUin();
            } else {
                accountToSave.mType = 2;
                accountToSave.access_token = userInfoForWechatType.getAccessToken();
                openid = userInfoForWechatType.getEncodeUinOrOpenid();
            }
            accountToSave.openid = openid;
            AccountManager2.getInstance().saveAccount(accountToSave);
        } else {
            LogUploader.logInfo("qbid-mgr", "loginType not supported");
        }
    }
}
