/*
 * On a timer tick, posts one message with what = 0, the page count and the pager to the handler
 * held by RandomTestUtils.
 */
package com.tencent.reading.utils;

import android.os.Message;
import androidx.viewpager.widget.ViewPager;

import java.util.TimerTask;

class ViewPagerInitTask extends TimerTask {
    final int count;
    final RandomTestUtils randomTestUtils;
    final ViewPager viewPager;

    ViewPagerInitTask(RandomTestUtils randomTestUtils, int count, ViewPager viewPager) {
        this.randomTestUtils = randomTestUtils;
        this.count = count;
        this.viewPager = viewPager;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        Message message = Message.obtain();
        message.what = 0;
        // arg1 carries the page count here, while ViewPagerAutoScrollTask uses arg1 for the
        // position.
        message.arg1 = this.count;
        message.obj = this.viewPager;
        this.randomTestUtils.handler.sendMessage(message);
    }
}
