package com.tencent.reading.utils;

/**
 * 与主题设置相关、各页面共用的对象。
 */
public class ThemeSettingsHolder {

    /**
     * 列表图片加载的回调，所有评论列表共用同一个实例。
     */
    public static class ImageLoadCallback {
        private static final ImageLoadCallback INSTANCE = new ImageLoadCallback();

        public static ImageLoadCallback getInstance() {
            return INSTANCE;
        }
    }
}
