/*
 * Runnable wrapper that forces refreshIfNeeded(true) on its view; loadCommentsInBackground hands
 * it to TaskManager for execution.
 */
package com.tencent.reading.rose;

class RefreshCommentsTask implements Runnable {
    final RoseContentView contentView;

    RefreshCommentsTask(RoseContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void run() {
        contentView.refreshIfNeeded(true);
    }
}
