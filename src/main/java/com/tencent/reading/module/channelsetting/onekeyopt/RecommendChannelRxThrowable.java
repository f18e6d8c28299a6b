/*
 * Groups three error types, each an RxBaseThrowable that carries only a message. Callers can tell
 * a server response error, an unavailable network and absent data apart by class alone.
 */
package com.tencent.reading.module.channelsetting.onekeyopt;

import com.tencent.reading.common.rx.throwable.RxBaseThrowable;

public class RecommendChannelRxThrowable {

    public static class ServerResponseError extends RxBaseThrowable {
        public ServerResponseError(String msg) {
            super(msg);
        }
    }

    public static class NetWorkUnAvailableError extends RxBaseThrowable{
        public NetWorkUnAvailableError(String msg){
            super(msg);
        }
    }

    public static class NoDataError extends RxBaseThrowable{
        public NoDataError(String msg){
            super(msg);
        }

    }
}
