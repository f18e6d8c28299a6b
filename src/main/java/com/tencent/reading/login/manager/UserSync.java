/*
 * Pushes the signed-in user's profile (nickname, avatar and location fields) to the server, at
 * most once per 24 hours. syncGuestInfo compares the main QQ or WeChat account with a GuestInfo,
 * may copy the account's name or avatar into the guest, and uploads when they differ.
 * syncWxUserInfo first fetches fresh WeChat profile data and uploads only if it changed. Every
 * upload goes through postUserInfo, whose last-sync time in AccountPrefs advances only on a zero
 * ret, so failed posts are retried on a later call.
 */
package com.tencent.reading.login.manager;

import android.text.TextUtils;

import com.tencent.reading.login.request.LoginRequestFactory;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.BaseRet;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.account.model.WeiXinUserInfo;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.account.storage.AccountStore;

import java.util.HashMap;

/**
 * 用户信息同步
 *
 */
@Deprecated
public class UserSync {

    /**
     * Only the main account values "QQ" and "WX" trigger a sync; any other value does nothing.
     */
    public static void syncGuestInfo(GuestInfo user) {
        if (AccountPrefs.getMainAccount().equals("QQ")) {
            syncQqGuest(user);
        } else if (AccountPrefs.getMainAccount().equals("WX")) {
            syncWxGuest(user);
        }
    }

    private static void syncWxGuest(GuestInfo guest) {
        // 3: 微信账号
        UserInfo user = UserInfoManager.getInstance().getUserInfoByType(3);
        // Type 3 is the WeChat account; with none stored there is nothing to compare.
        if (user != null) {
            if (!user.getHeadurl().equals(guest.getHead_url()) || !user.getName().equals(guest.getNick())) {
                // The guest's avatar and nickname are overwritten from the account only when its
                // media id is blank, but the upload happens either way once they differ.
                if (TextUtils.isEmpty(guest.getMediaid().trim())) {
                    guest.head_url = user.getHeadurl();
                    guest.nick = user.getName();
                }
                uploadUserInfo(user);
            }
        }
    }

    public static void uploadUserInfo(UserInfo user) {
        HashMap<String, String> hash = new HashMap();
        hash.put("nick", user.getName());
        hash.put("headUrl", user.getHeadurl());
        hash.put("sex", user.getSex());
        hash.put("city", user.getCity());
        hash.put("county", user.getCountry());
        hash.put("province", user.getProvince());

        // A WXUserInfo marks the report as coming from the WeChat channel; other account types
        // report with the flag false.
        boolean isWeiXinSrcid = user instanceof WXUserInfo;
        postUserInfo(hash, isWeiXinSrcid);
    }

    /**
     * 上报至Server
     *
     * @param isWeixinSrcid 是否上报为微信渠道号
     */
    private static void postUserInfo(HashMap<String, String> data, boolean isWeixinSrcid) {
        long server = AccountPrefs.getLastSyncServer();
        // 24 * 3600 * 1000 is 86,400,000 ms; e.g. a last sync 10 hours ago skips the request
        // entirely, and nothing is queued for later.
        if (System.currentTimeMillis() - server > 24 * 3600 * 1000L) {
            UploadLogManager.debug("UserSync", "sync user info to server is weixin ? " + isWeixinSrcid);
            SignedRequest request = LoginRequestFactory.syncUserInfoRequest(data, isWeixinSrcid);
            TaskExecutor.execute(request, new HttpRecvListener() {
                @Override
                public void onHttpRecvOK(SignedRequest ad, Object result) {
                    // Only a BaseRet with ret 0 records the sync time; errors and cancels leave it
                    // unchanged, so the next call tries again.
                    if (result instanceof BaseRet && ((BaseRet) result).getRet() == 0) {
                        AccountPrefs.updateLastSyncServer();
                    }
                }

                @Override
                public void onHttpRecvError(SignedRequest ad, HttpCode error, String msg) {
                }

                @Override
                public void onHttpRecvCancelled(SignedRequest ad) {
                }
            });
        }
    }

    public static void syncWxUserInfo() {
        long l = AccountStore.WXAccountStore.getInstance().getLastAsync();
        // This throttle uses the WeChat store's own timestamp, separate from the one in
        // postUserInfo, so a fetched change is posted only when both have expired.
        if ((System.currentTimeMillis() - l) < (24 * 3600 * 1000L)) {
            return;
        }
        final UserInfo info = UserInfoManager.getInstance().getUserInfoByType(3);
        String openId = "";
        String accessToken = "";
        // Without a stored WeChat account the request is still sent, with an empty open id and
        // access token.
        if (info != null) {
            openId = info.getUin();
            accessToken = info.getAccessToken();
        }
        SignedRequest request = LoginRequestFactory
                .wxUserInfoRequest("YOUR_WX_APP_ID", openId, accessToken);
        UploadLogManager.debug("UserSync", "sync user info with sdk");
        TaskExecutor.execute(request, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest ad, Object result) {
                // 如果有更新，才上报服务器
                if (result == null || !(result instanceof WeiXinUserInfo)) {
                    return;
                }
                WeiXinUserInfo userInfo = (WeiXinUserInfo) result;

                // The fetch time is recorded before comparing, so an unchanged profile still
                // suppresses fetching for the next 24 hours.
                AccountStore.WXAccountStore.getInstance().setLastAsyncNow();
                UserInfo userInfo1 = UserInfoManager.getInstance().getUserInfoByType(3);
                if (!(userInfo1 instanceof WXUserInfo)) {
                    return;
                }
                WXUserInfo weiXinUser = (WXUserInfo) userInfo1;
                // When the fetched profile differs, the stored account is updated in place and
                // then uploaded; if postUserInfo is still throttled, only the local copy changes.
                if (!weiXinUser.equals(userInfo)) {
                    weiXinUser.updateUserInfo(userInfo);
                    uploadUserInfo(userInfo1);
                }
            }

            @Override
            public void onHttpRecvError(SignedRequest ad, HttpCode error, String msg) {
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest ad) {
            }
        });
    }

    private static void syncQqGuest(GuestInfo guest) {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        // TextUtils.equals treats two null names as equal, so no upload happens then; an empty
        // guest nickname is filled from the account, and only the nickname is posted, with the
        // WeChat flag false.
        if (!TextUtils.equals(user.getName(), guest.getNick())) {
            if (StringFormatUtils.isEmpty((CharSequence) guest.getNick())) {
                guest.nick = user.getName();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("nick", user.getName());
            postUserInfo(map, false);
        }
    }

}
