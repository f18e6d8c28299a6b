/*
 * A lazily created singleton that gives typed reads and writes on the private preference file
 * sp_package_info_config. Each call fetches the file again through the application context. Each
 * write opens its own editor, stores one value and passes it to commitEditor.
 */
package com.tencent.reading.common.pm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.reading.utils.AppGlobals;

import javax.annotation.Nullable;

/**
 * /data/data/xx/shared_prefs/sp_package_info_config.xml 内的一个全局配置
 */
public class PackageInfoConfig{

    public static PackageInfoConfig getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class SingletonHolder{
        public static final PackageInfoConfig instance = new PackageInfoConfig();
    }

    private SharedPreferences getPrefs(){
        return AppGlobals.getApplication().getSharedPreferences("sp_package_info_config", Activity.MODE_PRIVATE);
    }

    private void commitEditor(SharedPreferences.Editor editor){
        // apply writes to disk asynchronously but only exists from Gingerbread on, so older
        // releases fall back to the blocking commit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        }else{
            editor.apply();
        }
    }

    public int getInt(String key, int defaultValue){
        return getPrefs().getInt(key, defaultValue);
    }

    public String getString(String key, @Nullable String defaultValue){
        return getPrefs().getString(key, defaultValue);
    }

    public void putInt(String key, int value){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        commitEditor(editor);
    }

    public void putLong(String key, long value){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        commitEditor(editor);
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        commitEditor(editor);
    }

}
