/*
 * Keeps a process-wide list of sockets without duplicates, plus a lazily created NetworkService.
 * getService builds the service once from the factory, using double-checked locking on the class.
 * setFactory must be called before the first getService, since factory starts as null.
 */
package app.elmenia;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketTracker {

    private static List<Socket> sockets = new ArrayList();
    private static NetworkServiceFactory factory = null;
    private static volatile NetworkService service = null;

    // Created lazily by the factory given to setFactory
    public static NetworkService getService() {
        // service is volatile so the unlocked first check sees a fully built instance, and the
        // second check inside the lock stops two threads from both creating one.
        if (service == null) {
            synchronized (SocketTracker.class) {
                if (service == null) {
                    service = factory.create();
                }
            }
            return service;
        }
        return service;
    }

    public static synchronized void addSocket(Socket socket) {
        // The contains check keeps the list free of duplicates, and null is ignored.
        if (socket != null && !sockets.contains(socket)) {
            sockets.add(socket);
        }
    }

    public static void setFactory(NetworkServiceFactory factory) {
        SocketTracker.factory = factory;
    }

    public static synchronized void removeSocket(Socket socket) {
        if (socket != null && sockets.contains(socket)) {
            sockets.remove(socket);
        }
    }
}
