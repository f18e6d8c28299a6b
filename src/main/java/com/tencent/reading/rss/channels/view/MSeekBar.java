/*
 * SeekBar that, below Android P, moves progress to where the finger lifts. On P and above it
 * behaves like a plain SeekBar. Below P, after the superclass accepts an ACTION_UP, the touch x is
 * mapped into 0..getMax(). The superclass's onStopTrackingTouch is then called through reflection,
 * so the stop callback sees the new progress.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * description:自定义seekBar，Android P以下抬起手指时按点击位置设置进度
 */

public class MSeekBar extends SeekBar {

    public MSeekBar(Context context) {
        super(context);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 通过反射调用 onStopTrackingTouch 方法
     */
    @Deprecated
    private void callOnStopTrackingTouch() {
        try {
            // getClass().getSuperclass() is SeekBar only for a plain MSeekBar. A subclass of
            // MSeekBar would look up MSeekBar, find no such method, and only print the caught
            // exception.
            Method method = this.getClass().getSuperclass().getDeclaredMethod("onStopTrackingTouch");
            if (method != null) {
                method.setAccessible(true);
                method.invoke(this);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return super.onTouchEvent(event);
        }
        boolean result = super.onTouchEvent(event);
        // Only events the superclass accepted are processed further.
        if (result) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float scale;
                float progress;
                float offset;
                float progressOnTouchEnd;
                int width = this.getWidth();
                // offset is the width of the track inside the padding.
                offset = width - getPaddingLeft() - getPaddingRight();

                int x = (int) event.getX();
                // Example: width 500 with 20 px padding on each side gives offset 460. x=250 gives
                // scale (250-20)/460 = 0.5, so with max 100 the progress is 50. x below 20 clamps
                // to 0 and x above 480 clamps to 1.
                if (x < this.getPaddingLeft()) {
                    scale = 0.0f;
                } else if (x > width - getPaddingRight()) {
                    scale = 1.0f;
                } else {
                    scale = (float) (x - getPaddingLeft()) / offset;
                }

                progress = 0;
                // The int cast truncates, so 49.9 becomes 49.
                progressOnTouchEnd = progress + scale * getMax();
                this.setProgress((int) progressOnTouchEnd);

                // Called after setProgress so the stop callback sees the final value.
                callOnStopTrackingTouch();
            }
        }
        return result;
    }
}
