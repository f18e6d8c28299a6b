package com.tencent.reading.utils;

/**
 * Theme settings under the name the comment and rose views use. They hold the image-load callback
 * that those views share; the day and night theme itself is {@link ThemeHelper}'s.
 */
public class ThemeSettingsHolder {

    /**
     * The image-load callback that every view asking for it shares: one per process.
     */
    public static class ImageLoadCallback {
        private static final ImageLoadCallback INSTANCE = new ImageLoadCallback();

        public static ImageLoadCallback getInstance() {
            return INSTANCE;
        }
    }
}
