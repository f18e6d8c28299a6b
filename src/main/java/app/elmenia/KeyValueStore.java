/*
 * Declares a small key-value storage contract for ints, strings and booleans, where each put
 * reports success as a boolean.
 */
package app.elmenia;

/**
 * 存储接口
 */
public interface KeyValueStore {

    int getInt(String key);

    String getString(String key, String defaultVal);

    boolean getBoolean(String key);

    boolean putInt(String key, int value);

    boolean putString(String key, String value);

    boolean putBoolean(String key);
}
