/*
 * Single-method contract that reports whether an implementer can currently be used.
 */
package com.tencent.reading.rss.channels.controller;

public interface Availability {

    boolean isAvailable();
}
