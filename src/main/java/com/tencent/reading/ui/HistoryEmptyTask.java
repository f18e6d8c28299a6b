/*
 * Applies a finished history load to the owner's activity. It ends the refresh, shows the list in
 * state 0, hides the edit button and hands items to the adapter. The footer is shown only if the
 * history list is non-empty.
 */
package com.tencent.reading.ui;

import java.util.List;

class HistoryEmptyTask implements Runnable {
    final HistoryCallback owner;
    final List history;

    HistoryEmptyTask(HistoryCallback callback, List list) {
        this.owner = callback;
        this.history = list;
    }

    @Override
    public void run() {
        this.owner.activity.listView.setRefreshComplete(true);
        this.owner.activity.focusContentLayout.setStateType(0);
        this.owner.activity.titleBar.setIfHideEditBtn(true);
        this.owner.activity.adapter.setItems(this.owner.activity.items);
        this.owner.activity.adapter.notifyDataSetChanged();
        if (this.history.size() > 0) {
            this.owner.activity.listView.setFootVisibility(true);
        } else {
            this.owner.activity.listView.setFootVisibility(false);
        }
    }
}
