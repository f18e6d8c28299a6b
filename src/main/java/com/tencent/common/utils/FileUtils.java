/*
 * Wraps java.io file work and the app's Context directories. Streams are copied through an 8 KB
 * buffer and closed in finally blocks. read(File), save, copyFile and copyAssetsFileTo turn an
 * IOException into null or false, while the stream openers, read(DataInputStream, int) and
 * toByteArray pass it on. getDataDir, getPublicFilesDir and getLocalAssetsInput take their context
 * from ContextHolder and throw NullPointerException when it has none.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * File helpers of the app's directories. {@link #read(File)} answers a buffer whose position is
 * the length of the data read; give it back with {@link #releaseByteBuffer(ByteBuffer)}.
 */
public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The buffers are plain heap buffers; nothing is pooled, so releasing only clears it.
     */
    public void releaseByteBuffer(ByteBuffer buffer) {
        if (buffer != null) {
            buffer.clear();
        }
    }

    /**
     * Only IOException is swallowed; a runtime exception from close still propagates.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private static Context context() {
        return ContextHolder.getAppContext();
    }

    public static File getDataDir() {
        return context().getFilesDir();
    }

    public static File getSDcardDir() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getPublicFilesDir() {
        File dir = context().getExternalFilesDir(null);
        // getExternalFilesDir answers null when shared storage is unavailable, so the internal
        // files folder is used instead.
        return dir != null ? dir : getDataDir();
    }

    public static File getExternalFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * The folder {@code name} in {@code parent}, made when missing; null when it can't be made.
     */
    public static File createDir(File parent, String name) {
        if (parent == null || name == null) {
            return null;
        }
        File dir = new File(parent, name);
        // An existing path is returned as it is, whether it is a folder or a file.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        // Splits on '/' only: "a/b.txt" gives "b.txt", and "a/" gives "".
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first, so a folder is already empty when its own delete runs.
        // listFiles gives null for an unreadable folder, which is then left unemptied.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result covers the top entry only; a failed child delete shows up here as false once
        // it leaves the folder non-empty.
        return file.delete();
    }

    public static void deleteQuietly(File file) {
        try {
            delete(file);
        } catch (Exception ignored) {
            // nothing to do
        }
    }

    /**
     * Returns before the work is done and reports no outcome. deleteQuietly swallows any error on
     * the io thread.
     */
    public static void deleteFileOnThread(final File file) {
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            @Override
            public void run() {
                deleteQuietly(file);
            }
        });
    }

    public static FileInputStream openInputStream(File file) throws IOException {
        return new FileInputStream(file);
    }

    public static FileOutputStream openOutputStream(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // A failed mkdirs is not checked, so the FileOutputStream constructor throws instead.
            // An existing file is truncated.
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }

    public static ByteBuffer read(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The returned buffer's position equals its limit and capacity, the file length, so
            // call flip before reading from it.
            return toByteArray(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * {@code length} bytes read from {@code input}.
     */
    public static ByteBuffer read(DataInputStream input, int length) throws IOException {
        byte[] data = new byte[length];
        // readFully throws EOFException when the stream ends before length bytes have arrived.
        input.readFully(data);
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.put(data);
        return buffer;
    }

    public static ByteBuffer toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        byte[] data = out.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(data.length);
        buffer.put(data);
        return buffer;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream, which ends the loop. The caller's streams are not
        // closed here.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    public static boolean save(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = openOutputStream(file);
            // An empty array still creates or truncates the file and answers true.
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * An unknown charset throws, as its callers expect.
     */
    public static boolean saveStringToFile(File file, String text, String charset) throws UnsupportedEncodingException {
        // A null text answers false without touching the file.
        return text != null && save(file, text.getBytes(charset));
    }

    public static boolean copyFile(String from, String to) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(from);
            // The source opens first, so a missing source fails before the target is created or
            // truncated.
            out = openOutputStream(new File(to));
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static InputStream getLocalAssetsInput(String path) throws IOException {
        // The caller owns the stream and must close it.
        return context().getAssets().open(path);
    }

    public static boolean copyAssetsFileTo(Context context, String path, File to) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(path);
            out = openOutputStream(to);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }
}
