package com.tencent.reading.cornerstone.dex;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

/**
 * Installs plugin apks into the dex output folder: each one is copied next to its final name and
 * then renamed over it, so a half-written file never stands under the final name. An apk already
 * installed with the same size and time is kept unless forceReinstall. The callback hears each
 * file: a new install, a replacement (with the file it replaced) or a failure.
 */
final class DexInstallerImpl {

    private DexInstallerImpl() {
    }

    static boolean installDexes(Context context, Collection<File> extraDexes, File outdir,
                                boolean forceReinstall, DexInstaller.DexCallback callback) {
        if (extraDexes == null || extraDexes.isEmpty()) {
            return true;
        }
        if (outdir == null || (!outdir.exists() && !outdir.mkdirs())) {
            return false;
        }
        boolean allInstalled = true;
        for (File src : extraDexes) {
            File dst = new File(outdir, src.getName());
            try {
                boolean installed = dst.exists() && dst.length() == src.length()
                        && dst.lastModified() >= src.lastModified();
                if (installed && !forceReinstall) {
                    if (callback != null) {
                        callback.onSuccess(src, dst);
                    }
                    continue;
                }
                File old = null;
                if (dst.exists()) {
                    old = new File(outdir, src.getName() + ".old");
                    old.delete();
                    if (!dst.renameTo(old)) {
                        throw new IOException("can't move aside " + dst);
                    }
                }
                File tmp = new File(outdir, src.getName() + ".tmp");
                try {
                    copy(src, tmp);
                    if (!tmp.renameTo(dst)) {
                        tmp.delete();
                        throw new IOException("can't rename " + tmp + " to " + dst);
                    }
                } catch (IOException e) {
                    if (old != null) {
                        old.renameTo(dst);
                    }
                    throw e;
                }
                if (callback != null) {
                    if (old != null) {
                        callback.onReplaced(src, dst, old);
                    } else {
                        callback.onSuccess(src, dst);
                    }
                }
            } catch (Throwable e) {
                allInstalled = false;
                if (callback != null) {
                    callback.onFailure(src, dst, e);
                }
            }
        }
        return allInstalled;
    }

    private static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
