/*
 * Connects Viola's WebSocket interface to OkHttp. connect opens a socket on the app's shared
 * client and forwards open, text message, close and failure events to the Viola listener. The most
 * recently opened socket is kept in a field that send, close and destroy act on; before the first
 * connect they do nothing.
 */
package com.tencent.thinker.bizmodule.viola.adapters;

import com.tencent.reading.log.LogUploader;
import com.tencent.viola.adapter.VWebSocketAdapter;
import com.tencent.viola.adapter.WebSocketCloseCodes;

import java.io.EOFException;

import javax.annotation.Nullable;

import network.client.HttpClientProvider;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ViolaWebSocketAdapter implements VWebSocketAdapter {

    private OkHttpClient client;
    /**
     * Replaced by each connect call and null until the first one.
     */
    private WebSocket webSocket;

    public ViolaWebSocketAdapter() {
        client = HttpClientProvider.getClient();
    }

    @Override
    public void connect(String url, final String protocol, final EventListener listener) {
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (protocol != null) {
            // The optional subprotocol is requested through the standard Sec-WebSocket-Protocol
            // header.
            builder.addHeader("Sec-WebSocket-Protocol", protocol);
        }
        // These callbacks arrive on OkHttp's threads, not on the thread that called connect.
        webSocket = client.newWebSocket(builder.build(), new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                listener.onOpen();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                // An EOFException, which OkHttp raises when the stream ends without a close frame,
                // is reported as a normal close. Other failures go to onError as full stack trace
                // text.
                if (t instanceof EOFException) {
                    listener.onClose(WebSocketCloseCodes.CLOSE_NORMAL.getCode(),
                            WebSocketCloseCodes.CLOSE_NORMAL.name(), true);
                } else {
                    listener.onError(LogUploader.stackTraceToString(t));
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                listener.onClose(code, reason, true);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                listener.onMessage(text);
            }
        });
    }

    @Override
    public void send(String content) {
        if (webSocket != null) {
            // Errors from sending or closing are swallowed, so callers get no signal that the call
            // failed.
            try {
                webSocket.send(content);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void close(int code, String reason) {
        if (webSocket != null) {
            try {
                webSocket.close(code, reason);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void destroy() {
        if (webSocket != null) {
            try {
                // Closes with the going-away code and uses that enum constant's name as the
                // reason.
                webSocket.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(), WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void disconnect() {

    }
}
