/*
 * Posts one request over HTTP and reports the outcome to the request's callbacks, on whatever
 * thread calls run. run calls execute, which builds the body with encode, picks the URL, posts,
 * and decodes an HTTP 200 body into a WUPResponseBase as protobuf or JCE, depending on the
 * request's data type. Any throwable is stored as the request's failed reason and leaves a null
 * response. Flow statistics, network detection and then the success or fail callback follow, in
 * that order.
 */
package com.tencent.common.wup;

import com.google.protobuf.CodedOutputStream;
import com.tencent.common.wup.interfaces.IWUPClientProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends one {@link WUPRequestBase} over HTTP POST and tells its callback the outcome.
 */
public class WUPTask implements Runnable {
    /**
     * Shared by every task, so each request that has no id yet gets a distinct one, counting up
     * from 1.
     */
    private static final AtomicInteger sRequestId = new AtomicInteger(1);

    private final WUPRequestBase mRequest;
    /**
     * Null until run ends, and null after run if execute threw.
     */
    private WUPResponseBase mResponse;

    public WUPTask(WUPRequestBase request) {
        mRequest = request;
    }

    public WUPRequestBase getRequest() {
        return mRequest;
    }

    public WUPResponseBase getResponse() {
        return mResponse;
    }

    @Override
    public void run() {
        IWUPRequestCallBack callBack = mRequest.getRequestCallBack();
        try {
            mResponse = execute();
        } catch (Throwable e) {
            mRequest.setFailedReason(e);
            mResponse = null;
        }
        IWUPClientProxy proxy = WUPProxyHolder.getPublicWUPProxy();
        if (proxy != null && mRequest.isNeedStatFlow()) {
            // Called for successes and failures alike, before any callback, so it can read
            // getResponse.
            proxy.statFlow(mRequest, this);
        }
        // Success needs status 200 and a decoded body; a 200 protobuf answer without field 4
        // leaves mPbBuffer null and counts as a failure.
        boolean success = mResponse != null && mResponse.isSuccess();
        INetworkDetectCallback detectCallback = mRequest.getNetworkDetectCallback();
        if (!success && detectCallback != null) {
            // A response, even a failed one, shows that the network reached the server.
            detectCallback.onDetectResult(mRequest, mResponse != null);
        }
        if (callBack == null) {
            return;
        }
        if (mResponse != null && mResponse.isSuccess()) {
            callBack.onWUPTaskSuccess(mRequest, mResponse);
        } else {
            // With no response (execute threw), the error code is left as it was; an HTTP 404 sets
            // it to 404.
            if (mResponse != null && mResponse.getStatusCode() != null) {
                mRequest.setErrorCode(mResponse.getStatusCode());
            }
            callBack.onWUPTaskFail(mRequest);
        }
    }

    byte[] encode() throws IOException {
        // Preset post data is sent unchanged: no id is assigned and the data type is ignored.
        if (mRequest.getPostData() != null) {
            return mRequest.getPostData();
        }
        // Integer.MIN_VALUE marks an unset id; an id that is already set is kept.
        if (mRequest.getRequstID() == Integer.MIN_VALUE) {
            mRequest.setRequestID(sRequestId.getAndIncrement());
        }
        if (mRequest.getDataType() == WUPRequestBase.DATA_TYPE_PB) {
            return encodePb();
        }
        return mRequest.getPostDataFromWUPRequest(mRequest.getRequstID());
    }

    /**
     * A WUPPbReqPack: 1 request id, 2 servant, 3 function, 4 body, 5 context entries.
     */
    private byte[] encodePb() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeUInt32(1, mRequest.getRequstID());
        // Null names become empty strings because writeString does not take null.
        out.writeString(2, nonNull(mRequest.getServerName()));
        out.writeString(3, nonNull(mRequest.getFuncName()));
        if (mRequest.getPbBody() != null) {
            out.writeByteArray(4, mRequest.getPbBody().toByteArray());
        }
        for (Map.Entry<String, String> entry : mRequest.getContext().entrySet()) {
            // The length prefix must equal the bytes of the two nested fields written next: key
            // "a" is 1 tag + 1 length + 1 = 3 bytes and value "bc" is 1 + 1 + 2 = 4 bytes, so the
            // prefix is 7; decodePb's readContextEntry reads the same layout back.
            int size = CodedOutputStream.computeStringSize(1, entry.getKey())
                    + CodedOutputStream.computeStringSize(2, entry.getValue());
            out.writeTag(5, com.google.protobuf.WireFormat.WIRETYPE_LENGTH_DELIMITED);
            out.writeUInt32NoTag(size);
            out.writeString(1, entry.getKey());
            out.writeString(2, entry.getValue());
        }
        // CodedOutputStream buffers internally, so without this flush the returned array could be
        // short.
        out.flush();
        return bytes.toByteArray();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private WUPResponseBase execute() throws IOException {
        byte[] body = encode();
        String url = mRequest.getUrl();
        IWUPClientProxy proxy = WUPProxyHolder.getPublicWUPProxy();
        String custom = proxy != null ? proxy.getCustomWupProxyAddress() : null;
        // The request's own URL wins, then the host's custom address, then the default server.
        if (url == null || url.length() == 0) {
            url = custom != null && custom.length() > 0 ? custom : WUPTaskProxy.getDefaultServerUrl();
        }
        boolean fast = mRequest.getRequestPolicy() == RequestPolicy.FAST_MODE_POLICY;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Fast mode uses 5 s for both timeouts; otherwise 15 s to connect and 20 s to read.
            connection.setConnectTimeout(fast ? 5000 : 15000);
            connection.setReadTimeout(fast ? 5000 : 20000);
            connection.setRequestProperty("Content-Type", "application/multipart-formdata");
            // Protobuf requests carry their context inside the pack as field 5, so only JCE
            // requests send it as headers.
            if (mRequest.getDataType() != WUPRequestBase.DATA_TYPE_PB) {
                for (Map.Entry<String, String> entry : mRequest.getContext().entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            String qua = proxy != null ? proxy.getQUA2_V3() : null;
            if (qua != null) {
                connection.setRequestProperty("Q-UA2", qua);
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            WUPResponseBase response = new WUPResponseBase(status);
            // True whenever the URL used equals the custom address, whether it came from the
            // fallback or from the request.
            response.setRespFromTestEnvServer(custom != null && url.equals(custom));
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // getHeaderFields lists the status line under a null key, which this skips; only
                // the first value of each header is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    response.putContext(header.getKey(), header.getValue().get(0));
                }
            }
            // A non-200 body is never read or decoded, so such a response cannot pass isSuccess.
            if (status == HttpURLConnection.HTTP_OK) {
                byte[] data = readAll(connection.getInputStream());
                if (mRequest.getDataType() == WUPRequestBase.DATA_TYPE_PB) {
                    response.decodePb(data);
                } else {
                    response.decodeJce(data, mRequest.getEncodeName(), mRequest.getClassNamePrefs());
                }
            }
            return response;
        } finally {
            // Runs even when writing, reading or decoding throws.
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }
}
