/*
 * Keeps a per-app working directory on external storage in static fields, with helpers that find,
 * list, create and delete files inside it. initEnvPath must run first, because it fills mRootPath
 * and mAppEnvPath and every other method builds its path from them. Before that call the paths
 * begin with the text null.
 */
package com.tencent.intervideo.nowproxy.xtool;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil {
    public static String mAppName;
    public static String mRootPath;
    public static String mAppEnvPath;

    /**
     * Returns null rather than a File when nothing exists at that name, so callers can use the
     * null check as an existence test.
     */
    public static File getFile(String name) {
        String path = mAppEnvPath + "/" + name;
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public static String getRootPath() {
        return mRootPath;
    }

    /**
     * Gives an empty list, not null, when the zips subdirectory is absent, and otherwise its
     * direct entries, unsorted.
     */
    public static List<File> getZips() {
        File f = new File(mAppEnvPath + "/zips");
        f = f.exists() ? f : null;
        List<File> fileList = new ArrayList<>();
        if (f != null && f.exists() && f.isDirectory()) {
            File[] files = f.listFiles();
            Collections.addAll(fileList, files);
        }
        return fileList;
    }

    /**
     * Uses mkdir, so it creates only the two innermost levels: first root, then root/appName. It
     * also replaces mAppName with appName.
     */
    public static void initEnvPath(Context context, String appName) {
        mAppName = appName;
        File externalStorageDir = context.getExternalFilesDir(null);
        String path1 = externalStorageDir.getAbsoluteFile() + "/nowenv";
        mRootPath = path1;
        File rootPathFile = new File(path1);
        if (!rootPathFile.exists()) {
            rootPathFile.mkdir();
        }
        mAppEnvPath = path1 + "/" + appName;
        File appNameFile = new File(mAppEnvPath);
        if (!appNameFile.exists()) {
            appNameFile.mkdir();
        }
    }

    public static void removeFile(String name) {
        String path = mAppEnvPath + "/" + name;
        File file = new File(path);
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing file keeps its content, since createNewFile does nothing when the file is
     * already there. Failures are printed and not rethrown.
     */
    public static void touchFile(String fileName) throws IOException {
        String path = mAppEnvPath + "/" + fileName;
        File file = new File(path);
        try {
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
