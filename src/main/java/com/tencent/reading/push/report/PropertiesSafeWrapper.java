/*
 * Subclass of Properties that tolerates null keys and values instead of failing. Each null is
 * logged with a stack trace, a null key is never stored, and a null value is stored as an empty
 * string. The report builders in this package fill instances of it, so a missing bridge value
 * still yields an event that can be sent.
 */
package com.tencent.reading.push.report;

import java.util.Hashtable;
import java.util.Properties;

public class PropertiesSafeWrapper extends Properties {
    public PropertiesSafeWrapper() {
    }

    /**
     * A null or empty table gives an empty instance.
     */
    public PropertiesSafeWrapper(Hashtable<Object, Object> hashtable) {
        if (hashtable != null && hashtable.size() > 0) {
            putAll(hashtable);
        }
    }

    @Override
    public String getProperty(String key) {
        if (key == null) {
            new Exception().printStackTrace();
            return "";
        }
        return super.getProperty(key);
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        // A null key returns "", not defaultValue.
        if (key == null) {
            new Exception().printStackTrace();
            return "";
        }
        return super.getProperty(key, defaultValue);
    }

    @Override
    public synchronized Object put(Object key, Object value) {
        Object previous = null;
        // A null key is logged, nothing is stored, and null is returned as the previous value.
        if (key == null) {
            new Exception().printStackTrace();
        } else {
            if (value == null) {
                new Exception().printStackTrace();
                value = "";
            }
            previous = super.put(key, value);
        }
        return previous;
    }

    @Override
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
