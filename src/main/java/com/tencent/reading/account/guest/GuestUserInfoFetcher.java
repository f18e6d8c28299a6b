/*
 * Fetches the guest user profile over HTTP and merges it into the current user. fetchGuestUserInfo
 * builds the request and hands it to TaskExecutor with this singleton as the callback, so every
 * outcome arrives in onHttpRecvOK, onHttpRecvError or onHttpRecvCancelled. The single public
 * listener field is shared by all callers. Assign it before fetching; a later assignment replaces
 * the earlier one.
 */
package com.tencent.reading.account.guest;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.UserSync;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class GuestUserInfoFetcher implements HttpCallback {

    public GuestUserInfoListener listener;

    private GuestUserInfoFetcher() {
    }

    public static GuestUserInfoFetcher getInstance() {
        // Holder-class idiom: the instance is created once, when class initialisation of
        // SingletonHolder runs on the first getInstance call.
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final GuestUserInfoFetcher INSTANCE = new GuestUserInfoFetcher();
    }

    public void fetchGuestUserInfo(boolean is_refresh) {

        HttpRequest3 request = NewsRequestBuilder.getInstance().buildGuestUserInfo("", "", is_refresh, true);
        TaskExecutor.execute(request,this);
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object result) {
        if (null != request && null != result) {
            // Responses with any other tag are ignored here and reach neither listener callback.
            if (request.getTag().equals(HttpTag.GUEST_GET_USER_INFO)) {
                GuestUserInfo userInfo = (GuestUserInfo) result;
                if(userInfo.getUserinfo() == null){
                    UploadLogManager.error("LOGIN", "getCommentUserInfo userInfo.getUserinfo() == null");
                    //参数有误
                    notifyFailure("userInfo.getUserinfo() == null");
                    return;
                }
                // Only the ret string "0" counts as success; any other value, null included, goes
                // to the failure branch.
                if ("0".equals(userInfo.getRet())) {
                    UserInfo user = UserInfoManager.getInstance().getUserInfo();
                    // The guest info is stored on the current user and saved back before syncing,
                    // so the listener sees the updated user.
                    if (null != user) {
                        user.setGuestInfo(userInfo.getUserinfo());
                        UserInfoManager.getInstance().setUserInfo(user);
                        UserSync.syncGuestInfo(userInfo.getUserinfo());

                        if (null != listener) {
                            listener.onUserInfoLoaded(userInfo);
                        }
                    } else {
                        // With no current user the result is only logged, and the listener gets no
                        // callback.
                        UploadLogManager.error("LOGIN", "getCommentUserInfo fail UserInfo null");
                    }

                } else {
                    UploadLogManager.error("LOGIN", "getCommentUserInfo fail ret:" + userInfo.getRet());
                    notifyFailure("getUserInfo error");
                }
            }
        } else {
            UploadLogManager.error("LOGIN", "getCommentUserInfo result  is null!");
            notifyFailure("result == null");
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode returncode, String msg) {
        if (request.getTag().equals(HttpTag.GUEST_GET_USER_INFO)) {
            UploadLogManager.debug("GuestUtil", "fetch user info error");
        }
        // Unlike onHttpRecvOK, this reports failure whatever the request tag is.
        notifyFailure(msg);
    }

    /**
     * A cancelled request notifies nobody.
     */
    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {

    }


    private void notifyFailure(String errorMsg) {
        // Both callbacks are skipped when no listener is set.
        if (null != listener) {
            listener.onUserInfoError(errorMsg);
        }
    }

    public interface GuestUserInfoListener {
        public void onUserInfoLoaded(GuestUserInfo userInfo);
        void onUserInfoError(String msg);
    }
}
