/*
 * Implements each LoadListener callback as a no-op, so a subclass can override only the callbacks
 * it needs.
 */
package com.tencent.thinker.imagelib;

/**
 * A default implement of {@link LoadListener}.
 *
 */
public class EmptyLoadListener implements LoadListener {
    @Override
    public void onLoadFail(Exception e) {

    }

    @Override
    public void onLoadSuccess(Object resource, int width, int height, String mimeType) {

    }

    @Override
    public void onProgressUpdate(float percentage, int bytesRead, int totalBytes) {

    }
}
