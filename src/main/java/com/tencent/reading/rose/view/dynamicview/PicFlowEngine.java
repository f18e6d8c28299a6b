/*
 * Contract for an animation engine that advances items, draws them, accepts new items, and pauses
 * or resumes.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Canvas;

/**
 * 描述： Draw和loop方法
 */
public interface PicFlowEngine {

    void update();

    void draw(Canvas canvas);

    void addItem(PicFlowItem item);

    void resume();

    void pause();
}
