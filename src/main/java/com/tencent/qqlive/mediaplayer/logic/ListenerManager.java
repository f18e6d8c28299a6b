/*
 * Keeps one list of registered callbacks for each kind of player event and passes each event, with
 * its arguments unchanged, to every callback in the matching list. Each list stays null until its
 * add method first runs, and is then created as a CopyOnWriteArrayList. The add methods drop null
 * and already-registered listeners, and the delete methods remove one listener. Each dispatch
 * method loops over its list in registration order. clearListener empties the lists but keeps
 * them, while release empties them and sets them back to null; after either call, a later add
 * works again.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 
 * 回调管理类
 * 
 */
public class ListenerManager
{
	/**
	 * Passed as the file argument to LogUtil.printTag in onPermissionTimeout, which is the only
	 * logging call in this class.
	 */
	private static final String FILE_NAME = "ListenerManager.java";
	/**
	 * Log tag paired with FILE_NAME in that same onPermissionTimeout call.
	 */
	private static final String TAG = "MediaPlayerMgr";

	// listener
	private List<TVK_IMediaPlayer.OnPreAdListener> mOnPreAdListenerList; // 前贴片回调
	/**
	 * Every listener list follows the same rules as the pre-roll list above. It is null until its
	 * add method first runs. Filled only through its add method, it holds no null and no two equal
	 * entries. Only release sets it back to null.
	 */
	private List<TVK_IMediaPlayer.OnMidAdListener> mOnMidAdListenerList; // 中贴片回调
	private List<TVK_IMediaPlayer.OnPostrollAdListener> mOnPostrollAdListenerList; // 后贴片回调
	private List<TVK_IMediaPlayer.OnVideoPreparingListener> mOnVideoPreparingListenerList; // 视频准备状态回调
	private List<TVK_IMediaPlayer.OnVideoPreparedListener> mOnVideoPreparedListenerList; // 视频准备完成的回调
	private List<TVK_IMediaPlayer.OnNetVideoInfoListener> mOnNetVideoInfoListenerList; // MediaPlayer返回NetVideoInfo的回调
	private List<TVK_IMediaPlayer.OnCompletionListener> mOnCompletionListenerList; // 视频播放完成的回调
	private List<TVK_IMediaPlayer.OnPermissionTimeoutListener> mOnPermissionTimeoutListenerList; // 鉴权接口超时的回调
	private List<TVK_IMediaPlayer.OnSeekCompleteListener> mOnSeekCompleteListenerList; // seekTo完成的回调
	private List<TVK_IMediaPlayer.OnGetVideoPlayUrlListener> mOnGetVideoPlayUrlListenerList; // 获取播放地址的回调
	private List<TVK_IMediaPlayer.OnCaptureImageListener> mOnCaptureImageListenerList; // 截图的回调
	private List<TVK_IMediaPlayer.OnErrorListener> mOnErrorListenerList; // 播放器错误的回调
	private List<TVK_IMediaPlayer.OnInfoListener> mOnInfoListenerList; // 播放器重要信息的回调
	private List<TVK_IMediaPlayer.OnAdClickedListener> mOnAdClickedListenerList; // 广告点击回调事件
	private List<TVK_IMediaPlayer.OnLogoPositonlistener> mOnLogoPositonlistenerList; // logo层回调
	private List<TVK_IMediaPlayer.OnVideoSizeChangedListener> mOnVideoSizeChangedListenerList; // 视频大小改变的回调
	private List<TVK_IMediaPlayer.OnExternalSubtitleInfoListener> mOnExternalSubtitleInfoListenerList; // 外挂字幕回调
	/**
	 * Filled by addOnVideoStoppedListener and read by onVideoStopped, which forwards each event to
	 * the listener's onReportStopped.
	 */
	private List<TVK_IMediaPlayer.OnVideoStoppedListener> mOnVideoStoppedListenerList; // 视频停止上报的回调

	/**
	 * <pre>
	 * 清除所有回调监听
	 * </pre>
	 */
	public void clearListener()
	{
		// Empties each list in place and keeps the list objects, so the isHave checks then return
		// false and dispatch loops run zero times. Unlike release, the fields stay non-null. The
		// null checks skip lists whose add method never ran.
		if (null != mOnPreAdListenerList)
		{
			mOnPreAdListenerList.clear();
		}
		if (null != mOnMidAdListenerList)
		{
			mOnMidAdListenerList.clear();
		}
		if (null != mOnPostrollAdListenerList)
		{
			mOnPostrollAdListenerList.clear();
		}
		if (null != mOnVideoPreparingListenerList)
		{
			mOnVideoPreparingListenerList.clear();
		}
		if (null != mOnVideoPreparedListenerList)
		{
			mOnVideoPreparedListenerList.clear();
		}
		if (null != mOnNetVideoInfoListenerList)
		{
			mOnNetVideoInfoListenerList.clear();
		}
		if (null != mOnCompletionListenerList)
		{
			mOnCompletionListenerList.clear();
		}
		if (null != mOnPermissionTimeoutListenerList)
		{
			mOnPermissionTimeoutListenerList.clear();
		}
		// The clears come in a different order from the fields, but each list is visited once and
		// the clears do not depend on each other.
		if (null != mOnExternalSubtitleInfoListenerList)
		{
			mOnExternalSubtitleInfoListenerList.clear();
		}
		if (null != mOnVideoSizeChangedListenerList)
		{
			mOnVideoSizeChangedListenerList.clear();
		}
		if (null != mOnLogoPositonlistenerList)
		{
			mOnLogoPositonlistenerList.clear();
		}
		if (null != mOnAdClickedListenerList)
		{
			mOnAdClickedListenerList.clear();
		}
		if (null != mOnInfoListenerList)
		{
			mOnInfoListenerList.clear();
		}
		if (null != mOnErrorListenerList)
		{
			mOnErrorListenerList.clear();
		}
		if (null != mOnCaptureImageListenerList)
		{
			mOnCaptureImageListenerList.clear();
		}
		if (null != mOnGetVideoPlayUrlListenerList)
		{
			mOnGetVideoPlayUrlListenerList.clear();
		}
		if (null != mOnSeekCompleteListenerList)
		{
			mOnSeekCompleteListenerList.clear();
		}
		if (null != mOnVideoStoppedListenerList)
		{
			mOnVideoStoppedListenerList.clear();
		}
	}

	/**
	 * <pre>
	 * 添加前贴片回调
	 * </pre>
	 */
	public void addOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener listener)
	{
		// A null listener is ignored, which keeps null out of the list so no dispatch loop ever
		// calls a method on null.
		if (null == listener)
		{
			return;
		}
		// Built lazily on the first registration, and again after release has reset the field to
		// null. Because CopyOnWriteArrayList iterates over a snapshot, a listener that adds or
		// removes listeners inside its callback does not change the loop already running and
		// causes no ConcurrentModificationException.
		if (null == mOnPreAdListenerList)
		{
			mOnPreAdListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnPreAdListener>();
		}
		// contains compares with equals, so registering the same object twice leaves one entry,
		// and that listener is called once per event rather than twice.
		if (!mOnPreAdListenerList.contains(listener))
		{
			mOnPreAdListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 是否已经添加前贴片回调
	 * </pre>
	 */
	public boolean isHavaOnPreAdListener()
	{
		// True only when the list exists and holds at least one entry. It is false before the
		// first add, after clearListener or release, and after the last listener has been deleted.
		return (mOnPreAdListenerList != null && !mOnPreAdListenerList.isEmpty());
	}

	/**
	 * <pre>
	 * 前贴片开始准备
	 * </pre>
	 */
	public void onPreAdPreparing(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// A null list means nothing was ever registered, so the event is dropped. Listeners run in
		// registration order. If one throws, the exception leaves this method and the listeners
		// after it are not called.
		if (mOnPreAdListenerList != null)
		{
			for (TVK_IMediaPlayer.OnPreAdListener listener : mOnPreAdListenerList)
			{
				listener.onPreAdPreparing(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 前贴片准备完成
	 * </pre>
	 */
	public void onPreAdPrepared(TVK_IMediaPlayer player, long totalCountdown, TVK_PlayerVideoInfo videoInfo)
	{
		// totalCountdown and videoInfo are handed on as given; no range or null check is made
		// here.
		if (mOnPreAdListenerList != null)
		{
			for (TVK_IMediaPlayer.OnPreAdListener listener : mOnPreAdListenerList)
			{
				listener.onPreAdPrepared(player, totalCountdown, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 删除前贴片回调
	 * </pre>
	 */
	public void deleteOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener listener)
	{
		// Deleting a listener that was never added, or deleting from a list that was never
		// created, does nothing. remove matches by equals, the same test the add method uses to
		// reject duplicates.
		if (mOnPreAdListenerList != null && mOnPreAdListenerList.contains(listener))
		{
			mOnPreAdListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 添加中贴片回调
	 * </pre>
	 */
	public void addOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener listener)
	{
		// Same rules as addOnPreAdListener: null is ignored, the list is created on demand, and
		// equal listeners are stored once.
		if (null == listener)
		{
			return;
		}
		if (null == mOnMidAdListenerList)
		{
			mOnMidAdListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnMidAdListener>();
		}
		if (!mOnMidAdListenerList.contains(listener))
		{
			mOnMidAdListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 中贴片开始倒计时
	 * </pre>
	 */
	public void onMidAdStartCountdown(TVK_IMediaPlayer player, long totalTime, long time)
	{
		// Both totalTime and time go to every mid-roll listener unchanged; this class keeps no
		// countdown state of its own.
		if (mOnMidAdListenerList != null)
		{
			for (TVK_IMediaPlayer.OnMidAdListener listener : mOnMidAdListenerList)
			{
				listener.onMidAdStartCountdown(player, totalTime, time);

			}
		}
	}

	/**
	 * <pre>
	 * 中贴片倒计时回调
	 * </pre>
	 */
	public void onMidAdCountDown(TVK_IMediaPlayer player, long time)
	{
		// Note the capital D in this method's name; it forwards to the listener method spelled
		// onMidAdCountdown.
		if (mOnMidAdListenerList != null)
		{
			for (TVK_IMediaPlayer.OnMidAdListener listener : mOnMidAdListenerList)
			{
				listener.onMidAdCountdown(player, time);

			}
		}
	}

	/**
	 * <pre>
	 * 中贴片倒计时结束回调
	 * </pre>
	 */
	public void onMidAdEndCountdown(TVK_IMediaPlayer player, long time)
	{
		// Sent to the same mid-roll listeners as the start and tick events, with only the time
		// value.
		if (mOnMidAdListenerList != null)
		{
			for (TVK_IMediaPlayer.OnMidAdListener listener : mOnMidAdListenerList)
			{
				listener.onMidAdEndCountdown(player, time);

			}
		}
	}

	/**
	 * <pre>
	 * 中贴播放完成
	 * </pre>
	 */
	public void onMidAdPlayCompleted(TVK_IMediaPlayer player)
	{
		// Carries no timing data, only the player, and goes to every registered mid-roll listener.
		if (mOnMidAdListenerList != null)
		{
			for (TVK_IMediaPlayer.OnMidAdListener listener : mOnMidAdListenerList)
			{
				listener.onMidAdPlayCompleted(player);

			}
		}
	}

	/**
	 * <pre>
	 * 删除中贴片回调
	 * </pre>
	 */
	public void deleteOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener listener)
	{
		// A no-op for unknown listeners or when no mid-roll listener was ever added.
		if (mOnMidAdListenerList != null && mOnMidAdListenerList.contains(listener))
		{
			mOnMidAdListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 添加后贴片回调
	 * </pre>
	 */
	public void addOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener listener)
	{
		// Post-roll registration follows the same null, lazy-creation and duplicate rules as the
		// pre-roll one.
		if (null == listener)
		{
			return;
		}
		if (null == mOnPostrollAdListenerList)
		{
			mOnPostrollAdListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnPostrollAdListener>();
		}
		if (!mOnPostrollAdListenerList.contains(listener))
		{
			mOnPostrollAdListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 是否已经添加后贴片回调
	 * </pre>
	 */
	public boolean isHavaOnPostrollAdListener()
	{
		// False before any post-roll listener is added and after clearListener, release or the
		// last delete.
		return (mOnPostrollAdListenerList != null && !mOnPostrollAdListenerList.isEmpty());
	}

	/**
	 * <pre>
	 * 后贴片开始准备
	 * </pre>
	 */
	public void onPostrollAdPreparing(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// Events are dropped when no post-roll listener list exists.
		if (mOnPostrollAdListenerList != null)
		{
			for (TVK_IMediaPlayer.OnPostrollAdListener listener : mOnPostrollAdListenerList)
			{
				listener.onPostrollAdPreparing(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 后贴片准备完成
	 * </pre>
	 */
	public void onPostrollAdPrepared(TVK_IMediaPlayer player, long totalCountdown, TVK_PlayerVideoInfo videoInfo)
	{
		// totalCountdown is passed through untouched to each post-roll listener.
		if (mOnPostrollAdListenerList != null)
		{
			for (TVK_IMediaPlayer.OnPostrollAdListener listener : mOnPostrollAdListenerList)
			{
				listener.onPostrollAdPrepared(player, totalCountdown, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 是否已经添加后贴片回调
	 * </pre>
	 */
	public boolean isHaveonPostrollAdPrepared()
	{
		// Reads the same list as isHavaOnPostrollAdListener, so the two methods always return the
		// same value.
		return (mOnPostrollAdListenerList != null && !mOnPostrollAdListenerList.isEmpty());
	}

	/**
	 * <pre>
	 * 删除后贴片回调
	 * </pre>
	 */
	public void deleteOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener listener)
	{
		// remove matches by equals, the same test used to reject duplicates on add.
		if (mOnPostrollAdListenerList != null && mOnPostrollAdListenerList.contains(listener))
		{
			mOnPostrollAdListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 添加广告点击回调
	 * </pre>
	 */
	public void addOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener listener)
	{
		// A single OnAdClickedListener registration receives all six click and landing-page events
		// dispatched below.
		if (null == listener)
		{
			return;
		}
		if (null == mOnAdClickedListenerList)
		{
			mOnAdClickedListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnAdClickedListener>();
		}
		if (!mOnAdClickedListenerList.contains(listener))
		{
			mOnAdClickedListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 返回按钮点击回调
	 * </pre>
	 */
	public void onAdReturnClick(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// Forwards the return-button click to every ad-click listener in registration order.
		if (mOnAdClickedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList)
			{
				listener.onAdReturnClick(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 跳过广告点击回调
	 * </pre>
	 */
	public void onAdSkipClick(TVK_IMediaPlayer player, boolean isAd, TVK_PlayerVideoInfo videoInfo)
	{
		// isAd is passed through unchanged; this class does not branch on it.
		if (mOnAdClickedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList)
			{
				listener.onAdSkipClick(player, isAd, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 进入全屏点击回调
	 * </pre>
	 */
	public void onAdFullScreenClick(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// Fired to the same ad-click listener list as the other click events.
		if (mOnAdClickedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList)
			{
				listener.onAdFullScreenClick(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 退出全屏点击回调
	 * </pre>
	 */
	public void onAdExitFullScreenClick(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// The exit-full-screen event uses the same list and the same null handling.
		if (mOnAdClickedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList)
			{
				listener.onAdExitFullScreenClick(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 警告提示点击回调
	 * </pre>
	 */
	public void onAdWarnerTipClick(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// Same list and null handling as the other ad-click events.
		if (mOnAdClickedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList)
			{
				listener.onAdWarnerTipClick(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 广告Landing页面关闭时的回调
	 * </pre>
	 */
	public void onLandingViewClosed(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// The landing-view close event shares the ad-click listener list even though it is not a
		// button click.
		if (mOnAdClickedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnAdClickedListener listener : mOnAdClickedListenerList)
			{
				listener.onLandingViewClosed(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 删除广告点击回调
	 * </pre>
	 */
	public void deleteOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener listener)
	{
		// Removing the ad-click listener stops all six of the events above for it at once.
		if (mOnAdClickedListenerList != null && mOnAdClickedListenerList.contains(listener))
		{
			mOnAdClickedListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 添加视频准备中回调
	 * </pre>
	 */
	public void addOnVideoPreparingListener(TVK_IMediaPlayer.OnVideoPreparingListener listener)
	{
		// Same null and duplicate rules as the other add methods.
		if (null == listener)
		{
			return;
		}
		if (null == mOnVideoPreparingListenerList)
		{
			mOnVideoPreparingListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnVideoPreparingListener>();
		}
		if (!mOnVideoPreparingListenerList.contains(listener))
		{
			mOnVideoPreparingListenerList.add(listener);
		}
	}

	/**
	 * Fires the preparing event to each registered listener, or does nothing if none was ever
	 * added.
	 */
	public void onVideoPreparing(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		if (mOnVideoPreparingListenerList != null)
		{
			for (TVK_IMediaPlayer.OnVideoPreparingListener listener : mOnVideoPreparingListenerList)
			{
				listener.onVideoPreparing(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 删除视频准备中回调
	 * </pre>
	 */
	public void deleteOnVideoPreparingListener(TVK_IMediaPlayer.OnVideoPreparingListener listener)
	{
		// Does nothing when the listener is unknown or the list was never created.
		if (mOnVideoPreparingListenerList != null && mOnVideoPreparingListenerList.contains(listener))
		{
			mOnVideoPreparingListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 添加视频准备完成回调
	 * </pre>
	 */
	public void addOnVideoPreparedListener(TVK_IMediaPlayer.OnVideoPreparedListener listener)
	{
		// The prepared-listener list is created on demand here.
		if (null == listener)
		{
			return;
		}
		if (null == mOnVideoPreparedListenerList)
		{
			mOnVideoPreparedListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnVideoPreparedListener>();
		}
		if (!mOnVideoPreparedListenerList.contains(listener))
		{
			mOnVideoPreparedListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 是否已经添加视频准备完成回调
	 * </pre>
	 */
	public boolean isHaveOnVideoPreparedListener()
	{
		// False until a prepared listener is added, and again after clearListener, release or the
		// last delete.
		return (mOnVideoPreparedListenerList != null && !mOnVideoPreparedListenerList.isEmpty());
	}

	/**
	 * <pre>
	 * 视频准备完成回调
	 * </pre>
	 */
	public void onVideoPrepared(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// Listeners run in registration order; an exception from one skips the rest.
		if (mOnVideoPreparedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnVideoPreparedListener listener : mOnVideoPreparedListenerList)
			{
				listener.onVideoPrepared(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 删除视频准备完成回调
	 * </pre>
	 */
	public void deleteOnVideoPreparedListener(TVK_IMediaPlayer.OnVideoPreparedListener listener)
	{
		// remove matches by equals, the same test used on add.
		if (mOnVideoPreparedListenerList != null && mOnVideoPreparedListenerList.contains(listener))
		{
			mOnVideoPreparedListenerList.remove(listener);
		}
	}
	
	/**
	 * <pre>
	 * 添加视频停止回调
	 * </pre>
	 */
	public void addOnVideoStoppedListener(TVK_IMediaPlayer.OnVideoStoppedListener listener)
	{
		// The brace-less return still ignores null, as in the other add methods.
		if (null == listener)
			return;

		if (null == mOnVideoStoppedListenerList)
		{
			mOnVideoStoppedListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnVideoStoppedListener>();
		}

		// Duplicate check by equals, so one object is notified once per stop event.
		if (!mOnVideoStoppedListenerList.contains(listener))
		{
			mOnVideoStoppedListenerList.add(listener);
		}
	}
	
	/**
	 * <pre>
	 * 视频停止上报回调
	 * </pre>
	 */
	public void onVideoStopped(TVK_IMediaPlayer player, TVK_PlayerVideoInfo  videoInfo, String playUrl,
            						 long duration)
	{
		// Forwards playUrl and duration unchanged to each listener's onReportStopped.
		if (mOnVideoStoppedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnVideoStoppedListener listener : mOnVideoStoppedListenerList)
			{
				listener.onReportStopped(player, videoInfo, playUrl, duration);

			}
		}
	}

	/**
	 * <pre>
	 * 添加视频信息回调
	 * </pre>
	 */
	public void addOnNetVideoInfoListener(TVK_IMediaPlayer.OnNetVideoInfoListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The net-video-info list is created on first use.
		if (null == mOnNetVideoInfoListenerList)
		{
			mOnNetVideoInfoListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnNetVideoInfoListener>();
		}
		if (!mOnNetVideoInfoListenerList.contains(listener))
		{
			mOnNetVideoInfoListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 返回视频信息的回调
	 * </pre>
	 */
	public void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo netVideoInfo)
	{
		// The same netVideoInfo object reference is handed to every listener.
		if (mOnNetVideoInfoListenerList != null)
		{
			for (TVK_IMediaPlayer.OnNetVideoInfoListener listener : mOnNetVideoInfoListenerList)
			{
				listener.onNetVideoInfo(player, netVideoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 删除视频信息回调
	 * </pre>
	 */
	public void deleteOnNetVideoInfoListener(TVK_IMediaPlayer.OnNetVideoInfoListener listener)
	{
		// Safe to call with an unregistered listener; nothing changes.
		if (mOnNetVideoInfoListenerList != null && mOnNetVideoInfoListenerList.contains(listener))
		{
			mOnNetVideoInfoListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 视频播放完成的回调
	 * </pre>
	 */
	public void addOnCompletionListener(TVK_IMediaPlayer.OnCompletionListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The completion list is created on first use.
		if (null == mOnCompletionListenerList)
		{
			mOnCompletionListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnCompletionListener>();
		}
		if (!mOnCompletionListenerList.contains(listener))
		{
			mOnCompletionListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 视频播放完成的回调
	 * </pre>
	 */
	public void onCompletion(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// The size check adds nothing beyond the null check, since a loop over an empty list runs
		// zero times.
		if (mOnCompletionListenerList != null && mOnCompletionListenerList.size() > 0)
		{
			for (TVK_IMediaPlayer.OnCompletionListener listener : mOnCompletionListenerList)
			{
				listener.onCompletion(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 删除视频播放完成回调
	 * </pre>
	 */
	public void deleteOnCompletionListener(TVK_IMediaPlayer.OnCompletionListener listener)
	{
		// remove matches by equals, the same test used on add.
		if (mOnCompletionListenerList != null && mOnCompletionListenerList.contains(listener))
		{
			mOnCompletionListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 鉴权接口超时的回调
	 * </pre>
	 */
	public void addOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The permission-timeout list is created on first use.
		if (null == mOnPermissionTimeoutListenerList)
		{
			mOnPermissionTimeoutListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnPermissionTimeoutListener>();
		}
		if (!mOnPermissionTimeoutListenerList.contains(listener))
		{
			mOnPermissionTimeoutListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 鉴权接口超时的回调
	 * </pre>
	 */
	public boolean onPermissionTimeout(TVK_IMediaPlayer player)
	{
		// The return value tells the caller whether anyone received the event. With one listener
		// registered, the call logs once, notifies it and returns true. After clearListener,
		// nothing is logged and it returns false.
		if (mOnPermissionTimeoutListenerList != null && mOnPermissionTimeoutListenerList.size() > 0)
		{
			// Logged once per dispatch, before any listener runs, and only when at least one
			// listener is present.
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPermissionTimeout()");

			for (TVK_IMediaPlayer.OnPermissionTimeoutListener listener : mOnPermissionTimeoutListenerList)
			{
				listener.onPermissionTimeout(player);
			}

			return true;
		}

		return false;
	}

	/**
	 * <pre>
	 * 删除鉴权接口超时回调
	 * </pre>
	 */
	public void deleteOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener listener)
	{
		// After the last listener is removed, onPermissionTimeout returns false.
		if (mOnPermissionTimeoutListenerList != null && mOnPermissionTimeoutListenerList.contains(listener))
		{
			mOnPermissionTimeoutListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * seekTo完成的回调
	 * </pre>
	 */
	public void addOnSeekCompleteListener(TVK_IMediaPlayer.OnSeekCompleteListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The seek-complete list is created on first use.
		if (null == mOnSeekCompleteListenerList)
		{
			mOnSeekCompleteListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnSeekCompleteListener>();
		}
		if (!mOnSeekCompleteListenerList.contains(listener))
		{
			mOnSeekCompleteListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * seekTo完成的回调
	 * </pre>
	 */
	public void onSeekComplete(TVK_IMediaPlayer player, TVK_PlayerVideoInfo videoInfo)
	{
		// Each seek completion is forwarded once to each registered listener.
		if (mOnSeekCompleteListenerList != null)
		{
			for (TVK_IMediaPlayer.OnSeekCompleteListener listener : mOnSeekCompleteListenerList)
			{
				listener.onSeekComplete(player, videoInfo);

			}
		}
	}

	/**
	 * <pre>
	 * 删除seekTo完成回调
	 * </pre>
	 */
	public void deleteOnSeekCompleteListener(TVK_IMediaPlayer.OnSeekCompleteListener listener)
	{
		if (mOnSeekCompleteListenerList != null && mOnSeekCompleteListenerList.contains(listener))
		{
			mOnSeekCompleteListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 添加获取播放地址的回调
	 * </pre>
	 */
	public void addOnGetVideoPlayUrlListener(TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The play-url list is created on first use; one listener receives both the success and
		// the failure events.
		if (null == mOnGetVideoPlayUrlListenerList)
		{
			mOnGetVideoPlayUrlListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnGetVideoPlayUrlListener>();
		}
		if (!mOnGetVideoPlayUrlListenerList.contains(listener))
		{
			mOnGetVideoPlayUrlListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 是否已经添加获取播放地址的回调
	 * </pre>
	 */
	public boolean isHaveOnGetVideoPlayUrlListener()
	{
		// False until a play-url listener is added, and again after clearListener, release or the
		// last delete.
		return (mOnGetVideoPlayUrlListenerList != null && !mOnGetVideoPlayUrlListenerList.isEmpty());
	}

	/**
	 * <pre>
	 * 获取播放地址成功的回调
	 * </pre>
	 */
	public void onGetVideoPlayUrl(TVK_IMediaPlayer player, String url)
	{
		// url is passed through unchanged; no null or empty check is made here.
		if (mOnGetVideoPlayUrlListenerList != null)
		{
			for (TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener : mOnGetVideoPlayUrlListenerList)
			{
				listener.onGetVideoPlayUrl(player, url);

			}
		}
	}

	/**
	 * <pre>
	 * 获取播放地址失败的回调
	 * </pre>
	 */
	public void onGetVideoPlayUrlFailed(TVK_IMediaPlayer player)
	{
		// The failure event carries only the player, with no error code.
		if (mOnGetVideoPlayUrlListenerList != null)
		{
			for (TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener : mOnGetVideoPlayUrlListenerList)
			{
				listener.onGetVideoPlayUrlFailed(player);

			}
		}
	}

	/**
	 * <pre>
	 * 删除获取播放地址的回调
	 * </pre>
	 */
	public void deleteOnGetVideoPlayUrlListener(TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener)
	{
		// Removing the listener stops both the success and the failure callbacks for it.
		if (mOnGetVideoPlayUrlListenerList != null && mOnGetVideoPlayUrlListenerList.contains(listener))
		{
			mOnGetVideoPlayUrlListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 添加截图的回调
	 * </pre>
	 */
	public void addOnCaptureImageListener(TVK_IMediaPlayer.OnCaptureImageListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// One capture listener receives both the success and the failure results.
		if (null == mOnCaptureImageListenerList)
		{
			mOnCaptureImageListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnCaptureImageListener>();
		}
		if (!mOnCaptureImageListenerList.contains(listener))
		{
			mOnCaptureImageListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 是否已经添加截图回调
	 * </pre>
	 */
	public boolean isHaveOnCaptureImageListener()
	{
		// False until a capture listener is added, and again after clearListener, release or the
		// last delete.
		return (mOnCaptureImageListenerList != null && !mOnCaptureImageListenerList.isEmpty());
	}

	/**
	 * <pre>
	 * 截图成功的回调
	 * </pre>
	 */
	public void onCaptureImageSucceed(TVK_IMediaPlayer player, int width, int height, int rectType, Bitmap bitmap)
	{
		// The same Bitmap reference goes to every listener, so a listener that changes or recycles
		// it affects the listeners called after it.
		if (mOnCaptureImageListenerList != null)
		{
			for (TVK_IMediaPlayer.OnCaptureImageListener listener : mOnCaptureImageListenerList)
			{
				listener.onCaptureImageSucceed(player, width, height, rectType, bitmap);

			}
		}
	}

	/**
	 * <pre>
	 * 截图失败的回调
	 * </pre>
	 */
	public void onCaptureImageFailed(TVK_IMediaPlayer player, int what, int extra)
	{
		// what and extra are forwarded unchanged; this class does not interpret them.
		if (mOnCaptureImageListenerList != null)
		{
			for (TVK_IMediaPlayer.OnCaptureImageListener listener : mOnCaptureImageListenerList)
			{
				listener.onCaptureImageFailed(player, what, extra);

			}
		}
	}

	/**
	 * <pre>
	 * 删除截图的回调
	 * </pre>
	 */
	public void deleteOnCaptureImageListener(TVK_IMediaPlayer.OnCaptureImageListener listener)
	{
		if (mOnCaptureImageListenerList != null && mOnCaptureImageListenerList.contains(listener))
		{
			mOnCaptureImageListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 播放器错误的回调
	 * </pre>
	 */
	public void addOnErrorListener(TVK_IMediaPlayer.OnErrorListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The error list is created on first use.
		if (null == mOnErrorListenerList)
		{
			mOnErrorListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnErrorListener>();
		}
		if (!mOnErrorListenerList.contains(listener))
		{
			mOnErrorListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 播放器错误的回调
	 * </pre>
	 */
	public boolean onError(TVK_IMediaPlayer player, int errorType, int errorCode, int videoInfoCode, String extraInfo,
			Object extraData, TVK_PlayerVideoInfo videoInfo)
	{
		// Fills errorTypeState with 0 and errorStateMessage with null, so listeners always receive
		// the nine-argument form.
		return onError(player, errorType, errorCode, videoInfoCode, extraInfo, extraData, videoInfo, 0, null);
	}

	/**
	 * <pre>
	 * 播放器错误的回调
	 * </pre>
	 */
	public boolean onError(TVK_IMediaPlayer player, int errorType, int errorCode, int videoInfoCode, String extraInfo,
			Object extraData, TVK_PlayerVideoInfo videoInfo, int errorTypeState, String errorStateMessage)
	{
		// Listeners run in registration order; an exception from one skips the rest.
		if (mOnErrorListenerList != null)
		{
			for (TVK_IMediaPlayer.OnErrorListener listener : mOnErrorListenerList)
			{
				listener.onError(player, errorType, errorCode, videoInfoCode, extraInfo, extraData, videoInfo,
						errorTypeState, errorStateMessage);

			}
		}
		// Returns true whether or not any listener exists, unlike onPermissionTimeout, which
		// reports whether a listener was present.
		return true;
	}

	/**
	 * <pre>
	 * 删除播放器错误的回调
	 * </pre>
	 */
	public void deleteOnErrorListener(TVK_IMediaPlayer.OnErrorListener listener)
	{
		if (mOnErrorListenerList != null && mOnErrorListenerList.contains(listener))
		{
			mOnErrorListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 播放器重要信息的回调
	 * </pre>
	 */
	public void addOnInfoListener(TVK_IMediaPlayer.OnInfoListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The info list is created on first use.
		if (null == mOnInfoListenerList)
		{
			mOnInfoListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnInfoListener>();
		}
		if (!mOnInfoListenerList.contains(listener))
		{
			mOnInfoListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 播放器重要信息的回调
	 * </pre>
	 */
	public boolean onInfo(TVK_IMediaPlayer player, int what, Object extra, TVK_PlayerVideoInfo videoInfo)
	{
		// what and extra are forwarded as given; this class does not inspect them.
		if (mOnInfoListenerList != null)
		{
			for (TVK_IMediaPlayer.OnInfoListener listener : mOnInfoListenerList)
			{
				listener.onInfo(player, what, extra, videoInfo);

			}
		}
		// Always true, even when no info listener is registered.
		return true;
	}

	/**
	 * <pre>
	 * 删除播放器重要信息的回调
	 * </pre>
	 */
	public void deleteOnInfoListener(TVK_IMediaPlayer.OnInfoListener listener)
	{
		if (mOnInfoListenerList != null && mOnInfoListenerList.contains(listener))
		{
			mOnInfoListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * logo层回调
	 * </pre>
	 */
	public void addOnLogoPositonlistener(TVK_IMediaPlayer.OnLogoPositonlistener listener)
	{
		if (null == listener)
		{
			return;
		}
		// One logo listener receives both the current-position and the original-position events.
		if (null == mOnLogoPositonlistenerList)
		{
			mOnLogoPositonlistenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnLogoPositonlistener>();
		}
		if (!mOnLogoPositonlistenerList.contains(listener))
		{
			mOnLogoPositonlistenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * logo位置回调
	 * </pre>
	 */
	public void onLogoPosition(TVK_IMediaPlayer player, int widthOffset, int heightOffset, int logoWidth, int logoHeight,
			boolean isShowAd)
	{
		// The offsets and size are forwarded unchanged; no bounds are checked here.
		if (mOnLogoPositonlistenerList != null)
		{
			for (TVK_IMediaPlayer.OnLogoPositonlistener listener : mOnLogoPositonlistenerList)
			{
				listener.onLogoPosition(player, widthOffset, heightOffset, logoWidth, logoHeight, isShowAd);

			}
		}
	}

	/**
	 * <pre>
	 * 原始logo位置回调
	 * </pre>
	 */
	public void onOriginalLogoPosition(TVK_IMediaPlayer player, int widthOffset, int heightOffset, int logoWidth, int logoHeight,
			boolean isShowAd)
	{
		// Uses the same listener list as onLogoPosition, with the same argument order.
		if (mOnLogoPositonlistenerList != null)
		{
			for (TVK_IMediaPlayer.OnLogoPositonlistener listener : mOnLogoPositonlistenerList)
			{
				listener.onOriginalLogoPosition(player, widthOffset, heightOffset, logoWidth, logoHeight, isShowAd);

			}
		}

	}

	/**
	 * <pre>
	 * 删除logo层接口
	 * </pre>
	 */
	public void deleteOnLogoPositonlistener(TVK_IMediaPlayer.OnLogoPositonlistener listener)
	{
		// Removing the logo listener stops both logo events for it.
		if (mOnLogoPositonlistenerList != null && mOnLogoPositonlistenerList.contains(listener))
		{
			mOnLogoPositonlistenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 视频大小改变的回调
	 * </pre>
	 */
	public void addOnVideoSizeChangedListener(TVK_IMediaPlayer.OnVideoSizeChangedListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The size-change list is created on first use.
		if (null == mOnVideoSizeChangedListenerList)
		{
			mOnVideoSizeChangedListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnVideoSizeChangedListener>();
		}
		if (!mOnVideoSizeChangedListenerList.contains(listener))
		{
			mOnVideoSizeChangedListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 视频大小改变的回调
	 * </pre>
	 */
	public void onVideoSizeChanged(TVK_IMediaPlayer player, int videoWidth, int videoHeight)
	{
		// videoWidth and videoHeight are passed through as given, including zero.
		if (mOnVideoSizeChangedListenerList != null)
		{
			for (TVK_IMediaPlayer.OnVideoSizeChangedListener listener : mOnVideoSizeChangedListenerList)
			{
				listener.onVideoSizeChanged(player, videoWidth, videoHeight);

			}
		}
	}

	/**
	 * <pre>
	 * 删除视频大小改变接口
	 * </pre>
	 */
	public void deleteOnVideoSizeChangedListener(TVK_IMediaPlayer.OnVideoSizeChangedListener listener)
	{
		// Does nothing for an unknown listener or a list that was never created.
		if (mOnVideoSizeChangedListenerList != null && mOnVideoSizeChangedListenerList.contains(listener))
		{
			mOnVideoSizeChangedListenerList.remove(listener);
		}
	}

	/**
	 * <pre>
	 * 外挂字幕接口回调
	 * </pre>
	 */
	public void addOnExternalSubtitleInfoListener(TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener)
	{
		if (null == listener)
		{
			return;
		}
		// The subtitle list is created on first use.
		if (null == mOnExternalSubtitleInfoListenerList)
		{
			mOnExternalSubtitleInfoListenerList = new CopyOnWriteArrayList<TVK_IMediaPlayer.OnExternalSubtitleInfoListener>();
		}
		if (!mOnExternalSubtitleInfoListenerList.contains(listener))
		{
			mOnExternalSubtitleInfoListenerList.add(listener);
		}
	}

	/**
	 * <pre>
	 * 外挂字幕接口回调
	 * </pre>
	 */
	public void onExternalSubtitleInfo(TVK_IMediaPlayer player, boolean isExternal, int state)
	{
		if (mOnExternalSubtitleInfoListenerList != null)
		{
			for (TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener : mOnExternalSubtitleInfoListenerList)
			{
				// Forwards to the listener method named onExernalSubtilteInfo, with isExternal and
				// state unchanged.
				listener.onExernalSubtilteInfo(player, isExternal, state);

			}
		}
	}

	/**
	 * <pre>
	 * 删除外挂字幕接口
	 * </pre>
	 */
	public void deleteOnExternalSubtitleInfoListener(TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener)
	{
		// remove matches by equals, the same test used on add.
		if (mOnExternalSubtitleInfoListenerList != null && mOnExternalSubtitleInfoListenerList.contains(listener))
		{
			mOnExternalSubtitleInfoListenerList.remove(listener);
		}
	}

	/**
	 * Empties every list and then sets it to null. Afterwards the isHave methods return false and
	 * dispatch methods do nothing, until an add method builds a new list.
	 */
	public void release()
	{
		// A dispatch already looping keeps its CopyOnWriteArrayList snapshot, so it finishes with
		// the listeners it started with even though the list is cleared here.
		if (null != mOnPreAdListenerList)
		{
			mOnPreAdListenerList.clear();
			// Once the field is null, the next add for this event type creates a new, empty list.
			mOnPreAdListenerList = null;
		}
		if (null != mOnMidAdListenerList)
		{
			mOnMidAdListenerList.clear();
			mOnMidAdListenerList = null;
		}
		if (null != mOnPostrollAdListenerList)
		{
			mOnPostrollAdListenerList.clear();
			mOnPostrollAdListenerList = null;
		}
		if (null != mOnVideoPreparingListenerList)
		{
			mOnVideoPreparingListenerList.clear();
			mOnVideoPreparingListenerList = null;
		}
		if (null != mOnVideoPreparedListenerList)
		{
			mOnVideoPreparedListenerList.clear();
			mOnVideoPreparedListenerList = null;
		}
		if (null != mOnNetVideoInfoListenerList)
		{
			mOnNetVideoInfoListenerList.clear();
			mOnNetVideoInfoListenerList = null;
		}
		if (null != mOnCompletionListenerList)
		{
			mOnCompletionListenerList.clear();
			mOnCompletionListenerList = null;
		}
		if (null != mOnPermissionTimeoutListenerList)
		{
			mOnPermissionTimeoutListenerList.clear();
			mOnPermissionTimeoutListenerList = null;
		}
		// Each remaining block repeats the same clear-then-null step for its own list.
		if (null != mOnSeekCompleteListenerList)
		{
			mOnSeekCompleteListenerList.clear();
			mOnSeekCompleteListenerList = null;
		}
		if (null != mOnGetVideoPlayUrlListenerList)
		{
			mOnGetVideoPlayUrlListenerList.clear();
			mOnGetVideoPlayUrlListenerList = null;
		}
		if (null != mOnCaptureImageListenerList)
		{
			mOnCaptureImageListenerList.clear();
			mOnCaptureImageListenerList = null;
		}
		if (null != mOnErrorListenerList)
		{
			mOnErrorListenerList.clear();
			mOnErrorListenerList = null;
		}
		if (null != mOnInfoListenerList)
		{
			mOnInfoListenerList.clear();
			mOnInfoListenerList = null;
		}
		if (null != mOnAdClickedListenerList)
		{
			mOnAdClickedListenerList.clear();
			mOnAdClickedListenerList = null;
		}
		if (null != mOnLogoPositonlistenerList)
		{
			mOnLogoPositonlistenerList.clear();
			mOnLogoPositonlistenerList = null;
		}
		if (null != mOnVideoSizeChangedListenerList)
		{
			mOnVideoSizeChangedListenerList.clear();
			mOnVideoSizeChangedListenerList = null;
		}
		if (null != mOnExternalSubtitleInfoListenerList)
		{
			mOnExternalSubtitleInfoListenerList.clear();
			mOnExternalSubtitleInfoListenerList = null;
		}
		if (null != mOnVideoStoppedListenerList)
		{
			mOnVideoStoppedListenerList.clear();
			// After this last reset, every listener field is null again, the same as for a newly
			// created instance.
			mOnVideoStoppedListenerList = null;
		}
	}
}
