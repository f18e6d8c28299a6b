/*
 * Resolves the current account's qbId and, in the main process, creates a stored account from
 * QQ-style user info when no valid login exists. getQbId handles non-main processes differently:
 * it checks initialisation and the local account first, then falls back to
 * AccountManager2.getAccountInfo. syncLoginAccount only writes through
 * AccountManager2.saveAccount, which is the store that getQbId later reads.
 */
package com.tencent.reading.report;

import android.text.TextUtils;

import com.tencent.mtt.account.AccountManager2;
import com.tencent.mtt.account.AccountInfo;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class QbIdHelper {

    public static String getQbId() {
        boolean isMainProcess = InitAppUtils.isMainProcess();
        String qbId = "";

        // A non-main process that still needs initialisation gets "" at once. The logged Throwable
        // records the calling stack.
        if (!isMainProcess) {
            if (InitAppUtils.needsInitCheck(AppGlobals.getApplication())) {
                UploadLogManager.debug("qbid-mgr", "get qbId return early", new Throwable());
                return qbId;
            }
        }

        // In a non-main process, a local account that is present but logged out yields "" with no
        // fallback. A logged-in local account with a non-empty qbId returns that id. Any other
        // case falls through to the shared account lookup.
        if (!isMainProcess) {
            AccountInfo info = AccountManager2.getInstance().getLocalAccount();
            if (info != null) {
                if (!info.isLogined()) {
                    return "";
                }

                qbId = StringFormatUtils.nullToEmpty(info.qbId);
                if (!TextUtils.isEmpty(qbId)) {
                    return qbId;
                }
            }
        }

        // This lookup is the only one the main process uses; without account info the result stays
        // "".
        AccountInfo info = AccountManager2.getInstance().getAccountInfo();
        if (info != null) {
            qbId = StringFormatUtils.nullToEmpty(info.qbId);
        }

        return qbId;
    }

    /**
     * Does nothing outside the main process or when the stored account is already a valid login.
     */
    public static void syncLoginAccount() {

        if (!InitAppUtils.isMainProcess()) {
            return;
        }

        AccountInfo info = AccountManager2.getInstance().getAccountInfo();
        // 已经有account信息了
        if (info != null && info.isValidLogin()) {
            return;
        }

        // user info type 2 carries a QQ uin, type 3 an encoded uin or openid
        UserInfo qqUserInfo = UserInfoManager.getInstance().getUserInfoForType(2);
        boolean isQQ = qqUserInfo != null && qqUserInfo.isAvailable();
        UserInfo wxUserInfo = UserInfoManager.getInstance().getUserInfoForType(3);
        boolean isWX = wxUserInfo != null && wxUserInfo.isAvailable();
        // At least one of the two user infos must exist and report isAvailable, otherwise nothing
        // is saved.
        if (!isQQ && !isWX) {
            UploadLogManager.info("qbid-mgr", "loginType not supported");
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        // When both are available, type 2 wins. It maps to mType 4 with the uin as openid. Type 3
        // maps to mType 2 with its encoded uin or openid.
        if (isQQ) {
            accountInfo.mType = 4;
            accountInfo.access_token = qqUserInfo.getAccessToken();
            accountInfo.openid = qqUserInfo.getUin();
        } else {
            accountInfo.mType = 2;
            accountInfo.access_token = wxUserInfo.getAccessToken();
            accountInfo.openid = wxUserInfo.getEncodeUinOrOpenid();
        }
        AccountManager2.getInstance().saveAccount(accountInfo);
    }

}
