/*
 * Adapter over IPlayListener that gives its callbacks do-nothing bodies, so subclasses override
 * only what they need. The query methods return neutral values: onPlayCallback returns null, and
 * the clip, buffer, position and remaining-ad-time methods return 0. Only onPlayInfoError is left
 * abstract, so every concrete subclass must supply it.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * @ClassName IGetVideoVinfo
 * @Description 外部类播放器用的接口
 */
public abstract class IGetVideoVinfo implements IPlayListener {

	@Override
	public void onPlayError(int playerErrCode) {

	}

	@Override
	public void onPlayRequestError(String url, int curDefinitonReqErrCode) {

	}

	@Override
	public void onPlayError(int errorId, int extra1, int extra2) {

	}

	@Override
	public void onPlayInfoData(int drmkType, String info) {

	}

	@Override
	public void onPlayProgress(long clipTotalDuration, long clipDuration) {

	}

	/**
	 * Returns null for any workedId and arguments; a subclass that must answer a callback has to
	 * override this.
	 */
	@Override
	public Object onPlayCallback(int workedId, Object arg1, Object arg2,
			Object arg3) {
		return null;
	}

	/**
	 * Reports clip 0 whatever the playback state, as do the buffer-length, position and
	 * ad-remaining-time defaults below.
	 */
	@Override
	public int getCurrentPlayClipNo() {
		return 0;
	}

	@Override
	public abstract void onPlayInfoError(int retCode, int errType);

	@Override
	public void onCurrentPlayClipConnectSuccess(int clipNo) {

	}

	@Override
	public void onCurrentPlayClipConnectFailed(int clipNo) {

	}

	@Override
	public void onCurrentPlayClipDownLoadFinish(int clipNo,
			int errorCode) {

	}

	@Override
	public void onCurrentVideoAllDownloadFinish(int clipNo) {

	}

	@Override
	public void onLoopVideoStartPlay(String newFileName) {

	}

	@Override
	public void onLoopAdvStartPlay(String newFileName) {

	}

	@Override
	public void onPlayInfoData(int drmkType, VideoInfo videoInfo) {

	}

	@Override
	public void onPlayByUrlError(String errorNo, String errorMsg) {

	}

	@Override
	public long getPlayerBufferLength() {
		return 0;
	}

	@Override
	public long getCurrentPosition() {
		return 0;
	}

	@Override
	public long getAdvRemainTime() {
		return 0;
	}

}
