package com.tencent.reading.module.init;

import com.tencent.reading.module.image.ImageLibInitializer;

/**
 * Starts, at the application's creation, what the modules need before any screen: the image
 * library (its loader factory, config and native library loader).
 */
public class ModuleInitializer {
    public static void init() {
        ImageLibInitializer.init();
    }
}
