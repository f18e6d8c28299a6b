/*
 * Contract for a WebSocket client that connects with a URL and listener, sends text, and closes or
 * is destroyed; EventListener receives open, message, close and error events.
 */
package com.tencent.viola.adapter;

public interface VWebSocketAdapter {
    void connect(String url, String stringplace, EventListener listener);

    void send(String s);

    void disconnect();

    void close(int i, String s);

    void destroy();

    public interface EventListener {
        void onOpen();

        void onMessage(String msg);

        void onClose(int code, String reason, boolean wasClean);

        void onError(String error);

    }
}
