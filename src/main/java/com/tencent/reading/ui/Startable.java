/*
 * Declares a start and stop pair that implementing classes must provide.
 */
package com.tencent.reading.ui;

public interface Startable {
    public void start();
    public void stop();
}
