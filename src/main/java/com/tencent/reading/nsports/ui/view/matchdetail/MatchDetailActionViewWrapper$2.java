/*
 * Runnable that stores a wrapper, a view holder and an index when it is built. Each time it runs,
 * it passes that same holder and index to the wrapper's refreshItem.
 */
package com.tencent.reading.nsports.ui.view.matchdetail;

class MatchDetailActionViewWrapper$2 implements Runnable {
    final /* synthetic */ MatchDetailActionViewWrapper wrapper;
    final /* synthetic */ MatchDetailActionViewHolder viewHolder;
    final /* synthetic */ int index;

    MatchDetailActionViewWrapper$2(MatchDetailActionViewWrapper wrapper, MatchDetailActionViewHolder viewHolder, int i) {
        this.wrapper = wrapper;
        this.viewHolder = viewHolder;
        this.index = i;
    }

    @Override
    public void run() {
        this.wrapper.refreshItem(this.viewHolder, this.index);
    }
}
