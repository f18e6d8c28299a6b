/*
 * Adapts the Viola engine's WebSocket adapter interface to an OkHttp WebSocket built from the
 * client that HttpClientProvider supplies. connect opens the socket and relays its open,
 * text-message, close and failure callbacks to the engine's listener. send, close and destroy act
 * on the most recently opened socket, do nothing before connect and swallow any exception.
 */
package com.tencent.reading.viola.adapter;

import network.client.HttpClientProvider;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.viola.adapter.VWebSocketAdapter;
import com.tencent.viola.adapter.WebSocketCloseCodes;

import java.io.EOFException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.h.e;

public class ViolaWebSocketAdapter implements VWebSocketAdapter {
    private final static String TAG = "ViolaWebSocketAdapter";

    /**
     * Assigned by connect and null until then, which is why every other method checks it first.
     */
    private WebSocket mWebSocket;
    private OkHttpClient mClient;

    public ViolaWebSocketAdapter() {
        mClient = HttpClientProvider.getClient();
    }

    @Override
    public void connect(String url, String protocol, final EventListener listener) {
        Request.Builder builder = new Request.Builder().url(url);
        // The protocol is applied to the request only when one is given; a null protocol leaves
        // the request as built from the URL alone.
        if (protocol != null) {
            builder.ʼ("Sec-WebSocket-Protocol", protocol);
        }
        Request request = builder.build();

        mWebSocket = mClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                listener.onOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text, e bytes) {
                super.onMessage(webSocket, text, bytes);
                listener.onMessage(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                // The engine is always told the close was clean (true), whatever the code.
                listener.onClose(code, reason, true);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // An EOFException is reported as a normal close, with the CLOSE_NORMAL code and
                // its enum name as the reason. Any other failure goes to onError as stack trace
                // text.
                if (t instanceof EOFException) {
                    listener.onClose(WebSocketCloseCodes.CLOSE_NORMAL.getCode(),
                            WebSocketCloseCodes.CLOSE_NORMAL.name(), true);
                } else {
                    listener.onError(UploadLogManager.getStackTraceText(t));
                }
            }
        });
    }

    @Override
    public void send(String data) {
        if (mWebSocket != null) {
            try {
                mWebSocket.send(data);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void close(int code, String reason) {
        if (mWebSocket != null) {
            try {
                mWebSocket.close(code, reason);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void destroy() {
        if (mWebSocket != null) {
            try {
                // Uses the going-away code and its enum name as the reason, unlike close, which
                // passes the caller's values.
                mWebSocket.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(),
                        WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
