/*
 * Declares a callback that is told when a video player is added.
 */
package com.tencent.reading.kkcontext.feeds.facade.video;

public interface IKBVideoPlayerListener {

	/**
	 * 添加一个view
	 */
	void onAddPlayer(KBVideoPlayer player);
}
