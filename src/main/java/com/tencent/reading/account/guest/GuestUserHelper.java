/*
 * Derives display and identity values for the current account from the UserInfo held by
 * UserInfoManager. Each method returns an empty, null or boolean fallback when there is no user or
 * it is not available, and prefers the attached GuestInfo where it holds usable data.
 */
package com.tencent.reading.account.guest;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class GuestUserHelper {

    public static String getDisplayName() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return "";
        }
        // A non-empty guest nick wins. Otherwise the account name is used, and an unavailable user
        // gives "".
        if (userInfo.isAvailable() && userInfo.getGuestInfo() != null && !StringUtils2.isEmpty((CharSequence) userInfo.getGuestInfo().getNick())) {
            return userInfo.getGuestInfo().getNick();
        } else if (userInfo.isAvailable()) {
            return userInfo.getName();
        }
        return "";
    }

    /**
     * 当前用户是不是 vip 用户
     */
    public static boolean isVip() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        return userInfo != null && userInfo.isVip();
    }

    /**
     * Returns false only when the ids match the current guest's GuestInfo. Null arguments are
     * first turned into empty strings so the length checks below cannot fail on null.
     */
    public static boolean isNotGuest(String strMediaId, String strCoralUid, String strUin) {
        strMediaId = StringUtils2.nullToEmpty(strMediaId);
        strCoralUid = StringUtils2.nullToEmpty(strCoralUid);
        strUin = StringUtils2.nullToEmpty(strUin);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isAvailable()) {
            return true;
        }
        GuestInfo gi = userInfo.getGuestInfo();
        // No guest info, or all three ids empty, counts as not the guest.
        if (gi == null || (strMediaId.length() == 0 && strCoralUid.length() == 0 && strUin.length() == 0)) {
            return true;
        }
        if (strMediaId.length() > 0 && strMediaId.equals(gi.getMediaid())) {
            return false;
        }
        // Without a coral uid, a uin match alone is enough: ("", "", "123") checked against a
        // guest uin "123" gives false.
        if (strCoralUid.length() == 0 && strUin.equals(gi.getUin())) {
            return false;
        }
        // With a coral uid both must match: ("", "c1", "123") checked against coral uid "c2" and
        // uin "123" gives true.
        if (strCoralUid.equals(gi.getCoral_uid()) && strUin.equals(gi.getUin())) {
            return false;
        }
        return true;
    }

    public static String getUin() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.isAvailable()) {
            return "";
        }
        return userInfo.getUin();
    }

    public static String getHeadUrl() {
        // Stays null when there is no available user.
        String result = null;
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            result = userInfo.getHeadurl();
            if (userInfo.getGuestInfo() != null) {
                // The guest head url replaces the account one only when toIntSafe of the guest
                // media id is above zero and that url is non-empty.
                if (StringUtils2.toIntSafe(userInfo.getGuestInfo().getMediaid()) > 0) {
                    if (!StringUtils2.isEmpty((CharSequence) userInfo.getGuestInfo().getHead_url())) {
                        result = userInfo.getGuestInfo().getHead_url();
                    }
                }
            }
        }
        return result;
    }

}
