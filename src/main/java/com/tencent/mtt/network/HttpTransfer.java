/*
 * Operations on one HTTP exchange: status and method, cancelling, setting the body and writing it
 * to a stream with optional flushing, and checking completion.
 */
package com.tencent.mtt.network;

import java.io.IOException;
import java.io.OutputStream;

public interface HttpTransfer {
    int getStatusCode();

    String getMethodName();

    void cancel();

    void writeBodyTo(OutputStream out) throws IOException, InterruptedException;

    void writeBodyTo(OutputStream out, boolean flush) throws IOException, InterruptedException;

    void setBody(byte[] body);

    boolean isFinished();

    boolean isCancelled();
}
