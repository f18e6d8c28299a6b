/*
 * Five fixed cache-strategy markers, each an empty anonymous subclass. They carry no behaviour and
 * are told apart only by reference identity; the class is package-private.
 */
package com.tencent.vas.adsdk.image.config;

/**
 * 图片缓存策略
 */
abstract class CacheStrategy {

    public static final CacheStrategy NONE = new CacheStrategy() {

    };
    public static final CacheStrategy DATA = new CacheStrategy() {

    };
    public static final CacheStrategy RESOURCE = new CacheStrategy() {

    };
    public static final CacheStrategy ALL = new CacheStrategy() {

    };
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {

    };

}
