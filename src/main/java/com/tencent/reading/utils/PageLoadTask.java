/*
 * On each timer tick, advances the shared page counter in RandomTestUtils. While the counter stays
 * below totalPage, it posts a message with what = 4, the page, totalPage, and the list view and
 * cache as obj.
 */
package com.tencent.reading.utils;

import android.os.Message;

import com.tencent.reading.cache.NewsItemCache;
import com.tencent.reading.ui.view.PullRefreshListView;

import java.util.TimerTask;

class PageLoadTask extends TimerTask {
    final NewsItemCache cache;
    final PullRefreshListView listView;
    final RandomTestUtils randomTestUtils;
    final int totalPage;

    PageLoadTask(RandomTestUtils randomTestUtils, int totalPage, PullRefreshListView listView, NewsItemCache cache) {
        this.randomTestUtils = randomTestUtils;
        this.totalPage = totalPage;
        this.listView = listView;
        this.cache = cache;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        Message message = Message.obtain();
        message.what = 4;
        // page is pre-incremented on every run. With totalPage 3 and page 0, ticks send pages 1
        // and 2, and later ticks send nothing while page keeps growing.
        if (++this.randomTestUtils.page < this.totalPage) {
            message.arg1 = this.randomTestUtils.page;
            message.arg2 = this.totalPage;
            // The handler receives the list view and cache together as a two-element Object array,
            // in that order.
            message.obj = new Object[]{this.listView, this.cache};
            this.randomTestUtils.handler.sendMessage(message);
        }
    }
}
