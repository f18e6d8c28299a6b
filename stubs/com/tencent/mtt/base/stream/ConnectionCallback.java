// Stand-in for outside code: the browser's stream (long-connection) library, written from its callers.
// It keeps one TCP socket to the configured host and port; each packet travels as a 4-byte big-endian
// length followed by its bytes (our framing; the real wire format is not in the tree).
package com.tencent.mtt.base.stream;

/** What a stream tells its owner. */
public interface ConnectionCallback {
    /** A connected stream failed while sending or reading. */
    void onError(Exception e);

    /** A connect attempt failed. */
    void onConnectError(Exception e);

    void onPacketReceived(DataPacket packet);

    void onConnectionReady();
}
