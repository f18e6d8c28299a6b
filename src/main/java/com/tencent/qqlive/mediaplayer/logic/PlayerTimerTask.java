/*
 * Periodic timer task that, while marked visible, asks the player manager to check buffering,
 * network speed and preloading. It holds the manager only weakly, so it stops acting once the
 * manager is collected.
 */
package com.tencent.qqlive.mediaplayer.logic;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * 播放器内部定时器
 */
public class PlayerTimerTask extends TimerTask {
	private WeakReference<MediaPlayerManager> mMgrRef;

	private boolean mVisible;

	public PlayerTimerTask(MediaPlayerManager mgr) {
		mMgrRef = new WeakReference<MediaPlayerManager>(mgr);

	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public void run() {
		// Exceptions are swallowed so that one failing check does not cancel the java.util.Timer
		// thread running this task.
		try {
			if (isVisible() == true) {
				MediaPlayerManager mgr = mMgrRef.get();
				if(mgr == null) {
					return;
				}
				mgr.checkBuffing();
				mgr.checkNetworkSpeed();
				mgr.dealPreLoad();
			}
			
		} catch (Exception e) {

		}
	}
}
