/*
 * Passes image loads to the bridge in ImageBridgeHolder. Results come back through ImageCallback
 * together with the URL and the caller's user object.
 */
package com.tencent.reading.push.bridge;

import android.graphics.Bitmap;

import com.tencent.reading.push.bridge.api.ImageBridgeHolder;

public class ImageLoader {

    public enum ImageType {
        SMALL_IMAGE, LARGE_IMAGE
    }

    public interface ImageCallback {
        void onImageLoaded(String url, Object user, Bitmap bitmap);

        void onImageFailed(String url, Object user, Bitmap defaultBmp);
    }

    public static void loadImage(String url, String morePath, ImageType type, final ImageCallback callback) {

        // Without a bridge the request is dropped and neither callback method ever runs, so
        // callers get no result at all.
        if (null == ImageBridgeHolder.bridge)
            return;

        ImageBridgeHolder.bridge.loadBitmap(url, morePath, type, callback);
    }

}
