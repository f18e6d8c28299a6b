package com.bumptech.glide.integration.webp;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Glide WebP integration's header parser (the library is not served): reads the
 * RIFF/WEBP header and the first chunk to tell a simple (VP8), lossless (VP8L) or extended (VP8X)
 * image, with alpha and animation, from data that is no WebP. Reads at most 25 bytes of the
 * stream and resets a stream that supports marks.
 */
public final class WebpHeaderParser {

    public enum WebpImageType {
        WEBP_SIMPLE(false, false),
        WEBP_LOSSLESS(false, false),
        WEBP_LOSSLESS_WITH_ALPHA(true, false),
        WEBP_EXTENDED(false, false),
        WEBP_EXTENDED_WITH_ALPHA(true, false),
        WEBP_EXTENDED_ANIMATED(false, true),
        NONE_WEBP(false, false);

        private final boolean hasAlpha;
        private final boolean hasAnimation;

        WebpImageType(boolean hasAlpha, boolean hasAnimation) {
            this.hasAlpha = hasAlpha;
            this.hasAnimation = hasAnimation;
        }

        public boolean hasAlpha() {
            return hasAlpha;
        }

        public boolean hasAnimation() {
            return hasAnimation;
        }
    }

    private static final int HEADER_LENGTH = 25;

    private WebpHeaderParser() {
    }

    public static WebpImageType getType(InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return WebpImageType.NONE_WEBP;
        }
        byte[] header = new byte[HEADER_LENGTH];
        int read = 0;
        // Like the library's parser, a stream that supports it is reset to where it was, so the
        // caller can still decode it whole.
        boolean marked = is.markSupported();
        if (marked) {
            is.mark(HEADER_LENGTH);
        }
        try {
            while (read < HEADER_LENGTH) {
                int n = is.read(header, read, HEADER_LENGTH - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            if (marked) {
                is.reset();
            }
        }
        return getType(header, read);
    }

    public static WebpImageType getType(byte[] header, int length) {
        if (header == null || length < 16
                || !fourCc(header, 0, "RIFF") || !fourCc(header, 8, "WEBP")) {
            return WebpImageType.NONE_WEBP;
        }
        if (fourCc(header, 12, "VP8 ")) {
            return WebpImageType.WEBP_SIMPLE;
        }
        if (fourCc(header, 12, "VP8L")) {
            // After the 0x2f signature (byte 20) come 14 bits of width, 14 of height, then the
            // alpha hint: bit 4 of byte 24.
            if (length >= 25 && (header[24] & 0x10) != 0) {
                return WebpImageType.WEBP_LOSSLESS_WITH_ALPHA;
            }
            return WebpImageType.WEBP_LOSSLESS;
        }
        if (fourCc(header, 12, "VP8X")) {
            if (length < 21) {
                return WebpImageType.WEBP_EXTENDED;
            }
            // The VP8X flags byte: alpha 0x10, animation 0x02.
            int flags = header[20] & 0xff;
            if ((flags & 0x02) != 0) {
                return WebpImageType.WEBP_EXTENDED_ANIMATED;
            }
            if ((flags & 0x10) != 0) {
                return WebpImageType.WEBP_EXTENDED_WITH_ALPHA;
            }
            return WebpImageType.WEBP_EXTENDED;
        }
        return WebpImageType.NONE_WEBP;
    }

    private static boolean fourCc(byte[] data, int offset, String tag) {
        for (int i = 0; i < 4; i++) {
            if (data[offset + i] != (byte) tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
