package com.tencent.turingfd.sdk.base;

/**
 * Stand-in for the Turing device-id SDK (TAID): asked before each fetch whether the SDK may run.
 */
public interface ap {
    boolean ʻ();
}
