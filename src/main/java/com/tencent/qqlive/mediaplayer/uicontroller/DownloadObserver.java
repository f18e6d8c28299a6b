/*
 * Turns content-change callbacks for one DownloadManager entry into progress messages. Each change
 * queries the entry, computes a 0–99 value and sends it to the constructor's handler, which also
 * dispatches the callbacks. Any exception sends -1 instead.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

public class DownloadObserver extends ContentObserver {
	private Handler handler;
	private Context context;
	private long downid = 0;
	private static int UPDATEBANNAR_DOWNLOAD = 0x07;

	public DownloadObserver(Handler handler, Context context, long downid) {
		super(handler);
		this.handler = handler;
		this.downid = downid;
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downid);
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		try {
			cursor = dm.query(query);
			while ((cursor != null) && cursor.moveToNext()) {
				// getColumnIndexOrThrow throws if a column is missing, which lands in the catch
				// block and reports -1.
				int read = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
				int total = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
				// Rows whose total size is not yet known send nothing.
				if (total <= 0) {
					continue;
				}
				// Widening to long keeps read*99 from overflowing int. For example, 512 of 1024
				// bytes gives 49, and a finished file gives at most 99.
				int temp = (int) ((long) read * 99 / total);
				Message msg = new Message();
				msg.what = UPDATEBANNAR_DOWNLOAD;
				msg.arg1 = temp;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			LogUtil.printTag("", 0, 20, "MediaPlayermgr", "DownliadObser onChange");
			Message msg = new Message();
			msg.what = UPDATEBANNAR_DOWNLOAD;
			msg.arg1 = -1;
			handler.sendMessage(msg);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
