package com.tencent.alliance.alive.core;

import com.tencent.alliance.alive.pull.PullResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the alliance SDK's server client (its request types and the native encryption of
 * ProtocolRequest are not in the tree, and the alliance server can't be had). It sends nothing:
 * each reported pull result is logged and kept, the latest last.
 */
public class HttpHelper2 {
    private static final HttpHelper2 INSTANCE = new HttpHelper2();

    private final List<PullResult> reported = new ArrayList<>();

    public static HttpHelper2 getInstance() {
        return INSTANCE;
    }

    public synchronized void report(PullResult result) {
        Logger.info("HttpHelper2", "report " + result);
        reported.add(result);
    }

    public synchronized List<PullResult> getReported() {
        return new ArrayList<>(reported);
    }
}
