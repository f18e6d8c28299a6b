package com.tencent.reading.kkvideo.view;

/**
 * The video holder that an {@link IVideoHolder} hands out, as ChannelItemUtils returns it.
 */
public interface IVideoHolderViewProvider extends VideoHolder {
}
