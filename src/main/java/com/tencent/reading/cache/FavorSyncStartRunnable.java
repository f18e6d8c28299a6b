/*
 * Wraps the owning FavorSyncHelper's syncFavors call in a Runnable, so the sync can be posted as a
 * task.
 */
package com.tencent.reading.cache;

class FavorSyncStartRunnable implements Runnable {

    final FavorSyncHelper this$0;

    FavorSyncStartRunnable(FavorSyncHelper favorsynchelper) {
        super();
        this$0 = favorsynchelper;
    }

    public void run() {
        this$0.syncFavors();
    }
}
