/*
 * Implements QimeiBuilder with one cached store per app key and produces the device's qimei pair.
 * The setters only record values on the instance. init reads the pair from a private
 * SharedPreferences file named after the app key, creates and saves a random pair when either
 * value is missing, and publishes it through getQimei. Once init has succeeded, later calls return
 * the pair held in memory at once.
 */
package com.tencent.qimei.sdkinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.qimei.api.QimeiBuilder;
import com.tencent.qimei.api.QimeiConfig;
import com.tencent.qimei.api.QimeiInfo;
import com.tencent.qimei.config.QimeiSettings;
import com.tencent.qimei.control.toggle.FlagSetter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One builder per app key. init reads the device's qimei pair from this key's preferences, and
 * makes and keeps a new pair on the first run, so the values stay the same across starts.
 */
public class QimeiStore implements QimeiBuilder {

    /**
     * Reached only inside the class-locked getInstance; nothing here removes entries.
     */
    private static final Map<String, QimeiStore> STORES = new HashMap<>();
    private static final String PREFS_PREFIX = "qimei_store_";

    private String appKey;
    private String buildId = "";
    private String channel = "";
    private final Map<String, String> params = new HashMap<>();
    /**
     * Only init reads this flag. setEnabled and the toggle setter both write it, and volatile lets
     * a write from another thread be seen there.
     */
    private volatile boolean enabled = true;
    private QimeiSettings settings;
    private QimeiConfig config;
    /**
     * Volatile, so that getQimei on any thread sees the pair once init publishes it.
     */
    private volatile QimeiInfo info;

    private QimeiStore(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized QimeiStore getInstance(String key) {
        // A null key maps to the same store as the empty string.
        String k = key == null ? "" : key;
        QimeiStore store = STORES.get(k);
        if (store == null) {
            store = new QimeiStore(k);
            STORES.put(k, store);
        }
        return store;
    }

    @Override
    public QimeiBuilder setConfig(QimeiSettings config) {
        this.settings = config;
        return this;
    }

    @Override
    public QimeiBuilder putParam(String key, String value) {
        // The lock guards the HashMap when putParam is called from several threads.
        synchronized (params) {
            params.put(key, value);
        }
        return this;
    }

    @Override
    public QimeiBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Null until init has run.
     */
    @Override
    public QimeiInfo getQimei() {
        return info;
    }

    @Override
    public FlagSetter getToggleSetter() {
        // Each call returns a new setter, and every one writes this store's enabled flag, just as
        // setEnabled does.
        return new FlagSetter() {
            @Override
            public FlagSetter setFlag(boolean flag) {
                enabled = flag;
                return this;
            }
        };
    }

    @Override
    public void setConfig(QimeiConfig config) {
        this.config = config;
    }

    /**
     * False when the builder is turned off or has no context.
     */
    @Override
    public synchronized boolean init(Context context) {
        if (!enabled || context == null) {
            return false;
        }
        // Once info is set, the preferences are not read again, so a later setAppKey does not
        // change the pair already held.
        if (info != null) {
            return true;
        }
        // The file name includes appKey, so each key keeps its own pair; for example, key "abc"
        // uses the file qimei_store_abc.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_PREFIX + appKey, Context.MODE_PRIVATE);
        String qimei = prefs.getString("qimei", null);
        String qimei3 = prefs.getString("qimei3", null);
        // Both values are regenerated if either one is missing, so the two are always saved
        // together.
        if (TextUtils.isEmpty(qimei) || TextUtils.isEmpty(qimei3)) {
            // A UUID without dashes is 32 hex characters. qimei3 is a second such string plus the
            // first 4 characters of qimei, 36 characters in all.
            qimei = UUID.randomUUID().toString().replace("-", "");
            qimei3 = UUID.randomUUID().toString().replace("-", "") + qimei.substring(0, 4);
            // apply writes to disk asynchronously; info below is set no matter when that write
            // finishes.
            prefs.edit().putString("qimei", qimei).putString("qimei3", qimei3).apply();
        }
        QimeiInfo result = new QimeiInfo(qimei, qimei3);
        // key records which app key the pair was made for.
        result.key = appKey;
        info = result;
        return true;
    }

    @Override
    public QimeiBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public QimeiBuilder setBuildId(String buildId) {
        this.buildId = buildId;
        return this;
    }

    @Override
    public String getBuildId() {
        return buildId;
    }

    @Override
    public QimeiBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
