/*
 * Static file, text and hashing helpers that swallow their errors and return null, an empty string
 * or "error" instead of throwing. Text reads go through readFileBytes, which loads the whole file
 * in 4096-byte chunks unless a limit stops it early, and then decode the bytes. md5 hashes a
 * string's bytes and turns the digest into lowercase hex with toHexString. closeQuietly is used to
 * close the input stream on every read path.
 */
package com.tencent.thinker.imagelib.glide.loader;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils2 {

    /**
     * A null file returns an empty string before any read is attempted; any other file is decoded
     * as UTF-8.
     */
    public static String readFileAsString(File file) {
        if (null == file) return "";
        return readFileAsString(file, "utf-8");
    }

    public static String readFileAsString(File file, String encoding) {
        byte[] data = readFileBytes(file);
        // A missing file, a read error (null) and an empty file all give an empty string, never
        // null.
        if (data != null && data.length > 0) {
            if (encoding != null && encoding.length() > 0) {
                try {
                    return new String(data, encoding);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "";
                }
            } else {
                // A null or empty encoding falls back to the platform default charset.
                return new String(data);
            }
        } else {
            return "";
        }
    }

    public static String md5(String str) {
        if (str == null) {
            return "";
        } else {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                // getBytes() with no charset uses the platform default, so the digest of non-ASCII
                // text depends on that setting.
                digest.update(str.getBytes());
                return toHexString(digest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // Failures return the literal "error" rather than throwing, so callers get a
                // string that is not a hash.
                return "error";
            } catch (ArrayStoreException e) {
                e.printStackTrace();
                return "error";
            }
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first: the byte 0xA7 becomes "a7",
     * so a 16-byte MD5 gives 32 characters.
     */
    public static String toHexString(byte[] digest) {
        int len = digest.length;

        StringBuilder hexDigest = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            // Masking with 240 before shifting keeps a negative byte from sign-extending, so the
            // index stays within 0 to 15.
            hexDigest.append(HEX_DIGITS[(digest[i] & 240) >>> 4]);
            hexDigest.append(HEX_DIGITS[digest[i] & 15]);
        }

        return hexDigest.toString();
    }

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns true only when close() succeeded; a null target or an IOException gives false.
     */
    public static boolean closeQuietly(Closeable target) {
        if (null != target) {
            try {
                target.close();
                return true;
            } catch (IOException ignored) {
                ;
            }
        }

        return false;
    }

    public static byte[] readFileBytes(File file) {
        // 2147483647 is Integer.MAX_VALUE, the most bytes one Java array can hold.
        return readFileBytes(file, 2147483647L);
    }

    // Reads at most about limit bytes; a limit <= 0 reads the whole file.
    public static byte[] readFileBytes(File file, long limit) {
        if (null == file) {
            return null;
        } else if (!file.exists()) {
            return null;
        } else {
            byte[] bytedata = null;
            byte[] buffer = new byte[4096];
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(file);
                ByteArrayOutputStream output = new ByteArrayOutputStream(0);

                while (true) {
                    int bytesRead = fis.read(buffer, 0, buffer.length);
                    if (bytesRead == -1) {
                        break;
                    }

                    output.write(buffer, 0, bytesRead);
                    // The limit is checked only after a whole chunk is written, so the result can
                    // pass it by up to 4095 bytes: a limit of 5000 returns 8192 bytes from a large
                    // file.
                    if (limit > 0L && (long) output.size() >= limit) {
                        break;
                    }
                }
                // Reached only when no exception was thrown, so a failed read returns null and
                // drops any bytes already read.
                bytedata = output.toByteArray();
            } catch (FileNotFoundException e) {
                Log.e("tencent", e.toString());
            } catch (IOException e) {
                Log.e("tencent", e.toString());
            } finally {
                closeQuietly(fis);
            }

            return bytedata;
        }
    }
}
