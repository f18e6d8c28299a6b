package com.tencent.reading.pts.loader;

import android.content.Context;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.utils.DirectoryScanner;
import com.tencent.reading.utils.Loader;
import com.tencent.reading.utils.ResultCallback;
import com.tencent.reading.utils.StringUtils2;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PtsFileUtils {
    /**
     * installDir must end with a separator because the id is appended directly: "/a/pts/1/" plus id "x"
     * gives "/a/pts/1/x/".
     */
    public static String getPackageDir(String installDir, KBConfigData.Data.ResInfo resInfo) {
        return installDir + resInfo.id + File.separator;
    }

    public static String getResPath(String rootDir, String url, String md5) {
        // Files are spread into subdirectories named by the first two hash characters: hash
        // "ab9f…" gives rootDir + "ab/ab9f….res". The hash must be at least two characters long or
        // substring throws.
        String hash = StringUtils2.md5(url + "_" + md5);
        return rootDir + hash.substring(0, 2) + File.separator + hash + ".res";
    }

    /**
     * deleteRoot decides whether the root directory itself is deleted too. File.delete fails on a non-empty
     * directory, so a directory goes only if it is already empty when reported.
     */
    public static void clearDir(final File file, final boolean deleteRoot) {
        Loader<File, File> directoryScanner = new DirectoryScanner();
        try {
            directoryScanner.load(file, true, new ResultCallback<File>() {
                @Override
                public void onResult(Loader loader, File scanned, long extra) {
                    if (scanned.equals(file) && !deleteRoot) {
                        return;
                    }
                    scanned.delete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When overwrite is false, existing files and directories are kept. Returns false on any
     * exception, and entries already written stay on disk.
     */
    public static boolean unzipAsset(Context context, String assetName, String targetDir, boolean overwrite) {
        ZipInputStream zipInputStream = null;
        InputStream inputStream = null;
        try {
            File targetDirFile = new File(targetDir);
            if (!targetDirFile.exists()) {
                targetDirFile.mkdirs();
            }
            inputStream = context.getAssets().open(assetName);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            // One 1 MiB buffer is reused for every entry.
            byte[] buffer = new byte[1048576];
            while (nextEntry != null) {
                if (nextEntry.isDirectory()) {
                    File dir = new File(targetDir + File.separator + nextEntry.getName());
                    if (overwrite || !dir.exists()) {
                        // mkdirs also creates any missing parent levels of a nested directory entry.
                        dir.mkdirs();
                    }
                } else {
                    File entryFile = new File(targetDir + File.separator + nextEntry.getName());
                    if (overwrite || !entryFile.exists()) {
                        entryFile.getParentFile().mkdirs();
                        entryFile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                        try {
                            while (true) {
                                int read = zipInputStream.read(buffer);
                                // read returns -1 at the end of the current entry, not of the
                                // whole archive.
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                        } finally {
                            // Each entry's stream is closed even if a write throws.
                            closeQuietly(fileOutputStream);
                        }
                    }
                }
                nextEntry = zipInputStream.getNextEntry();
            }
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(zipInputStream);
            closeQuietly(inputStream);
        }
        return true;
    }

    /**
     * Returns true only when close succeeded. A null argument or an IOException gives false.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    public static String getResTempPath(String rootDir, String url, String md5) {
        // Same hash as getResPath, so the temp file sits beside the final file with ".tmp"
        // appended.
        String hash = StringUtils2.md5(url + "_" + md5);
        return rootDir + hash.substring(0, 2) + File.separator + hash + ".res.tmp";
    }
}
