package com.tencent.oma.logger.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helper of the rolling file writer.
 */
class ActivityHelper {

    /** Copies the rest of the input to the output; neither is closed. */
    static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = input.read(buf)) != -1) {
            output.write(buf, 0, n);
        }
    }
}
