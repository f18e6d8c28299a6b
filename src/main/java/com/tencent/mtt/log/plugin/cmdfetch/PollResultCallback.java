package com.tencent.mtt.log.plugin.cmdfetch;

import com.tencent.mtt.log.internal.http.HttpRequest2;

/**
 * Hands a poll's answer back to the plug-in with the request it answers.
 */
final class PollResultCallback implements HttpRequest2.HttpListener {
    final CmdFetchPlugin plugin;
    final PollRequest request;

    PollResultCallback(CmdFetchPlugin plugin, PollRequest request) {
        this.plugin = plugin;
        this.request = request;
    }

    @Override
    public void onResult(int code, String result) {
        plugin.handleFetchResult(request, code, result);
    }
}
