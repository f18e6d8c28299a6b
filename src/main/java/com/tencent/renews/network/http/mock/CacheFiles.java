/*
 * Reads mock response files. toCacheKey returns a file's UTF-8 text, and findCachedFile returns
 * the text of the first file in MockResponseInterceptor.CACHE_DIR whose name contains the key.
 */
package com.tencent.renews.network.http.mock;

import com.tencent.renews.network.utils.FileUtils2;

import java.io.File;

/**
 * 封装了Mock文件的查找及读取
 */
public class CacheFiles {

    /**
     * 从Mock文件中读取缓存的内容
     */
    static String toCacheKey(String fullpath) {
        return FileUtils2.readTextUtf8(fullpath);
    }


    /**
     * 查找Mock文件
     */
    static String findCachedFile(String key) {
        try {
            File file = new File(MockResponseInterceptor.CACHE_DIR);
            if (file.isDirectory()) {
                // listFiles gives no defined order, so when several names match, which one is
                // returned can vary. Any error is printed, and "" is returned.
                for (File f : file.listFiles()) {
                    if (f.getName().contains(key)) {
                        return toCacheKey(f.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
