/*
 * Adapts an HttpResult to an InputStream by choosing its source once, in the constructor, and
 * forwarding every call to it. The source is a file when the result names an existing one,
 * otherwise the in-memory bytes.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 请求结果的内容流：结果写在临时文件里时读文件，否则读内存里的数据
 */
public class ResultEntityStream extends InputStream {

    private final InputStream source;

    public ResultEntityStream(HttpResult result) {
        this.source = open(result);
    }

    private static InputStream open(HttpResult result) {
        String path = result.getFilePath();
        // If opening the file fails with FileNotFoundException, the stack trace is printed and the
        // bytes from getData() are used instead.
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            try {
                return new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return new ByteArrayInputStream(result.getData());
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    /**
     * Forwarding the bulk read avoids InputStream's default, which loops over single-byte read
     * calls.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    /**
     * Closing the source releases the file handle when a file was opened.
     */
    @Override
    public void close() throws IOException {
        source.close();
    }
}
