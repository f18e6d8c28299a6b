/*
 * Persists the cloud config text and its timestamp in the private preferences file
 * gatherer_cloud_conf. Reads and writes go through the SharedPrefsCache getValue and putValue
 * helpers, under the keys T and C. The prefs field stays null until setContext runs, so setContext
 * must come before any read or write.
 */
package com.tencent.gathererga.core.internal.cache.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.gathererga.core.internal.cache.CacheManager;
import com.tencent.gathererga.core.internal.cache.prefs.SharedPrefsCache;

public class CloudConfigImpl extends SharedPrefsCache implements CloudConfig {

    private SharedPreferences prefs;

    @Override
    public long getTimestamp() {
        try {
            // Long.valueOf throws NumberFormatException for unparsable text and also for null, so
            // a bad or absent value reads as 0.
            return Long.valueOf(getValue("T"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    public String getConfig() {
        return getValue("C");
    }

    @Override
    public void setTimestamp(long timestamp) {
        // Stored as decimal text, so 1500 becomes "1500", which getTimestamp parses back.
        putValue("T", "" + timestamp);
    }

    @Override
    public void setContext(Context context) {
        prefs = context.getSharedPreferences("gatherer_cloud_conf", Context.MODE_PRIVATE);
    }

    @Override
    public void setConfig(String config) {
        putValue("C", config);
    }

    @Override
    protected String getAppKey() {
        return CacheManager.instance.appKey;
    }
}
