/*
 * A bare text item: the constructor only passes the text to DanmakuFactory.fillText, and the
 * overrides report type 0, which matches none of the TYPE_ constants. The item is never shown,
 * does no layout, has a zero box and returns no rect for any time.
 */
package com.tencent.qqlive.mediaplayer.bullet.entity;

import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuFactory;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;

/**
 * 弹幕类
 */
public class Danmaku extends BaseDanmaku {

    public Danmaku(String textContent) {
        super();
        DanmakuFactory.fillText(this, textContent);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public float[] getRectAtTime(IDisplayer displayer, long currMillisTime) {
        return null;
    }

    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public void layout(IDisplayer displayer, float x, float y) {

    }

    @Override
    public float getLeft() {
        return 0;
    }

    @Override
    public float getTop() {
        return 0;
    }

    @Override
    public float getRight() {
        return 0;
    }

    @Override
    public float getBottom() {
        return 0;
    }
}
