/*
 * Wraps one OkHttp WebSocket call and turns its listener events into SocketCallback calls. connect
 * builds a client with timeouts disabled and enqueues the handshake. The inner Listener stores the
 * opened socket, which the write methods need, and starts a keep-alive ping. Writes return
 * silently while no socket is stored, and a failed write is reported and closes the connection.
 * close clears the socket and listener on a background thread; onClose releases the client's
 * dispatcher threads and the ping executor.
 */
package com.tencent.mtt.network.socket;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;
import okio.Buffer;
import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.mtt.weapp.util.ThreadUtils2;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class WebSocketConnection {
    private static String TAG = "WebSocketManager";

    /**
     * Set by Listener.onOpen and cleared by close; while it is null, writes do nothing and the
     * ping task shuts itself down.
     */
    private WebSocket webSocket;
    /**
     * Kept so write failures can be reported through onFailure; cleared by close and by cancel.
     */
    private Listener listener;
    private OkHttpClient client;
    private WeAppContext context;

    public WebSocketConnection(WeAppContext context) {
        this.context = context;
    }

    public void connect(String url, String appId, SocketCallback dispatcher) {
        client = new OkHttpClient();
        // In OkHttp a zero timeout means no timeout, so an idle socket is not cut off by the
        // client.
        client.setConnectTimeout(0, TimeUnit.SECONDS);
        client.setReadTimeout(0, TimeUnit.SECONDS);
        client.setWriteTimeout(0, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url(url)
                .header("referer", "https://servicewechat.com/" + appId + "/0/page-frame.html")
                .header("Origin", url)
                .build();
        WebSocketCall ws = WebSocketCall.create(client, request);
        listener = new Listener(dispatcher);
        // The handshake runs asynchronously; the Listener methods are then called on OkHttp's
        // threads.
        ws.enqueue(listener);
    }

    public void close(final int code, final String cause) {
        context.getMainThread();
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Only an opened socket is closed here; clearing both fields afterwards turns
                // later writes, pings and repeat closes into no-ops.
                if (WebSocketConnection.this.webSocket != null) {
                    try {
                        WebSocketConnection.this.webSocket.close(code, cause);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WebSocketConnection.this.webSocket = null;
                    WebSocketConnection.this.listener = null;
                }
            }
        });
    }

    public void writeText(MediaType type, String str) throws IOException {
        // The field is read once into a local, so a concurrent close can't null it between the
        // check and the send.
        WebSocket ws = webSocket;
        if (ws == null) { return;}
        try {
            ws.sendMessage(RequestBody.create(type, str));
        } catch (IOException e) {
            // After cancel the listener is null and no error is reported; otherwise the failure is
            // reported, the socket is closed with code 1000 and the exception is rethrown.
            Listener current = WebSocketConnection.this.listener;
            if (current != null) {
                current.onFailure(e, null);
            }
            close(1000, e.getMessage());
            throw e;
        }
    }

    public void writeBinary(MediaType type, byte[] b) throws IOException {
        WebSocket ws = webSocket;
        if (ws == null) { return;}
        try {
            ws.sendMessage(RequestBody.create(type, b));
        } catch (IOException e) {
            Listener current = WebSocketConnection.this.listener;
            if (current != null) {
                current.onFailure(e, null);
            }
            close(1000, e.getMessage());
            throw e;
        }
    }

    public void cancel() {
        // Clearing the listener first stops a later write failure from reporting an error; the
        // close is scheduled only if the socket had opened.
        listener = null;
        if (webSocket != null) {
            close(1000, null);
        }
    }

    private class Listener implements WebSocketListener {

        /**
         * Cleared once onClosed is delivered, so a close is reported at most once and later events
         * are dropped.
         */
        private SocketCallback delegate;
        private ScheduledExecutorService pingExecutor;

        Listener(SocketCallback dispatcher) {
            delegate = dispatcher;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (delegate != null) {
                WebSocketConnection.this.webSocket = webSocket;
                delegate.onOpen(webSocket, response);
            }
            // A repeated onOpen replaces the old ping executor instead of leaving two running.
            if (pingExecutor != null) {
                pingExecutor.shutdownNow();
            }
            pingExecutor = Executors.newSingleThreadScheduledExecutor();

            // Keep-alive ping every 10 seconds; stops itself once the socket is gone.
            pingExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first ping goes out 10000 ms after opening and then every 10000 ms;
                        // a failed ping is printed and the next one still runs.
                        if (WebSocketConnection.this.webSocket != null) {
                            try {
                                WebSocketConnection.this.webSocket.sendPing(new Buffer());
                            } catch(IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (pingExecutor != null) {
                                pingExecutor.shutdownNow();
                                pingExecutor = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10000, 10000, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onFailure(IOException e, Response response) {
            e.printStackTrace();
            // After reporting the error, the socket is closed with code 1000; this only takes
            // effect if the socket had opened.
            if (delegate != null) {
                delegate.onError(e);
            }
            close(1000, e.getMessage());
        }

        @Override
        public void onMessage(ResponseBody msg) throws IOException {
            if (delegate != null) {
                // Frames typed as WebSocket.BINARY are read as bytes; every other content type is
                // read as a string.
                if (msg.contentType().equals(WebSocket.BINARY)) {
                    delegate.onBinaryMessage(msg.bytes());
                } else {
                    delegate.onTextMessage(msg.string());
                }
            }
        }

        @Override
        public void onPong(Buffer buffer) {

        }

        @Override
        public void onClose(int code, String reason) {
            try {
                // Shutting down the dispatcher's executor lets its threads end; the client is then
                // cleared so this happens only once.
                if (WebSocketConnection.this.client != null) {
                    WebSocketConnection.this.client.getDispatcher().getExecutorService().shutdown();
                    WebSocketConnection.this.client = null;
                }
                if (delegate != null) {
                    delegate.onClosed(code, reason);
                    delegate = null;
                }

                if (pingExecutor != null) {
                    pingExecutor.shutdownNow();
                    pingExecutor = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
