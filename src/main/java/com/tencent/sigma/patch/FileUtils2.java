/*
 * Static file helpers for the patch code: creating paths, reading assets and streams into strings,
 * writing strings to files, copying, deleting, MD5 hashing, unzipping, listing files by age and
 * reading a dex header. Most helpers signal failure by returning null or false after printing the
 * stack trace; ensureFile, ensureDirectory, copyStream, unzipDexFiles and readDexSignature throw
 * instead. Streams are closed through closeQuietly, which swallows close errors. ensureFile and
 * ensureDirectory share the class lock, so concurrent callers create paths one at a time.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class FileUtils2 {
    /**
     * Creates the parent directories and an empty file only when nothing exists at the path; an
     * existing file or directory is returned as it is. The nested call to ensureDirectory takes
     * the same class lock again, which Java locks allow.
     */
    static synchronized File ensureFile(String str) throws IOException {
        File file = new File(str);
        if (!file.exists()) {
            ensureDirectory(file.getParentFile());
            file.createNewFile();
        }
        return file;
    }

    /**
     * 读取asset目录下的文件。
     *
     * @return content of file.
     */
    public static String readAsset(Context context, String path) {
        if (TextUtils.isEmpty(path) || context == null) {
            return null;
        }

        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            // A null encoding makes readStream decode with the platform default charset, and
            // readStream closes the stream itself.
            String content = readStream(is, null);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }

        return null;
    }
    
    /**
     * Streams the file through a 16 KB buffer into an MD5 digest and passes the 16-byte result to
     * HexUtils.toHexString; a null argument, a directory or a missing file gives null.
     */
    static String fileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[16384];
        int len;
        boolean isError = false;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            // The flag lets the code skip digest() on any failure, including the case where
            // getInstance failed and digest is still null.
            isError = true;
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }

        if (isError) {
            return null;
        }

        return HexUtils.toHexString(digest.digest());
    }

    /**
     * 读取文件内容
     *
     * @return 文件内容。
     */
    static String readStream(InputStream is, String encoding) {
        if (is == null) {
            return null;
        }
        int len;
        int totalLen = 0;
        try {
            byte[] buffer = new byte[16384];
            // Chunks from the 16 KB read buffer gather here, and totalLen counts the bytes put so
            // the flip and get below copy exactly that many.
            ByteBuffer byteBuffer = ByteBuffer.allocate(65536);
            while ((len = is.read(buffer)) != -1) {
                byteBuffer.put(buffer, 0, len);
                totalLen += len;
            }

            byte[] bytes = new byte[totalLen];
            byteBuffer.flip();
            byteBuffer.get(bytes);

            String content;
            // A null or empty encoding uses the platform default charset; an unknown charset name
            // throws, which is caught and gives null.
            if (TextUtils.isEmpty(encoding)) {
                content = new String(bytes);
            } else {
                content = new String(bytes, encoding);
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }

    }

    /**
     * 写文件
     */
    static void writeFile(String content, File f) {
        // Empty content returns at once, so an existing file is neither created nor truncated.
        if (TextUtils.isEmpty(content) || f == null) {
            return;
        }

        FileOutputStream fos = null;
        try {
            // Missing parent directories are created first; the stream then replaces any old
            // content with the text in the platform default charset.
            ensureFile(f.getAbsolutePath());
            fos = new FileOutputStream(f);
            fos.write(content.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 去掉文件名的后缀
     */
    static String stripExtension(String fileName) {
        String result = fileName;
        if (!TextUtils.isEmpty(result)) {
            int index = result.lastIndexOf('.');
            // Cuts at the last dot, so "a.b.dex" becomes "a.b"; index > 0 keeps a name like
            // ".nomedia" whole, and null or empty input comes back unchanged.
            if (index > 0) {
                result = result.substring(0, index);
            }
        }
        return result;
    }

    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Makes sure f is a directory: a regular file at that path is deleted first, and an
     * IOException carrying the path is thrown when that delete or the creation fails.
     */
    static synchronized void ensureDirectory(File f) throws IOException {
        if (f.exists()) {
            if (f.isDirectory()) {
                return;
            }

            boolean result = f.delete();
            if (!result) {
                throw new IOException(f.getAbsolutePath());
            }
        }

        if (!f.mkdirs()) {
            // mkdirs also returns false when the directory already exists, for example when
            // another caller created it in between, so only a path that is still not a directory
            // counts as failure.
            if (!f.isDirectory()) {
                throw new IOException(f.getAbsolutePath());
            }
        }
    }

    static void copyFile(File src, File target) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            if (!target.exists()) {
                target.getParentFile().mkdirs();
                target.createNewFile();
            }

            in = new FileInputStream(src).getChannel();
            out = new FileOutputStream(target).getChannel();
            in.transferTo(0, src.length(), out);

        } catch (IOException e) {
            e.printStackTrace();
            // out is set only once the target is open for writing, so a partial target is deleted
            // only then; an earlier error leaves an existing target alone.
            if (out != null) {
                target.delete();
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Deletes a file, or a directory tree limited to children that pass the filter; a null filter
     * deletes everything. A rejected child stays, so the final delete of its non-empty parent
     * fails; every delete result and any Throwable are ignored.
     */
    static void deleteFiles(File file, FileFilter filter) {
        if (file == null) {
            return;
        }

        try {
            if (file.isFile()) {
                file.delete();
            }

            File childRen[] = file.listFiles();
            if ((childRen == null) || (childRen.length == 0)) {
                file.delete();
                return;
            }

            for (File f : childRen) {
                if (filter == null || filter.accept(f)) {
                    // Directories are emptied first because File.delete removes only empty
                    // directories.
                    if (f.isDirectory()) {
                        deleteFiles(f, filter);
                    }
                    f.delete();
                }
            }
            file.delete();
        } catch (Throwable th) {
        }
    }

    /**
     * Copies to end of stream, flushes, and closes both streams even when a read or write throws,
     * so the caller gives up both; if either is null, nothing is closed.
     */
    static void copyStream(InputStream is, OutputStream os) throws IOException {
        if (is == null || os == null) {
            return;
        }
        try {
            byte[] buffer = new byte[16384];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }
    }



    private static void extractEntry(ZipFile zipFile, ZipEntry entry, String outDirPath) throws IOException {
        if (zipFile == null || entry == null || TextUtils.isEmpty(outDirPath)) {
            return;
        }

        String filePath = outDirPath + File.separator + entry.getName();
        String basePath = new File(outDirPath).getCanonicalPath();
        String entryPath = new File(filePath).getCanonicalPath();
        // Both paths are canonical, so ".." parts and links are resolved first. With outDirPath
        // "/d/out", entry "../x.dex" resolves to "/d/x.dex" and throws; the added separator also
        // rejects "/d/outer/x.dex", which shares the text prefix "/d/out".
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry outside target directory: " + entry.getName());
        }
        if (entry.isDirectory()) {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }

            InputStream su = zipFile.getInputStream(entry);
            BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(file));
            copyStream(su, bo);
        }
    }

    /**
     * 将dex解压缩到指定目录。
     *
     * @param zipFile 将要被解压缩的文件。
     * @param outDir  存放解压缩出的dex文件的目录。
     */
    static boolean unzipDexFiles(File zipFile, File outDir) throws IOException {
        // Extracts only entries whose names end in ".dex", keeping their paths from the zip; any
        // IOException propagates after the zip is closed.
        if (!outDir.exists()) {
            outDir.mkdirs();
        }

        ZipFile zFile = new ZipFile(zipFile);
        try {
            Enumeration<?> eu = zFile.entries();
            ZipEntry zn = null;
            if (eu != null) {
                while (eu.hasMoreElements()) {
                    zn = (ZipEntry) eu.nextElement();
                    if (zn.getName() != null && zn.getName().endsWith(".dex")) {
                        extractEntry(zFile, zn, outDir.getAbsolutePath());
                    }
                }
            }
        } finally {
            zFile.close();
        }
        return true;
    }

    /**
     * Extracts every entry and returns false when the zip is missing or any entry fails; entries
     * already written then stay on disk and the zip is kept. The zip is deleted only after full
     * success with deleteZip set.
     */
    static boolean unzipFile(File zipFile, String targetDirPath, boolean deleteZip) {
        if (zipFile == null || !zipFile.exists()) {
            return false;
        }

        File targetDir = new File(targetDirPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        ZipFile zFile = null;
        try {
            zFile = new ZipFile(zipFile);
            Enumeration<?> eu = zFile.entries();
            ZipEntry zn = null;
            if (eu != null) {
                while (eu.hasMoreElements()) {
                    zn = (ZipEntry) eu.nextElement();
                    extractEntry(zFile, zn, targetDirPath);
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (zFile != null) {
                try {
                    zFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (deleteZip) {
            zipFile.delete();
        }
        return true;
    }

    /**
     * Returns the entries of dir without the skipCount most recently modified ones, newest first:
     * with five entries and skipCount 2, the three oldest come back. A null or file argument, an
     * unreadable directory, at most skipCount entries or any exception gives null.
     */
    static File[] listFilesSkippingNewest(File dir, int skipCount) {
        if (dir == null) {
            return null;
        }

        try {
            if (dir.isFile()) {
                return null;
            }

            File[] fileArray = dir.listFiles();
            if (null == fileArray || fileArray.length <= skipCount) {
                return null;
            }

            Arrays.sort(fileArray, new Comparator() {
                @Override
                public int compare(Object object1, Object object2) {
                    return compareByLastModified((File) object1, (File) object2);
                }

                public int compareByLastModified(File file1, File file2) {
                    // The newer file sorts first; equal times return 0 and keep their order, as
                    // the object sort is stable.
                    if (file1.lastModified() > file2.lastModified()) {
                        return -1;
                    } else {
                        if (file1.lastModified() < file2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            });

            File[] result = new File[fileArray.length - skipCount];
            for (int i = skipCount; i < fileArray.length; i++) {
                File file = fileArray[i];
                if (file != null) {
                    result[i - skipCount] = file;
                }
            }
            return result;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks the "dex" magic, then returns the 20 bytes at offset 12 as Arrays.toString text of
     * signed bytes; in the dex header these follow the 8-byte magic and 4-byte checksum and hold
     * the SHA-1 signature. A non-dex file throws IllegalArgumentException.
     */
    static String readDexSignature(File file) throws Exception {
        long fileLength = file.length();
        byte[] header = new byte[20];
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            raf.read(header, 0, 8);
            String headerString = new String(header);
            headerString = headerString.trim();
            if (!headerString.startsWith("dex")) {
                throw new IllegalArgumentException("input file is not a dex file");
            }

            // Zeroing keeps the magic bytes out of the result; bytes past the end of a short file
            // stay 0.
            Arrays.fill(header, (byte) 0);
            raf.seek(12);
            raf.read(header, 0, 20);

        } finally {
            closeQuietly(raf);
        }
        return Arrays.toString(header);
    }
}
