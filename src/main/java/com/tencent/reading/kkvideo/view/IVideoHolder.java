package com.tencent.reading.kkvideo.view;

/**
 * A list cell or binder that holds a playable video; ChannelItemUtils finds it on a view or its tag
 * and asks it for the provider of its video holder.
 */
public interface IVideoHolder {

    IVideoHolderViewProvider getVideoHolderViewProvider();
}
