package com.tencent.biz.pubaccount.readinjoy.common;

/**
 * Stand-in for the video SDK's host-side set-up step (outside code, not served by any registry).
 * The SDK parts it would prepare are not here; it records that set-up ran, once.
 */
public final class ReadInJoySdkInitializer {

    public static final ReadInJoySdkInitializer INSTANCE = new ReadInJoySdkInitializer();

    private volatile boolean initialized;

    private ReadInJoySdkInitializer() {
    }

    public synchronized void initialize() {
        initialized = true;
    }

}
