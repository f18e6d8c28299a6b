/*
 * Puts the relation activity's content layout into state 1, the same effect as
 * ShowLoadingOnRefreshRunnable.
 */
package com.tencent.reading.ui;

/*package*/ class ShowLoadingRunnable implements Runnable {

    private final RelationListenerImpl listener;

    ShowLoadingRunnable(RelationListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.contentLayout.setState(1);
    }
}
