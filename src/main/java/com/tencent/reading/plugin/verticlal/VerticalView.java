/*
 * FrameLayout content container that remembers a channel id and a switcher. After each touch is
 * dispatched, an ACTION_UP that some view handled resets the switcher's expand count, once both
 * the channel id and the switcher are set.
 */
package com.tencent.reading.plugin.verticlal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.reading.plugin.verticlal.switcher.BaseSwitcher;

public class VerticalView extends FrameLayout {

    private String channelId;
    private BaseSwitcher switcher;

    public VerticalView(Context context) {
        super(context);
    }

    public VerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSwitcher(BaseSwitcher switcher) {
        this.switcher = switcher;
    }

    public BaseSwitcher getSwitcher() {
        return switcher;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);

        int action = ev.getAction();
        // ret is true only when the event was handled, so an up event that no view consumed leaves
        // the count alone.
        if (action == MotionEvent.ACTION_UP && ret) {
            if (channelId != null && switcher != null) {
                switcher.resetExpandCount();
            }
        }
        return ret;
    }
}
