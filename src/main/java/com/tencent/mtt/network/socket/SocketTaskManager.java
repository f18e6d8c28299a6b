/*
 * Opens WebSocket connections for script code and relays their events back to it. connect creates
 * a WebSocketConnection, stores it under a generated task id and returns that id at once. Later
 * send and close calls look the connection up by that id. Each connection event becomes a JSON
 * object with a state and the task id. That object is passed to the onSocketTaskStateChange
 * handler by evaluating a script in the service webview. When the host lifecycle reports
 * destruction, every stored connection is cancelled.
 */
package com.tencent.mtt.network.socket;

import android.util.Base64;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.ws.WebSocket;
import com.tencent.mtt.weapp.LifecycleDispatcher;
import com.tencent.mtt.weapp.WeAppContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SocketTaskManager implements LifecycleDispatcher.LifecycleListener {

    /**
     * Counter behind task ids; the post-increment yields socket_0, then socket_1 and so on, unique
     * for the life of this manager.
     */
    private int nextId = 0;

    /**
     * Maps task id to connection; read by the send and close methods and walked on destroy.
     */
    private Map<String, WebSocketConnection> connections = new HashMap<String, WebSocketConnection>();
    private WeAppContext context;

    public SocketTaskManager(WeAppContext context) {
        this.context = context;
    }

    /**
     * Returns the task id before the socket is open; open, message, error and close events then
     * arrive asynchronously through the callback below, each tagged with this id.
     */
    public String connect(String url) {
        final WebSocketConnection connection = new WebSocketConnection(context);
        final String taskId = "socket_" + (nextId++);
        connections.put(taskId, connection);
        // The app id is placed into the request's referer header.
        connection.connect(url, context.getMainPackage().getAppId(), new SocketCallback() {
            @Override
            public void onOpen(WebSocket websocket, Response response) {
                JSONObject data = null;
                // Any exception while building the JSON or evaluating the script is only printed,
                // so it does not propagate back into the connection's listener.
                try {
                    data = new JSONObject();
                    data.put("state", "open");
                    data.put("socketTaskId", taskId);
                    String stateChangeJS = "WeixinJSBridge.subscribeHandler(\"onSocketTaskStateChange\"," + data + ")";
                    context.getTransferManager().getServiceWebview().evaluate(stateChangeJS, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    data.put("state", "error");
                    data.put("socketTaskId", taskId);
                    // The exception message becomes errMsg; a null message leaves the key out,
                    // because org.json's put removes a key when given null.
                    data.put("errMsg", e.getMessage());
                    String stateChangeJS = "WeixinJSBridge.subscribeHandler(\"onSocketTaskStateChange\"," + data + ")";
                    context.getTransferManager().getServiceWebview().evaluate(stateChangeJS, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTextMessage(String string) {
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    data.put("state", "message");
                    // The text payload travels as a JSON string field, so JSONObject takes care of
                    // escaping it.
                    data.put("data", string);
                    data.put("socketTaskId", taskId);
                    String stateChangeJS = "WeixinJSBridge.subscribeHandler(\"onSocketTaskStateChange\"," + data + ")";
                    context.getTransferManager().getServiceWebview().evaluate(stateChangeJS, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBinaryMessage(byte[] bytes) {
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    data.put("state", "message");
                    data.put("socketTaskId", taskId);
                    // Bytes can't be carried in JSON, so they are base64-encoded without line
                    // breaks to fit in one script string literal. The script side then turns them
                    // into an ArrayBuffer and merges it in as the data field with Object.assign.
                    byte[] base64Bytes = Base64.encode(bytes, Base64.NO_WRAP);
                    String base64Str = new String(base64Bytes);
                    String stateChangeJS = "WeixinJSBridge.subscribeHandler(\"onSocketTaskStateChange\", " +
                            "Object.assign(" + data.toString() + ", {\"data\": (wx.base64ToArrayBuffer(\"" + base64Str + "\"))}))";
                    context.getTransferManager().getServiceWebview().evaluate(stateChangeJS, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosed(int code, String reason) {
                JSONObject data = null;
                try {
                    data = new JSONObject();
                    data.put("state", "close");
                    data.put("socketTaskId", taskId);
                    // Close events also carry the close code and reason from the server or the
                    // local close.
                    data.put("code", code);
                    data.put("reason", reason);
                    String stateChangeJS = "WeixinJSBridge.subscribeHandler(\"onSocketTaskStateChange\"," + data + ")";
                    context.getTransferManager().getServiceWebview().evaluate(stateChangeJS, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return taskId;
    }

    /**
     * The task id must come from connect; the write is silently skipped if the socket has not
     * opened yet or was already closed.
     */
    public void sendText(String taskId, String str) throws IOException {
        WebSocketConnection con = connections.get(taskId);
        con.writeText(WebSocket.TEXT, str);
    }

    /**
     * The close runs on a background thread, so this returns before the socket is actually closed.
     */
    public void close(String taskId, int code, String reason) {
        WebSocketConnection con = connections.get(taskId);
        con.close(code, reason);
    }

    /**
     * Same path as sendText, but the bytes go out as a binary frame.
     */
    public void sendBinary(String taskId, byte[] b) throws IOException {
        WebSocketConnection con = connections.get(taskId);
        con.writeBinary(WebSocket.BINARY, b);
    }

    @Override
    public void onDestroy() {
        // Each cancel drops the connection's stored listener and closes its socket if one was
        // opened.
        for (WebSocketConnection con : connections.values()) {
            con.cancel();
        }
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onStop() {

    }
}
