package com.tencent.thinker.imagelib.glide.sharpp.header;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.tencent.sharpP.SharpPDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Tells whether image data is SharpP, and whether it is animated, by letting the SharpP decoder
 * parse its header. The data is left where it was: a buffer's position and a stream's read
 * position do not move, so the caller can go on to decode it.
 */
public final class SharpHeaderParser {

    public enum SharpImageType {
        SHARPP,
        SHARPP_ANIMATE,
        UNKNOWN
    }

    /** The header is parsed from at most this many leading bytes. */
    private static final int MAX_HEADER_BYTES = 4 * 1024;

    private SharpHeaderParser() {
    }

    public static SharpImageType getType(ByteBuffer buffer) {
        if (buffer == null) {
            return SharpImageType.UNKNOWN;
        }
        ByteBuffer header = buffer.duplicate();
        header.position(0);
        byte[] bytes = new byte[Math.min(header.remaining(), MAX_HEADER_BYTES)];
        header.get(bytes);
        return typeOf(bytes, bytes.length);
    }

    public static SharpImageType getType(InputStream is, ArrayPool arrayPool) throws IOException {
        if (is == null || !is.markSupported()) {
            return SharpImageType.UNKNOWN;
        }
        byte[] bytes = arrayPool != null ? arrayPool.get(MAX_HEADER_BYTES, byte[].class) : new byte[MAX_HEADER_BYTES];
        try {
            is.mark(MAX_HEADER_BYTES);
            int read = 0;
            try {
                int n;
                while (read < MAX_HEADER_BYTES && (n = is.read(bytes, read, MAX_HEADER_BYTES - read)) != -1) {
                    read += n;
                }
            } finally {
                is.reset();
            }
            return typeOf(bytes, read);
        } finally {
            if (arrayPool != null) {
                arrayPool.put(bytes);
            }
        }
    }

    private static SharpImageType typeOf(byte[] bytes, int length) {
        if (length <= 0 || !SharpPDecoder.sIsLoadLibSuccess) {
            return SharpImageType.UNKNOWN;
        }
        byte[] header = length == bytes.length ? bytes : java.util.Arrays.copyOf(bytes, length);
        SharpPDecoder.SharpPFeature feature = new SharpPDecoder.SharpPFeature();
        try {
            if (new SharpPDecoder().parseHeader(header, feature) != 0) {
                return SharpImageType.UNKNOWN;
            }
        } catch (Throwable e) {
            // The native decoder is missing on this device.
            return SharpImageType.UNKNOWN;
        }
        return feature.frameCount > 1 ? SharpImageType.SHARPP_ANIMATE : SharpImageType.SHARPP;
    }
}
