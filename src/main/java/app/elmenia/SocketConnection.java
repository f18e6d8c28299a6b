package app.elmenia;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

/**
 * Single TCP connection lifecycle and wire I/O.
 *
 * <p>Frame format on the wire is a 4-byte big-endian length followed by a
 * payload of that many bytes. {@link #send} writes a complete frame in a
 * single {@code write}.
 */
public final class SocketConnection {

  /**
   * Callbacks for connection events. When the receive thread fails,
   * {@link #onError} and {@link #onDisconnect} get the same code
   * (10 socket error, 11 end of stream, 12 any other failure).
   */
  interface ConnectionListener {
    void onDisconnect(int code);
    void onError(int code);
    void onData(byte[] payload);
  }

  private final Object socketLock = new Object();
  private Socket socket;
  private DataOutputStream output;
  DataInputStream input;
  volatile boolean stopped = true;
  boolean userClosed = false;
  private Thread receiver;

  // Used by the receive thread and by the Delivery runnables.
  ConnectionListener listener;
  private IpStackSource config;
  NetworkContext context;

  SocketConnection(ConnectionListener listener, IpStackSource config,
                   NetworkContext context) {
    this.listener = listener;
    this.config = config;
    this.context = context;
  }

  final int send(NetworkContext.Endpoint endpoint, byte[] data) {
    if (endpoint == null || data == null) {
      return -10;
    }
    if (endpoint.isClosed()) {
      return -17;
    }
    try {
      final ByteArrayOutputStream buf = new ByteArrayOutputStream();
      final DataOutputStream dout = new DataOutputStream(buf);
      // The whole frame is built in memory so that one write puts it on the wire; a 3-byte payload
      // becomes a 7-byte frame whose first four bytes hold 3.
      dout.writeInt(data.length);
      dout.write(data);
      byte[] frame = buf.toByteArray();
      output.write(frame);
      context.runtime.recorder.record(40, endpoint, 0, frame.length);
      return 0;
    } catch (java.net.SocketException e) {
      return -330000;
    } catch (Throwable t) {
      return -320000;
    }
  }

  /**
   * Open a new TCP connection and start the receive thread. Returns 0 on
   * success or a negative code on open failure. The result of closing a
   * previous connection (via {@link #close(boolean)}) is ignored.
   *
   * @param restart if true, first close() any existing connection.
   */
  final int connect(boolean restart) {
    if (restart) {
      close(false);
    }
    if (!NetworkState.isAvailable()) {
      return -220000; // No network available.
    }
    ArrayList<String> addrs = new ArrayList<String>();
    ArrayList<String> ports = new ArrayList<String>();
    config.collectAddresses(addrs, ports);
    final SocketOpener opener = new SocketOpener(context, config);
    int openStatus = opener.open(addrs, ports);
    if (openStatus != 0) {
      return openStatus;
    }
    synchronized (socketLock) {
      this.socket = opener.socket;
      this.input = opener.input;
      this.output = opener.output;
    }
    SocketTracker.addSocket(opener.socket);
    // Setup receiver thread.
    userClosed = false;
    stopped = false;
    receiver = new Thread("RcvThread") {
      @Override
      public final void run() {
        final SocketConnection conn = SocketConnection.this;
        while (!conn.stopped) {
          try {
            int frameSize = conn.input.readInt();
            // A length at or above the limit ends the thread with no listener callback.
            if (frameSize >= conn.context.runtime.limits.maxPacketSize) {
              break;
            }
            // A negative length fails the array allocation and is reported as code 12.
            final byte[] buffer = readFrame(conn.input, frameSize);
            // A null buffer means the stream ended mid-payload; that frame is dropped and the loop
            // goes on to the next length.
            if (buffer != null) {
              // Payloads reach the listener through the runtime's post, while onError and
              // onDisconnect run directly on this thread.
              conn.context.runtime.post(new Delivery() {
                @Override
                public void deliver() {
                  try {
                    conn.listener.onData(buffer);
                  } catch (Throwable t) {
                    // Exceptions from the listener are ignored.
                  }
                }
              });
            }
          } catch (SocketException e) {
            // A close(false) sets userClosed, so the exception it causes ends the loop without
            // being reported.
            if (conn.userClosed) {
              conn.stopped = true;
              break;
            }
            conn.listener.onError(10);
            conn.close(true);
            conn.listener.onDisconnect(10);
            break;
          } catch (EOFException e) {
            if (conn.userClosed) {
              conn.stopped = true;
              break;
            }
            conn.listener.onError(11);
            conn.close(true);
            conn.listener.onDisconnect(11);
            break;
          } catch (Throwable t) {
            if (conn.userClosed) {
              conn.stopped = true;
              break;
            }
            conn.listener.onError(12);
            conn.close(true);
            conn.listener.onDisconnect(12);
            break;
          }
        }
        if (!conn.userClosed) {
          conn.close(false);
        }
      }
    };
    receiver.setPriority(Thread.MAX_PRIORITY);
    receiver.start();
    return 0;
  }

  /**
   * Reads a payload of {@code length} bytes; returns null if the stream
   * ended before all bytes arrived.
   */
  private static byte[] readFrame(InputStream in, int length) throws IOException {
    byte[] buffer = new byte[length];
    int total = 0;
    int offset = 0;
    int read;
    // read may return fewer bytes than asked, so the loop keeps filling until length bytes arrive;
    // a length of 0 yields an empty array.
    for (int remaining = length; total < length && remaining > 0; remaining -= read) {
      read = in.read(buffer, offset, remaining);
      if (read <= 0) {
        break;
      }
      total += read;
      offset += read;
    }
    if (total != length) {
      buffer = null;
    }
    return buffer;
  }

  final boolean isConnected() {
    synchronized (socketLock) {
      return socket != null && !socket.isClosed() && socket.isConnected();
    }
  }

  /**
   * @param fromThread true to indicate the caller is the receive thread.
   * @return 0 on success, or -900000 if closing the socket failed.
   */
  final int close(boolean fromThread) {
    // Set first so the receive loop stops on its next check.
    stopped = true;
    // Only a close that does not come from the receive thread marks the connection as closed by
    // the user.
    if (!fromThread)
      userClosed = true;
    try {
      synchronized (socketLock) {
        if (socket != null && !socket.isClosed()) {
          socket.close();
          SocketTracker.removeSocket(socket);
          socket = null;
        }
      }
      return 0;
    } catch (Throwable t) {
      return -900000;
    }
  }
}
