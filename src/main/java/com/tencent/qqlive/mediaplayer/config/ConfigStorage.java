/*
 * Stores player, download, ad, proxy and free-form string settings in SharedPreferences, one named
 * file per group. Every access goes through getSharedPreferences, and callers pass the file name,
 * usually the package name plus a suffix.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置项持久化
 */
public class ConfigStorage {
	/**
	 * Suffix for the default file; package "com.example.app" gives "com.example.app_preferences".
	 */
	private static final String PREFERENCE = "_preferences";

	public static final String GETVINFO_SPEEDS = "getvinfo_speeds";

	/**
	 * Keys under which each group stores its single string value.
	 */
	public static final String PLAYER_CONFIG = "PLAYER_CONFIG";
	public static final String DOWBLOAD_CONFIG = "DOWBLOAD_CONFIG";
	public static final String AD_CONFIG = "AD_CONFIG";
	public static final String PREF_DOWNPROXY_CONFIG = "DOWNPROXY_CONFIG";
	
	
	// 重试次数配置
	public static final String PROXY_RETRY_TIMES = "proxy_retry_times";
	public static final String SELF_PLAYER_RETRY_TIMES = "self_player_retry_times";
	
	/**
	 * Default file name, computed from the first context passed to getAppSharedPreferences and
	 * reused afterwards.
	 */
	private static String sharedPreferencesName = null;
	/**
	 * The mode argument is not used; mode 0, Context.MODE_PRIVATE, is always passed.
	 */
	public static SharedPreferences getSharedPreferences(Context context, String sharedPreferencesName, int mode) {
		return context.getSharedPreferences(sharedPreferencesName, 0x0000);
	}
	
	public static SharedPreferences getAppSharedPreferences(Context context) {
		// Built only once, so a later context with a different package name still gets the first
		// name.
		if(sharedPreferencesName == null)
			sharedPreferencesName = context.getPackageName() + PREFERENCE;
		return getSharedPreferences(context, sharedPreferencesName, 0x0000);
	}
	
    public static String getDownProxyConfig(Context context)
    {
        SharedPreferences prefs = getAppSharedPreferences(context);
        // Returns null when nothing has been stored.
        String config = prefs.getString(PREF_DOWNPROXY_CONFIG, null);
        return config;
    }

    public static void setDownProxyConfig(Context context, String config)
    {
    	// apply, available from API 9, writes to disk in the background; older devices use the
    	// synchronous commit instead.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
    		getAppSharedPreferences(context).edit().putString(PREF_DOWNPROXY_CONFIG, config).apply();
    	} else {
    		getAppSharedPreferences(context).edit().putString(PREF_DOWNPROXY_CONFIG, config).commit();
    	}
    }
    
    /**
     * Download settings live in their own file, named by the package name plus "_DownCfg".
     */
    public static String getDownloadConfig(Context context){
		return getSharedPreferences(context, context.getPackageName()+"_DownCfg",0x0000).getString(DOWBLOAD_CONFIG,null);
    }
    
    public static void setDownloadConfig(Context context, String downCfg){
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
    		getSharedPreferences(context, context.getPackageName()+"_DownCfg",0x0000).edit().putString(DOWBLOAD_CONFIG, downCfg).apply();
    	} else {
    		getSharedPreferences(context, context.getPackageName()+"_DownCfg",0x0000).edit().putString(DOWBLOAD_CONFIG, downCfg).commit();
    	}
    }
    
    public static String getPlayerConfig(Context context){
		return getSharedPreferences(context, context.getPackageName()+"_PlayerCfg",0x0000).getString(PLAYER_CONFIG,null);
    }
    
    public static void setPlayerConfig(Context context, String playerCfg){
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
    		getSharedPreferences(context, context.getPackageName()+"_PlayerCfg",0x0000).edit().putString(PLAYER_CONFIG, playerCfg).apply();
    	} else {
    		getSharedPreferences(context, context.getPackageName()+"_PlayerCfg",0x0000).edit().putString(PLAYER_CONFIG, playerCfg).commit();
    	}
    }
    
    public static String getAdConfig(Context context){
		return getSharedPreferences(context, context.getPackageName()+"_AdCfg",0x0000).getString(AD_CONFIG,null);
    }
    
    public static void setAdConfig(Context context, String adCfg){
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
    		getSharedPreferences(context, context.getPackageName()+"_AdCfg",0x0000).edit().putString(AD_CONFIG, adCfg).apply();
    	} else {
    		getSharedPreferences(context, context.getPackageName()+"_AdCfg",0x0000).edit().putString(AD_CONFIG, adCfg).commit();
    	}
    }
    
    /**
     * A missing key reads as the empty string, not null.
     */
    public static String getGerenalConfig(Context context, String key){
		return getSharedPreferences(context, context.getPackageName()+"_GenCfg",0x0000).getString(key,"");
    }
    
    public static void setGeneralConfig(Context context, String key, String adCfg){
    	// Always commits synchronously, whatever the API level.
    	getSharedPreferences(context, context.getPackageName()+"_GenCfg",0x0000).edit().putString(key, adCfg).commit();
    }
    
    /**
     * With no context, and for any unset key, the result is "auto".
     */
    public static String getPlayerChoiceConfig(Context context, String key){
    	if (context == null) {
    		return "auto";
    	}
		return getSharedPreferences(context, context.getPackageName()+"_PlayerChoice",0x0000).getString(key,"auto");
    }
    
    public static void setPlayerChoiceConfig(Context context, String key, String adCfg){
    	getSharedPreferences(context, context.getPackageName()+"_PlayerChoice",0x0000).edit().putString(key, adCfg).commit();
    }
}
