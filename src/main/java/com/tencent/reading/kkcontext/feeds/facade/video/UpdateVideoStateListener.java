/*
 * Declares a callback run when a video starts; it is registered through
 * KBVideoPlayer.setRefreshListener.
 */
package com.tencent.reading.kkcontext.feeds.facade.video;

public interface UpdateVideoStateListener {

	void videoStart();
	
}
