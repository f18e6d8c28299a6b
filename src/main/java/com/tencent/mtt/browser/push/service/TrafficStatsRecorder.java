/*
 * Keeps running byte counts of push traffic in traffic.dat under the push directory. Each add call
 * loads the record, adds to the foreground or background counter, stamps the end time and saves
 * the record back, so every call reads and writes the file once.
 */
package com.tencent.mtt.browser.push.service;

import MTT.STFlowData;

import com.taf.JceUtil;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.push.ui.PushFileHelper;

import java.io.File;
import java.nio.ByteBuffer;

public class TrafficStatsRecorder {

	/**
	 * A missing file gives a fresh record named "push" whose start time is the current time.
	 */
	private static STFlowData loadTraffic() {
		File f = new File(PushFileHelper.getPushDir(), "traffic.dat");
		if (!f.exists()) {
			STFlowData data = new STFlowData();
			data.mName = "push";
			data.mStartTime = System.currentTimeMillis();
			return data;
		}
		ByteBuffer bb = FileUtils.read(f);
		STFlowData data = (STFlowData)JceUtil.decode(STFlowData.class, bb);
		FileUtils.getInstance().releaseByteBuffer(bb);
		return data;
	}
	
	private static void saveTraffic(STFlowData data) {
		File f = new File(PushFileHelper.getPushDir(), "traffic.dat");
		FileUtils.save(f, JceUtil.encode(data));
	}
	
	/**
	 * Received bytes go to the foreground or background counter depending on the flag; nothing is
	 * saved if loading returns null.
	 */
	public static void addReceivedBytes(boolean foreground, int received) {
		STFlowData data = loadTraffic();
		if(data != null) {
			if(foreground) {
				data.mFgReceivedBytes += received;
			} else {
				data.mBgReceivedBytes += received;
			}
			data.mEndTime = System.currentTimeMillis();
			saveTraffic(data);
		}
	}
	
	public static void addSentBytes(boolean foreground, int sent) {
		STFlowData data = loadTraffic();
		if(data != null) {
			if(foreground) {
				data.mFgSentBytes += sent;
			} else {
				data.mBgSentBytes += sent;
			}
			data.mEndTime = System.currentTimeMillis();
			saveTraffic(data);
		}
	}
}
