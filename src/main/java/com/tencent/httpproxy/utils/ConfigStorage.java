/*
 * Reads and writes string settings in Android SharedPreferences files, each named from the app's
 * package name plus its own suffix. There is one file per area: the app file, download, player,
 * ad, general and player choice. Every access goes through getSharedPreferences, which ORs
 * MODE_SPEC into the mode it is given. Each getter returns the stored string, or its own default
 * when the key is absent.
 */
package com.tencent.httpproxy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 配置存储工具类，封装了读取和写入
 */
public class ConfigStorage {
    public static final String PROXY_RETRY_TIMES = "proxy_retry_times";
    public static final String SELF_PLAYER_RETRY_TIMES = "self_player_retry_times";
    private static final String PREFERENCE = "_preferences";
    /**
     * On API 10 and below this adds no flag. Above that, MODE_MULTI_PROCESS is combined with every
     * mode passed in, so the file is reloaded when fetched again and writes from other processes
     * can be seen.
     */
    private static final int MODE_SPEC = Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 ? 0 : Context.MODE_MULTI_PROCESS;
    public static final String PREF_DOWNPROXY_CONFIG = "DOWNPROXY_CONFIG";
    public static final String DOWBLOAD_CONFIG = "DOWBLOAD_CONFIG";
    public static final String PLAYER_CONFIG = "PLAYER_CONFIG";
    public static final String AD_CONFIG = "AD_CONFIG";

	/**
	 * Built from the package name of the first Context given to getAppSharedPreferences and reused
	 * after that; for example, package "a.b" gives "a.b_preferences".
	 */
	private static String sharedPreferencesName = null; 


	public static SharedPreferences getSharedPreferences(Context context, String prefername, int mode) {
        return context.getSharedPreferences(prefername, mode | MODE_SPEC);
    }

    public static SharedPreferences getAppSharedPreferences(Context context) {
    	if (sharedPreferencesName == null) {
    		 sharedPreferencesName = context.getPackageName() + PREFERENCE;
    	}
    	
        return getSharedPreferences(context, sharedPreferencesName, Context.MODE_PRIVATE);
    }
    
    public static String getDownProxyConfig(Context context) {
        // Returns null when no config has been stored yet.
        return getAppSharedPreferences(context).getString(PREF_DOWNPROXY_CONFIG, null);
    }

    public static void setDownProxyConfig(Context context, String config) {
        // apply() exists from API 9 and queues the write, returning at once; older platforms lack
        // it, so commit() writes synchronously there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD ) {
            getAppSharedPreferences(context).edit().putString(PREF_DOWNPROXY_CONFIG, config).apply();
        }else{
            getAppSharedPreferences(context).edit().putString(PREF_DOWNPROXY_CONFIG, config).commit();//兼容旧版本
        }
    }

    public static String getDownloadConfig(Context context) {
        return getSharedPreferences(context, context.getPackageName() + "_DownCfg", Context.MODE_PRIVATE ).getString(DOWBLOAD_CONFIG, null);
    }

    public static String getPlayerConfig(Context context) {
        return getSharedPreferences(context, context.getPackageName() + "_PlayerCfg", Context.MODE_PRIVATE ).getString(PLAYER_CONFIG, null);
    }

    public static String getAdConfig(Context context) {
        return getSharedPreferences(context, context.getPackageName() + "_AdCfg", Context.MODE_PRIVATE ).getString(AD_CONFIG, null);
   }

    public static String getGerenalConfig(Context context, String key) {
        // Unlike the other getters, a missing key yields an empty string rather than null.
        return getSharedPreferences(context, context.getPackageName() + "_GenCfg", Context.MODE_PRIVATE ).getString(key, "");
    }

    public static void setGeneralConfig(Context context, String key, String value) {
        // commit() blocks until the write is done, and its boolean result is dropped.
        getSharedPreferences(context, context.getPackageName() + "_GenCfg", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getPlayerChoiceConfig(Context context, String key) {
        // A null context and a missing key both yield "auto".
        if(context == null){
            return "auto";
        }
        return getSharedPreferences(context, context.getPackageName() + "_PlayerChoice", Context.MODE_PRIVATE).getString(key, "auto");
    }

    public static void setPlayerChoiceConfig(Context context, String key, String value) {
        getSharedPreferences(context, context.getPackageName() + "_PlayerChoice", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
