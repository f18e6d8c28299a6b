/*
 * Holds a request body as a byte array and writes it to an output stream, either in one write or
 * in 4096-byte chunks with a 10 ms sleep after each, stopping early once cancel() has been called.
 * setBody also adds the body length to the counter that getStatusCode and isFinished read.
 * getMethodName pulls a name out of the body text just before its first Content-Disposition
 * marker.
 */
package com.tencent.mtt.network;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;

class ByteArrayRequestBody implements HttpTransfer {

    private boolean cancelled;

    private int bookmark;

    private byte[] content;

    private static int sleepMillis = 10;

    private static int chunkSize = 4096;

    ByteArrayRequestBody() {
        cancelled = false;
    }

    @Override
    public int getStatusCode() {
        return bookmark;
    }

    @Override
    public boolean isFinished() {
    	return bookmark >= 0;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void writeBodyTo(OutputStream output) throws IOException,
            InterruptedException {
        writeBodyTo(output, false);
    }

    @Override
    public void setBody(byte[] body) {
        content = body;
        // The counter starts at 0, so one call with a 100-byte body makes it 100; a null body
        // leaves it unchanged.
        bookmark += content != null ? content.length : 0;
    }

    @Override
    public String getMethodName() {
        if (content != null && content.length > 0) {
            String data = new String(this.content);
            int idStart = data.indexOf("Content-Disposition");
            // The first two characters and the two just before the marker are cut off, so
            // "--abc\r\nContent-Disposition" gives "abc"; a marker at index 3 or lower yields
            // null.
            if (idStart > 3) {
                String methodName = data.substring(2, idStart - 2);
                if (!TextUtils.isEmpty(methodName)) {
                    return methodName;
                }
            }
        }
        return null;
    }
    
    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void writeBodyTo(OutputStream output, boolean sliceFlow)
            throws IOException, InterruptedException {
        // A null stream writes nothing.
        if (output == null) {
            return;
        }
        if (sliceFlow) {
            int bytesWritten = 0;
            // The cancelled flag is checked before each chunk, so a 10000-byte body goes out as
            // 4096, 4096 and 1808 bytes unless cancel() is called in between.
            while (bytesWritten < content.length && !cancelled) {
                int bytesToWrite = Math.min(chunkSize, content.length - bytesWritten);
                output.write(content, bytesWritten, bytesToWrite);
                bytesWritten += bytesToWrite;
                int length = content.length;
				Thread.sleep(sleepMillis);
            }
        } else {
            output.write(content);
        }
    }
}
