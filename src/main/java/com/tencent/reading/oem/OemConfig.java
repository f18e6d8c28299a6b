/*
 * Process-wide singleton holding OEM behaviour switches as public mutable fields, filled with
 * defaults when the class loads. Other code reads and overwrites these fields directly. Loading
 * reads a string resource for the preference key and the saved flag stored under it, so AppGlobals
 * must already hold the application at that point. The channel checks compare the install channel
 * against fixed values.
 */
package com.tencent.reading.oem;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class OemConfig {

    /**
     * Created eagerly, so the first access to the class runs initDefaults and touches resources
     * and SharedPreferences.
     */
    private static OemConfig instance = new OemConfig();

    public boolean forceFlag;
    public String prefKey;      // Preference 中 OEM 标志Key
    public boolean showUpgradeTips;
    public boolean pendingUpgrade;
    public int upgradeDelayDays;
    public boolean clearOnUpgrade;
    public boolean notifyEnabled;
    public boolean showQuitTips;

    public boolean autoStart;
    public boolean inSplash;
    public boolean wasShown;
    public boolean ready = true;
    public boolean hasLaunched;

    public boolean savedPreferenceFlag;
    public boolean firstRun;

    private OemConfig() {
        initDefaults();
    }

    public static OemConfig getInstance() {
        return instance;
    }

    private void initDefaults() {
        Context context = AppGlobals.getApplication();
        forceFlag = false;
        pendingUpgrade = false;
        showUpgradeTips = true;

        // Values of zero or below mean no delay; OemManager.handleOemUpgrade acts only when the
        // value is positive.
        upgradeDelayDays = -1;
        clearOnUpgrade = false;
        notifyEnabled = false;
        autoStart = true;
        showQuitTips = false;
        hasLaunched = false;
        inSplash = false;
        wasShown = false;
        ready = true;
        firstRun = false;
        prefKey = context.getResources().getString(R.string.pref_key_oem);
        // Mode 0 is private mode; the flag is false when the key has never been written.
        savedPreferenceFlag = context.getSharedPreferences(context.getResources().getString(R.string.spname), 0).getBoolean(prefKey, false);
    }

    /**
     * Whether the OEM build shows its notices (notifyEnabled, off unless an OEM build turns it on).
     */
    public boolean shouldShowTips() {
        return notifyEnabled;
    }

    /**
     * True only for channel "72264"; a null channel gives false because equals is called on the
     * literal.
     */
    public boolean isSpecialChannel() {
        String channel = DeviceUtils2.getChannel();
        if ("72264".equals(channel)) {
            return true;
        }
        return false;
    }

    /**
     * Returns "2" for channel "16" and an empty string for every other channel, including null.
     */
    public String getPromoCode() {
        String channel = DeviceUtils2.getChannel();
        if ("16".equals(channel)) {
            return "2";
        }
        return "";
    }
}
