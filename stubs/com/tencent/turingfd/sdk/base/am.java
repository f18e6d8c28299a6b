package com.tencent.turingfd.sdk.base;

/**
 * Stand-in for the Turing device-id SDK (TAID): the host app's device ids, asked for when a fetch
 * is made.
 */
public interface am {
    /** IMEI. */
    String ʻ();

    /** IMSI. */
    String ʼ();

    /** Android id. */
    String ʽ();

    /** Device id. */
    String ʾ();
}
