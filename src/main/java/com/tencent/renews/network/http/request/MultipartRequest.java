/*
 * Builds a multipart upload body whose first part can be a serialized protobuf. buildMultipartBody
 * joins the proto part from buildMultipartBody2, the inherited pic string, the inherited image
 * bytes and a closing boundary. buildMultipartBody2 frames the bytes from buildProtoBody with a
 * boundary, a Content-Disposition header and a Content-Length header. buildProtoBody either sends
 * the message bare or wraps it in a BaseHttpParamsProto.Request carrying common params and
 * selected header and URL values. The URL gains binaryMode=1, and params go in the body.
 */
package com.tencent.renews.network.http.request;

import com.google.protobuf.Any;
import com.google.protobuf.MessageLite;
import com.tencent.renews.network.beacon.ProtoParser;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;
import com.tencent.renews.network.http.model.ByteArrayBuffer;
import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.performance.report.PerformanceReporter;

import java.nio.charset.Charset;

public class MultipartRequest extends MultipartUploadRequest {
    /**
     * Payload of the proto part; when it is null, the body has no proto part.
     */
    public MessageLite protoMessage;
    public ProtoParser protoParser;

    /**
     * Byte pieces of the part framing, encoded once per instance; buildMultipartBody2 joins them
     * in a fixed order.
     */
    protected byte[] contentDispositionHeader = toUtf8Bytes("\r\nContent-Disposition: form-data; name=\"");
    protected byte[] protoName = toUtf8Bytes("proto");
    protected byte[] quoteCrlf = toUtf8Bytes("\"\r\n");

    protected byte[] crlf = toUtf8Bytes("\r\n");
    protected byte[] dashes = toUtf8Bytes("--");
    protected byte[] boundary = toUtf8Bytes("xclientandroiduploadx------");
    protected byte[] contentLengthHeader = toUtf8Bytes("Content-Length: ");
    protected byte[] closingBoundary = toUtf8Bytes("\r\n" + "--" + "xclientandroiduploadx--------" + "\r\n");

    public MultipartRequest() {
        mPerformance = new RequestPerformance(PerformanceReporter.DataType.PROTO_REQUEST);
    }

    /**
     * Copies each of six known values into the wrapper's shared params only when present.
     * unixtimesign comes from the URL params; the rest come from the header params.
     */
    private BaseHttpParamsProto.Request.Builder addSharedParams(BaseHttpParamsProto.Request.Builder builder) {
        String qn_rid = headParams.get("qn-rid");
        if (qn_rid != null) {
            builder.putSharedParams("qn-rid", qn_rid);
        }

        String qn_sig = headParams.get("qn-sig");
        if (qn_sig != null) {
            builder.putSharedParams("qn-sig", qn_sig);
        }

        String unixtimesign = urlParams.get("unixtimesign");
        if (unixtimesign != null) {
            builder.putSharedParams("unixtimesign", unixtimesign);
        }

        String svqn = headParams.get("svqn");
        if (svqn != null) {
            builder.putSharedParams("svqn", svqn);
        }

        String snqn = headParams.get("snqn");
        if (snqn != null) {
            builder.putSharedParams("snqn", snqn);
        }

        String efqn = headParams.get("efqn");
        if (efqn != null) {
            builder.putSharedParams("efqn", efqn);
        }
        return builder;
    }

    /**
     * Charset names ignore case, so Utf-8 resolves to UTF-8.
     */
    private byte[] toUtf8Bytes(final String str) {
        return str.getBytes(Charset.forName("Utf-8"));
    }

    @Override
    public byte[] buildMultipartBody() {
        ByteArrayBuffer multipartBody = new ByteArrayBuffer(0);

        // Empty array when protoMessage is null, so the body then starts directly with pic.
        byte[] protoBody = buildMultipartBody2();
        multipartBody.write(protoBody, 0, protoBody.length);

        // pic is written as text before the raw image bytes and must be non-null, since calling
        // getBytes on null throws.
        byte[] picBytes = toUtf8Bytes(pic);
        multipartBody.write(picBytes, 0, picBytes.length);

        // A null or empty image adds nothing; the closing boundary is still written.
        if (image != null && image.length > 0) {
            multipartBody.write(image, 0, image.length);
        }

        multipartBody.write(closingBoundary, 0, closingBoundary.length);

        return multipartBody.toByteArray();
    }

    /**
     * For a 42-byte proto the part reads: --, the boundary, CRLF, Content-Disposition: form-data;
     * name="proto", CRLF, Content-Length: 42, CRLF, a blank line, the 42 bytes, CRLF.
     */
    private byte[] buildMultipartBody2() {
        if (protoMessage == null) {
            return "".getBytes();
        }

        ByteArrayBuffer multipartBody = new ByteArrayBuffer(0);

        // Serialized before the headers because its length goes into Content-Length.
        byte[] protoBody = buildProtoBody();

        multipartBody.write(dashes, 0, dashes.length);
        multipartBody.write(boundary, 0, boundary.length);

        multipartBody.write(contentDispositionHeader, 0, contentDispositionHeader.length);
        multipartBody.write(protoName, 0, protoName.length);
        multipartBody.write(quoteCrlf, 0, quoteCrlf.length);

        multipartBody.write(contentLengthHeader, 0, contentLengthHeader.length);
        // The byte count is written as decimal text, e.g. 42 becomes the two bytes '4' and '2'.
        byte[] lengthBytes = toUtf8Bytes(String.valueOf(protoBody.length));
        multipartBody.write(lengthBytes, 0, lengthBytes.length);
        multipartBody.write(crlf, 0, crlf.length);

        // The second CRLF makes the blank line that ends the part headers.
        multipartBody.write(crlf, 0, crlf.length);

        multipartBody.write(protoBody, 0, protoBody.length);
        multipartBody.write(crlf, 0, crlf.length);

        return multipartBody.toByteArray();
    }

    private byte[] buildProtoBody() {
        if (protoMessage != null) {
            // With disableParams set, the message is sent as is, with no wrapper and no common
            // params.
            if (disableParams) {
                return protoMessage.toByteArray();
            } else {
                BaseHttpParamsProto.Request.Builder builder = CommonParams.getInstance().toProtoBuilder(url);
                builder = addSharedParams(builder);
                // Any.pack needs a full Message, so a lite-only MessageLite makes this cast throw
                // ClassCastException.
                BaseHttpParamsProto.Request msg = builder.setParams(Any.pack((com.google.protobuf.Message) protoMessage)).build();

                return msg.toByteArray();
            }
        }
        return null;
    }

    @Override
    protected void addOtherParams(final StringBuilder url) {
        url.append((url.toString().contains("?") ? '&' : '?'));
        url.append("binaryMode=1");
    }

    @Override
    public ProtoParser getProtoParser() {
        return protoParser;
    }

    @Override
    protected void makeUrlWithSystemInfo() {
        super.makeUrlWithSystemInfo();
    }

    /**
     * 表单请求不把参数拼在url结尾，要放到body里面
     *
     * @return 是否应把参数放在body里面
     */
    @Override
    public synchronized boolean shouldPutParamsInBody() {
        return true;
    }
}
