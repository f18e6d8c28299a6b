/*
 * Pauses queued rad APK downloads when the network status changes, acting as a shared singleton
 * that listens to NetStatusReceiver. pauseAll marks the manager paused, hands each task in
 * taskList to pauseOneTask, clears the list and currentTask, then disposes its subscriptions and
 * unregisters the listener. pauseOneTask fetches the downloader's task map and lets RadTaskTracker
 * decide whether the download may be paused. It then pauses the download only when the downloader
 * reports state 2 and logs a result code. The list and flags sit behind synchronized methods, an
 * AtomicBoolean and a volatile field because pauseAll runs on a pool thread.
 */
package com.tencent.reading.module.rad.radtask;

import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.download.manager.RadApkDownloader;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RadTaskManager implements NetStatusReceiver.StatusListener {

    private List<DownloadInfo> taskList;
    public DownloadInfo currentTask;
    public AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set by pauseAll; nothing here clears it.
     */
    public volatile boolean paused = false;
    protected Disposable subscribeDisposable;
    protected Disposable pauseDisposable;
    protected RadTaskConfig config;
    protected RadTaskTracker tracker;

    @Override
    public void onStatusChanged(int oldStatus, int newStatus, int extNetType, int extNetSubType) {
        // While the config is disabled, network changes are ignored entirely.
        if (!config.isEnabled()) {
            return;
        }
        // 网络状态变化时，若网络可用且有任务，全部暂停
        if (NetStatusReceiver.isNetworkAvailable() && taskList.size() > 0) {
            // taskList.size() is read without the lock, so the list may be empty by the time this
            // task runs; pauseTasks then returns early.
            ThreadPoolHelper.execute(new NamedTask("RadTaskManager-onStatusChanged") {
                @Override
                public void run() {
                    pauseAll();
                }
            }, 3);
        }
    }

    private static final class InstanceHolder {
        /**
         * Created on the first getInstance call, and class initialization ensures one instance
         * even when first calls race.
         */
        public static final RadTaskManager instance = new RadTaskManager();
    }

    public static RadTaskManager getInstance() {
        return InstanceHolder.instance;
    }

    public RadTaskManager() {
        // Passing null installs an empty list, so later size and clear calls never see null.
        setTaskList(null);
        config = new RadTaskConfig();
        tracker = new RadTaskTracker();
    }

    protected void releaseResources() {
        if (pauseDisposable != null) {
            pauseDisposable.dispose();
            pauseDisposable = null;
        }
        if (subscribeDisposable != null) {
            subscribeDisposable.dispose();
            subscribeDisposable = null;
        }
        // After this, network changes stop reaching this manager unless it is registered again.
        NetStatusReceiver.getInstance().removeListener(this);
    }

    protected void pauseOneTask(final DownloadInfo info) {
        // Each task gets its own asynchronous chain, which emits one code. -1 means the tracker
        // declined. -3 means the download is not in state 2 or is unknown. Any other value comes
        // from pauseTask, or is 0 when pauseTask fails.
        RadApkDownloader
                .getInstance()
                .getTaskMap()
                .flatMap(new Function<Map<String, DownloadInfo>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Map<String, DownloadInfo> map) throws Exception {
                        // 再检查一下这个下载是否被用户触发
                        boolean matched = tracker.shouldPause(info, map);
                        // This branch only logs; the -1 result is chosen in the return below.
                        if (!matched) {
                            RadLog.logInfo("RadTaskManager", " pauseOneTask, ignore, has triggered by user:" + info.getId() + "-" + info.getPackageName());
                        }
                        return matched
                                ? RadApkDownloader
                                        .getInstance()
                                        .queryTaskInfo(info)
                                        .flatMap(new Function<Optional<DownloadTaskHolder<DownloadInfo>>, ObservableSource<Integer>>() {
                                            @Override
                                            public ObservableSource<Integer> apply(Optional<DownloadTaskHolder<DownloadInfo>> downloadInfoOptional) throws Exception {
                                                // An empty Optional becomes null, so a task unknown
                                                // to the downloader takes the -3 branch.
                                                DownloadTaskHolder<DownloadInfo> taskHolder = downloadInfoOptional.orElse(null);
                                                // Only mState 2 leads to a pause; a missing holder,
                                                // missing taskInfo or any other state yields -3.
                                                if (taskHolder != null && taskHolder.taskInfo != null
                                                        && taskHolder.taskInfo.mState == 2) {
                                                    // The event is reported before pauseTask is
                                                    // requested, so it is sent even if the pause then
                                                    // fails.
                                                    AppInstallReporter.reportDownloadEventAfterFetchSimple(info, 20, 300,
                                                            false, false);
                                                    RadLog.logError("RadTaskManager", " pauseOneTask, do it:" + info.getId() + "-" + info.getPackageName());
                                                    return RadApkDownloader
                                                            .getInstance()
                                                            .pauseTask(info, null).onErrorResumeNext(Observable.just(0));
                                                } else {
                                                    RadLog.logError("RadTaskManager", " pauseOneTask, ignore, has not downloading:" + info.getId() + "-" + info.getPackageName());
                                                    return Observable.just(-3);
                                                }
                                            }
                                        })
                                : Observable.just(-1);
                    }
                }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                RadLog.logError("RadTaskManager", " pauseOneTask next ret:" + integer + " id:" + info.getId()
                        + " pn:" + info.getPackageName() + " url:" + info.getDownloadUrl());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                RadLog.logInfo("RadTaskManager", " pauseOneTask exception:" + throwable.getMessage());
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                RadLog.logInfo("RadTaskManager", " pauseOneTask complete ");
            }
        });
    }

    public void saveConfig(String configStr) {
        if (config != null) {
            config.saveConfig(configStr);
        }
    }

    protected synchronized void setTaskList(List<DownloadInfo> taskList) {
        if (null == taskList) {
            taskList = new ArrayList<>();
        }
        RadLog.logError("RadTaskManager", " setTaskList size:" + taskList.size());
        // The caller's list object itself is stored, so resetTasks later clears that same list.
        this.taskList = taskList;
    }

    protected synchronized void pauseTasks() {
        RadLog.logError("RadTaskManager", " pauseAll task list size:" + taskList.size());
        // An empty list returns before resetTasks, so currentTask keeps its value in that case.
        if (taskList == null || taskList.size() <= 0) {
            return;
        }
        // pauseOneTask only starts asynchronous chains, so resetTasks may clear the list while
        // pauses are still running. Each chain keeps its own reference to its info.
        for (DownloadInfo info : taskList) {
            pauseOneTask(info);
        }
        resetTasks();
    }

    public synchronized void pauseAll() {
        RadLog.logError("RadTaskManager", " pauseAll task list size:" + taskList.size());
        paused = true;
        pauseTasks();
        // Resources are released last, after every chain has been started.
        releaseResources();
    }

    protected synchronized void resetTasks() {
        RadLog.logError("RadTaskManager", " reset rad task");
        taskList.clear();
        currentTask = null;
    }
}
