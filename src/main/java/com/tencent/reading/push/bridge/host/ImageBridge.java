/*
 * Stores one static ImageHost that loads an image from a URL into an output path and reports
 * through an ImageLoader callback; it is null until setHost runs.
 */
package com.tencent.reading.push.bridge.host;

import com.tencent.reading.push.bridge.ImageLoader;

public class ImageBridge {

    public static ImageHost host;
    
    public static void setHost(ImageHost host) {
        ImageBridge.host = host;
    }

    public static interface ImageHost {
        
        void loadImage(String url, String outputPath, ImageLoader.ImageType imageType, ImageLoader.ImageCallback listener);

    }
    
}
