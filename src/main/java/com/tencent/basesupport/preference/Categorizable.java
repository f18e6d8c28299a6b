package com.tencent.basesupport.preference;

/**
 * A store of string preferences.
 */
public interface Categorizable {
    String getString(String key, String defValue);

    void setString(String key, String value);

    void remove(String key);
}
