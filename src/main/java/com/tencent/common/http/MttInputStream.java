package com.tencent.common.http;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * A response body as Requester hands it out.
 */
public class MttInputStream extends FilterInputStream {
    public MttInputStream(InputStream in) {
        super(in);
    }
}
