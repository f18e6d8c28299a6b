/*
 * Callback given to KBGlobalVideoPlayMgr.setPlayerViewListener that receives an added
 * KBVideoPlayer.
 */
package com.tencent.reading.kbcontext.feeds.facade.video;

public interface IKBVideoPlayerListener {
	void onAddPlayer(KBVideoPlayer player);
}
