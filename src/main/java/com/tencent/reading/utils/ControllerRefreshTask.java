/*
 * On each timer tick, posts a message with what = 2 and the controller as obj to the handler held
 * by RandomTestUtils.
 */
package com.tencent.reading.utils;

import android.os.Message;

import com.tencent.reading.ui.ChannelViewController;

import java.util.TimerTask;

class ControllerRefreshTask extends TimerTask {
    final ChannelViewController channelViewController;
    final RandomTestUtils randomTestUtils;

    ControllerRefreshTask(RandomTestUtils randomTestUtils, ChannelViewController channelViewController) {
        this.randomTestUtils = randomTestUtils;
        this.channelViewController = channelViewController;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Message.obtain reuses a pooled message instead of allocating one, and sendMessage hands
        // it to the handler's thread.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = this.channelViewController;
        this.randomTestUtils.handler.sendMessage(message);
    }
}
