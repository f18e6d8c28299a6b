/*
 * Sets the relation activity's content layout to state 2, the same state
 * ShowEmptyOnRefreshRunnable sets, but only when the adapter holds no rows.
 */
package com.tencent.reading.ui;

/*package*/ class ShowEmptyIfNoDataRunnable implements Runnable {

    private final RelationListenerImpl listener;

    ShowEmptyIfNoDataRunnable(RelationListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.adapter.isEmpty()) {
            listener.activity.contentLayout.setState(2);
        }
    }
}
