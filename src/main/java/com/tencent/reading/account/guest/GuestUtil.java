/*
 * Reads the current user from UserInfoManager to derive display values for the guest account:
 * nickname, uin, avatar URL, VIP flag, and whether a comment author's ids differ from the stored
 * guest info. Each method fetches the user again on every call, so results follow the latest
 * setUserInfo.
 */
package com.tencent.reading.account.guest;

import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class GuestUtil {

    /**
     * 根据登录的情况决定返回空，QQ昵称，还是媒体昵称
     */
    public static String getGuestNick() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();

        // Priority order: a non-empty guest nick, then the user's own name, then "" when the user
        // is not available.
        if (user.isAvailable() && user.getGuestInfo() != null && !StringFormatUtils.isEmpty(user.getGuestInfo().getNick())) {
            return user.getGuestInfo().getNick();
        } else if (user.isAvailable()) {
            return user.getName();
        } else {
            return "";
        }
    }

    /**
     * uin
     */
    public static String getUin() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (user != null && user.isAvailable()) {
            return user.getUin();
        } else {
            return "";
        }
    }

    /**
     * 此处只回去用户的头像和媒体头像
     */
    public static String getHeadUrl() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        String imgURL = null;
        // Returns null, not "", when the user is not available.
        if (user.isAvailable()) {
            imgURL = user.getHeadurl();
            // The guest head URL replaces the user's own only when mediaid, read through
            // parseIntOrZero, is above zero and the URL is non-empty.
            if (user.getGuestInfo() != null && StringFormatUtils.parseIntOrZero(user.getGuestInfo().getMediaid()) > 0 && !StringFormatUtils.isEmpty(user.getGuestInfo().getHead_url())) {

                imgURL = user.getGuestInfo().getHead_url();
            }
        }
        return imgURL;
    }

    public static boolean isVip(){
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        return user != null && user.isVip();
    }

    /**
     * 判断当前评论人是否与Realm中的媒体相同(有可能是qq)
     */
    public static boolean isDifferentGuest(String mediaid, String coralUid, String qqUin) {
        String mediaid_new = StringFormatUtils.nullToEmpty(mediaid);
        String coralUid_new = StringFormatUtils.nullToEmpty(coralUid);
        String qqUin_new = StringFormatUtils.nullToEmpty(qqUin);

        UserInfo user = UserInfoManager.getInstance().getUserInfo();

        // An unavailable user is always treated as a different guest.
        if (!user.isAvailable()) return true;//无需登录不是当前这个号，说明当前是老号

        GuestInfo guestInfo = user.getGuestInfo();
        // With no guest info, or with all three ids empty, the checks are skipped and the result
        // is true.
        if (guestInfo != null && (mediaid_new.length() != 0 || coralUid_new.length() != 0 || qqUin_new.length() != 0)) {
            if (mediaid_new.length() > 0 && mediaid_new.equals(guestInfo.getMediaid()))
                return false;
            // For example, mediaid "", coralUid "" and qqUin "123" with guest uin "123" returns
            // false here; when coralUid is set, both it and the uin must match.
            if (coralUid_new.length() == 0 && qqUin_new.equals(guestInfo.getUin())) return false;
            if (coralUid_new.equals(guestInfo.getCoral_uid()) && qqUin_new.equals(guestInfo.getUin()))
                return false;
        }

        return true;

    }

}
