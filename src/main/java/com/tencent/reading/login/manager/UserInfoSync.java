/*
 * Keeps the signed-in user's profile in step between the login provider, the local account objects
 * and the server. syncUserInfo fetches profile data for the type 3 account at most once a day,
 * merges it into the stored WXUserInfo when it differs, and then reports it. syncGuestInfo
 * compares a guest record with the local account for the current login type and reports any
 * difference. Every report funnels into uploadUserInfo, which has its own daily gate on a
 * LoginPopManager timestamp that moves only after a ret "0" reply.
 */
package com.tencent.reading.login.manager;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.request.LoginRequestFactory;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.account.model.WeiXinUserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.store.UserInfoStore;

import java.util.HashMap;

/**
 * 同步用户信息类
 */

@Deprecated
public class UserInfoSync {

    /**
     * 定时更进一步同步用户在外部登录的用户的信息，时间间定位为一天一次
     */
    public static void syncUserInfo() {

        // The gate timestamp advances only in onHttpRecvOK after a WeiXinUserInfo arrives, so
        // failed or cancelled requests leave it unchanged and the next call retries. For example,
        // a last sync 23 hours ago is below 86,400,000 ms and returns early.
        final long lastSyncTime = UserInfoStore.WxUserInfoStore.getInstance().getLastAsync();
        final long duration = System.currentTimeMillis() - lastSyncTime;
        if (duration < 24 * 60 * 60 * 1000) {
            return;
        }

        UserInfo info = UserInfoManager.getInstance().getUserInfoForType(3);
        // With no account of that type the request is still sent, with empty openId and
        // accessToken.
        String openId = "";
        String accessToken = "";
        if (info != null) {
            openId = info.getUin();
            accessToken = info.getAccessToken();
        }

        final SignedRequest weiXinUserInfoReq
                = LoginRequestFactory.wxUserInfoRequest("WX_APP_ID_PLACEHOLDER", openId, accessToken);

        LogUploader.logDebug("UserSync", "sync user info with sdk");

        ThreadPoolHelper.startHttpTask(weiXinUserInfoReq, new HttpRecvListener() {

            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                // A null or any other result type returns before the sync timestamp is touched.
                if (result == null || (!(result instanceof WeiXinUserInfo))) {
                    return;
                }

                WeiXinUserInfo weiXinUserInfo = (WeiXinUserInfo) result;
                UserInfoStore.WxUserInfoStore.getInstance().updateLastAsync();

                // The account is read again at reply time rather than captured from the request,
                // and only a WXUserInfo is updated.
                UserInfo info = UserInfoManager.getInstance().getUserInfoForType(3);
                if (info instanceof WXUserInfo) {
                    WXUserInfo wxInfo = (WXUserInfo) info;

                    // Equal data means nothing is written or reported, so an unchanged profile
                    // causes no upload.
                    if (!wxInfo.equals(weiXinUserInfo)) {
                        wxInfo.updateUserInfo(weiXinUserInfo);
                        reportUserInfo((UserInfo) wxInfo);
                    }
                }
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {

            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request) {

            }
        });
    }

    /**
     * 同步外部登录用户状态
     *
     * @param guestInfo 外部登录用户信息
     */
    public static void syncGuestInfo(GuestInfo guestInfo) {
        // Any login type other than "QQ" or "WX" leaves the guest record alone and uploads
        // nothing.
        if (LoginPopManager.getLoginType().equals("QQ")) {
            syncQqGuestInfo(guestInfo);
        } else if (LoginPopManager.getLoginType().equals("WX")) {
            syncWxGuestInfo(guestInfo);
        }
    }

    /**
     * 开始上报用户信息，使用上报接口上报用户信息
     */
    public static void reportUserInfo(UserInfo info) {
        // Six profile fields go into the map, and whether the account is a WXUserInfo decides the
        // isWeiXin flag passed on.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nick", info.getName());
        params.put("headUrl", info.getHeadurl());
        params.put("sex", info.getSex());
        params.put("city", info.getCity());
        params.put("county", info.getCountry());
        params.put("province", info.getProvince());

        uploadUserInfo(params, info instanceof WXUserInfo);
    }

    /**
     * 向后台上来同步用户信息
     *
     * @param isWeiXin 是否是对微信信息的同步,true-微信,false-qq
     */
    private static void uploadUserInfo(HashMap<String, String> params, boolean isWeiXin) {
        final long lastTime = LoginPopManager.getLastSyncServer();

        final long currentTime = System.currentTimeMillis();

        // Worked example: a last upload exactly 86,400,000 ms ago does not upload, while one
        // millisecond later it does.
        final long duration = currentTime - lastTime;

        // The upload goes out only when strictly more than a day has passed. The stamp moves only
        // when updateLastSyncServer runs, so a failed upload is retried on the next call.
        if (duration > 1 * 24 * 60 * 60 * 1000) {
            LogUploader.logDebug("UserSync", "sync user info to server is weixin ? " + isWeiXin);
            ThreadPoolHelper.startHttpTask(
                    LoginRequestFactory.syncUserInfoRequest(params, isWeiXin),
                    new HttpRecvListener() {

                        @Override
                        public void onHttpRecvOK(SignedRequest request, Object result) {
                            // Only a reply whose ret is "0" records the upload time.
                            if (result instanceof SimpleRet && "0".equals(((SimpleRet) result).getReturnValue())) {
                                LoginPopManager.updateLastSyncServer();
                            }
                        }

                        @Override
                        public void onHttpRecvError(SignedRequest request, HttpCode code, String msg) {

                        }

                        @Override
                        public void onHttpRecvCancelled(SignedRequest request) {
                        }
                    });
        }
    }

    /**
     * 同步微信登录用户状态
     */
    private static void syncWxGuestInfo(GuestInfo info) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfoForType(3);
        // A report happens only when the head URL or nick differs. The local getters must be
        // non-null because equals is called on them.
        if (userInfo != null && (!userInfo.getHeadurl().equals(info.getHead_url()) || !userInfo.getName().equals(
                info.getNick()))) {

            // With a media id that is empty after trimming, the caller's guest object is
            // overwritten in place with the local head URL and nick.
            if (TextUtils.isEmpty(info.getMediaid().trim())) {
                info.head_url = userInfo.getHeadurl();
                info.nick = userInfo.getName();
            }
            reportUserInfo(userInfo);
        }
    }

    /**
     * 同步qq登录用户状态
     */
    private static void syncQqGuestInfo(GuestInfo info) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();

        // TextUtils.equals treats two nulls as equal, so matching names, null included, end the
        // sync here.
        if (TextUtils.equals(userInfo.getName(), info.getNick())) {
            return;
        } else {
            // An empty guest nick is filled from the local name, and only the nick is uploaded,
            // flagged as not WX.
            if (StringUtils2.isEmpty(info.getNick())) {
                info.nick = userInfo.getName();
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("nick", userInfo.getName());
            uploadUserInfo(params, false);
        }
    }

}
