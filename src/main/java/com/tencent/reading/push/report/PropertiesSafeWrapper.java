package com.tencent.reading.push.report;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Properties, being a Hashtable, throws on null keys or values; this subclass prints a stack trace
 * instead and carries on.
 */
public class PropertiesSafeWrapper extends Properties {
    public PropertiesSafeWrapper() {
    }

    public PropertiesSafeWrapper(Hashtable<Object, Object> hashtable) {
        if (hashtable != null && hashtable.size() > 0) {
            putAll(hashtable);
        }
    }

    @Override
    public String getProperty(String str) {
        if (str == null) {
            new Exception().printStackTrace();
            return "";
        }
        return super.getProperty(str);
    }

    @Override
    public String getProperty(String str, String str2) {
        // A null key returns "", not the supplied default.
        if (str == null) {
            new Exception().printStackTrace();
            return "";
        }
        return super.getProperty(str, str2);
    }

    @Override
    public synchronized Object put(Object obj, Object obj2) {
        Object obj3 = null;
        // A null key stores nothing and returns null; a null value is stored as "".
        if (obj == null) {
            new Exception().printStackTrace();
        } else {
            if (obj2 == null) {
                new Exception().printStackTrace();
                obj2 = "";
            }
            obj3 = super.put(obj, obj2);
        }
        return obj3;
    }

    @Override
    public Object setProperty(String str, String str2) {
        if (str == null) {
            new Exception().printStackTrace();
            return null;
        }
        if (str2 == null) {
            new Exception().printStackTrace();
            str2 = "";
        }
        return super.setProperty(str, str2);
    }
}
