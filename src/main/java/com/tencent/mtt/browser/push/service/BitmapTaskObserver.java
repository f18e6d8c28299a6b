/*
 * Collects the results of a batch of image downloads for one push message and passes them to the
 * notification manager once enough have reported. A completed task's response bytes are decoded
 * into a bitmap. A decode exception, an OutOfMemoryError or a failed task stores null under that
 * task's id. Both callbacks record under the observer's lock and then compare the map size with
 * expectedCount, so every field must be set before any download starts.
 */
package com.tencent.mtt.browser.push.service;

import MTT.AppMsg;

import android.graphics.Bitmap;

import com.tencent.common.task.TaskObserverBase;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.mtt.base.task.DownloadTask;
import com.tencent.mtt.base.task.Task;
import com.tencent.mtt.operation.log.OperationLogger;

import java.util.HashMap;

class BitmapTaskObserver extends TaskObserverBase {
	PushNotifyManager owner;
	int appId;
	int msgId;
	AppMsg msg;
	boolean alertFlag;
	int msgType;
	Bitmap expandedImage;
	String action;
	String statType;
	String extra;
	HashMap bitmaps;
	/**
	 * Number of distinct task ids that must be in bitmaps before notifyWebApp is called. Keys are
	 * task ids, so a second callback for the same id does not raise the count.
	 */
	int expectedCount;

	@Override
	public void onTaskCompleted(Task task) {
		OperationLogger.log("AppMsg", "aID[" + appId + "]/mID[" + msgId + "]", "notifyWebAppMsg",
				" onTaskCompleted", "pushdev");
		Bitmap bitmap = null;

		try {
			bitmap = BitmapUtils.getBitmaptemp(((DownloadTask) task).responseData);
		} catch (Exception e) {
			OperationLogger.log("AppMsg", "aID[" + appId + "]/mID[" + msgId + "]", "notifyWebAppMsg",
					" Exception", "pushdev");

			// A failed decode still counts toward expectedCount, so the notification is not held
			// back by one bad image.
			bitmap = null;
		} catch (OutOfMemoryError ex) {
			OperationLogger.log("AppMsg", "aID[" + appId + "]/mID[" + msgId + "]", "notifyWebAppMsg",
					" OutOfMemoryError", "pushdev");
			bitmap = null;
		}
		// The put and the size check share the lock, so concurrent callbacks never touch the
		// HashMap at the same time.
		synchronized (this) {
			bitmaps.put(((DownloadTask) task).mTaskId, bitmap);
			if (bitmaps.size() >= expectedCount) {
				owner.notifyWebApp(appId, msgId, msg, alertFlag, msgType, expandedImage, action, statType, bitmaps,
						extra);
			}
		}
	}

	@Override
	public void onTaskFailed(Task task) {
		OperationLogger.log("AppMsg", "aID[" + appId + "]/mID[" + msgId + "]", "notifyWebAppMsg",
				" onTaskFailed", "pushdev");

		synchronized (this) {
			// A failed download takes a slot just like a completed one, so the batch can finish
			// with some images missing.
			bitmaps.put(((DownloadTask) task).mTaskId, null);
			if (bitmaps.size() >= expectedCount) {
				owner.notifyWebApp(appId, msgId, msg, alertFlag, msgType, expandedImage, action, statType, bitmaps,
						extra);
			}
		}
	}

}
