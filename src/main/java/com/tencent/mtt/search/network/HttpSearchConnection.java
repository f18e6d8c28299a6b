/*
 * Sends a search UniPacket as an HTTP POST and turns the HTTP reply back into a UniPacket, handing
 * every outcome to a single PacketListener. sendInBackground builds the request on the caller's
 * thread and posts a RequestTask to a named business looper. The task executes the request, parses
 * the response and calls deliverResult, which passes null on any failure. Parsing reads the body,
 * runs TEACoding decode when the reply's encrypt header asks for it, then un-gzips, then decodes
 * the packet. The isEncrypted flag is shared state: once a reply sets it, later requests are also
 * gzipped and encoded.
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
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class HttpSearchConnection {
        /**
         * Receives each result, including null for failures; close clears it, after which
         * deliverResult drops results.
         */
        public PacketListener callback;
        /**
         * Both timeouts are applied to every Requester created in RequestTask.createRequester.
         */
        private final int connectTimeout = 20000;
        private final int readTimeout = 20000;
        private Handler handler;
        /**
         * Set by readResponseBytes when a 200 reply carries the mttecr2 encrypt header and never
         * cleared here. From then on, decodeResponse decodes replies and sendInBackground
         * compresses and encodes request bodies for this object.
         */
        private boolean isEncrypted;
        private String wupUrl = "http://wup.search.example:8080";

        /**
         * When true, requests get fixed User-Agent and Accept headers with no referer, and the
         * requester is told to remove headers.
         */
        boolean removeHeaders = true;

        /**
         * Undoes the layers in the reverse of buildRequest's order: decode first, then un-gzip,
         * then UniPacket decode. Null or empty data after any stage, or a packet decode failure,
         * gives null.
         */
        private UniPacket decodeResponse(byte[] data, boolean isGzip) {
                if ((data == null) || (data.length < 1)) {
                        return null;
                }

                if (isEncrypted)
                        try {
                                // Uses the same key id that buildRequest encodes with, so both
                                // directions share one key.
                                TEACoding tea = new TEACoding(QBKeyStore.getKeyBytesById(7));

                                data = tea.decode(data);
                        } catch (Exception e3) {
                        }
                if ((data == null) || (data.length < 1)) {
                        return null;
                }
                if (isGzip) {
                        data = GzipUtils.unGzip(data);
                }

                if ((data == null) || (data.length < 1)) {
                        return null;
                }

                // Uses the same encoding name and class package that
                // SearchConnectionManager.sendRequest sets on outgoing packets.
                UniPacket packet = new UniPacket();
                try {
                        packet.setEncodeName("UTF-8");
                        packet.setClassPackage("com.tencent.mtt.search.network.MTT");

                        packet.decode(data);
                        return packet;
                } catch (Exception e1) {
                }
                return null;
        }

        /**
         * True only for a 200 reply whose zip header, trimmed and compared case-insensitively,
         * equals gzip. A null response, another status or a missing header gives false.
         */
        private boolean isGzipResponse(MttResponse response) {
                if ((response != null) && (response.getStatusCode().intValue() == 200)) {
                        String gzipEnable = response.getQSZip();
                        if ((!TextUtils.isEmpty(gzipEnable)) && ("gzip".equalsIgnoreCase(gzipEnable.trim().toLowerCase()))) {
                                return true;
                        }
                }

                return false;
        }

        /**
         * Returns the body for a 200 reply that has an input stream, else null. As a side effect
         * it may switch isEncrypted on, which is why parseResponse must call it before
         * decodeResponse.
         */
        private byte[] readResponseBytes(MttResponse response) throws OutOfMemoryError, IOException {
                if (response.getStatusCode().intValue() == 200) {
                        String encrypted = response.getQEncrypt();
                        if ((!TextUtils.isEmpty(encrypted)) && ("mttecr2".equalsIgnoreCase(encrypted.trim().toLowerCase()))) {
                                this.isEncrypted = true;
                        }
                        MttInputStream is = response.getInputStream();
                        if (is != null) {
                                // After reading, the buffer's position equals the number of bytes
                                // read, so it serves as both the recorded flow size and the array
                                // length; a 512-byte body gives position 512 and a 512-byte array.
                                ByteBuffer byteBuffer = FileUtils.toByteArray(is);
                                response.setFlow(byteBuffer.position());
                                byte[] data = new byte[byteBuffer.position()];
                                ((Buffer) byteBuffer).position(0);
                                byteBuffer.get(data);
                                // The buffer is handed back to FileUtils, so the bytes must
                                // already be copied out and the buffer must not be used
                                // afterwards.
                                FileUtils.getInstance().releaseByteBuffer(byteBuffer);
                                return data;
                        }
                }
                return null;
        }

        /**
         * Entry point used by RequestTask; a null response gives null.
         */
        UniPacket parseResponse(MttResponse response) throws OutOfMemoryError, IOException {
                if (response == null) {
                        return null;
                }
                // isGzip is read before the body. readResponseBytes must run before decodeResponse
                // because it updates the isEncrypted flag that decodeResponse reads.
                boolean isGzip = isGzipResponse(response);
                byte[] data = readResponseBytes(response);

                return decodeResponse(data, isGzip);
        }

        /**
         * Builds a POST to wupUrl carrying the encoded packet. Q-UA is added only when its pref is
         * true (default false), and Q-UA2 unless its pref is false (default true).
         */
        protected MttRequestBase buildRequest(UniPacket packet, boolean useQua, boolean shouldGzipJceStruct) {
                MttRequestBase base = RequesterFactory.getMttRequestBase();

                base.setRequestType((byte) 110);
                if (this.removeHeaders) {
                        base.replaceHeader("User-Agent", "MQQBrowser");
                        base.replaceHeader("Accept", "*/*");
                        base.mForceNoReferer = true;
                }
                base.addHeader("Content-Type", "application/multipart-formdata");
                if (useQua) {
                        if (PrefsHelper.getInstance().getBoolean2("key_enable_qua", false)) {
                                base.addHeader("Q-UA", ParamsFacade.getUaString());
                        }
                        if (PrefsHelper.getInstance().getBoolean2("key_enable_qua_2", true)) {
                                base.addHeader("Q-UA2", ParamsFacade.getQuaString());
                        }
                } else {
                        if (PrefsHelper.getInstance().getBoolean2("key_enable_qua", false)) {
                                base.addHeader("Q-UA", ParamsFacade.getUaString());
                        }
                        if (PrefsHelper.getInstance().getBoolean2("key_enable_qua_2", true)) {
                                base.addHeader("Q-UA2", ParamsFacade.getQuaString());
                        }
                }
                // The GUID header is sent on every request, whatever the prefs say.
                base.addHeader("Q-GUID", GuidManager.getInstance().getGuidString());
                base.setUrl(this.wupUrl);
                base.setMethod((byte) 1);

                base.addHeader("Connection", "keep-alive");

                byte[] requestData = packet.encode();
                // Gzip first, then encode, which mirrors decodeResponse. The encrypt header is
                // added only if encoding succeeds, so if it throws, the gzipped body goes out with
                // just the zip header.
                if (shouldGzipJceStruct) {
                        base.addHeader("QQ-S-ZIP", "gzip");
                        requestData = GzipUtils.gZip(requestData);
                        try {
                                TEACoding tea = new TEACoding(QBKeyStore.getKeyBytesById(7));

                                requestData = tea.encode(requestData);
                                base.addHeader("QQ-S-Encrypt", "mttecr2");
                        } catch (Exception e3) {
                        }
                }
                base.setPostData(requestData);
                return base;
        }

        /**
         * Quits the business looper named the same as the one sendInBackground posts to, and
         * clears callback so deliverResult drops any later result.
         */
        public void close() {
                BrowserExecutorSupplier.quitBusinessLooper("SearchKeepAliveConnection");

                this.callback = null;
        }

        /**
         * The request is built on the calling thread and run on the SearchKeepAliveConnection
         * looper through a handler that is created once and reused. Body compression and encoding
         * follow isEncrypted. A failure while building or posting, including OutOfMemoryError,
         * reports null to the callback synchronously on the calling thread.
         */
        public void sendInBackground(UniPacket packet) {
                try {
                        if (this.handler == null) {
                                this.handler = new Handler(BrowserExecutorSupplier.getBusinessLooper("SearchKeepAliveConnection"));
                        }

                        this.handler.post(new RequestTask(buildRequest(packet, false, this.isEncrypted)));
                } catch (Exception e) {
                        deliverResult(null);
                } catch (OutOfMemoryError e) {
                        deliverResult(null);
                }
        }

        public void deliverResult(UniPacket packet) {
                // Reads the field once into a local, so a concurrent close that nulls it cannot
                // cause a call on null between the check and the call.
                PacketListener callback = this.callback;
                if (callback != null)
                        callback.onPacketReceived(packet);
        }

        /**
         * One task is created per request; it runs on the business looper thread, so the callback
         * is invoked there.
         */
        private class RequestTask implements Runnable {
                private MttRequestBase request;
                private Requester requester;

                public RequestTask(MttRequestBase request) {
                        this.request = request;
                }

                /**
                 * Timeouts and header removal come from the enclosing connection; cookies are
                 * turned off for search requests.
                 */
                private Requester createRequester() {
                        Requester requester = RequesterFactory.getRequester(0);

                        requester.setIsRemoveHeader(HttpSearchConnection.this.removeHeaders);
                        requester.setConnectTimeout(HttpSearchConnection.this.connectTimeout);
                        requester.setReadTimeout(HttpSearchConnection.this.readTimeout);
                        requester.setCookieEnable(false);

                        return requester;
                }

                @Override
                public void run() {
                        // Any Throwable from execute or parsing leaves result null. The requester
                        // is closed in finally, and deliverResult runs after that, so the listener
                        // is called once per task with either the packet or null.
                        UniPacket result = null;
                        try {
                                if (this.requester == null) {
                                        this.requester = createRequester();
                                }

                                MttResponse response = this.requester.execute(this.request);

                                result = HttpSearchConnection.this.parseResponse(response);
                        } catch (Throwable e) {
                                // on any failure the callback receives a null packet
                        } finally {
                                if (this.requester != null)
                                        this.requester.close();
                        }
                        HttpSearchConnection.this.deliverResult(result);
                }
        }
}
