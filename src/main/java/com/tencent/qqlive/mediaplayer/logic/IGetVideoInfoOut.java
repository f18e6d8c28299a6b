/*
 * Concrete listener that ignores every callback, filling the one abstract method of
 * IGetVideoVinfo, onPlayInfoError, with an empty body.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * @ClassName IGetVideoInfoOut
 * @Description 外部类播放器用的接口
 */
public class IGetVideoInfoOut extends IGetVideoVinfo {

	@Override
	public void onPlayError(int errType) {

	}

	@Override
	public void onPlayInfoData(int type, VideoInfo videoInfo) {

	}

	@Override
	public void onPlayInfoError(int type, int errType) {

	}

}
