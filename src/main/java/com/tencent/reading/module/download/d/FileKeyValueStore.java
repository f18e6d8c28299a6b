package com.tencent.reading.module.download.d;

import android.text.TextUtils;

import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Store string key-value pair in file.
 */
public class FileKeyValueStore {
    /**
     * The stored file.
     */
    private File file;


    /**
     * Constructor
     *
     * @param file The stored file
     */
    public FileKeyValueStore(String file) {
        // The name is resolved under AppPaths.ROOT_DIR, so callers pass a relative file name, not
        // a full path.
        this.file = new File(AppPaths.rootDir, file);
    }

    /**
     * Remove the key from the store file and return its value
     *
     * @param key The key
     * @return Value of key, null if the key doesn't exist or the file could not be written
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        // The file is read before the key is checked. An empty key returns null and the file is
        // not rewritten.
        Map<String, T> all = readAll();
        if (TextUtils.isEmpty(key)) return null;

        T value = all.remove(key);

        // The value comes back only if the shrunk map was persisted, so a failed write also
        // reports null.
        if (writeAll(new HashMap<String, T>(all))) return value;
        else return null;
    }

    /**
     * Read all kary-value pair from file
     *
     * @return All kary-value pair
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Map<String, T> readAll() {
        try {
            if (file.exists()) {
                Object objMap = FileUtil2.readObjectFromFile(file);
                Map<String, T> result;

                // A file that exists but yields no object is treated as an empty store.
                if (objMap == null)
                    result = new HashMap<String, T>();
                else
                    result = (Map<String, T>) objMap;

                return result;
            } else {
                return new HashMap<String, T>();
            }
        } catch (Exception ignore) {
            // Any read or deserialization failure yields an empty map, indistinguishable from a
            // missing file.
            return new HashMap<String, T>();
        }
    }

    /**
     * Put a key-value pair into store file.
     *
     * @param key   The key
     * @param value The value
     * @return Write result
     */
    public synchronized <T> boolean put(String key, T value) {
        Map<String, T> all = (Map<String, T>)readAll();
        ConcurrentHashMap<String, T> map = new ConcurrentHashMap<String, T>(all);
        // A null value or empty key returns false without touching the file.
        if (value == null) return false;
        if (TextUtils.isEmpty(key)) return false;
        map.put(key, value);

        return writeAll(new HashMap<String, T>(map));
    }

    /**
     * 把传入的参数保存到文件
     *
     * @param map 需要保存的map
     * @return 写入是否成功
     */
    public synchronized <T> boolean writeAll(Map<String, T> map) {
        // Replaces the whole file with this map; it does not merge with existing content.
        return FileUtil2.writeObjectToFile(file, map);
    }
}
