/*
 * Reads key/value pairs from the asset file player_sdk_config.ini and turns them into the player's
 * endpoint URLs, which it stores in static fields of ConfigUrl. setAllConfigFromFile gets a
 * Properties object from getProperties. For each key the file lacks, it uses a built-in default.
 * Each URL is built as scheme prefix plus host plus path suffix. A non-empty ad domain is also
 * passed to an ad configuration singleton, which is looked up by name through reflection; any
 * failure there is only logged.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class FileConfig {
    private static final String FILE_NAME = "FileConfig.java";
    private static final String TAG="MediaPlayerMgr";
    /*
     * 地址接口的映射关系, 避免每次直接修改源码
     *
     * 1. map文件存放于 assets 中
     * 2.该map类文件为  Properties
     * 3.约定map中的 key
     * */
    private static final String VIDEO_HOST = "VIDEO_HOST";
    /**
     * Default used when the file has no VIDEO_HOST key; this host feeds the time, info, key and
     * format-config URLs.
     */
    private static final String DEFAULT_VIDEO_HOST = "media-api.example";
    //app入口域名
    private static final String V_HOST = "V_HOST";
    private static final String DEFAULT_V_HOST = "portal.example";
    //弹幕(直播)
    private static final String INFO_ZB_HOST = "INFO_ZB_HOST";
    private static final String DEFAULT_INFO_ZB_HOST = "live-feed.example";
    //弹幕(直播)备
    private static final String INFO_ZB_BK_HOST = "INFO_ZB_BK_HOST";
    private static final String DEFAULT_INFO_ZB_BK_HOST = "backup.live-feed.example";
    //广告域名
    private static final String AD_DOMAIN = "AD_DOMAIN";
    /**
     * With an empty default, the reflective ad-domain step runs only when the file supplies a
     * non-empty AD_DOMAIN.
     */
    private static final String DEFAULT_AD_DOMAIN = "";
    //广告渠道号
    private static final String AD_CHID = "AD_CHID";
    private static final String DEFAULT_AD_CHID = "";

    // 以下是配置格式
    // 拼接 host 主要辅助其构成  pre + host + sub
    private static final String V_HOST_PRE = "https://mcgi.";
    private static final String DEFAULT_V_HOST_PRE = "https://mcgi.";
    // update host
    private static final String UPDATE_HOST_PRE = "mcgi.";
    private static final String VIDEO_HOST_PRE = "https://vv.";
    private static final String VIDEO_BK_HOST_PRE = "https://bkvv.";
    private static final String DEFAULT_VIDEO_HOST_PRE = "https://vv.";

    /**
     * The format-config URL is built on the video host, not on V_HOST.
     */
    private static final String DEFAULT_SDK_COFIG_HOST_PRE = "https://sdkconfig.";
    private static final String V_SDK_CONFIG_SUB = "/getmfomat";
    private static final String V_AD_CONFIG_SUB = "/commdatav2";
    private static final String CHECK_TIME_SUB = "/checktime";
    private static final String V_INFO_SUB = "/getvinfo";
    private static final String V_KEY_SUB = "/getvkey";

    /**
     * Each call reloads the file and overwrites every ConfigUrl field below. If the asset is
     * missing or unreadable, getProperties returns an empty Properties and all defaults apply.
     */
    @SuppressLint("PrivateApi")
    public static void setAllConfigFromFile(Context ctx) {
        Properties properties = getProperties(ctx);
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[FileConfig] " + properties.toString());
        String video_host = properties.getProperty(VIDEO_HOST, DEFAULT_VIDEO_HOST);
        String vHost = properties.getProperty(V_HOST, DEFAULT_V_HOST);

        //时间
        String time_cgi_host = VIDEO_HOST_PRE + video_host + CHECK_TIME_SUB;
        String time_cgi_host_bk = VIDEO_BK_HOST_PRE + video_host + CHECK_TIME_SUB;
        ConfigUrl.time_cgi_host = time_cgi_host;
        ConfigUrl.time_cgi_host_bk = time_cgi_host_bk;

        //info
        String vinfocgi_host = VIDEO_HOST_PRE + video_host + V_INFO_SUB;
        String vinfocgi_host_bk = VIDEO_BK_HOST_PRE + video_host + V_INFO_SUB;
        ConfigUrl.vinfo_cgi_host = vinfocgi_host;
        ConfigUrl.vinfo_cgi_host_bk = vinfocgi_host_bk;

        //key
        String vkey_cgi_host = VIDEO_HOST_PRE + video_host + V_KEY_SUB;
        String vkey_cgi_host_bk = VIDEO_BK_HOST_PRE + video_host + V_KEY_SUB;

        ConfigUrl.vkey_cgi_host = vkey_cgi_host;
        ConfigUrl.vkey_cgi_host_bk = vkey_cgi_host_bk;

        //格式信息
        ConfigUrl.sdk_config_cgi_host = DEFAULT_SDK_COFIG_HOST_PRE + video_host + V_SDK_CONFIG_SUB;
        //广告信息
        ConfigUrl.ad_config_cgi_host = V_HOST_PRE + vHost + V_AD_CONFIG_SUB;
        //升级
        ConfigUrl.update_host = UPDATE_HOST_PRE + vHost;

        // 直播弹幕
        ConfigUrl.zb_cgi_host = "http://" + properties.getProperty(INFO_ZB_HOST, DEFAULT_INFO_ZB_HOST) + "/";
        ConfigUrl.zb_cgi_host_bk = "http://" + properties.getProperty(INFO_ZB_BK_HOST, DEFAULT_INFO_ZB_BK_HOST) + "/";
        String ad_domain = properties.getProperty(AD_DOMAIN, DEFAULT_AD_DOMAIN);
        // TextUtils.isEmpty is true for both null and "", so the default skips the reflection.
        if (!TextUtils.isEmpty(ad_domain)) {
            try {
                // getInstance is called with a null receiver, as for a static method. A missing
                // class, a missing method or an exception inside the call is caught as Throwable
                // and logged at level 20.
                Class appAdConfig = Class.forName("com.tencent.ads.service.AppAdConfig");
                Method getInstanceFun = appAdConfig.getMethod("getInstance");
                Object invoke = getInstanceFun.invoke(null);

                Method setDomainFun = appAdConfig.getMethod("setDomain",String.class);
                setDomainFun.invoke(invoke, ad_domain);

            }catch (Throwable e){
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "reflection:" + e.toString());
            }

        }

    }

    /**
     * Opens the asset and loads it. On any exception it logs an empty message and returns whatever
     * was loaded, possibly nothing. The stream is closed in finally whether or not loading
     * succeeded.
     */
    private static Properties getProperties(Context ctx) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = ctx.getAssets().open("player_sdk_config.ini");
            properties.load(in);
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG,e);
            }

        }

        return properties;

    }
}
