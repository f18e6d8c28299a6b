/*
 * One callback that receives the image size info once it is ready.
 */
package com.tencent.reading.rss.channels.view;

import com.tencent.thinker.imagelib.view.ImageSizeInfo;

/**
 * 列表项中的图片完成测量、即将绘制时回调，把图片尺寸交给列表的adapter
 */
public interface ChannelViewCallback {

    void onSizeReady(ImageSizeInfo imageSizeInfo);
}
