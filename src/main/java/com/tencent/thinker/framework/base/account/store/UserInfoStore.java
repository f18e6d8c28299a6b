/*
 * Persists one logged-in user per login platform, each in its own MMKV-backed preference file
 * named by getSpName(). The base class stores the user as a string under user_info with its uin
 * under user_id, parses that string back as JSON into the class from getUserInfoClass(), and keeps
 * a refresh-token timestamp beside it. Each nested subclass is a lazily built singleton that adds
 * an in-memory cached user guarded by its own lock: reads fill the cache from storage, saves
 * replace it before writing through, and both clear methods drop it. The WeChat and QQ V2 stores
 * also keep a do-what integer, the WeChat store a last-sync time, and the HuaWei store exposes a
 * last-sync read.
 */
package com.tencent.thinker.framework.base.account.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.SinaUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;

public abstract class UserInfoStore<T extends UserInfo> {
    /**
     * Opened in the constructor from the subclass's file name; subclasses read and write their
     * extra keys straight through it.
     */
    protected SharedPreferences prefs;

    UserInfoStore() {
        // Calls the abstract getSpName() before subclass field initializers run, so an
        // implementation must return a fixed name and must not depend on subclass fields.
        prefs = MmkvPreferenceManager.getInstance().getSharedPreferences2(getSpName(), Context.MODE_PRIVATE);
    }

    public void clearUser() {
        SharedPreferences.Editor editor = prefs.edit();
        // Removes only the uin and the user JSON; the refresh-token time and subclass keys
        // survive, which clearAll() does not leave.
        editor.remove(KEY_USER_ID);
        editor.remove(KEY_USER_INFO);
        editor.apply();
    }

    abstract String getSpName();

    public UserInfo getUserInfo() {
        final String json = prefs.getString(KEY_USER_INFO, "");
        // A missing or empty value yields null rather than an empty user object.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // Parses into the subclass's type, for example WXUserInfo for the "sp_wx" file.
            return JSON.parseObject(json, getUserInfoClass());
        }
    }

    abstract Class<T> getUserInfoClass();

    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // The save time is set before serializing, so the stored string includes it.
        userInfo.setSaveTime(System.currentTimeMillis());
        // The uin and the JSON are written by two separate apply() calls, uin first.
        saveUserId(userInfo.getUin());
        // The stored text is whatever UserInfo.toString() returns, and getUserInfo later parses it
        // as JSON.
        saveUserInfoJson(userInfo.toString());
    }

    public void clearAll() {
        SharedPreferences.Editor editor = prefs.edit();
        // Wipes every key in this platform's file, including the refresh-token time and do-what or
        // sync values.
        editor.clear();
        editor.apply();
    }

    public void saveUserInfoJson(String userInfoJson) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_INFO, userInfoJson);
        editor.apply();
    }

    public long getRefreshTokenTimeStamp() {
        // -1 when no refresh time has been recorded.
        return prefs.getLong(REFRESH_TOKEN_TIME_STAMP, -1);
    }

    public void setRefreshTokenTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(REFRESH_TOKEN_TIME_STAMP, timeStamp);
        editor.apply();
    }

    /**
     * Package-private; saveUserInfo calls it just before storing the user JSON.
     */
    void saveUserId(String uid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_ID, uid);
        editor.apply();
    }

    public static class HuaWeiUserInfoStore extends UserInfoStore<HuaWeiUserInfo> {
        /**
         * Volatile so that the double-checked lazy creation in getInstance hands other threads a
         * fully built store.
         */
        private static volatile HuaWeiUserInfoStore instance;
        /**
         * Guards cachedUser only; getInstance locks on the class object instead.
         */
        private Object lock = new Object();

        public static HuaWeiUserInfoStore getInstance() {
            if (instance == null) {
                synchronized (HuaWeiUserInfoStore.class) {
                    if (instance == null) {
                        instance = new HuaWeiUserInfoStore();
                    }
                }
            }
            return instance;
        }

        /**
         * Last user read or saved; null means the next getUserInfo reloads from storage.
         */
        private UserInfo cachedUser;

        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                // Once filled, later reads skip the JSON parse; a null from storage is not
                // remembered, so an empty store is read again on each call.
                if (cachedUser != null) {
                    return cachedUser;
                }
                cachedUser = super.getUserInfo();
                return cachedUser;
            }
        }

        @Override
        String getSpName() {
            return "sp_huawei";
        }

        @Override
        Class<HuaWeiUserInfo> getUserInfoClass() {
            return HuaWeiUserInfo.class;
        }

        @Override
        public void clearUser() {
            synchronized (lock) {
                // Storage is cleared and the cache dropped under one lock, so a getUserInfo on
                // another thread runs wholly before or after both steps.
                super.clearUser();
                cachedUser = null;
            }
        }

        @Override
        public void clearAll() {
            synchronized (lock) {
                super.clearAll();
                cachedUser = null;
            }
        }

        @Override
        public void saveUserInfo(UserInfo userInfo) {
            synchronized (lock) {
                // The cache is set under the lock but storage is written after the lock is
                // released; with null the cache is emptied while the base method writes nothing,
                // so the next read reloads the stored user.
                cachedUser = userInfo;
            }
            super.saveUserInfo(userInfo);
        }

        public void setLastSyncServer(long lastSyncCollect) {

        }

        public long getLastSyncServer() {
            // 0 when no sync time is stored in "sp_huawei".
            return prefs.getLong(HUAWEI_LAST_SYNC_SERVER, 0);
        }
    }


    /**
     * Phone-login user kept in "sp_phone", with the same cached singleton pattern as the HuaWei
     * store.
     */
    public static class PhoneUserInfoStore extends UserInfoStore<PhoneUserInfo> {
        private static volatile PhoneUserInfoStore instance;
        private Object lock = new Object();

        public static PhoneUserInfoStore getInstance() {
            if (instance == null) {
                synchronized (PhoneUserInfoStore.class) {
                    if (instance == null) {
                        instance = new PhoneUserInfoStore();
                    }
                }
            }
            return instance;
        }

        private UserInfo cachedUser;

        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedUser != null) {
                    return cachedUser;
                }
                cachedUser = super.getUserInfo();
                return cachedUser;
            }
        }

        @Override
        String getSpName() {
            return "sp_phone";
        }

        @Override
        Class<PhoneUserInfo> getUserInfoClass() {
            return PhoneUserInfo.class;
        }

        @Override
        public void clearUser() {
            synchronized (lock) {
                super.clearUser();
                cachedUser = null;
            }
        }

        @Override
        public void clearAll() {
            synchronized (lock) {
                super.clearAll();
                cachedUser = null;
            }
        }

        @Override
        public void saveUserInfo(UserInfo userInfo) {
            synchronized (lock) {
                cachedUser = userInfo;
            }
            super.saveUserInfo(userInfo);
        }
    }

    /**
     * Weibo user kept in "sp_sina", with the same cached singleton pattern.
     */
    public static class SinaUserInfoStore extends UserInfoStore<SinaUserInfo> {
        private static volatile SinaUserInfoStore instance;
        private Object lock = new Object();

        public static SinaUserInfoStore getInstance() {
            if (instance == null) {
                synchronized (SinaUserInfoStore.class) {
                    if (instance == null) {
                        instance = new SinaUserInfoStore();
                    }
                }
            }
            return instance;
        }

        private UserInfo cachedUser;

        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedUser != null) {
                    return cachedUser;
                }
                cachedUser = super.getUserInfo();
                return cachedUser;
            }
        }

        @Override
        String getSpName() {
            return "sp_sina";
        }

        @Override
        Class<SinaUserInfo> getUserInfoClass() {
            return SinaUserInfo.class;
        }

        @Override
        public void clearUser() {
            synchronized (lock) {
                super.clearUser();
                cachedUser = null;
            }
        }

        @Override
        public void clearAll() {
            synchronized (lock) {
                super.clearAll();
                cachedUser = null;
            }
        }

        @Override
        public void saveUserInfo(UserInfo userInfo) {
            synchronized (lock) {
                cachedUser = userInfo;
            }
            super.saveUserInfo(userInfo);
        }
    }

    /**
     * WeChat user kept in "sp_wx"; besides the cached user it holds a do-what integer and a
     * last-sync time.
     */
    public static class WxUserInfoStore extends UserInfoStore<WXUserInfo> {
        private static volatile WxUserInfoStore instance;
        private Object lock = new Object();

        public static  WxUserInfoStore getInstance() {
            if (instance == null) {
                synchronized (WxUserInfoStore.class) {
                    if (instance == null) {
                        instance = new WxUserInfoStore();
                    }
                }
            }
            return instance;
        }

        public int getDoWhat() {
            // 0 when never set; clearAll removes it but clearUser does not.
            return prefs.getInt(KEY_WEIXIN_DO_WHAT, 0);
        }

        private UserInfo cachedUser;

        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedUser != null) {
                    return cachedUser;
                }
                cachedUser = super.getUserInfo();
                return cachedUser;
            }
        }

        @Override
        String getSpName() {
            return "sp_wx";
        }

        @Override
        Class<WXUserInfo> getUserInfoClass() {
            return WXUserInfo.class;
        }

        @Override
        public void clearUser() {
            synchronized (lock) {
                super.clearUser();
                cachedUser = null;
            }
        }

        @Override
        public void clearAll() {
            synchronized (lock) {
                super.clearAll();
                cachedUser = null;
            }
        }

        public void setDoWhat(int doWhat) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KEY_WEIXIN_DO_WHAT, doWhat);
            editor.apply();
        }

        @Override
        public void saveUserInfo(UserInfo userInfo) {
            synchronized (lock) {
                cachedUser = userInfo;
            }
            super.saveUserInfo(userInfo);
        }

        public long getLastAsync() {
            // Wall-clock milliseconds from updateLastAsync, 0 when it has never run.
            return prefs.getLong(KEY_WEIXIN_LAST_ASYNC_TIME, 0);
        }

        public void updateLastAsync() {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(KEY_WEIXIN_LAST_ASYNC_TIME, System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * QQ user kept in "sp_qq"; unlike the other stores its getter falls back to an empty user.
     */
    public static class QqUserInfoStore extends UserInfoStore<QQUserInfo> {
        private static volatile QqUserInfoStore instance;
        private Object lock = new Object();

        public static QqUserInfoStore getInstance() {
            if (instance == null) {
                synchronized (QqUserInfoStore.class) {
                    if (instance == null) {
                        instance = new QqUserInfoStore();
                    }
                }
            }
            return instance;
        }

        private UserInfo cachedUser;

        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedUser != null) {
                    return cachedUser;
                }
                cachedUser = super.getUserInfo();
                // With no stored user an empty QQUserInfoV2 is built and cached, so this getter
                // never returns null and keeps handing back that same object until a clear or save
                // replaces it.
                if (cachedUser == null) {
                    cachedUser = new QQUserInfoV2();
                }
                return cachedUser;
            }
        }

        @Override
        String getSpName() {
            return "sp_qq";
        }

        @Override
        Class<QQUserInfo> getUserInfoClass() {
            return QQUserInfo.class;
        }

        @Override
        public void clearUser() {
            synchronized (lock) {
                super.clearUser();
                cachedUser = null;
            }
        }

        @Override
        public void clearAll() {
            synchronized (lock) {
                super.clearAll();
                cachedUser = null;
            }
        }

        @Override
        public void saveUserInfo(UserInfo userInfo) {
            synchronized (lock) {
                cachedUser = userInfo;
            }
            super.saveUserInfo(userInfo);
        }
    }

    /**
     * Kept in its own "sp_qq_v2" file, so its user and do-what value are separate from the "sp_qq"
     * store and clearing one leaves the other.
     */
    public static class QqV2UserInfoStore extends UserInfoStore<QQUserInfoV2> {
        private static volatile QqV2UserInfoStore instance;
        private Object lock = new Object();

        public static QqV2UserInfoStore getInstance() {
            if (instance == null) {
                synchronized (QqV2UserInfoStore.class) {
                    if (instance == null) {
                        instance = new QqV2UserInfoStore();
                    }
                }
            }
            return instance;
        }

        public int getDoWhat() {
            // 0 when never set; clearAll removes it but clearUser does not.
            return prefs.getInt(KEY_QQ_DO_WHAT, 0);
        }

        private UserInfo cachedUser;

        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedUser != null) {
                    return cachedUser;
                }
                cachedUser = super.getUserInfo();
                return cachedUser;
            }
        }

        @Override
        String getSpName() {
            return "sp_qq_v2";
        }

        @Override
        Class<QQUserInfoV2> getUserInfoClass() {
            return QQUserInfoV2.class;
        }

        @Override
        public void clearUser() {
            synchronized (lock) {
                super.clearUser();
                cachedUser = null;
            }
        }

        @Override
        public void clearAll() {
            synchronized (lock) {
                super.clearAll();
                cachedUser = null;
            }
        }

        public void setDoWhat(int doWhat) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KEY_QQ_DO_WHAT, doWhat);
            editor.apply();
        }

        @Override
        public void saveUserInfo(UserInfo userInfo) {
            synchronized (lock) {
                cachedUser = userInfo;
            }
            super.saveUserInfo(userInfo);
        }
    }

    /**
     * Key names shared by every platform file; each file holds its own user_id and user_info
     * values.
     */
    private final static String KEY_USER_ID = "user_id";
    private final static String KEY_USER_INFO = "user_info";
    private static final String KEY_QQ_DO_WHAT = "qq_do_what";
    private static final String KEY_WEIXIN_DO_WHAT = "weixin_do_what";
    private static final String KEY_WEIXIN_LAST_ASYNC_TIME = "werxin_last_async";
    /**
     * Package-private so code in this package can name the same keys.
     */
    static final String REFRESH_TOKEN_TIME_STAMP = "refresh_token_time_stamp";
    static final String HUAWEI_LAST_SYNC_SERVER = "huawei_last_sync_server";
}
