/*
 * A loading indicator that draws one filled circle. Its radius grows in ring-width steps from a
 * base radius up to half the view's shorter side, then restarts or stops. Styled attributes set
 * the color, step count, stroke ratio, step interval and repeat flag, and onLayout turns the view
 * size into the base radius and ring width. Becoming visible starts a message-driven timer and
 * hiding stops it. nextFrameDelay advances the step, invalidates, and returns the wait until the
 * next step.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.StyleableAttrs;

/**
 * 重复按比例圆圈放大loading
 *
 */
public class CircleScaleView extends View {

    private Drawable backgroundDrawable;

    private ColorStateList color;

    // 绘笔
    private Paint paint;

    // 基础半径
    private int baseRadius;

    // 宽度
    private int ringWidth;

    // 圆圈数量
    private int ringCount;

    // 当前圆圈数量
    private int currentRing = 0;

    // 笔宽占半径的比例
    private float strokeRatio;

    // 间隔时间
    private int duration;

    // 重复
    private boolean repeat;

    // 重绘定时器
    private Handler handler;

    public CircleScaleView(Context context) {
        this(context, null);
    }

    public CircleScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Turning repeat on restarts from step 0. Turning it off only changes what nextFrameDelay does
     * at the next wrap.
     */
    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
        if (repeat)
            this.startAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            this.startAnimation();
        } else {
            this.stopAnimation();
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.getResources();
        // Indexes 0 to 4 below follow StyleableAttrs.CircleScale. Unset values fall back to
        // R.style.Circle_Scale_default and then to the literal defaults.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.CircleScale, defStyle, R.style.Circle_Scale_default);
        this.backgroundDrawable = this.getBackground();
        this.color = typedArray.getColorStateList(0);
        this.ringCount = typedArray.getInteger(1, 3);
        // Read as a fraction with base 1, so a value of 20% gives 0.2.
        this.strokeRatio = typedArray.getFraction(2, 1, 1, 0.2f);
        this.duration = typedArray.getInteger(3, 300);
        this.repeat = typedArray.getBoolean(4, true);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // Takes the color for the enabled state only, and falls back to transparent when the list
        // has no matching entry.
        this.paint.setColor(this.color.getColorForState(ENABLED_STATE_SET, Color.TRANSPARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
        super.onLayout(changed, left ,top, right, bottom);
        int radius = Math.min(right-left, bottom-top)/2;
        // Example: a 100×80 view gives radius 40. With ratio 0.2, ringWidth = (int)(8.5) = 8, and
        // with 3 rings baseRadius = 40 − 24 = 16.
        ringWidth = (int)(radius * strokeRatio + 0.5f);
        baseRadius = radius - ringWidth*ringCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.backgroundDrawable != null)
            this.backgroundDrawable.draw(canvas);
        // With the numbers above, steps 0 to 3 draw radii 16, 24, 32 and 40, and the last one
        // touches the shorter edge.
        canvas.drawCircle(getWidth()/2, getHeight()/2, baseRadius+ringWidth*this.currentRing, paint);
    }

    private void startAnimation() {
        this.currentRing = 0;
        if (handler == null) {
            handler = new CircleScaleHandler(this);
        }
        // Clearing pending messages first keeps a single timer running even when start is called
        // repeatedly.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, this.duration);
    }

    private void stopAnimation() {
        if (handler != null)
            handler.removeMessages(1);
    }

    final long nextFrameDelay() {
        long now = System.currentTimeMillis();
        // The test uses the old value. With ringCount 3 the step goes 0→1→2→3. Only the call that
        // finds 3 wraps back to 0, or, without repeat, pins the step at 3 and returns -1.
        if (currentRing++ >= ringCount) {
            if (!repeat) {
                this.currentRing = ringCount;
                return -1;
            }
            this.currentRing = 0;
        }
        invalidate();
        long elapsedTime = System.currentTimeMillis() - now;
        // Subtracts the time spent in this call so the interval stays close to duration. The
        // result is -1 only at the end of a non-repeating run.
        return duration - elapsedTime;
    }

}
