/*
 * Carries a cancellation as a Runnable; run() calls the callback's onHttpRecvCancelled with the
 * stored request, on whichever thread executes it.
 */
package com.tencent.reading.command;

class HttpDataRequest$4 implements Runnable {
    final HttpCommand command;
    final HttpCallback response;
    final HttpCommand request;

    HttpDataRequest$4(HttpCommand command, HttpCallback response, HttpCommand request) {
        this.command = command;
        this.response = response;
        this.request = request;
    }

    @Override
    public void run() {
        this.response.onHttpRecvCancelled(this.request);
    }
}
