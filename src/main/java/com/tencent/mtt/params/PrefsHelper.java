package com.tencent.mtt.params;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.ISharePreferenceSupplier;

import java.util.Date;

/**
 * Every accessor dereferences the supplier, so an ISharePreferenceSupplier must be registered
 * before use.
 */
public class PrefsHelper {

    private ISharePreferenceSupplier supplier;

    private PrefsHelper() {
    }

    private static class PrefsHolder {
        public static PrefsHelper INSTANCE = new PrefsHelper();
    }

    public static PrefsHelper getInstance() {
        return PrefsHolder.INSTANCE;
    }


    /**
     * Cached only once found; a null lookup is retried on the next call.
     */
    private ISharePreferenceSupplier getSupplier() {
        if (supplier == null) {
            supplier = AppManifest.getInstance().queryExtension(ISharePreferenceSupplier.class, null);
        }
        return supplier;
    }


    public final float getFloat2(String str, float f2) {
        return getSupplier().getFloat(str, f2);
    }


    public final int getInt2(String str, int i2) {
        return getSupplier().getInt(str, i2);
    }


    public final long getLong2(String str, long j2) {
        return getSupplier().getLong(str, j2);
    }


    public final String getString2(String str, String str2) {
        return getSupplier().getString(str, str2);
    }


    public void remove2(String str) {
        getSupplier().remove(str);
    }


    public final void putFloat(String str, float f2) {
        getSupplier().setFloat(str, f2);
    }

    public final void putInt(String str, int i2) {
        getSupplier().setInt(str, i2);
    }


    public final void putLong(String str, long j2) {
        getSupplier().setLong(str, j2);
    }


    public final void putString(String str, String str2) {
        getSupplier().setString(str, str2);
    }

    public final void putBoolean(String str, boolean z) {
        getSupplier().setBoolean(str, z);
    }

    /**
     * The day stamp uses Date.getYear (years since 1900) and the 0-based getMonth in local time,
     * e.g. "124_0_5". It only has to match updateDailyDate, which writes the same format under key
     * + "_day".
     */
    public boolean isSavedToday(String daily) {
        String string2 = getSupplier().getString(daily + "_day", "");
        Date date = new Date();
        String str = date.getYear() + "_" + date.getMonth() + "_" + date.getDate();
        if (TextUtils.equals(string2, str)) {
            return true;
        }
        return false;
    }

    public final boolean getBoolean2(String str, boolean z) {
        return getSupplier().getBoolean(str, z);
    }

    /**
     * Writes only when the stored stamp differs, so repeated calls on one day cost a single write.
     */
    public void updateDailyDate(String key) {
        String string = getSupplier().getString(key + "_day", "");
        Date date = new Date();
        String str = date.getYear() + "_" + date.getMonth() + "_" + date.getDate();
        if (!TextUtils.equals(string, str)) {
            putString(key + "_day", str);
        }
    }

}
