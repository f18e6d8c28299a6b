package com.tencent.mtt.hippy.update.tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the Hippy SDK's update archive tool (the SDK itself is not served). A "qar" here is
 * the module zip rewritten with every entry stored uncompressed and in name order, so that a binary
 * diff between two versions stays small; restoring compresses the entries back into a zip. Both
 * return false when the source cannot be read or the target cannot be written.
 */
public class QarFile {

    public boolean createQar(String zipPath, String qarPath) {
        return rewrite(zipPath, qarPath, ZipEntry.STORED);
    }

    public boolean restoreQar(String qarPath, String zipPath) {
        return rewrite(qarPath, zipPath, ZipEntry.DEFLATED);
    }

    private static boolean rewrite(String fromPath, String toPath, int method) {
        File target = new File(toPath);
        ZipFile from = null;
        ZipOutputStream out = null;
        try {
            from = new ZipFile(fromPath);
            List<String> names = new ArrayList<>();
            Enumeration<? extends ZipEntry> entries = from.entries();
            while (entries.hasMoreElements()) {
                names.add(entries.nextElement().getName());
            }
            Collections.sort(names);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new ZipOutputStream(new FileOutputStream(target));
            out.setMethod(method);
            for (String name : names) {
                ZipEntry source = from.getEntry(name);
                byte[] data = readAll(from.getInputStream(source));
                ZipEntry entry = new ZipEntry(name);
                entry.setMethod(method);
                entry.setTime(0);
                if (method == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    entry.setSize(data.length);
                    entry.setCompressedSize(data.length);
                    entry.setCrc(crc.getValue());
                }
                out.putNextEntry(entry);
                out.write(data);
                out.closeEntry();
            }
            out.close();
            out = null;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                    target.delete();
                }
                if (from != null) {
                    from.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
