package com.tencent.reading.game.subscribe;

import android.text.TextUtils;

import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于文件实现的 SharedPreferences 替代实现，线程安全的
 */
public class MapFileStore {

    /**
     * Thread safety comes from synchronized methods on this one instance. Two instances on the
     * same filename do not share that lock.
     */
    private File file;

    public MapFileStore(String filename) {
        file = new File(StoragePaths.dir, filename);
    }

    /**
     * 读取文件中保存的 Map 实例。
     */
    public synchronized <T> Map<String, T> readMap() {
        try {
            // A missing file, an unreadable file or null content all give a new empty HashMap,
            // never null.
            if (file.exists()) {
                Map<String, T> result = (Map<String, T>) FileUtil.readObjectFile(file);
                return result == null ? new HashMap<String, T>() : result;
            }
        } catch (Exception ignore) {

        }
        return new HashMap<>();
    }

    /**
     * 将此 Map 写入到文件中。
     */
    public synchronized <T> boolean writeMap(Map<String, T> map) {
        return FileUtil.writeObjectFile(file, map);
    }

    /**
     * 将 entry 加到 file 的 map 中去
     *
     * @return 若 value 与 key 都不为空则返回写入结果，否则返回 false
     */
    public synchronized <T> boolean putValue(String key, T value) {
        // Reads and rewrites the whole file under the lock. An empty key or a null value returns
        // false and nothing is written.
        Map<String, T> hashMap = readMap();
        Map<String, T> map = new ConcurrentHashMap<>(hashMap);
        if (value == null || TextUtils.isEmpty(key)) {
            return false;
        }
        map.put(key, value);
        return writeMap(new HashMap<>(map));
    }


    /**
     * 去掉指定 key 的 value
     */
    public synchronized <T> T removeValue(String key) {
        // An empty key returns null with no write. The removed value is returned only if the
        // rewritten map was saved; otherwise null.
        Map<String, T> map = readMap();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        //去掉 key 对应的 value 后
        T t = map.remove(key);
        //将去掉该 key 后的 map 数据 写入到文件中
        if (writeMap(new HashMap<>(map))) {
            return t;
        }
        return null;

    }
}
