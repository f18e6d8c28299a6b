/*
 * Keeps one process-wide record of the current logged-in user and a JSON map of open ids for the
 * other login kinds stored on the device. Each login kind has its own store under UserInfoStore,
 * and QQ has two stores (V2 and SDK); reads prefer V2. The current user is resolved lazily, first
 * from the cached field and then from the login-type name kept by LoginPopManager, with an empty
 * QQUserInfo as the last fallback. Saves always write the matching store, then either make the
 * user current or only record its open id. Logout clears the store and both caches so the next
 * read rebuilds them.
 */
package com.tencent.thinker.framework.base.account.manager;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.SinaUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.store.UserInfoStore;

import org.json.JSONObject;

public class UserInfoManager {
    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile UserInfoManager instance;
    private UserInfo userInfo;
    /**
     * Null means "not built yet"; getOpenIds fills it from the stores on first use, and logout
     * sets it back to null.
     */
    private JSONObject openIds;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears only the two QQ stores; logout uses it for type 2 and for any unknown type.
     */
    public static void clearAll() {
        UserInfoStore.QqV2UserInfoStore.getInstance().clearAll();
        UserInfoStore.QqUserInfoStore.getInstance().clearAll();

    }

    /**
     * Lazily creates the map; a failing put is printed and swallowed, so callers never see an
     * error.
     */
    private synchronized void saveOpenId(String key, String value) {
        if (openIds == null) {
            openIds = new JSONObject();
        }
        try {
            openIds.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getUserInfo never returns null because it falls back to an empty QQUserInfo, so the result
     * depends on isAvailable.
     */
    public static boolean isLoggedIn() {
        UserInfo userInfo = getInstance().getUserInfo();
        return userInfo != null && userInfo.isAvailable();
    }

    public static boolean isUserAvailableByType(int type) {
        UserInfo userInfo = getInstance().getUserInfoForType(type);
        return userInfo != null && userInfo.isAvailable();
    }

    /**
     * Returns the SDK store's user only when the V2 user is null or unavailable and the SDK user
     * is available; otherwise it returns the V2 value, which may be null or unavailable.
     */
    public static UserInfo getQQUserInfo() {
        UserInfo info = UserInfoStore.QqV2UserInfoStore.getInstance().getUserInfo();
        if (info == null || !info.isAvailable()) {
            UserInfo sdkInfo = UserInfoStore.QqUserInfoStore.getInstance().getUserInfo();
            if (sdkInfo != null && sdkInfo.isAvailable()) {
                return sdkInfo;
            }
        }
        return info;
    }

    // login types: 2 QQ, 3 WX, 4 SINA, 5 HUAWEI, 6 PHONE
    public static UserInfo getUserInfoByType(int loginType) {
        // Unknown types, including 1 or 7, fall through to the QQ lookup, so callers always get a
        // QQ answer rather than null from the switch itself.
        switch (loginType) {
            case 2:
                return getQQUserInfo();
            case 3:
                return UserInfoStore.WxUserInfoStore.getInstance().getUserInfo();
            case 4:
                return UserInfoStore.SinaUserInfoStore.getInstance().getUserInfo();
            case 5:
                return UserInfoStore.HuaWeiUserInfoStore.getInstance().getUserInfo();
            case 6:
                return UserInfoStore.PhoneUserInfoStore.getInstance().getUserInfo();
            default:
                return getQQUserInfo();
        }
    }

    public static void clearQQSdkUserInfo() {
        UserInfoStore.QqUserInfoStore.getInstance().clearAll();
    }

    /**
     * Type 2 and unknown types clear both QQ stores. The login type is always reset afterwards, so
     * getCurrentUserInfo matches no name and returns null until a new login type is set.
     */
    private static void clearUserInfoByType(int loginType) {
        switch (loginType) {
            case 2:
                clearAll();
                break;
            case 3:
                UserInfoStore.WxUserInfoStore.getInstance().clearAll();
                break;
            case 4:
                UserInfoStore.SinaUserInfoStore.getInstance().clearAll();
                break;
            case 5:
                UserInfoStore.HuaWeiUserInfoStore.getInstance().clearAll();
                break;
            case 6:
                UserInfoStore.PhoneUserInfoStore.getInstance().clearAll();
                break;
            default:
                clearAll();
                break;
        }
        LoginPopManager.setLoginType("");
    }

    /**
     * Checks QQUserInfoV2 before QQUserInfo, so an object matching both is filed under the SDK
     * key. A WX user records both open id and union id. An unknown type is logged, throws in
     * debuggable builds, and otherwise is saved under "other".
     */
    private static void saveViceUserInfo(UserInfo userInfo) {
        if (userInfo instanceof QQUserInfoV2) {
            getInstance().saveOpenId("qq_sdk_open_id", userInfo.getUin());
        } else if (userInfo instanceof QQUserInfo) {
            getInstance().saveOpenId("qq_open_id", userInfo.getUin());
        } else if (userInfo instanceof WXUserInfo) {
            getInstance().saveOpenId("wx_open_id", userInfo.getUin());
            getInstance().saveOpenId("wx_union_id", userInfo.getUnionid());
        } else if (userInfo instanceof SinaUserInfo) {
            getInstance().saveOpenId("sina_open_id", userInfo.getUin());
        } else if (userInfo instanceof PhoneUserInfo) {
            getInstance().saveOpenId("phone_open_id", userInfo.getUin());
        } else if (userInfo instanceof HuaWeiUserInfo) {
            getInstance().saveOpenId("huawei_open_id", userInfo.getUin());
        } else {
            LogUploader.logError("UserInfoManager", "saveViceUserInfoByLoginType, unknown user type, " +
                    "default save other");
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("UserInfoManager: saveViceUserInfoByLoginType, unknown " +
                        "user type");
            }
            getInstance().saveOpenId("other", userInfo.getUin());
        }
    }

    /**
     * Maps the stored name case-insensitively to a numeric type; for example "wx" gives 3 and the
     * WX store. An unrecognised or empty name gives null.
     */
    private static UserInfo getCurrentUserInfo() {
        String loginType = LoginPopManager.getLoginType();
        if ("QQ".equalsIgnoreCase(loginType)) {
            return getUserInfoByType(2);
        } else if ("WX".equalsIgnoreCase(loginType)) {
            return getUserInfoByType(3);
        } else if ("SINA".equalsIgnoreCase(loginType)) {
            return getUserInfoByType(4);
        } else if ("PHONE".equalsIgnoreCase(loginType)) {
            return getUserInfoByType(6);
        } else if ("HUAWEI".equalsIgnoreCase(loginType)) {
            return getUserInfoByType(5);
        } else {
            return null;
        }
    }

    /**
     * Saving one QQ variant clears the user in the other QQ store. Without this, getQQUserInfo's
     * preference for V2 could keep returning an older V2 user after a new SDK login. An unknown
     * type is logged, throws in debuggable builds, and is otherwise stored as QQ V2.
     */
    private static void saveUserInfoByLoginType(UserInfo userInfo) {
        if (userInfo instanceof QQUserInfoV2) {
            UserInfoStore.QqUserInfoStore.getInstance().clearUser();
            UserInfoStore.QqV2UserInfoStore.getInstance().saveUserInfo(userInfo);
        } else if (userInfo instanceof QQUserInfo) {
            UserInfoStore.QqV2UserInfoStore.getInstance().clearUser();
            UserInfoStore.QqUserInfoStore.getInstance().saveUserInfo(userInfo);
        } else if (userInfo instanceof WXUserInfo) {
            UserInfoStore.WxUserInfoStore.getInstance().saveUserInfo(userInfo);
        } else if (userInfo instanceof SinaUserInfo) {
            UserInfoStore.SinaUserInfoStore.getInstance().saveUserInfo(userInfo);
        } else if (userInfo instanceof PhoneUserInfo) {
            UserInfoStore.PhoneUserInfoStore.getInstance().saveUserInfo(userInfo);
        } else if (userInfo instanceof HuaWeiUserInfo) {
            UserInfoStore.HuaWeiUserInfoStore.getInstance().saveUserInfo(userInfo);
        } else {
            LogUploader.logError("UserInfoManager", "saveUserInfoByLoginType, unknown user type, " +
                    "default save QQV2");
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("UserInfoManager: saveUserInfoByLoginType, unknown user " +
                        "type");
            }

            UserInfoStore.QqUserInfoStore.getInstance().clearUser();
            UserInfoStore.QqV2UserInfoStore.getInstance().saveUserInfo(userInfo);
        }
    }

    /**
     * Records open ids for stored accounts whose kind differs from the current user's. For
     * example, with a current WXUserInfo and a stored phone user, only phone_open_id is added and
     * WX is skipped. The getUserInfo call re-enters the monitor that getOpenIds already holds,
     * which Java's reentrant locks allow.
     */
    private static void saveAllViceUserInfos() {
        UserInfo current = getInstance().getUserInfo();

        UserInfo qqUserInfo = getQQUserInfo();
        if (qqUserInfo != null && qqUserInfo instanceof QQUserInfoV2 &&
                (current == null || !(current instanceof QQUserInfoV2))) {
            getInstance().saveOpenId("qq_sdk_open_id", qqUserInfo.getUin());
        } else if (qqUserInfo != null && qqUserInfo instanceof QQUserInfo &&
                (current == null || !(current instanceof QQUserInfo))) {
            getInstance().saveOpenId("qq_open_id", qqUserInfo.getUin());
        }

        UserInfo wxUserInfo = UserInfoStore.WxUserInfoStore.getInstance().getUserInfo();
        if (wxUserInfo != null && (current == null || !(current instanceof WXUserInfo))) {
            getInstance().saveOpenId("wx_open_id", wxUserInfo.getUin());
            getInstance().saveOpenId("wx_union_id", wxUserInfo.getUnionid());
        }

        UserInfo phoneUserInfo = UserInfoStore.PhoneUserInfoStore.getInstance().getUserInfo();
        if (phoneUserInfo != null && (current == null || !(current instanceof PhoneUserInfo))) {
            getInstance().saveOpenId("phone_open_id", phoneUserInfo.getUin());
        }
        UserInfo huaweiUserInfo = UserInfoStore.HuaWeiUserInfoStore.getInstance().getUserInfo();
        if (huaweiUserInfo != null && (current == null || !(current instanceof HuaWeiUserInfo))) {
            getInstance().saveOpenId("huawei_open_id", huaweiUserInfo.getUin());
        }
    }

    /**
     * Once a user is resolved, including the empty QQUserInfo placeholder, it stays cached until
     * logout, resetUserInfo or a valid save replaces it.
     */
    public synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = getCurrentUserInfo();
        }
        if (userInfo == null) {
            userInfo = new QQUserInfo();
        }
        return userInfo;
    }

    public UserInfo getUserInfoForType(int loginType) {
        return getUserInfoByType(loginType);
    }

    /**
     * Forces lazy resolution first, so the uin comes from the same user that getUserInfo would
     * return.
     */
    public synchronized String getUin() {
        if (userInfo == null) {
            getUserInfo();
        }
        return userInfo == null ? "" : userInfo.getUin();
    }

    /**
     * Built from the stores only while the field is null, then kept. Later invalid saves add keys
     * through saveViceUserInfo. The live shared object is returned, so a caller's edits change the
     * cache.
     */
    public synchronized JSONObject getOpenIds() {
        if (openIds == null) {
            saveAllViceUserInfos();
        }
        if (openIds == null) {
            openIds = new JSONObject();
        }
        return openIds;
    }

    /**
     * Clearing the store before dropping the caches means the next getUserInfo re-reads the stores
     * and finds nothing for that kind.
     */
    public synchronized void logout(int loginType) {
        clearUserInfoByType(loginType);
        userInfo = null;
        openIds = null;
    }

    public synchronized void saveUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo, true);
    }

    /**
     * Null input is ignored. Both paths write the type store. A valid user becomes current but
     * leaves openIds alone. An invalid one only has its open id recorded and the current user
     * stays as it was.
     */
    public synchronized void saveUserInfo(UserInfo userInfo, boolean isValid) {
        if (userInfo == null) {
            return;
        }
        saveUserInfoByLoginType(userInfo);

        if (isValid) {
            this.userInfo = userInfo;
        } else {
            saveViceUserInfo(userInfo);
        }
    }

    /**
     * The name the login flows use for saveUserInfo(UserInfo, boolean).
     */
    public void updateUserInfo(UserInfo userInfo, boolean isValid) {
        saveUserInfo(userInfo, isValid);
    }

    /**
     * The guest-info fetcher's name for storing the current user again.
     */
    public void setUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    /**
     * Same value as getUin, including its lazy resolution.
     */
    public String getCurrentUin() {
        return getUin();
    }

    /**
     * Drops the cache and resolves again immediately from the login type and stores, falling back
     * to the empty QQUserInfo.
     */
    public synchronized void resetUserInfo() {
        userInfo = null;
        getUserInfo();
    }
}
