/*
 * Turns a cache key into its MD5 hex string through the shared Utils helper.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import com.tencent.qqlive.mediaplayer.utils.Utils;

/**
 * 缓存文件名：key 的 MD5（32 位小写十六进制）。
 */
public class MD5 {

    public static String toMD5(String key) {
        return Utils.getMd5(key.toString());
    }
}
