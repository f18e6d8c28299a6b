// Stand-in for outside code: the browser's stream (long-connection) library, written from its callers.
// It keeps one TCP socket to the configured host and port; each packet travels as a 4-byte big-endian
// length followed by its bytes (our framing; the real wire format is not in the tree).
package com.tencent.mtt.base.stream;

/**
 * Where and how a stream connects: host, port, the library's connection type, retries and the
 * connect/read timeout.
 */
public class RequestConfig {
    public String host;
    public int port;
    public int type;
    public int retries;
    public int timeoutMs;

    public RequestConfig(String host, int port, int type) {
        this.host = host;
        this.port = port;
        this.type = type;
    }
}
