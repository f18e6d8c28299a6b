/*
 * Loads bullet comments and the user's bullet setting for one content key through ProtocolManager,
 * caches the latest comment list and tells a listener on the main thread. refreshData throttles
 * itself: at most one list request is in flight, and a new one goes out only once the interval the
 * server last returned has passed, measured in wall-clock seconds for live content and in play
 * position otherwise. onProtocoRequestFinish tells the two requests apart by id, clears the
 * in-flight id, stores the returned interval, flag and stamp, replaces the cached list and posts
 * the callback. Request sending and response handling lock on the instance.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.bullet.protocol.IProtocolListener;
import com.tencent.qqlive.mediaplayer.bullet.protocol.ProtocolManager;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMComment;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMCommentListRequest;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMCommentListResponse;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMGetUserCfgRequest;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMGetUserCfgResponse;
import com.taf.JceStruct;

import java.util.ArrayList;

public class DMCommentModel implements IProtocolListener {
	/** 用于判断协议是否在加载 **/
	private int mCommentListRequest = -1;
	private int mUserCfgRequest = -1;
	/** 用于判断是否到了下次刷新时间 **/
	private int mNextTimerDur = 0;
	/** 用于缓冲评论列表 **/
	private ArrayList<DMComment> commentList = new ArrayList<DMComment>();

	/** 上次请求的时间戳（点播为请求的播放位置） **/
	private long mLastRefreshDataTime = 0;
	/** 用于直播刷新的时间戳 **/
	private long mLastStamp = 1;

	/** 用于标记弹幕设置中弹幕类型 **/
	public final static int HIDE_BULLET = 1;
	public final static int CLOSE_BULLET = 2;

	/** 弹幕请求的弹幕状态 **/
	// 正常，屏蔽弹幕，关闭弹幕
	private int mUserStatus = 0;
	/**
	 * Copied from bContinued on each successful list response.
	 */
	private int continueFlag;
	public final static int CAN_CONTINUE = 0;
	private IDMCommentModelListener mListener = null;
	private Handler mUIHandler = new Handler(Looper.getMainLooper());

	private final boolean isLive;
	private final String mDMContentKey;

	public DMCommentModel(String mDMContentKey, Boolean isLive) {
		this.mDMContentKey = mDMContentKey;
		this.isLive = isLive;
	}

	public void refreshData(long position) {
		synchronized (this) {
			// A pending request blocks new ones; a failed response still clears the id, so the
			// next call can retry.
			if (mDMContentKey == null || mCommentListRequest != -1) {
				return;
			}
			long refreshTime = isLive ? (System.currentTimeMillis() / 1000) : position;
			// Example with last time 100 and interval 30: 120 gives 20, not above 30, so nothing
			// is sent; 131 sends; going back to 90 gives a negative gap and also sends.
			if (refreshTime - mLastRefreshDataTime > mNextTimerDur || refreshTime - mLastRefreshDataTime < 0 || mNextTimerDur == 0) {
				DMCommentListRequest request = new DMCommentListRequest();
				request.DMContentKey = mDMContentKey;
				// The position is sent as the start time even for live content.
				request.dwStartTime = position;
				mCommentListRequest = ProtocolManager.createRequestId();
				if (isLive) {
					// Live and on-demand lists use different command numbers; the stored time
					// matches the clock used in the check above.
					ProtocolManager.getInstance().sendRequest(mCommentListRequest, 59645, request, this);
					mLastRefreshDataTime = System.currentTimeMillis() / 1000;
				} else {
					ProtocolManager.getInstance().sendRequest(mCommentListRequest, 59560, request, this);
					mLastRefreshDataTime = position;
				}
			}
		}
	}

	public void refreshUserConfig() {
		synchronized (this) {
			// Sends optionType 0 with status 0; setUserConfig sends optionType 1 with the given
			// status.
			sendUserCfgRequest(0, 0);
		}

	}

	public void setUserConfig(int userStaus) {
		synchronized (this) {
			sendUserCfgRequest(1, userStaus);
		}

	}

	public ArrayList<DMComment> getCommentList() {
		synchronized (this) {
			// Returns the internal list itself, which a later response clears and refills, so a
			// caller holding it sees those changes.
			return commentList;
		}
	}

	public int getUserStatus() {
		return mUserStatus;
	}

	public long getLastStamp() {
		return mLastStamp;
	}

	public int getContinueFlag() {
		return continueFlag;
	}

	public void setListener(IDMCommentModelListener listener) {
		mListener = listener;
	}

	private void sendUserCfgRequest(int type, int userStaus) {
		if (mDMContentKey == null) {
			return;
		}
		DMGetUserCfgRequest request = new DMGetUserCfgRequest();
		request.DMContentKey = mDMContentKey;
		request.optionType = type;
		request.userStaus = userStaus;
		// No in-flight check: a newer request replaces the id, and the response to an older one
		// then matches neither branch and is dropped.
		mUserCfgRequest = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(mUserCfgRequest, request, this);
	}

	@Override
	public void onProtocoRequestFinish(int requestId, int resultCode, JceStruct stRequest, final JceStruct stResponse) {
		synchronized (this) {
			// user config
			if (mUserCfgRequest == requestId) {
				// Cleared before the result checks, so an error also ends the wait.
				mUserCfgRequest = -1;
				if (resultCode != 0 || stResponse == null) {
					return;
				}
				final DMGetUserCfgResponse response = (DMGetUserCfgResponse) stResponse;
				if (response.errCode != 0) {
					return;
				}
				mUserStatus = response.wUserStaus;
				// The Runnable reads mUserStatus when it runs, so it delivers the value current at
				// that moment.
				mUIHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mListener != null) {
							mListener.onGetUserCfgFinish(mUserStatus);
						}
					}
				});
			} else if (mCommentListRequest == requestId) {
				mCommentListRequest = -1;
				if (resultCode != 0 || stResponse == null) {
					return;
				}
				final DMCommentListResponse response = (DMCommentListResponse) stResponse;
				int errCode = response.errCode;
				if (response.errCode != 0) {
					return;
				}
				continueFlag = response.bContinued;
				if (isLive) {
					// Live responses supply the refresh interval and the stamp exposed by
					// getLastStamp; on-demand ones supply only the interval.
					mNextTimerDur = response.dwLoopInterval;
					mLastStamp = response.ddwLastStamp;
				} else {
					mNextTimerDur = response.dwNextTimeDur;
				}

				// The cache is replaced, not appended to, so it holds only the latest response's
				// comments.
				commentList.clear();
				commentList.addAll(response.commentList);
				mUIHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mListener != null) {
							mListener.onLoadCommentListFinish();
						}
					}
				});
			}
		}
	}

	public interface IDMCommentModelListener {
		public void onGetUserCfgFinish(int userStatus);

		public void onLoadCommentListFinish();
	}
}
