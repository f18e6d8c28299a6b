/*
 * Supplies two thread pools: one for network work and one for delivering callbacks.
 */
package com.tencent.mtt.network;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    ExecutorService getNetworkExecutor();

    ExecutorService getCallbackExecutor();
}
