/*
 * Process-wide singleton around the native player's image capture. captureImageAtPosition gets a
 * capture id from InitImageCapture, starts the capture with that id and remembers it. stopCapture
 * stops the remembered id and clears it to -1. Both methods lock on the PlayerNative instance, so
 * a capture's setup and a stop do not interleave. Only the most recent capture id can be stopped.
 */
package com.tencent.qqlive.mediaplayer.player;

import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;

import pi.Log;

public class PlayerImageCapture {

	private static PlayerImageCapture instance = null;
	private PlayerNative playerNative = null;
	/**
	 * -1 means no capture is recorded, either none was started or the last one was stopped.
	 */
	private int captureId;//用于标记当前截图序号

	private PlayerImageCapture() {
		playerNative = PlayerNative.GetPlayerInstance();
		captureId = -1;
	}

	public static PlayerImageCapture getInstance() {
		if (instance == null) {
			instance = new PlayerImageCapture();
		}
		return instance;
	}

	/*
	 * 根据输入的帧位置截图，截图结果通过listener回调
	 * 返回值大于等于0：截图序号，拍图成功
	 * 返回值-100：apply截图id失败
	 * 返回值：其他负数，拍图失败
	 */
	public int captureImageAtPosition(CaptureMediaImageListener listener, String videoPath, int captureType, long videoPos, int videoWidth, int videoHeight, String captureFilePath, int logoType) {
		if (playerNative == null) {
			playerNative = PlayerNative.GetPlayerInstance();
		}

		Log.printTag("PlayerImageCapture.java", 0, 40, "MediaPlayerMgr", "CaptureImageWithPosition, position: " + videoPos + ", width: " + videoWidth + ", height: " + videoHeight);

		int ret = 0;

		// The lock is held across id allocation and capture, so another call cannot replace
		// captureId between the two native calls.
		synchronized (playerNative) {

			//apply截图id号
			ret = playerNative.InitImageCapture(listener, videoPath, captureType);

			if (ret < 0) {
				Log.printTag("PlayerImageCapture.java", 0, 40, "MediaPlayerMgr", "CaptureImageWithPosition, apply id failed");
				// -100 marks a failed id allocation, kept apart from the negative value returned
				// when the capture step itself fails.
				return -100;
			} else {
				captureId = ret;
			}

			//执行截图操作
			ret = playerNative.captureImage(captureId, videoPos, videoWidth, videoHeight, captureFilePath, logoType);

			if (ret < 0) {
				Log.printTag("PlayerImageCapture.java", 0, 40, "MediaPlayerMgr", "CaptureImageWithPosition, captureImage failed, id: " + captureId);
				// captureId keeps the allocated id even after a failed capture, so a later
				// stopCapture still targets it.
				return ret;
			}
			ret = captureId;
		}

		return ret;

	}

	/*
	 * 用于外部主动调用停止截图
	 * 返回值：-1表示stop失败
	 */
	public int stopCapture() {

		int ret = -1;

		if (playerNative == null) {
			return ret;
		}

		int stoppedId;

		synchronized (playerNative) {
			if (captureId < 0) {
				Log.printTag("PlayerImageCapture.java", 0, 40, "MediaPlayerMgr", "stopCaptureImage capID invalid");
				return ret;
			}

			stoppedId = captureId;
			ret = playerNative.stopCaptureImageByID(stoppedId);

			// Cleared even when the native stop fails, so a repeated stopCapture returns -1
			// without calling native code.
			captureId = -1;
		}

		if (ret < 0) {
			Log.printTag("PlayerImageCapture.java", 0, 40, "MediaPlayerMgr", "stopCaptureImage, stopCaptureImage failed, id: " + stoppedId);
			return -1;
		}

		return ret;
	}

}
