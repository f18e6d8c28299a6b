/*
 * A click hides the tips layout at once. It first removes the hide handler's pending what-0
 * messages, so a delayed hide no longer runs afterwards.
 */
package com.tencent.reading.ui.view;

import android.view.View;

/**
 * 登录提示条的点击：收起提示（与十秒后自动收起的效果相同）。
 */
class TipsClickListener implements View.OnClickListener {

    private final LoginTipsBar bar;

    TipsClickListener(LoginTipsBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        bar.hideHandler.removeMessages(0);
        bar.getmLayout().setVisibility(View.GONE);
    }
}
