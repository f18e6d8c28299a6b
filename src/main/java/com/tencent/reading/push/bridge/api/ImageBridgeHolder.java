/*
 * Holds the ImageBridge the push code uses to fetch bitmaps, null until setBridge stores one.
 */
package com.tencent.reading.push.bridge.api;

import com.tencent.reading.push.bridge.ImageLoader;

public class ImageBridgeHolder {

    public interface ImageBridge {
        /**
         * ImageBridgeImpl hands url and extra back unchanged in whichever callback method it
         * calls.
         */
        void loadBitmap(String url, String extra, ImageLoader.ImageType type, ImageLoader.ImageCallback callback);
    }

    public static ImageBridge bridge;

    public static void setBridge(ImageBridge bridge) {
        ImageBridgeHolder.bridge = bridge;
    }
}
