/*
 * Carries an HTTP failure as a Runnable. The constructor captures the request, the engine's
 * HttpCode and a message, and run() forwards all three unchanged to onHttpRecvError on whichever
 * thread executes it.
 */
package com.tencent.reading.command;

import com.tencent.reading.http.HttpEngine;

class HttpDataRequest$3 implements Runnable {
    final HttpCommand command;
    final HttpCallback response;
    final HttpCommand request;
    final HttpEngine.HttpCode retCode;
    final String msg;

    HttpDataRequest$3(HttpCommand command, HttpCallback response, HttpCommand request, HttpEngine.HttpCode retCode, String msg) {
        this.command = command;
        this.response = response;
        this.request = request;
        this.retCode = retCode;
        this.msg = msg;
    }

    @Override
    public void run() {
        this.response.onHttpRecvError(this.request, this.retCode, this.msg);
    }
}
