/*
 * Runnable that posts one encoded I/O statistics payload to StatConfig's kvcollect URL, handing
 * the response to the owning IoStat's shared callback, and it skips the post if ResponseValidator
 * reports I/O statistics disabled when the task runs.
 */
package com.tencent.odk.client.iostat;

import android.content.Context;

import com.tencent.odk.StatConfig;
import com.tencent.odk.client.service.dispatch.ResponseValidator;
import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.HttpSender;

class EventReportTask implements Runnable {

	final IoStatReporter reporter;
    final String payload;

    EventReportTask(IoStatReporter reporter, String payload) {
        this.reporter = reporter;
        this.payload = payload;
    }

    public void run() {
        try {
            // 本次是否上报IO统计
        	if(ResponseValidator.getInstance((Context)null).isIoStatEnabled()){
        		// 发送至kvcollect服务器
        		HttpSender.post(StatConfig.getKvcollectUrl(), payload.getBytes(), reporter.owner.reportCallback);
        	}
        } catch (Throwable tw) {
            // Every Throwable from the check or the post is only logged, so nothing escapes run()
            // and this payload is dropped.
            ErrorLogger.logError("report event stat http excute", tw);
        }
    }

}
