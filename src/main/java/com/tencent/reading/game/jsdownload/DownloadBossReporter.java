/*
 * Turns download lifecycle callbacks for APK tasks into element-action reports. Each on* override
 * forwards to one report* method. That method first runs the matching EmptyDownloadCallback
 * handler through super. Then, for a non-null task, it sends one ElementActionReport built from an
 * ElementParamFactory action and from element info taken from the task's boss info. The pairing is
 * fixed: onStart goes to reportCancelled, onFinish to reportChecked, onCancel to reportPaused and
 * onError to reportStarted, and each has a message-taking twin.
 */
package com.tencent.reading.game.jsdownload;

import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.module.download.apk.ApkDownloadTask;
import com.tencent.reading.module.download.callback.EmptyDownloadCallback;

public class DownloadBossReporter extends EmptyDownloadCallback<ApkDownloadTask> {
    @Override // com.tencent.reading.module.download.callback.EmptyDownloadCallback
    public void onStart(ApkDownloadTask task) {
        reportCancelled(task);
    }

    @Override // com.tencent.reading.module.download.callback.EmptyDownloadCallback
    public void onStart(ApkDownloadTask task, String msg) {
        reportCancelled(task, msg);
    }

    @Override // com.tencent.reading.module.download.callback.EmptyDownloadCallback
    public void onFinish(boolean isSuccess, ApkDownloadTask task) {
        reportChecked(isSuccess, task);
    }

    @Override // com.tencent.reading.module.download.callback.EmptyDownloadCallback
    public void onCancel(ApkDownloadTask task) {
        reportPaused(task);
    }

    @Override // com.tencent.reading.module.download.callback.EmptyDownloadCallback
    public void onCancel(ApkDownloadTask task, String msg) {
        reportPaused(task, msg);
    }

    @Override // com.tencent.reading.module.download.callback.EmptyDownloadCallback
    public void onError(ApkDownloadTask task) {
        reportStarted(task);
    }

    @Override // com.tencent.reading.module.download.callback.EmptyDownloadCallback
    public void onError(ApkDownloadTask task, String msg) {
        reportStarted(task, msg);
    }

    /**
     * Calls super.onError rather than onError, because the onError override routes back here and
     * would recurse without end. A null task still reaches the base handler but sends no report.
     */
    public void reportStarted(ApkDownloadTask task) {
        super.onError(task);
        if (task == null) {
            return;
        }
        ElementActionReport.create().setActionInfo(ElementParamFactory.create900200()).setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo())).sendDefault();
    }

    /**
     * The buttonList string goes only into the action info through create900201. The element info
     * is built with an empty button list, as in every report here.
     */
    public void reportStarted(ApkDownloadTask task, String buttonList) {
        super.onError(task, buttonList);
        if (task == null) {
            return;
        }
        ElementActionReport.create().setActionInfo(ElementParamFactory.create900201(buttonList)).setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo())).sendDefault();
    }

    /**
     * isSuccess is passed only to the base handler; the report built by create900202 is the same
     * for success and failure.
     */
    public void reportChecked(boolean isSuccess, ApkDownloadTask task) {
        super.onFinish(isSuccess, task);
        if (task == null) {
            return;
        }
        ElementActionReport.create().setActionInfo(ElementParamFactory.create900202()).setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo())).sendDefault();
    }

    public void reportPaused(ApkDownloadTask task) {
        super.onCancel(task);
        if (task == null) {
            return;
        }
        ElementActionReport.create().setActionInfo(ElementParamFactory.create900203()).setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo())).sendDefault();
    }

    public void reportPaused(ApkDownloadTask task, String buttonList) {
        super.onCancel(task, buttonList);
        if (task == null) {
            return;
        }
        ElementActionReport.create().setActionInfo(ElementParamFactory.create900205(buttonList)).setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo())).sendDefault();
    }

    /**
     * Reached from onStart(task); it uses create900204, while the message variant uses
     * create900207, so the two start overloads report different actions.
     */
    public void reportCancelled(ApkDownloadTask task) {
        super.onStart(task);
        if (task == null) {
            return;
        }
        ElementActionReport.create().setActionInfo(ElementParamFactory.create900204()).setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo())).sendDefault();
    }

    /**
     * Reached from onStart(task, msg); msg arrives here as buttonList and feeds create900207.
     */
    public void reportCancelled(ApkDownloadTask task, String buttonList) {
        super.onStart(task, buttonList);
        if (task == null) {
            return;
        }
        ElementActionReport.create().setActionInfo(ElementParamFactory.create900207(buttonList)).setElementInfo(DownloadParamsFactory.createElementInfo(task.getBossInfo())).sendDefault();
    }
}
