/*
 * Persists each login provider's user profile, as a JSON string plus its uin, in a key-value file
 * of its own opened through MmkvPreferences. The abstract base does the reading, writing and
 * clearing. Each nested subclass supplies the file name and the model class that fastjson parses
 * into. Every subclass is a lazily created singleton that also keeps the last saved or loaded
 * profile in memory, so getUserInfo reads storage only while nothing non-null is cached.
 * saveUserInfo replaces that cache before writing, so the next read returns the very object that
 * was saved.
 */
package com.tencent.thinker.framework.base.account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.persistent.MmkvPreferences;
import com.tencent.thinker.framework.base.account.model.HuaWeiUserInfo;
import com.tencent.thinker.framework.base.account.model.PhoneUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfo;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.SinaUserInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;

/**
 * T is one provider's model class, used for parsing; getUserInfo still returns the base UserInfo
 * type.
 */
public abstract class AccountStore<T extends UserInfo> {

    /**
     * Assigned once in the constructor. Subclasses also use it for their own keys alongside
     * user_id and user_info.
     */
    protected SharedPreferences prefs;

    AccountStore() {
        // getPrefsName runs here, before subclass field initialisers, so overrides must return a
        // constant and touch no instance fields.
        prefs = MmkvPreferences.getInstance().getSharedPreferences2(getPrefsName(), Context.MODE_PRIVATE);
    }

    /**
     * 会自动更新存储时间
     */
    public void saveUserInfo(UserInfo info) {
        // Null input writes nothing and leaves any stored profile in place.
        if (info == null) {
            return;
        }
        // Mutates the caller's object: its save time is set before serialising, so the stored JSON
        // carries that time.
        info.setSaveTime(System.currentTimeMillis());
        // Two separate applies, the id first and then the JSON. The JSON is whatever toString
        // returns, and getUserInfo parses it back as getUserInfoClass, so toString must emit JSON
        // of that shape.
        saveUserId(info.getUin());
        saveUserInfoJson(info.toString());
    }

    /**
     * Removes only the id and the profile; the refresh timestamp and subclass keys such as the
     * do-what values stay. A subclass's in-memory cache is a separate reference and is not touched
     * here.
     */
    public void clearUser() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("user_id");
        editor.remove("user_info");
        editor.apply();
    }

    public void saveUserInfoJson(String json) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_info", json);
        editor.apply();
    }

    public UserInfo getUserInfo() {
        // A missing key reads as the empty default and so leads to the null return below.
        String json = prefs.getString("user_info", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            // fastjson builds a new instance of getUserInfoClass on each call; malformed JSON
            // throws from parseObject.
            return JSON.parseObject(json, getUserInfoClass());
        }
    }

    void saveUserId(String uin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_id", uin);
        editor.apply();
    }

    abstract Class<T> getUserInfoClass();

    /**
     * Names the backing file. It must differ per subclass, since each file holds its own user_id
     * and user_info.
     */
    abstract String getPrefsName();

    /**
     * Wipes every key in this store's file, including the refresh timestamp and the do-what and
     * sync values.
     */
    public void clearAllPrefs() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Return -1 if no such value.
     */
    public long getRefreshTokenTimeStamp() {
        return prefs.getLong("refresh_token_time_stamp", -1);
    }

    /**
     * Stores the caller's value as given; nothing here stamps the current time.
     */
    public void setRefreshTokenTimeStamp(long timeStamp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("refresh_token_time_stamp", timeStamp);
        editor.apply();
    }

    /**
     * Store in file sp_wx, with extra keys for a do-what code and the last bind or sync time.
     */
    public static class WXAccountStore extends AccountStore<WXUserInfo> {

        /**
         * volatile lets threads that skip the synchronized block see a fully constructed instance.
         */
        private static volatile WXAccountStore instance;

        /**
         * Guards cachedInfo; it is separate from the class-level lock used only while creating the
         * instance.
         */
        private Object lock = new Object();

        /**
         * Last saved or loaded profile; null means the next getUserInfo reads storage.
         */
        private UserInfo cachedInfo;

        public static WXAccountStore getInstance() {
            if (instance == null) {
                synchronized (WXAccountStore.class) {
                    if (instance == null) {
                        instance = new WXAccountStore();
                    }
                }
            }
            return instance;
        }

        @Override
        public void saveUserInfo(UserInfo info) {
            synchronized (lock) {
                // Set even when info is null. In that case super returns without writing, and the
                // null cache makes the next getUserInfo reload whatever is stored.
                cachedInfo = info;
            }
            super.saveUserInfo(info);
        }

        /**
         * 如果已经加载了之前的，就不需要重新load
         */
        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedInfo != null) {
                    return cachedInfo;
                }
                // A null result, when nothing is stored, is kept as null, so each later call reads
                // storage again until a profile appears.
                cachedInfo = super.getUserInfo();
            }
            return cachedInfo;
        }

        @Override
        Class<WXUserInfo> getUserInfoClass() {
            return WXUserInfo.class;
        }

        /**
         * 操作类型
         */
        public void setDoWhat(int doWhat) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("weixin_do_what", doWhat);
            editor.apply();
        }

        public int getDoWhat() {
            // 0 when no code has been set.
            return prefs.getInt("weixin_do_what", 0);
        }

        /**
         * 上次微信绑定、同步成功的时间
         */
        public long getLastAsync() {
            // 0 means no successful bind or sync has been recorded.
            return prefs.getLong("werxin_last_async", 0);
        }

        /**
         * 设置成功的时间为当前时间
         */
        public void setLastAsyncNow() {
            SharedPreferences.Editor editor = prefs.edit();
            // Records wall-clock milliseconds at the time of the call.
            editor.putLong("werxin_last_async", System.currentTimeMillis());
            editor.apply();
        }

        @Override
        String getPrefsName() {
            return "sp_wx";
        }

    }

    /**
     * Store in file sp_qq; stored JSON is parsed as QQUserInfo.
     */
    public static class QQAccountStore extends AccountStore<QQUserInfo> {

        private static volatile QQAccountStore instance;

        private Object lock = new Object();

        private UserInfo cachedInfo;

        public static QQAccountStore getInstance() {
            if (instance == null) {
                synchronized (QQAccountStore.class) {
                    if (instance == null) {
                        instance = new QQAccountStore();
                    }
                }
            }
            return instance;
        }

        @Override
        public void saveUserInfo(UserInfo info) {
            synchronized (lock) {
                cachedInfo = info;
            }
            super.saveUserInfo(info);
        }

        /**
         * 如果已经加载了之前的，就不需要重新load；
         * 没有存储时返回一个空的QQUserInfoV2
         */
        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedInfo != null) {
                    return cachedInfo;
                }
                cachedInfo = super.getUserInfo();
                // When nothing is stored, an empty QQUserInfoV2 is cached instead of null. This
                // method therefore never returns null, and later calls keep returning that same
                // placeholder until saveUserInfo replaces it.
                if (cachedInfo == null) {
                    cachedInfo = new QQUserInfoV2();
                }
            }
            return cachedInfo;
        }

        @Override
        Class<QQUserInfo> getUserInfoClass() {
            return QQUserInfo.class;
        }

        @Override
        String getPrefsName() {
            return "sp_qq";
        }

    }

    /**
     * Store in file sp_qq_v2, with its own do-what key kept apart from the WX one.
     */
    public static class QQV2AccountStore extends AccountStore<QQUserInfoV2> {

        private static volatile QQV2AccountStore instance;

        private Object lock = new Object();

        private UserInfo cachedInfo;

        public static QQV2AccountStore getInstance() {
            if (instance == null) {
                synchronized (QQV2AccountStore.class) {
                    if (instance == null) {
                        instance = new QQV2AccountStore();
                    }
                }
            }
            return instance;
        }

        @Override
        public void saveUserInfo(UserInfo info) {
            synchronized (lock) {
                cachedInfo = info;
            }
            super.saveUserInfo(info);
        }

        /**
         * 如果已经加载了之前的，就不需要重新load
         */
        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedInfo != null) {
                    return cachedInfo;
                }
                // Returns null when nothing is stored; unlike QQAccountStore, no placeholder is
                // created.
                cachedInfo = super.getUserInfo();
            }
            return cachedInfo;
        }

        /**
         * 操作类型
         */
        public void setDoWhat(int doWhat) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("qq_do_what", doWhat);
            editor.apply();
        }

        public int getDoWhat() {
            // 0 when no code has been set.
            return prefs.getInt("qq_do_what", 0);
        }

        @Override
        Class<QQUserInfoV2> getUserInfoClass() {
            return QQUserInfoV2.class;
        }

        @Override
        String getPrefsName() {
            return "sp_qq_v2";
        }
    }

    /**
     * Store in file sp_sina; it uses the same singleton and cache pattern as WXAccountStore, with
     * no extra keys.
     */
    public static class SinaAccountStore extends AccountStore<SinaUserInfo> {

        private static volatile SinaAccountStore instance;

        private Object lock = new Object();

        private UserInfo cachedInfo;

        public static SinaAccountStore getInstance() {
            if (instance == null) {
                synchronized (SinaAccountStore.class) {
                    if (instance == null) {
                        instance = new SinaAccountStore();
                    }
                }
            }
            return instance;
        }

        @Override
        public void saveUserInfo(UserInfo info) {
            synchronized (lock) {
                cachedInfo = info;
            }
            super.saveUserInfo(info);
        }

        /**
         * 如果已经加载了之前的，就不需要重新load
         */
        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedInfo != null) {
                    return cachedInfo;
                }
                cachedInfo = super.getUserInfo();
            }
            return cachedInfo;
        }

        @Override
        Class<SinaUserInfo> getUserInfoClass() {
            return SinaUserInfo.class;
        }

        @Override
        String getPrefsName() {
            return "sp_sina";
        }
    }

    /**
     * Store in file sp_phone; it follows the WXAccountStore singleton and cache pattern.
     */
    public static class PhoneAccountStore extends AccountStore<PhoneUserInfo> {

        private static volatile PhoneAccountStore instance;

        private Object lock = new Object();

        private UserInfo cachedInfo;

        public static PhoneAccountStore getInstance() {
            if (instance == null) {
                synchronized (PhoneAccountStore.class) {
                    if (instance == null) {
                        instance = new PhoneAccountStore();
                    }
                }
            }
            return instance;
        }

        @Override
        public void saveUserInfo(UserInfo info) {
            synchronized (lock) {
                cachedInfo = info;
            }
            super.saveUserInfo(info);
        }

        /**
         * 如果已经加载了之前的，就不需要重新load
         */
        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedInfo != null) {
                    return cachedInfo;
                }
                cachedInfo = super.getUserInfo();
            }
            return cachedInfo;
        }

        @Override
        Class<PhoneUserInfo> getUserInfoClass() {
            return PhoneUserInfo.class;
        }

        @Override
        String getPrefsName() {
            return "sp_phone";
        }
    }

    /**
     * Store in file sp_huawei; it follows the same pattern and adds a sync-time key.
     */
    public static class HuaWeiAccountStore extends AccountStore<HuaWeiUserInfo> {

        private static volatile HuaWeiAccountStore instance;

        private Object lock = new Object();

        private UserInfo cachedInfo;

        public static HuaWeiAccountStore getInstance() {
            if (instance == null) {
                synchronized (HuaWeiAccountStore.class) {
                    if (instance == null) {
                        instance = new HuaWeiAccountStore();
                    }
                }
            }
            return instance;
        }

        @Override
        public void saveUserInfo(UserInfo info) {
            synchronized (lock) {
                cachedInfo = info;
            }
            super.saveUserInfo(info);
        }

        /**
         * 如果已经加载了之前的，就不需要重新load
         */
        @Override
        public UserInfo getUserInfo() {
            synchronized (lock) {
                if (cachedInfo != null) {
                    return cachedInfo;
                }
                cachedInfo = super.getUserInfo();
            }
            return cachedInfo;
        }

        @Override
        Class<HuaWeiUserInfo> getUserInfoClass() {
            return HuaWeiUserInfo.class;
        }

        public long getLastSyncServer() {
            // 0 when nothing is stored under this key. The key lives in the sp_huawei file and is
            // separate from AccountPrefs' last_sync_server.
            return prefs.getLong("huawei_last_sync_server", 0);
        }

        public void setLastSyncServer(long t) {
        }

        @Override
        String getPrefsName() {
            return "sp_huawei";
        }
    }

}
