/*
 * Listener contract that returns a boolean for each KeyEvent it is given.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.view.KeyEvent;

public interface HostEventListener {

    /**
     * subs 侵入分发事件
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
