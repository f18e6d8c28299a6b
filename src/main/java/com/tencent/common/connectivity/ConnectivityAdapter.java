package com.tencent.common.connectivity;

import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * Optional host threading. A null from either method makes the holder fall back to its own
 * executor or thread.
 */
public interface ConnectivityAdapter {
    ExecutorService getThreadExecutor();
    Looper          getHandlerThreadLooper();
}
