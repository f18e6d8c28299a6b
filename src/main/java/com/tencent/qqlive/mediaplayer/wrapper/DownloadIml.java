/*
 * Forwards download, preload, playback and disk-cache requests to the object returned by
 * VideoProxyFactory.createVideoProxy(), which it fetches again on every call, and turns failures
 * into sentinel return values. One shared instance, obtained through getmDownloadIml, holds the
 * initialization state. DownloadInit must succeed first: it installs the log bridge once, calls
 * the proxy's init and sets mDownloadInit. Most other methods check that flag before forwarding
 * and return -1, 0, false or null when it is false. DownloadDeinit clears the state again.
 * Exceptions from the proxy are logged under TAG and never reach the caller.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqvideo.proxy.uniform.api.IUtils;

public class DownloadIml implements TVK_IDownloadMgr {
	private static final String TAG = "MediaPlayerMgr";
	
	/**
	 * Context from the most recent DownloadInit call. It is assigned before the
	 * already-initialized check, so it is replaced even when the proxy init is skipped.
	 */
	private Context mContext;
	/**
	 * Becomes true only after setUtilsObject returns, so the bridge is registered at most once for
	 * this object. A throw leaves it false, and the next DownloadInit tries again.
	 */
	private boolean mDownloadLogInit = false;
	/**
	 * Server type passed to the last proxy init that succeeded, and reset to 0 by DownloadDeinit.
	 * Together with mDownloadInit it decides whether DownloadInit may skip initializing again.
	 */
	private int mCurrentServerType = 0;
	/**
	 * True from a DownloadInit whose proxy init returned 0 until the next DownloadDeinit. The
	 * forwarding methods are gated on it.
	 */
	private boolean mDownloadInit = false;
	
	/**
	 * Lazily created shared instance. The getter is synchronized, so concurrent first calls still
	 * build only one object. MediaPlayerFactory.getDownloadMgr returns this instance.
	 */
	private static DownloadIml mDownloadIml = null;
	public static synchronized DownloadIml getmDownloadIml() {
		if(null == mDownloadIml) {
			mDownloadIml = new DownloadIml();
		}
		return mDownloadIml;
	}

	/**
	 * Fixed file name passed to LogUtil.printTag for each message that arrives through the log
	 * bridge.
	 */
	private static final String FILE_NAME = "CacheMgr.java";

	/**
	 * Registers an IUtils with the proxy so that messages the proxy sends through javaUtilLog are
	 * printed via LogUtil. The download, report and key-value callbacks are accepted and ignored.
	 */
	private void initLog() {
		if (false == mDownloadLogInit) {
			VideoProxyFactory.createVideoProxy().setUtilsObject(new IUtils() {
				
				@Override
				public void downloadCallBack(String playerid) {

				}

				@Override
				public void httpproxyReport(String... values) {

				}

				// The level argument is not used. Every message is printed with the fixed
				// arguments 0 and 0x28, followed by the caller's tag and content.
				@Override
				public void javaUtilLog(int iLevel, String tag, String content) {

					LogUtil.printTag(FILE_NAME, 0, 0x28, tag, content);

				}

				@Override
				public void idKeyReport(String playerid, String id, String key) {

				}

				@Override
				public void kvReport(String... values) {

				}
			});
			mDownloadLogInit = true;
		}
	}
	
	/**
	 * Returns 0 on success, the proxy's own code when init fails, or -1 if anything throws.
	 * Example: DownloadInit(ctx, 1, dir) returning 0 records type 1. A second call with type 1
	 * returns 0 without calling the proxy. A call with type 2 runs init again, and if that returns
	 * non-zero, the earlier type 1 state is kept. A different cacheDir alone does not cause a new
	 * init.
	 */
	@Override
	public int DownloadInit(Context context, int nserverType, String cacheDir) {
		mContext = context;
		try {

			int ret = 0;
			// The bridge is installed before the proxy's init call, so any message the proxy logs
			// through it during init reaches LogUtil.
			this.initLog();

			if (true == mDownloadInit && nserverType == mCurrentServerType) { //已经初始化过则不做处理
				return ret;
			}

			ret = VideoProxyFactory.createVideoProxy().init(mContext, nserverType, cacheDir);
			if (0 == ret) {
				mDownloadInit = true;
				mCurrentServerType = nserverType;
			}
			return ret;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * Calls the proxy's deinit whether or not mDownloadInit is set, then clears both fields so the
	 * next DownloadInit always calls the proxy's init. If deinit throws, the fields keep their old
	 * values and the error is only logged.
	 */
	@Override
	public void DownloadDeinit(int sessionid) {
		try {
			VideoProxyFactory.createVideoProxy().deinit(sessionid);
			mDownloadInit = false;
			mCurrentServerType = 0;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * Returns null when not initialized or when the proxy throws, otherwise the URL the proxy
	 * builds for the session. Callers must check for null before handing it to a player.
	 */
	@Override
	public String buildPlayURLMp4(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return null;
			}
			return VideoProxyFactory.createVideoProxy().buildPlayURLMp4(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	/**
	 * The listener is registered with a fixed third argument of 3. A call made before DownloadInit
	 * is dropped and never retried, so a listener set too early is never registered.
	 */
	@Override
	public void setCallBackListener(int sessionid, ICallBackListener listener) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return;
			}
			VideoProxyFactory.createVideoProxy().setCallBackListener(sessionid, listener, 3);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * A cookie set before initialization is discarded. Nothing stores it for later.
	 */
	@Override
	public void setCookie(int sessionid, String cookie) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return;
			}
			VideoProxyFactory.createVideoProxy().setCookie(sessionid, cookie);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * Foreground and background notifications before initialization are discarded rather than
	 * queued.
	 */
	@Override
	public void appToFront(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return;
			}
			VideoProxyFactory.createVideoProxy().appToFront(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	@Override
	public void appToBack(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return;
			}
			VideoProxyFactory.createVideoProxy().appToBack(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * A result of 0 can mean not initialized, an exception, or a real offset of 0 from the proxy,
	 * so callers cannot tell these apart.
	 */
	@Override
	public long getCurrentOffset(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return 0;
			}
			return VideoProxyFactory.createVideoProxy().getCurrentOffset(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return 0;
		}
	}

	/**
	 * Uses the same 0 sentinel as getCurrentOffset, with the same ambiguity.
	 */
	@Override
	public long getTotalOffset(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return 0;
			}
			return VideoProxyFactory.createVideoProxy().getTotalOffset(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return 0;
		}
	}

	/**
	 * Returns null in the same cases as buildPlayURLMp4. Any clip index is passed to the proxy
	 * unchecked.
	 */
	@Override
	public String buildClipPlayURL(int sessionid, int clipindex) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return null;
			}
			return VideoProxyFactory.createVideoProxy().buildClipPlayURL(sessionid, clipindex);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	/**
	 * -1 covers both the not-initialized and the exception cases. Any other value is the proxy's
	 * own result.
	 */
	@Override
	public int stopPreLoad(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().stopPreLoad(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	@Override
	public int setMaxMemorySize(int sessionid, long size) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().setMaxMemorySize(sessionid, size);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	@Override
	public int setMaxStorageSize(int sessionid, long size) {
		try {
			return VideoProxyFactory.createVideoProxy().setMaxStorageSize(sessionid, size);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * false can mean not initialized, an exception, or the proxy reporting the clip as incomplete.
	 * A caller that deletes or re-downloads on false will do so in all three cases.
	 */
	@Override
	public boolean isClipCompleteOnDisk(int nfileid, String strvid, int currentClipNumber) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return false;
			}
			return VideoProxyFactory.createVideoProxy().isClipCompleteOnDisk(nfileid, strvid, currentClipNumber);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return false;
		}
	}

	/**
	 * Returns 0 when not initialized or on an exception, which is indistinguishable from an empty
	 * or absent clip file.
	 */
	@Override
	public long getClipFileSizeOnDisk(int nfileid, String strvid, int currentClipNumber) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return 0;
			}
			return VideoProxyFactory.createVideoProxy().getClipFileSizeOnDisk(nfileid, strvid, currentClipNumber);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return 0;
		}
	}

	/**
	 * -1 means not initialized or an exception. Otherwise the proxy's result is returned
	 * unchanged.
	 */
	@Override
	public int deleteClipFileOnDisk(int nfileid, String strvid, int currentClipNumber) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().deleteClipFileOnDisk(nfileid, strvid, currentClipNumber);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	@Override
	public int deleteFileOnDisk(int nfileid, String strvid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().deleteFileOnDisk(nfileid, strvid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * All seven arguments are passed to the proxy unchanged and in the same order. No check is
	 * made on the URL, the path or the end offset here.
	 */
	@Override
	public int startPreLoadWithSavePath(int pvid, String strurl, String savepath, long endoffset, int islive,
			String extraInfo, int pretime) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().startPreLoadWithSavePath(pvid, strurl, savepath, endoffset, islive, extraInfo, pretime);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * State changes reported before initialization are dropped.
	 */
	@Override
	public void setPlayerState(int pvid, int bforeground, int brunning) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return;
			}
			VideoProxyFactory.createVideoProxy().setPlayerState(pvid, bforeground, brunning);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	@Override
	public void stopPlay(int nplayid, int nsessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return;
			}
			VideoProxyFactory.createVideoProxy().stopPlay(nplayid, nsessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * Takes the same arguments as startPreLoadWithSavePath but calls the proxy's play entry point.
	 * It also returns -1 when not initialized or on an exception.
	 */
	@Override
	public int startPlayWithSavePath(int pvid, String strurl, String savepath, long endoffset, int islive,
			String extraInfo, int pretime) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().startPlayWithSavePath(pvid, strurl, savepath, endoffset, islive, extraInfo, pretime);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * One of two startPlay overloads, each forwarding to the proxy method with the matching
	 * parameter list.
	 */
	@Override
	public int startPlay(int sessionid, String strurl, int playtype, String musicvid, long endoffset, int mvpretime) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().startPlay(sessionid, strurl, playtype, musicvid, endoffset, mvpretime);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * Takes no session id. The speeds and level go to the proxy as given.
	 */
	@Override
	public int preLoad(int nspeed, int nspeedhigh, int level) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().preLoad(nspeed, nspeedhigh, level);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * Dropped before initialization.
	 */
	@Override
	public void setRemainTime(int remainPlayTime, int remainDownLoadTime, int remainreserve) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return;
			}
			VideoProxyFactory.createVideoProxy().setRemainTime(remainPlayTime, remainDownLoadTime, remainreserve);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * The thresholds are passed through unvalidated and dropped before initialization.
	 */
	@Override
	public void setHttpLowSpeedParams(int downloadLowLimitBytes, int loopTime, int timeOutShift) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return;
			}
			VideoProxyFactory.createVideoProxy().setHttpLowSpeedParams(downloadLowLimitBytes, loopTime, timeOutShift);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	/**
	 * The second startPlay overload, which takes a player id, an animation flag and a media type.
	 */
	@Override
	public int startPlay(int sessionid, int playerid, String strurl, boolean animation, int imedia_type) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().startPlay(sessionid, playerid, strurl, animation, imedia_type);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	@Override
	public int startPreLoad(int sessionid, int playerid, String strurl, boolean animation, int imedia_type) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().startPreLoad(sessionid, playerid, strurl, animation, imedia_type);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * Passes the clip's file path, offset and error code through to the proxy. Returns -1 when not
	 * initialized or on an exception.
	 */
	@Override
	public int setClipInfo(int sessionid, int nClipIndex, String filepath, long fileoffset, int errcode) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().setClipInfo(sessionid, nClipIndex, filepath, fileoffset, errcode);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * Returns -1 before initialization or on an exception, otherwise the proxy's result.
	 */
	@Override
	public int preLoadClip(int sessionid, int preloadtype, int speed, int nClipIndex, boolean isNext, int preloadsize) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().preLoadClip(sessionid, preloadtype, speed, nClipIndex, isNext, preloadsize);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * pauseAllPreLoad, resumeAllPreLoad and stopAllPreLoad share one pattern: session-scoped, -1
	 * when not initialized or on an exception.
	 */
	@Override
	public int pauseAllPreLoad(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().pauseAllPreLoad(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	@Override
	public int resumeAllPreLoad(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().resumeAllPreLoad(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	@Override
	public int stopAllPreLoad(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().stopAllPreLoad(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * cleanMemory and cleanStorage use the same -1 sentinel. Otherwise the proxy's result is
	 * returned.
	 */
	@Override
	public int cleanMemory(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().cleanMemory(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	@Override
	public int cleanStorage(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().cleanStorage(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	/**
	 * pauseStorageIO and resumeStorageIO forward to the proxy only after initialization, and
	 * return -1 otherwise or on an exception.
	 */
	@Override
	public int pauseStorageIO(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().pauseStorageIO(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

	@Override
	public int resumeStorageIO(int sessionid) {
		try {
			if (!mDownloadInit) {
				LogUtil.i(TAG, "download not init");
				return -1;
			}
			return VideoProxyFactory.createVideoProxy().resumeStorageIO(sessionid);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return -1;
		}
	}

}
