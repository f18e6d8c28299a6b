/*
 * Keeps server-pushed preference pairs in a concurrent in-memory cache backed by
 * PreferenceSettings. Loading runs once, when the lazily created singleton is built. It merges a
 * legacy single string of '&'-separated name=value pairs, deleted as soon as it is read, with one
 * stored entry per key listed in a keys index, then emits a report event of kind 1. On the looper
 * from getLooperForRunShortTime, applyPreferencesAsync makes the cache mirror a server list and
 * rewrites per-key storage. It then calls the receivers looked up for each changed key and emits a
 * kind 2 event holding the changes.
 */
package com.tencent.mtt.base.wup;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.basesupport.settings.PreferenceSettings;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.wup.MTT.PreferencesKeyValue;
import com.tencent.mtt.base.wup.facade.IPreferenceReceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreferenceDataManager {
    private static volatile PreferenceDataManager instance;

    private Map<String, String> cache = new ConcurrentHashMap<>();

    private Handler handler;

    /**
     * Preferences are read synchronously here, so the first getInstance call pays for the storage
     * read.
     */
    private PreferenceDataManager() {
        loadPreferences();
        handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime());
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    static PreferenceDataManager getInstance() {
        if (instance == null) {
            synchronized (PreferenceDataManager.class) {
                if (instance == null) instance = new PreferenceDataManager();
            }
        }
        return instance;
    }
    public static String getPreference(String key) {
        return getInstance().getValue(key);
    }

    /**
     * A positive idx drops segments with no '=' or with an empty name, while the value may be
     * empty. Only the first '=' splits, so "x=1=2" gives key "x" and value "1=2". Both halves then
     * pass through UrlUtils.decode.
     */
    private void parseEntry(Map<String, String> preferences, String nameValue) {
        if (nameValue.isEmpty()) return;
        int idx = nameValue.indexOf('=');
        if (0 < idx && idx < nameValue.length()) {
            String key = nameValue.substring(0, idx);
            String value = nameValue.substring(idx + 1);
            key = UrlUtils.decode(key);
            value = UrlUtils.decode(value);
            preferences.put(key, value);
        }
    }
    private String getValue(final String key) {
        return cache.get(key);
    }

    private void loadPreferences()
    {
        PreferenceSettings defaultSetting = IPreferenceSettingProvider.PROXY.get().getSetting();

        HashMap<String, String> prefs = new HashMap<String, String>();

        try {
            String prefMap = defaultSetting.getString("key_preference_data_aio","");
            // The legacy string is removed before it is parsed, so it is read at most once; from
            // then on, savePreferences keeps the data in per-key form.
            defaultSetting.remove("key_preference_data_aio");
            if (!TextUtils.isEmpty(prefMap))
            {
                String nameValue = null;
                int idx = 0;
                // Splits on '&' by hand: each '&' closes a segment, and the last character closes
                // the final one. For "a=1&b=2", "a=1" is parsed at i=3 and "b=2" at i=6. A
                // trailing '&' takes the '&' branch, so no empty tail is parsed. The empty segment
                // made by "&&" is skipped by parseEntry.
                for (int i = 0; i < prefMap.length(); ++i) {
                    if (prefMap.charAt(i) == '&') {
                        nameValue = prefMap.substring(idx, i);
                    } else if (i == prefMap.length() - 1) {
                        nameValue = (idx == 0) ? prefMap : prefMap.substring(idx);
                    } else {
                        continue;
                    }

                    parseEntry(prefs, nameValue);

                    idx = i + 1;
                }
            }
        } catch (OutOfMemoryError e) {
        }

        // An OutOfMemoryError above keeps the pairs parsed so far. Index ids are stored encoded,
        // so the raw id forms the storage key and the decoded id becomes the cache key. The stored
        // value is used as is. These entries overwrite legacy pairs with the same name.
        try {
            String prefIds = defaultSetting.getString("key_preference_data_keys","");
            if (!TextUtils.isEmpty(prefIds)) {
                String[] ids = prefIds.split("&");
                for (String id : ids) {
                    String value = defaultSetting.getString("key_preference_data_one_" + id, null);
                    if (value != null) {
                        id = UrlUtils.decode(id);
                        prefs.put(id, value);
                    }
                }
            }
        } catch (OutOfMemoryError e) {}
        cache.putAll(prefs);
        // Kind 1 marks the initial load; the event carries a read-only view of everything loaded.
        EventMessage msg = new EventMessage("PreferenceData.EVENT_REPORT", 1, 0, Collections.unmodifiableMap(prefs), null);
        EventEmiter.getDefault().emit(msg);
    }

    /**
     * Makes the cache mirror the list and returns what changed: new or changed keys map to their
     * new value, while keys absent from the list map to null and are removed. With cache {a=1,
     * b=2} and list [a=1, c=3], the result is {c=3, b=null} and the cache becomes {a=1, c=3}. An
     * empty list clears the cache. For a key repeated in the list, the cache keeps the last value.
     */
    public Map<String, String> updatePreferences(List<PreferencesKeyValue> preferences)
    {
        Map<String, String> diff = new HashMap<String, String>();
        Set<String> keys = new HashSet<String>();
        for (PreferencesKeyValue keyValue : preferences) {
            keys.add(keyValue.sKey);
            if (!TextUtils.equals(cache.get(keyValue.sKey), keyValue.sValue)) {
                diff.put(keyValue.sKey, keyValue.sValue);
                cache.put(keyValue.sKey, keyValue.sValue);
            }
        }

        Iterator<Map.Entry<String, String>> i = cache.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry<String, String> e = i.next();
            String key = e.getKey();
            if (!keys.contains(key)) {
                diff.put(key, null);
                i.remove();
            }
        }

        return diff;
    }

    /**
     * Persists a snapshot of the cache. Entries in the old index whose keys are gone are deleted.
     * Every current pair is written under its encoded key, and the index is rebuilt as those
     * encoded keys joined by '&'.
     */
    public void savePreferences() {
        Map<String, String> prefs = new HashMap<String, String>(cache);

        PreferenceSettings defaultSetting = IPreferenceSettingProvider.PROXY.get().getSetting();

        String prefIds = defaultSetting.getString("key_preference_data_keys", "");
        if (!TextUtils.isEmpty(prefIds)) {
            // remove stored entries of keys no longer present; the others are written again below
            String[] ids = prefIds.split("&");
            for (String id : ids) {
                if (!prefs.containsKey(UrlUtils.decode(id))) {
                    defaultSetting.remove("key_preference_data_one_" + id);
                }
            }
        }

        StringBuilder newPrefIds = new StringBuilder();
        String sep = "";

        for (Map.Entry<String, String> p : prefs.entrySet()) {
            String idUlt = UrlUtils.encode(p.getKey());
            String value = p.getValue();
            // A null value is deleted and left out of the index, so a later load never sees it.
            if (value == null) {
                defaultSetting.remove("key_preference_data_one_" + idUlt);
            } else {
                defaultSetting.putString("key_preference_data_one_" + idUlt, value);
                newPrefIds.append(sep);
                newPrefIds.append(idUlt);
                sep = "&";
            }
        }

        defaultSetting.putString("key_preference_data_keys", newPrefIds.toString());
        // Clearing the legacy string stops a later load from merging outdated pairs back in.
        defaultSetting.remove("key_preference_data_aio");
    }

    /**
     * Runs on the handler's looper, so applications run one at a time in post order. Saving,
     * notifying and the kind 2 event happen only when the diff is non-empty.
     */
    public void applyPreferencesAsync(final List<PreferencesKeyValue> list) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> prefs = updatePreferences(list);
                if (!prefs.isEmpty()) {
                    savePreferences();
                    notifyReceivers(prefs);
                    EventMessage msg = new EventMessage("PreferenceData.EVENT_REPORT", 2, 0, Collections.unmodifiableMap(prefs), null);
                    EventEmiter.getDefault().emit(msg);
                }
            }
        });
    }

    /**
     * Receivers are queried with each changed key as the filter, and a removed key arrives with a
     * null value. A Throwable from one receiver is swallowed so the others still run.
     */
    public void notifyReceivers(Map<String, String> prefs) {
        for (Map.Entry<String, String> p : prefs.entrySet()) {
            String key = p.getKey();
            IPreferenceReceiver[] receivers = AppManifest.getInstance().queryExtensions(IPreferenceReceiver.class, key);

            if (receivers != null) {
                for (IPreferenceReceiver receiver : receivers) {
                    try {
                        receiver.onPreference(key, p.getValue());
                    } catch (Throwable t) {
                    }
                }
            }
        }
    }
}
