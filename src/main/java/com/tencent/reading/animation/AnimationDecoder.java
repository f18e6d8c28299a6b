/*
 * Contract for stepping through an animation one frame at a time: read the current frame, ask for
 * more, rewind, set looping and release.
 */
package com.tencent.reading.animation;

import com.tencent.reading.image.animation.gif.AnimFrame;

public interface AnimationDecoder {

    /**
     * 获得播放的帧
     */
    public AnimFrame getCurrentFrame();

    /**
     * 动画解码循环播放还是仅仅播放一次
     *
     * @param repeat
     */
    public void setLoop(boolean repeat);

    public void rewind();

    public void release();

    public boolean hasMoreFrames();

}
