/*
 * Extends TextView with one switch between a looping marquee and end ellipsizing; the three
 * constructors only forward to TextView's, so the view can be built from XML or code.
 */
package com.tencent.reading.rss.special3.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 音频浮层的标题：开启后单行跑马灯，循环滚动；关闭后回到末尾省略。
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A TextView only scrolls its marquee while selected, so the selection follows the switch.
     */
    public void setMarqueeEnable(boolean enable) {
        // Both modes need a single line, so it is set either way.
        setSingleLine(true);
        if (enable) {
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the scroll without limit.
            setMarqueeRepeatLimit(-1);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
        }
        setSelected(enable);
    }
}
