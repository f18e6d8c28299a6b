/*
 * Runnable that calls reconnect on the WtloginManager it holds when run.
 */
package com.tencent.reading.managers;

class ReconnectTask implements Runnable {

    final WtloginManager wtloginManager;

    ReconnectTask(WtloginManager wtloginManager) {
        this.wtloginManager = wtloginManager;
    }

    public void run() {
        wtloginManager.reconnect();
    }
}
