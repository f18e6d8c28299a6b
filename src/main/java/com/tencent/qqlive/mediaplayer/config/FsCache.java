/*
 * Stores strings, serialized objects and most-recent-first search lists as files in one cache
 * directory, one file per ID. The directory is on external storage when it is mounted and
 * writable, otherwise under the app's internal data path. Each ID maps to a file named from its
 * hash code. Writers re-create the directory before writing, and I/O failures are logged instead
 * of thrown. Readers return null when the file is absent, unreadable or fails to parse.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

public class FsCache {
    /**
     * Expiry durations are in milliseconds, as compared in hasValidCache; for example 600000 ms is
     * 10 minutes.
     */
    public static final long CACHE_EXPIRE_TIME_10MINUTE = 600000;
    public static final long CACHE_EXPIRE_TIME_15MINUTE = 900000;
    public static final long CACHE_EXPIRE_TIME_1HOUR = 3600000;
    public static final long CACHE_EXPIRE_TIME_2HOUR = 7200000;
    public static final long CACHE_EXPIRE_TIME_30MINUTE = 1800000;
    /**
     * hasValidCache skips the age check for -1, so any existing file counts as valid.
     */
    public static final long CACHE_EXPIRE_TIME_INFINITY = -1;
    public static final long CACHE_EXPIRE_TIME_NONE = 0;
    /**
     * Equals the literal 15 used in isValidString; strings must be longer than this to be stored
     * by put(String, String).
     */
    public static final int CACHE_MIN_SIZE = 15;
    private static final String FILE_NAME = "FsCache.java";
    private static final String SUFFIX = "cache";
    private static final String SysCacheDir = "/data/data";
    private static final String TAG = "MediaPlayerMgr";
    private static FsCache _instance;
    /**
     * Starts at 12 and is overwritten by every putSearchKey call, so the last caller's limit stays
     * in effect.
     */
    private int MAX_LENGTH;
    private String secondLevelCacheDir;

    private FsCache(boolean isUserSpecial) {
        this.MAX_LENGTH = 12;
        if (isExtStorageAvailable()) {
            // The path depends on storage state checked once, when the singleton is built; later
            // mount changes do not move the directory.
            this.secondLevelCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + TencentVideo.getPackageName() + "/files/.info";
        } else {
            this.secondLevelCacheDir = SysCacheDir + "/" + TencentVideo.getPackageName() + "/files/.info";
        }
        // The result of mkdirs is ignored; writers call createDirectories again before each write.
        createDirectories();
    }

    /**
     * Lazily creates one shared instance under the class lock, so all callers use the same
     * directory.
     */
    public static synchronized FsCache getInstance() {
        if (_instance == null) {
            _instance = new FsCache(false);
        }
        return _instance;
    }

    private void createDirectories() {
        new File(this.secondLevelCacheDir).mkdirs();
    }

    public boolean hasValidCache(String strID, long timeoutMillis) {
        File file = getInfoFile(strID);
        if (!file.exists()) {
            return false;
        }
        // The age is taken as an absolute value, so a modification time in the future is judged by
        // its distance from now. Example: with timeout 600000 and a file written 700000 ms ago,
        // 700000 > 600000 and the result is false.
        if (timeoutMillis != CACHE_EXPIRE_TIME_INFINITY && Math.abs(new Date().getTime() - file.lastModified()) > timeoutMillis) {
            return false;
        }
        return true;
    }

    /**
     * Same effect as deleteFile, except deleteFile also catches and logs exceptions.
     */
    public synchronized void remove(String strID) {
        File fileToRemove = getInfoFile(strID);
        if (fileToRemove.exists()) {
            fileToRemove.delete();
        }
    }

    public synchronized String get(String strID) {
        String strRet;
        InputStream ios = null;
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[get]get cache :" + strID);
        try {
            File file = getInfoFile(strID);
            if (!file.exists() || !file.canRead()) {
                strRet = null;
            } else {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[get]get cache and file canRead");
                ios = new FileInputStream(file);
                // Each line gets a trailing "\n", so stored text without a final newline comes
                // back with one. An empty file yields "" rather than null.
                strRet = convertStreamToString(ios);
            }
        } catch (Throwable e3) {
            strRet = null;
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[put]failed to get cache info");
        } finally {
            if (ios != null) {
                try {
                    ios.close();
                } catch (IOException e) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[get]stream exception ," + e.toString());
                }
            }
        }
        return strRet;
    }

    public synchronized void put(String strID, String strData) {
        // Data of 15 characters or fewer, or null, is silently not written.
        if (isValidString(strData)) {
            FileOutputStream fosInfo = null;
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[put]save cache :" + strID);
            createDirectories();
            File infoFile = getInfoFile(strID);
            try {
                // createNewFile is a no-op when the file exists; the FileOutputStream below then
                // truncates it, so the old content is replaced.
                infoFile.createNewFile();
                if (infoFile.canWrite()) {
                    fosInfo = new FileOutputStream(infoFile);
                    fosInfo.write(strData.getBytes());
                }
            } catch (Exception e4) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[put]failed to save cache info:" + strID);
            } finally {
                if (fosInfo != null) {
                    try {
                        fosInfo.close();
                    } catch (IOException e3) {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[put]stream exception ," + e3.toString());
                    }
                }
            }
        }
    }

    /**
     * obj must be serializable, or writeObject throws and the failure is only logged. It shares
     * the ID-to-file mapping with the string entries, so the same ID overwrites either kind.
     */
    public synchronized void put(String strID, Object obj) {
        if (obj != null) {
            createDirectories();
            File file = getInfoFile(strID);
            ObjectOutputStream oos = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                if (file.canWrite()) {
                    oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
                    oos.writeObject(obj);
                    // Flush pushes the buffered bytes to the file before close.
                    oos.flush();
                }
            } catch (Exception e4) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "failed to save cache info:" + strID);
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e3) {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[put] stream exception ," + e3.toString());
                    }
                }
            }
        }
    }

    /**
     * Returns whatever object was written for this ID. The caller must cast it, and a file holding
     * plain text from put(String, String) fails to deserialize and yields null.
     */
    public synchronized Object getDataObj(String strID) {
        Object objRet;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File file = getInfoFile(strID);
            if (!file.exists() || !file.canRead()) {
                objRet = null;
            } else {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(new BufferedInputStream(fis));
                objRet = ois.readObject();
            }
        } catch (Exception e6) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[getDataObj],file operation Exception, " + e6.toString());
            objRet = null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[getDataObj],file operation Exception, " + e.toString());
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[getDataObj],file operation Exception, " + e.toString());
                }
            }
        }
        return objRet;
    }

    public synchronized void deleteFile(String strID) {
        try {
            File fileToRemove = getInfoFile(strID);
            if (fileToRemove.exists()) {
                fileToRemove.delete();
            }
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[deleteFile] file operation Exception, " + e.toString());
        }
    }

    public synchronized void putSearchKey(String key, String value) {
        putSearchKey(key, value, 12);
    }

    /**
     * Keeps a newline-separated list with the newest value first, holding at most max entries when
     * the value is new. Calling get from here is allowed because the method lock is reentrant.
     */
    public synchronized void putSearchKey(String key, String value, int max) {
        this.MAX_LENGTH = max;
        if (!TextUtils.isEmpty(value)) {
            createDirectories();
            File infoFile = getInfoFile(key);
            FileWriter filewriter = null;
            BufferedWriter writer = null;
            FileOutputStream fos = null;
            try {
                if (!infoFile.exists()) {
                    infoFile.createNewFile();
                }
                // The appending writer is opened first. After the truncation below it writes from
                // offset 0, so the file ends up holding only the new list.
                filewriter = new FileWriter(infoFile, true);
                writer = new BufferedWriter(filewriter);
                StringBuffer buff = new StringBuffer();
                // The old list must be read before the truncation that follows, or it would be
                // lost.
                String saveStr = get(key);
                // Truncate the file; the appending writer then writes the new list from the start
                fos = new FileOutputStream(infoFile);
                fos.write(new String("").getBytes());
                fos.close();
                if (!TextUtils.isEmpty(saveStr)) {
                    String[] strs = saveStr.split("\n");
                    int length = strs.length;
                    // Wrapping both sides in "\n" matches whole lines only, so "ab" does not match
                    // an entry "abc". The last stored line also ends in "\n" because get appends
                    // one.
                    if (("\n" + saveStr).contains("\n" + value + "\n")) {
                        // On a duplicate, the old copy is dropped and the remaining order is kept.
                        // The count does not shrink because value is re-added at the front.
                        for (int i = 0; i < length; i++) {
                            String currentKey = strs[i];
                            if (!currentKey.equals(value)) {
                                buff.append(currentKey);
                                buff.append("\n");
                            }
                        }
                    } else {
                        // Keeps max-1 old entries so the total is max. Example: max 12 and 12
                        // stored lines give length 11, and 1 new plus 11 old makes 12. With max 0
                        // or less, Math.max yields 0 and only the new value is written.
                        if (strs.length > this.MAX_LENGTH - 1) {
                            length = Math.max(this.MAX_LENGTH - 1, 0);
                        }
                        for (int i2 = 0; i2 < length; i2++) {
                            buff.append(strs[i2]);
                            buff.append("\n");
                        }
                    }
                }
                // The new value goes first, then the retained old entries.
                StringBuffer content = new StringBuffer();
                content.append(value);
                content.append("\n");
                content.append(buff.toString());
                writer.append(content);
                writer.flush();
                buff.delete(0, buff.length());
                content.delete(0, content.length());
            } catch (IOException e3) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[putSearchKey] file operation Exception, " + e3.toString());
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[putSearchKey] file operation Exception, " + e.toString());
                    }
                }
                if (filewriter != null) {
                    try {
                        filewriter.close();
                    } catch (Exception e2) {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[putSearchKey] file operation Exception, " + e2.toString());
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e4) {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[putSearchKey] file operation Exception, " + e4.toString());
                    }
                }
            }
        }
    }

    /**
     * Returns the number of entries listed, not the number deleted. Subdirectories are counted,
     * but delete fails on non-empty ones.
     */
    public int clearInfoCache() {
        int counter = 0;
        File[] files = new File(this.secondLevelCacheDir).listFiles();
        if (files != null) {
            counter = files.length;
        }
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        return counter;
    }

    private File getInfoFile(String strID) {
        // The file name is the hex of strID.hashCode(), so IDs with equal hash codes share one
        // file. Example: "a" has hash 97, giving "61.cache". A null strID throws
        // NullPointerException here.
        return new File(this.secondLevelCacheDir + "/" + Integer.toHexString(strID.hashCode()) + "." + SUFFIX);
    }

    private boolean isExtStorageAvailable() {
        // Both conditions are needed: the storage must be mounted, and its root directory must be
        // writable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * Sums only regular files directly in the cache directory; subdirectory contents are not
     * counted. Returns 0 when the directory cannot be listed.
     */
    public long calculateCacheDirectorySize() {
        File[] files = new File(this.secondLevelCacheDir).listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            if (file.isFile()) {
                size += file.length();
            }
        }
        return size;
    }

    private String convertStreamToString(InputStream is) throws IOException {
        // Uses the platform default charset, matching strData.getBytes() in put.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                return sb.toString();
            }
            sb.append(line + "\n");
        }
    }

    public static boolean isValidString(String strRes) {
        // A string must have at least 16 characters to be valid.
        if (strRes == null || strRes.length() <= 15) {
            return false;
        }
        return true;
    }
}
