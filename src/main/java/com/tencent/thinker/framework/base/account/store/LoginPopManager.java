/*
 * Keeps login-prompt and account-state settings as static getters and setters over two preference
 * stores. Account state lives in the MMKV-backed "sp_main_acc" store: the main account, last login
 * platform, expiry, manual logout, phone-login switch and last server sync. Every setter for that
 * store writes through one shared static editor, is synchronized on the class, and applies right
 * after its put. The prompt scheduling records, interest choices, login source and saved phone
 * number live in the platform "sp_account_history" store, where each setter opens its own editor,
 * applies it, and for most keys first logs the value through LogUploader. Reads go straight to
 * either store with fixed defaults and take no lock. The later methods are one-line aliases that
 * forward to these accessors, so several names read or write the same key.
 */
package com.tencent.thinker.framework.base.account.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.Base64Util;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

/**
 * 用户登录相关配置
 * 用户登录弹窗相关的配置记录
 */
public class LoginPopManager {

    /**
     * Account-state store, opened once when the class loads and reopened only by reset(); every
     * main-store getter reads through this reference.
     */
    private static SharedPreferences prefs = MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_main_acc", Context.MODE_PRIVATE);
    /**
     * A single editor shared by all main-store setters, so each of those setters holds the class
     * lock from its put through apply(), keeping one thread's put from being applied inside
     * another thread's half-done edit.
     */
    private static SharedPreferences.Editor sharedEditor = prefs.edit();

    public static  int getLoginShowPhone() {
        // Returns 1 until setLoginShowPhone (or its alias setOpenPhoneLogin) has stored another
        // value.
        return prefs.getInt(LOGIN_SHOW_PHONE, 1);
    }

    public static  long getLastSyncServer() {
        // Wall-clock milliseconds stored by updateLastSyncServer, or 0 when it has never run.
        return prefs.getLong(LOGIN_LAST_SYNC_SERVER, 0L);
    }

    /**
     * Looks the platform SharedPreferences file up on each call instead of holding it; it is a
     * different store from prefs, so keys written here are not visible through prefs and the other
     * way round.
     */
    private static SharedPreferences getHistoryPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("sp_account_history", Context.MODE_PRIVATE);
    }

    @Deprecated
    public static  String getUin() {
        // Reads the uin from UserInfoManager, not from either preference store.
        return UserInfoManager.getInstance().getUin();
    }

    public static  void setLoginPopPageBase(String pageBase) {
        LogUploader.logInfo("PopLoginDialogManager", "setLoginPopPageBase " + pageBase);
        // History setters take no lock because each builds its own local editor and applies it at
        // once.
        final SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_LOGIN_POP_PAGE_BASE, pageBase);
        editor.apply();
    }

    public static  void setInterestSelect(String interestSelect) {
        LogUploader.logInfo("UserInterest", "setInterestSelect " + interestSelect);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_INTEREST_SELECT, interestSelect);
        editor.apply();
    }

    public static synchronized void updateLastSyncServer() {
        // Stores the current wall-clock time; getLastSyncServer and getLastUploadTime read it
        // back.
        sharedEditor.putLong(LOGIN_LAST_SYNC_SERVER, System.currentTimeMillis());
        sharedEditor.apply();
    }

    public static  String getLoginShareData() {
        return getHistoryPrefs().getString(USER_LOGIN_SHARE_DATA, "");
    }

    public static synchronized void setLoginShowPhone(int i) {
        sharedEditor.putInt(LOGIN_SHOW_PHONE, i);
        sharedEditor.apply();
    }

    public static  void setLoginPopPageRecord(String pageRecord) {
        LogUploader.logInfo("PopLoginDialogManager", "setLoginPopPageRecord " + pageRecord);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_LOGIN_POP_PAGE_RECORD, pageRecord);
        editor.apply();
    }

    public static  void setPinkFreqOrig(String orig) {
        LogUploader.logInfo("ChannelLoginGuideHelper", "setPinkFreqRecord " + orig);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_PINK_FREQ_ORIG, orig);
        editor.apply();
    }

    public static  String getPinkFreqRecord() {
        return getHistoryPrefs().getString(USER_PINK_FREQ_RECORD, "");
    }

    public static  void setLoginPopRestDay(long restDay) {
        LogUploader.logInfo("PopLoginDialogManager", "setLoginPopRestDay " + restDay);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong(USER_LOGIN_REST_DNY, restDay);
        editor.apply();
    }

    public static synchronized void setMainAccount(String main) {
        // Matches "WX" in any case, so "wx" also counts; choosing WeChat as the main account
        // clears the WeChat logged-out flag in the same apply() as the account name.
        if ("WX".equalsIgnoreCase(main)) {
            sharedEditor.putBoolean(KEY_WEIXIN_IS_LOGOUT, false);
        }
        sharedEditor.putString(MAIN_ACCOUNT, main);
        sharedEditor.apply();
    }

    /**
     * The login type ("QQ", "WX", "PHONE", ...) is the main account that setMainAccount keeps.
     */
    public static  String getLoginType() {
        return getMainAccount();
    }

    public static  void setLoginType(String loginType) {
        setMainAccount(loginType);
    }

    public static synchronized void setAccountExpire(boolean expire) {
        sharedEditor.putBoolean("sp_is_account_expire", expire);
        sharedEditor.apply();
    }

    public static  boolean isAccountExpire() {
        // False when the flag was never written.
        return prefs.getBoolean("sp_is_account_expire", false);
    }


    public static  int getLastLoginType() {
        // -1 means no login platform has been recorded yet.
        return prefs.getInt(LAST_LOGIN_PLATFORM, -1);
    }

    public static  long getPullDownTimes() {
        // Starts at 1, not 0, when nothing is stored.
        return getHistoryPrefs().getLong(USER_PULL_DOWN_TIMES, 1);
    }

    public static  String getLoginFreqOrig() {
        return getHistoryPrefs().getString(USER_LOGIN_FREQ_ORIG, "");
    }

    public static  String getMainAccount() {
        return prefs.getString(MAIN_ACCOUNT, "");
    }

    public static synchronized void setLastLoginType(int loginType) {
        sharedEditor.putInt(LAST_LOGIN_PLATFORM, loginType);
        sharedEditor.apply();
    }

    public static  void setLoginFreqStartTime(long startTime) {
        LogUploader.logInfo("PopLoginDialogManager", "setLoginFreqStartTime " + startTime);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong(USER_LOGIN_FREQ_RECORD_TIME, startTime);
        editor.apply();
    }

    public static  void setLoginFreqOrig(String orig) {
        LogUploader.logInfo("PopLoginDialogManager", "setLoginFreqOrig " + orig);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_LOGIN_FREQ_ORIG, orig);
        editor.apply();
    }

    public static  long getLoginPinkLastOverTime() {
        return getHistoryPrefs().getLong(USER_LOGIN_PINK_LAST_OVER_TIME, 0L);
    }

    public static  String getLoginFrom() {
        // Returns the string "0", not an empty string, when no login source was saved.
        return getHistoryPrefs().getString(USER_LOGIN_FROM, "0");
    }

    public static synchronized void setManualLogout(boolean isLogout) {
        sharedEditor.putBoolean("manu_logout", isLogout);
        sharedEditor.apply();
    }

    public static  boolean isManualLogout() {
        // Defaults to true, so a store that never saw setManualLogout reads as manually logged
        // out.
        return prefs.getBoolean("manu_logout", true);
    }

    public static  void setPinkRestDay(long restDay) {
        LogUploader.logInfo("ChannelLoginGuideHelper", "setLoginPopRestDay " + restDay);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong(USER_PINK_REST_DNY, restDay);
        editor.apply();
    }

    public static  String getLoginPhoneLastNumber() {
        byte[] lastNumber;
        try {
            // The number is kept Base64-encoded; a missing value decodes from "" and, when that
            // gives a null or empty array, the method falls through to return "".
            lastNumber = Base64Util.decodeBase64(getHistoryPrefs().getString(USER_LOGIN_PHONE_LAST_NUMBER, ""));
            if (lastNumber != null && lastNumber.length > 0) {
                return new String(lastNumber);
            }
        } catch (Exception e) {
            // Any decoding failure is only printed, and the caller gets "" as if no number were
            // saved.
            e.printStackTrace();
        }
        return "";
    }

    public static  void setLoginSimpleNewsDetail(String newsList) {
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_LOGIN_SIMPLE_NEWS_DETAIL, newsList);
        editor.apply();
    }

    public static  void setPullDownTimes(long pullDownTimes) {
        LogUploader.logInfo("UserInterest", "setUserPullDownTimes " + pullDownTimes);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong(USER_PULL_DOWN_TIMES, pullDownTimes);
        editor.apply();
    }

    public static  void setPopTitle(String title) {
        LogUploader.logInfo("UserInterest", "setPopTitle " + title);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_LOGIN_POP_TITLE, title);
        editor.apply();
    }

    public static  void setLoginFreqRecord(String freqRecord) {
        LogUploader.logInfo("PopLoginDialogManager", "setLoginFreqRecord " + freqRecord);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_LOGIN_FREQ_RECORD, freqRecord);
        editor.apply();
    }

    public static  void setLoginPhoneLastNumber(String phoneLastNumber) {
        byte[] lastNumber;
        try {
            // A null number throws here and is caught, so nothing is written and the old value
            // stays.
            lastNumber = phoneLastNumber.getBytes("UTF-8");
            final String encodeToString = Base64Util.encodeBase64(lastNumber);
            // When the encoding comes back empty nothing is written, leaving any earlier saved
            // number in place.
            if (!TextUtils.isEmpty(encodeToString)) {
                final SharedPreferences.Editor editor = getHistoryPrefs().edit();
                editor.putString(USER_LOGIN_PHONE_LAST_NUMBER, encodeToString);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static  void setLoginFrom(String loginFrom) {
        LogUploader.logInfo("PopLoginDialogManager", "setLoginFrom " + loginFrom);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_LOGIN_FROM, loginFrom);
        editor.apply();
    }

    public static  void setLoginPinkLastOverTime(long loginPinkLastOverTime) {
        LogUploader.logInfo("ChannelLoginGuideHelper", "setLoginPinkLastOverTime " + loginPinkLastOverTime);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong(USER_LOGIN_PINK_LAST_OVER_TIME, loginPinkLastOverTime);
        editor.apply();
    }

    public static  void setLoginShareData(String loginShareData) {
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_LOGIN_SHARE_DATA, loginShareData);
        editor.apply();
    }

    public static  String getPinkFreqOrig() {
        return getHistoryPrefs().getString(USER_PINK_FREQ_ORIG, "");
    }

    public static  long getPinkRestDay() {
        return getHistoryPrefs().getLong(USER_PINK_REST_DNY, 0L);
    }

    public static  void setPinkFreqRecord(String loginPinkFreqRecord) {
        LogUploader.logInfo("ChannelLoginGuideHelper", "setPinkFreqRecord " + loginPinkFreqRecord);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString(USER_PINK_FREQ_RECORD, loginPinkFreqRecord);
        editor.apply();
    }

    public static  String getLoginSimpleNewsDetail() {
        return getHistoryPrefs().getString(USER_LOGIN_SIMPLE_NEWS_DETAIL, "");
    }

    public static  String getInterestSelect() {
        return getHistoryPrefs().getString(USER_INTEREST_SELECT, "");
    }


    /*
     * The names under which the login screens, the channel login guide and the interest guide
     * read and write the records above.
     */

    public static  String getAccountId() {
        // getAccountId, getLoginUin and the deprecated getUin all return the uin held by
        // UserInfoManager.
        return getUin();
    }

    public static  String getLoginUin() {
        return getUin();
    }

    /**
     * The channel login guide's shown-state list ("popTime:poped,...").
     */
    public static  String getFreqConfig() {
        // Reads user_pink_freq_record, the key setFreqItems writes, not the key setFreqConfig
        // writes.
        return getPinkFreqRecord();
    }

    public static  void setFreqItems(String items) {
        setPinkFreqRecord(items);
    }

    /**
     * The channel login guide's schedule as the remote config last gave it.
     */
    public static  String getCurrentConfig() {
        // Reads user_pink_freq_orig, the key setFreqConfig writes through setPinkFreqOrig.
        return getPinkFreqOrig();
    }

    public static  void setFreqConfig(String config) {
        setPinkFreqOrig(config);
    }

    /**
     * When the guide's last scheduled pop was shown (0 once the schedule is reset).
     */
    public static  void setPopTimestamp(long timestamp) {
        // Writes the key that getLoginGuideExpireMs and getLoginPinkLastOverTime read back,
        // default 0.
        setLoginPinkLastOverTime(timestamp);
    }

    public static  long getLoginGuideExpireMs() {
        return getLoginPinkLastOverTime();
    }

    public static  long getLoginGuideDays() {
        return getPinkRestDay();
    }

    public static  void setLoginPinkRest(int restDay) {
        // The int widens to long; getLoginGuideDays and getPinkRestDay return it, default 0.
        setPinkRestDay(restDay);
    }

    public static  void setLoginCellRest(long restDay) {
        setLoginPopRestDay(restDay);
    }

    public static  void setOpenPhoneLogin(int open) {
        // Writes the value getLoginPopState and getLoginShowPhone read, default 1.
        setLoginShowPhone(open);
    }

    /**
     * 1 when the remote config lets the login screen offer the phone login.
     */
    public static  int getLoginPopState() {
        return getLoginShowPhone();
    }

    public static  String getSelectedInterests() {
        // Reads and saveInterests writes the same user_interset_select key, empty string when
        // unset.
        return getInterestSelect();
    }

    public static  void saveInterests(String interests) {
        setInterestSelect(interests);
    }

    public static  void markShown(String title) {
        setPopTitle(title);
    }

    public static  String getNewsDetail() {
        return getLoginSimpleNewsDetail();
    }

    public static  void putNewsDetail(String detail) {
        setLoginSimpleNewsDetail(detail);
    }

    public static  String getShareData() {
        return getLoginShareData();
    }

    public static  void putShareData(String shareData) {
        setLoginShareData(shareData);
    }

    public static  String getSavedPhone() {
        // Returns the decoded phone number, or "" when none is stored or it cannot be decoded.
        return getLoginPhoneLastNumber();
    }

    public static  void recordLoginType(String loginType) {
        // Goes through setMainAccount, so a "WX" type also clears the WeChat logged-out flag.
        setLoginType(loginType);
    }

    public static  void recordLoginSource(String loginFrom) {
        // recordLoginSource and saveLoginSource both write the single user_login_from key that
        // getLoginFrom reads.
        setLoginFrom(loginFrom);
    }

    public static  void saveLoginSource(String loginFrom) {
        setLoginFrom(loginFrom);
    }

    /**
     * The platform of the login that just finished (the login type's number: 2 QQ, 3 WeChat...).
     */
    public static  void recordLoginFinish(int loginType) {
        // Same key as setPopType; getLastLoginType reads it back with -1 as its default.
        setLastLoginType(loginType);
    }

    public static  void setPopType(int loginType) {
        setLastLoginType(loginType);
    }

    public static  boolean isExpired() {
        // isExpired, shouldShowLoginPop and isLoginRequired all read the one sp_is_account_expire
        // flag that setLoginExpired and setAccountExpire write.
        return isAccountExpire();
    }

    public static  void setLoginExpired(boolean expired) {
        setAccountExpire(expired);
    }

    /**
     * An expired account has to log in again before it can favor or comment.
     */
    public static  boolean shouldShowLoginPop() {
        return isAccountExpire();
    }

    public static  boolean isLoginRequired() {
        return isAccountExpire();
    }

    public static  void setLoggedOut(boolean isLogout) {
        setManualLogout(isLogout);
    }

    public static  boolean shouldCloseOnLogout() {
        // Returns the manual-logout flag, which is true when it was never written.
        return isManualLogout();
    }

    /**
     * When the user info was last synced to the server (0 when never).
     */
    public static  long getLastUploadTime() {
        // 0 until markUploaded or updateLastSyncServer has run.
        return getLastSyncServer();
    }

    public static  void markUploaded() {
        updateLastSyncServer();
    }

    /**
     * Opens "sp_main_acc" again with a fresh shared editor, so that values written since this
     * class loaded (another process, a login) are read from here on. KBFeedsService calls it among
     * the warm-ups before the first timeline request.
     */
    public static synchronized void reset() {
        // Both fields are replaced under the class lock the setters use, so each setter runs
        // wholly before or wholly after the swap and never applies through the old editor
        // afterwards.
        prefs = MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_main_acc", Context.MODE_PRIVATE);
        sharedEditor = prefs.edit();
    }

    public static synchronized void setPopState(boolean state) {
        sharedEditor.putBoolean(LOGIN_POP_STATE, state);
        sharedEditor.apply();
    }

    public static synchronized void setLoginFlag(String flag) {
        sharedEditor.putString(LOGIN_FLAG, flag);
        sharedEditor.apply();
    }

    /**
     * Keys written to the "sp_main_acc" store through prefs and the shared editor.
     */
    private static final String LOGIN_POP_STATE = "user_login_pop_state";
    private static final String LOGIN_FLAG = "user_login_flag";

    private final static String LOGIN_SHOW_PHONE = "user_login_show_phone";
    private final static String LOGIN_LAST_SYNC_SERVER = "last_sync_server";

    private static final String LAST_LOGIN_PLATFORM = "last_login_type";
    private static final String KEY_WEIXIN_IS_LOGOUT = "sp_main_acc_weixin_is_logout";
    private static final String MAIN_ACCOUNT = "sp_main_acc";

    /**
     * Keys of the "sp_account_history" store, reached only through getHistoryPrefs().
     */
    private static final String USER_PINK_FREQ_ORIG = "user_pink_freq_orig";
    private static final String USER_LOGIN_FREQ_ORIG = "user_login_freq_orig";
    private static final String USER_PINK_FREQ_RECORD = "user_pink_freq_record";
    private static final String USER_PINK_REST_DNY = "user_pink_rest_day";
    private static final String USER_LOGIN_REST_DNY = "user_login_rest_day";
    private static final String USER_INTEREST_SELECT = "user_interset_select";
    private static final String USER_PULL_DOWN_TIMES = "user_pull_down_times";
    private static final String USER_LOGIN_FROM = "user_login_from";
    private static final String USER_LOGIN_FREQ_RECORD = "user_login_freq_record";
    private static final String USER_LOGIN_FREQ_RECORD_TIME = "user_login_freq_record_time";
    private static final String USER_LOGIN_PINK_LAST_OVER_TIME = "user_login_pink_last_over_time";
    private static final String USER_LOGIN_PHONE_LAST_NUMBER = "user_login_phone_last_number";
    private static final String USER_LOGIN_POP_PAGE_BASE = "user_login_pop_page_base";
    private static final String USER_LOGIN_POP_PAGE_RECORD = "user_login_pop_page_record";
    private static final String USER_LOGIN_SIMPLE_NEWS_DETAIL = "user_login_simple_news_detail";
    private static final String USER_LOGIN_SHARE_DATA = "user_login_share_data";
    private static final String USER_LOGIN_POP_TITLE = "user_login_pop_title";


}
