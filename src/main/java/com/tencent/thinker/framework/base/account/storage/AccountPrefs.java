/*
 * Persists account state and login-prompt bookkeeping in two key-value files. The core account
 * fields live in an MMKV-backed file: main account, sync time, expiry flag, phone display, last
 * login type and manual logout. All of their setters write through one static editor. Everything
 * else goes to the platform SharedPreferences file returned by getHistoryPrefs, with a new editor
 * for each write, and most of those setters first log the new value through UploadLogManager under
 * a feature tag. Every write commits with apply, and every getter passes a fixed default, so a key
 * that was never written reads as that default.
 */
package com.tencent.thinker.framework.base.account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.persistent.MmkvPreferences;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.Base64Utils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class AccountPrefs {

    /**
     * Opened once at class load. The file name and the account key inside it are both
     * "sp_main_acc".
     */
    private static SharedPreferences mainPrefs = MmkvPreferences.getInstance().getSharedPreferences2("sp_main_acc", Context.MODE_PRIVATE);
    /**
     * One editor shared by every main-prefs setter. A put stays pending until the next apply on
     * this editor, which commits it together with any other pending puts.
     */
    private static SharedPreferences.Editor mainEditor = mainPrefs.edit();

    @Deprecated
    public static String getLegacyAccountName() {
        // Reads the uin from UserInfoManager rather than from these prefs, so it follows that
        // manager's state and not getMainAccount.
        return UserInfoManager.getInstance()
            .getUin();
    }

    /**
     * 未登录：返回空字符串
     */
    public static String getMainAccount() {
        return mainPrefs.getString("sp_main_acc", "");
    }

    /**
     * 本地成功同步过数据到服务器的时间，从来没有同步过时为0
     */
    public static long getLastSyncServer() {
        return mainPrefs.getLong("last_sync_server", 0);
    }

    /**
     * 是否已经标记为登录过期
     *
     * @return true 已经过期; false 合法
     */
    public static boolean isAccountExpired() {
        return mainPrefs.getBoolean("sp_is_account_expire", false);
    }

    public static void setMainAccount(String mainAccount) {
        // The match ignores case, so "wx" also clears the logout flag. Both puts are committed by
        // the single apply below.
        if ("WX".equalsIgnoreCase(mainAccount)) {
            //登入微信登录，取消微信手动退出标志位
            mainEditor.putBoolean("sp_main_acc_weixin_is_logout", false);
        }
        mainEditor.putString("sp_main_acc", mainAccount);
        mainEditor.apply();
    }

    public static void updateLastSyncServer() {
        // Stores wall-clock milliseconds, so the value moves if the device clock is changed.
        mainEditor.putLong("last_sync_server", System.currentTimeMillis());
        mainEditor.apply();
    }

    public static void setAccountExpired(boolean expire) {
        mainEditor.putBoolean("sp_is_account_expire", expire);
        mainEditor.apply();
        // Only a true value notifies the login manager service, which is looked up through
        // AppManifest; clearing the flag notifies no one. The flag is written before the callback
        // runs.
        if (expire) {
            AppManifest.getInstance().queryService(ILoginManager.class).onAccountExpire();
        }
    }

    /**
     * ***************************************登录弹窗********************************************
     * 登录弹窗的业务记录这里存取的字段数据
     */

    /**
     * 登录弹窗频次原始版本
     */
    public static String getLoginFreqOrig() {
        return getHistoryPrefs().getString("user_login_freq_orig", "");
    }

    /**
     * Each popup setter follows this shape: log the value under the PopLoginDialogManager tag,
     * open a new editor on the history file, write one key, then apply.
     */
    public static void setLoginFreqOrig(String freqOrig) {
        UploadLogManager.info("PopLoginDialogManager", "setLoginFreqOrig " + freqOrig);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_login_freq_orig", freqOrig);
        editor.apply();
    }

    /**
     * 登录弹窗频次最新记录
     */
    public static String getLoginFreqRecord() {
        return getHistoryPrefs().getString("user_login_freq_record", "");
    }

    public static void setLoginFreqRecord(String freqRecord) {
        UploadLogManager.info("PopLoginDialogManager", "setLoginFreqRecord " + freqRecord);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_login_freq_record", freqRecord);
        editor.apply();
    }

    /**
     * 上次弹窗时间
     */
    public static long getLoginLastOverTime() {
        // Read by this getter and written by setLoginPopLastOverTime; the names differ but the key
        // is the same.
        return getHistoryPrefs().getLong("user_login_last_over_time", 0);
    }

    public static void setLoginPopLastOverTime(long freqOrig) {
        UploadLogManager.info("PopLoginDialogManager", "setLoginPopLastOverTime " + freqOrig);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong("user_login_last_over_time", freqOrig);
        editor.apply();
    }

    /**
     * 登录弹窗休息日
     */
    public static long getLoginRestDay() {
        // Paired with setLoginPopRestDay, which writes this same key; the default is 0 days.
        return getHistoryPrefs().getLong("user_login_rest_day", 0);
    }

    public static void setLoginPopRestDay(long restDay) {
        UploadLogManager.info("PopLoginDialogManager", "setLoginPopRestDay " + restDay);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong("user_login_rest_day", restDay);
        editor.apply();
    }

    /**
     * 记录开始时间
     */
    public static long getLoginFreqRecordTime() {
        // setLoginFreqStartTime writes this key, so the start time and the record time are one
        // value.
        return getHistoryPrefs().getLong("user_login_freq_record_time", 0);
    }

    public static void setLoginFreqStartTime(long startTime) {
        UploadLogManager.info("PopLoginDialogManager", "setLoginFreqStartTime " + startTime);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong("user_login_freq_record_time", startTime);
        editor.apply();
    }

    /**
     * 标记用是哪里切来看文章触发的登录
     */
    public static String getLoginFrom() {
        // Defaults to the string "0", not to an empty string, when no source has been recorded.
        return getHistoryPrefs().getString("user_login_from", "0");
    }

    public static void setLoginFrom(String loginFrom) {
        UploadLogManager.info("PopLoginDialogManager", "setLoginFrom " + loginFrom);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_login_from", loginFrom);
        editor.apply();
    }

    public static String getLoginPopPageBase() {
        return getHistoryPrefs().getString("user_login_pop_page_base", "");
    }

    public static void setLoginPopPageBase(String pageBase) {
        UploadLogManager.info("PopLoginDialogManager", "setLoginPopPageBase " + pageBase);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_login_pop_page_base", pageBase);
        editor.apply();
    }

    public static String getLoginPopPageRecord() {
        return getHistoryPrefs().getString("user_login_pop_page_record", "");
    }

    public static void setLoginPopPageRecord(String pageRecord) {
        UploadLogManager.info("PopLoginDialogManager", "setLoginPopPageRecord " + pageRecord);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_login_pop_page_record", pageRecord);
        editor.apply();
    }

    /**
     * 兴趣设置的时候选过的tag
     */
    public static String getInterestSelect() {
        // Stored data is found only under this exact key string, so changing its spelling would
        // orphan existing values.
        return getHistoryPrefs().getString("user_interset_select", "");
    }

    public static void setInterestSelect(String interestSelect) {
        // Interest and pull-down setters log under the UserInterest tag instead of the popup tag.
        UploadLogManager.info("UserInterest", "setInterestSelect " + interestSelect);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_interset_select", interestSelect);
        editor.apply();
    }

    /**
     * 统计下拉次数
     */
    public static long getUserPullDownTimes() {
        // Defaults to 1, not 0, when no count has been stored.
        return getHistoryPrefs().getLong("user_pull_down_times", 1);
    }

    public static void setUserPullDownTimes(long pullDownTimes) {
        UploadLogManager.info("UserInterest", "setUserPullDownTimes " + pullDownTimes);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong("user_pull_down_times", pullDownTimes);
        editor.apply();
    }

    /**
     * 弹窗主标题
     */
    public static String getPopTitle() {
        return getHistoryPrefs().getString("user_login_pop_title", "");
    }

    /**
     * Logged under UserInterest even though the key sits with the login popup fields.
     */
    public static void setPopTitle(String popTitle) {
        UploadLogManager.info("UserInterest", "setPopTitle " + popTitle);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_login_pop_title", popTitle);
        editor.apply();
    }

    /**
     * 登录弹窗的分享信息
     */
    public static String getLoginShareData() {
        return getHistoryPrefs().getString("user_login_share_data", "");
    }

    /**
     * Unlike most history setters, this one writes without logging the value.
     */
    public static void setLoginShareData(String shareData) {
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_login_share_data", shareData);
        editor.apply();
    }

    /**
     * Kept in the main MMKV file, not in the history file; defaults to 1.
     */
    public static int getShowPhone() {
        return mainPrefs.getInt("user_login_show_phone", 1);
    }

    public static void setShowPhone(int type) {
        mainEditor.putInt("user_login_show_phone", type);
        mainEditor.apply();
    }

    public static String getLastPhoneNumber() {
        try {
            // The stored value is Base64 text. A missing key decodes through the empty default,
            // and any decoding exception is caught so that the method falls through to the empty
            // result.
            byte[] bytes = Base64Utils.decodeBase64(getHistoryPrefs().getString("user_login_phone_last_number", ""));
            // A null or zero-length decode result yields "" rather than an empty String built from
            // the bytes.
            if (bytes != null && bytes.length > 0) {
                // Built with the platform default charset, which is UTF-8 on Android and so
                // matches the encoding used by the setter.
                return new String(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setLastPhoneNumber(String phoneNumber) {
        try {
            // Encodes the UTF-8 bytes as Base64. A null number throws inside the try and is
            // swallowed, leaving the stored value unchanged.
            String result = Base64Utils.encodeBase64(phoneNumber.getBytes("UTF-8"));
            // An empty encoding result is not written, so the previous number stays.
            if (!TextUtils.isEmpty(result)) {
                SharedPreferences.Editor editor = getHistoryPrefs().edit();
                editor.putString("user_login_phone_last_number", result);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录弹窗用户行为记录字段
     */
    public static String getSimpleNewsDetail() {
        return getHistoryPrefs().getString("user_login_simple_news_detail", "");
    }

    public static void setSimpleNewsDetail(String simpleNewsDetail) {
        // Written without logging, like setLoginShareData.
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_login_simple_news_detail", simpleNewsDetail);
        editor.apply();
    }

    /**
     * 粉色弹窗频次原始版本
     */
    public static String getPinkFreqOrig() {
        return getHistoryPrefs().getString("user_pink_freq_orig", "");
    }

    /**
     * Pink-popup setters log under the ChannelLoginGuideHelper tag and write to the history file.
     */
    public static void setPinkFreqOrig(String freqOrig) {
        UploadLogManager.info("ChannelLoginGuideHelper", "setPinkFreqRecord " + freqOrig);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_pink_freq_orig", freqOrig);
        editor.apply();
    }

    /**
     * 粉色弹窗频次记录
     */
    public static String getPinkFreqRecord() {
        return getHistoryPrefs().getString("user_pink_freq_record", "");
    }

    public static void setPinkFreqRecord(String freqRecord) {
        UploadLogManager.info("ChannelLoginGuideHelper", "setPinkFreqRecord " + freqRecord);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putString("user_pink_freq_record", freqRecord);
        editor.apply();
    }

    /**
     * 粉色弹窗休息天数
     */
    public static long getPinkRestDay() {
        // 0 when no rest period has been stored.
        return getHistoryPrefs().getLong("user_pink_rest_day", 0);
    }

    public static void setPinkRestDay(long restDay) {
        UploadLogManager.info("ChannelLoginGuideHelper", "setLoginPopRestDay " + restDay);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong("user_pink_rest_day", restDay);
        editor.apply();
    }

    /**
     * 弹窗上次关闭时间
     */
    public static long getLoginPinkLastOverTime() {
        return getHistoryPrefs().getLong("user_login_pink_last_over_time", 0);
    }

    /**
     * Writes the key that getLoginPinkLastOverTime reads; the parameter holds a time value despite
     * its name.
     */
    public static void setLoginPinkLastOverTime(long freqOrig) {
        UploadLogManager.info("ChannelLoginGuideHelper", "setLoginPinkLastOverTime " + freqOrig);
        SharedPreferences.Editor editor = getHistoryPrefs().edit();
        editor.putLong("user_login_pink_last_over_time", freqOrig);
        editor.apply();
    }

    /**
     * Looked up through the application context on every call. The platform caches one instance
     * per name, so repeated calls reach the same object. This file is separate from the
     * MMKV-backed main file.
     */
    private static SharedPreferences getHistoryPrefs() {
        return AppGlobals.getApplication()
                .getSharedPreferences("sp_account_history", Context.MODE_PRIVATE);
    }


    /**
     * Goes through the shared main editor, like the other main-file setters.
     */
    public static void setLastLoginType(int type) {
        mainEditor.putInt("last_login_type", type);
        mainEditor.apply();
    }

    public static int getLastLoginType() {
        // -1 when no login type has ever been saved.
        return mainPrefs.getInt("last_login_type", -1);
    }

    public static void setManuLogout(boolean isManulogout) {
        mainEditor.putBoolean("manu_logout", isManulogout);
        mainEditor.apply();
    }

    public static boolean isManuLogout() {
        // Defaults to true, so a fresh install reads as manually logged out until
        // setManuLogout(false) runs.
        return mainPrefs.getBoolean("manu_logout", true);
    }

}
