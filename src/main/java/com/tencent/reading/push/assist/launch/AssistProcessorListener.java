/*
 * Receives the outcome of one processor run: success or failure.
 */
package com.tencent.reading.push.assist.launch;

public interface AssistProcessorListener {
    void onSuccess();

    void onFailure();
}
