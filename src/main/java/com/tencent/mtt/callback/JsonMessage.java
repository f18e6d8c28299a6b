/*
 * Empty interface typing the messages passed to JsonCallback.dispatch.
 */
package com.tencent.mtt.callback;

public interface JsonMessage {
}
