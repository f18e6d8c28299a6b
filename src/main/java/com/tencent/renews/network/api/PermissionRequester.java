package com.tencent.renews.network.api;

/**
 * Asks the user for a runtime permission the network library needs.
 */
public interface PermissionRequester {
    void requestPermission(String permission);
}
