package com.dike.lib.apkmarker;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Stand-in for the APK marker library: reads the "key=value" lines that a packer writes into the
 * comment of the APK's zip end record (the channel marker). Only the members the app calls.
 */
public class ApkMarkerReader {
    public String apkPath;

    public ApkMarkerEntry open(String mode) throws IOException {
        return new ApkMarkerEntry(new RandomAccessFile(apkPath, mode));
    }

    public static class ApkMarkerEntry {
        private final RandomAccessFile file;
        private Properties values;

        ApkMarkerEntry(RandomAccessFile file) {
            this.file = file;
        }

        /** The zip comment: the bytes after the end-of-central-directory record. */
        public byte[] readMarker() throws IOException {
            long length = file.length();
            int scan = (int) Math.min(length, 22 + 0xffff);
            byte[] tail = new byte[scan];
            file.seek(length - scan);
            file.readFully(tail);
            for (int i = scan - 22; i >= 0; i--) {
                if (tail[i] == 0x50 && tail[i + 1] == 0x4b && tail[i + 2] == 0x05 && tail[i + 3] == 0x06) {
                    int commentLength = (tail[i + 20] & 0xff) | ((tail[i + 21] & 0xff) << 8);
                    int n = Math.min(commentLength, scan - i - 22);
                    byte[] comment = new byte[n];
                    System.arraycopy(tail, i + 22, comment, 0, n);
                    return comment;
                }
            }
            return new byte[0];
        }

        public String getString(String key, String defaultValue) throws IOException {
            if (values == null) {
                values = new Properties();
                for (String line : new String(readMarker(), Charset.forName("UTF-8")).split("[\\r\\n]+")) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        values.setProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
            return values.getProperty(key, defaultValue);
        }

        public void close() {
            try {
                file.close();
            } catch (IOException ignored) {
            }
        }
    }
}
