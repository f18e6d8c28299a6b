/*
 * Single-method callback that signals a generation step has finished.
 */
package com.tencent.reading.share;

public interface ShareGenerateListener {
    void finishGenerate();
}
