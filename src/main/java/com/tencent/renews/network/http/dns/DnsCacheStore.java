package com.tencent.renews.network.http.dns;

import com.tencent.renews.network.utils.FileUtils2;

/**
 * 保存与读取Dns列表缓存
 */
public class DnsCacheStore {
    /**
     * @param listKey    保存字符串数据的key
     * @param dataList   需要保存的对象
     * @param prefsName  保存的Pref Instance
     * @return true:保存成功；false:保存失败
     * @description 序列化并保存对象数据
     */
    static boolean save(String listKey, Object dataList, String prefsName) {
        // true means the object was serialized; PrefsStore swallows errors from the write itself.
        try {
            PrefsStore.putString(listKey, FileUtils2.serialize(dataList), prefsName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param listKey   保存字符串数据的key
     * @param prefsName 保存的Pref Instance
     * @return Object
     * @description 读取缓存数据
     */
    @SuppressWarnings("unchecked")
    static Object load(String listKey, String prefsName) {
        // Any exception while reading or deserializing gives null.
        try {
            String value = PrefsStore.getString(listKey, prefsName);
            return FileUtils2.<Object>deserialize(value);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
