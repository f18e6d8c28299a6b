/*
 * Keeps the QQ account's stored profile in step with the server. loadUserInfo reads the stored
 * user and, when the encrypted uin is missing, starts a request with this object as callback; a
 * successful reply with the expected tag is merged into that same user object and saved to the
 * user store and the cached settings. The request is only started after the field is assigned, so
 * the merge always sees the loaded user.
 */
package com.tencent.reading.startup.boot;

import android.text.TextUtils;

import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.user.UserInfoFromServerJsonFormat;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoStore;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;

public class UserInfoManager implements HttpCallback {

    /**
     * Null until loadUserInfo passes the account check; later merges write into this same object.
     */
    private UserInfo userInfo = null;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void loadUserInfo() {
        // Accounts other than QQ, compared case-insensitively, return without loading or
        // requesting anything.
        if (!"QQ".equalsIgnoreCase(AccountPrefs.getMainAccount())){
            return;
        }
        userInfo = UserInfoStore.getInstance().getUserInfo();
        // A request is made only when the stored user is available and its encrypted uin is null
        // or empty, so a user that already has one is not refetched.
        if (userInfo.isAvailable() && ((null == userInfo.getEnUin()) || userInfo.getEnUin().equals(""))) {
            TaskExecutor.execute(TencentNewsBase.getContext(), UserInfoManager.this);
        }

    }

    private void applyServerUserInfo(UserInfoFromServerJsonFormat jsonData) {
        // Re-checks availability, since the user may have changed while the request was in flight.
        if (userInfo.isAvailable() && null != jsonData) {
            if (!TextUtils.isEmpty(jsonData.getQqnick())) {
                userInfo.setName(jsonData.getQqnick());
            }
            if (!TextUtils.isEmpty(jsonData.getQQHead())) {
                userInfo.setHeadurl(jsonData.getQQHead());
            }

            // Each flag is true only for the exact string "1"; any other value, including null,
            // clears it.
            userInfo.setOpenMBlog("1".equals(jsonData.getMBStat()));
            userInfo.setOpenQZone("1".equals(jsonData.getQZoneStat()));
            userInfo.setOpenWeiXin("1".equals(jsonData.getWeiXinStat()));
            userInfo.setMediaID(jsonData.getMediaID());
            // Unlike name and head, media ID and uin are copied as received, even when empty.
            userInfo.setEnUin(jsonData.getEnUin());

            UserInfoStore.getInstance().setUserInfo(userInfo);

            SettingInfo settingInfo = SettingsManager.getInstance().getSettingInfo();

            settingInfo.setUserInfo(userInfo);

            SettingsManager.getInstance().updateSettingInfo(settingInfo);

            // 保存到缓存
            SettingPrefs.saveSettings(settingInfo);

        }

    }

    @Override
    public void onHttpRecvOK(HttpRequest httpRequest, Object obj) {
        // Replies with any other tag are ignored.
        if (httpRequest.getTag().equals(HttpTag.GET_USER_INFO_AFTER_WTLOGIN)) {
            UserInfoFromServerJsonFormat userInfo = (UserInfoFromServerJsonFormat) obj;
            if (null != userInfo) {
                applyServerUserInfo(userInfo);
            }
        }
    }

    /**
     * Errors and cancellations leave the stored user unchanged, so its uin stays empty and the
     * next loadUserInfo requests again.
     */
    @Override
    public void onHttpRecvError(HttpRequest httpRequest, HttpCode errorCode, String msg) {
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest httpRequest) {
    }

    private static class InstanceHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }
}
