/*
 * Stand-in for the Tangram ad SDK's init listener (an ad SDK: outside code, not served by any
 * registry).
 */
package com.qq.e.tg.tangram;

public interface TangramManagerListener {

    void onSuccess();

    void onError(int code);
}
