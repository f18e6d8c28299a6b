/*
 * Wraps a successful HTTP result as a Runnable; run() hands the stored request and result to the
 * callback's onHttpRecvOK on whichever thread executes it.
 */
package com.tencent.reading.command;

class HttpDataRequest$2 implements Runnable {
    final HttpCommand command;
    final HttpCallback response;
    final HttpCommand request;
    final Object result;

    HttpDataRequest$2(HttpCommand command, HttpCallback response, HttpCommand request, Object result) {
        this.command = command;
        this.response = response;
        this.request = request;
        this.result = result;
    }

    @Override
    public void run() {
        this.response.onHttpRecvOK(this.request, this.result);
    }
}
