// Stand-in for outside code: the browser's stream (long-connection) library, written from its callers.
// It keeps one TCP socket to the configured host and port; each packet travels as a 4-byte big-endian
// length followed by its bytes (our framing; the real wire format is not in the tree).
package com.tencent.mtt.base.stream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The stream connection a subclass configures through {@link #requestConfig} and listens to through
 * {@link #packetListener}. {@link #connect()} blocks on the caller's thread; packets are read on a
 * thread of their own, and a dropped connection is opened again when auto reconnect is on.
 */
public abstract class PatchManager {
    public RequestConfig requestConfig;
    public ConnectionCallback packetListener;

    private CardData cardData;
    private boolean autoReconnect;
    private Socket socket;
    private DataOutputStream output;

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    public synchronized boolean isSocketReady() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public boolean isConnected() {
        return isSocketReady();
    }

    public void connect() {
        RequestConfig config = requestConfig;
        if (config == null || isSocketReady()) {
            return;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(config.host, config.port), config.timeoutMs);
            s.setSoTimeout(0);
            synchronized (this) {
                socket = s;
                output = new DataOutputStream(s.getOutputStream());
            }
        } catch (Exception e) {
            closeQuietly(s);
            ConnectionCallback l = packetListener;
            if (l != null) {
                l.onConnectError(e);
            }
            return;
        }
        startReader(s);
        ConnectionCallback l = packetListener;
        if (l != null) {
            l.onConnectionReady();
        }
    }

    public boolean sendPacket(DataPacket packet) {
        if (packet == null || packet.data == null) {
            return false;
        }
        try {
            synchronized (this) {
                if (output == null) {
                    return false;
                }
                output.writeInt(packet.data.length);
                output.write(packet.data);
                output.flush();
            }
            return true;
        } catch (IOException e) {
            releaseResources();
            ConnectionCallback l = packetListener;
            if (l != null) {
                l.onError(e);
            }
            return false;
        }
    }

    public void releaseResources() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            output = null;
        }
        closeQuietly(s);
    }

    private void startReader(final Socket s) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    while (true) {
                        int length = in.readInt();
                        CardData card = cardData;
                        if (card != null && !card.isValidLength(length)) {
                            throw new IOException("bad packet length " + length);
                        }
                        byte[] data = new byte[length];
                        in.readFully(data);
                        ConnectionCallback l = packetListener;
                        if (l != null) {
                            l.onPacketReceived(new DataPacket(data));
                        }
                    }
                } catch (Throwable t) {
                    boolean current;
                    synchronized (PatchManager.this) {
                        current = socket == s;
                    }
                    if (!current) {
                        return; // released on purpose
                    }
                    releaseResources();
                    ConnectionCallback l = packetListener;
                    if (l == null) {
                        return;
                    }
                    try {
                        l.onError(t instanceof Exception ? (Exception) t : new IOException(t));
                        if (autoReconnect) {
                            connect();
                        }
                    } catch (Throwable ignored) {
                        // the reader thread ends here whatever the owner does
                    }
                }
            }
        }, "stream-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private static void closeQuietly(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
