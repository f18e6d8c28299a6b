/*
 * Builds a multipart/form-data upload body. Its first part is a serialized protobuf, followed by
 * the inherited pic text and image bytes, and it ends with a fixed closing boundary. The
 * constructor encodes the fixed multipart fragments once as UTF-8. buildBody calls buildProtoPart,
 * which calls serializeProto. Unless disableParams is set, serializeProto wraps the message in a
 * BaseHttpParamsProto.Request that carries shared params copied from the inherited headParams and
 * urlParams. addOtherParams adds binaryMode=1 to the query, and shouldPutParamsInBody always
 * returns true.
 */
package com.tencent.renews.network.http.request;

import com.google.protobuf.Any;
import com.google.protobuf.MessageLite;
import com.tencent.renews.network.parser.ProtoParser;
import com.tencent.renews.network.http.common.CommonConfig;
import com.tencent.renews.network.http.model.BaseHttpParamsProto;
import com.tencent.renews.network.http.model.ByteArrayBuffer2;
import com.tencent.renews.network.performance.PerformanceInfo;
import com.tencent.renews.network.performance.report.PerformanceReporter;

import java.nio.charset.Charset;

public class ProtoUploadRequest extends BaseUploadRequest
{
    protected byte[] contentDispositionHeader;
    protected byte[] protoName;
    protected byte[] quoteLineEnd;
    protected byte[] crlf;
    protected byte[] dashes;
    protected byte[] boundary;
    protected byte[] contentLengthHeader;
    protected byte[] closingBoundary;

    private ProtoParser protoParser;

    private MessageLite proto;

    public ProtoUploadRequest()
    {
        super();
        // This fragment begins with CRLF, so it also ends the boundary line that buildProtoPart
        // writes before it.
        contentDispositionHeader = toUtf8Bytes("\r\nContent-Disposition: form-data; name=\"");
        protoName = toUtf8Bytes("proto");
        quoteLineEnd = toUtf8Bytes("\"\r\n");
        crlf = toUtf8Bytes("\r\n");
        dashes = toUtf8Bytes("--");
        boundary = toUtf8Bytes("xexampleandroiduploadx------");
        contentLengthHeader = toUtf8Bytes("Content-Length: ");
        // This is CRLF, "--", the same boundary token, "--" and CRLF, which is the multipart
        // terminator for that token.
        closingBoundary = toUtf8Bytes("\r\n--xexampleandroiduploadx--------\r\n");
        // Tags the inherited performance record as a proto request.
        this.mPerformance = new PerformanceInfo(PerformanceReporter.DataType.PROTO_REQUEST);
    }

    @Override
    public ProtoParser getProtoParser()
    {
        return this.protoParser;
    }

    /**
     * Part layout: --boundary, CRLF, Content-Disposition with name "proto", CRLF, Content-Length,
     * CRLF CRLF, the payload bytes, CRLF. With no proto it returns an empty array, so buildBody
     * adds nothing for this part.
     */
    private byte[] buildProtoPart()
    {
        if (null == proto) {
            return "".getBytes();
        }
        ByteArrayBuffer2 buffer = new ByteArrayBuffer2(0);

        byte[] bProto = serializeProto();

        buffer.append(dashes, 0, dashes.length);
        buffer.append(boundary, 0, boundary.length);
        buffer.append(contentDispositionHeader, 0, contentDispositionHeader.length);
        buffer.append(protoName, 0, protoName.length);
        buffer.append(quoteLineEnd, 0, quoteLineEnd.length);
        buffer.append(contentLengthHeader, 0, contentLengthHeader.length);

        // The header value is the decimal byte count of the serialized data; a 42-byte payload
        // gives "Content-Length: 42".
        byte[] bProtoLength = toUtf8Bytes(String.valueOf(bProto.length));
        buffer.append(bProtoLength, 0, bProtoLength.length);
        buffer.append(crlf, 0, crlf.length);
        buffer.append(crlf, 0, crlf.length);
        buffer.append(bProto, 0, bProto.length);
        buffer.append(crlf, 0, crlf.length);

        return buffer.toByteArray();
    }

    @Override
    protected void makeUrlWithSystemInfo()
    {
        super.makeUrlWithSystemInfo();
    }

    @Override
    protected void addOtherParams(StringBuilder buffStr)
    {
        // Any "?" already present selects '&': "/p" becomes "/p?binaryMode=1", and "/p?a=1"
        // becomes "/p?a=1&binaryMode=1".
        if(buffStr.toString().contains("?")){
            buffStr.append('&');
        } else {
            buffStr.append('?');
        }
        buffStr.append("binaryMode=1");
    }

    private byte[] toUtf8Bytes(String str)
    {
        // Charset.forName matches names case-insensitively, so "Utf-8" resolves to UTF-8.
        return str.getBytes(Charset.forName("Utf-8"));
    }

    private byte[] serializeProto()
    {
        if (proto != null) {
            // With disableParams the raw message is sent without the request wrapper or shared
            // params.
            if (disableParams) {
                return proto.toByteArray();
            }
            BaseHttpParamsProto.Request.Builder requestBuilder = CommonConfig.getInstance().newRequestBuilder(url);
            addSharedParams(requestBuilder);
            // Any.pack needs a full Message, so proto must be a generated full message, not a
            // lite-only one, or the cast throws.
            return requestBuilder.setParams(Any.pack((com.google.protobuf.Message) proto)).build().toByteArray();
        }
        return null;
    }

    /**
     * Copies a key only when it is present. All values come from headParams except unixtimesign,
     * which comes from urlParams.
     */
    private BaseHttpParamsProto.Request.Builder addSharedParams(BaseHttpParamsProto.Request.Builder builder)
    {
        String xnQRID = this.headParams.get("qn-rid");
        if (null != xnQRID) {
            builder.putSharedParams("qn-rid", xnQRID);
        }
        String xnQSign = this.headParams.get("qn-sig");
        if (null != xnQSign) {
            builder.putSharedParams("qn-sig", xnQSign);
        }
        String unixTimeSign = this.urlParams.get("unixtimesign");
        if (null != unixTimeSign) {
            builder.putSharedParams("unixtimesign", unixTimeSign);
        }

        String xnQSVQN = this.headParams.get("svqn");
        if (null != xnQSVQN) {
            builder.putSharedParams("svqn", xnQSVQN);
        }

        String xnQSNQN = this.headParams.get("snqn");
        if (null != xnQSNQN) {
            builder.putSharedParams("snqn", xnQSNQN);
        }

        String xnQEFQN = this.headParams.get("efqn");
        if (null != xnQEFQN) {
            builder.putSharedParams("efqn", xnQEFQN);
        }
        return builder;
    }

    @Override
    public synchronized boolean shouldPutParamsInBody()
    {
        return true;
    }

    @Override
    public byte[] buildBody()
    {
        ByteArrayBuffer2 buffer = new ByteArrayBuffer2(0);

        byte[] bProto = buildProtoPart();
        buffer.append(bProto, 0, bProto.length);

        // pic is always encoded, so it must be non-null here.
        byte[] bPic = toUtf8Bytes(pic);
        buffer.append(bPic, 0, bPic.length);
        // Image bytes are appended only when the array is non-null and non-empty.
        if (null != image&& image.length > 0) {
            buffer.append(image, 0, image.length);
        }
        // The terminator is always written, even when the proto part is empty.
        buffer.append(closingBoundary, 0, closingBoundary.length);

        return buffer.toByteArray();
    }
}
