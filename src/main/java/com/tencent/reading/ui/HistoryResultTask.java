/*
 * Applies a finished load to the owner's activity. It ends the refresh, shows the list in state 0,
 * hands items to the adapter and shows the footer only when the history list is non-empty. The
 * edit button appears only when result has entries; the constructor takes result before the
 * history list.
 */
package com.tencent.reading.ui;

import java.util.List;

class HistoryResultTask implements Runnable {
    final List historyList;
    final HistoryCallback owner;
    final List result;

    HistoryResultTask(HistoryCallback callback, List list, List list2) {
        this.owner = callback;
        this.result = list;
        this.historyList = list2;
    }

    @Override
    public void run() {
        this.owner.activity.listView.setRefreshComplete(true);
        this.owner.activity.focusContentLayout.setStateType(0);
        if (this.result.size() > 0) {
            this.owner.activity.titleBar.setIfHideEditBtn(false);
        } else {
            this.owner.activity.titleBar.setIfHideEditBtn(true);
        }
        this.owner.activity.adapter.setItems(this.owner.activity.items);
        this.owner.activity.adapter.notifyDataSetChanged();
        if (this.historyList.size() > 0) {
            this.owner.activity.listView.setFootVisibility(true);
        } else {
            this.owner.activity.listView.setFootVisibility(false);
        }
    }
}
