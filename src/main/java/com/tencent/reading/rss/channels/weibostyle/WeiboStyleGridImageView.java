/*
 * A RecyclerView variant whose touch handling can be switched off through the public touchEnabled
 * flag. While it is off, every touch event is dropped before it reaches the list or its children.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.reading.rss.channels.view.RecyclerViewInListView;

/**
 * 可关闭触摸事件分发的图片列表
 */
public class WeiboStyleGridImageView extends RecyclerViewInListView {
    public boolean touchEnabled = true;

    public WeiboStyleGridImageView(Context context) {
        this(context, null);
    }

    public WeiboStyleGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboStyleGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touchEnabled is false, the && stops before super is called, so children see no
        // events. The method returns false, reporting the event as unhandled to the parent.
        return touchEnabled && super.dispatchTouchEvent(ev);
    }
}
