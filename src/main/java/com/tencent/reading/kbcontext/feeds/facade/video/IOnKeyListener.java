/*
 * Key hook obtained from KBVideoPlayer.getOnKeyListener, covering key-down and back-key-up events.
 */
package com.tencent.reading.kbcontext.feeds.facade.video;

import android.view.KeyEvent;

public interface IOnKeyListener {
    public boolean onKeyDown(int keyCode, KeyEvent event);

    public boolean onBackKeyUp();
}
