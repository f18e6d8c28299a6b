/*
 * Sets the relation activity's content layout to state 2 with no check, unlike
 * ShowEmptyIfNoDataRunnable, which first tests whether the adapter is empty.
 */
package com.tencent.reading.ui;

/*package*/ class ShowEmptyOnRefreshRunnable implements Runnable {
    private final RelationListenerImpl listener;

    ShowEmptyOnRefreshRunnable(RelationListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.contentLayout.setState(2);
    }
}
