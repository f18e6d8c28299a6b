package com.tencent.thinker.imagelib.imageformat;

import com.tencent.thinker.imagelib.glide.sharpp.header.SharpHeaderParser;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells the format of an image file from its header: "GIF8" starts a GIF; SharpP data, still or
 * animated, is told by the SharpP header parser.
 */
public class ImageFormatDetector {

    private static final int GIF_HEADER_BYTES = 4;

    /**
     * A null path, a file that cannot be read or data of any other format gives UNKNOWN.
     */
    public static ImageFormat detect(String path) {
        if (path == null) {
            return ImageFormat.UNKNOWN;
        }
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(path));
            is.mark(GIF_HEADER_BYTES);
            byte[] header = new byte[GIF_HEADER_BYTES];
            int read = 0;
            int n;
            while (read < header.length && (n = is.read(header, read, header.length - read)) != -1) {
                read += n;
            }
            is.reset();
            if (read == GIF_HEADER_BYTES && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8') {
                return ImageFormat.GIF;
            }
            switch (SharpHeaderParser.getType(is, null)) {
                case SHARPP:
                    return ImageFormat.SHARPP;
                case SHARPP_ANIMATE:
                    return ImageFormat.SHARPP_ANIMATE;
                default:
                    return ImageFormat.UNKNOWN;
            }
        } catch (IOException e) {
            return ImageFormat.UNKNOWN;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
