/*
 * Starts a system DownloadManager download of an APK and reports its successful completion to a
 * Handler supplied by the caller. The constructor first deletes a stale copy, then enqueues the
 * request: it tries an app-specific external folder first and the public Downloads folder second.
 * onResume registers the receivers and starts a repeating runnable through startQuery, and onPause
 * removes the runnable and unregisters the receivers. The two are meant to be called in pairs,
 * with onResume first.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;

public class Download {
	private static final String FILENAME = "Download";
	public static final String DOWNLOADFILENAME = "TencentVideo.apk";
	private DownloadManager downloadManager;
	private long mDownloadId;
	private Handler mHandler;
	private Context mContext;
	/**
	 * Delay in milliseconds between runs of runnable.
	 */
	private int step = 100;
	QueryRunnable runnable = new QueryRunnable();
	private static final String TAG = "MediaPlayermgr";
	/**
	 * The `what` code of messages sent to mHandler; DownloadObserver and HttpDownload use the same
	 * value.
	 */
	private static int UPDATEBANNAR_DOWNLOAD = 0x07;

	class QueryRunnable implements Runnable {
		public long DownID;

		/**
		 * Reposts itself every step milliseconds on handler, so once started it keeps running
		 * until stopQuery removes it.
		 */
		public void run() {// 每次间隔step 执行
			handler.postDelayed(runnable, step);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DownloadManager downManager2 = (DownloadManager) mContext
					.getSystemService(Context.DOWNLOAD_SERVICE);
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				long id;
				try {
					id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				} catch (Exception e) {
					return;
				}
				Cursor c = null;
				try {
					c = downManager2
							.query(new DownloadManager.Query().setFilterById(id));
					// 0x08 is DownloadManager.STATUS_SUCCESSFUL. Only a successful download sends
					// the caller a message, with arg1 set to 100; failed or other states send
					// nothing.
					if (c != null && c.moveToFirst() && 0x08 == c
							.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
						LogUtil.printTag(FILENAME, 0, 50, TAG,
								"get file complete: " + c.getString(
										c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
						Message msg1 = new Message();
						msg1.what = UPDATEBANNAR_DOWNLOAD;
						msg1.arg1 = 100;
						if (null != mHandler) {
							mHandler.sendMessage(msg1);
						}
					}
				} finally {
					// Runs even when the query or a column lookup throws; a failure while closing
					// is ignored.
					if (null != c) {
						try {
							c.close();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	};
	BroadcastReceiver receiver2 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Throws if neither destination can be enqueued. The retry reuses the same Request object and
	 * changes only its destination.
	 */
	public Download(Context context, String url, Handler handler) throws Exception {
		super();
		mContext = context;
		mHandler = handler;
		// Runs before enqueueing, so an old TencentVideo.apk in external storage's Download folder
		// is removed first.
		isFileExist();
		final Request request = new Request(Uri.parse(url));
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		try {
			request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI)
					.setAllowedOverRoaming(false).setTitle("腾讯视频").setDescription("正在下载")
					.setDestinationInExternalFilesDir(context, "download",
							Download.DOWNLOADFILENAME);

			// Returns the id that startQuery checks and that removeDownload can be given.
			mDownloadId = downloadManager.enqueue(request);
		} catch (Exception e) {
			try {
				request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI)
						.setAllowedOverRoaming(false).setTitle("腾讯视频").setDescription("正在下载")
						.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
								Download.DOWNLOADFILENAME);
				mDownloadId = downloadManager.enqueue(request);
			} catch (Exception ex) {
				throw new Exception("system download error");
			}
		}
	}

	public void startQuery() {
		// Starts neither the runnable nor the completion receiver when the id is 0.
		if (mDownloadId != 0L) {
			runnable.DownID = mDownloadId;
			handler.postDelayed(runnable, step);
			LogUtil.printTag(FILENAME, 0, 50, TAG, "start download !");
			IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			mContext.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Returns nothing. It creates the public Downloads directory if it is missing (a single level,
	 * via mkdir) and deletes any existing TencentVideo.apk in external storage's Download folder;
	 * any exception is only printed.
	 */
	public void isFileExist() {
		try {
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			if (!file.exists()) {
				file.mkdir();
			}
			file = new File(Environment.getExternalStorageDirectory() + "/Download/"
					+ Download.DOWNLOADFILENAME);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onPause() {
		stopQuery();
		mContext.unregisterReceiver(receiver);
		try {
			// Android throws IllegalArgumentException for a receiver that is not registered; here
			// it is swallowed for receiver2 only.
			mContext.unregisterReceiver(receiver2);
		} catch (IllegalArgumentException e) {
		}
	}

	private void stopQuery() {
		handler.removeCallbacks(runnable);
	}

	public void onResume() {
		IntentFilter filter2 = new IntentFilter(
				DownloadManager.ACTION_NOTIFICATION_CLICKED);
		mContext.registerReceiver(receiver2, filter2);
		startQuery();
	}

	public long getmDownloadId() {
		return mDownloadId;
	}

	public void lookDownload() {
		Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
		mContext.startActivity(intent);
	}

	/**
	 * Returns how many downloads DownloadManager removed; the id passed need not be mDownloadId.
	 */
	public int removeDownload(long donwId) {
		return downloadManager.remove(donwId);
	}

}
