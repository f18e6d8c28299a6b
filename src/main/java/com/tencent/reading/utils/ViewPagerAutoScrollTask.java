/*
 * On each timer tick, posts a message with what = 1, the current page position and the pager to
 * the handler held by RandomTestUtils, then advances the shared position.
 */
package com.tencent.reading.utils;

import android.os.Message;
import androidx.viewpager.widget.ViewPager;

import java.util.TimerTask;

class ViewPagerAutoScrollTask extends TimerTask {
    final int count;
    final RandomTestUtils randomTestUtils;
    final ViewPager viewPager;

    ViewPagerAutoScrollTask(RandomTestUtils randomTestUtils, int count, ViewPager viewPager) {
        this.randomTestUtils = randomTestUtils;
        this.count = count;
        this.viewPager = viewPager;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        Message message = Message.obtain();
        message.what = 1;
        // The position wraps before it is sent. With count 3, ticks send 0, 1, 2, 0, 1 and so on.
        // With count 0, every tick resets the position and sends 0.
        if (this.randomTestUtils.position >= this.count) {
            this.randomTestUtils.position = 0;
        }
        message.arg1 = this.randomTestUtils.position;
        message.obj = this.viewPager;
        this.randomTestUtils.handler.sendMessage(message);
        // The increment comes after sending, so the message already holds the earlier value in
        // arg1.
        this.randomTestUtils.position++;
    }
}
