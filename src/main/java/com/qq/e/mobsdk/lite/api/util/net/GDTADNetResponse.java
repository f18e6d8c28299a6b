/*
 * Wraps an Apache HttpResponse for the callback. It reads the body only for a 200 status, checks
 * it against the declared length, unzips gzip bodies and decodes text. The body must be read
 * during the callback, because GDTADNetClient consumes the entity once onResponse returns.
 */
package com.qq.e.mobsdk.lite.api.util.net;

import com.qq.e.mobsdk.lite.api.util.GDTLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GDTADNetResponse {

    private HttpResponse origResp;
    private GDTADNetRequest req;

    public GDTADNetResponse(HttpResponse resp) {
        origResp = resp;
    }

    public GDTADNetResponse(HttpResponse resp, GDTADNetRequest req) {
        origResp = resp;
        this.req = req;
    }

    /**
     * Closes the raw content stream directly, so the response must carry an entity.
     */
    public void close() throws IllegalStateException, IOException {
        origResp.getEntity().getContent().close();
    }

    /**
     * Returns null, after logging, for any status other than 200; gzip is detected by the
     * Content-Encoding value containing gzip.
     */
    public byte[] getContentAsByteArray() throws IOException {
        byte[] buffer = getRawContentAsByteArray();
        if (buffer == null) {
            GDTLogger.e("HTTPStatus Error for PlainRequst to URL" + (req == null ? "" : req.getUrlWithParas())
                    + " ;statusCode=" + getStatusCode());
            return null;
        }
        Header contentEncoding = getOrigResp().getEntity().getContentEncoding();
        //判断是否使用GZIP解压缩
        return contentEncoding != null && contentEncoding.getValue().contains("gzip")
                ? ZipCompress.decompressByGzip(buffer) : buffer;
    }


    public String getContentAsString() throws IOException {
        return getContentAsString(HTTP.UTF_8);
    }


    /**
     * An empty body gives an empty string. The charset comes from the entity's Content-Type and
     * falls back to defaultCharSet (UTF-8 in the no-argument form) when it is absent or cannot be
     * parsed.
     */
    public String getContentAsString(String defaultCharSet) throws IOException {
        byte[] buffer = getContentAsByteArray();
        if (buffer == null) {
            return null;
        }
        if (buffer.length == 0) {
            return "";
        }
        String charSet = null;
        try {
            charSet = EntityUtils.getContentCharSet(origResp.getEntity());
        } catch (Throwable ignored) {
            // 忽略解析字符集时可能出现的异常
        }
        charSet = charSet == null ? defaultCharSet : charSet;
        return new String(buffer, charSet);
    }

    protected HttpResponse getOrigResp() {
        return origResp;
    }

    /**
     * 返回没有解压缩的原始内容流
     */
    public InputStream getRawContent() throws IllegalStateException, IOException {
        return origResp.getEntity().getContent();
    }

    /**
     * 返回没有解压缩的原始字节码
     */
    protected byte[] getRawContentAsByteArray() throws IOException {
        // Reads the stream to its end in 1 KB chunks. A declared length above zero that differs
        // from the bytes read throws IOException, while an unknown length such as -1 skips the
        // check.
        byte[] buffer = null;
        int statusCode = getStatusCode();
        if (HttpStatus.SC_OK == statusCode) {
            long contentLength = origResp.getEntity().getContentLength();
            InputStream is = origResp.getEntity().getContent();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] tmpBuf = new byte[1024];
            int i;
            while ((i = is.read(tmpBuf)) > 0) {
                out.write(tmpBuf, 0, i);
            }
            if (contentLength > 0 && (contentLength != out.size())) {
                throw new IOException(String.format(Locale.US, "ContentLength not match (%d,%d)", out.size(), contentLength));
            }
            buffer = out.toByteArray();
        }
        return buffer;
    }

    public int getStatusCode() {
        return origResp.getStatusLine().getStatusCode();
    }
}
