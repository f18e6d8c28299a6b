package com.tencent.reading.module.download.apk;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.module.download.report.BaseDownloadReporter;

/**
 * Adds a user action report on top of the base reporting. Each event sends its own ref params with
 * the task's element info.
 */
public class ApkDownloadReporter extends BaseDownloadReporter<DownloadableTask> {
    @Override
    public void reportStart(DownloadableTask task) {
        // The base class is called before the null check, so it sees null tasks too. The extra
        // report is sent only for a non-null task.
        super.reportStart(task);
        if (task == null) {
            return;
        }

        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100201())
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportStartWithButton(DownloadableTask task, String buttonDesc) {
        super.reportStartWithButton(task, buttonDesc);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900201(buttonDesc))
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportFinish(boolean success, DownloadableTask task) {
        super.reportFinish(success, task);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900202())
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportPause(DownloadableTask task) {
        super.reportPause(task);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900203())
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportPauseWithButton(DownloadableTask task, String buttonDesc) {
        super.reportPauseWithButton(task, buttonDesc);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900205(buttonDesc))
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportCancel(DownloadableTask task) {
        super.reportCancel(task);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900204())
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }

    @Override
    public void reportCancelWithButton(DownloadableTask task, String buttonDesc) {
        super.reportCancelWithButton(task, buttonDesc);
        if (task == null) {
            return;
        }
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams900207(buttonDesc))
                .setElementInfo(ApkBossInfoBuilder.toElementInfo(task.getBossInfo()))
                .send();
    }
}
