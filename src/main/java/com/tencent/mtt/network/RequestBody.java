package com.tencent.mtt.network;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The body of an answer, as a stream over the connection.
 */
public class RequestBody extends FilterInputStream {

    public RequestBody(InputStream in) {
        super(in);
    }
}
