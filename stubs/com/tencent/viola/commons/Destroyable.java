package com.tencent.viola.commons;

/**
 * Stand-in for the viola script engine's contract (the viola SDK is not served) of a module that
 * frees what it holds when its page goes away.
 */
public interface Destroyable {
    void destroy();
}
