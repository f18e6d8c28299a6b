/*
 * Contract the player drives: getFrame gives the next frame, isAtEnd tells the player when to call
 * start to replay, and release frees resources.
 */
package com.tencent.reading.animation2;

import com.tencent.reading.animation.gif.AnimationFrame;

public interface AnimationSource {

    /**
     * 获取下一帧
     * @return frame;
     */
    public AnimationFrame getFrame();

    /**
     * 重新播放
     */
    public void start();

    /**
     * 设置是否循环播放
     */
    public void setLoop(boolean value);

    /**
     * 释放资源
     */
    public void release();

    /**
     * 播放完成
     */
    public boolean isAtEnd();
}
