/*
 * RelativeLayout base for video containers whose only extra member is clearVideo, which does
 * nothing here.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseVideoContainer extends RelativeLayout {
    public BaseVideoContainer(Context context) {
        super(context);
    }

    public BaseVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty here, so calling it on a plain BaseVideoContainer has no effect; subclasses can
     * override it.
     */
    public void clearVideo() {
    }

}
