/*
 * Detects the soft keyboard appearing or disappearing from changes in this layout's height and
 * reports them to an optional listener.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.reading.utils.DeviceUtils2;

public class InputMethodEventView extends RelativeLayout {

    /** 判断输入法显示/隐藏状态 */
    private static final int halfScreenHeight = DeviceUtils2.getScreenLongSide() / 2;
    /**
     * Both constants are computed once at class load from the screen size.
     */
    private static final int keyboardThreshold = DeviceUtils2.dipToPx(100);
    InputMethodChangeListener inputMethodChangeListener;

    public InputMethodEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InputMethodEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodEventView(Context context) {
        super(context);
    }

    /**
     * Example with a 2000px long side and a 300px threshold: shrinking from 1900 to 1100 reports
     * shown with 800. Growing back reports hidden, since 2000 - 1900 = 100 is under half the
     * screen and the growth of 800 exceeds the threshold.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (inputMethodChangeListener != null) {
            int dh = oldh - h;
            if (dh > keyboardThreshold) {
                inputMethodChangeListener.onKeyboardShown(Math.abs(dh));
            } else if (oldh != 0 && (DeviceUtils2.getScreenLongSide() - h) < halfScreenHeight && h - oldh > keyboardThreshold) {
                inputMethodChangeListener.onKeyboardHidden();
            }
        }
    }

    public void setInputMethodChangeListener(InputMethodChangeListener listener) {
        inputMethodChangeListener = listener;
    }

    public interface InputMethodChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
