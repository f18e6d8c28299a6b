package com.tencent.reading.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the names of the remote-config fields that were read (usedFields) and saves a set of field
 * names under a key, for RemoteConfigDemoActivity's unused-field report.
 */
public class ConfigFieldTracker {

    private static final String PREFS_NAME = "config_field_tracker";

    private static final ConfigFieldTracker instance = new ConfigFieldTracker();

    /**
     * Names of the config fields read so far in this process.
     */
    public final HashSet<String> usedFields = new HashSet<>();

    private ConfigFieldTracker() {
    }

    public static ConfigFieldTracker getInstance() {
        return instance;
    }

    /**
     * Replaces the set saved under key with a copy of fields.
     */
    public void saveFields(String key, Set<String> fields) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> copy = fields == null ? Collections.<String>emptySet() : new HashSet<>(fields);
        prefs.edit().putStringSet(key, copy).apply();
    }
}
