/*
 * A receiver that reacts to a login broadcast. It reads the stored WeChat user info when the login
 * type is "WX", then updates one settings row to a logged-in or logged-out state. It then shows a
 * login-success toast. The row update and the toast run on every broadcast, whatever the login
 * type. Strings and the toast use the constructor's context, not the one passed to onReceive.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.WeiXinUserInfo;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.ThemeHelper;

public class WeiXinAuthBroadcastReceiver extends BroadcastReceiver {
    /**
     * Context from the constructor; onReceive's own parameter shadows it, so the toast uses
     * this.context explicitly.
     */
    private Context context;
    protected ThemeHelper loginManager = null;
    private SettingItemView settingItem;

    public WeiXinAuthBroadcastReceiver(Context ctx, SettingItemView item) {
        super();
        this.context = ctx;
        this.settingItem = item;
        loginManager = ThemeHelper.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("WX".equals(AccountPreferences.getLoginType())) {
            prefetchUserInfo();
        }
        // Runs for any login type, so the row reflects whatever WeChat info is stored at that
        // moment.
        refreshSettingItem();
        ToastManager.getInstance()
                .show(this.context.getResources().getString(R.string.login_sucess));
    }

    private void refreshSettingItem() {
        WeiXinUserInfo weixinuserinfo = WeiXinUserSp.getUserInfo();
        String left, right;
        // Chooses the labels and icon from the stored info. When it is available, the left text
        // offers logout and the right shows the nickname; otherwise both show the logged-out
        // strings.
        if (weixinuserinfo.isAvailable()) {
            left = context.getString(R.string.logout_tencent_weixin);
            right = weixinuserinfo.getNickname();
            settingItem.setLeftIcon(R.drawable.setting_icon_weixin_logined);
            // A nickname that is empty or only whitespace, such as "  ", is shown as the
            // default-user string.
            if (TextUtils.isEmpty(right) || right.trim().length() <= 0) {
                right = context.getString(R.string.default_user);
            }
        } else {
            left = context.getString(R.string.login_tencent_weixin);
            right = context.getString(R.string.not_login);
            settingItem.setLeftIcon(R.drawable.setting_icon_weixin);
        }
        settingItem.setLeftDesc(left);
        settingItem.setRightDesc(right);
    }

    /**
     * 微信登录时预先读取用户昵称和头像地址
     */
    private void prefetchUserInfo() {
        // Checks for null and availability before the two getter calls. Their results are
        // discarded.
        WeiXinUserInfo weixinuserinfo = WeiXinUserSp.getUserInfo();
        if (weixinuserinfo != null && weixinuserinfo.isAvailable()) {
            weixinuserinfo.getNickname();
            weixinuserinfo.getHeadimgurl();
        }
    }
}
