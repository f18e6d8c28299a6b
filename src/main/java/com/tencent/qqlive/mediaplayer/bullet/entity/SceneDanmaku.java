/*
 * A bullet comment that slides from right to left across the display over its duration. measure()
 * fixes the speed from the screen width plus the text width. layout() keeps the left edge in step
 * with the shared timer and pins the row the first time the item is shown, and the edge getters
 * read the stored x and y.
 */
package com.tencent.qqlive.mediaplayer.bullet.entity;

import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.logic.Duration;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;

public class SceneDanmaku extends BaseDanmaku {

    /**
     * 每毫秒的水平位移
     */
    protected float mStepX;
    /**
     * 弹幕移动距离
     */
    protected int mDistance;

    protected float x = 0;

    /**
     * A value of -1 means no row has been assigned by layout yet.
     */
    protected float y = -1;
    protected float[] RECT = null;

    public SceneDanmaku(Duration duration) {
        super();
        this.duration = duration;
    }

    @Override
    public int getType() {
        return TYPE_SCENE;
    }

    @Override
    public void measure(IDisplayer displayer) {
        super.measure(displayer);
        mDistance = (int) (Config.getBaseConfig().getScreenWidth() + paintWidth);
        // Pixels per time unit needed to cross the screen and then clear the item's own width.
        // Example: screen 1080, paintWidth 120 and duration 4000 give a distance of 1200 and a
        // step of 0.3.
        mStepX = (float) mDistance / duration.value;
        x = displayer.getWidth();
    }

    @Override
    public void layout(IDisplayer displayer, float x, float y) {
        if (mTimer != null) {
            if (!isTimeOut()) {
                this.x = getAccurateLeft(displayer, mTimer.currMillisecond);
                if (!isShown()) {
                    // The row is taken only on a layout while the item is hidden, so later calls
                    // keep it on the same line.
                    this.y = y;
                    setVisibility(true);
                }
                return;
            } else { //已过期
                this.setVisibility(false);
            }
        }
        // Reached with no timer or after time-out; parks the item at the right edge of the
        // display.
        this.x = displayer.getWidth();
    }

    protected float getAccurateLeft(IDisplayer displayer, long currTime) {
        float left;
        long deltaDuration = currTime - this.time;
        // Example: step 0.3 and display width 1080 put the left edge at -120 after 4000, just past
        // the left side.
        left = displayer.getWidth() - mStepX * deltaDuration;
        return left;
    }

    @Override
    public float[] getRectAtTime(IDisplayer displayer, long currMillisTime) {
        if (!isMeasured()) {
            // No box exists until measure() has run for the current measure flag.
            return null;
        }
        float left = getAccurateLeft(displayer, currMillisTime);
        if (RECT == null) {
            // One array is reused per item, so each call overwrites the box returned by the
            // previous one.
            RECT = new float[4];
        }
        RECT[0] = left;
        RECT[1] = y;
        RECT[2] = left + paintWidth;
        RECT[3] = y + paintHeight;
        return RECT;
    }

    @Override
    public float getLeft() {
        return x;
    }

    @Override
    public float getTop() {
        return y;
    }

    @Override
    public float getRight() {
        return x + paintWidth;
    }

    @Override
    public float getBottom() {
        return y + paintHeight;
    }
}
