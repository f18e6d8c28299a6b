/*
 * Holds the player SDK's process-wide state in static fields: application context, platform, GUID,
 * login and report data, and config numbers. init must run before anything that needs the context,
 * because getPackageName and the GUID load and save all skip or return empty while mContext is
 * null. UrlBuilder reads the same static platform and GUID to build the config request URLs. Built
 * before init, those URLs carry empty platform and guid parameters.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.Map;

/**
 * 播放器SDK的全局信息：应用Context、平台号、GUID、用户与上报信息。
 * TVK_SDKMgr 初始化时由 SDKMgrWrapper.initSdk 调用 init 写入。
 */
public class TencentVideo {

    /** 联通免流的 upc，SDKMgrWrapper.setUpc 写入，广告请求带上 */
    public static String upc = "";

    private static Context mContext = null;
    private static String mPlatform = "";
    private static String mStaGuid = "";
    private static String mQQ = "";
    private static String mWxOpenID = "";
    private static String mVuserId = "";
    private static String mExtraInfo = "";
    private static int mMainLoginType = 0;
    private static int mPlayerConfId = 0;
    private static int mOttFlag = 0;
    private static int mStaPort = 8080;
    private static int mStaTimeout = 5000;
    private static Map<String, String> mReportInfoMap = null;

    public static void init(Context context, String platform) {
        if (context != null) {
            // The application context is kept when one is available, so the stored context
            // outlives any Activity passed in. A null context leaves any earlier value untouched.
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // An empty platform keeps the previous value, so a repeated init without a platform does
        // not clear it.
        if (!TextUtils.isEmpty(platform)) {
            mPlatform = platform;
        }
        // The GUID is loaded from storage only while it is still empty, so a GUID already set
        // through setStaGuid is not overwritten.
        if (TextUtils.isEmpty(mStaGuid) && mContext != null) {
            mStaGuid = VcSystemInfo.readGuidFromStorage(mContext);
        }
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    public static String getPackageName() {
        return mContext == null ? "" : mContext.getPackageName();
    }

    public static String getStaGuid() {
        return mStaGuid;
    }

    /**
     * @param writeToStorage true 时同时写入本地，下次启动 init 读回
     */
    public static void setStaGuid(String guid, boolean writeToStorage) {
        // Null is stored as the empty string.
        mStaGuid = guid == null ? "" : guid;
        // Without a context, as before init, the GUID is kept only in memory and is not written to
        // storage.
        if (writeToStorage && mContext != null) {
            VcSystemInfo.writeGuidToStorage(mContext, mStaGuid);
        }
    }

    public static String getQQ() {
        return mQQ;
    }

    public static String getWxOpenID() {
        return mWxOpenID;
    }

    public static String getVuserId() {
        return mVuserId;
    }

    public static String getExtraInfo() {
        return mExtraInfo;
    }

    public static int getMainLoginType() {
        return mMainLoginType;
    }

    public static Map<String, String> getReportInfoMap() {
        return mReportInfoMap;
    }

    /** license 里的配置号 */
    public static int getConfid() {
        // A missing or non-numeric config id from the license yields 0.
        return Utils.optInt(AppKeyManager.getConfigId(), 0);
    }

    /** 服务器下发的播放器配置号（player_confid） */
    public static int getPlayerConfId() {
        return mPlayerConfId;
    }

    public static void setPlayerConfId(int confId) {
        mPlayerConfId = confId;
    }

    public static int getOttFlag() {
        return mOttFlag;
    }

    public static int getStaPort() {
        return mStaPort;
    }

    public static int getStaTimeout() {
        return mStaTimeout;
    }

    /**
     * 拉取广告配置、播放器配置的地址，主机名取 ConfigUrl（可由 host config 覆盖）。
     */
    public static class UrlBuilder {

        /**
         * Produces the ad config address: the common parameters followed by adchid, all appended
         * to the host in ConfigUrl.
         */
        public static String makeGetAdConfigUrl() {
            return appendCommon(Uri.parse(ConfigUrl.ad_config_cgi_host).buildUpon())
                    .appendQueryParameter("adchid", nonNull(AppKeyManager.getAdChid()))
                    .build().toString();
        }

        public static String makeGetPlayerConfigUrl() {
            return appendCommon(Uri.parse(ConfigUrl.sdk_config_cgi_host).buildUpon())
                    .appendQueryParameter("confid", nonNull(AppKeyManager.getConfigId()))
                    .build().toString();
        }

        private static String nonNull(String s) {
            return s == null ? "" : s;
        }

        /**
         * Adds the query parameters both config URLs share. Values from AppKeyManager go through
         * nonNull, so each of those parameters is present even when its value is empty.
         */
        private static Uri.Builder appendCommon(Uri.Builder builder) {
            return builder.appendQueryParameter("platform", mPlatform)
                    .appendQueryParameter("guid", mStaGuid)
                    .appendQueryParameter("sdtfrom", nonNull(AppKeyManager.getSdtfrom()))
                    .appendQueryParameter("player_channel_id", nonNull(AppKeyManager.getChannelId()))
                    .appendQueryParameter("appver", VcSystemInfo.getAppVersionName(mContext))
                    .appendQueryParameter("otype", "json");
        }
    }
}
