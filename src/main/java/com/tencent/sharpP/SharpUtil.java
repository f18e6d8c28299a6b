/*
 * Helpers for the SharpP decode path: copying a ByteBuffer into a pooled byte array, choosing a
 * power-of-two sample size, reading a stream fully into bytes, and checking whether SharpP may be
 * used.
 */
package com.tencent.sharpP;

import android.util.Log;

import com.tencent.thinker.imagelib.ImageLoader2;
import com.tencent.thinker.imagelib.glide.sharpp.decode.SharpDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class SharpUtil {

    /**
     * Copies the content of the buffer, from position 0, into an array obtained from the pool.
     *
     * @param byteBuffer
     * @return null if byteBuffer is null
     */
    public static byte[] byteBuffer2Array(ByteBuffer byteBuffer, SharpDecoder.BitmapPool mBitmapPool) {
        if (byteBuffer == null) {
            return null;
        }


        try {
            // Rewinding to 0 makes the copy cover everything up to the limit, whatever the current
            // position was.
            byteBuffer.position(0);
            int size = byteBuffer.remaining();
            byte[] bytes = mBitmapPool.obtainByteArray(size);
            byteBuffer.get(bytes, 0, size);
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    public static int getSampleSize(int width,
                                    int height,
                                    int decoderWidth,
                                    int decoderHeight) {

        // A zero target dimension returns Integer.MAX_VALUE instead of dividing by zero.
        if (decoderWidth == 0 || decoderHeight == 0) {
            return Integer.MAX_VALUE;
        }

        // largest power of two not above the smaller of both ratios
        int minFactor = Math.min(height / decoderHeight, width / decoderWidth);
        // For 1000x800 down to 300x200, the ratios are 3 and 4; the minimum, 3, has highest one
        // bit 2. A ratio below 1 gives 0, which the max below raises to 1.
        int intScaleFactor = minFactor == 0 ? 0 : Integer.highestOneBit(minFactor);

        intScaleFactor = Math.max(1, intScaleFactor);
        return intScaleFactor;
    }

    public static byte[] inputStreamToBytes(InputStream is) {
        final int BUFFER_SIZE = 16 * 1024;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(BUFFER_SIZE);
        try {
            byte[] temp = new byte[BUFFER_SIZE];
            int length = 0;
            // Reads 16 KB chunks until end of stream and leaves the stream open; an IOException
            // returns null rather than partial data.
            while (-1 != (length = is.read(temp))) {
                buffer.write(temp, 0, length);
            }
            buffer.flush();
        } catch (IOException e) {
            Log.w("SharpUtil", "Error reading data from stream", e);

            return null;
        }

        return buffer.toByteArray();
    }

    public static boolean isSysSupportSharpP() {
        // Reports support only when isWifiOnly is true and the watcher's flag is on.
        if (ImageLoader2.isWifiOnly()) {
            return SharpPDecodeWatcher.mEnableSharpP;
        }
        return false;
    }

}
