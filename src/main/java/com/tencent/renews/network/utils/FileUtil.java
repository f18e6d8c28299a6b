/*
 * Groups file and byte helpers: gzip decompression, Java object serialization to Base64 text, and
 * locked file reads and writes. Reads and writes of one path coordinate through a per-path
 * ReentrantReadWriteLock from getFileLock, so readers may overlap but a writer excludes them.
 * writeBytes creates missing parent directories through createFile before writing, and readString
 * and readFileText decode what readBytes returns. Most failures come back as null, false or an
 * empty string; deserialize and createFile throw instead.
 */
package com.tencent.renews.network.utils;

import android.os.Environment;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.http.model.ByteArrayBuffer2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.GZIPInputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * <p>FileUtils 文件操作集合</p> <p> 1. 提供文件写入操作 2.对象序列化操作 </p>
 */
public class FileUtil {

    /**
     * Maps a path to its lock; weak keys let an entry go once its path string is no longer
     * reachable elsewhere, and every access synchronizes on the map itself.
     */
    private static WeakHashMap<String, ReadWriteLock> lockMap = new WeakHashMap<String, ReadWriteLock>();

    /**
     * gzip 数据解压缩
     *
     * @param data 数据
     * @return null 为解压缩失败
     */
    public static byte[] gunzip(byte[] data) {
        // Null or empty input skips straight to the final return of null.
        if (data != null && data.length > 0) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ByteArrayBuffer2 baf = new ByteArrayBuffer2(0);

            GZIPInputStream gzip = null;
            try {
                gzip = new GZIPInputStream(bais);
                int length = 0;
                byte[] buffer = new byte[4096];
                while ((length = gzip.read(buffer)) != -1) {
                    baf.append(buffer, 0, length);
                }
                return baf.toByteArray();
            } catch (EOFException e) {
                return baf.toByteArray();
            } catch (IOException e) {
            } finally {
                // Other read errors fall through to the final null. If closing fails, this return
                // replaces any result already on its way out, so the caller gets null.
                try {
                    bais.close();
                    if (gzip != null) {
                        gzip.close();
                    }
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Writes the object with Java serialization and Base64-encodes the bytes; an unserializable
     * object, an I/O error or running out of memory all give an empty string instead of an
     * exception.
     */
    public static String serialize(Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        String serStr = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            serStr = new String(Base64.encodeBase64(baos.toByteArray()));
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
            }
        }
        return serStr == null ? "" : serStr;
    }

    /**
     * 将字符串转换为对象
     *
     * @param text 字符串
     * @return 对象
     */
    public static Object deserialize(String text) throws Exception {
        // text must not be null. Input that decodes to no bytes returns null. Bytes that are not a
        // serialized object make readObject throw to the caller.
        byte[] data = Base64.decodeBase64(text.getBytes());
        if (data == null || data.length == 0) {
            return null;
        }
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            return ois.readObject();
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
    }

    /**
     * 通过 filePath 获取 ReadWriteLock，防止同一 API 对同一文件进行读写
     *
     * @param file 文件路径
     * @return 读写锁
     */
    public static ReadWriteLock getFileLock(String file) {
        synchronized (lockMap) {
            if (file == null) {
                throw new NullPointerException("can not lock a null file");
            }
            // Equal paths share one canonical key, so a caller holding it keeps the entry alive.
            file = file.intern();
            // The first caller for a path creates its lock; later callers with an equal path get
            // the same instance while the entry lives.
            ReadWriteLock frwl = lockMap.get(file);
            if (frwl == null) {
                frwl = new ReentrantReadWriteLock();
                lockMap.put(file, frwl);
            }
            return frwl;
        }
    }

    /**
     * 获取外部存储存放文件的目录
     */
    private static synchronized File getExternalDir() {
        // Prefers the app's external files directory from the context; if that throws or returns
        // null, builds the Android/data/<package>/files path under the external storage root.
        File f = null;
        try {
            f = NetworkManager.getContext().getExternalFilesDir(null);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (f == null) {
            f = new File(
                    new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"),
                    NetworkManager.getContext().getPackageName() + "/" + "files");
        }
        return f;
    }

    /**
     * 准备外存目录
     */
    private static synchronized File prepareDir() {
        // Whatever sits at the path and is not a directory is deleted. The directory is then made
        // under a temp name in the same parent and renamed into place; null comes back when it
        // already existed or a step failed.
        File f = getExternalDir();
        if (!f.isDirectory()) {
            f.delete();
        }
        if (!f.exists()) {
            File p = f.getParentFile();
            File t = new File(p, "temp");
            if (t.exists()) {
                t.delete();
            }
            if (t.mkdirs()) {
                if (t.renameTo(f)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Makes sure configPath exists as a file and returns it. When the parent is missing it first
     * prepares the external files directory, then creates any parents still absent, throwing
     * IOException if that fails. An existing file is left untouched, and a path with no parent
     * makes new File(null) throw NullPointerException.
     */
    public static synchronized File createFile(String configPath) throws IOException {
        File f = new File(configPath);
        String pStr = f.getParent();
        File p = new File(pStr);
        if (!p.exists()) {
            prepareDir();
            if (!p.exists()) {
                if (!p.mkdirs()) {
                    throw new IOException("创建目录失败！");
                } else {
                    f.createNewFile();
                }
            } else {
                f.createNewFile();
            }
        } else if (!f.exists()) {
            f.createNewFile();
        }
        return f;
    }

    /**
     * 数据写入文件中
     */
    public static boolean writeBytes(String configPath, byte[] data, boolean append) {
        // The write lock makes readers and other writers of the same path wait; a null path throws
        // from getFileLock before any lock is held.
        Lock writeLock = FileUtil.getFileLock(configPath).writeLock();
        try {
            writeLock.lock();
            FileOutputStream fos = null;
            try {
                File f = FileUtil.createFile(configPath);
                // append chooses between extending the file and truncating it.
                fos = new FileOutputStream(f, append);
                fos.write(data);
                fos.flush();
                // sync pushes the bytes to the storage device, not just the OS buffers, before
                // true is returned.
                fos.getFD().sync();
                return true;
            } catch (Exception e) {
                // Errors are logged and end in false; a failed close also turns a completed write
                // into false, because the return in finally wins.
                LogUtils2.logError("FileUtil", "write : " + configPath + " error : " + e.toString(), e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        return false;
                    }
                }
            }
        } finally {
            writeLock.unlock();
        }
        return false;
    }

    /**
     * readFileText 根据文件路径 读取为字符串
     *
     * @param path 读取文件的路径
     * @return 返回文件中的读取的数据 文本，
     */
    public static String readFileText(String path) {
        String text = "";
        // A null or empty path gives an empty string; the file is decoded as UTF-8.
        if (path != null && path.length() > 0) {
            text = FileUtil.readString(new File(path), "utf-8");
        }
        return text;
    }

    /**
     * 按指定编码读取文件内容，编码为空时使用默认编码
     */
    public static String readString(File file, String charset) {
        String text = "";
        // A missing, unreadable or empty file gives an empty string; an unknown charset name is
        // printed and also gives an empty string.
        byte[] data = FileUtil.readBytes(file);
        if (data != null && data.length > 0) {
            if (charset != null && charset.length() > 0) {
                try {
                    text = new String(data, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return text;
                }
            } else {
                text = new String(data);
            }
        }
        return text;
    }

    /**
     * {@link #readBytes(File, long)}
     */
    public static byte[] readBytes(File file) {
        return readBytes(file, Integer.MAX_VALUE);
    }

    /**
     * 从 file 中读取大小为 size 大小的字节数组
     */
    public static byte[] readBytes(File file, long size) {
        if (file == null) {
            return null;
        }
        // Locks on the interned absolute path, while writeBytes locks on its path string as given,
        // so the two exclude each other only when that string is the same absolute path.
        String lockPath = file.getAbsolutePath().intern();
        Lock readLock = FileUtil.getFileLock(lockPath).readLock();
        try {
            readLock.lock();
            // A missing file returns null; the outer finally still releases the read lock.
            if (!file.exists()) {
                return null;
            }
            int length = 0;
            byte[] buffer = new byte[4096];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ByteArrayBuffer2 baf = new ByteArrayBuffer2(0);
                while ((length = fis.read(buffer, 0, buffer.length)) != -1) {
                    baf.append(buffer, 0, length);
                    // The limit is checked after each chunk, so the result can pass size: with
                    // size 5000 and full 4096-byte reads, the totals are 4096 then 8192, and 8192
                    // bytes return. A size of zero or less reads to the end.
                    if (size > 0 && baf.size() >= size) {
                        break;
                    }
                }
                return baf.toByteArray();
            } catch (FileNotFoundException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        // A failed close replaces the data being returned with null.
                        return null;
                    }
                }
            }
        } finally {
            // Looking the lock up by lockPath keeps the key, and so its entry, reachable for the whole read.
            FileUtil.getFileLock(lockPath).readLock().unlock();
        }
    }
}
