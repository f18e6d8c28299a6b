/*
 * Keeps a single qadid value in shared preferences under ad_qadid_key. getAqid returns the stored
 * value when it is non-empty. Otherwise getAqid generates and stores a value, but only when it is
 * called off the main thread. updateAqidAsync regenerates the value on a pool thread and
 * overwrites whatever was stored.
 */
package com.tencent.reading.module.rad.a;

import com.qq.ads.device.qadid.QadidGenerator;
import com.tencent.reading.config2.liteconfig.LiteConfigChecks;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * 获取、更新qadid的帮助类
 */
public class AdRequestQaidHelper {

    public static String getAqid() {
        String qadId = AppSharedPrefs.getString("ad_qadid_key");
        if (!StringFormatUtils.isEmpty(qadId)) {
            return qadId;
        }
        // 生成qadid，耗时较长，不能在主线程执行
        if (LiteConfigChecks.isMainThread(Thread.currentThread())) {
            UploadLogManager.debug("AdRequestQAIDHelper", "getAQID cannot use in main thread,create cost too long!!");
        } else {
            qadId = QadidGenerator.createQadid(AppGlobals.getApplication());
            AppSharedPrefs.setString("ad_qadid_key", qadId);
        }
        return qadId;
    }

    public static void updateAqidAsync() {

        NamedTask updateQaidTask = new NamedTask("AdRequestQAIDHelper_update_qadid") {

            @Override
            public void run() {
                // The write is unconditional, so later getAqid calls see the new value even when
                // an older one existed.
                AppSharedPrefs.setString("ad_qadid_key", QadidGenerator.createQadid(AppGlobals.getApplication()));
            }
        };
        ThreadPoolHelper.execute(updateQaidTask, 3);
    }
}
