/*
 * Stores encoded identifier records as string values in the system-wide Settings.System table,
 * keyed by the type's file name, as storage type 1. It is usable only below Android M. Reads are
 * allowed there, and writes additionally need WRITE_SETTINGS; from M on, both checks return false.
 */
package com.tencent.omgid.storage;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.env.OmgIdRecord;

public class SettingsStorage extends BaseStorage {

    public SettingsStorage(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected boolean hasReadPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    @Override
    protected boolean hasWritePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return false;
            }
            if (IoUtils.hasPermission(context, "android.permission.WRITE_SETTINGS")) {
                return true;
            }
            return false;

        } catch (Exception ex) {
            Logger.info("setting check permission", ex);
        }
        return false;
    }

    @Override
    protected String readRawMid(int omgidType) {
        synchronized (this) {
            // Settings.System.getString returns null for a key never written, so callers can see
            // null rather than "".
            String rawMid = Settings.System.getString(context.getContentResolver(), getFileName(omgidType));
            Logger.debug("read "+getIdLabel(omgidType)+"  from Settings.System , id is  " + (TextUtils.isEmpty(rawMid) ? "empty" : "not empty"));
            return rawMid;
        }
    }

    @Override
    protected void writeRawMid(String encodeText) {
        synchronized (this) {
            // The key is chosen from the type parsed out of the decoded text, so each type keeps
            // one value and a new write replaces it.
            int omgidType = OmgIdRecord.parse(IoUtils.decodeText(encodeText)).omgidType;
            Logger.debug("write " + getIdLabel(omgidType) + " to Settings.System");
            Settings.System.putString(context.getContentResolver(), getFileName(omgidType), encodeText);
        }
    }

}
