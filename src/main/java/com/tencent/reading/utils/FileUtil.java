/*
 * Provides static helpers that read and write strings, raw bytes, serialized objects and bitmaps,
 * copy streams and files, walk, delete and archive directory trees, and unpack zip archives. Most
 * single-file reads and writes coordinate through a per-path ReentrantReadWriteLock from getLock:
 * writers take the write lock and readers the read lock for the same path string. Directories are
 * created through createFileIfAbsent, which may first rebuild the app's external files directory
 * via getTempDir and getExternalDir. Most failures are caught and turned into false, null or an
 * empty string instead of being thrown, so callers must check return values.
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
import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;

public class FileUtil {

    private static final SimpleDateFormat FILE_TIME_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SS");

    private static final SimpleDateFormat LOG_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
    private static int sCount = 0;
    /**
     * Passed as the first argument to the ThrottledFileHandler that deleteRecursively uses for
     * every deletion.
     */
    private static long sRetryInterval = 200L;
    /**
     * Maps a path string to its lock; keys are weak, so an entry can vanish once no caller holds
     * that key string, and a later getLock then creates a fresh lock. All access goes through
     * getLock while synchronized on this map.
     */
    private static WeakHashMap<String, ReadWriteLock> LOCKS = new WeakHashMap();

    /**
     * Lookup and insert happen under the map's monitor, so two threads asking for the same key at
     * the same moment get one shared lock. The key is the exact string: the readers here pass
     * absolute paths while the string-based writers pass the path as given, so only matching
     * strings share a lock. A null path throws NullPointerException.
     */
    public static ReadWriteLock getLock(String path) {
        ReadWriteLock lock;
        WeakHashMap<String, ReadWriteLock> weakHashMap = LOCKS;
        synchronized (weakHashMap) {
            if (path == null) {
                throw new NullPointerException("can not lock a null file");
            }
            lock = LOCKS.get(path);
            if (lock == null) {
                lock = new ReentrantReadWriteLock();
                LOCKS.put(path, lock);
            }
        }
        return lock;
    }

    /**
     * Returns false at once for a null path or data; otherwise holds the path's write lock,
     * creates the file and any parent directories, and writes data.getBytes() in the platform
     * default charset. Append mode keeps existing content, otherwise the file is truncated. True
     * is returned only when write, flush, sync and the final close all succeed; failures are
     * logged through UploadLogProxy.
     */
    public static boolean writeString(String filePath, String data, boolean append) {
        if (filePath == null || data == null) {
            return false;
        }
        Lock l = getLock(filePath).writeLock();
        try {
            // The lock is taken inside the try, and the finally below always releases it.
            l.lock();
            FileOutputStream fOut = null;
            try {
                File file = createFileIfAbsent(filePath);
                fOut = new FileOutputStream(file, append);
                fOut.write(data.getBytes());
                fOut.flush();
                // Forces the bytes to the storage device before the method can report success.
                fOut.getFD().sync();
            } catch (Exception e) {
                UploadLogProxy.getInstance().getLogger().error("FileUtil", e.toString(), e);
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception e2) {
                        UploadLogProxy.getInstance().getLogger().error("FileUtil", e2.toString(), e2);
                        return false;
                    }
                }
                return false;
            } catch (Throwable th) {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception e2) {
                        UploadLogProxy.getInstance().getLogger().error("FileUtil", e2.toString(), e2);
                        return false;
                    }
                }
                throw th;
            }
            // Reached only after the write succeeded, so the result now depends only on whether
            // close succeeds.
            try {
                fOut.close();
                return true;
            } catch (Exception e) {
                UploadLogProxy.getInstance().getLogger().error("FileUtil", e.toString(), e);
                return false;
            }
        } finally {
            l.unlock();
        }
    }

    /**
     * Same write path as writeString but for raw bytes and without the null checks: a null path
     * throws from getLock, while null data makes write throw inside the try, so the method returns
     * false. Close failures here are not logged.
     */
    public static boolean writeBytes(String filePath, byte[] data, boolean append) {
        Lock l = getLock(filePath).writeLock();
        try {
            l.lock();
            FileOutputStream fOut = null;
            try {
                File file = createFileIfAbsent(filePath);
                fOut = new FileOutputStream(file, append);
                fOut.write(data);
                fOut.flush();
                fOut.getFD().sync();
            } catch (Exception e) {
                UploadLogProxy.getInstance().getLogger().error("FileUtil", "write : " + filePath + " error : " + e.toString(), e);
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e2) {
                        return false;
                    }
                }
                return false;
            } catch (Throwable th) {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e2) {
                        return false;
                    }
                }
                throw th;
            }
            try {
                fOut.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        } finally {
            l.unlock();
        }
    }

    /**
     * A null or empty path yields the empty string; anything else is read as a whole and decoded
     * as UTF-8 through readText.
     */
    public static String readString(String path) {
        if (path == null || path.length() <= 0) {
            return "";
        }
        return readText(new File(path), "utf-8");
    }

    /**
     * Reads the whole file through readBytes2. A missing file, a read failure or a zero-length
     * file all return the empty string. A null or empty enc decodes with the platform default
     * charset; an unknown charset name prints the stack trace and also returns the empty string.
     */
    public static String readText(File file, String enc) {
        byte[] bytes = readBytes2(file);
        if (bytes != null && bytes.length > 0) {
            if (enc == null || enc.length() <= 0) {
                return new String(bytes);
            }
            try {
                return new String(bytes, enc);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns null for a null or missing file. Otherwise, under the read lock keyed by the
     * absolute path, allocates an array of file.length() bytes and fills it with a single read
     * call. If the file cannot be opened, or the allocation throws OutOfMemoryError, nothing is
     * assigned and null is returned.
     */
    public static byte[] readBytes(File file) {
        byte[] bufferBytes = null;
        if (file != null && file.exists()) {
            Lock l = getLock(file.getAbsolutePath()).readLock();
            try {
                l.lock();
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    // The long length is cast to int, so the array size comes from the low 32 bits
                    // of the file length.
                    bufferBytes = new byte[((int) file.length())];
                    fileInputStream.read(bufferBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } finally {
                l.unlock();
            }
        }
        return bufferBytes;
    }

    public static byte[] readBytes2(File file) {
        // The limit equals Integer.MAX_VALUE; the loop reaches it only after about 2 GiB are
        // buffered, so in practice the whole file is read.
        return readBytesLimited(file, 2147483647L);
    }

    /**
     * Reads the file in 4096-byte chunks; stops once at least {@code limit} bytes are read (a limit of 0 or less
     * reads everything).
     */
    public static byte[] readBytesLimited(File file, long limit) {
        if (file == null) {
            return null;
        }
        // The read lock is keyed by the absolute path, and the exists check happens only after the
        // lock is held.
        Lock l = getLock(file.getAbsolutePath()).readLock();
        try {
            l.lock();
            if (!file.exists()) {
                return null;
            }
            // Fixed 4096-byte chunk; every chunk read is appended to a growing in-memory buffer.
            byte[] buffer = new byte[4096];
            InputStream inputStream = null;
            byte[] toByteArray;
            try {
                inputStream = new FileInputStream(file);
                GrowableByteBuffer bos = new GrowableByteBuffer(0);
                while (true) {
                    int readCount = inputStream.read(buffer, 0, buffer.length);
                    if (readCount == -1) {
                        break;
                    }
                    bos.write(buffer, 0, readCount);
                    // The check runs after each append, so the result can pass the limit by up to
                    // one chunk. Example: with limit 5000, the first chunk brings the count to
                    // 4096, which is below 5000, so the loop continues; the second brings it to
                    // 8192, and the method returns 8192 bytes if the file is that long.
                    if (limit > 0 && bos.count >= limit) {
                        break;
                    }
                }
                toByteArray = bos.toByteArray();
            } catch (FileNotFoundException e) {
                UploadLogProxy.getInstance().getLogger().error("FileUtil", e.toString(), e);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        UploadLogProxy.getInstance().getLogger().error("FileUtil", e2.toString(), e2);
                        return null;
                    }
                }
                return null;
            } catch (IOException e) {
                UploadLogProxy.getInstance().getLogger().error("FileUtil", e.toString(), e);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        UploadLogProxy.getInstance().getLogger().error("FileUtil", e2.toString(), e2);
                        return null;
                    }
                }
                return null;
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        UploadLogProxy.getInstance().getLogger().error("FileUtil", e2.toString(), e2);
                        return null;
                    }
                }
                throw th;
            }
            // The bytes are returned only when the final close also succeeds; a close failure
            // yields null.
            try {
                inputStream.close();
                return toByteArray;
            } catch (IOException e) {
                UploadLogProxy.getInstance().getLogger().error("FileUtil", e.toString(), e);
                return null;
            }
        } finally {
            l.unlock();
        }
    }

    /**
     * Both the static synchronized modifier and the inner block lock the FileUtil class, so the
     * exists, mkdirs and create steps here never interleave with ensureDirectory, getTempDir or
     * getExternalDir. filePath must have a parent component: for a bare name, getParent returns
     * null and the File constructor throws NullPointerException. An existing file is left as is,
     * since truncation is up to the stream the caller opens.
     */
    public static synchronized File createFileIfAbsent(String filePath) throws IOException {
        File file;
        synchronized (FileUtil.class) {
            file = new File(filePath);
            File fileDir = new File(file.getParent());
            if (!fileDir.exists()) {
                // getTempDir can create the external files directory, so fileDir is checked again
                // before mkdirs is attempted.
                getTempDir();
                if (!fileDir.exists()) {
                    if (fileDir.mkdirs()) {
                        file.createNewFile();
                    } else {
                        throw new IOException("创建目录失败！");
                    }
                } else {
                    file.createNewFile();
                }
            } else if (!file.exists()) {
                file.createNewFile();
            }
        }
        return file;
    }

    /**
     * A missing path, or one that is already a directory, goes to mkdirs. mkdirs returns false for
     * an existing directory, so the isDirectory check turns that case into success. A regular file
     * at the path is deleted and then replaced by a directory. Each failure throws IOException
     * with the absolute path as its message.
     */
    public static synchronized void ensureDirectory(File fileOfDirectory) throws IOException {
        synchronized (FileUtil.class) {
            if (!fileOfDirectory.exists() || fileOfDirectory.isDirectory()) {
                if (!fileOfDirectory.mkdirs() && !fileOfDirectory.isDirectory()) {
                    throw new IOException(fileOfDirectory.getAbsolutePath());
                }
            } else if (!fileOfDirectory.delete()) {
                throw new IOException(fileOfDirectory.getAbsolutePath());
            } else if (!fileOfDirectory.mkdirs() && !fileOfDirectory.isDirectory()) {
                throw new IOException(fileOfDirectory.getAbsolutePath());
            }
        }
    }

    /**
     * Recreates the external files directory via a "temp" sibling; returns the directory on success, otherwise null
     * (also when the directory already exists).
     */
    public static synchronized File getTempDir() {
        synchronized (FileUtil.class) {
            File dir = getExternalDir();
            if (!dir.isDirectory()) {
                // A regular file at the directory's path is removed so that a directory can take
                // its place.
                dir.delete();
            }
            if (!dir.exists()) {
                File tmp = new File(dir.getParentFile(), "temp");
                // delete removes only a file or an empty directory. If a non-empty temp directory
                // remains, the following mkdirs returns false and the method returns null.
                if (tmp.exists()) {
                    tmp.delete();
                }
                // The directory is built under a "temp" sibling and then renamed into place.
                if (tmp.mkdirs() && tmp.renameTo(dir)) {
                    return dir;
                }
            }
        }
        return null;
    }

    /**
     * Prefers the Context's external files directory. An exception or a null result falls back to
     * a path built by hand: for a package "a.b", that is the external storage root plus
     * Android/data/a.b/files. The returned directory is not created here.
     */
    public static synchronized File getExternalDir() {
        File fileDir;
        synchronized (FileUtil.class) {
            fileDir = null;
            try {
                fileDir = AppGlobals.getApplication().getExternalFilesDir(null);
            } catch (Exception e) {
            }
            if (fileDir == null) {
                fileDir = new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), new File(new File(AppGlobals.getApplication().getPackageName()), "files").getPath());
            }
        }
        return fileDir;
    }

    /**
     * Walks the tree with a DirectoryScanner and deletes each entry that the ThrottledFileHandler
     * reports. The root itself is skipped unless andAlsoSelf is true. File.delete on a directory
     * succeeds only when it is empty, so whether directories are removed depends on the order in
     * which the scanner reports entries. An IOException from load is printed, not thrown.
     */
    public static void deleteRecursively(File fileOrDirectory, final boolean andAlsoSelf) {
        final File root = fileOrDirectory;
        Loader<File, File> loader = new DirectoryScanner();
        try {
            loader.load(fileOrDirectory, true, new ThrottledFileHandler(sRetryInterval, 200L) {
                @Override
                public void onFileReady(Loader src, File file) {
                    // The check uses File.equals, which compares abstract paths, so the root must
                    // be reported with the same path form that the caller passed in.
                    if (file.equals(root) && !andAlsoSelf) {
                        return;
                    }
                    file.delete();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the destination's parent directories if needed, then copies in 256-byte chunks,
     * overwriting any existing destination. True is returned only when both streams close cleanly.
     * On an IOException both streams are closed and false is returned, and a partly written
     * destination can remain.
     */
    public static boolean copyFile(File srcFile, File destFile) {
        OutputStream out = null;
        InputStream in = null;
        try {
            if (!destFile.exists()) {
                File parentFile = destFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
            }
            in = new BufferedInputStream(new FileInputStream(srcFile));
            // FileOutputStream without the append flag truncates an existing destination.
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[256];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioException) {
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
            } catch (IOException ioException) {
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
     * Returns false for a null stream. Copies it into toFile in 256-byte chunks and always closes
     * readstream, so the caller gives up the stream on every path. toFile's parent directory must
     * already exist. Unlike writeBytes, no per-path lock is taken.
     */
    public static boolean writeStreamToFile(InputStream readstream, File toFile) {
        if (readstream == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(toFile));
            byte[] buffer = new byte[256];
            while (true) {
                int read = readstream.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            try {
                if (out != null) {
                    out.close();
                }
                if (readstream != null) {
                    readstream.close();
                }
            } catch (IOException e2) {
            }
            return false;
        } catch (Throwable th) {
            try {
                if (out != null) {
                    out.close();
                }
                if (readstream != null) {
                    readstream.close();
                }
            } catch (IOException e2) {
                return false;
            }
            throw th;
        }
        try {
            out.close();
            if (readstream != null) {
                readstream.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Collects regular files at every depth below the directory and returns the summed length() of
     * what was visited.
     */
    public static long collectFiles(List<File> files, File fileOfDirectory) {
        return collectFilesRecursive(files, fileOfDirectory, false);
    }

    /**
     * Returns 0 for a null path, a non-directory, or an unreadable listing. With
     * includeDirectories true it adds only the direct children, files and directories alike, and
     * does not descend. With it false it adds files and descends into subdirectories through
     * collectFiles. Example: a directory holding a.txt (10 bytes) and sub/ with b (5 bytes) gives
     * [a.txt, b] and 10 + 5 + sub.length() when the flag is false, or [a.txt, sub] and 10 +
     * sub.length() when it is true.
     */
    public static long collectFilesRecursive(List<File> files, File directory, boolean includeDirectories) {
        if (directory == null) {
            return 0;
        }
        if (!directory.isDirectory()) {
            return 0;
        }
        long count = 0;
        File[] list = directory.listFiles();
        if (list == null) {
            return 0;
        }
        for (File file : list) {
            long recCount;
            if (includeDirectories) {
                files.add(file);
                recCount = file.length();
            } else if (file.isFile()) {
                files.add(file);
                recCount = file.length();
            } else if (file.isDirectory()) {
                // The subdirectory's own length() value, whatever the filesystem reports, is added
                // on top of its contents.
                recCount = collectFiles(files, file) + file.length();
            } else {
                continue;
            }
            count += recCount;
        }
        return count;
    }

    /**
     * Serializes the object with Java serialization into memory, then Base64-encodes the bytes
     * with commons-codec. An IOException, such as NotSerializableException, or an OutOfMemoryError
     * returns the empty string.
     */
    public static String serializeToString(Object object) {
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        try {
            objectOutputStream = new ObjectOutputStream(outBytes);
            objectOutputStream.writeObject(object);
            return new String(Base64.encodeBase64(outBytes.toByteArray()));
        } catch (IOException e) {
            return "";
        } catch (OutOfMemoryError e2) {
            return "";
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    /**
     * Reverses serializeToString. A null string throws NullPointerException from getBytes. Input
     * that decodes to zero bytes returns null before any stream is opened. Errors from readObject,
     * such as ClassNotFoundException, propagate after both streams are closed.
     */
    public static Object deserializeFromString(String entityString) throws Exception {
        byte[] byteArray = Base64.decodeBase64(entityString.getBytes());
        ObjectInputStream objectInputStream = null;
        if (byteArray == null || byteArray.length == 0) {
            return null;
        }
        ByteArrayInputStream inputStream = null;
        Object readObject;
        try {
            inputStream = new ByteArrayInputStream(byteArray);
            objectInputStream = new ObjectInputStream(inputStream);
            readObject = objectInputStream.readObject();
        } catch (Throwable th) {
            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            throw th;
        }
        try {
            objectInputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readObject;
    }

    /**
     * The argument order is (object, path), the reverse of writeObjectPath, which does the work
     * under the path's write lock.
     */
    public static boolean writeObject(Object object, String filePath) {
        return writeObjectPath(filePath, object);
    }

    public static Object readObject(String filePath) {
        return readObjectPath(filePath);
    }

    /**
     * The argument order is (file, object), and the call goes straight to writeObjectFile.
     */
    public static boolean writeObject(File file, Object object) {
        return writeObjectFile(file, object);
    }

    public static Object readObject(File file) {
        return readObjectFile(file);
    }

    /**
     * Reads one serialized object. Any Exception is printed and gives null. Closing the buffered
     * wrapper also closes the stream passed in.
     */
    private static Object readObjectFromStream(InputStream in) {
        BufferedInputStream bufferedInputStream = null;
        Object object = null;
        ObjectInputStream objectInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(in);
            objectInputStream = new ObjectInputStream(bufferedInputStream);
            object = objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * Returns null for a null or empty name. Opens the named asset from the application's
     * AssetManager and reads one serialized object from it. A missing asset or a bad stream gives
     * null.
     */
    public static Object readAssetObject(String assetName) {
        InputStream inputStream = null;
        Object object = null;
        if (assetName == null || assetName.equals("")) {
            return null;
        }
        try {
            inputStream = AppGlobals.getApplication().getAssets().open(assetName);
            object = readObjectFromStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * Returns the empty string for a null or empty name or any failure. The asset's bytes are
     * decoded with the platform default charset, because enc is null.
     */
    public static String readAssetText(String assetName) {
        if (assetName == null || assetName.equals("")) {
            return "";
        }
        String data = "";
        InputStream inputStream = null;
        try {
            inputStream = AppGlobals.getApplication().getAssets().open(assetName);
            data = readStreamText(inputStream, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Buffers the whole stream in memory in 4096-byte chunks before decoding it. The finally
     * always closes in, so the caller gives up the stream. Because result is assigned only after
     * the loop, any Exception, an unknown charset name, or a silently swallowed OutOfMemoryError
     * all return the empty string.
     */
    public static String readStreamText(InputStream in, String enc) {
        ByteArrayOutputStream output = null;
        BufferedInputStream bufferedInputStream = null;
        String result = "";
        try {
            bufferedInputStream = new BufferedInputStream(in);
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int bytesRead = bufferedInputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
            if (enc == null || enc.length() <= 0) {
                result = new String(output.toByteArray());
            } else {
                result = new String(output.toByteArray(), enc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Writes every file under each source into one archive. With compressTarGz true the layers are
     * TarArchiveOutputStream over GZIPOutputStream over the file; otherwise a
     * ZipArchiveOutputStream wraps the file directly. Entry names are relative to each source's
     * parent, so the source's own name becomes the top-level folder. Failures for a single entry
     * or a single source are swallowed, but opening the target can throw. The layers are flushed
     * and closed outermost first, and zipFile is returned.
     */
    public static File compressFiles(File[] filesToAdd, File zipFile, boolean compressTarGz) throws IOException, FileNotFoundException {
        GZIPOutputStream out = null;
        ArchiveOutputStream archiveOutputStream = null;
        FileOutputStream o = null;
        try {
            if (!zipFile.exists()) {
                createFileIfAbsent(zipFile.getAbsolutePath());
            }
            o = new FileOutputStream(zipFile);
            if (compressTarGz) {
                out = new GZIPOutputStream(o);
                archiveOutputStream = new TarArchiveOutputStream(out);
            } else {
                archiveOutputStream = new ZipArchiveOutputStream(o);
            }
            for (final File src : filesToAdd) {
                try {
                    // Example: for src /data/logs, getParent is "/data", so prefixLength is 5 + 1
                    // = 6, and the file /data/logs/a/b.txt becomes the entry "logs/a/b.txt". A src
                    // without a parent makes getParent return null, the resulting
                    // NullPointerException is caught below, and that source is skipped.
                    final int prefixLength = src.getParent().length() + File.separator.length();
                    final ArchiveOutputStream finalArchiveOutputStream = archiveOutputStream;
                    new DirectoryScanner().load(src, true, new ResultCallback<File>() {
                        @Override
                        public void onResult(Loader loader, File res, long handle) {
                            // Besides regular files, paths that start with the "file:/asset/"
                            // prefix are archived and read from the AssetManager.
                            if (res.isFile() || (!StringUtils2.isEmpty(res.getPath()) && res.getPath().startsWith("file:/asset/"))) {
                                InputStream input = null;
                                try {
                                    int index = res.getAbsolutePath().indexOf(src.getParent()) + prefixLength;
                                    String entryName = res.getAbsolutePath().substring(index);
                                    ArchiveEntry entry = finalArchiveOutputStream.createArchiveEntry(res, entryName);
                                    finalArchiveOutputStream.putArchiveEntry(entry);
                                    try {
                                        if (res.getPath().startsWith("file:/asset/")) {
                                            // substring(12) removes the 12-character
                                            // "file:/asset/" prefix, leaving the asset name.
                                            input = AppGlobals.getApplication().getAssets().open(res.getPath().substring(12));
                                        } else {
                                            input = new FileInputStream(res);
                                        }
                                        // A failed open or copy is swallowed and the entry is
                                        // still closed, so the archive keeps the entry with
                                        // whatever bytes were written.
                                        IOUtils.copy(input, finalArchiveOutputStream);
                                    } catch (Exception e) {
                                    }
                                    finalArchiveOutputStream.closeArchiveEntry();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                } finally {
                                    FileUtil.closeSafely(input);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
            archiveOutputStream.flush();
            if (compressTarGz) {
                out.flush();
            }
            o.flush();
        } finally {
            closeSafely(archiveOutputStream);
            closeSafely(out);
            closeSafely(o);
        }
        return zipFile;
    }

    /**
     * First renames filePath aside with a "_del" suffix. Then it lists the direct children of the
     * renamed path's parent (the flag is true, so there is no descent) and deletes every tree
     * whose name ends in "_del". That includes leftovers from earlier renameForDeletion calls.
     */
    public static void clearDeletedFiles(String filePath) {
        File tmp = renameForDeletion(filePath);
        List<File> files = new ArrayList();
        collectFilesRecursive(files, tmp.getParentFile(), true);
        for (File f : files) {
            if (f != null && f.getName().endsWith("_del")) {
                deleteRecursively(f, true);
            }
        }
    }

    public static void deleteAsync(String filePath) {
        // The original path is free for reuse once the rename succeeds; the renamed tree is then
        // removed through deleteRecursively, including its root.
        deleteRecursively(renameForDeletion(filePath), true);
    }

    /**
     * Appends the current milliseconds and "_del" directly to the path, so "/x/cache" at time 123
     * becomes "/x/cache123_del". The renameTo result is ignored, so the returned File may not
     * exist.
     */
    public static File renameForDeletion(String filePath) {
        File file = new File(filePath);
        File tmp = new File(file.getPath() + System.currentTimeMillis() + "_del");
        file.renameTo(tmp);
        return tmp;
    }

    /**
     * Returns null for a null or missing file. Otherwise, under the read lock keyed by the
     * absolute path, reads the file with one read call into a buffer borrowed from
     * BucketedByteArrayPool. The ByteArrayInputStream is bounded by the count that read returned,
     * so any bytes beyond it in the borrowed array are ignored. Failures, including
     * OutOfMemoryError, are printed and give null. The buffer always goes back to the pool and the
     * streams are closed in reverse order of opening.
     */
    public static Object readObjectFile(File file) {
        Object object = null;
        if (file == null || !file.exists()) {
            return null;
        }
        Lock l = getLock(file.getAbsolutePath()).readLock();
        try {
            l.lock();
            FileInputStream input = null;
            ByteArrayInputStream bain = null;
            ObjectInputStream ois = null;
            byte[] buffer = null;
            try {
                input = new FileInputStream(file);
                // The read buffer is borrowed from a shared pool and handed back below.
                buffer = BucketedByteArrayPool.getInstance().get((int) file.length());
                bain = new ByteArrayInputStream(buffer, 0, input.read(buffer));
                ois = new ObjectInputStream(bain);
                object = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } finally {
                if (buffer != null) {
                    BucketedByteArrayPool.getInstance().put(buffer);
                }
                closeSafely(ois);
                closeSafely(bain);
                closeSafely(input);
            }
        } finally {
            l.unlock();
        }
        return object;
    }

    /**
     * A null or empty path gives null without touching the filesystem.
     */
    public static Object readObjectPath(String path) {
        if (path != null && path.length() > 0) {
            return readObjectFile(new File(path));
        }
        return null;
    }

    /**
     * Returns false for a null file. Otherwise, under the write lock, the object is fully
     * serialized into memory before the file is opened. A NotSerializableException is therefore
     * thrown before the FileOutputStream, which would truncate, is created, and the existing file
     * contents stay intact.
     */
    public static boolean writeObjectFile(File file, Object data) {
        if (file == null) {
            return false;
        }
        Lock l = getLock(file.getAbsolutePath()).writeLock();
        try {
            l.lock();
            ObjectOutputStream oout = null;
            FileOutputStream out = null;
            ByteArrayOutputStream bout = null;
            try {
                if (!file.exists()) {
                    // A missing file gets created along with its parent directories.
                    file = createFileIfAbsent(file.getAbsolutePath());
                }
                bout = new ByteArrayOutputStream(4096);
                oout = new ObjectOutputStream(bout);
                oout.writeObject(data);
                oout.flush();
                out = new FileOutputStream(file);
                bout.writeTo(out);
                // writeTo has already pushed every byte to the file; flushing a
                // ByteArrayOutputStream has no effect.
                bout.flush();
            } catch (Exception e) {
                // out is closed here and then set to null, so the closeSafely(out) in the return
                // expression yields false and the method reports failure.
                e.printStackTrace();
                closeSafely(out);
                out = null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Throwable th) {
                if (closeSafely(oout) && closeSafely(bout)) {
                    closeSafely(out);
                }
                throw th;
            }
            // Succeeds only when every stream exists and closes cleanly.
            return closeSafely(oout) && closeSafely(bout) && closeSafely(out);
        } finally {
            l.unlock();
        }
    }

    public static boolean writeObjectPath(String filePath, Object data) {
        if (filePath != null && filePath.length() > 0) {
            return writeObjectFile(new File(filePath), data);
        }
        return false;
    }

    /**
     * Returns true only when a non-null Closeable closes without an IOException. writeObjectFile
     * relies on this result to report success.
     */
    public static boolean closeSafely(Closeable c) {
        if (c == null) {
            return false;
        }
        try {
            c.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readFileContent(String filePath) {
        // Delegates entirely to StringUtils2.md5OfFile and returns its result.
        return StringUtils2.md5OfFile(new File(filePath));
    }

    /**
     * Under the path's write lock, creates the file and any parent directories, and compresses the
     * bitmap into it. size is passed as Bitmap.compress's quality argument, and the data is synced
     * to storage. Failures, including a null bitmap, are only printed; the caller gets no result.
     */
    public static void saveBitmap(String filePath, Bitmap bitmap, Bitmap.CompressFormat format, int size) {
        Lock l = getLock(filePath).writeLock();
        try {
            l.lock();
            FileOutputStream out = null;
            try {
                File file = createFileIfAbsent(filePath);
                out = new FileOutputStream(file);
                bitmap.compress(format, size, out);
                out.flush();
                out.getFD().sync();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeSafely(out);
            }
        } finally {
            l.unlock();
        }
    }

    /**
     * Returns false for a null or missing zip file. Otherwise it creates the target directory and
     * extracts every entry, or only the entries whose names the filter accepts when a filter is
     * given. Any exception aborts the loop and returns false, and entries already extracted stay
     * on disk. That includes the IllegalArgumentException from checkFileName. The zip file is
     * deleted only after a successful run and only when deleteZip is true.
     */
    public static boolean unzip(File zipFile, String targetDirPath, ZipEntryFilter filter, boolean deleteZip) {
        if (zipFile != null && zipFile.exists()) {
            File dir = new File(targetDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            ZipFile zf = null;
            try {
                zf = new ZipFile(zipFile);
                Enumeration<? extends ZipEntry> es = zf.entries();
                if (es != null) {
                    while (es.hasMoreElements()) {
                        ZipEntry z = (ZipEntry) es.nextElement();
                        if (filter == null) {
                            extractEntry(zf, z, targetDirPath);
                        } else if (filter.accept(z.getName())) {
                            extractEntry(zf, z, targetDirPath);
                        }
                    }
                }
            } catch (Exception e) {
                if (zf != null) {
                    try {
                        zf.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return false;
            } catch (Throwable th) {
                if (zf != null) {
                    try {
                        zf.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                throw th;
            }
            try {
                zf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (deleteZip) {
                zipFile.delete();
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing when an argument is null or the target path is empty. The output path is
     * targetDirPath, the separator and the checked entry name: with target "/t", the entry
     * "a/b.txt" maps to "/t/a/b.txt". Directory entries only create directories. File entries
     * create missing parents and overwrite the target, and copyStream closes both streams.
     */
    private static void extractEntry(ZipFile zipfile, ZipEntry entry, String targetDirPath) throws IOException {
        if (zipfile == null || entry == null || TextUtils.isEmpty(targetDirPath)) {
            return;
        }
        String name = targetDirPath + File.separator + checkFileName(entry.getName());
        if (entry.isDirectory()) {
            File dir = new File(name);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            File targetFile = new File(name);
            if (!targetFile.exists()) {
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                targetFile.createNewFile();
            }
            copyStream(zipfile.getInputStream(entry), new BufferedOutputStream(new FileOutputStream(targetFile)));
        }
    }

    /**
     * Copies in 4096-byte chunks and closes out and then in, even when a read or write throws, and
     * the IOException then propagates. If either argument is null, nothing is copied and neither
     * stream is closed.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        if (in != null && out != null) {
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int readBytes = in.read(buffer);
                    if (readBytes == -1) {
                        break;
                    }
                    out.write(buffer, 0, readBytes);
                }
                out.flush();
            } finally {
                closeSafely(out);
                closeSafely(in);
            }
        }
    }

    /**
     * True only for a non-empty path naming an existing entry whose length() is above zero.
     */
    public static boolean isFileNonEmpty(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null passes through unchanged. A name containing the literal "../" throws
     * IllegalArgumentException: "a/../b" is rejected, while "a..b" is returned as is.
     */
    public static String checkFileName(String entryFileName) {
        if (entryFileName == null || !entryFileName.contains("../")) {
            return entryFileName;
        }
        throw new IllegalArgumentException(" file name contain  '../'");
    }

    /**
     * Cuts the string at the last occurrence of the character code passed to lastIndexOf. When the
     * character is absent the string is returned unchanged, as are null and empty input.
     */
    public static String removeExtension(String file) {
        if (!TextUtils.isEmpty(file)) {
            int index = file.lastIndexOf(46);
            if (index > -1 && index < file.length()) {
                file = file.substring(0, index);
            }
        }
        return file;
    }

    /**
     * Receives the raw entry name before checkFileName runs; returning false makes unzip skip that
     * entry.
     */
    public interface ZipEntryFilter {
        boolean accept(String name);
    }
}
