/*
 * Asks the server for bullet target ids for a list of video ids and passes one target id and an
 * on/off flag to a listener on the main thread. The response map is walked in full, and each entry
 * overwrites both values, so with several entries the last one in the map's iteration order is
 * what the listener gets. An empty map gives null and false.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.mediaplayer.bullet.protocol.IProtocolListener;
import com.tencent.qqlive.mediaplayer.bullet.protocol.ProtocolManager;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMRegistResultInfo;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMRegistTargetIdMoreRequest;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMRegistTargetIdMoreResponse;
import com.taf.JceStruct;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DMRegisterTargetIdModel implements IProtocolListener {

	private final String FILE_NAME = "DMRegisterTargetIdModel";
	/**
	 * Holds the latest request's id; the callback does not compare against it, so any response
	 * reaching it is handled.
	 */
	private int mRegisterTargeId = 0;
	private String mTargetId;
	private boolean mIsHasDanmu = false;
	private IDanmuRegisterListener mListener;
	private Handler mUIHandler = new Handler(Looper.getMainLooper());

	public void getTargetId(ArrayList<String> vidList, int type) {
		synchronized (this) {
			DMRegistTargetIdMoreRequest request = new DMRegistTargetIdMoreRequest();
			request.wRegistType = type;
			request.vecIdList = vidList;
			mRegisterTargeId = ProtocolManager.createRequestId();
			ProtocolManager.getInstance().sendRequest(mRegisterTargeId, 59687, request, this);
		}
	}

	@Override
	public void onProtocoRequestFinish(int requestId, int reason, JceStruct requestStruct, JceStruct responseStruct) {
		if (responseStruct == null) {
			LogUtil.e("BulletController", null, "onProtocoRequestFinish get targetId error : response = null");
			return;
		}

		DMRegistTargetIdMoreResponse resp = (DMRegistTargetIdMoreResponse) responseStruct;
		Map<String, DMRegistResultInfo> m = resp.stMap;
		Set<String> keys = m.keySet();
		Iterator<String> It = keys.iterator();
		// Reset before the loop so an empty map yields null and false rather than the previous
		// result.
		mTargetId = null;
		mIsHasDanmu = false;
		while (It.hasNext()) {
			String key = (String) It.next();
			LogUtil.printTag("", 0, 50, "MediaPlayerMgr", "getTargetid:" + m.get(key).strDanMuKey);
			mTargetId = m.get(key).strDanMuKey;
			// Only a value of 1 counts as open; any other value gives false.
			if (m.get(key).wOpened == 1) {
				mIsHasDanmu = true;
			} else {
				mIsHasDanmu = false;
			}
			
		}
		// The Runnable reads mTargetId and mIsHasDanmu when it runs, so a response handled before
		// it runs changes what is delivered.
		mUIHandler.post(new Runnable() {

			@Override
			public void run() {
				
				if (mListener != null) {
					mListener.onGetTargetFinshed(mTargetId,mIsHasDanmu);

				}
			}
		});
	}

	public void setDanmuRegisterListener(IDanmuRegisterListener listener) {
		mListener = listener;
	}

	public interface IDanmuRegisterListener {
		public void onGetTargetFinshed(String targetId, boolean status);
	}

}
