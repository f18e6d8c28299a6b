/*
 * A host that registers a HostEventListener, unregisters with no argument, and dispatches
 * KeyEvents.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.view.KeyEvent;

public interface HostInterface {
    void register(HostEventListener hostEventListener);

    void unRegister();

    boolean dispatchKeyEvent(KeyEvent keyEvent);
}
