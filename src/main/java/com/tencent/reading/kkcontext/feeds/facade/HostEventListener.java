/*
 * A listener that gets a KeyEvent and returns a boolean, in the manner of Android's
 * dispatchKeyEvent.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.view.KeyEvent;

public interface HostEventListener {
    boolean dispatchKeyEvent(KeyEvent keyEvent);
}
