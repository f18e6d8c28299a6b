/*
 * Fetches the guest user profile over HTTP and merges it into the cached account. fetchUserInfo
 * hands a request built by NewsApiRequests to the thread pool with this object as listener, so
 * replies arrive in the onHttpRecv methods. A reply with ret "0" is copied into the UserInfo held
 * by UserInfoManager, saved, synced, and passed to the callback, and failures go to
 * onUserInfoFailed. One shared instance and one public callback field serve every caller, so a
 * later assignment replaces the earlier listener.
 */
package com.tencent.reading.account.guest;

import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.manager.UserInfoSync;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class GuestInfoFetcher implements HttpRecvListener {


    public interface GuestUserInfoCallback {

        void onUserInfoLoaded(GuestUserInfo result);

        void onUserInfoFailed(String msg);

    }

    /**
     * Receiver of results. Null is allowed, and then outcomes are only logged or stored.
     */
    public GuestUserInfoCallback callback;

    private GuestInfoFetcher() {
    }

    public static GuestInfoFetcher getInstance() {
        return GuestHelperHolder.instance;
    }

    private static final class GuestHelperHolder {

        /**
         * Created when the JVM first initialises this holder class, which happens on the first
         * getInstance call, so exactly one instance exists.
         */
        public static final GuestInfoFetcher instance = new GuestInfoFetcher();

    }

    private void notifyError(String msg) {
        if (callback != null) {
            callback.onUserInfoFailed(msg);
        }
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errorCode, String httpReason) {
        if (request.tag.equals(HttpTag.GUEST_GET_USER_INFO)) {
            LogUploader.logDebug("GuestUtil", "fetch user info error");
        }
        // Runs for every failed request, even when the tag is not the guest-info tag that gets
        // logged above.
        notifyError(httpReason);
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
        if (request == null || result == null) {
            LogUploader.logError("LOGIN", "getCommentUserInfo result  is null!");
            notifyError("result == null");
            return;
        }

        // Replies for other tags end here without calling the callback.
        if (!request.tag.equals(HttpTag.GUEST_GET_USER_INFO)) {
            return;
        }

        GuestUserInfo userInfo = (GuestUserInfo) result;
        if (userInfo.getUserinfo() == null) {
            LogUploader.logError("LOGIN", "getCommentUserInfo userInfo.getUserinfo() == null");
            notifyError("userInfo.getUserinfo() == null");
            return;
        }

        // Only ret "0" counts as success. If UserInfoManager holds no UserInfo, the guest data is
        // dropped with a log entry and neither callback method runs.
        if ("0".equals(userInfo.getRet())) {
            UserInfo ui  = UserInfoManager.getInstance().getUserInfo();
            if (ui != null) {
                // Guest data is set before saveUserInfo so that the saved copy includes it.
                ui.setGuestInfo(userInfo.getUserinfo());
                UserInfoManager.getInstance().saveUserInfo(ui);
                UserInfoSync.syncGuestInfo(userInfo.getUserinfo());
                if (callback != null) {
                    callback.onUserInfoLoaded(userInfo);
                }
                return;
            }
            LogUploader.logError("LOGIN", "getCommentUserInfo fail UserInfo null");
        } else {
            LogUploader.logError("LOGIN", "getCommentUserInfo fail ret:" + userInfo.getRet());
            notifyError("getUserInfo error");
        }
    }

    /**
     * 发起获取访客用户信息的请求
     */
    public void fetchUserInfo(boolean forceCheck) {
        // Both leading arguments are empty strings and forceCheck is passed through; passing this
        // as listener routes the reply back into the onHttpRecv methods.
        ThreadPoolHelper.startHttpTask(NewsApiRequests.buildCommentUserInfo("", "", forceCheck, true), this);
    }
}
