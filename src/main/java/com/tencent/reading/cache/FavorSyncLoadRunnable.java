/*
 * Wraps the owning FavorSyncHelper's loadFavors call in a Runnable, so the load can be posted as a
 * task.
 */
package com.tencent.reading.cache;

class FavorSyncLoadRunnable implements Runnable {

    final FavorSyncHelper this$0;

    FavorSyncLoadRunnable(FavorSyncHelper favorsynchelper) {
        super();
        this$0 = favorsynchelper;
    }

    public void run() {
        this$0.loadFavors();
    }
}
