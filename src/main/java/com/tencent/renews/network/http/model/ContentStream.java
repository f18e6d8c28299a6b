/*
 * Holds an input stream together with an int length, both public and mutable.
 */
package com.tencent.renews.network.http.model;

import java.io.InputStream;

/**
 * 输入流及其长度
 */

public class ContentStream {

    public InputStream stream;
    public int length;

    public ContentStream(InputStream stream, int length) {
        this.stream = stream;
        this.length = length;
    }
}
