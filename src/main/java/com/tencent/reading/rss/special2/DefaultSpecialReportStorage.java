/*
 * Persists special reports as serialized objects, one file per special id, under the versioned
 * special-report directory. read loads on the caller's thread. write returns at once and leaves
 * the save to ThreadPoolHelper, called with the argument 1.
 */
package com.tencent.reading.rss.special2;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

public class DefaultSpecialReportStorage implements SpecialReportCallback {

    @Override
    public SpecialReport read(String specialId) {
        return (SpecialReport) FileUtil2.loadObject(AppPaths.versionSpecialReportDir + specialId);
    }

    @Override
    public void write(final SpecialReport report, final String specialId) {
        // A null report or an empty id is ignored, so no save is scheduled.
        if (report == null || TextUtils.isEmpty(specialId)) {
            return;
        }

        ThreadPoolHelper.schedule(new NamedTask("AbsSpecialListActivity_enterGetData") {
            @Override
            public void run() {
                FileUtil2.saveObjectToPath(report, AppPaths.versionSpecialReportDir + specialId);
            }
        }, 1);
    }
}
