/*
 * Stores encoded identifier records and a last-request timestamp in SharedPreferences, as storage
 * type 0, needing no permissions. The main process uses the default preference file and any other
 * process its own named file, so processes do not share values. One Editor created in the
 * constructor is reused by every write, and each write commits synchronously.
 */
package com.tencent.omgid.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.env.OmgIdRecord;

public class SharedPrefStorage extends BaseStorage {

    private SharedPreferences prefs;
    /**
     * Created once from prefs and shared by all writers, including the unsynchronized putString.
     */
    private SharedPreferences.Editor editor;

    public SharedPrefStorage(Context context) {
        super(context);
        initPreferences(context);
        editor = prefs.edit();
    }

    // secondary processes get their own preference file
    private void initPreferences(Context context) {
        try {
            String pkgName = context.getPackageName();
            String processName = IoUtils.getProcessName(context);
            // For example, package "com.example" running as process "com.example:push" uses file
            // "pre_omgid_com.example:push". A null package name, a matching process name or an
            // exception falls through to the default preferences.
            if (pkgName != null && !pkgName.equals(processName)) {
                prefs = context.getSharedPreferences("pre_omgid_" + processName, Context.MODE_PRIVATE);
                return;
            }
        } catch (Exception ex) {
            Logger.info("initPreference error", ex);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected boolean hasReadPermission() {
        return true;
    }

    @Override
    protected boolean hasWritePermission() {
        return true;
    }

    @Override
    protected String readRawMid(int omgidType) {
        synchronized (this) {
            // Returns null when no value is stored under the type's key.
            String result = prefs.getString(getFileName(omgidType), null);
            Logger.debug("read " + getIdLabel(omgidType) + " from sharedPreferences , id is  " + (TextUtils.isEmpty(result) ? "empty" : "not empty"));
            return result;
        }
    }

    @Override
    protected void writeRawMid(String encodeText) {
        synchronized (this) {
            // The key is derived from the type parsed out of the decoded text, so a new record
            // replaces the previous one of the same type.
            int omgidType = OmgIdRecord.parse(IoUtils.decodeText(encodeText)).omgidType;
            Logger.debug("write " + getIdLabel(omgidType) + "  to sharedPreferences");
            editor.putString(getFileName(omgidType), encodeText);
            editor.commit();
        }
    }

    @Override
    protected String readLastRequestTimeRaw() {
        synchronized (this) {
            // The key combines the current SDK id with "_last_time", so after the id changes no
            // time is found and "" is returned.
            return prefs.getString(OmgidSdk.getOmgid() + "_last_time", "");
        }
    }

    @Override
    protected void writeRawLastRequestTime(String timeStamp) {
        synchronized (this) {
            editor.putString(OmgidSdk.getOmgid() + "_last_time", timeStamp);
            editor.commit();
        }
    }

    /**
     * Writes and commits an arbitrary key outside the synchronized blocks used by the identifier
     * methods.
     */
    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

}
