/*
 * Reads data written into the installed APK. readApkChannel decodes the marker chunk that
 * ApkMarkerReader finds into a trimmed UTF-8 string, and readApkTailBytes returns a fixed 512-byte
 * window near the end of the APK file.
 */
package com.tencent.reading.utils;

import android.content.Context;

import com.dike.lib.apkmarker.ApkMarkerReader;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * 各种渠道的apk渠道信息获取工具类
 */
public class ApkChannelUtils {
    /**
     * 读取apk包注入的channel信息
     */
    public static String readApkChannel(Context context) throws IOException {
        ApkMarkerReader reader = new ApkMarkerReader();
        // The path comes from the application object in AppGlobals; the context argument is not
        // read.
        String packagePath = AppGlobals.getApplication().getPackageCodePath();
        reader.apkPath = packagePath;
        ApkMarkerReader.ApkMarkerEntry apkFile = null;
        try {
            apkFile = reader.open("r");
            byte[] chunk = apkFile.readMarker();
            return new String(chunk, 0, chunk.length, Charset.forName("UTF-8")).trim();
        } catch (Exception e) {
            // Any failure while opening or reading the marker yields null instead of an exception,
            // and the finally block still closes the entry.
            return null;
        } finally {
            if (apkFile != null) {
                apkFile.close();
            }
        }

    }

    /**
     * 读取apk文件末尾附近的512字节
     */
    public static byte[] readApkTailBytes(final Context context) {
        byte[] bytes = new byte[512];
        String apkDist = context.getPackageCodePath();
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(apkDist, "r");
            // The read starts 1026 bytes before the end, so the window covers offsets length-1026
            // through length-515. If an IOException occurs, the array is returned as filled so
            // far, with zeros elsewhere.
            raf.seek(raf.length() - 1024L - 2L);
            raf.readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                    ;
                }
            }
        }
        return bytes;
    }
}
