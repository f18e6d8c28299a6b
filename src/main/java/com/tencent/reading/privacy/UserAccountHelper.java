/*
 * Wraps account actions: opening the login dialog, opening the user center for the current guest,
 * and checking login state or whether a media id exists. The last three read UserInfoManager's
 * current user.
 */
package com.tencent.reading.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class UserAccountHelper {
    public void startLoginDialog(int loginFrom, Context context) {
        // A null context makes this a silent no-op.
        if (context == null) {
            return;
        }
        Intent intent = KBIntentAgent.createIntent("LoginFloatDialogActivity");
        intent.putExtra("com.tencent.reading.login_from", loginFrom);
        context.startActivity(intent);
    }

    public void openUserCenter(Activity activity, String newsId) {
        GuestInfo guestInfo = UserInfoManager.getInstance().getUserInfo().getGuestInfo();
        // Without guest info the user center is not opened; otherwise the VIP flag passed on is
        // true only for a VIP type above zero.
        if (guestInfo == null) {
            return;
        }
        AppManifest.getInstance().queryService(IUserCenterUtilProxy.class).startUserCenter(activity, guestInfo.getCoral_uid(), guestInfo.getUin(), guestInfo.getVipType() > 0, "my_tab", true);
    }

    public boolean isLoggedIn() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // False both when no user info exists and when the user info reports itself unavailable.
        return userInfo != null && userInfo.isAvailable();
    }

    public boolean hasMediaId() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // True only when guest info exists and its media id is non-empty.
        return (userInfo.getGuestInfo() == null || StringUtils2.isEmpty((CharSequence) userInfo.getGuestInfo().getMediaid())) ? false : true;
    }
}
