/*
 * Captures frames with the platform MediaMetadataRetriever on a pooled HandlerThread so the
 * caller's thread is not blocked. Requests become CaptureMsg objects posted to EventHandler, which
 * runs doRealCaptureImage and reports through the listener; a stop message releases any open
 * retriever. Each capture opens its own retriever and releases it in finally. QQLiveTextureView
 * requests with captureMode bit 0x02 go to ViewImageCapture instead.
 */
package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.renderview.QQLiveTextureView;
import com.tencent.qqlive.mediaplayer.utils.HandlerThreadPool;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.HashMap;

/*
  *Description 系统内核截图功能的具体实现，对外提供对应接口完成截图功能
  *Others 
 */
public class SysPlayerImageCapture implements IPlayerImageCapture {
	class CaptureMsg {
		private int id;
		private String url;
		private int position;
		private int width;
		private int height;
		protected CaptureMediaImageListener lis;
		protected View dispView;
	}

	private final static int EV_CAP_IMAGE = 1;
	private final static int EV_STOP_CAP_IMAGE = 2;
	private final static String TAG = "MediaPlayerMgr";
	private final static String FILE_NAME = "SysPlayerImageCapture.java";

	private static SysPlayerImageCapture gInstance = null;
	private HandlerThread mHandlerThread = null;
	private EventHandler mCapHandler = null;
	/**
	 * Only touched on the handler thread, so the captures and stops queued there never overlap.
	 */
	private MediaMetadataRetriever mRetriever = null;
	private int mBaseID = 0;

	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EV_CAP_IMAGE:
				LogUtil.printTag(FILE_NAME, 0,
						40, TAG,
						"eventHandler EV_CAP_IMAGE");
				CaptureMsg obj = (CaptureMsg) msg.obj;
				
				doRealCaptureImage(obj);

				break;
			case EV_STOP_CAP_IMAGE:
				LogUtil
						.printTag(FILE_NAME, 0,
								40, TAG,
								"eventHandler EV_STOP_CAP_IMAGE");
				// Messages run in order, so a stop takes effect only after the captures queued
				// before it, which have already released their retriever.
				if (null != mRetriever) {
					releaseRetriever();
				}
				break;
			default:
				LogUtil.printTag(FILE_NAME, 0,
						40, TAG,
						"eventHandler unknow msg");
				break;
			}
		}
	};

	private SysPlayerImageCapture(Context ctx) {
		mHandlerThread = HandlerThreadPool.getInstance().obtain("ScreenshotThread");	
		mCapHandler = new EventHandler(mHandlerThread.getLooper());
	}

	public static SysPlayerImageCapture GetImageCaptureInstance(Context ctx) {
		if (null == gInstance) {
				gInstance = new SysPlayerImageCapture(ctx);
		}
		return gInstance;
	}

	@Override
	public int CaptureImageWithPosition(CaptureMediaImageListener lis,
			View dispView, String url, int encode, long postition, int width,
			int height, int quality) {
		// 如果模式中含有纹理截图方式，且当前SDK版本满足条件，则使用纹理截图方式
		if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				&& (null != dispView)
				&& (dispView instanceof QQLiveTextureView)
				&& (MediaPlayerConfig.PlayerConfig.captureMode & 0x02) > 0) {
			LogUtil.printTag(FILE_NAME, 0,
					10, TAG,
					"CaptureImageWithPosition, get textureview bitmap ");
			// Passes a null context, which the ViewImageCapture constructor does not use.
			return ViewImageCapture.GetImageCaptureInstance(null)
					.CaptureImageWithPosition(lis, dispView, url, encode,
							postition, width, height, quality);
		}
		// 否则还是使用系统功能进行截图
		LogUtil.printTag(FILE_NAME, 0,
				40, TAG,
				"CaptureImageWithPosition, position: " + postition + ", width: "
						+ width + ", height: " + height);

		// The id is assigned before queueing, so it is returned even if the message later fails to
		// send.
		mBaseID++;

		CaptureMsg data = new CaptureMsg();
		data.id = mBaseID;
		data.url = url;
		// Milliseconds are narrowed to int; positions past 2,147,483,647 ms (about 24.8 days)
		// wrap.
		data.position = (int) postition;
		data.width = width;
		data.height = height;
		data.lis = lis;
		data.dispView = dispView;
		Message msg = new Message();
		msg.what = EV_CAP_IMAGE;
		msg.obj = data;

		if (!mHandlerThread.isAlive()) {
			mHandlerThread.start();
		}

		// 将截图任务放入用于截图的独立线程中执行，避免主线程被卡
		if (!mCapHandler.sendMessage(msg))
			LogUtil.printTag(FILE_NAME, 0,
					40, TAG,
					"CaptureImageWithPosition, send msg failed ");

		// Returns once the request is queued; the frame arrives later through the listener on the
		// handler thread.
		return mBaseID;
	}

	@Override
	public int stopCaptureImage() {
		LogUtil.printTag(FILE_NAME, 0,
				40, TAG,
				"stopCaptureImage ");

		if (null == mHandlerThread || null == mCapHandler) {
			LogUtil
					.printTag(FILE_NAME, 0,
							20, TAG,
							"stopCaptureImage,  mHandlerThread or mCapHandler is null");
			return -1;
		}

		Message msg = Message.obtain();
		msg.what = EV_STOP_CAP_IMAGE;

		if (!mHandlerThread.isAlive()) {
			mHandlerThread.start();
		}

		// 将停止截图的任务放入用于截图的独立线程中执行，避免主线程被卡
		if (!mCapHandler.sendMessage(msg))
			LogUtil.printTag(FILE_NAME, 0,
					40, TAG,
					"stopCaptureImage, send msg failed ");

		// 0 means the stop was queued, not that a capture was stopped.
		return 0;
	}

	/**
	 * Runs on the handler thread and reports through the listener; if onCaptureSucceed throws, the
	 * catch also calls onCaptureFailed for the same id.
	 */
	private void doRealCaptureImage(CaptureMsg data) {
		try {
				long start = System.currentTimeMillis();

				if (null != mRetriever) {
					mRetriever.release();
					mRetriever = null;
				}

				mRetriever = new MediaMetadataRetriever();
				// The empty header map selects the overload that takes a URL with request headers.
				// The frame is then asked for with OPTION_CLOSEST, the one nearest the time and
				// not just the nearest sync frame; for example, 5,000 ms is requested as 5,000,000
				// µs.
				mRetriever.setDataSource(data.url, new HashMap());
				// 位置单位为毫秒，getFrameAtTime需要微秒
				Bitmap bitmap = mRetriever
						.getFrameAtTime(data.position*1000L,
								MediaMetadataRetriever.OPTION_CLOSEST);

				long end = System.currentTimeMillis();
				int delayTime = (int) (end - start);

				// The width and height reported are the requested values, not the bitmap's own
				// size.
				if (null != bitmap) {

					data.lis.onCaptureSucceed(data.id, data.position, data.width,
							data.height, bitmap, delayTime);
				} else {
					// 如果bitmap为空，回调通知失败
					data.lis.onCaptureFailed(data.id, -1);

				}
				
				

			
		} catch (Exception e) {
			// Setup or extraction failures are reported with error -1, the same code as a null
			// frame.
			LogUtil.e(TAG, e);
			LogUtil.printTag(FILE_NAME, 0,
					10, TAG,
					"doRealCaptureImage, Exception: " + e.toString());

			// 出现异常，回调通知失败
			data.lis.onCaptureFailed(data.id, -1);
		} finally {
			// 截图任务完成后，释放数据源
			if (null != mRetriever) {
				// Releases after every outcome so no source stays open between requests.
				releaseRetriever();
			}
		}
	}

	// The platform's release() declares IOException from API 33 on; a failed release only
	// drops the retriever.
	private void releaseRetriever() {
		try {
			mRetriever.release();
		} catch (java.io.IOException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "release retriever, Exception: " + e.toString());
		}
		mRetriever = null;
	}

}
