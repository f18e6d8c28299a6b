package com.tencent.reading.module.boot;

import com.tencent.reading.module.comment.CommentIconPreloader;
import com.tencent.reading.module.comment.CommentImagePreloader;

/**
 * 首屏列表出来以后预热模块的资源：评论模块的小图标和默认图先过一遍位图缓存，
 * 第一次打开详情页和评论时就不必现解码。
 */
public class ModuleBootHelper {

    public static void preload() {
        CommentIconPreloader.preloadIcons();
        CommentImagePreloader.preloadImages();
    }
}
