/*
 * Holds one HTTP response: raw bytes, their encoding, total length, result code, an optional file
 * path and an InputStream view of the body. getResultString decodes the bytes with the stored
 * encoding or the platform default, and getEntityStream builds a ResultEntityStream over this
 * result on first use.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.http.network.HttpCode;
import com.tencent.reading.utils.ReadingStringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * HTTP接口返回结果
 */
public class HttpResult {

    public static final int RES_OK = 1;
    private byte[] data;
    private String encoding = "";
    private int totalLength;
    private HttpCode resultCode;
    private InputStream entityStream;
    //临时文件名
    private String filePath;

    /**
     * A null or empty encoding decodes with the platform default charset; an unsupported name
     * prints the stack trace and returns empty text. getData supplies an empty array when nothing
     * was set, so a missing body decodes to empty text.
     */
    public String getResultString() {
        String resultStr = "";
        byte[] data = getData();
        if (this.encoding == null || "".equals(this.encoding)) { //按默认编码解码
            resultStr = new String(data);
        } else {
            try {
                resultStr = new String(data, this.encoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return resultStr;
    }

    public String getEncoding() {
        return ReadingStringUtils.nullToEmpty(encoding);
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public HttpCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(HttpCode resultCode) {
        this.resultCode = resultCode;
    }

    public byte[] getData() {
        if (data == null) {
            data = new byte[0];
        }
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 获取返回的数据流,将返回的byte[]通过InputStream返回
     *
     * @return
     */
    public InputStream getEntityStream() {
        // Built lazily and cached, so later calls return the same stream until setEntityStream
        // replaces it.
        if (this.entityStream == null) {
            this.entityStream = new ResultEntityStream(this);
        }
        return this.entityStream;
    }

    public void setEntityStream(InputStream entityStream) {
        this.entityStream = entityStream;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }
}
