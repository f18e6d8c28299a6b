/*
 * Runnable wrapper that calls its view's adapter loadLive with that view; loadLiveInBackground
 * submits it to TaskManager.
 */
package com.tencent.reading.rose;

class LoadLiveTask implements Runnable {
    final RoseContentView contentView;

    LoadLiveTask(RoseContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void run() {
        contentView.mAdapter.loadLive(contentView);
    }

}
