/*
 * Extends ReportMediaPlayer so that failures from the superclass's finalize and setDisplay are
 * logged instead of thrown.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.module.videoreport.dtreport.audio.playback.ReportMediaPlayer;

public class MediaPlayerImpl extends ReportMediaPlayer {

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			LogUtil.e("MediaPlayerMgr",e);
		}
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		// Only Exception is caught here, so an Error from setDisplay still propagates.
		try {
			super.setDisplay(sh);
		} catch (Exception e) {
			LogUtil.e("MediaPlayerMgr",e);
		}
	}


}
