/*
 * Manages ad video files stored as <vid>_<quality>.mp4 in an ad/video folder under the app's
 * external files directory. getCacheDir lazily resolves and creates that folder, and the other
 * methods return early or empty while it is null. getCacheFileName picks the best cached quality
 * for a video and deletes lower ones, isFileExist refreshes a file's modified time on each hit,
 * and updateCacheFiles uses those times to trim the cache by count and age. clear wipes the folder
 * outright.
 */
package com.tencent.ads.utility;

import java.io.File;
import java.util.ArrayList;

/**
 * VideoCache
 */
public class AdVideoCache {

    private static final String TAG = "AdVideoCache";

    private static final String VIDEO_SUFFIX = ".mp4";
    private static final String CHARACTER_DIVIDER = File.separator;
    private static String dirStr = null; // 缓存目录

    /**
     * Appended directly to the directory, which already ends in a separator; example: vid "v1"
     * with "hd" gives <dir>v1_hd.mp4.
     */
    public static String getVideoFileName(String videoId, String quality) {
        if (null == getCacheDir()) {
            return null;
        }
        return new StringBuilder().append(getCacheDir()).append(videoId).append("_")
                .append(quality).append(VIDEO_SUFFIX).toString();
    }

    public static String getCacheFileName(String vid, String quality) {
        int index = -1;
        // Ordered best to worst, so a lower index means a higher quality.
        String[] formats = new String[] {
                "fhd", "shd", "hd", "sd", "msd"
        };
        for (int i = 0, length = formats.length; i < length; i++) {
            if (formats[i].equalsIgnoreCase(quality)) {
                index = i;
                break;
            }
        }
        String filePath = null;
        boolean selectFirst = false;
        // Walks every quality: the first existing file at or above the requested one is chosen,
        // and each later existing file is deleted. Files below the requested quality found before
        // any selection stay. Example: request "hd" (index 2) with shd and sd cached selects shd
        // and deletes sd; with only sd cached nothing is chosen, sd stays and null is returned.
        if (index > -1) {
            for (int i = 0, length = formats.length; i < length; i++) {
                String videoFileName = getVideoFileName(vid, formats[i]);
                if (AdVideoCache.isFileExist(videoFileName)) {
                    if (selectFirst || i > index) {
                        // 将低于记录的码流文件删除
                        if (selectFirst) {
                            File file = new File(videoFileName);
                            SLog.d(TAG, "file deleted: " + file.getName());
                            file.delete();
                        }
                    } else {
                        selectFirst = true;
                        filePath = videoFileName;
                    }
                }
            }
        } else {
            // An unknown quality string is looked up as given, with no cleanup of other files.
            filePath = getVideoFileName(vid, quality);
            if (AdVideoCache.isFileExist(filePath)) {
                selectFirst = true;
            }
        }
        if (selectFirst) {
            return filePath;
        }
        return null;
    }

    public static boolean isFileExist(String fileName) {
        if (null == fileName) {
            return false;
        }
        File tempFile = new File(fileName);
        if (tempFile.exists()) {
            // Touching the modified time marks the file as recently used, so lookups keep it from
            // expiring in updateCacheFiles.
            tempFile.setLastModified(System.currentTimeMillis());
            SLog.d(TAG, "file cached: " + fileName);
            return true;
        }
        return false;
    }

    public static int getTotalNumber() {
        if (null == getCacheDir()) {
            return 0;
        }
        int number = 0;
        File file = new File(getCacheDir());
        if (file.exists()) {
            File[] files = file.listFiles();
            if (null != files) {
                for (File f : files) {
                    if (null != f && f.getName().endsWith(VIDEO_SUFFIX)) {
                        number++;
                    }
                }
            }
        }
        return number;
    }

    public static long getOldestCacheTimestamp() {
        if (null == getCacheDir()) {
            return 0;
        }
        long oldestTimestamp = 0;
        File file = new File(getCacheDir());
        if (file.exists()) {
            File[] files = file.listFiles();
            if (null != files) {
                for (File f : files) {
                    if (null != f && f.getName().endsWith(VIDEO_SUFFIX)) {
                        long temp = f.lastModified();
                        // Zero doubles as not-yet-set, so the first mp4 seeds the minimum.
                        if (temp < oldestTimestamp || 0 == oldestTimestamp) {
                            oldestTimestamp = temp;
                        }
                    }
                }
            }
        }
        // Milliseconds to seconds; stays 0 when no mp4 exists.
        oldestTimestamp = oldestTimestamp / 1000;
        return oldestTimestamp;
    }

    public static String getCacheDir() {
        // Stays null, and is retried on the next call, until Utils.CONTEXT is set and external
        // storage yields a directory; afterwards the cached path is returned without rechecking
        // the folder.
        if (null == dirStr && null != Utils.CONTEXT) {
            File cacheDir = Utils.CONTEXT.getExternalFilesDir(null);
            if (null != cacheDir) {
                dirStr = cacheDir.getAbsoluteFile() + CHARACTER_DIVIDER + "ad"
                        + CHARACTER_DIVIDER + "video" + CHARACTER_DIVIDER;
                File dir = new File(dirStr);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        return dirStr;
    }

    /**
     * Null only without a cache dir, an empty list when the folder is missing, otherwise the mp4
     * files in the order Sort.sortFileByModifyTime leaves them.
     */
    private static ArrayList<File> getCacheFiles() {
        if (getCacheDir() == null) {
            return null;
        }
        File file = new File(getCacheDir());
        ArrayList<File> filelist = new ArrayList<File>();
        if (file.exists()) {
            File[] files = file.listFiles();
            if (null != files) {
                for (File f : files) {
                    if (null != f && f.getName().endsWith(VIDEO_SUFFIX)) {
                        filelist.add(f);
                    }
                }
            }
            if (!Utils.isEmpty(filelist)) {
                Sort.sortFileByModifyTime(filelist);
            }
        }
        return filelist;
    }

    public static void updateCacheFiles(int maxVideoCacheCount, int cacheExpiredDay) {
        SLog.d(TAG, "maxVideoCacheCount: " + maxVideoCacheCount + ", cacheExpiredDay: "
                + cacheExpiredDay);
        // Cast before multiplying so the product is long: 30 days is 2,592,000,000 ms, beyond int
        // range.
        long expireTime = ((long) cacheExpiredDay) * 24 * 60 * 60 * 1000;
        ArrayList<File> fileList = getCacheFiles();
        long now = System.currentTimeMillis();
        int leftFileCount = 0;
        // 判断是否有效和过期
        if (null != fileList) {
            leftFileCount = fileList.size();
            for (File tempFile : fileList) {
                if (null != tempFile) {
                    // leftFileCount drops only on a delete. While it exceeds the limit each file
                    // is removed regardless of age, so the first surplus files in list order go;
                    // after that only files unmodified for longer than expireTime are removed.
                    // Example: 5 files, limit 3: the first two are deleted, the other three only
                    // if expired.
                    if (leftFileCount > maxVideoCacheCount) {
                        SLog.d(TAG, "file deleted: " + tempFile.getName());
                        tempFile.delete();
                    } else {
                        if (now - tempFile.lastModified() > expireTime) {
                            SLog.d(TAG, "file deleted: " + tempFile.getName());
                            tempFile.delete();
                        } else {
                            continue;
                        }
                    }
                    leftFileCount--;
                }
            }
        }
    }

    /**
     * Deletes every entry in the folder, not only mp4 files; failed deletes are ignored.
     */
    public static void clear() {
        if (null == getCacheDir()) {
            return;
        }
        File file = new File(getCacheDir());
        if (file.exists()) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File f : fileList) {
                    if (null != f) {
                        f.delete();
                    }
                }
            }
        }
    }
}
