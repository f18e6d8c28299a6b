/*
 * Singleton facade over an ISharePreferenceSupplier resolved from AppManifest. Typed getters and
 * setters pass straight through to it. isMarkedToday and markToday add a once-per-day marker kept
 * under the key plus "_day".
 */
package com.tencent.mtt.prefs;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.ISharePreferenceSupplier;

import java.util.Date;

public class SharePreferenceHelper {
    private ISharePreferenceSupplier supplier;

    private static class SharePreferenceHelperHolder {
        private static SharePreferenceHelper instance = new SharePreferenceHelper();
    }

    private SharePreferenceHelper() {
    }

    public static SharePreferenceHelper getInstance() {
        return SharePreferenceHelperHolder.instance;
    }

    /**
     * The lookup result is cached only once it is non-null; a null result is queried again on the
     * next call.
     */
    private ISharePreferenceSupplier getSupplier() {
        if (supplier == null) {
            supplier = AppManifest.getInstance().queryExtension(ISharePreferenceSupplier.class, null);
        }
        return supplier;
    }

    /**
     * Each accessor calls the supplier directly and returns its value, so defaults and storage
     * rules are the supplier's own.
     */
    public final boolean getBoolean2(String key,boolean defaultValue){
        return getSupplier().getBoolean(key, defaultValue);
    }
    public final void setBoolean2(String key,boolean value){
        getSupplier().setBoolean(key, value);
    }


    public final String getString2(String key,String defaultValue){
        return getSupplier().getString(key, defaultValue);
    }
    public final void setString2(String key,String value){
        getSupplier().setString(key, value);
    }

    public final void setInt2(String key,int value){
        getSupplier().setInt(key, value);
    }

    public final int getInt2(String key,int defaultValue){
        return getSupplier().getInt(key, defaultValue);
    }

    public final void setLong2(String key,long value){
        getSupplier().setLong(key, value);
    }

    public final long getLong2(String key,long defaultValue){
        return getSupplier().getLong(key, defaultValue);
    }

    public final void setFloat2(String key,float value){
        getSupplier().setFloat(key, value);
    }

    public final float getFloat2(String key,float defaultValue){
        return getSupplier().getFloat(key, defaultValue);
    }

    public void remove2(String key){
        getSupplier().remove(key);
    }

    /**
     * The stored mark is years since 1900, zero-based month and day of month, joined by "_", using
     * local time. A missing mark reads as "", which never equals a real date string, so the method
     * returns false.
     */
    public boolean isMarkedToday(String key) {
        String mark = getSupplier().getString(key + "_day", "");
        Date date = new Date();
        return TextUtils.equals(mark, date.getYear() + "_" + date.getMonth() + "_" + date.getDate());
    }

    public void markToday(String key) {
        String mark = getSupplier().getString(key + "_day", "");
        Date date = new Date();
        String current = date.getYear() + "_" + date.getMonth() + "_" + date.getDate();
        // The mark is written only when it differs, so repeated calls on the same day cause no
        // writes.
        if (!TextUtils.equals(mark, current)) {
            setString2(key + "_day",current);
        }
    }

}
