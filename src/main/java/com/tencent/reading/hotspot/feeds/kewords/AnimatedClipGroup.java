/*
 * A FrameLayout that reports the translate offsets of its AnimatedClipLayout, or 0 for each axis
 * when none is held.
 */
package com.tencent.reading.hotspot.feeds.kewords;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AnimatedClipGroup extends FrameLayout {
    /**
     * May be null, in which case both getters return 0.
     */
    private AnimatedClipLayout clipLayout;

    public AnimatedClipGroup(Context context) {
        this(context, null);
    }

    public AnimatedClipGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedClipGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public int getTranslateX() {
        if (clipLayout != null) {
            return clipLayout.getTranslateX();
        }
        return 0;
    }

    public int getTranslateY() {
        if (clipLayout != null) {
            return clipLayout.getTranslateY();
        }
        return 0;
    }

    /**
     * Empty hook that runs after the superclass setup in the three-argument constructor, which the
     * other constructors delegate to.
     */
    protected void init(Context context) {
    }
}
