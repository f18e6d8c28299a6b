/*
 * Writes a multipart/form-data body by hand: the form parameters become text parts, then
 * FormRequest's stored file part header and bytes follow, then a closing boundary. buildBodyParams
 * picks which parameters go in, using the same body-mode switch as FormRequest, and encodeParams
 * turns them into parts.
 */
package com.tencent.renews.network.http.request;

import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.common.PercentEncoder;
import com.tencent.renews.network.http.model.ByteArrayBuffer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.internal.Util;

public class MultipartUploadRequest extends FormRequest {
    public MultipartUploadRequest() {
        super();
    }

    /**
     * In body mode URL, body and common parameters are merged, later maps overriding earlier ones
     * on a shared key, so common values win. An empty merge returns null, which encodeParams turns
     * into no parts. Otherwise only bodyParams are sent.
     */
    private Map<String, String> buildBodyParams() {
        if (shouldPutParamsInBody()) {
            Map<String, String> bodyParam = new HashMap<>();

            if (null != urlParams) {
                bodyParam.putAll(urlParams);
            }
            if (null != bodyParams) {

                bodyParam.putAll(bodyParams);
            }
            if (!disableParams) {
                bodyParam.putAll(CommonParams.getInstance().params);
            }

            if (bodyParam.size() == 0) {
                return null;
            }
            return bodyParam;
        } else {
            return bodyParams;
        }
    }

    /**
     * The order is fixed: text parts, then pic as the file part header, then the file bytes if
     * any, then the closing line; with no file the header is still written, followed by an empty
     * part.
     */
    public byte[] buildMultipartBody() {
        byte[] beginBoundaryBytes = pic.getBytes();
        byte[] endBoundaryBytes = "\r\n--xtencentnewsandroiduploadx--------\r\n".getBytes();

        ByteArrayBuffer S = new ByteArrayBuffer(0);
        byte[] bodyBytes = encodeParams(buildBodyParams());
        S.write(bodyBytes, 0, bodyBytes.length);
        S.write(beginBoundaryBytes, 0, beginBoundaryBytes.length);
        if (null != image && image.length > 0) {
            S.write(image,0,image.length);
        }
        S.write(endBoundaryBytes, 0, endBoundaryBytes.length);

        return S.toByteArray();
    }

    /**
     * Each pair becomes one part: boundary, disposition, Content-Length of the encoded value,
     * blank line, encoded value. An exception ends the loop, and parts already written are kept.
     */
    protected byte[] encodeParams(Map<String, String> params) {
        String encoded;
        if (params == null) {
            encoded = "";
        } else {
            StringBuilder buff = new StringBuilder(getSizePerNameValuePairs(params.size()));
            try {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.get(key);

                    buff.append("--");
                    buff.append("xtencentnewsandroiduploadx------");
                    buff.append("\r\n");
                    buff.append("Content-Disposition: form-data; name=\"");
                    buff.append(key);
                    buff.append("\"\r\n");

                    buff.append("Content-Length: ");
                    // The length is counted over the UTF-8 bytes of the encoded value, the same
                    // text appended after the blank line.
                    buff.append(String.valueOf(PercentEncoder.encode(value).getBytes(Util.UTF_8).length));
                    buff.append("\r\n");

                    buff.append("\r\n");
                    buff.append(PercentEncoder.encode(value));
                    buff.append("\r\n");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            encoded = buff.toString();
        }

        // The finished text is turned into bytes with the platform default charset.
        return encoded.getBytes();
    }
}
