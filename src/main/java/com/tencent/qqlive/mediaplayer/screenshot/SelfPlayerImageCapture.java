/*
 * Runs captures through the native player, or hands them to ViewImageCapture when a
 * QQLiveTextureView is given and captureMode bit 0x02 is set. CaptureImageWithPosition gets an id
 * from InitImageCapture, stores it in capID and starts the native capture. stopCaptureImage stops
 * that id and resets capID to -1. Both methods hold the mNativePlayer lock around capID, so only
 * the latest capture is tracked and a new request replaces the earlier id.
 */
package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.renderview.QQLiveTextureView;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

/*
  *Description 自研内核截图功能的具体实现，对外提供对应接口完成截图功能
  *Others 
 */
public class SelfPlayerImageCapture implements IPlayerImageCapture {
	private Context mContext=null;
	private PlayerNative mNativePlayer=null;	
	/**
	 * Id of the latest native capture; -1 means none is active.
	 */
	private int capID;
	private final static String TAG = "MediaPlayerMgr";
	private final static String FILE_NAME = "SelfPlayerImageCapture.java";
	
	private static SelfPlayerImageCapture gInstance=null;

	private SelfPlayerImageCapture(Context ctx) {
		mContext = ctx.getApplicationContext();
		mNativePlayer = PlayerNative.GetPlayerInstance(ctx);
		capID = -1;
	}

	/**
	 * Double-checked creation; the first caller's context fixes the shared instance.
	 */
	public static SelfPlayerImageCapture GetImageCaptureInstance(Context ctx) {
		if (gInstance == null) {
			synchronized (SelfPlayerImageCapture.class) {
				if (gInstance == null) {
					gInstance = new SelfPlayerImageCapture(ctx);
				}
			}
		}
		return gInstance;
	}

	@Override
	public int CaptureImageWithPosition(CaptureMediaImageListener lis,
			View dispView, String url, int encode, long postition, int width,
			int height, int quality) {
		// 如果模式中含有纹理截图方式，且当前SDK版本满足条件，则使用纹理截图方式
		if (android.os.Build.VERSION.SDK_INT >= 14
				&& null != dispView
				&& (dispView instanceof QQLiveTextureView)
				&& (MediaPlayerConfig.PlayerConfig.captureMode & 0x02) > 0) {
			LogUtil.printTag(FILE_NAME, 0,
					40, TAG,
					"CaptureImageWithPosition, get textureview bitmap ");
			return ViewImageCapture.GetImageCaptureInstance(mContext)
					.CaptureImageWithPosition(lis, dispView, url, encode,
							postition, width, height, quality);
		}
		// 否则还是使用自研内核进行截图

		if (null == mNativePlayer) {
			// Retries getting the native player when the constructor got none; if it is still
			// missing, the call returns -100.
			synchronized (PlayerNative.class) {
				if (null == mNativePlayer)
					mNativePlayer = PlayerNative.GetPlayerInstance(mContext);
			}
			if (null == mNativePlayer) {
				LogUtil.printTag(FILE_NAME, 0,
						40, TAG,
						"CaptureImageWithPosition, get player instance failed");
				return -100;
			}
		}

		LogUtil.printTag(FILE_NAME, 0,
				40, TAG,
				"CaptureImageWithPosition, position: " + postition + ", width: "
						+ width + ", height: " + height);

		synchronized (mNativePlayer) {
			int iResult = 0;

			// A negative id from InitImageCapture is reported as -200 before capID changes.
			int id = mNativePlayer.InitImageCapture(lis, url, encode);
			if (id < 0) {
				LogUtil
						.printTag(FILE_NAME, 0,
								40, TAG,
								"CaptureImageWithPosition, apply id failed");
				return -200;
			}
			capID = id;

			try {
				String pic_url = "";
				iResult = mNativePlayer.captureImage(capID, postition, width,
						height, pic_url, quality);
			} catch (Throwable e) {
				LogUtil.e(TAG, e);
			}

			if (iResult < 0) {
				LogUtil.printTag(FILE_NAME, 0,
						40, TAG,
						"CaptureImageWithPosition, captureImage failed, id: "
								+ capID);
				return iResult;
			}
		}

		// This id is what the listener callbacks carry and what stopCaptureImage later stops.
		return capID;
	}

	@Override
	public int stopCaptureImage() {
		if (mNativePlayer != null) {

			int iResult;
			int stoppedID;
			// Same lock as CaptureImageWithPosition, so a new capID is not overwritten with -1.
			synchronized (mNativePlayer) {
				// With nothing tracked, or after a stop, this returns -1 without calling the
				// native player.
				if (capID < 0)
					return -1;
				stoppedID = capID;
				iResult = mNativePlayer.stopCaptureImageByID(stoppedID);
				capID = -1;
			}
			// A non-negative native result is passed through; a failure is logged and falls
			// through to -1.
			if (iResult >= 0)
				return iResult;

			LogUtil.printTag(FILE_NAME, 0,
					40, TAG,
					"stopCaptureImage, stopCaptureImage failed, id: " + stoppedID);

		}

		return -1;
	}
}
