/*
 * Implements Startable with start and stop methods that do nothing.
 */
package com.tencent.reading.ui;

public class NoOpCallback
        implements Startable {
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
