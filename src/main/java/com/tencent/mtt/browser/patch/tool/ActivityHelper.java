package com.tencent.mtt.browser.patch.tool;

import io.sigpipe.jbsdiff.Patch;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 差量包合成: 旧文件 + bsdiff 差量包 = 新文件
 */
public class ActivityHelper {

    /**
     * Applies the bsdiff patch at patchPath to oldPath and writes the result to newPath. Returns
     * false when a file is missing or the patch is not a bsdiff patch; a partly written newPath is
     * then deleted.
     */
    public boolean doPatch(String oldPath, String newPath, String patchPath) {
        File oldFile = new File(oldPath);
        File patchFile = new File(patchPath);
        File newFile = new File(newPath);
        if (!oldFile.isFile() || !patchFile.isFile()) {
            return false;
        }
        OutputStream out = null;
        try {
            byte[] oldBytes = readFile(oldFile);
            byte[] patchBytes = readFile(patchFile);
            out = new BufferedOutputStream(new FileOutputStream(newFile));
            Patch.patch(oldBytes, patchBytes, out);
            out.close();
            out = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
            newFile.delete();
            return false;
        }
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    throw new IOException("unexpected end of " + file);
                }
                offset += read;
            }
            return data;
        } finally {
            in.close();
        }
    }

    private static void closeQuietly(OutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
