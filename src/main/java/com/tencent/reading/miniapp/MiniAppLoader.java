package com.tencent.reading.miniapp;

/**
 * A pending load of a mini-app package, cancelled when its page goes away.
 */
public interface MiniAppLoader {
    void cancel();
}
