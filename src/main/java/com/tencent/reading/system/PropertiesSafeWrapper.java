/*
 * A Properties subclass that prints a stack trace on null keys or values instead of throwing.
 * Writes with a null key are dropped and return null. Null values are stored as "". Reads with a
 * null key return "".
 */
package com.tencent.reading.system;

import java.util.Hashtable;
import java.util.Properties;

/**
 * 安全版本的Properties<br/>
 * key为null时不写入（读取时返回空字符串""），写入的value为null时替换成空字符串""<br/>
 */
public class PropertiesSafeWrapper extends Properties {

    public PropertiesSafeWrapper() {
        super();
    }

    public PropertiesSafeWrapper(Hashtable<Object, Object> data) {
        super();
        if (data != null && data.size() > 0) {
            this.putAll(data);
        }
    }

    /**
     * A null key stores nothing and returns null; the printed stack trace shows the caller.
     */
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

    public synchronized Object put(Object key, Object value) {
        if (key == null) {
            new Exception().printStackTrace();
            return null;
        }
        // A null value is kept as "", so put("a", null) followed by getProperty("a") gives "".
        if (value == null) {
            new Exception().printStackTrace();
            value = "";
        }
        return super.put(key, value);
    }

    public String getProperty(String key) {
        if (key == null) {
            new Exception().printStackTrace();
            return "";
        }
        // Keys other than null still return null when absent, unlike the "" given for a null key.
        return super.getProperty(key);
    }

    /**
     * A null key returns "" and ignores defaultValue: getProperty(null, "x") gives "", not "x".
     */
    public String getProperty(String key, String defaultValue) {
        if (key == null) {
            new Exception().printStackTrace();
            return "";
        }
        return super.getProperty(key, defaultValue);
    }
}
