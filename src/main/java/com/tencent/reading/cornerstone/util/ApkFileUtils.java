/*
 * Helpers for plugin APKs kept under DirectoryProvider's dynamic directory, laid out as
 * dir/<group>/<version>/ with .apk files inside. listLatestApkFiles and listOldApkFiles both order
 * version directories with sortVersionDirs, so per group the newest directory is the latest set
 * and every earlier one is the old set; clearOldVersionApks deletes that old set. Other helpers
 * read package names from archives, falling back to the file name, compute uppercase hex MD5 sums,
 * and delete files or directory trees.
 */
package com.tencent.reading.cornerstone.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.config.ConfigModel;
import com.tencent.reading.cornerstone.directory.DirectoryProvider;
import com.tencent.reading.cornerstone.download.DownloadConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApkFileUtils {

    public static DownloadConfig.ConfigItem toDownloadConfigItem(final ConfigModel.Config item) {
        DownloadConfig.ConfigItem configItem = new DownloadConfig.ConfigItem();
        configItem.srcUrl = item.url;
        configItem.packageName = item.packageName;
        configItem.md5 = item.md5;
        // The int version is turned into text by concatenation, so 3 becomes "3".
        configItem.version = "" + item.version;
        return configItem;
    }

    /**
     * Each entry of the dynamic directory is followed by ";", e.g. "a;b;"; an unlistable directory
     * gives "".
     */
    public static String getCachedFilePaths(Context context) {
        StringBuilder cachePath = new StringBuilder();
        DirectoryProvider provider = DirectoryProvider.PROVIDER.create();
        File[] list = provider.getDynamicDir(context).listFiles();
        if (list != null) {
            for (File f : list) {
                cachePath.append(f.getPath()).append(";");
            }
        }
        return cachePath.toString();
    }

    /**
     * PackageManager parses the archive first; any exception there is logged and the file-name
     * fallback below is tried.
     */
    public static String getApkPackageName(Context context, String filename) {
        String result = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(filename, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = info.applicationInfo.packageName;
            }
        } catch (Exception e) {
            LoaderBridge.logError("getApkName", "failed", e);
        }

        // Fallback takes the name up to ".apk", so "/x/foo.apk" gives "foo"; a name without ".apk"
        // makes substring throw, and the earlier result is returned.
        if (TextUtils.isEmpty(result) || "null".equals(result)) {
            try {
                File file = new File(filename);
                String name = file.getName();
                result = name.substring(0, name.indexOf(".apk"));
            } catch (Exception e) {
                //ignore
            }
        }
        return result;
    }

    /**
     * Returns "" for a missing or empty file or when reading fails; the stream is closed in the
     * finally block either way.
     */
    public static String getFileMd5(File file) {
        String value = "";

        if (file.exists() && file.length() > 0) {
            BufferedInputStream in = null;
            try {
                try {
                    in = new BufferedInputStream(new FileInputStream(file));
                    value = computeMd5(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } finally {
                    if (null != in) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Digests the stream in chunks of 4 * 1049 bytes; a stream that yields no bytes, or any read
     * or algorithm error, gives "".
     */
    private static String computeMd5(InputStream input) {
        try {
            MessageDigest messagedigester = MessageDigest.getInstance("MD5");
            byte[] array = new byte[4 * 1049];
            int count = 0;
            int size = 0;

            while ((count = input.read(array, 0, 4 * 1049)) != -1) {
                if (count > 0) {
                    messagedigester.update(array, 0, count);
                    size += count;
                }
            }

            if (size != 0) {
                return toHex(messagedigester.digest());
            } else {
                return "";
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    private static char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Only a 16-byte MD5 digest is converted, into 32 uppercase hex characters; any other length
     * or null gives "".
     */
    private static String toHex(byte abyte0[]) {

        if (abyte0 == null || abyte0.length != 16) {
            return "";
        } else {
            char ac[] = new char[32];
            int i = 0;

            for (int j = 0; j < 16; j++) {
                byte byte0 = abyte0[j];
                // High nibble first; the mask undoes sign extension, so byte -1 becomes int
                // 0xFFFFFFFF, shifts to 0x0FFFFFFF, masks to 15 and prints 'F', then 'F' again.
                ac[i++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                ac[i++] = HEX_DIGITS[byte0 & 0xf];
            }

            return new String(ac);
        }
    }

    /**
     * One entry per file in input order; an entry can be null when getApkPackageName finds no
     * name.
     */
    public static List<String> getApkPackageNames(Context context, List<? extends File> files) {
        List<String> list = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                list.add(getApkPackageName(context, file.getPath()));
            }
        }
        return list;
    }

    /**
     * Expects dir/<group>/<version>/ and returns every version directory but the last in
     * numeric version order, so "9" sorts before "10". Gives null when dir has no subdirectories or
     * can't be listed.
     */
    public static List<File> listOldApkFiles(File dir) {
        FileFilter dirFilter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        };
        List<File> oldAPKFiles = new ArrayList<>();
        File[] verFiles = dir.listFiles(dirFilter);
        if (verFiles != null && verFiles.length > 0) {
            for (File file : verFiles) {
                File[] subFiles = file.listFiles(dirFilter);
                if (subFiles != null && subFiles.length > 0) {
                    sortVersionDirs(subFiles);
                    // every version directory except the newest one
                    for (int i = 0; i < subFiles.length - 1; i++) {
                        Collections.addAll(oldAPKFiles, subFiles[i]);
                    }
                }
            }
            return oldAPKFiles;
        }
        return null;
    }

    /**
     * All-digit names come before other names; two all-digit names compare by length first, so "9"
     * precedes "10"; equal lengths or two non-numeric names fall back to File.compareTo. Example:
     * "10", "beta", "9" sort to "9", "10", "beta".
     */
    private static void sortVersionDirs(File[] dirs) {
        Arrays.sort(dirs, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                String x = a.getName();
                String y = b.getName();
                boolean nx = x.matches("\\d+");
                boolean ny = y.matches("\\d+");
                if (nx != ny) {
                    return nx ? -1 : 1;
                }
                if (nx && x.length() != y.length()) {
                    return x.length() - y.length();
                }
                return a.compareTo(b);
            }
        });
    }

    /**
     * A null context gives false; no subdirectories in the dynamic directory gives true.
     */
    public static boolean clearOldVersionApks(Context context) {
        if (context == null) {
            return false;
        }

        File baseDir = DirectoryProvider.PROVIDER.create().getDynamicDir(context);
        List<File> filesList = listOldApkFiles(baseDir);
        boolean result = true;
        if (filesList == null) {
            return true;
        }
        for (File file : filesList) {
            try {
                // deleteRecursively empties the directory, then delete removes it; both results
                // are ANDed in, so one failed entry makes the return false. An exception skips the
                // rest of that entry but the loop goes on.
                result &= deleteRecursively(file);
                result &= file.delete();
                LoaderBridge.logFailure("Utils", "clearOldVersionApk. file ->" + file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean clearVersionApk(Context context, String version) {
        DirectoryProvider provider = DirectoryProvider.PROVIDER.create();
        File versionDir = provider.getDynamicDir(context);

        if (!versionDir.exists()) {
            return true;
        }

        File[] dirs = versionDir.listFiles();
        File toDelFile = null;
        for (File file : dirs) {
            // Substring match on the whole path: version "1" also matches a path containing "12",
            // and the first hit in listing order wins.
            if (file.getPath().contains(version)) {
                toDelFile = file;
                break;
            }
        }

        if (toDelFile == null) {
            return true;
        }

        // A directory is emptied first, since File.delete fails on a non-empty directory; the
        // return value is only that of deleting the entry itself.
        if (toDelFile.isDirectory()) {
            deleteRecursively(toDelFile);
        }
        LoaderBridge.logFailure("Utils", "clearOldVersionApk. file ->" + toDelFile.getPath());
        return toDelFile.delete();
    }

    /**
     * Deletes the contents of dir but not dir itself, so callers delete it afterwards. A missing
     * path or a plain file gives true. Once a deletion fails, result short-circuits and the
     * remaining entries are left alone; an exception gives false.
     */
    public static boolean deleteRecursively(File dir) {
        boolean result = true;
        try {
            if (dir.exists() && dir.isDirectory()) {
                for (File file : dir.listFiles()) {
                    if (file.isDirectory()) {
                        result = result && deleteRecursively(file) && file.delete();
                    } else {
                        result = result && file.delete();
                    }
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            return false;
        }
        return result;
    }

    /**
     * True only when the file existed and was deleted; exceptions give false.
     */
    public static boolean deleteFile(String filename) {
        boolean delete = false;
        try {
            File file = new File(filename);
            if (file.exists() && file.delete()) {
                delete = true;
            }
        } catch (Exception e) {
            //pass
        }

        return delete;
    }

    /**
     * Collects the .apk files directly inside the newest version directory of each group. When dir
     * has no subdirectories, its listing is returned as is: null if it can't be listed, otherwise
     * an empty array.
     */
    public static File[] listLatestApkFiles(File dir) {
        FileFilter dirFilter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        };
        FileFilter apkFileFilter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                return !file.isDirectory() && file.getName().endsWith(".apk");
            }
        };

        List<File> latestAPKFiles = new ArrayList<>();
        File[] verFiles = dir.listFiles(dirFilter);
        if (verFiles != null && verFiles.length > 0) {
            for (File file : verFiles) {
                File[] subFiles = file.listFiles(dirFilter);
                if (subFiles != null && subFiles.length > 0) {
                    sortVersionDirs(subFiles);
                    Collections.addAll(latestAPKFiles,
                            subFiles[subFiles.length - 1].listFiles(apkFileFilter));
                }
            }
            File[] latestFiles = new File[latestAPKFiles.size()];
            latestAPKFiles.toArray(latestFiles);
            return latestFiles;
        }
        return verFiles;
    }
}
