/*
 * RelativeLayout that lets one optional listener see touch events reaching its own onTouchEvent
 * before the default handling, and decide whether that handling still runs.
 */
package com.tencent.reading.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PublishRootLayout extends RelativeLayout {

    /**
     * 定义touch 拦截接口
     */
    public interface OnPreTouchEventListener{
        // 返回true表示消费事件
        // 返回false表示交由默认的onTouchEvent处理
        boolean onPreTouchEvent(MotionEvent ev);
    }

    /**
     * Holds at most one listener; setting a new one replaces the old, and null restores plain
     * RelativeLayout behaviour.
     */
    private OnPreTouchEventListener touchListener;

    public PublishRootLayout(Context context) {
        super(context);
    }

    public PublishRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Short-circuit: when the listener returns true, super.onTouchEvent is skipped and true is
        // reported as consumed; on false the default handler's result is returned.
        return touchListener != null ? (touchListener.onPreTouchEvent(event) || super.onTouchEvent(event)): super.onTouchEvent(event);
    }

    public void setOnPreTouchEventListener(OnPreTouchEventListener listener){
        touchListener = listener;
    }

}
