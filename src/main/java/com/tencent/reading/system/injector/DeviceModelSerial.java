/*
 * Returns the device model and serial number after checking for an application context and privacy
 * consent, and gives an empty string if either is missing. Each value is looked up first in a
 * static field, then in PandoraPrefs, and only then read from Build and saved to PandoraPrefs. The
 * first value stored is therefore reused across runs.
 */
package com.tencent.reading.system.injector;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;

public class DeviceModelSerial extends PrivacyGuard {
    private static String model;
    private static String serialNumber;

    public static String getModel() {
        if (ContextHolder.getAppContext() == null) {
            return "";
        }
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return "";
        }
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        // A stored value takes precedence over Build.MODEL, so a model saved earlier keeps being
        // returned.
        if (PandoraPrefs.hasValue(ContextHolder.getAppContext(), "model").booleanValue()) {
            model = PandoraPrefs.queryValue(ContextHolder.getAppContext(), "model");
        } else {
            model = readModel(ContextHolder.getAppContext());
        }
        return model;
    }

    private static String readModel(Context context) {
        String str = Build.MODEL;
        // Persisting here lets later runs take the value from PandoraPrefs instead of Build.
        PandoraPrefs.insertString(context, "model", str);
        return str;
    }

    public static String getSerialNumber() {
        if (ContextHolder.getAppContext() == null) {
            return "";
        }
        if (!PrivacyGuard.isPrivacyAllowed()) {
            return "";
        }
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        if (PandoraPrefs.hasValue(ContextHolder.getAppContext(), "sn_number").booleanValue()) {
            serialNumber = PandoraPrefs.queryValue(ContextHolder.getAppContext(), "sn_number");
        } else {
            serialNumber = readSerialNumber(ContextHolder.getAppContext());
        }
        return serialNumber;
    }

    private static String readSerialNumber(Context context) {
        // Build.SERIAL is saved as read. An empty result leaves the static field empty, so the
        // next call goes back to PandoraPrefs.
        String str = Build.SERIAL;
        PandoraPrefs.insertString(context, "sn_number", str);
        return str;
    }
}
