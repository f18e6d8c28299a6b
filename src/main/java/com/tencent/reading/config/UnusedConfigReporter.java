package com.tencent.reading.config;

import android.util.Log;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Collects the remote-config fields that are declared but never read, grouped by the config they
 * belong to, and prints them on report().
 */
public class UnusedConfigReporter {

    private static final String TAG = "UnusedConfigReporter";

    private static final UnusedConfigReporter instance = new UnusedConfigReporter();

    private final Map<String, Set<String>> unusedFields = new TreeMap<>();

    private UnusedConfigReporter() {
    }

    public static UnusedConfigReporter getInstance() {
        return instance;
    }

    public synchronized void addUnusedField(String owner, String fieldName) {
        String key = owner == null ? "" : owner;
        Set<String> fields = unusedFields.get(key);
        if (fields == null) {
            fields = new TreeSet<>();
            unusedFields.put(key, fields);
        }
        fields.add(fieldName);
    }

    /**
     * Prints one line per config, "owner: field1, field2", and starts a new collection.
     */
    public synchronized void report() {
        int count = 0;
        for (Map.Entry<String, Set<String>> entry : unusedFields.entrySet()) {
            count += entry.getValue().size();
            Log.i(TAG, entry.getKey() + ": " + android.text.TextUtils.join(", ", entry.getValue()));
        }
        Log.i(TAG, "unused config fields: " + count);
        unusedFields.clear();
    }
}
