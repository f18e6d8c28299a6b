/*
 * Gzip-compresses and decompresses whole byte arrays in memory. Null or empty input is returned
 * unchanged, and on any failure the stack trace is printed and null is returned.
 */
package com.qq.e.mobsdk.lite.api.util.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipCompress {
    /**
     * 使用gzip进行压缩
     */
    public static byte[] compressByGzip(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = null;
        byte[] out_buffer = null;
        try {
            gzipOut = new GZIPOutputStream(out);
            gzipOut.write(data);
            // finish writes the gzip trailer before the bytes are taken from the buffer.
            gzipOut.finish();
            out_buffer = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzipOut != null) gzipOut.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out_buffer;
    }

    /**
     * 使用gzip进行解压缩
     */
    public static byte[] decompressByGzip(byte[] data) {
        if (data == null || data.length == 0) {
            return data;
        }

        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        GZIPInputStream gzipIn = null;
        byte[] out_buffer = null;
        try {
            gzipIn = new GZIPInputStream(in);
            int read = -1;
            // Reads until end of stream, so the whole decompressed payload is held in memory at
            // once.
            while ((read = gzipIn.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            // This is set only when the loop completes, so corrupt or truncated input yields null.
            out_buffer = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzipIn != null) gzipIn.close();
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out_buffer;
    }
}
