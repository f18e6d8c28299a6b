package com.tencent.mtt.weapp.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.mtt.network.UploadInfo;
import com.tencent.mtt.network.UploadTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    /**
     * A missing or unreadable file gives an empty array, and so does a read error inside
     * readStream, so callers cannot tell a failure from an empty file.
     */
    public static byte[] readFileBytes(String path) {
        File textFile = new File(path);
        FileInputStream fis = null;
        byte[] file_buffer;
        try {
            fis = new FileInputStream(textFile);
            file_buffer = readStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            if (fis != null) {
                try {
                    // The finally block also runs on the early return above. fis is still null
                    // only when opening the file failed.
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file_buffer;
    }

    /**
     * Works like readFileBytes but passes each chunk's progress to uploadCallback. The same
     * empty-array result covers open and read failures.
     */
    public static byte[] readFileBytesWithProgress(String path, UploadInfo uploadInfo, UploadTask.UploadCallback uploadCallback) {
        File textFile = new File(path);
        FileInputStream fis = null;
        byte[] file_buffer;
        try {
            fis = new FileInputStream(textFile);
            file_buffer = readStreamWithProgress(fis, uploadInfo, uploadCallback);
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file_buffer;
    }

    /**
     * Collects the stream in memory in 512 KB reads. Any exception throws away the partial data
     * and returns an empty array. The stream is left open, and the caller is responsible for
     * closing it.
     */
    public static byte[] readStream(InputStream fis) {
        byte[] file_buffer;
        int BUFFER = 1024 * 512;
        byte[] buffer = new byte[BUFFER]; // 512k
        byte[] read_buffer;
        int buffer_len = 0;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The loop ends when read returns 0 as well as at end of stream (-1).
            while ((buffer_len = fis.read(buffer)) > 0) {
                out.write(buffer, 0, buffer_len);
                out.flush();
            }
            read_buffer = out.toByteArray();
        } catch (Exception e) {
            read_buffer = new byte[0];
        }
        file_buffer = read_buffer;
        return file_buffer;
    }

    private static byte[] readStreamWithProgress(InputStream fis, UploadInfo uploadInfo, UploadTask.UploadCallback uploadCallback) {
        byte[] file_buffer;
        int BUFFER = 1024 * 512;
        byte[] buffer = new byte[BUFFER]; // 512k
        byte[] read_buffer;
        int buffer_len = 0;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The total used for the percentage is taken once from available() before reading
            // starts and is not updated afterwards.
            final int availableDataNum = fis.available();
            int readedDataNum = 0;
            int progress = 0;
            while ((buffer_len = fis.read(buffer)) > 0) {
                out.write(buffer, 0, buffer_len);
                readedDataNum += buffer_len;
                if (uploadCallback != null) {
                    // Example: after 524288 of 1048576 bytes, 100.00 * 524288 / 1048576 = 50.0,
                    // which is cast to 50. The double literal makes the product a double, so it
                    // cannot overflow int.
                    progress = (int) (100.00 * readedDataNum / availableDataNum);
                    // Called after every chunk, and only when a callback was supplied. uploadInfo
                    // is passed through untouched.
                    uploadCallback.onProgress(uploadInfo, progress, readedDataNum, availableDataNum);
                }
            }
            read_buffer = out.toByteArray();
        } catch (Exception e) {
            read_buffer = new byte[0];
        }
        file_buffer = read_buffer;
        return file_buffer;
    }

    /**
     * moveFile
     *
     * @param src  源文件
     * @param dest 目标文件
     * @return boolean
     */
    public static boolean moveFile(File src, File dest) {
        // A null source or destination returns false without touching the disk.
        boolean isSuccess = false;
        if (src == null || dest == null) {
            return isSuccess;
        }
        long startTime = System.currentTimeMillis();
        // getParent() returns null for a path with no parent directory. The resulting
        // NullPointerException is caught by the outer handler, and the method returns false.
        try {
            // 同目录移动当做重命名处理
            if (src.getParent().equalsIgnoreCase(dest.getParent())
                    && src.renameTo(dest)) {
                isSuccess = true;
            }

            // This branch is reached when the parents differ, even if only by more than case, or
            // when renameTo failed. It copies src into dest in 100 KB chunks and then deletes src.
            if (!isSuccess) {

                isSuccess = false;
                InputStream in = null;
                FileOutputStream out = null;

                try {
                    in = new FileInputStream(src);
                    out = new FileOutputStream(dest);

                    byte[] buff = new byte[100 * 1024];
                    int len = 0;
                    while ((len = in.read(buff)) != -1) {
                        out.write(buff, 0, len);
                    }
                    out.flush();
                    in.close();
                    out.close();

                    // The result of this delete is ignored, so true is returned once the copy
                    // finishes, even if src could not be removed.
                    src.delete();

                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * moveFileByPath
     * 移动失败时改为复制，复制成功后删除源文件
     *
     * @param srcPath  源文件路径
     * @param destPath 目标文件路径
     * @return boolean
     */
    public static boolean moveFileByPath(String srcPath, String destPath) {
        // If moveFile fails, the copy is tried again through copyFile, and the source is then
        // removed with deleteFile. A failed removal is only printed, so the result stays true and
        // the source may still exist.
        boolean isSuccess = false;
        isSuccess = moveFile(new File(srcPath), new File(destPath));
        if (!isSuccess) {
            isSuccess = copyFile(srcPath, destPath);
            if (isSuccess) {
                try {
                    deleteFile(new File(srcPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Clean a directory of files, attempting to delete as many files as possible.
     *
     * @param directory The directory to clean out.
     * @throws IOException              in case cleaning is unsuccessful.
     * @throws IllegalArgumentException for illegal input.
     */
    public static void clearDirectory(File directory)
            throws IOException, IllegalArgumentException {
        // A null directory is silently ignored. A path that does not exist, or is not a directory,
        // throws IllegalArgumentException.
        if (directory == null) {
            return;
        }

        if (!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        }

        if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        }

        IOException exception = null;

        File[] files = null;

        try {
            // An Error thrown while listing is printed and swallowed. files then stays null and
            // the failure surfaces as the IOException below.
            files = directory.listFiles();
        } catch (Error cause) {
            cause.printStackTrace();
        }

        if (files == null) {  // null if security restricted
            throw new IOException("Failed to list contents of " + directory);
        }

        // Every entry is tried even after a failure. Only the last IOException is kept and
        // rethrown after the loop, so earlier ones are lost.
        for (File file : files) {
            try {
                deleteFile(file);
            } catch (IOException cause) {
                exception = cause;
            }
        }

        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Deletes a file, or a directory after emptying it through clearDirectory. clearDirectory
     * calls back into deleteFile for each child, so the two recurse together down the tree.
     */
    public static void deleteFile(File file) throws IOException, IllegalArgumentException, FileNotFoundException {
        if (file == null) {
            return;
        }

        // The directory is emptied only when its canonical and absolute paths match, so a symbolic
        // link to a directory is not descended into. Example: for /data/link pointing to
        // /data/real, the canonical path is /data/real, so the contents of /data/real are left
        // alone and only the link is deleted.
        if (file.isDirectory() && file.getCanonicalPath().equals(file.getAbsolutePath())) {  /* Clean directory first */
            clearDirectory(file);
        }
        // Existence is checked before delete(), so a failure can be reported as
        // FileNotFoundException for a missing file and IOException for one that remained.
        boolean fileExisted = file.exists();

        if (!file.delete()) {
            if (!fileExisted) {
                throw new FileNotFoundException("File does not exist: " + file);
            }
            String message = "Unable to delete file: " + file;
            throw new IOException(message);
        }
    }

    /**
     * A non-throwing recursive delete without the canonical-path check that deleteFile makes. Each
     * child's result is ignored, and only the top entry's deletion is reported. A path that is
     * neither a file nor a directory, such as a missing one, gives false. A null argument throws
     * NullPointerException.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children == null) {
                return false;
            }
            for (File child : children) {
                deleteRecursive(child);
            }
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * 复制文件
     *
     * @param srcFileName
     * @param destFileName
     * @return
     */
    public synchronized static boolean copyFile(String srcFileName,
                                                String destFileName) {
        // Because the method is synchronized static, calls to copyFile run one at a time, but
        // other methods here do not take that lock. A missing source returns false. An existing
        // destination is truncated and overwritten.
        boolean bRet = false;

        File srcFile = new File(srcFileName);
        if (!srcFile.exists()) {
            return bRet;
        }

        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcFileName);
            out = new FileOutputStream(destFileName);

            byte[] bytes = new byte[100 * 1024];
            int c;
            while ((c = in.read(bytes)) != -1) {
                out.write(bytes, 0, c);
            }
            out.flush();
            bRet = true;
            // Returning inside try still runs the finally block, so both streams are closed before
            // true reaches the caller.
            return bRet;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bRet;
    }

    /**
     * 检查路径是否包含 "wxfile://" 前缀
     */
    public static boolean isWxFile(String path) {
        // The marker is matched anywhere in the string, not only at the start.
        return !TextUtils.isEmpty(path) && path.contains("wxfile://");
    }

    public static String stripWxFilePrefix(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        return path.contains("wxfile://") ? path.substring(path.indexOf("wxfile://") + "wxfile://".length()) : path;
    }

    public static String addWxFilePrefix(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        return "wxfile://" + path;
    }


    public static File getAppFilesDir(Context context, String path) {
        // Prefers the app-specific external files directory for the given subpath. When that is
        // null, it builds Android/data/<package>/files, plus "/" + path if given, under the base
        // from getExternalStorageDir and creates it. That base itself tries
        // getExternalFilesDir(null) before the storage root.
        File dir = context.getExternalFilesDir(path);
        if (dir != null) {
            return dir;
        }
        if (path == null) {
            dir = getOrCreateSubDir(FileUtils2.getExternalStorageDir(context), "/Android/data/" + context.getPackageName() + "/files");
        } else {
            dir = getOrCreateSubDir(FileUtils2.getExternalStorageDir(context), "/Android/data/" + context.getPackageName() + "/files/" + path);

        }
        return dir;
    }

    /**
     * Returns null for a null parent or a null or empty name. The result of mkdirs is not checked,
     * so the returned File may not exist.
     */
    public static File getOrCreateSubDir(File parentDir, String dirName) {
        if (parentDir == null || dirName == null || dirName.length() == 0) {
            return null;
        }
        File dest = new File(parentDir, dirName);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        return dest;
    }

    /**
     * Tries the context's external files directory first, then the public external storage root.
     * If either call throws, two fixed mount paths are probed, and null is returned when neither
     * exists.
     */
    public static File getExternalStorageDir(Context context) {
        try {
            File path = null;
            if (context != null) {
                path = context.getExternalFilesDir(null);
            }
            if (path == null) {
                path = Environment.getExternalStorageDirectory();
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            File f = new File("/mnt/sdcard");
            if (f.exists()) {
                return f;
            }
            f = new File("/storage/sdcard0");
            if (f.exists()) {
                return f;
            }
            return null;
        }
    }

    //将传进去的zip文件解压到指定的目录下，fileName 不为空时只解压该条目
    public static boolean extractZipFile(File zip, File outputDir, String fileName) {
        // Only a failure to open the zip is caught here. All other errors are caught and reported
        // as false by extractZipStream.
        FileInputStream fis = null;
        boolean flag = false;
        try {
            fis = new FileInputStream(zip);
            flag = extractZipStream(fis, outputDir, fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Returns true only if every entry was processed without an exception. When fileName is
     * non-null, only the file entry with exactly that name is written, but directory entries are
     * still created. Existing files are overwritten.
     */
    public static boolean extractZipStream(InputStream zip, File outputDir, String fileName) {
        boolean flag = false;
        ZipInputStream zis = null;
        try {
            ZipEntry ze;
            int count;
            byte buffer[] = new byte[32768];
            zis = new ZipInputStream(new BufferedInputStream(zip));

            while ((ze = zis.getNextEntry()) != null) {
                // Entry names containing "../" are skipped rather than written.
                if (ze.getName().contains("../")) {
                    continue;
                }
                if (!ze.isDirectory()) {
                    if (fileName != null) {
                        if (!fileName.equals(ze.getName())) continue;
                    }

                    File f = new File(outputDir, ze.getName());
                    // Parent directories are created because a file entry can appear before its
                    // directory entry, or without one.
                    f.getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(f, false);
                    try {
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrowing lets the outer handler stop the whole extraction and return
                        // false. Files already written stay on disk.
                        throw e;
                    } finally {
                        try {
                            fout.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                } else {
                    File f = new File(outputDir, ze.getName());
                    f.mkdirs();
                }
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing zis also closes the caller's stream through the BufferedInputStream
                // wrapper.
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Decompresses an in-memory gzip buffer in 1 KB reads. Malformed or truncated input, or a null
     * buffer, returns null rather than partial data.
     */
    public static byte[] gunzip(byte[] compressedBuf) {
        byte[] buf = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(compressedBuf);
            GZIPInputStream zi = new GZIPInputStream(bais);
            byte[] tmpbuf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((num = zi.read(tmpbuf, 0, tmpbuf.length)) != -1) {
                baos.write(tmpbuf, 0, num);
            }
            buf = baos.toByteArray();
            baos.flush();
            baos.close();
            zi.close();
            bais.close();
        } catch (Exception e) {
            return buf;
        }
        return buf;
    }

}
