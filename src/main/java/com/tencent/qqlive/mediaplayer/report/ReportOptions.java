/*
 * Starts reporting at app launch: the MTA configuration is set up on a pooled thread with the
 * application context, while the start-time statistic and the quality report run at once on the
 * caller's thread.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.logic.PlayerQualityReport;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.wrapper.SDKMgrWrapper;

public class ReportOptions {

	public static void init(final Context context) {
	    ThreadUtil.startRunnableRequestInPool(new Runnable() {
		    @Override
		    public void run() {
		    	MtaOptions.initMTAConfig(context.getApplicationContext(), SDKMgrWrapper.isDebugMode_());
		    }
	    }, "ReportOptions#init");

		Statistic.AppStartTime();

		PlayerQualityReport.appStart();
	}
}
