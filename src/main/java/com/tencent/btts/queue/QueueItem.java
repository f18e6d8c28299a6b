package com.tencent.btts.queue;

/**
 * An item of SyncQueue, which keeps the sum of its items' sizes.
 */
public interface QueueItem {
    int getSize();
}
