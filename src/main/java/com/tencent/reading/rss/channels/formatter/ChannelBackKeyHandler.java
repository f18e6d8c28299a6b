/*
 * Single-method contract that lets an implementer answer a back key press with a boolean.
 */
package com.tencent.reading.rss.channels.formatter;

public interface ChannelBackKeyHandler {
    public boolean handleBackKey();
}
