/*
 * Background task that applies refreshResult as an appended page via applyLoadMoreResult, posted
 * for responses to loadFromLastEntry.
 */
package com.tencent.reading.ui;

class FavoritesListActivity$18 implements Runnable {

    final FavoritesListActivity this$0;


    FavoritesListActivity$18(FavoritesListActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        FavoritesListActivity.access$11900(this.this$0, this.this$0.refreshResult);
    }
}
