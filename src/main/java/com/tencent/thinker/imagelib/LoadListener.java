/*
 * Callbacks for a load's failure, its success with size and MIME type, and its progress.
 */
package com.tencent.thinker.imagelib;

public interface LoadListener {
    void onLoadFail(Exception exception);

    void onLoadSuccess(Object resource, int width, int height, String mimeType);

    void onProgressUpdate(float percentage, int bytesRead, int totalBytes);
}
