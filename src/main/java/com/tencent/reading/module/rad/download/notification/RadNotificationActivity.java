/*
 * Activity opened from an ad download notification to start a task. onCreate checks the action,
 * both extras and a non-empty task id, then calls startDownload. startDownload branches on network
 * state. With no network it shows a toast and finishes; on a non-mobile network it runs the
 * callback with (true, true) and finishes; on mobile data it shows the cellular dialog, whose
 * buttons run the callback and then finish. The callback looks up the task's DownloadInfo, marks
 * its wait-for-Wi-Fi state, starts the download and reports the result on the main thread. Touch
 * and configuration events are forwarded to EventCollector.
 */
package com.tencent.reading.module.rad.download.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.callback.ResultCallback;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.download.manager.RadApkDownloader;
import com.tencent.reading.module.rad.download.manager.RadTaskHelper;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.ProtectedActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

public class RadNotificationActivity extends BaseActivity implements ProtectedActivity {
    @Override
    protected void setFinishPendingTransition() {
        // The same static animation is used for entering and leaving, so no visible transition
        // plays.
        overridePendingTransition(R.anim.normal_static, R.anim.normal_static);
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.normal_static, R.anim.normal_static);
    }

    /**
     * Runs the callback directly on a non-mobile network and through the cellular dialog on mobile
     * data. With no network it only shows a toast, and nothing starts. Without the dialog the
     * activity closes at once.
     */
    private void startDownload(final String taskId) {

        // The first argument says whether mobile data is allowed; the second says whether to
        // install after the download. Both feed the wait-for-Wi-Fi flag, the start bundle and the
        // reports below.
        ResultCallback<Boolean, Boolean> callback = new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onResult(Boolean mobileNetAllowed, Boolean installAfterDownload) {
                RadLog.logError("rad-noti-activity", "start download : " + taskId);
                //查询当前状态
                RadApkDownloader.getInstance().getTaskMap()
                        .flatMap(new Function<Map<String, DownloadInfo>, ObservableSource<DownloadInfo>>() {
                            @Override
                            public ObservableSource<DownloadInfo> apply(Map<String, DownloadInfo> taskMap) throws Exception {
                                // A null map or an unknown id emits nothing, so no download starts
                                // and neither subscriber callback runs.
                                DownloadInfo info = null;
                                if (taskMap != null) {
                                    info = taskMap.get(taskId);
                                }
                                if (info == null) {
                                    return Observable.empty();
                                }
                                return Observable.just(info);
                            }
                        })
                        .flatMap(new Function<DownloadInfo, ObservableSource<Pair<DownloadInfo, Integer>>>() {
                            @Override
                            public ObservableSource<Pair<DownloadInfo, Integer>> apply(final DownloadInfo info) throws Exception {
                                // The task's waiting state is set before startDownload, so the
                                // downloader sees it when the task begins.
                                RadTaskHelper.setWaitingForWifi(info, installAfterDownload);

                                return RadApkDownloader.getInstance()
                                        .startDownload(info, DownloadDialogUtils.createBundle(true, installAfterDownload))
                                        .map(new Function<Integer, Pair<DownloadInfo, Integer>>() {
                                            @Override
                                            public Pair<DownloadInfo, Integer> apply(Integer ret) throws Exception {
                                                return new Pair<>(info, ret);
                                            }
                                        });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Pair<DownloadInfo, Integer>>() {
                            @Override
                            public void accept(Pair<DownloadInfo, Integer> result) throws Exception {
                                onDownloadResult(result);
                            }

                            void onDownloadResult(Pair<DownloadInfo, Integer> result) {
                                final DownloadInfo info = result.first;
                                final int ret = result.second;
                                // 重新开始的任务不上报
                                if (ret != -2) {
                                    AppInstallReporter.reportDownloadEventAfterFetchSimple(info, 10,
                                            200, true, false);
                                    // Auto-unboxes the Boolean. Every caller in this class passes
                                    // a literal, so it is never null.
                                    if (!mobileNetAllowed) {
                                        AppInstallReporter.reportDownloadStatus(info, installAfterDownload, true, false);
                                    }
                                }
                                RadLog.logInfo("rad-noti-activity", "start download success. ret = " + ret + " " + info);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onDownloadError(throwable);
                            }

                            void onDownloadError(Throwable throwable) {
                                RadLog.logInfo("rad-noti-activity", "start download failed. " + installAfterDownload, throwable);
                            }
                        });
            }
        };

        // Network state is read once, at the moment of the click.
        final boolean netAvailable = NetStatusReceiver.isNetworkAvailable();
        final boolean isMobile = NetStatusReceiver.isMobileNetwork();
        RadLog.logError("rad-noti-activity", "download clicked: " + taskId + ", net: "
                + netAvailable + ", mobile = " + isMobile);
        if (!netAvailable) {
            ToastHelper.getInstance().showDefault(getString(R.string.no_net_toast_text));
            finish();
        } else {
            if (isMobile) {
                showMobileDataDialog(false, callback);
            } else {
                // On a non-mobile network the download starts with install-after-download on. The
                // activity finishes at once because the Rx chain is not tied to its lifecycle and
                // keeps running after finish.
                callback.onResult(true, true);
                finish();
            }
        }
    }

    /**
     * mobileAllowed goes to the callback unchanged. The first button passes install-after-download
     * true and the second passes false. Cancelling only finishes and starts nothing. startDownload
     * passes false, so either button leads to the status report.
     */
    private void showMobileDataDialog(final boolean mobileAllowed,
            final ResultCallback<Boolean, Boolean> resultCallback) {

        DownloadDialogUtils.showCellularDownloadDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resultCallback != null) {
                    resultCallback.onResult(mobileAllowed, true);
                }
                RadNotificationActivity.this.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (resultCallback != null) {
                    resultCallback.onResult(mobileAllowed, false);
                }
                RadNotificationActivity.this.finish();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RadNotificationActivity.this.finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is called before and after the normal dispatch; the second call also
        // receives the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);

        final boolean res = super.dispatchTouchEvent(ev);

        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false);

        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early returns below skip startDownload, which holds every finish call in this class.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!"com.tencent.reading.action.rad.notification".equals(action)
                || !intent.hasExtra("rad_task_id") || !intent.hasExtra("operation")) {
            return;
        }
        intent.getIntExtra("operation", -1);
        String taskId = intent.getStringExtra("rad_task_id");
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // 开始下载
        startDownload(taskId);
    }
}
