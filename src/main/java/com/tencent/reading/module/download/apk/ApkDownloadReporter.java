/*
 * Extends the base download reporter so that each start, check, pause and cancel report for an APK
 * task also sends a user-action event. The base report always runs first. After that a null task
 * stops, and otherwise an event is built with a ref for that action and the task's reporting info
 * as element info. Variants that take a button description pass it into the ref.
 */
package com.tencent.reading.module.download.apk;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.game.jsdownload.DownloadBossReporter;

public class ApkDownloadReporter extends DownloadBossReporter {
    @Override
    public void reportStarted(ApkDownloadTask task) {
        super.reportStarted(task);
        if (task == null) {
            return;
        }

        // Element info comes from ApkBossInfoBuilder, so a task without reporting info still
        // yields an empty download_task element.
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100201())
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportStarted(ApkDownloadTask task, String buttonDesc) {
        super.reportStarted(task, buttonDesc);
        if (task == null) {
            return;
        }
        // The button description is carried only in the ref; the element info is built the same
        // way as for the plain start report.
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900201(buttonDesc))
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportChecked(boolean success, ApkDownloadTask task) {
        // The success flag goes only to the base report; the event here is sent the same way for
        // success and for failure.
        super.reportChecked(success, task);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900202())
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportPaused(ApkDownloadTask task) {
        super.reportPaused(task);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900203())
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportPaused(ApkDownloadTask task, String buttonDesc) {
        super.reportPaused(task, buttonDesc);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900205(buttonDesc))
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportCancelled(ApkDownloadTask task) {
        super.reportCancelled(task);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900204())
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportCancelled(ApkDownloadTask task, String buttonDesc) {
        super.reportCancelled(task, buttonDesc);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900207(buttonDesc))
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }
}
