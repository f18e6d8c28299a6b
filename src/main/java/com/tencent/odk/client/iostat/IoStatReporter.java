/*
 * Periodic job that turns IoStat's counters into one key=value query string joined by ampersands,
 * encodes it and sends or stores it. Each run stops the cycle by clearing the owner's scheduled
 * flag when I/O statistics are disabled or no operation was recorded; otherwise it queues its own
 * next run first. It then appends app and device fields, copies and resets the counters under the
 * owner's lock, and encodes the result. The encoded payload is posted through an EventReportTask
 * when the network is available, and saved to IoStatStore when it is not.
 */
package com.tencent.odk.client.iostat;

import android.content.Context;
import android.os.Build;

import com.tencent.odk.StatConfig;
import com.tencent.odk.client.repository.AppInfo;
import com.tencent.odk.client.repository.DeviceProfile;
import com.tencent.odk.client.service.dispatch.NetworkMonitor;
import com.tencent.odk.client.service.dispatch.ResponseValidator;
import com.tencent.odk.client.utils.ErrorLogger;
import com.tencent.odk.client.utils.StreamUtils;
import com.tencent.odk.client.utils.TaskExecutor;

import java.util.concurrent.TimeUnit;

class IoStatReporter implements Runnable {

    final IoStat owner;

    IoStatReporter(IoStat owner) {
        this.owner = owner;
    }

    public void run() {
        // 未打开统计IO开关
        if(!ResponseValidator.getInstance((Context)null).isIoStatEnabled()){
            owner.scheduled.compareAndSet(true, false);
            return;
        }
        // 无统计项
        if (owner.queryTimes == 0 && owner.updateTimes == 0 && owner.deleteTimes == 0 && owner.insertTimes == 0) {
            owner.scheduled.compareAndSet(true, false);
            ErrorLogger.logDebug("no sql operator, cancel io statistics");
            return;
        }

        // 提交下次
        TaskExecutor.scheduler.schedule(this, StatConfig.getStatisticsCycle(), TimeUnit.MILLISECONDS);

        // 第一步，构造信息发送包
        StringBuilder payload = new StringBuilder(300);
        // The app key comes first; every later field is appended as another ampersand-prefixed
        // pair.
        payload.append("BossId=<BOSS_ID>&Pwd=<PASSWORD>&appkey=" + AppInfo.getAppKey(owner.appContext));
        ResponseValidator validator = ResponseValidator.getInstance(owner.appContext);
        payload.append("&omgid=" + validator.getOmgId()).append(
                "&android_id=" + AppInfo.getAndroidId(owner.appContext)).append(
                "&imei=" + AppInfo.getImei(owner.appContext)).append(
                "&mac=" + DeviceProfile.getMacAddress(owner.appContext)).append(
                "&model=" + Build.MODEL.replaceAll("&", "-")).append(
                "&mf=" + Build.MANUFACTURER.replaceAll("&", "-")).append("&os=1").append(
                "&os_ver=" + Build.VERSION.RELEASE).append("&sdk_ver=" + "5.1.9.010")
                .append("&app_ver=" + AppInfo.getAppVersion(owner.appContext))
                .append("&ch=" + StatConfig.getInstallChannel(owner.appContext))
                .append("&cTime=" + System.currentTimeMillis() / 1000).append(
                        "&rom=" + Build.FINGERPRINT.replaceAll("&", "-")).append(
                        "&op=" + DeviceProfile.getOperator(owner.appContext)).append(
                        "&cn=" + DeviceProfile.getNetworkName(owner.appContext)).append(
                        "&ct=" + DeviceProfile.getConnectionType(owner.appContext))
                .append("&process_name=" + DeviceProfile.getProcessName(owner.appContext))
                .append("&availableRomSize=" + DeviceProfile.getAvailableRomSize())
                .append("&dbCount=" + IoStatStore.getInstance(owner.appContext).getCount());

        // The counters are read and reset under the owner's lock, so no sample recorded in between
        // is lost.
        synchronized (owner) {
            // Not-completed counters go out under the keys ending in not_total_completed_times.
            payload.append("&insert_times=" + owner.insertTimes)
                .append("&real_insert_count=" + owner.realInsertCount)
                .append("&need_insert_count=" + owner.needInsertCount)
                .append("&insert_total_time=" + owner.insertTotalTime)
                .append("&insert_min_time=" + owner.insertMinTime)
                .append("&insert_max_time=" + owner.insertMaxTime)
                .append("&insert_ok_times=" + owner.insertOkTimes)
                .append("&insert_failed_times=" + owner.insertFailedTimes)
                .append("&insert_not_total_completed_times=" + owner.insertNotCompletedTimes)

                .append("&update_times=" + owner.updateTimes)
                .append("&real_update_count=" + owner.realUpdateCount)
                .append("&need_update_count=" + owner.needUpdateCount)
                .append("&update_total_time=" + owner.updateTotalTime)
                .append("&update_min_time=" + owner.updateMinTime)
                .append("&update_max_time=" + owner.updateMaxTime)
                .append("&update_ok_times=" + owner.updateOkTimes)
                .append("&update_failed_times=" + owner.updateFailedTimes)
                .append("&update_not_total_completed_times=" + owner.updateNotCompletedTimes)

                .append("&delete_times=" + owner.deleteTimes)
                .append("&real_delete_count=" + owner.realDeleteCount)
                .append("&need_delete_count=" + owner.needDeleteCount)
                .append("&delete_total_time=" + owner.deleteTotalTime)
                .append("&delete_min_time=" + owner.deleteMinTime)
                .append("&delete_max_time=" + owner.deleteMaxTime)
                .append("&delete_ok_times=" + owner.deleteOkTimes)
                .append("&delete_failed_times=" + owner.deleteFailedTimes)
                .append("&delete_not_total_completed_times=" + owner.deleteNotCompletedTimes)

                .append("&query_times=" + owner.queryTimes)
                .append("&query_total_time=" + owner.queryTotalTime)
                .append("&query_min_time=" + owner.queryMinTime)
                .append("&query_max_time=" + owner.queryMaxTime)
                .append("&query_count=" + owner.queryCount)
                .append("&query_db_count=" + owner.queryDbCount)
                
                .append("&_dc=" + Math.random());

            // 重置统计数据
            owner.resetStats();
        }

        // The whole string is encoded once, and that same encoded form is both logged and sent or
        // saved.
        String eventStat = StreamUtils.encode(payload.toString());
        ErrorLogger.logDebug("io stat : " + eventStat);

        // 网络可用，直接发送
        if (NetworkMonitor.getInstance(owner.appContext).isNetworkAvailable()) {
            // Passes this reporter so the task can reach owner.reportCallback for the response.
            TaskExecutor.execute(new EventReportTask(this,eventStat));
        } else {
            // 否则保存至DB文件
            IoStatStore.getInstance(owner.appContext).save(eventStat);
        }

    }
}
