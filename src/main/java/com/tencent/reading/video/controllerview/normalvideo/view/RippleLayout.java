/*
 * A FrameLayout that paints a faint arc band along one side and, on each touch-down or start call,
 * a ring that grows outward. The band and the rings are centered off the left edge (direction 0)
 * or the right edge (otherwise). Each ripple is a timestamped entry in a list. dispatchDraw works
 * out each ring's stroke width from elapsed time through an enter curve and its alpha through a
 * fade curve. It drops ripples older than rippleDuration and keeps invalidating while any remain.
 * A StateListener gets onRippleStart for notifying adds and onRippleEnd once the list drains.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import com.tencent.reading.feeds.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;

public class RippleLayout extends FrameLayout {
    /**
     * Overall opacity factor set by setAlpha; it scales only the static band, and the View's own
     * alpha is untouched because super is not called.
     */
    private float alpha;
    private Paint ripplePaint = new Paint();
    /* ripple 集合 */
    ArrayList<Ripple> ripples = new ArrayList<>();

    /**
     * 1 when no attributes are given; with attributes it is the styleable value at index 0,
     * defaulting to 0.
     */
    private int direction = 1;
    private float longestRadius = 0; // 最长的one ripple 的半径
    private int rippleColor; // 波纹颜色
    private int rippleDuration; // 波纹动画持续的时间
    private int fadeDuration; // 波纹渐隐占用的时间
    private boolean pendingCallback; // 结束的callback回调标志位
    private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP); // 水波效果的图像处理对象

    private Interpolator defaultInterpolator; // 默认缓动器
    private TimeInterpolator enterInterpolator; // 进入缓动器
    private TimeInterpolator exitInterpolator; // 退出缓动器
    private RippleLayout.StateListener stateListener;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RippleDirection {
    }

    private float getmLongestRadius() {
        // Returns width plus height.
        return getWidth() + getHeight();
    }

    public RippleLayout(Context context) {
        super(context);
        // With these defaults fading starts 100 ms in (600 minus 500) and lasts 500 ms.
        rippleDuration = 600;
        fadeDuration = 500;
        rippleColor = Color.parseColor("#FFFFFF");
        defaultInterpolator = new DecelerateInterpolator(5.0f);
        alpha = 1.0f;
        init(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rippleDuration = 600;
        fadeDuration = 500;
        rippleColor = Color.parseColor("#FFFFFF");
        defaultInterpolator = new DecelerateInterpolator(5.0f);
        alpha = 1.0f;
        init(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rippleDuration = 600;
        fadeDuration = 500;
        rippleColor = Color.parseColor("#FFFFFF");
        defaultInterpolator = new DecelerateInterpolator(5.0f);
        alpha = 1.0f;
        init(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        rippleDuration = 600;
        fadeDuration = 500;
        rippleColor = Color.parseColor("#FFFFFF");
        defaultInterpolator = new DecelerateInterpolator(5.0f);
        alpha = 1.0f;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(attrs);
        //波纹颜色
        ripplePaint.setColor(rippleColor);
        //描边样式
        ripplePaint.setStyle(Paint.Style.STROKE);
        //抗锯齿
        ripplePaint.setAntiAlias(true);
        // PathInterpolator needs API 21. Below that, both curves stay null and the decelerate
        // interpolator is used for growth and fade.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            enterInterpolator = new PathInterpolator(0.17f, 0.17f, 0.4f, 1f);
            exitInterpolator = new PathInterpolator(0.6f, 0f, 0.83f, 0.83f);
        }
    }

    /*解析attrs*/
    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ripple_layout);
        direction = a.getInteger(0, 0);
        a.recycle();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Canvas state is saved and restored around the ripple drawing, before super.dispatchDraw
        // draws the children on top.
        final int saveCount = canvas.save();
        long now = System.currentTimeMillis();
        ripplePaint.setXfermode(xfermode);
        //波纹颜色
        ripplePaint.setColor(rippleColor);
        //透明度
        ripplePaint.setAlpha((int) (alpha * 0.2 * 255));
        //画笔宽度
        ripplePaint.setStrokeWidth(getWidth());
        float left;
        float right;
        if (direction == 0) {
            // The center sits 1.5h - h/8 beyond the edge and the radius is 1.5h + w/2 with stroke
            // width w, so the band covers radius 1.5h..1.5h + w. For h=80 and w=200 in direction
            // 0, the center is at -110 and the band spans x=10..210 on the middle row.
            left = -3 * getHeight() / 2.0f + getHeight() / 8.0f;
        } else {
            left = getWidth() + 3 * getHeight() / 2.0f - getHeight() / 8.0f;
        }
        // Despite its name, this is the circle's y, the vertical middle.
        right = (1.0f * getHeight()) / 2.0f;
        canvas.drawCircle(left, right, (3.0f * getHeight()) / 2.0f + ((1.0f * getWidth()) / 2.0f), ripplePaint);
        Iterator<Ripple> iterator = ripples.iterator();
        while (iterator.hasNext()) {
            Ripple ripple = iterator.next();
            //从开始到现在的时间差
            long scaleTimeSpend = now - ripple.startTime;
            //当前时间距离开始的时间，已经比持续的时间还要长，当前波纹的动画已经结束
            if (scaleTimeSpend >= rippleDuration) {
                //移除这个波纹
                iterator.remove();
                continue;
            }
            //当前消逝的时间占总时间的百分比
            float factor = (scaleTimeSpend * 1.0f) / rippleDuration * 1.0f;
            float mScaleValue = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && enterInterpolator != null ? enterInterpolator.getInterpolation(factor) : defaultInterpolator.getInterpolation(factor);
            //当前波纹的线宽
            float currentRippleSize = mScaleValue * getWidth();
            //渐隐阶段开始前透明度不变
            if (scaleTimeSpend <= (rippleDuration - fadeDuration)) {
                factor = 0.0f;
            } else {
                factor = ((scaleTimeSpend - (rippleDuration - fadeDuration)) * 1.0f) / fadeDuration * 1.0f;
            }

            float mFadeValue = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && exitInterpolator != null ? exitInterpolator.getInterpolation(factor) : defaultInterpolator.getInterpolation(factor);
            // Peak ring alpha is 20% of 255, about 51, reduced as the fade curve rises.
            int rippleAlpha = (int) ((1.0f - mFadeValue) * 0.2 * 255);
            rippleAlpha = rippleAlpha < 0 ? 0 : rippleAlpha;
            rippleAlpha = rippleAlpha > 255 ? 255 : rippleAlpha;
            ripplePaint.setXfermode(xfermode);
            ripplePaint.setColor(rippleColor);
            ripplePaint.setAlpha(rippleAlpha);
            ripplePaint.setStrokeWidth(currentRippleSize);
            // The radius grows with half the stroke, so the inner edge stays at 1.5h from the
            // center and the ring thickens outward to currentRippleSize.
            canvas.drawCircle(ripple.center.x, ripple.center.y, ((3.0f * getHeight()) / 2.0f) + (currentRippleSize / 2.0f), ripplePaint);
        }
        // Clearing the transfer mode keeps it off the children drawn next.
        ripplePaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
        super.dispatchDraw(canvas);
        // With no ripples left, the end callback fires at most once per add, and one more frame
        // follows that returns here without invalidating, so the redraw loop stops.
        if (ripples.isEmpty()) {
            if (stateListener == null || !pendingCallback) {
                return;
            }
            stateListener.onRippleEnd(direction);
            pendingCallback = false;
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a visible layout starts a ripple on touch-down.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getVisibility() == VISIBLE)) {
            start();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        postInvalidate();
    }

    public void setmStateListener(RippleLayout.StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void start() {
        addRipple(true);
    }

    public void startWithDelay(boolean notify) {
        // The first ripple is silent; a second one follows 166 ms later and notifies if asked.
        addRipple(false);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                addRipple(notify);
            }
        }, 166L);
    }

    public void addRipple(boolean notify) {
        longestRadius = getmLongestRadius();
        Ripple ripple = new Ripple();
        if (direction == 0) {
            ripple.center.x = -3 * getHeight() / 2.0f + getHeight() / 8.0f;
        } else {
            ripple.center.x = getWidth() + 3 * getHeight() / 2.0f - getHeight() / 8.0f;
        }
        // The ripple is centered at the band's center, so it grows from the band's inner edge.
        ripple.center.y = getHeight() * 1.0f / 2.0f;
        ripples.add(ripple);
        // Set on every add, silent ones included, so onRippleEnd fires even when onRippleStart did
        // not.
        pendingCallback = true;
        if (stateListener != null && notify) {
            stateListener.onRippleStart(direction);
        }
        postInvalidate();
    }

    private static class Ripple {
        public PointF center;
        public long startTime; //开始的时间

        public Ripple() {
            center = new PointF(0f, 0f);
            // The start time is taken at construction, which is the moment the ripple is added.
            startTime = System.currentTimeMillis();
        }
    }

    public interface StateListener {

        void onRippleStart(int direction);

        void onRippleEnd(int direction);
    }
}
