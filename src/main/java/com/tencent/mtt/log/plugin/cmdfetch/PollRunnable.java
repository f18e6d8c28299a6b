package com.tencent.mtt.log.plugin.cmdfetch;

/**
 * Sends one poll on the task executor's thread.
 */
final class PollRunnable implements Runnable {
    final CmdFetchPlugin plugin;
    final PollRequest request;

    PollRunnable(CmdFetchPlugin plugin, PollRequest request) {
        this.plugin = plugin;
        this.request = request;
    }

    @Override
    public void run() {
        request.send();
    }
}
