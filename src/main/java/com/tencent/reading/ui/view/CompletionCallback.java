/*
 * Callback interface with one no-argument completion method returning nothing.
 */
package com.tencent.reading.ui.view;

public interface CompletionCallback {
    void onComplete();
}
