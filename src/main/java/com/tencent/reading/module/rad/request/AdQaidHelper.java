/*
 * Keeps one generated ad device ID in ConfigPrefs. updateAqid always regenerates it on a pool
 * thread. getAqid returns the stored value, or generates and stores one only when called off the
 * main thread.
 */
package com.tencent.reading.module.rad.request;

import com.tencent.reading.config2.liteconfig.Preconditions;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

public class AdQaidHelper {

    private static final String QADID_KEY = "ad_qadid_key";

    // regenerate the QADID in the background and store it
    public static void updateAqid() {
        // The task name labels the pool task. The value 3 is passed through to ThreadPoolHelper
        // unchanged.
        ThreadPoolHelper.execute(new NamedTask("AdRequestQAIDHelper_update_qadid") {
            @Override
            public void run() {
                ConfigPrefs.setConfigString(QADID_KEY, com.qq.ads.device.qadid.QadidGenerator.createQadid(AppGlobals.getApplication()));
            }
        }, 3);
    }

    public static String getAqid() {
        String qadid = ConfigPrefs.getConfigString(QADID_KEY);
        // A stored non-empty value is returned as is, so generation runs at most once per stored
        // value.
        if (!StringUtils2.isEmpty(qadid)) {
            return qadid;
        }

        // On the main thread nothing is generated: the empty or null stored value is returned and
        // a debug line is logged. Callers there must handle an empty result.
        if(Preconditions.isMainThread(Thread.currentThread())){
            LogUploader.logDebug("AdRequestQAIDHelper","getAQID cannot use in main thread,create cost too long!!");
            return qadid;
        }

        qadid = com.qq.ads.device.qadid.QadidGenerator.createQadid(AppGlobals.getApplication());

        // Stored so that later calls, on any thread, return this value without generating again.
        ConfigPrefs.setConfigString(QADID_KEY, qadid);

        return qadid;
    }
}
