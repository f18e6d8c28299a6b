/*
 * Runnable that calls refreshItem on the wrapper with the view holder and index it was given at
 * construction. All three are fixed there, so every run refreshes the same holder and position.
 */
package com.tencent.reading.nsports.ui.view.matchdetail;

class MatchDetailActionViewWrapper$1 implements Runnable {
    final /* synthetic */ MatchDetailActionViewWrapper wrapper;
    final /* synthetic */ MatchDetailActionViewHolder viewHolder;
    final /* synthetic */ int index;

    MatchDetailActionViewWrapper$1(MatchDetailActionViewWrapper wrapper, MatchDetailActionViewHolder viewHolder, int i) {
        this.wrapper = wrapper;
        this.viewHolder = viewHolder;
        this.index = i;
    }

    @Override
    public void run() {
        this.wrapper.refreshItem(this.viewHolder, this.index);
    }
}
