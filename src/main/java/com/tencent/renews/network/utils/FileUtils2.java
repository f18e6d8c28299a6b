/*
 * File helpers for the network library: finding the app's external files directory, creating a
 * file and its directories, reading and writing bytes or text, gunzipping a byte array, and
 * converting objects to and from Base64 text with Java serialization. writeBytes and readBytes
 * take the write and read side of a ReentrantReadWriteLock that getFileLock keeps per interned
 * path string in a WeakHashMap, so a writer excludes readers and other writers on that string
 * while readers share. createFileIfAbsent falls back to prepareDataDir when a parent directory is
 * missing. Apart from createFileIfAbsent, deserialize and getFileLock, the public methods signal
 * failure with null, "" or false instead of throwing.
 */
package com.tencent.renews.network.utils;

import android.os.Environment;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.http.model.ByteArrayBuffer;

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

public class FileUtils2 {
  /**
   * Weak keys let an entry and its lock be dropped once no caller holds the interned path string;
   * a later lookup then makes a fresh lock.
   */
  private static WeakHashMap<String, ReadWriteLock> lockMap = new WeakHashMap<String, ReadWriteLock>();

  /**
   * Prefers Context.getExternalFilesDir(null); if that throws or returns null, as it does when
   * external storage is unavailable, it builds <external storage>/Android/data/<package>/files by
   * hand. The directory returned may not exist yet.
   */
  private static synchronized File getAppFilesDir() {
    File filesDir = null;
    try {
      filesDir = NetworkContext.getContext().getExternalFilesDir(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (filesDir == null) {
      File storageDir = Environment.getExternalStorageDirectory();
      File dataDir = new File(new File(storageDir, "Android"), "data");
      filesDir = new File(new File(dataDir, NetworkContext.getContext().getPackageName()), "files");
    }
    return filesDir;
  }

  /**
   * filepath must name a parent directory, since new File(null) throws NullPointerException. When
   * the parent is missing, prepareDataDir runs first and may create the app files directory, then
   * mkdirs makes whatever is still missing, and an IOException is thrown if that fails. The result
   * of createNewFile is not checked.
   */
  public static synchronized File createFileIfAbsent(String filepath) throws IOException {
    File file = new File(filepath);
    File parent = new File(file.getParent());
    if (!parent.exists()) {
      prepareDataDir();
      if (!parent.exists())
        if (!parent.mkdirs())
          throw new IOException("创建目录失败！");
    } else if (file.exists()) {
      return file;
    }
    file.createNewFile();
    return file;
  }

  /**
   * Reverses serialize: Base64-decodes the bytes of str and reads one object with
   * ObjectInputStream. Input that decodes to no bytes yields null. Read and class errors reach the
   * caller, while errors on close are only printed.
   */
  public static Object deserialize(String str) throws Exception {
    byte[] buffer = Base64.decodeBase64(str.getBytes());
    if (buffer == null || buffer.length == 0) {
      return null;
    }
    ByteArrayInputStream byteArrayInputStream = null;
    ObjectInputStream objectInputStream = null;
    try {
      byteArrayInputStream = new ByteArrayInputStream(buffer);
      objectInputStream = new ObjectInputStream(byteArrayInputStream);
      return objectInputStream.readObject();
    } finally {
      try {
        if (objectInputStream != null) {
          objectInputStream.close();
        }
        if (byteArrayInputStream != null) {
          byteArrayInputStream.close();
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
  }

  /**
   * Decodes the whole file with charsetName, or with the platform default charset when that is
   * null or empty. A missing, unreadable or empty file, or an unknown charset, gives "".
   */
  public static String readText(File file, String charsetName) {
    byte[] bytes = readBytes(file);
    if ((bytes != null) && (bytes.length > 0)) {
      if ((charsetName != null) && (charsetName.length() > 0)) {
        try {
          return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      } else {
        return new String(bytes);
      }
    }
    return "";
  }

  /**
   * Every object in the graph must be Serializable. Any IOException, such as
   * NotSerializableException, or an OutOfMemoryError yields "" rather than partial text.
   */
  public static String serialize(Object object) {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    ObjectOutputStream os = null;
    String result = null;
    try {
      os = new ObjectOutputStream(bo);
      os.writeObject(object);
      result = new String(Base64.encodeBase64(bo.toByteArray()));
    } catch (OutOfMemoryError ignored) {
    } catch (IOException e) {
      ;
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
            ;
        }
      }
    }
    return (result == null) ? "" : result;
  }

  /**
   * A null or empty path gives "" without touching the file system.
   */
  public static String readTextUtf8(String path) {
    if ((path != null) && (path.length() > 0)) {
      File file = new File(path);
      return readText(file, "utf-8");
    }
    return "";
  }

  public static ReadWriteLock getFileLock(String filename) {
    // WeakHashMap is not thread-safe, so lookup and insert run under its monitor, and two threads
    // asking for one path get the same lock.
    synchronized (lockMap) {
      if (filename == null) {
        throw new NullPointerException("can not lock a null file");
      }
      // Equal paths share one canonical key, so a caller holding it keeps the entry alive.
      filename = filename.intern();
      ReadWriteLock lock = (ReadWriteLock) lockMap.get(filename);
      if (lock == null) {
        lock = new ReentrantReadWriteLock();
        lockMap.put(filename, lock);
      }
      return lock;
    }
  }

  /**
   * Overwrites fileName, or appends when append is true, after creating the file and its
   * directories, all under the path's write lock. Locks are keyed by the exact string, and
   * readBytes keys by absolute path, so the two exclude each other only when fileName is that same
   * absolute path. Returns false if any step fails, closing included, and logs write errors.
   */
  public static boolean writeBytes(String fileName, byte[] data, boolean append) {
    Lock writeLock = getFileLock(fileName).writeLock();
    writeLock.lock();
    try {
      FileOutputStream output = null;
      try {
        File file = createFileIfAbsent(fileName);
        output = new FileOutputStream(file, append);
        output.write(data);
        output.flush();
        // sync pushes the bytes to the storage device before true is returned.
        output.getFD().sync();
      } catch (Exception e) {
        LogUtils2.log("FileUtil", "write : " + fileName + " error : " + e.toString(), e);
        return false;
      } finally {
        if (output != null) {
          try {
            output.close();
          } catch (IOException e) {
            return false;
          }
        }
      }
      return true;
    } finally {
      writeLock.unlock();
    }
  }

  /**
   * 2147483647 is Integer.MAX_VALUE, the largest int, so the read is capped only by array size.
   */
  public static byte[] readBytes(File file) {
    return readBytes(file, 2147483647L);
  }

  /**
   * Reads in 4096-byte chunks under the read lock of the absolute path and stops once the buffer
   * holds maxLength bytes or more; zero or less means no cap. A whole chunk is added before the
   * check, so the result can pass maxLength: with 5000 it reads 4096, then 8192, and stops at
   * 8192. A null or missing file, or a read or close error, gives null.
   */
  public static byte[] readBytes(File file, long maxLength) {
    if (file == null)
      return null;
    byte[] result = null;
    String lockPath = file.getAbsolutePath().intern();
    Lock readLock = getFileLock(lockPath).readLock();
    readLock.lock();
    try {
      if (!file.exists())
        return result;
      byte[] chunk = new byte[4096];
      FileInputStream input = null;
      try {
        input = new FileInputStream(file);
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        int n;
        while ((n = input.read(chunk, 0, chunk.length)) != -1) {
          buffer.write(chunk, 0, n);
          if ((maxLength > 0L) && (buffer.count >= maxLength))
            break;
        }
        result = buffer.toByteArray();
      } catch (FileNotFoundException e) {
      } catch (IOException e) {
      } finally {
        if (input != null)
          try {
            input.close();
          } catch (IOException e) {
            return null;
          }
      }
    } finally {
      // Looking the lock up by lockPath keeps the key, and so its entry, reachable for the whole read.
      getFileLock(lockPath).readLock().unlock();
    }
    return result;
  }

  /**
   * Inflates gzip data entirely into memory. Null or empty input, data that is not gzip, or an
   * error on close gives null.
   */
  public static byte[] gunzip(byte[] data) {
    if (data == null || data.length <= 0) {
      return null;
    }
    ByteArrayInputStream byteArrayInputStream = null;
    GZIPInputStream gzipInputStream = null;
    ByteArrayBuffer buffer = new ByteArrayBuffer(0);
    try {
      byteArrayInputStream = new ByteArrayInputStream(data);
      gzipInputStream = new GZIPInputStream(byteArrayInputStream);

      byte[] chunk = new byte[4096];
      int n;
      while ((n = gzipInputStream.read(chunk)) != -1) {
        buffer.write(chunk, 0, n);
      }
      return buffer.toByteArray();
    } catch (EOFException e) {
      // a truncated stream still yields what was inflated so far
      return buffer.toByteArray();
    } catch (IOException e) {
      return null;
    } finally {
      try {
        // Never null here: it is made first, and its constructor does not fail for the non-null
        // data checked above.
        byteArrayInputStream.close();
        if (gzipInputStream != null) {
          gzipInputStream.close();
        }
      } catch (IOException e) {
        return null;
      }
    }
  }

  /**
   * Makes the app files directory exist: a plain file in its place is deleted, then a sibling
   * "temp" directory is made and renamed into place. Any leftover "temp" is deleted first, because
   * mkdirs returns false when the directory is already there. Returns null when the directory
   * already existed or mkdirs or rename fails; createFileIfAbsent ignores the result.
   */
  private static synchronized File prepareDataDir() {
    File filesDir = getAppFilesDir();
    if (!filesDir.isDirectory()) {
      filesDir.delete();
    }
    if (!filesDir.exists()) {
      File parentDir = filesDir.getParentFile();
      File tempDir = new File(parentDir, "temp");
      if (tempDir.exists()) {
        tempDir.delete();
      }
      if (tempDir.mkdirs()) {
        if (tempDir.renameTo(filesDir)) {
          return tempDir;
        }
      }
    }
    return null;
  }
}
