package com.tencent.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives into a folder.
 */
public class ZipUtils {

    /**
     * Unpacks the archive file at zipPath into the folder dstDir (made if missing). With flatten
     * the entries lose their folders. A filter, when given, picks the entries by name. Returns
     * whether every picked entry was written.
     */
    public static boolean UnZip(String zipPath, String dstDir, boolean flatten, FilenameFilter filter) {
        if (zipPath == null || dstDir == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(zipPath);
            return unzip(in, new File(dstDir), flatten, filter);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Unpacks the archive read from the stream into the folder dstDir, keeping its folders. The
     * stream is read to its end but not closed.
     */
    public static boolean unzip(InputStream in, File dstDir, FilenameFilter filter) {
        return unzip(in, dstDir, false, filter);
    }

    private static boolean unzip(InputStream in, File dstDir, boolean flatten, FilenameFilter filter) {
        if (in == null || dstDir == null) {
            return false;
        }
        if (!dstDir.isDirectory() && !dstDir.mkdirs()) {
            return false;
        }
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in));
        byte[] buffer = new byte[8192];
        try {
            String root = dstDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                if (flatten) {
                    name = name.substring(name.lastIndexOf('/') + 1);
                }
                if (name.length() == 0 || (filter != null && !filter.accept(dstDir, name))) {
                    continue;
                }
                File out = new File(dstDir, name);
                if (!(out.getCanonicalPath() + File.separator).startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!flatten) {
                        out.mkdirs();
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zin.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }
}
