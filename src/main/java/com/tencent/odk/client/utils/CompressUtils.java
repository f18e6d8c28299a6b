/*
 * Wraps java.util.zip's Deflater and Inflater to turn a whole byte array into zlib-format
 * compressed bytes and back in one call. Each public method feeds in the full input, drains the
 * output in 1024-byte chunks into a growing buffer, and on a caught failure logs it and returns
 * the input array unchanged. The native resources are released in finally blocks through the
 * private end helpers, which log their own errors instead of throwing.
 */
package com.tencent.odk.client.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class CompressUtils {

    /**
     * 压缩字节流
     * 
     * @param data
     *            被压缩的字节流
     * @return 压缩后的字节流，失败时返回原字节流
     */
    public static byte[] compress(byte[] data) {
        // Starts as the input, so any failure below hands the original bytes back to the caller.
        byte[] output = data;

        Deflater compresser = null;
        ByteArrayOutputStream bos = null;

        try {
            compresser = new Deflater();

            compresser.reset();
            compresser.setInput(data);
            // finish() marks the input as complete; without it finished() would not turn true and
            // the loop below would keep running.
            compresser.finish();
            // Initial capacity only; the buffer grows when the output is longer, as for very short
            // input, where the zlib header and checksum outweigh any saving.
            bos = new ByteArrayOutputStream(data.length);

            byte[] buf = new byte[1024];
            // Each pass writes at most 1024 bytes, e.g. 3000 compressed bytes take passes of 1024,
            // 1024 and 952.
            while (!compresser.finished()) {
                int count = compresser.deflate(buf);
                bos.write(buf, 0, count);
            }

            output = bos.toByteArray();

        } catch (Throwable e) {
            ErrorLogger.logError("compress", e);
        } finally {
            StreamUtils.close(bos);
            endDeflater(compresser);
        }
        return output;
    }

    /**
     * 释放Deflater占用的资源
     * 
     * @param compresser
     */
    private static void endDeflater(Deflater compresser) {
        // Null when the Deflater constructor itself failed.
        if (compresser != null) {
            try {
                compresser.end();
            } catch (Throwable e) {
                ErrorLogger.logError("finishDeflater", e);
            }
        }
    }

    /**
     * 解压缩字节数组
     * 
     * @param data
     *            压缩的字节数组
     * @return 解压后的字节数组，失败时返回原字节数组
     */
    public static byte[] decompress(byte[] data) {
        byte[] output = data;

        Inflater decompresser = null;
        ByteArrayOutputStream bos = null;

        try {
            decompresser = new Inflater();

            decompresser.reset();
            decompresser.setInput(data);
            bos = new ByteArrayOutputStream(data.length);
            byte[] buf = new byte[1024];

            while (!decompresser.finished()) {
                int count = decompresser.inflate(buf);
                // inflate returns 0 without finishing when truncated input runs out or a preset
                // dictionary is required; throwing here ends the loop, and the catch then returns
                // the original bytes.
                if (count == 0 && !decompresser.finished()
                        && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed data");
                }
                bos.write(buf, 0, count);
            }
            output = bos.toByteArray();

        } catch (Exception e) {
            ErrorLogger.logError("decompress", e);
        } finally {
            endInflater(decompresser);
            StreamUtils.close(bos);
        }

        return output;
    }

    /**
     * 释放Inflater占用的资源
     * 
     * @param decompresser
     */
    private static void endInflater(Inflater decompresser) {
        if (decompresser != null) {
            try {
                decompresser.end();
            } catch (Throwable e) {
                ErrorLogger.logError("finishInflater", e);
            }
        }
    }

}
