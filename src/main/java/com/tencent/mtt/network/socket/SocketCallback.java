/*
 * Receives the events of one WebSocket connection: open, error, text or binary message, and close.
 */
package com.tencent.mtt.network.socket;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.ws.WebSocket;

public interface SocketCallback {
    void onOpen(WebSocket websocket, Response response);

    void onError(Exception e);

    void onTextMessage(String string);

    void onBinaryMessage(byte[] bytes);

    void onClosed(int code, String reason);
}
