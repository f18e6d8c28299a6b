/*
 * For QQ logins only, fetches server-side user info when the stored user has no enUin, and merges
 * the response into the stored user and the settings. requestUserInfo saves the current user in a
 * field and starts the request with this singleton as listener. onHttpRecvOK later applies the
 * response to that same saved object. The instance is created lazily by a holder class.
 */
package com.tencent.reading.startup.boot;

import android.text.TextUtils;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.user.UserInfoFromServerJsonFormat;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

public class UserInfoUpdater implements HttpRecvListener {

    /**
     * Set by requestUserInfo and read when the response arrives, so a response is applied only to
     * the user captured by the most recent request.
     */
    private UserInfo userInfo;

    private UserInfoUpdater() {
    }

    public static UserInfoUpdater getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void applyServerUserInfo(UserInfoFromServerJsonFormat serverUserInfo) {
        // Skips the merge if the captured user is no longer available or the response is null.
        if (userInfo.isAvailable() && serverUserInfo != null) {
            // The nickname and avatar are overwritten only when the server sends non-empty values.
            if (!TextUtils.isEmpty(serverUserInfo.getQqnick())) {
                userInfo.setName(serverUserInfo.getQqnick());
            }
            if (!TextUtils.isEmpty(serverUserInfo.getQQHead())) {
                userInfo.setHeadurl(serverUserInfo.getQQHead());
            }
            // The three flags are set on every merge: only the exact string "1" gives true, while
            // any other value, including null, gives false.
            userInfo.setOpenMBlog("1".equals(serverUserInfo.getMBStat()));
            userInfo.setOpenQZone("1".equals(serverUserInfo.getQZoneStat()));
            userInfo.setOpenWeiXin("1".equals(serverUserInfo.getWeiXinStat()));
            userInfo.setMediaID(serverUserInfo.getMediaID());
            userInfo.setEnUin(serverUserInfo.getEnUin());
            // The user is saved first, then the in-memory settings are updated, then the settings
            // are persisted.
            UserInfoManager.getInstance().saveUserInfo(userInfo);
            SettingInfo settingInfo = FontSizeSetting.getInstance().getSettingInfo();
            settingInfo.userInfo = userInfo;
            FontSizeSetting.getInstance().updateData(settingInfo);
            SettingPrefs.saveSettings(settingInfo);
        }
    }


    @Override
    public void onHttpRecvCancelled(SignedRequest request) {

    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {

    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        // Responses with any other tag are ignored, as are errors and cancellations.
        if (request.tag.equals(HttpTag.GET_USER_INFO_AFTER_WTLOGIN)) {
            UserInfoFromServerJsonFormat retData = (UserInfoFromServerJsonFormat) response;
            if (retData != null) {
                applyServerUserInfo(retData);
            }
        }
    }

    public void requestUserInfo() {
        // The login type comparison ignores case, so "qq" also passes.
        if (!"QQ".equalsIgnoreCase(LoginPopManager.getLoginType())) {
            return;
        }
        userInfo = UserInfoManager.getInstance().getUserInfo();
        // A request is sent only when the user is available and the enUin is null or empty.
        if (userInfo.isAvailable() && (userInfo.getEnUin() == null || userInfo.getEnUin().equals(""))) {
            ThreadPoolHelper.startHttpTask(NewsApiRequests.buildUserInfoAfterWtLogin(), this);
        }
    }

    private static class InstanceHolder {
        public static final UserInfoUpdater INSTANCE = new UserInfoUpdater();
    }

}
