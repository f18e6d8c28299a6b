/*
 * Sends an encoded UniPacket as an HTTP POST body on a background looper and hands the decoded
 * reply, or null on any failure, to one PacketListener. sendAsync builds the request on the
 * caller's thread. A RequestTask then runs it on the looper's thread: parseResponse reads the
 * body, undoes encryption and gzip and decodes the packet, and deliverResult passes it on. The
 * encrypted flag is shared state: once a reply marked as encrypted turns it on, every later
 * request and decode uses it, and nothing turns it back off.
 */
package com.tencent.mtt.search.network;

import android.os.Handler;
import android.text.TextUtils;

import com.taf.UniPacket;
import com.tencent.common.http.MttInputStream;
import com.tencent.common.http.MttRequestBase;
import com.tencent.common.http.MttResponse;
import com.tencent.common.http.Requester;
import com.tencent.common.http.RequesterFactory;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.QBKeyStore;
import com.tencent.common.utils.TEACoding;
import com.tencent.common.utils.gzip.GzipUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.prefs.QuaInfo;
import com.tencent.mtt.prefs.SharePreferenceHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;

/**
 * 基于HTTP 上行：POST data 下行: response body
 */
public class HttpTransport {
    /**
     * Starts false and is set true by readBody. Because sendAsync and decodePacket also read it,
     * it is written on the looper thread and read on the caller's thread.
     */
    private boolean encrypted = false;
    /**
     * When true, requests replace User-Agent and Accept and drop the referer, and createRequester
     * passes the same flag to each Requester.
     */
    boolean removeHeaders = true;
    private String wupUrl = "http://search-gateway.example:8080";
    /**
     * Milliseconds: 20 * 1000 gives 20 seconds each for connecting and for reading.
     */
    private final int connectTimeout = 20 * 1000;
    private final int readTimeout = 20 * 1000;

    /**
     * shutdown clears this, after which deliverResult silently drops results.
     */
    private PacketListener listener;


    public HttpTransport() {

    }

    public void setListener(PacketListener l) {
        listener = l;
    }

    /**
     * Created on the first sendAsync and bound to the named business looper that shutdown quits,
     * so tasks run one at a time on that looper's thread.
     */
    private Handler handler;


    /**
     * Returns at once. If building the request fails, even by running out of memory, null is
     * delivered on the calling thread rather than the looper thread.
     */
    public void sendAsync(UniPacket packet) {
        try {
            if (handler == null) {
                handler = new Handler(BrowserExecutorSupplier.getBusinessLooper("SearchKeepAliveConnection"));
            }
            // The request is built here, so the value of encrypted at this moment decides whether
            // this body is gzipped and encrypted.
            RequestTask task = new RequestTask(buildRequest(packet, false, encrypted));
            handler.post(task);
        } catch (Exception e) {
            deliverResult(null);
        } catch (OutOfMemoryError e) {
            deliverResult(null);
        }
    }

    public void shutdown() {
        BrowserExecutorSupplier.quitBusinessLooper("SearchKeepAliveConnection");
        listener = null;
    }

    /**
     * Builds a POST to wupUrl whose body is the encoded packet. When encrypted is true the body is
     * gzipped first and then encrypted, the reverse of the order in which decodePacket undoes it.
     */
    protected MttRequestBase buildRequest(UniPacket packet, boolean secondLink,
                                          boolean encrypted) {
        MttRequestBase request = RequesterFactory.getMttRequestBase();
        request.setRequestType((byte) 110);

        if (removeHeaders) {
            request.replaceHeader("User-Agent", "MQQBrowser");
            request.replaceHeader("Accept", "*/*");
            request.mForceNoReferer = true;
        }

        request.addHeader("Content-Type", "application/multipart-formdata");
        if (secondLink) {
            // Q-UA is sent only when its preference is set (default off), Q-UA2 unless its
            // preference is cleared (default on); Q-GUID is always sent.
            if (SharePreferenceHelper.getInstance().getBoolean2("key_enable_qua", false)) {
                request.addHeader("Q-UA", QuaInfo.getQua());
            }
            if (SharePreferenceHelper.getInstance().getBoolean2("key_enable_qua_2", true)) {
                request.addHeader("Q-UA2",
                        QuaInfo.getQua2());
            }
            request.addHeader("Q-GUID", GUIDManager.getInstance().getGuid());
        } else {
            if (SharePreferenceHelper.getInstance().getBoolean2("key_enable_qua", false)) {
                request.addHeader("Q-UA", QuaInfo.getQua());
            }
            if (SharePreferenceHelper.getInstance().getBoolean2("key_enable_qua_2", true)) {
                request.addHeader("Q-UA2", QuaInfo.getQua2());
            }
            request.addHeader("Q-GUID", GUIDManager.getInstance().getGuid());
        }
        request.setUrl(wupUrl);
        request.setMethod((byte) 1);

        request.addHeader("Connection", "keep-alive");
        byte[] data = packet.encode();
        if (encrypted) {
            // The gzip header is added before encryption is tried. If the cipher throws, the body
            // goes out gzipped but unencrypted, without the encryption header.
            request.addHeader("QQ-S-ZIP", "gzip");
            data = GzipUtils.gZip(data);
            try {
                TEACoding coding = new TEACoding(QBKeyStore.getKeyBytesById(7));
                data = coding.encode(data);
                request.addHeader("QQ-S-Encrypt", "mttecr2");
            } catch (Exception e) {
            }

        }
        request.setPostData(data);
        return request;
    }

    /**
     * Returns null for a null response, a non-200 status, an empty body or a failed decode. IO and
     * memory errors propagate to RequestTask.run.
     */
    UniPacket parseResponse(MttResponse response) throws OutOfMemoryError, IOException {
        UniPacket packet = null;

        if (null == response) {
            return packet;
        }

        boolean isZipped = isGzipped(response);
        // readBody must run before decodePacket because it may set encrypted from this response's
        // header.
        byte[] data = readBody(response);
        packet = decodePacket(data, isZipped);
        return packet;
    }

    /**
     * Undoes the layers in reverse: decrypt when encrypted is set, then gunzip when the response
     * declared gzip. A failed decryption is ignored and the raw bytes pass on to the next step.
     */
    private UniPacket decodePacket(byte[] raw, boolean zipped) {
        if (null == raw || raw.length < 1) {
            return null;
        }

        byte[] result = raw;
        if (encrypted) {
            try {
                TEACoding coding = new TEACoding(QBKeyStore.getKeyBytesById(7));
                result = coding.decode(result);
            } catch (Exception e) {
            }

        }

        // Each stage is checked, so a null or empty result from decryption or gunzip ends in null
        // instead of an exception.
        if (null == result || result.length < 1) {
            return null;
        }

        if (zipped) {
            result = GzipUtils.unGzip(result);
        }

        if (null == result || result.length < 1) {
            return null;
        }
        // The encoding and the package that also holds SmartBox_AssociateRsp are set before
        // decoding; any decode exception becomes a null packet.
        UniPacket packet = new UniPacket();
        try {
            packet.setEncodeName("UTF-8");
            packet.setClassPackage("com.tencent.mtt.search.network.MTT");
            packet.decode(result);
        } catch (Exception e) {
            packet = null;
        }
        return packet;
    }

    /**
     * True only for a 200 response whose gzip header, once trimmed and compared ignoring case,
     * equals gzip; for example " GZIP " counts.
     */
    private boolean isGzipped(MttResponse response) {
        if (null != response
                && response.getStatusCode().intValue() == HttpURLConnection.HTTP_OK) {
            String result = response.getQSZip();
            if (!TextUtils.isEmpty(result)
                    && "gzip"
                    .equalsIgnoreCase(result.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private byte[] readBody(MttResponse response) throws OutOfMemoryError,
            IOException {
        // Any other status returns null without touching the stream.
        if (response.getStatusCode().intValue() == HttpURLConnection.HTTP_OK) {
            String result = response.getQEncrypt();
            if (!TextUtils.isEmpty(result)
                    && "mttecr2"
                    .equalsIgnoreCase(result.trim().toLowerCase())) {
                encrypted = true;
            }

            MttInputStream in = response.getInputStream();
            if (in != null) {
                // The buffer's position after reading is the byte count. For 512 bytes read,
                // setFlow records 512 and ret receives those 512 bytes copied from index 0, so the
                // pooled buffer can be released afterwards.
                ByteBuffer buf = FileUtils.toByteArray(in);
                response.setFlow(buf.position());
                byte[] ret = new byte[buf.position()];
                buf.position(0);
                buf.get(ret);
                //release buffer
                FileUtils.getInstance().releaseByteBuffer(buf);
                return ret;
            }
        }

        return null;
    }

    /**
     * May run on the caller's thread from sendAsync as well as on the looper thread; a null packet
     * signals failure.
     */
    public void deliverResult(UniPacket packet) {
        if (listener != null) {
            listener.onPacketReceived(packet);
        }
    }

    // //////////////////////////////////////////////////////////////
    // ////////////////////THREAD MANAGEMENT//////////////////////
    private class RequestTask implements Runnable {
        private MttRequestBase request;
        private Requester requester;

        public RequestTask(MttRequestBase request) {
            this.request = request;
        }

        /**
         * Every exception and error is swallowed so the listener still hears back, with null on
         * failure. The requester is closed in finally, before delivery.
         */
        public void run() {
            UniPacket packet = null;
            try {
                // Each task is a fresh instance, so this makes one Requester per request, closed
                // once it is used.
                if (requester == null) {
                    requester = createRequester();
                }
                MttResponse response = requester.execute(request);
                packet = parseResponse(response);
            } catch (Exception e) {
            } catch (Throwable e) {
            } finally {
                if (requester != null) {
                    requester.close();
                }
            }
            deliverResult(packet);
        }

        private Requester createRequester() {

            // Cookies are disabled, and header removal follows removeHeaders so it matches
            // buildRequest.
            Requester requester = RequesterFactory.getRequester(0);
            requester.setIsRemoveHeader(removeHeaders);
            requester.setConnectTimeout(connectTimeout);
            requester.setReadTimeout(readTimeout);
            requester.setCookieEnable(false);

            return requester;
        }
    }
}
