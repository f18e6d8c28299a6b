/*
 * Builds a multipart-style upload body. Text parameters come first, each as its own
 * boundary-delimited part with a URL-encoded value. The bytes of pic follow, then image when it
 * holds any bytes, then a closing boundary line. buildBody drives the flow and gets its parameters
 * from getBodyParams.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.http.common.CommonConfig;
import com.tencent.renews.network.http.common.UrlEncoder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.internal.Util;

public class BaseUploadRequest extends HttpRequestImpl {
    /**
     * A null map yields an empty byte array. A value is encoded before its length is measured, so
     * Content-Length counts the encoded UTF-8 bytes: an encoded value of five ASCII characters is
     * declared as 5. If an exception occurs midway it is printed, and the parts built so far are
     * still returned. The final getBytes() call uses the platform default charset.
     */
    protected byte[] buildFormData(Map<String, String> map) {
        if (map == null) {
            return "".getBytes();
        }
        // The capacity comes from the pair count and is only an initial size; the builder grows as
        // needed.
        StringBuilder content = new StringBuilder(getSizePerNameValuePairs(map.size()));
        try {
            for (String key : map.keySet()) {
                String value = map.get(key);
                // Each part is boundary, disposition, UTF-8 length of the URL-encoded value, blank
                // line, then the URL-encoded value.
                content.append("--");
                content.append("xsampleappandroiduploadx------");
                content.append("\r\nContent-Disposition: form-data; name=\"").append(key)
                        .append("\"\r\n");
                value = UrlEncoder.encode(value);
                content.append("Content-Length: ").append(
                        String.valueOf(value.getBytes(Util.UTF_8).length)).append("\r\n");
                content.append("\r\n");
                content.append(value).append("\r\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString().getBytes();

    }

    public byte[] buildBody() {

        byte[] pics = pic.getBytes();

        // The closing boundary line goes after the form parts and the binary payload.
        byte[] split = "\r\n--xsampleappandroiduploadx--------\r\n".getBytes();

        com.tencent.renews.network.http.model.ByteArrayBuffer2 buffer = new com.tencent.renews.network.http.model.ByteArrayBuffer2(0);
        byte[] formDatas = buildFormData(getBodyParams());
        buffer.append(formDatas, 0, formDatas.length);
        buffer.append(pics, 0, pics.length);
        // image is optional; null or zero-length arrays add nothing.
        if (image != null && image.length > 0) {
            buffer.append(image, 0, image.length);
        }
        buffer.append(split, 0, split.length);

        return buffer.toByteArray();
    }

    /**
     * In body mode this merges, in order, urlParams, bodyParams and, unless disableParams is set,
     * the CommonConfig extras, so a later source wins on duplicate keys. An empty merge returns
     * null, which buildFormData turns into an empty form section. Outside body mode, bodyParams is
     * returned as is and may be null.
     */
    public Map<String, String> getBodyParams() {
        if (shouldPutParamsInBody()) {
            Map<String, String> all = new HashMap<String, String>();
            if (null != urlParams) {
                all.putAll(urlParams);
            }
            if (null != bodyParams) {
                all.putAll(bodyParams);
            }
            if (!disableParams) {
                all.putAll(CommonConfig.getInstance().getExtraParams());
            }
            return all.size() == 0 ? null : all;
        }
        return bodyParams;
    }
}
