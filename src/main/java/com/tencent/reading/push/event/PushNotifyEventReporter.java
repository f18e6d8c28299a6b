/*
 * Maps NotifyListener callbacks to float and lock-screen notification reports. Each callback
 * writes a PushLogger line, and every one except onRefresh sends one PushBossReport event. The
 * three report values are read at call time from the VisualNotifyRemoteController singleton, so
 * they describe whatever notification it recorded last.
 */
package com.tencent.reading.push.event;

import com.tencent.reading.push.notify.NotifyListenerHolder;
import com.tencent.reading.push.notify.visual.remote.VisualNotifyRemoteController;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.runtime.PushLogger;

/**
 * 小浮窗及锁屏上报事件监听器
 * 
 * @see {@link NotifyListenerHolder.NotifyListener}
 */
public class PushNotifyEventReporter implements NotifyListenerHolder.NotifyListener{

	/**
	 * The callback names do not match the events: onClearAll reports a float shown, onPause a
	 * float click, onResume a lock-screen show and onDestroy a lock-screen click.
	 */
	@Override
	public void onClearAll() {
		PushLogger.info("PushNotifyEvent", "FloatNotifyShowed");
		PushBossReport.reportShowFloatNotification(getNotifyType(), getChannelId(), getNewsId());
	}

	@Override
	public void onPause() {
		PushLogger.info("PushNotifyEvent", "FloatNotifyClicked");
		PushBossReport.reportClickFloatNotification(getNotifyType(), getChannelId(), getNewsId());
	}

	/**
	 * direction is passed through unchanged as the slide direction of the removed float.
	 */
	@Override
	public void onCancel(int direction) {
		PushLogger.info("PushNotifyEvent", "FloatNotifySlideRemoved Direction:" + direction);
		PushBossReport.reportSlideRemoveFloat(direction, getNotifyType(), getChannelId(), getNewsId());
	}

	@Override
	public void onResume() {
		PushLogger.info("PushNotifyEvent", "LockNotifyActivityShowed");
		PushBossReport.reportShowLockScreenNotification(getNotifyType(), getChannelId(), getNewsId());
	}

	@Override
	public void onDestroy() {
	    PushLogger.info("PushNotifyEvent", "LockNotifyClicked");
	    PushBossReport.reportClickLockScreenNotification(getNotifyType(), getChannelId(), getNewsId());

	}

	@Override
	public void onRefresh() {
		PushLogger.info("PushNotifyEvent", "UserExitLockNotifyActivity");
	}

	/**
	 * The reported news id is the controller's lastSeq, and the channel id below is its
	 * lastNewsId; each is turned into text by concatenation.
	 */
	private String getNewsId() {
		return VisualNotifyRemoteController.getInstance().lastSeq + "";
	}

	private String getChannelId() {
		return VisualNotifyRemoteController.getInstance().lastNewsId + "";
	}

	/**
	 * Returns lastEventStatus unchanged as the notify type.
	 */
	private int getNotifyType() {
		return VisualNotifyRemoteController.getInstance().lastEventStatus;
	}
}
