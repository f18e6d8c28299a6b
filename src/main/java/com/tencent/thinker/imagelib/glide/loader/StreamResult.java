/*
 * Pairs a downloaded image stream with its size in bytes, which the fetcher uses as the content
 * length.
 */
package com.tencent.thinker.imagelib.glide.loader;

import java.io.InputStream;

public class StreamResult {
    public StreamResult(InputStream stream, int size) {
        this.stream = stream;
        this.size = size;
    }

    public InputStream stream;
    public int size;
}
