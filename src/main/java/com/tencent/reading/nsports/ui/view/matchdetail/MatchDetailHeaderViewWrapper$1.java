/*
 * Runnable that keeps the header wrapper passed at construction and calls its refreshHeader each
 * time it runs.
 */
package com.tencent.reading.nsports.ui.view.matchdetail;

class MatchDetailHeaderViewWrapper$1 implements Runnable {
    final /* synthetic */ MatchDetailHeaderViewWrapper wrapper;

    MatchDetailHeaderViewWrapper$1(MatchDetailHeaderViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.refreshHeader();
    }
}
