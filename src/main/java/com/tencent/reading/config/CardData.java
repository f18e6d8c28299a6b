package com.tencent.reading.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.shareprefrence.ConfigPrefs;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The red dots of the privacy settings: the server's privateProvisionVer config gives each entry
 * (the fields of PrivacyRedEntity) a version; an entry shows its dot while that version is newer
 * than the one the user last opened. Opened versions are kept in the config prefs.
 */
public class CardData {

    private static final String KEY_PREFIX = "privacy_red_clicked_";

    private volatile JSONObject versions = new JSONObject();

    /**
     * Told whether the privacy settings row shows its dot, each time the versions or a click
     * change it. A single listener: a new one replaces the earlier.
     */
    public volatile ConfigChangeListener listener;

    public interface ConfigChangeListener {
        void onChanged(boolean isEnabled);
    }

    private static final class Holder {
        private static final CardData INSTANCE = new CardData();
    }

    public static CardData getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Takes the remote config's version of each entry; an empty or broken config keeps the
     * versions it had.
     */
    public void setRedDot(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            versions = new JSONObject(json);
        } catch (Exception e) {
            // keep the versions already known
            return;
        }
        notifyChanged();
    }

    /**
     * Whether the privacy settings row shows its dot: some entry's dot shows.
     */
    public boolean isEnabled() {
        JSONObject current = versions;
        Iterator<String> keys = current.keys();
        while (keys.hasNext()) {
            if (isEnabled(keys.next())) {
                return true;
            }
        }
        return false;
    }

    private void notifyChanged() {
        ConfigChangeListener l = listener;
        if (l != null) {
            l.onChanged(isEnabled());
        }
    }

    /**
     * Whether the entry's dot shows: its version is newer than the one last opened.
     */
    public boolean isEnabled(String key) {
        int version = versions.optInt(key, 0);
        return version > ConfigPrefs.getConfigPrefs().getInt(KEY_PREFIX + key, 0);
    }

    /**
     * The user opened the entry: its current version is seen, so its dot goes.
     */
    public void recordClick(String key) {
        SharedPreferences.Editor editor = ConfigPrefs.getConfigPrefs().edit();
        editor.putInt(KEY_PREFIX + key, versions.optInt(key, 0));
        editor.apply();
        notifyChanged();
    }
}
