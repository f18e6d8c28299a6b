package com.tencent.mtt.network;

import java.io.IOException;

/**
 * The stream a task reads: its length, and pausing and closing it.
 */
public interface TaskConnection {
    int getLength();

    void pause();

    void close() throws IOException;
}
