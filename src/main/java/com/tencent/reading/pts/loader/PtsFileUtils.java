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
     * str must end with a separator because the id is appended directly: "/a/pts/1/" plus id "x"
     * gives "/a/pts/1/x/".
     */
    public static String getPackageDir(String str, KBConfigData.Data.ResInfo resInfo) {
        return str + resInfo.id + File.separator;
    }

    public static String getResPath(String str, String str2, String str3) {
        // Files are spread into subdirectories named by the first two hash characters: hash
        // "ab9f…" gives str + "ab/ab9f….res". The hash must be at least two characters long or
        // substring throws.
        String hash = StringUtils2.md5(str2 + "_" + str3);
        return str + hash.substring(0, 2) + File.separator + hash + ".res";
    }

    /**
     * z decides whether the root directory itself is deleted too. File.delete fails on a non-empty
     * directory, so a directory goes only if it is already empty when reported.
     */
    public static void clearDir(final File file, final boolean z) {
        Loader<File, File> directoryScanner = new DirectoryScanner();
        try {
            directoryScanner.load(file, true, new ResultCallback<File>() {
                @Override
                public void onResult(Loader loader, File file2, long j) {
                    if (file2.equals(file) && !z) {
                        return;
                    }
                    file2.delete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * z means overwrite; when false, existing files and directories are kept. Returns false on any
     * exception, and entries already written stay on disk.
     */
    public static boolean unzipAsset(Context context, String str, String str2, boolean z) {
        ZipInputStream zipInputStream = null;
        InputStream inputStream = null;
        try {
            File file = new File(str2);
            if (!file.exists()) {
                file.mkdirs();
            }
            inputStream = context.getAssets().open(str);
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            // One 1 MiB buffer is reused for every entry.
            byte[] bArr = new byte[1048576];
            while (nextEntry != null) {
                if (nextEntry.isDirectory()) {
                    File file2 = new File(str2 + File.separator + nextEntry.getName());
                    if (z || !file2.exists()) {
                        // mkdirs also creates any missing parent levels of a nested directory entry.
                        file2.mkdirs();
                    }
                } else {
                    File file3 = new File(str2 + File.separator + nextEntry.getName());
                    if (z || !file3.exists()) {
                        file3.getParentFile().mkdirs();
                        file3.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(file3);
                        try {
                            while (true) {
                                int read = zipInputStream.read(bArr);
                                // read returns -1 at the end of the current entry, not of the
                                // whole archive.
                                if (read <= 0) {
                                    break;
                                }
                                fileOutputStream.write(bArr, 0, read);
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

    public static String getResTempPath(String str, String str2, String str3) {
        // Same hash as getResPath, so the temp file sits beside the final file with ".tmp"
        // appended.
        String hash = StringUtils2.md5(str2 + "_" + str3);
        return str + hash.substring(0, 2) + File.separator + hash + ".res.tmp";
    }
}
