/*
 * register takes a HostEventListener, while unRegister takes no argument and so names no listener.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.view.KeyEvent;

/**
 * 主要对Activity Window 进行占位
 */
public interface HostInterface {

    boolean dispatchKeyEvent(KeyEvent event);

    void register(HostEventListener listener);

    void unRegister();
}
