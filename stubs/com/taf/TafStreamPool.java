// Stand-in for outside code: part of the JCE/TAF codec (see JceStruct).
package com.taf;

import java.util.ArrayDeque;

/** Reuses output streams: obtain gives an empty one, release hands it back. */
public final class TafStreamPool {
    private static final TafStreamPool INSTANCE = new TafStreamPool();
    private final ArrayDeque<JceOutputStream> free = new ArrayDeque<>();

    public static TafStreamPool getInstance() {
        return INSTANCE;
    }

    public synchronized JceOutputStream obtain() {
        JceOutputStream os = free.poll();
        return os != null ? os : new JceOutputStream();
    }

    public synchronized void release(JceOutputStream os) {
        os.reset();
        free.push(os);
    }
}
