/*
 * Provides static file helpers for an Android app: reading and writing bytes, text,
 * Java-serialized objects and bitmaps, copying streams, building zip or tar.gz archives,
 * unzipping, and deleting trees. Readers and writers of one path coordinate through a
 * ReentrantReadWriteLock looked up in a WeakHashMap. Readers key it by the interned absolute path
 * and take the read lock; writers take the write lock. Object persistence is plain Java
 * serialization, stored as raw bytes in files or as Base64 text. Many methods catch their own
 * failures and report them as null, an empty string or false instead of throwing.
 */
package com.tencent.reading.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.utils.io.BucketedByteArrayPool;
import com.tencent.reading.utils.io.GrowableByteBuffer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;

public class FileUtil2 {
    private static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SS");
    private static final SimpleDateFormat FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
    private static int sTempIndex = 0;
    /**
     * Passed as the first argument of the ThrottledFileHandler that deleteFileOrDir hands to its
     * scanner.
     */
    private static long BATCH_SZ = 200L;
    /**
     * Maps path strings to their shared lock. Keys are weak, so an entry can vanish once no caller
     * holds the key string; getFileLock guards every access with the map's monitor.
     */
    private static WeakHashMap<String, ReadWriteLock> fileLocks = new WeakHashMap<>();

    /**
     * Lets unzipFile choose which entries to extract by entry name; returning true extracts the
     * entry.
     */
    public interface NameFilter {
        boolean accept(String str);
    }

    /**
     * Recurses into subdirectories with filtering on, so only regular files are collected.
     */
    public static long getFolderSize(List<File> result, File f) {
        return getFolderSize(result, f, false);
    }

    /**
     * Appends to result and returns a byte total. Files add their length; with the flag off,
     * subdirectories add their own length() and are recursed into through the two-argument
     * overload. With doNotFilterFile true, every direct child, directories included, is added and
     * counted once and nothing is descended into, which deleteMarkedFiles relies on to list one
     * level. A null, non-directory or unreadable f yields 0 and leaves result unchanged.
     */
    public static long getFolderSize(List<File> result, File f, boolean doNotFilterFile) {
        long size = 0;
        if (f == null) {
            return 0L;
        }
        if (!f.isDirectory()) {
            return 0L;
        }
        File[] children = f.listFiles();
        if (children == null) {
            return 0L;
        }
        int length = children.length;
        for (int i = 0; i < length; i++) {
            if (doNotFilterFile || children[i].isFile()) {
                result.add(children[i]);
                size += children[i].length();
            } else if (children[i].isDirectory()) {
                size += children[i].length();
                size += getFolderSize(result, children[i]);
            }
        }
        return size;
    }

    /**
     * Resolves the external files directory and, when it is absent, builds a sibling "temp"
     * directory and renames it into place. A non-directory file at that path is deleted first. It
     * returns the directory only when this call created it; an existing directory or a failed
     * mkdirs or rename yields null.
     */
    public static synchronized File getTempDir() {
        File d = getExternalFilesDir2();
        if (!d.isDirectory()) {
            d.delete();
        }
        if (!d.exists()) {
            File p = d.getParentFile();
            File temp = new File(p, "temp");
            if (temp.exists()) {
                temp.delete();
            }
            if (temp.mkdirs()) {
                if (temp.renameTo(d)) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Returns a File for path p, creating parent directories and an empty file as needed. It is
     * synchronized on the class, like getTempDir, ensureDirectory and getExternalFilesDir2. An
     * existing file is returned untouched, not truncated, so callers that open it for writing
     * decide whether to overwrite or append. It throws IOException only when the parent cannot be
     * created; the result of createNewFile is not checked.
     */
    public static synchronized File createFile(String p) throws IOException {
        File f;
        f = new File(p);
        String parent = f.getParent();
        File dir = new File(parent);
        if (!dir.exists()) {
            // Calling getTempDir first can create the app's external files directory, which may
            // already cover the parent; its return value is ignored.
            getTempDir();
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new IOException("创建目录失败！");
                }
            }
        } else {
            if (f.exists()) {
                return f;
            }
        }
        f.createNewFile();
        return f;
    }

    /**
     * Writes every file under each source into target, either as tar wrapped in gzip or as a zip,
     * and returns target. Entry names are relative to each source's parent, so each source becomes
     * a top-level entry holding its subtree. Failures while adding one entry or one source are
     * swallowed and the loop continues; only stream setup and the final flushes rethrow after
     * closing the streams.
     */
    public static File compressFiles(File[] files, File target, boolean useTarGz) throws IOException, FileNotFoundException {
        GZIPOutputStream gzipOut = null;
        OutputStream innerOut = null;
        FileOutputStream fileOut = null;
        ArchiveOutputStream archiveOut;
        try {
            if (!target.exists()) {
                createFile(target.getAbsolutePath());
            }
            fileOut = new FileOutputStream(target);
            if (useTarGz) {
                gzipOut = new GZIPOutputStream(fileOut);
                archiveOut = new TarArchiveOutputStream(gzipOut);
                // innerOut tracks the gzip layer so the cleanup paths can close it separately from
                // the archive stream.
                innerOut = gzipOut;
            } else {
                archiveOut = new ZipArchiveOutputStream(fileOut);
            }
        } catch (Throwable th) {
            closeQuietly(innerOut);
            closeQuietly(gzipOut);
            closeQuietly(fileOut);
            throw th;
        }
        try {
            for (File source : files) {
                try {
                    DirectoryScanner scanner = new DirectoryScanner();
                    // Counts the characters to strip: the parent path plus one separator. For
                    // source /sdcard/logs the parent /sdcard gives 7 + 1 = 8.
                    final int prefixLength = source.getParent().length() + File.separator.length();
                    final ArchiveOutputStream out = archiveOut;
                    scanner.load(source, true, new ResultCallback<File>() {
                        @Override
                        public void onResult(Loader loader, File entryFile, long size) {
                            // paths starting with "file:/asset/" are read from the app's assets
                            if (entryFile.isFile() || (!StringUtils2.isEmpty(entryFile.getPath())
                                    && entryFile.getPath().startsWith("file:/asset/"))) {
                                InputStream in = null;
                                try {
                                    // Finds where the parent occurs in the entry path and skips
                                    // past it. For /sdcard/logs/a.txt, indexOf returns 0 and start
                                    // is 8, so the entry name is "logs/a.txt".
                                    int start = entryFile.getAbsolutePath().indexOf(source.getParent()) + prefixLength;
                                    String entryName = entryFile.getAbsolutePath().substring(start);
                                    out.putArchiveEntry(out.createArchiveEntry(entryFile, entryName));
                                    try {
                                        // Drops the 12-character "file:/asset/" prefix to get the
                                        // name the asset manager opens.
                                        if (entryFile.getPath().startsWith("file:/asset/")) {
                                            in = AppGlobals.getApplication().getAssets()
                                                    .open(entryFile.getPath().substring(12));
                                        } else {
                                            in = new FileInputStream(entryFile);
                                        }
                                        // A failed open or copy is swallowed here, so the entry is
                                        // still closed below and may hold partial or no data.
                                        IOUtils.copy(in, out);
                                    } catch (Exception e) {
                                    }
                                    // Each entry must be closed before the next putArchiveEntry,
                                    // and that ordering holds even when the copy failed.
                                    out.closeArchiveEntry();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    FileUtil2.closeQuietly(in);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
            // Flushes from the outermost wrapper inward, archive then gzip then file, so buffered
            // bytes reach the file in order.
            archiveOut.flush();
            if (useTarGz) {
                gzipOut.flush();
            }
            fileOut.flush();
        } catch (Throwable th) {
            // Pointing innerOut at the archive stream makes the cleanup close the whole wrapper
            // chain from the top.
            innerOut = archiveOut;
            closeQuietly(innerOut);
            closeQuietly(gzipOut);
            closeQuietly(fileOut);
            throw th;
        }
        // Closing the archive stream writes its trailer and closes the streams beneath it; the
        // later closes then act on streams that are already closed.
        closeQuietly(archiveOut);
        closeQuietly(innerOut);
        closeQuietly(fileOut);
        return target;
    }

    /**
     * Reads the whole file into an array sized from length(), all under the path's read lock. A
     * null or missing file returns null. If an exception or OutOfMemoryError is caught it is
     * printed, and the method returns whatever ret holds at that point.
     */
    public static byte[] readFileBytes(File f) {
        byte[] ret = null;
        if (f == null || !f.exists()) {
            return null;
        }
        // Interning gives equal paths one shared String, which is the key object getFileLock
        // stores.
        String lockPath = f.getAbsolutePath().intern();
        Lock lock = getFileLock(lockPath).readLock();
        try {
            lock.lock();
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(f);
                ret = new byte[(int) f.length()];
                fileInputStream.read(ret);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return ret;
        } finally {
            // Looking the lock up by lockPath keeps the key, and so its entry, reachable for the whole read.
            getFileLock(lockPath).readLock().unlock();
        }
    }

    /**
     * Extracts one zip entry below prefix. The name first passes sanitizeFileName, then both paths
     * are canonicalized and the entry path must equal prefix or start with prefix plus a
     * separator; otherwise it throws. For prefix /data/x and entry "a/b.txt" the target is
     * /data/x/a/b.txt. Directory entries are only created; file entries get their parents created
     * and are copied through copyStream, which closes both streams.
     */
    private static void extractEntry(ZipFile zip, ZipEntry entry, String prefix) throws IOException {
        if (zip != null && entry != null && !TextUtils.isEmpty(prefix)) {
            String name = prefix + File.separator + sanitizeFileName(entry.getName());
            String basePath = new File(prefix).getCanonicalPath();
            String entryPath = new File(name).getCanonicalPath();
            // Comparing against basePath plus a separator rejects sibling names that share a
            // prefix, such as /data/xy when the base is /data/x.
            if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                throw new IOException("entry is outside of the target dir: " + entry.getName());
            }
            if (entry.isDirectory()) {
                File file = new File(name);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                File file2 = new File(name);
                if (!file2.exists()) {
                    if (!file2.getParentFile().exists()) {
                        file2.getParentFile().mkdirs();
                    }
                    file2.createNewFile();
                }
                InputStream instream = zip.getInputStream(entry);
                BufferedOutputStream outstream = new BufferedOutputStream(new FileOutputStream(file2));
                copyStream(instream, outstream);
            }
        }
    }

    /**
     * Copies input to os in 4096-byte chunks and flushes. Both streams are closed in every case,
     * including on failure, so callers must not use them afterwards. When either argument is null,
     * nothing happens and neither is closed.
     */
    public static void copyStream(InputStream input, OutputStream os) throws IOException {
        if (input != null && os != null) {
            try {
                byte[] buf = new byte[4096];
                while (true) {
                    int len = input.read(buf);
                    if (len == -1) {
                        break;
                    }
                    os.write(buf, 0, len);
                }
                os.flush();
            } finally {
                closeQuietly(os);
                closeQuietly(input);
            }
        }
    }

    /**
     * Returns true only when close completed. writeObjectToFile depends on that result, and a null
     * argument counts as false.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return false;
        }
        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Object readObject(File file) {
        return readObjectFromFile(file);
    }

    /**
     * Decodes the whole file as text. A null or empty charset name uses the platform default. A
     * missing or empty file, a failed read or an unsupported charset gives "" and never null.
     */
    public static String readFileAsString(File f, String charsetName) {
        String text = "";
        byte[] dataArray = readAllBytes(f);
        if (dataArray != null && dataArray.length > 0) {
            if (charsetName == null || charsetName.length() <= 0) {
                text = new String(dataArray);
            } else {
                try {
                    text = new String(dataArray, charsetName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return text;
        }
        return text;
    }

    /**
     * Reads the stream to its end and decodes it with the given charset, or the platform default
     * when the name is null or empty. The caller's stream is closed on every path. An
     * OutOfMemoryError or Exception returns the current value of ret, which is "" unless decoding
     * had already finished; any other Throwable is rethrown after closing.
     */
    public static String readStreamAsString(InputStream inputStream, String charsetName) {
        String ret = "";
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = null;
        try {
            try {
                bis = new BufferedInputStream(inputStream);
                bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                while (true) {
                    int len = bis.read(buf);
                    if (len == -1) {
                        break;
                    }
                    bos.write(buf, 0, len);
                }
                if (charsetName != null && charsetName.length() > 0) {
                    ret = new String(bos.toByteArray(), charsetName);
                } else {
                    ret = new String(bos.toByteArray());
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                return ret;
            } catch (OutOfMemoryError e4) {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                }
                return ret;
            } catch (Exception e8) {
                e8.printStackTrace();
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e9) {
                        e9.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e10) {
                        e10.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e11) {
                        e11.printStackTrace();
                    }
                }
                return ret;
            }
        } catch (Throwable th) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e12) {
                    e12.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e13) {
                    e13.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e14) {
                    e14.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Copies source to target through 256-byte buffered reads. Parent directories are made only
     * when target does not exist yet. It returns false on an IOException or when a close fails,
     * and true only when both streams close cleanly. Other throwables are rethrown after closing,
     * or turned into false if closing fails too.
     */
    public static boolean copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            if (!target.exists()) {
                target.getParentFile().mkdirs();
            }
            in = new BufferedInputStream(new FileInputStream(source));
            out = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buf = new byte[256];
            while (true) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (IOException e2) {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e3) {
            }
            return false;
        } catch (Throwable th) {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e4) {
                return false;
            }
            throw th;
        }
        try {
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the whole stream into target and closes input on every path. Parent directories are
     * not created, so a missing parent makes the open fail and the method returns false.
     */
    public static boolean saveStreamToFile(InputStream input, File target) {
        if (input == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buf = new byte[256];
            while (true) {
                int len = input.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            try {
                if (out != null) {
                    out.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e1) {
            }
            return false;
        } catch (Throwable th) {
            try {
                if (out != null) {
                    out.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e2) {
                return false;
            }
            throw th;
        }
        try {
            out.close();
            if (input != null) {
                input.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Java-serializes o and returns the bytes as Base64 text. An IOException, for example when o
     * is not serializable, or an OutOfMemoryError yields "" rather than null. decodeObject
     * reverses it.
     */
    public static String encodeObject(Object o) {
        byte[] base64Bytes;
        String retVal = null;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(o);
            byte[] bytes = bos.toByteArray();
            base64Bytes = Base64.encodeBase64(bytes);
            retVal = new String(base64Bytes);
        } catch (IOException e) {
        } catch (OutOfMemoryError e3) {
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e6) {
                }
            }
        }
        return retVal == null ? "" : retVal;
    }

    /**
     * Decodes Base64 text and deserializes one object. It returns null when decoding yields no
     * bytes. Deserialization errors such as ClassNotFoundException or a corrupt stream propagate
     * to the caller after the streams are closed.
     */
    public static Object decodeObject(String base64Str) throws Exception {
        Object object;
        byte[] base64Bytes = Base64.decodeBase64(base64Str.getBytes());
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        if (base64Bytes == null || base64Bytes.length == 0) {
            return null;
        }
        try {
            bais = new ByteArrayInputStream(base64Bytes);
            ois = new ObjectInputStream(bais);
            object = ois.readObject();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Returns "" for a null or empty path; otherwise the file is read as UTF-8 with
     * readFileAsString's fallbacks.
     */
    public static String readFileUtf8(String s) {
        if (s == null || s.length() <= 0) {
            return "";
        }
        return readFileAsString(new File(s), "utf-8");
    }

    /**
     * Locks are keyed by the exact path string, so a relative and an absolute spelling of one file
     * get different locks. Keys are held weakly, so a lock lasts only while its canonical key
     * string is reachable elsewhere.
     */
    public static ReadWriteLock getFileLock(String filePath) {
        ReadWriteLock lock;
        // WeakHashMap is not thread-safe. Holding its monitor across the lookup and insert also
        // guarantees that two threads asking for the same key at once get the same lock.
        synchronized (fileLocks) {
            if (filePath == null) {
                throw new NullPointerException("can not lock a null file");
            }
            // Equal paths share one canonical key, so a caller holding it keeps the entry alive.
            filePath = filePath.intern();
            lock = fileLocks.get(filePath);
            if (lock == null) {
                lock = new ReentrantReadWriteLock();
                fileLocks.put(filePath, lock);
            }
        }
        return lock;
    }

    /**
     * Makes dir exist as a directory. A plain file at that path is deleted first, and IOException
     * carries the path if that delete or the creation fails. A failed mkdirs is accepted when the
     * directory exists anyway, for example when another process created it in between.
     */
    public static synchronized void ensureDirectory(File dir) throws IOException {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                return;
            }
            if (!dir.delete()) {
                throw new IOException(dir.getAbsolutePath());
            }
        }
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException(dir.getAbsolutePath());
        }
    }

    /**
     * Walks root with the scanner and deletes each file it reports, sparing root itself when
     * includeRoot is false. File.delete removes a directory only when it is empty, so how much of
     * the tree goes depends on the order the scanner reports entries. A scan IOException is
     * printed and not rethrown.
     */
    public static void deleteFileOrDir(final File root, boolean includeRoot) {
        Loader<File, File> ds = new DirectoryScanner();
        try {
            ds.load(root, true, new ThrottledFileHandler(BATCH_SZ, 200L) {
                @Override
                public void onFileReady(Loader ldr, File f) {
                    if (f.equals(root) && !includeRoot) {
                        return;
                    }
                    f.delete();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the target to a "_del" name, then removes every direct child of its parent whose
     * name ends in "_del", which also sweeps up marked files from earlier calls. For example,
     * /a/cache becomes /a/cache12345_del, and all of /a's children ending in "_del" are deleted
     * recursively.
     */
    public static void deleteMarkedFiles(String filePath) {
        File d = renameForDelete(filePath);
        File p = d.getParentFile();
        List<File> del = new ArrayList<>();
        // The true flag lists files and directories in p without recursing, so only direct
        // children are checked for the suffix.
        getFolderSize(del, p, true);
        for (File f : del) {
            if (f != null && f.getName().endsWith("_del")) {
                deleteFileOrDir(f, true);
            }
        }
    }

    /**
     * Compresses bmp into filePath while holding the write lock for that exact path string. The
     * file is created when missing and overwritten from the start. sync pushes the bytes to
     * storage before the lock is released; failures are printed and swallowed.
     */
    public static void saveBitmap(String filePath, Bitmap bmp, Bitmap.CompressFormat format, int quality) {
        Lock lock = getFileLock(filePath).writeLock();
        try {
            lock.lock();
            FileOutputStream fos = null;
            try {
                File file = createFile(filePath);
                fos = new FileOutputStream(file);
                bmp.compress(format, quality, fos);
                fos.flush();
                fos.getFD().sync();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
            }
        } finally {
            lock.unlock();
        }
    }

    public static boolean saveObject(File file, Object o) {
        return writeObjectToFile(file, o);
    }

    /**
     * Appends the current time in milliseconds and "_del" to the path and renames the file to it.
     * The new File is returned whether or not the rename succeeded, so callers cannot tell whether
     * it moved.
     */
    public static File renameForDelete(String filePath) {
        File f = new File(filePath);
        File d = new File(f.getPath() + System.currentTimeMillis() + "_del");
        f.renameTo(d);
        return d;
    }

    /**
     * Deserializes one object from file under the path's read lock, returning null when the file
     * is missing or reading fails. The bytes are read into an array borrowed from
     * BucketedByteArrayPool, and only the count read is wrapped, since a pooled array can hold
     * more than the file. The finally block returns the array to the pool after the object is
     * built, so nothing may keep a reference to it.
     */
    public static Object readObjectFromFile(File file) {
        Object res = null;
        if (file == null || !file.exists()) {
            return null;
        }
        String lockPath = file.getAbsolutePath().intern();
        Lock lock = getFileLock(lockPath).readLock();
        try {
            lock.lock();
            byte[] bArr = null;
            ByteArrayInputStream bais = null;
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = new FileInputStream(file);
                bArr = BucketedByteArrayPool.getInstance().get((int) file.length());
                int lengthRead = fis.read(bArr);
                bais = new ByteArrayInputStream(bArr, 0, lengthRead);
                ois = new ObjectInputStream(bais);
                res = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } finally {
                if (bArr != null) {
                    BucketedByteArrayPool.getInstance().put(bArr);
                }
                closeQuietly(ois);
                closeQuietly(bais);
                closeQuietly(fis);
            }
        } finally {
            // Looking the lock up by lockPath keeps the key, and so its entry, reachable for the whole read.
            getFileLock(lockPath).readLock().unlock();
        }
        return res;
    }

    public static Object loadObject(String filePath) {
        return readObjectAtPath(filePath);
    }

    /**
     * Reads an asset as text in the platform default charset, returning "" for a null or empty
     * path or on any failure. readStreamAsString already closes the stream; the close in finally
     * repeats it.
     */
    public static String readAssetText(String filePath) {
        String rawData = "";
        if (filePath == null || filePath.equals("")) {
            return "";
        }
        InputStream is = null;
        try {
            is = AppGlobals.getApplication().getAssets().open(filePath);
            rawData = readStreamAsString(is, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return rawData;
    }

    /**
     * Renames first so the original path is free at once, then deletes the renamed file or tree.
     */
    public static void deleteFile(String filePath) {
        File file = renameForDelete(filePath);
        deleteFileOrDir(file, true);
    }

    /**
     * Serializes o into memory, then writes the bytes to file while holding the write lock keyed
     * by the absolute path. Because the file is opened only after serialization finishes, a
     * failing writeObject leaves any existing content untouched. It returns true only when all
     * three streams close successfully.
     */
    public static boolean writeObjectToFile(File file, Object o) {
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        if (file == null) {
            return false;
        }
        Lock lock = getFileLock(file.getAbsolutePath()).writeLock();
        try {
            lock.lock();
            try {
                if (!file.exists()) {
                    file = createFile(file.getAbsolutePath());
                }
                baos = new ByteArrayOutputStream(4096);
                oos = new ObjectOutputStream(baos);
                oos.writeObject(o);
                oos.flush();
                fos = new FileOutputStream(file);
                baos.writeTo(fos);
                baos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Nulling fos after closing it makes the closeQuietly(fos) below return false, so
                // any caught Exception ends in a false result.
                closeQuietly(fos);
                fos = null;
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (Throwable th) {
                if (closeQuietly(oos) && closeQuietly(baos)) {
                    closeQuietly(fos);
                }
                throw th;
            }
            if (!closeQuietly(oos) || !closeQuietly(baos) || !closeQuietly(fos)) {
                return false;
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Passes Integer.MAX_VALUE as the cap, which removes the limit for any file an array can hold.
     */
    public static byte[] readAllBytes(File f) {
        return readBytesUpTo(f, 2147483647L);
    }

    /**
     * Reads the file in 4096-byte chunks under its read lock until end of file or until the
     * collected count reaches maxCount; a maxCount of 0 or less means no cap. The check runs after
     * each whole chunk, so the result can exceed maxCount by up to 4095 bytes. With maxCount 5000
     * and a large file, 4096 is below the cap, the second chunk brings 8192, and 8192 bytes are
     * returned. Read errors are logged and return null.
     */
    public static byte[] readBytesUpTo(File file, long maxCount) {
        byte[] result = null;
        if (file == null) {
            return null;
        }
        String lockPath = file.getAbsolutePath().intern();
        Lock lock = getFileLock(lockPath).readLock();
        try {
            lock.lock();
            // Checking existence under the read lock keeps a writer holding the write lock for
            // this key from changing the file between the check and the open.
            if (!file.exists()) {
                return null;
            }
            byte[] buff = new byte[4096];
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                GrowableByteBuffer output = new GrowableByteBuffer(0);
                while (true) {
                    int i = in.read(buff, 0, 4096);
                    if (i != -1) {
                        output.write(buff, 0, i);
                        if (maxCount <= 0 || output.count < maxCount) {
                            continue;
                        }
                    }
                    result = output.toByteArray();
                    break;
                }
            } catch (FileNotFoundException e4) {
                UploadLogProxy.getInstance().getLogger().log("FileUtil", e4.toString(), e4);
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e5) {
                        UploadLogProxy.getInstance().getLogger().log("FileUtil", e5.toString(), e5);
                        return null;
                    }
                }
                return result;
            } catch (IOException e2) {
                UploadLogProxy.getInstance().getLogger().log("FileUtil", e2.toString(), e2);
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        UploadLogProxy.getInstance().getLogger().log("FileUtil", e3.toString(), e3);
                        return null;
                    }
                }
                return result;
            } catch (Throwable th) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e6) {
                        UploadLogProxy.getInstance().getLogger().log("FileUtil", e6.toString(), e6);
                        return null;
                    }
                }
                throw th;
            }
            try {
                in.close();
                return result;
            } catch (IOException e) {
                UploadLogProxy.getInstance().getLogger().log("FileUtil", e.toString(), e);
                return null;
            }
        } finally {
            // Looking the lock up by lockPath keeps the key, and so its entry, reachable for the whole read.
            getFileLock(lockPath).readLock().unlock();
        }
    }

    /**
     * Returns the app's external files directory, or builds <external
     * storage>/Android/data/<package>/files when the platform call throws or returns null. The
     * fallback path is not created here.
     */
    public static synchronized File getExternalFilesDir2() {
        File files;
        try {
            files = AppGlobals.getApplication().getExternalFilesDir(null);
        } catch (Exception e) {
            files = null;
        }
        if (files == null) {
            File external = Environment.getExternalStorageDirectory();
            File f = new File(new File(external, "Android"), "data");
            return new File(new File(f, AppGlobals.getApplication().getPackageName()), "files");
        }
        return files;
    }

    public static Object readObjectAtPath(String filePath) {
        if (filePath == null || filePath.length() <= 0) {
            return null;
        }
        return readObjectFromFile(new File(filePath));
    }

    public static String getFileMd5(String p) {
        return StringUtils2.md5OfFile(new File(p));
    }

    /**
     * Throws IllegalArgumentException when the name contains "../" and otherwise returns it
     * unchanged. extractEntry adds a canonical-path check after it.
     */
    public static String sanitizeFileName(String name) {
        if (name != null && name.contains("../")) {
            throw new IllegalArgumentException(" file name contain  '../'");
        }
        return name;
    }

    /**
     * Extracts the entries of zipFile that the filter accepts into fileDir, creating fileDir
     * first; a null filter accepts all. The first failing entry, including one rejected by the
     * path checks, stops extraction and returns false, and files already extracted stay in place.
     * The original is deleted only after every entry succeeds, and a missing zip returns false.
     */
    public static boolean unzipFile(File zipFile, String fileDir, NameFilter nameFilter, boolean deleteOriginalFile) {
        if (zipFile != null && zipFile.exists()) {
            File f = new File(fileDir);
            if (!f.exists()) {
                f.mkdirs();
            }
            ZipFile zip = null;
            try {
                try {
                    zip = new ZipFile(zipFile);
                    Enumeration rest = zip.entries();
                    if (rest != null) {
                        while (rest.hasMoreElements()) {
                            ZipEntry entry = (ZipEntry) rest.nextElement();
                            if (nameFilter == null || nameFilter.accept(entry.getName())) {
                                extractEntry(zip, entry, fileDir);
                            }
                        }
                    }
                    try {
                        zip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (deleteOriginalFile) {
                        zipFile.delete();
                    }
                    return true;
                } catch (Exception e2) {
                    if (zip != null) {
                        try {
                            zip.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    return false;
                }
            } catch (Throwable th) {
                if (zip != null) {
                    try {
                        zip.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
        }
        return false;
    }

    /**
     * Writes content in the platform default charset, appending or overwriting, under the write
     * lock for this exact path string. createFile supplies parent directories. sync forces the
     * data to storage before the lock is released. Failures are logged and return false, and null
     * arguments return false without touching the file.
     */
    public static boolean writeString(String filePath, String content, boolean append) {
        if (filePath == null || content == null) {
            return false;
        }
        Lock lock = getFileLock(filePath).writeLock();
        try {
            lock.lock();
            FileOutputStream fos = null;
            try {
                File file = createFile(filePath);
                fos = new FileOutputStream(file, append);
                fos.write(content.getBytes());
                fos.flush();
                fos.getFD().sync();
            } catch (Exception e) {
                UploadLogProxy.getInstance().getLogger().log("FileUtil", e.toString(), e);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e3) {
                        UploadLogProxy.getInstance().getLogger().log("FileUtil", e3.toString(), e3);
                        return false;
                    }
                }
                return false;
            } catch (Throwable th) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e4) {
                        UploadLogProxy.getInstance().getLogger().log("FileUtil", e4.toString(), e4);
                        return false;
                    }
                }
                throw th;
            }
            try {
                fos.close();
                return true;
            } catch (Exception e) {
                UploadLogProxy.getInstance().getLogger().log("FileUtil", e.toString(), e);
                return false;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Works like writeString for raw bytes. A null filePath throws NullPointerException from
     * getFileLock before the try, while a null array fails inside it and returns false after
     * logging.
     */
    public static boolean writeBytes(String filePath, byte[] bytes, boolean append) {
        Lock lock = getFileLock(filePath).writeLock();
        try {
            lock.lock();
            FileOutputStream fos = null;
            try {
                File file = createFile(filePath);
                fos = new FileOutputStream(file, append);
                fos.write(bytes);
                fos.flush();
                fos.getFD().sync();
            } catch (Exception e) {
                UploadLogProxy.getInstance().getLogger().log("FileUtil", "write : " + filePath + " error : " + e.toString(), e);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e3) {
                        return false;
                    }
                }
                return false;
            } catch (Throwable th) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e4) {
                        return false;
                    }
                }
                throw th;
            }
            try {
                fos.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Swaps the arguments into the (path, object) overload.
     */
    public static boolean saveObjectToPath(Object o, String filePath) {
        return saveObjectToPath(filePath, o);
    }

    public static boolean fileExistsNonEmpty(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists() && new File(path).length() > 0;
    }

    /**
     * A null or empty path returns false; otherwise writeObjectToFile does the locking, creation
     * and serialization.
     */
    public static boolean saveObjectToPath(String filePath, Object o) {
        if (filePath == null || filePath.length() <= 0) {
            return false;
        }
        return writeObjectToFile(new File(filePath), o);
    }
}
