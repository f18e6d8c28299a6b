/*
 * Reads identifying data from the installed package file. readApkMarker hands the package path to
 * the com.dike.lib reader, decodes the marker bytes it returns as UTF-8 and trims them, and
 * returns null on any exception. readApkTrailer reads a fixed 512-byte window near the end of the
 * file itself, using RandomAccessFile.
 */
package com.tencent.reading.utils;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public class ApkMarkerReader {
    public static String readApkMarker(Context context) throws IOException {
        com.dike.lib.apkmarker.ApkMarkerReader.ApkMarkerEntry entry = null;
        String apkMarker = null;

        com.dike.lib.apkmarker.ApkMarkerReader reader = new com.dike.lib.apkmarker.ApkMarkerReader();
        // The path comes from AppGlobals' application, so the context argument is not used here.
        reader.apkPath = AppGlobals.getApplication().getPackageCodePath();
        try {
            entry = reader.open("r");
            byte[] markerBytes = entry.readMarker();
            apkMarker = new String(markerBytes, 0, markerBytes.length, Charset.forName("UTF-8"));
            return apkMarker.trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (entry != null) {
                entry.close();
            }
        }
    }

    public static byte[] readApkTrailer(Context context) {
        byte[] result = new byte[512];
        String sourceDir = context.getPackageCodePath();
        RandomAccessFile apkFile = null;
        try {
            apkFile = new RandomAccessFile(sourceDir, "r");
            // Starts 1026 bytes before the end. For a 10000-byte file it seeks to 8974 and reads
            // bytes 8974 through 9485. A file shorter than 1026 bytes gives a negative offset,
            // which seek rejects with an IOException.
            apkFile.seek((apkFile.length() - 1024 - 2));
            apkFile.readFully(result);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e2) {
                }
            }
        }
        // Returned even after an IOException, so it then holds only whatever was read before the
        // failure.
        return result;
    }
}
