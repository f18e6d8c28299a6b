/*
 * Runnable that, when run, makes the scroll listener's activity load the next page of houses.
 */
package com.tencent.reading.house.ui;

class ScrollLoadMoreTask implements Runnable {
    final ScrollListener scrollListener;

    ScrollLoadMoreTask(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.activity.loadMoreHouses();
    }
}
