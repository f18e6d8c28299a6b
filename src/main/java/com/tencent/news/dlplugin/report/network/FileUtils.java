/*
 * Static file helpers: copying, recursive deletion, picking the oldest surplus entries in a
 * folder, MD5 and dex header reading, text reading and writing, and zip extraction. Closing goes
 * through closeQuietly. readStringFromInputStream and writeStream close the streams handed to
 * them, so callers must not use those streams afterwards. Extraction runs unzipFile or releaseDex,
 * then writeZipEntry for each entry, which checks the target path and passes the data to
 * writeStream. mkdirs and safeCreateFile share the class lock, so directory and file creation
 * through them is serialized across threads.
 */
package com.tencent.news.dlplugin.report.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class FileUtils {

    private FileUtils() {
    }

    /**
     * A null argument is ignored and only IOException is caught and logged, so this can run in
     * finally blocks where a resource may never have been opened.
     */
    static void closeQuietly(Closeable file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                Log.w("HotPatch_FileUtils", "Failed to close resource", e);
            }
        }
    }

    /**
     * 文件拷贝
     *
     * @param src  源文件
     * @param dest 目标文件
     */
    static void copyFile(File src, File dest) {
        FileChannel inc = null;
        FileChannel outc = null;
        try {
            //判断文件不存在，就创建一个文件
            if (!dest.exists()) {
                // A missing destination gets its parent directories and an empty file first; an
                // existing one is overwritten by the FileOutputStream.
                dest.getParentFile().mkdirs();
                dest.createNewFile();
            }
            inc = new FileInputStream(src).getChannel();
            outc = new FileOutputStream(dest).getChannel();
            // Copies src.length() bytes from offset 0 in one transferTo call. An IOException is
            // logged, not thrown, so callers cannot tell from here whether the copy happened.
            inc.transferTo(0, src.length(), outc);
        } catch (IOException e) {
            Log.e("HotPatch_FileUtils", e.getMessage(), e);
        } finally {
            // Both channels are closed whatever happened; either may still be null if opening
            // failed, which closeQuietly accepts.
            closeQuietly(inc);
            closeQuietly(outc);
        }
    }

    /**
     * 删除目录，以及下面的所有文件
     *
     * @param dir    目录
     * @param filter 文件过滤器，如果filter接受该文件，则删除，否则不删除
     */
    static void delDir(File dir, FileFilter filter) {
        // Depth-first: accepted subdirectories are emptied before their own delete. Files the
        // filter rejects stay, and a directory still holding them is not removed, since delete
        // fails on a non-empty directory; those failures, like any Throwable, are silently
        // ignored.
        try {
            if (dir == null) {
                Log.w("HotPatch_FileUtils", "delDir, dir is null, return");
                return;
            }
            Log.w("HotPatch_FileUtils", "delDir, dir:" + dir.getAbsolutePath());
            if (dir.isFile()) {
                dir.delete();
            }

            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    if (filter == null || filter.accept(file)) {
                        if (file.isDirectory()) {
                            delDir(file, filter);
                        }
                        boolean ret = file.delete();
                        Log.w("HotPatch_FileUtils", "delDir, file:" + file.getAbsolutePath() + " ret:" + ret);
                    }
                }
                // Removes the starting directory once its listed children are handled; with a null
                // filter it is empty by now and goes too.
                dir.delete();
            } else {
                Log.w("HotPatch_FileUtils", "delDir, files is null, return");
                dir.delete();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取dex文件头中的签名信息
     *
     * @param dexFile dex文件
     * @return Dex签名信息
     * @throws Exception Exception
     */
    static String getDexSignature(File dexFile) throws Exception {
        dexFile.length();

        // 20 bytes fits the larger of the two reads: the 8-byte magic and the 20-byte field read
        // later.
        byte[] fileBuffer = new byte[20];
        RandomAccessFile raf = new RandomAccessFile(dexFile, "r");
        try {
            raf.read(fileBuffer, 0, 8);
            //如果不是dex文件，则抛出异常
            String type = new String(fileBuffer).trim();
            // Only 8 bytes were filled, and trim removes the zero padding. The DEX magic begins
            // with "dex", so anything else is rejected.
            if (!type.startsWith("dex")) {
                throw new IllegalArgumentException("input file is not a dex file");
            }
            // Clearing first means a short second read leaves zeros, not leftover magic bytes.
            Arrays.fill(fileBuffer, (byte)0);
            // Offset 12 skips the 8-byte magic and the 4-byte checksum; the 20 bytes there are the
            // header's SHA-1 signature. They are returned in Arrays.toString form, such as "[1,
            // -2, ...]", not as hex.
            raf.seek(12);
            raf.read(fileBuffer, 0, 20);
            return Arrays.toString(fileBuffer);
        } finally {
            closeQuietly(raf);
        }
    }

    /**
     * 获取超过最大保留数目的目录
     *
     * @param farther 父目录
     * @param maxNum  最大保留数目
     * @return 按修改时间从新到旧排序后超出maxNum的部分，没有则返回null
     */
    static File[] getExpiredDirs(File farther, int maxNum) {
        // Returns the entries beyond the newest maxNum, files as well as folders. Returns null for
        // a null or non-directory parent, for maxNum or fewer entries, or on any exception.
        try {
            if (farther == null) {
                Log.i("HotPatch_FileUtils", "getExpiredFilePaths, dir is null, return");
                return null;
            }
            Log.w("HotPatch_FileUtils", "getExpiredFilePaths, dir:" + farther.getAbsolutePath());
            if (farther.isFile()) {
                Log.i("HotPatch_FileUtils", "getExpiredFilePaths, dir is not directory, return");
                return null;
            }
            File[] listFiles = farther.listFiles();
            if (listFiles != null && listFiles.length > maxNum) {
                // Sorts newest first by lastModified; entries with equal times keep their listed
                // order, as the object sort is stable.
                Arrays.sort(listFiles, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        return file1.lastModified() > file2.lastModified() ?
                                -1 : (file1.lastModified() < file2.lastModified() ? 1 : 0);
                    }
                });
                // Example: 5 entries with maxNum 2 sort as e1..e5, and indexes 2 to 4 fill a
                // 3-element result with the three oldest.
                int size = listFiles.length - maxNum;
                File[] expiredFiles = new File[size];
                for (int i = maxNum; i < listFiles.length; i++) {
                    File temp = listFiles[i];
                    if (temp != null) {
                        expiredFiles[i - maxNum] = temp;
                    }
                }
                return expiredFiles;
            } else {
                Log.i("HotPatch_FileUtils", "getExpiredFilePaths, files in directory less than maxNum, return");
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 获取文件的md5
     *
     * @param srcFile 原文件
     * @return String
     */
    static String getFileMD5(File srcFile) {
        // Returns null for a null path, a directory or a missing file.
        if (srcFile == null || !srcFile.isFile()) {
            return null;
        }
        byte[] buffer = new byte[16384];
        int len;
        boolean hasException = false;
        MessageDigest digest = null;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(srcFile);
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasException = true;
        } finally {
            closeQuietly(in);
        }
        // Any failure, including an unavailable MD5 algorithm, returns null here, which also keeps
        // digest from being used while it is still null.
        if (hasException) {
            return null;
        }
        return StringUtils.toHexStringNew(digest.digest());
    }

    /**
     * 获取文件名，不带扩展名
     *
     * @param fileName 完整的文件名
     * @return String
     */
    static String getFileNameWithoutExt(String fileName) {
        // Cuts at the last dot only when it is not the first character: "patch.v2.zip" becomes
        // "patch.v2", while ".config" and "readme" are returned unchanged; null and "" pass
        // through.
        if (!TextUtils.isEmpty(fileName)) {
            int dotPos = fileName.lastIndexOf('.');
            if (dotPos > 0) {
                fileName = fileName.substring(0, dotPos);
            }
        }
        return fileName;
    }

    /**
     * 创建目录，如果存在同名文件则先删除
     *
     * @param file File
     * @throws IOException
     */
    static synchronized void mkdirs(File file) throws IOException {
        // An existing directory is left alone; a file in its place is deleted first, and an
        // IOException carrying the path is thrown if that fails.
        if (file.exists()) {
            if (!file.isDirectory()) {
                if (!file.delete()) {
                    throw new IOException(file.getAbsolutePath());
                }
            } else {
                return;
            }
        }

        // A false result from mkdirs is still accepted when the directory exists afterwards, e.g.
        // because another process created it in between.
        if (!file.mkdirs() && !file.isDirectory()) {
            throw new IOException(file.getAbsolutePath());
        }
    }

    /**
     * Shares the class lock with mkdirs(File); the inner call re-enters that lock.
     */
    static synchronized void mkdirs(String dir) throws IOException {
        File file = new File(dir);
        mkdirs(file);
    }

    /**
     * 读取Assets中的文件内容
     *
     * @param context  Context
     * @param fileName String
     * @return String
     */
    public static String readStringFromAssets(Context context, String fileName) {
        // Returns null for an empty name or a null context; an asset that cannot be opened or read
        // also yields null after its stack trace is printed.
        if (TextUtils.isEmpty(fileName) || context == null) {
            return null;
        }
        InputStream is = null;
        String content = null;
        try {
            is = context.getAssets().open(fileName);
            // No encoding is passed, so the asset is decoded with the platform default charset.
            content = readStringFromInputStream(is, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return content;
    }

    /**
     * 获取文件中的所有内容
     *
     * @param file File
     * @return String
     */
    static String readStringFromFile(File file) {
        // A missing file leaves the stream null, which readStringFromInputStream turns into a null
        // result; that call also closes the stream.
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return readStringFromInputStream(is, null);
    }

    /**
     * 获取InputStream里面的内容
     *
     * @param is             InputStream
     * @param targetEncoding String
     * @return 读取到的内容，出错时为null
     */
    static String readStringFromInputStream(InputStream is, String targetEncoding) {
        // Reads the whole stream into memory and closes it on success or failure.
        if (is == null) {
            return null;
        }
        String content = null;
        try {
            byte[] buffer = new byte[1024 * 16];
            int length = 0;
            // The buffer holds at most 65536 bytes: a longer stream makes put throw, the catch
            // prints it, and the method returns null.
            ByteBuffer byteBuffer = ByteBuffer.allocate(65536);
            while ((length = is.read(buffer)) != -1) {
                byteBuffer.put(buffer, 0, length);
            }
            byte[] bufferBytes = new byte[byteBuffer.position()];
            ((Buffer) byteBuffer).flip();
            byteBuffer.get(bufferBytes);
            // An empty or null targetEncoding means the platform default charset; an unknown
            // charset name throws and gives null.
            if (TextUtils.isEmpty(targetEncoding)) {
                content = new String(bufferBytes);
            } else {
                content = new String(bufferBytes, targetEncoding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return content;
    }

    /**
     * 释放dex
     *
     * @param rawApk File
     * @param oDex   File
     * @return boolean
     * @throws IOException IOException
     */
    static boolean releaseDex(File rawApk, File oDex) throws IOException {
        // Creates the output folder if needed. Returns true unless an IOException escapes, and the
        // ZipFile is closed either way.
        if (!oDex.exists()) {
            oDex.mkdirs();
        }
        ZipFile zipFile = new ZipFile(rawApk);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            if (entries != null) {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Only entries whose names end in ".dex" are written, keeping their paths
                    // inside the archive.
                    if (entry.getName() != null && entry.getName().endsWith(".dex")) {
                        writeZipEntry(zipFile, entry, oDex.getAbsolutePath());
                    }
                }
            }
        } finally {
            zipFile.close();
        }
        return true;
    }

    /**
     * 创建一个文件，如果文件的父目录不存在，会创建相应的父目录
     *
     * @param filePath File
     * @return File
     * @throws IOException IOException
     */
    static synchronized File safeCreateFile(String filePath) throws IOException {
        // Holds the class lock for the whole check-and-create, and mkdirs re-enters it. An
        // existing file is returned untouched.
        File file = new File(filePath);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            mkdirs(parentFile);
            file.createNewFile();
        }
        return file;
    }

    /**
     * 解压文件
     *
     * @param sourceFile File
     * @param destDir    String
     * @param deleteAll  boolean
     * @return boolean
     */
    static boolean unzipFile(File sourceFile, String destDir, boolean deleteAll) {
        // Returns false for a missing source or for any failure while opening or extracting;
        // entries already written stay on disk.
        if (sourceFile == null || !sourceFile.exists()) {
            Log.w("HotPatch_FileUtils", "unzipFile, sourceFile not exist!!!");
            return false;
        }
        File desDir = new File(destDir);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceFile);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            if (entries != null) {
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // Every entry, folder or file, goes through writeZipEntry, which skips entries
                    // that resolve outside destDir.
                    writeZipEntry(zipFile, entry, destDir);
                }
            }
        } catch (Exception e) {
            Log.e("HotPatch_FileUtils", e.getMessage(), e);
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The source archive is deleted only after a successful extraction.
        if (deleteAll) {
            sourceFile.delete();
        }
        return true;
    }

    /**
     * 将输入流写入输出流
     *
     * @param in  InputStream
     * @param out OutputStream
     * @throws IOException IOException
     */
    static void writeStream(InputStream in, OutputStream out) throws IOException {
        // Null streams are only logged. Otherwise both are closed in the finally, even when
        // copying throws, so the caller hands over ownership of both.
        if (in == null || out == null) {
            Log.w("HotPatch_FileUtils", "writeStream, in or out is null, return");
            return;
        }
        try {
            byte[] buffer = new byte[1024 * 16];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * 把字符串写入文件
     *
     * @param content String
     * @param file    目标文件
     */
    static void writeStringToFile(String content, File file) {
        // Empty content or a null file writes nothing and leaves any existing file as it was.
        // Otherwise parent folders are made, the file is truncated and the content is written in
        // the platform default charset; IOExceptions are only printed.
        if (TextUtils.isEmpty(content) || file == null) return;
        FileOutputStream fos = null;
        try {
            safeCreateFile(file.getAbsolutePath());
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 将压缩文件中的Entry写入文件
     *
     * @param zipFile ZipFile
     * @param entry   ZipEntry
     * @param destDir String
     * @throws IOException IOException
     */
    private static void writeZipEntry(ZipFile zipFile, ZipEntry entry, String destDir) throws IOException {
        // Invalid arguments are skipped with a log line, not thrown.
        if (zipFile == null || entry == null || TextUtils.isEmpty(destDir)) {
            Log.w("HotPatch_FileUtils", "writeZipEntry, invalidate params, ignore");
            return;
        }
        String entryPath = destDir + File.separator + entry.getName();
        // 跳过指向目标目录之外的条目
        String destCanonical = new File(destDir).getCanonicalPath();
        // Both paths are canonical, so ".." parts and symbolic links are resolved before the
        // check. The separator suffix stops a sibling folder with the same prefix from passing:
        // for destDir /data/out, "../x" resolves to /data/x and "../out2/x" to /data/out2/x, and
        // both are skipped.
        String entryCanonical = new File(entryPath).getCanonicalPath();
        if (!entryCanonical.equals(destCanonical)
                && !entryCanonical.startsWith(destCanonical + File.separator)) {
            Log.w("HotPatch_FileUtils", "writeZipEntry, entry outside target dir, ignore");
            return;
        }
        // A folder entry only makes sure the folder exists; a file entry also creates missing
        // parents and the empty file first.
        if (entry.isDirectory()) {
            File dir = new File(entryPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return;
        }
        File file = new File(entryPath);
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }

        // writeStream closes both the entry stream and the file stream, and the FileOutputStream
        // truncates any existing file.
        writeStream(zipFile.getInputStream(entry), new BufferedOutputStream(new FileOutputStream(file)));
    }
}
