/*
 * Properties subclass that turns null keys and null values into printed stack traces instead of
 * the NullPointerException that Hashtable throws. A null key makes put and setProperty return null
 * and makes either getProperty return an empty string. A null value is stored as an empty string.
 */
package com.tencent.reading.utils;

import java.util.Hashtable;
import java.util.Properties;

public class PropertiesSafeWrapper extends Properties {
    public PropertiesSafeWrapper() {
    }

    /**
     * A null or empty source leaves the set empty.
     */
    public PropertiesSafeWrapper(Hashtable<Object, Object> src) {
        if (src != null && src.size() > 0) {
            putAll(src);
        }
    }

    @Override // java.util.Hashtable, java.util.Map, java.util.Dictionary
    public synchronized Object put(Object key, Object value) {
        if (key == null) {
            // A fresh Exception's trace shows where the null key came from; nothing is stored.
            new Exception().printStackTrace();
            return null;
        }
        if (value == null) {
            new Exception().printStackTrace();
            value = "";
        }
        return super.put(key, value);
    }

    @Override // java.util.Properties
    public String getProperty(String key) {
        if (key == null) {
            new Exception().printStackTrace();
            return "";
        }
        return super.getProperty(key);
    }

    @Override // java.util.Properties
    public String getProperty(String key, String defaultValue) {
        // A null key returns an empty string, not defaultValue.
        if (key == null) {
            new Exception().printStackTrace();
            return "";
        }
        return super.getProperty(key, defaultValue);
    }

    @Override // java.util.Properties
    public Object setProperty(String key, String value) {
        if (key == null) {
            new Exception().printStackTrace();
            return null;
        }
        if (value == null) {
            new Exception().printStackTrace();
            value = "";
        }
        return super.setProperty(key, value);
    }
}
