/*
 * Stores an object in SharedPreferences by turning it into a string with FileUtil and passing it
 * to DNSPrefs, and loads it back by the reverse path.
 */
package com.tencent.renews.network.http.dns;

import com.tencent.renews.network.utils.FileUtil;

/**
 * DNS 对象序列化后存入SharedPreferences
 * 从SharedPreferences读取对象
 */
public class DNSStorage {

    /**
     * @param key   存储的key
     * @param value 对象
     * @return
     */
    static boolean saveObject(String key, Object value, String spName) {
        try {
            String strContent = FileUtil.serialize(value);
            DNSPrefs.putString(key, strContent, spName);
            // True only means serialization succeeded, because DNSPrefs.putString swallows its own
            // errors, so the write itself may still have failed.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    static Object loadObject(String key, String file) {
        try {
            String strContent = DNSPrefs.getString(key, file);
            Object object = FileUtil.deserialize(strContent);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
