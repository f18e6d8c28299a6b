/*
 * Listens for RoseRootLayout scroll offsets and moves this frame layout vertically to match each
 * one.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoseMainContentView extends FrameLayout implements RoseRootLayout.ScrollListener {
    public RoseMainContentView(Context context) {
        super(context);
    }

    public RoseMainContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseMainContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScroll(float offset) {
        // The offset replaces any earlier one rather than adding to it, so 40 then 10 leaves the
        // view 10 pixels below its laid-out position, without a new layout pass.
        setTranslationY(offset);
    }
}
