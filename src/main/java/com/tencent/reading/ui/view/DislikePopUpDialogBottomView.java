/*
 * A LinearLayout that consumes every touch reaching its own onTouchEvent, so taps on its empty
 * areas end here.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DislikePopUpDialogBottomView extends LinearLayout {
    public DislikePopUpDialogBottomView(Context context) {
        super(context);
    }

    public DislikePopUpDialogBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DislikePopUpDialogBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DislikePopUpDialogBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture wherever no child takes it, so the parent's
        // onTouchEvent never sees it; without this, such taps would fall through to the parent.
        return true;
    }
}
