package com.tencent.turingfd.sdk.base;

/**
 * Stand-in for the Turing device-id SDK (TAID): the host's optional hooks; the app gives the
 * defaults.
 */
public class ao {
}
