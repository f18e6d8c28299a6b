/*
 * Holds the NetworkBridge the push code asks about connectivity; bridge is null until setBridge
 * stores one.
 */
package com.tencent.reading.push.bridge.api;

public class NetworkBridgeHolder {

    public interface NetworkBridge {
        boolean isNetworkAvailable();
    }

    public static NetworkBridge bridge;

    public static void setBridge(NetworkBridge bridge) {
        NetworkBridgeHolder.bridge = bridge;
    }
}
