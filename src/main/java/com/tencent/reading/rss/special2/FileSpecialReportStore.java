/*
 * Caches one SpecialReport per channel id as an object file whose path is the special-report
 * storage directory followed by the id. Reads run on the caller's thread, while writes are handed
 * to TaskExecutor as a background task.
 */
package com.tencent.reading.rss.special2;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

/**
 * 基于文件的专题缓存存储
 */
public class FileSpecialReportStore implements SpecialReportStore {

    @Override
    public SpecialReport loadReport(String channelId) {
        // The path is a plain concatenation, so channel id "abc" maps to SPECIAL_REPORT_DIR +
        // "abc". A stored object of any other type fails the cast here.
        return (SpecialReport) FileUtil.readObject(StoragePaths.SPECIAL_REPORT_DIR +
                channelId);
    }

    @Override
    public void saveReport(final SpecialReport specialReport, final String channelId) {
        // A null report or empty id is dropped, so no file is ever written at the bare directory
        // path.
        if (specialReport == null || TextUtils.isEmpty(channelId)) {
            return;
        }

        // The write is asynchronous, so a loadReport issued right after saveReport may still read
        // the previous file.
        TaskExecutor.submit(new NamedTask("AbsSpecialListActivity_enterGetData") {
            @Override
            public void run() {
                FileUtil.writeObject(specialReport, StoragePaths.SPECIAL_REPORT_DIR +
                        channelId);
            }
        }, 1);

    }
}
