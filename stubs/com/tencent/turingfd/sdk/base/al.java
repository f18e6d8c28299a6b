package com.tencent.turingfd.sdk.base;

/**
 * Stand-in for the Turing device-id SDK (TAID): receives the result of an asynchronous fetch.
 */
public interface al {
    void ʻ(ak info);
}
