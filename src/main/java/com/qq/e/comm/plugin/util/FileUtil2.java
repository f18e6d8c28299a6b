/*
 * Manages a cache tree under a caller-supplied base directory: an h5Offline folder holding public,
 * adProfile, temp and arbitrary named subfolders, each created on demand (getVelenDir gives the
 * app-private base). The path helpers all funnel through getOrCreateDir, so every folder they
 * return sits inside h5Offline. The class also checks files against MD5 strings, reads files as
 * UTF-8 text and sums folder sizes. readJson combines these pieces: it takes the md5 query
 * parameter of a URL as a cache file name, reads that file while holding a shared file lock, and
 * reports a missing key or a failed lock to ReportService or StatTracer.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.log.Logger;
import com.qq.e.comm.plugin.report.ReportService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * Velen 文件模块
 */
public class FileUtil2 {

    private static String velenDirName = "velen";
    private static String h5OfflineDirName = "h5Offline";
    public static String publicDirName = "public";
    public static String adProfileDirName = "adProfile";
    public static String ruCacheDirName = "ruCache";
    public static String tempDirName = "temp";

    /**
     * getDir creates the folder if needed and places it in the app's private data area.
     */
    public static File getVelenDir(Context context) {
        return context.getDir(velenDirName, Context.MODE_PRIVATE);
    }

    /**
     * The File is returned whatever mkdirs reports, so this method never returns null.
     */
    public static File getH5OfflineDir(File dir) {
        File h5Offline = new File(dir, h5OfflineDirName);
        if (!h5Offline.exists()) {
            h5Offline.mkdirs();
        }
        return h5Offline;
    }

    /**
     * 检查文件是否存在
     */
    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 检查目录是否存在
     */
    public static boolean isDirExists(File dirFile) {
        return dirFile != null && dirFile.exists() && dirFile.isDirectory();
    }

    /**
     * 校验文件MD5Sum是否和指定值相符
     */
    public static boolean verifyMd5(String md5, File file) {
        // Returns true only when the computed digest matches md5 ignoring case. An empty md5, a
        // null file or a failed digest each log their reason and return false.
        String errorMsg = null;
        if (TextUtils.isEmpty(md5) || file == null) {
            errorMsg = "MD5 string empty or updateFile null";
        } else {
            String calculatedDigest = calculateMd5(file);
            if (calculatedDigest == null) {
                errorMsg = "calculatedDigest null";
            } else {
                return calculatedDigest.equalsIgnoreCase(md5);
            }
        }
        Logger.error("VelenFileUtil", errorMsg);
        return false;
    }

    /**
     * 计算文件MD5Sum
     */
    public static String calculateMd5(File updateFile) {
        // errorMsg is updated before each risky step so the catch logs the step that failed; on
        // success it is reused to hold the hex result.
        String errorMsg = "Exception while getting digest";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            errorMsg = "Exception while getting FileInputStream";
            InputStream is = new FileInputStream(updateFile);
            byte[] buffer = new byte[8192];
            int read;
            try {
                // The loop ends when read returns -1 at end of stream; an empty file skips it and
                // yields the digest of zero bytes.
                while ((read = is.read(buffer)) > 0) {
                    digest.update(buffer, 0, read);
                }
                byte[] md5sum = digest.digest();
                // Signum 1 makes the 16 digest bytes a non-negative number. toString(16) drops
                // leading zeros, so %32s pads with spaces that become '0'; e.g. a digest starting
                // with byte 0x0a yields "0a...", not "a...".
                BigInteger bigInt = new BigInteger(1, md5sum);
                errorMsg = String.format("%32s", bigInt.toString(16))
                        .replace(' ', '0');
                return errorMsg;
            } catch (IOException e) {
                // A read failure escapes as an unchecked RuntimeException instead of returning
                // null, so callers such as verifyMd5 see it thrown.
                throw new RuntimeException("Unable to process file for MD5", e);
            } finally {
                closeQuietly(is);
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.error("VelenFileUtil", errorMsg, e);
        } catch (FileNotFoundException e) {
            Logger.error("VelenFileUtil", errorMsg, e);
        }
        // Reached only when MD5 is unavailable or the file cannot be opened.
        return null;
    }

    /**
     * 关闭InputStream
     */
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 读取文件字节为String
     */
    public static String readFileToString(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        String result = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer is sized from available(), which for a local file stream is the count of
            // bytes remaining, and is then filled by a single read.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            result = new String(bytes, Charset.forName("UTF-8"));
        } catch (FileNotFoundException e) {
            Logger.error("VelenFileUtil", e.toString());
        } catch (IOException e) {
            Logger.error("VelenFileUtil", e.toString());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 获取文件夹体积
     */
    public static long getDirSize(File dir) {
        // Recurses through nested folders and adds plain file lengths; e.g. a.txt of 100 bytes
        // plus sub/b of 50 bytes gives 150. A null, a non-folder, or an unreadable or empty folder
        // counts as 0.
        if (dir == null || !dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files == null || files.length < 1) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                dirSize += getDirSize(file);
            } else {
                dirSize += file.length();
            }
        }
        return dirSize;
    }

    /**
     * 获得public目录
     */
    public static File getPublicDir(File dir) {
        return getOrCreateDir(dir, publicDirName);
    }

    /**
     * 获得public目录下的文件
     */
    public static File getPublicFile(File dir, String fileName) {
        File file = getPublicDir(dir);
        return file != null ? new File(file, fileName) : null;
    }

    /**
     * 获得h5Offline下的子目录
     */
    public static File getDir(File dir, String name) {
        return getOrCreateDir(dir, name);
    }

    /**
     * 获得文件
     */
    public static File getFile(File dir, String relativePath, String fileName) {
        File parent = getDir(dir, relativePath);
        return parent != null ? new File(parent, fileName) : null;
    }

    /**
     * 获得临时目录
     */
    public static File getTempDir(File dir) {
        return getOrCreateDir(dir, tempDirName);
    }

    /**
     * 获得adProfile目录
     */
    public static File getAdProfileDir(File dir) {
        return getOrCreateDir(dir, adProfileDirName);
    }

    /**
     * 获得adProfile目录下的缓存文件
     */
    public static File getRuCacheFile(String fileName, File dir) {
        File parent = getAdProfileDir(dir);
        return parent != null ? new File(parent, fileName) : null;
    }

    /**
     * 获得目录，如果不存在自动创建
     */
    public static File getOrCreateDir(File dir, String name) {
        // Every named folder goes under h5Offline inside dir; e.g. getPublicDir(base) resolves to
        // base/h5Offline/public. mkdirs also creates the intermediate folders of a multi-segment
        // name passed to getDir or getFile.
        File parent = getH5OfflineDir(dir);
        if (parent == null) {
            return null;
        }
        File orCreateDir = new File(parent, name);
        if (!orCreateDir.exists()) {
            orCreateDir.mkdirs();
        }
        return orCreateDir;
    }

    /**
     * 提取url中的md5参数
     */
    public static String extractMd5(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Null when the URL has no md5 parameter.
        return Uri.parse(url).getQueryParameter("md5");
    }


    // 以下是缓存

    /**
     * 读取rucache
     */
    public static JSONObject readJson(String md5Url, File dir) {
        // The md5 query value doubles as the cache file name inside adProfile.
        String md5 = extractMd5(md5Url);
        if (TextUtils.isEmpty(md5)) {
            // A URL without md5 is reported under this id, and nothing is read.
            ReportService.getInstance().report(250023);
            return null;
        }

        File cacheFile = getRuCacheFile(md5, dir);
        if (cacheFile == null || !cacheFile.exists()) {
            // 文件丢失
            return null;
        }

        // 更新修改时间
        cacheFile.setLastModified(System.currentTimeMillis());
        String cache = null;
        // 读缓存
        FileInputStream is = null;
        try {
            is = new FileInputStream(cacheFile);
            // A shared lock lets concurrent readers proceed but fails while another process holds
            // the exclusive write lock; an overlapping lock inside the same JVM throws, which
            // tryReadLock also turns into false. The content itself is read by readFileToString
            // through a second stream.
            if (tryReadLock(is)) {
                cache = readFileToString(cacheFile);
            } else {
                // A lock failure is traced with a blank StatEvent and returns null; the finally
                // still closes the stream.
                StatTracer.trackEvent(8001008, 0, new StatEvent(), null);
                return null;
            }
        } catch (Exception e) {
            Logger.error("VelenFileUtil", "build stream error," + e.toString());
        } finally {
            // Closing the channel releases the read lock, so this must run even on the early
            // return above.
            closeReadLock(is);
        }

        // An exception while opening or reading leaves cache null, which ends here with null.
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        try {
            // Text that is not a valid JSON object throws, and it is logged below with the md5 as
            // its name.
            return new JSONObject(cache);
        } catch (Exception e) {
            Logger.error("VelenFileUtil", md5 + " transform to JSON error");
        }
        return null;
    }

    /**
     * 尝试获取共享读锁
     */
    public static boolean tryReadLock(FileInputStream is) {
        try {
            // Position 0 and length Long.MAX_VALUE cover the whole file, and true requests a
            // shared lock, which needs the readable channel a FileInputStream provides. tryLock
            // returns null when another process holds a conflicting lock. The lock stays held
            // until the channel is closed.
            FileLock lock = is.getChannel().tryLock(0, Long.MAX_VALUE, true);
            if (lock != null) {
                return lock.isValid();
            }
        } catch (Exception e) {
            Logger.debug("VelenFileUtil", "read lock, " + e.toString());
        }
        return false;
    }

    /**
     * 尝试获取独占写锁
     */
    public static boolean tryWriteLock(FileOutputStream os) {
        try {
            // Exclusive lock over the whole file. A null from tryLock, which means another process
            // holds a lock, ends in the catch below, so the result is still false.
            FileLock lock = os.getChannel().tryLock();
            return lock.isValid();
        } catch (Exception e) {
            Logger.debug("VelenFileUtil", "write lock, " + e.toString());
        }
        return false;
    }

    public static void closeReadLock(FileInputStream is) {
        if (is != null) {
            try {
                // Closing the channel releases any lock taken through tryReadLock.
                is.getChannel().close();
                is.close();
            } catch (Exception e) {
                Logger.debug("VelenFileUtil", "close lock" + e.toString());
            }
        }
    }

    public static void closeWriteLock(FileOutputStream os) {
        if (os != null) {
            try {
                // Closing the channel releases any lock taken through tryWriteLock.
                os.getChannel().close();
                os.close();
            } catch (Exception e) {
                Logger.debug("VelenFileUtil", "close lock" + e.toString());
            }
        }
    }

}
