/*
 * Declares back-key and key-down handlers for video playback, each returning a boolean.
 */
package com.tencent.reading.kkcontext.feeds.facade.video;

import android.view.KeyEvent;

public interface IOnKeyListener {
	
	boolean onBackKeyUp();
	
	boolean onKeyDown(int keyCode, KeyEvent event);
	
}
