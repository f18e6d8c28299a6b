/*
 * Typed reads and writes of single keys in the host's preference store, plus removal of a key;
 * each getter takes a default value along with the key.
 */
package com.tencent.supplier;

/**
 * The host's preference store, registered as an extension.
 */
public interface ISharePreferenceSupplier {
    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    float getFloat(String key, float defValue);

    boolean getBoolean(String key, boolean defValue);

    void setString(String key, String value);

    void setInt(String key, int value);

    void setLong(String key, long value);

    void setFloat(String key, float value);

    void setBoolean(String key, boolean value);

    void remove(String key);
}
