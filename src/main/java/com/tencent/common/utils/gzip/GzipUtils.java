package com.tencent.common.utils.gzip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip packing of request and response bodies. Each call answers null when the data can't be
 * packed or unpacked (null data, or data that is not gzip).
 */
public class GzipUtils {

    public static byte[] gZip(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.close();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] unGzip(byte[] data) {
        if (data == null) {
            return null;
        }
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            gzip.close();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
