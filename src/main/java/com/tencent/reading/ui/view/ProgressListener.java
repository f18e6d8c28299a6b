/*
 * Callback interface receiving a float progress value; no range is enforced here.
 */
package com.tencent.reading.ui.view;

public interface ProgressListener {
    void onProgress(float progress);
}
