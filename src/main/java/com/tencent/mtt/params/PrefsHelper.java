/*
 * Typed preference reads and writes, forwarded to the ISharePreferenceSupplier found through
 * AppManifest, plus a once-per-day marker stored under key + "_day". One instance is shared
 * through a holder class. The supplier is looked up on first use and reused afterwards.
 */
package com.tencent.mtt.params;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.supplier.ISharePreferenceSupplier;

import java.util.Date;

public class PrefsHelper {

    /**
     * Cached only once a lookup returns non-null, so a missing supplier is looked up again on each
     * call.
     */
    private ISharePreferenceSupplier supplier;

    private PrefsHelper() {
    }

    private static class PrefsHolder {
        public static PrefsHelper INSTANCE = new PrefsHelper();
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily and only
     * once.
     */
    public static PrefsHelper getInstance() {
        return PrefsHolder.INSTANCE;
    }


    /**
     * Every accessor goes through here and calls the result directly, so a supplier must be
     * registered before any read or write; a null result would make the caller throw
     * NullPointerException.
     */
    private ISharePreferenceSupplier getSupplier() {
        if (supplier == null) {
            supplier = AppManifest.getInstance().queryExtension(ISharePreferenceSupplier.class, null);
        }
        return supplier;
    }


    public final float getFloat2(String key, float defaultValue) {
        return getSupplier().getFloat(key, defaultValue);
    }


    public final int getInt2(String key, int defaultValue) {
        return getSupplier().getInt(key, defaultValue);
    }


    public final long getLong2(String key, long defaultValue) {
        return getSupplier().getLong(key, defaultValue);
    }


    public final String getString2(String key, String defaultValue) {
        return getSupplier().getString(key, defaultValue);
    }


    public void remove2(String key) {
        getSupplier().remove(key);
    }


    public final void putFloat(String key, float value) {
        getSupplier().setFloat(key, value);
    }

    public final void putInt(String key, int value) {
        getSupplier().setInt(key, value);
    }


    public final void putLong(String key, long value) {
        getSupplier().setLong(key, value);
    }


    public final void putString(String key, String value) {
        getSupplier().setString(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        getSupplier().setBoolean(key, value);
    }

    /**
     * True only when the stored marker equals today's key; a missing marker reads as "" and never
     * matches.
     */
    public boolean isSavedToday(String key) {
        String savedDay = getSupplier().getString(key + "_day", "");
        Date date = new Date();
        // Date.getYear counts years from 1900 and getMonth counts from 0, giving a key of the form
        // <year-1900>_<month 0-11>_<day> in the default time zone; updateDailyDate must build the
        // same form.
        String today = date.getYear() + "_" + date.getMonth() + "_" + date.getDate();
        if (TextUtils.equals(savedDay, today)) {
            return true;
        }
        return false;
    }

    public final boolean getBoolean2(String key, boolean defaultValue) {
        return getSupplier().getBoolean(key, defaultValue);
    }

    /**
     * Writes today's key under key + "_day" only when it differs from the stored one, which saves
     * a redundant write. After this call, isSavedToday(key) returns true for the rest of the day.
     */
    public void updateDailyDate(String key) {
        String savedDay = getSupplier().getString(key + "_day", "");
        Date date = new Date();
        String today = date.getYear() + "_" + date.getMonth() + "_" + date.getDate();
        if (!TextUtils.equals(savedDay, today)) {
            putString(key + "_day", today);
        }
    }

}
