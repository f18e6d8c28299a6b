/*
 * Abstract output stream that also reports its byte count and contents; close turns any
 * IOException from the base close into an unchecked RuntimeException.
 */
package com.tencent.thinker.imagelib.common;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream抽象类，增加size与toByteArray方法
 */
public abstract class BaseByteStream extends OutputStream {

    public abstract int size();

    public abstract byte[] toByteArray();

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            Throwables.propagate(e);
        }
    }

}
