/*
 * Adapts a DLImageListener to the ImageLoadListener interface. Each of the three callbacks
 * converts the loader's response through DLImageManager.convert and forwards it. The received and
 * total byte counts pass through unchanged.
 */
package com.tencent.reading.dynamicload.bridge.image;

import com.tencent.reading.job.image.ImageLoadListener;
import com.tencent.reading.job.image.ImageLoader;

public class DLImageListenerIns implements ImageLoadListener {

    /**
     * Set once by the package-private constructor; every callback dereferences it without a null
     * check.
     */
    private DLImageListener listener;

    DLImageListenerIns(DLImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ImageLoader.ImageLoadResponse response) {
        listener.onResponse(DLImageManager.convert(response));
    }

    @Override
    public void onError(ImageLoader.ImageLoadResponse response) {
        listener.onError(DLImageManager.convert(response));
    }

    @Override
    public void onReceiving(ImageLoader.ImageLoadResponse response, int received, int total) {
        listener.onReceiving(DLImageManager.convert(response), received, total);
    }
}
