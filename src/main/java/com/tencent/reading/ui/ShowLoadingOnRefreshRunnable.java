/*
 * Sets the relation activity's content layout to state 1, the same state ShowLoadingRunnable sets;
 * the listener's activity is read only when the task runs.
 */
package com.tencent.reading.ui;

/*package*/ class ShowLoadingOnRefreshRunnable implements Runnable {
    private final RelationListenerImpl listener;

    ShowLoadingOnRefreshRunnable(RelationListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.contentLayout.setState(1);
    }
}
