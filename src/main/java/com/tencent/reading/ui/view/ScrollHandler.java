/*
 * The frame loop of the spring-back. Each message advances the ScrollController, applies its
 * position through scrollToOffset and stores the result, then posts the next message 16 ms later.
 */
package com.tencent.reading.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * 驱动 PullScrollView 的回弹：每帧按 ScrollController 的位置滚动，直到动画结束。
 */
class ScrollHandler extends Handler {

    private static final long FRAME_DELAY = 16L;

    private final PullScrollView view;

    ScrollHandler(PullScrollView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the scroller reports it has finished, no message is reposted and the loop stops.
        if (view.scrollController.computeScrollOffset()) {
            view.currentScrollY = view.scrollToOffset(view.scrollController.getCurrY());
            sendEmptyMessageDelayed(0, FRAME_DELAY);
        }
    }
}
