/*
 * Fetches one operation resource and hands it to the resource's preprocessing, reporting each
 * outcome to OperationManager and through a stat event. start() looks up the owning OperationTask.
 * For a download resource (type 4) whose task flag has bit 0x10 set and whose URL the download
 * service doesn't know yet, it first runs a flow-control WUP request; the resulting delay either
 * dispatches now or reschedules the request on the handler. Types 0 to 3 are fetched as a
 * PictureTask observed by this object, and type 4 through the download service with
 * downloadListener. Completion callbacks post messages to a handler where files are saved or
 * copied and preprocessing starts.
 */
package com.tencent.rmp.operation.res;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.http.MttResponse;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.task.TaskManager;
import com.tencent.common.task.TaskObserverBase;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.task.PictureTask;
import com.tencent.mtt.base.task.Task;
import com.tencent.mtt.base.wup.WupRequest;
import com.tencent.supplier.download.DownloadSupplierDelegate;
import com.tencent.supplier.download.DownloadTask;
import com.tencent.supplier.download.DownloadTaskListener;
import com.tencent.supplier.download.PauseReason;
import com.tencent.supplier.download.RemovePolicy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ResDownloadTask extends TaskObserverBase implements Handler.Callback, IWUPRequestCallBack {

    /**
     * Free-form tag copied into k3 of every stat map this task emits.
     */
    String statTag = "";
    /**
     * Set by the completion, cancel and pause paths; a delayed flow-control message (what 2)
     * checks it and drops the retry once it is true.
     */
    boolean taskDone = false;
    boolean paused = false;
    /**
     * Passed as the first PictureTask constructor argument for types 0 to 3.
     */
    String taskName = "";
    /**
     * Resource being fetched; mType selects the path: 0 to 3 picture task, 4 download task. It
     * must be set before start(), because every path dereferences it.
     */
    Res res = null;
    /**
     * Holds the PictureTask or DownloadTask created by dispatchTask, so cancelTask and pauseTask
     * can pick the matching service call by its runtime type; stays null when type 4 reuses a
     * finished download.
     */
    Object currentTask = null;

    /**
     * When true, each download, picture or save failure raises the resource's retry counter; the
     * flag itself is reported as k11.
     */
    boolean retryEnabled = false;

    /**
     * Runs handleMessage on the short-task looper, so file copy, save and preprocessing run there
     * rather than in the callback. Message codes: 1 download done, 2 flow-control retry, 3 picture
     * done, 4 download failed.
     */
    Handler handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);

    /**
     * Set when start() routes through flow control; if a later flow-control result asks for a
     * delay, a stat event tagged with the task id is reported.
     */
    boolean flowCtrlDelayed;

    /**
     * Registered with the download service only when dispatchTask starts a new download. The type
     * 4 callbacks compare the task URL with res.mUrl and ignore downloads for any other URL.
     */
    DownloadTaskListener downloadListener = new DownloadTaskListener() {
        @Override
        public void onTaskCreated(DownloadTask downloadTask) {
            if (res.mType == 4 && downloadTask != null) {
                if (!TextUtils.equals(downloadTask.getUrl(), res.mUrl)) {

                }
            }

        }

        @Override
        public void onTaskProgress(DownloadTask downloadTask) {

        }

        // For type 4, a matching or null task is posted as message 1, so copying and preprocessing
        // run on the handler thread. For every type the task is then marked done, removed from
        // OperationManager, and a res_task stat is emitted.
        @Override
        public void onTaskCompleted(DownloadTask downloadTask) {
            if (res.mType == 4) {
                if (downloadTask != null) {
                    if (!TextUtils.equals(downloadTask.getUrl(), res.mUrl)) {
                        return;
                    }
                }
                Message message = handler.obtainMessage(1, downloadTask);
                message.sendToTarget();
            }
            taskDone = true;
            OperationManager.getInstance().removeTaskByKey(res.getTaskKey());

            HashMap<String, String> statMap = new HashMap<String, String>();
            statMap.put("type", "res_task");
            // k1 carries Integer.MAX_VALUE on success; the failure paths put their error code here
            // instead.
            statMap.put("k1", String.valueOf(Integer.MAX_VALUE));
            statMap.put("k2", String.valueOf(res.mBussinessId));
            statMap.put("k3", String.valueOf(statTag));
            statMap.put("k4", String.valueOf(res.mType));
            statMap.put("k5", String.valueOf(res.mUrl));
            // k6 to k9 record both file paths and whether each file exists at the moment of
            // reporting.
            statMap.put("k6", String.valueOf(res.getResFile().getAbsolutePath()));
            statMap.put("k7", String.valueOf(res.getResFile().exists()));
            statMap.put("k8", String.valueOf(res.getResPreProcessFile().getAbsolutePath()));
            statMap.put("k9", String.valueOf(res.getResPreProcessFile().exists()));
            statMap.put("k10", String.valueOf(res.getRetryTimes()));
            statMap.put("k11", String.valueOf(retryEnabled));
            EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", statMap));


        }

        // A failed matching type 4 download posts message 4 so the listener is detached on the
        // handler thread. The task result is then set to -4, the fixed download-failure code here,
        // and a res_task stat with k1 = -4 is emitted.
        @Override
        public void onTaskFailed(DownloadTask downloadTask, int i) {
            OperationManager.getInstance().removeTaskByKey(res.getTaskKey());
            if (res.mType == 4) {
                if (downloadTask != null) {
                    if (!TextUtils.equals(downloadTask.getUrl(), res.mUrl)) {
                        return;
                    }
                }
                handler.sendEmptyMessage(4);
            }
            // The counter is raised before it is read into k10 below, so the reported value
            // already includes this failure.
            if (retryEnabled) {
                res.increaseRetryTimes();
            }
            OperationManager.getInstance().setTaskResult(res.mBussinessId, res.mTaskId, -4);

            HashMap<String, String> statMap = new HashMap<String, String>();
            statMap.put("type", "res_task");
            statMap.put("k1", String.valueOf(-4));
            statMap.put("k2", String.valueOf(res.mBussinessId));
            statMap.put("k3", String.valueOf(statTag));
            statMap.put("k4", String.valueOf(res.mType));
            statMap.put("k5", String.valueOf(res.mUrl));
            statMap.put("k6", String.valueOf(res.getResFile().getAbsolutePath()));
            statMap.put("k7", String.valueOf(res.getResFile().exists()));
            statMap.put("k8", String.valueOf(res.getResPreProcessFile().getAbsolutePath()));
            statMap.put("k9", String.valueOf(res.getResPreProcessFile().exists()));
            statMap.put("k10", String.valueOf(res.getRetryTimes()));
            statMap.put("k11", String.valueOf(retryEnabled));
            EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", statMap));
        }

        @Override
        public void onTaskPaused(DownloadTask downloadTask, int i) {

        }

        @Override
        public void onTaskRemoved(DownloadTask downloadTask) {

        }
    };

    /**
     * Stops whatever dispatchTask started: a picture task is cancelled, while a download is
     * removed together with its file and the listener is detached. Returns true only if a task of
     * either kind existed. taskDone and key removal happen regardless, so a pending flow-control
     * retry is dropped too.
     */
    boolean cancelTask() {
        boolean result = false;
        if (currentTask != null) {
            if (currentTask instanceof PictureTask) {
                TaskManager.getInstance().cancelPictureTask((PictureTask) currentTask);
                result = true;
            } else if (currentTask instanceof DownloadTask) {
                DownloadSupplierDelegate.getInstance().removeDownloadTask((DownloadTask) currentTask, RemovePolicy.DELETE_TASK_AND_FILE);
                DownloadSupplierDelegate.getInstance().removeDownloadTaskListener(downloadListener);
                result = true;
            }

        }
        taskDone = true;
        OperationManager.getInstance().removeTaskByKey(res.getTaskKey());
        return result;
    }

    /**
     * Like cancelTask, but a download is paused with PauseReason.MANUAL instead of being removed
     * with its file, and a picture task is cancelled. The task is still marked done and its key
     * removed.
     */
    boolean pauseTask() {
        boolean result = false;
        paused = false;

        if (currentTask != null) {
            if (currentTask instanceof PictureTask) {
                TaskManager.getInstance().cancelPictureTask((PictureTask) currentTask);
                result = true;
            } else if (currentTask instanceof DownloadTask) {
                DownloadSupplierDelegate.getInstance().pauseDownloadTask((DownloadTask) currentTask, PauseReason.MANUAL);
                DownloadSupplierDelegate.getInstance().removeDownloadTaskListener(downloadListener);
                result = true;
            }
        }

        taskDone = true;
        OperationManager.getInstance().removeTaskByKey(res.getTaskKey());
        return result;
    }

    /**
     * Does nothing if OperationManager has no task for this business and task id pair. Flow
     * control applies only when the resource is type 4, the task flag has bit 0x10 set and the
     * download service has no task for the URL. An existing download, finished or not, skips the
     * round trip and goes straight to dispatchTask.
     */
    public void start() {

        OperationTask operationTask = OperationManager.getInstance().getOperationTask(res.mBussinessId, res.mTaskId);
        if (operationTask != null) {
            if (res.mType == 4 && ((operationTask.mFlag & 0x10) != 0)) {
                if (DownloadSupplierDelegate.getInstance().getDownloadTaskByUrl(res.mUrl) == null) {
                    flowCtrlDelayed = true;
                    requestWupTask(operationTask);
                    return;
                }
            }
            dispatchTask();

        }

    }

    /**
     * Sends the business's flow-control request with this object as callback, and both its success
     * and failure end in handleWupResponse. A request that already carries a callback ends the
     * task instead. With no request to send, handleWupResponse is called with nulls so the
     * business still decides the delay. Nothing happens if the task or its business is missing.
     */
    private void requestWupTask(OperationTask operationTask) {

        if (operationTask != null) {
            OperationBussiness bussiness = OperationManager.getInstance().mBussinessMap.get(operationTask.mBussiness);
            if (bussiness != null) {
                WupRequest fcRequest = bussiness.getFlowCtrlRequest(operationTask.mTaskId);
                if (fcRequest != null) {
                    if (fcRequest.getRequestCallBack() == null) {
                        fcRequest.setRequestCallBack(ResDownloadTask.this);
                        WUPTaskProxy.send(fcRequest);
                    } else {
                        //流控中断
                        taskDone = true;
                        OperationManager.getInstance().removeTaskByKey(res.getTaskKey());
                    }
                } else {
                    handleWupResponse(null, null);
                }
            }
        }

    }

    /**
     * Types 0 to 3 queue a PictureTask tagged with the business id and observed by this object;
     * results come back through onTaskCompleted and onTaskFailed. Type 4 either starts a download
     * or reuses an existing one. Any other type starts nothing and reports no result.
     */
    private void dispatchTask() {
        switch (res.mType) {
            case 0:
            case 1:
            case 2:
            case 3:
                PictureTask task = new PictureTask(taskName, this, false, null, (byte) 0, "operation_id_" + res.mBussinessId);
                currentTask = task;
                TaskManager.getInstance().addTask((Task) task);
                break;
            case 4:

                DownloadTask downloadTaskEntity = DownloadSupplierDelegate.getInstance().getDownloadTaskByUrl(res.mUrl);
                // needsDownload returns false only for a complete task whose file exists. So an
                // existing but unfinished download leads to a new task for the same URL, and the
                // else branch below normally finds a complete task and posts it straight to
                // message 1.
                boolean needAddTask = needsDownload(downloadTaskEntity);
                if (needAddTask) {
                    EventEmiter.getDefault().emit(new EventMessage("event.init_download_manager"));
                    // The listener is registered before the download starts, so the created and
                    // completed callbacks for this URL reach it.
                    DownloadSupplierDelegate.getInstance().addDownloadTaskListener(downloadListener);
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.setUrl(res.mUrl);
                    downloadTask.setFileName(res.mFileName);
                    // The download is written into the preprocess location, not the final resource
                    // file; message 1 later copies it to getResFile().
                    downloadTask.setDirectory(res.getResPreProcessFile().getAbsolutePath());
                    downloadTask.setId(-2147483616);
                    DownloadSupplierDelegate.getInstance().startDownloadTask(downloadTask);
                    currentTask = downloadTask;
                } else if (DownloadSupplierDelegate.getInstance().isTaskComplete(downloadTaskEntity)) {
                    Message message = handler.obtainMessage(1, downloadTaskEntity);
                    message.sendToTarget();
                }
                break;
        }
    }

    /**
     * 是否需要下载：已完成且文件存在时不需要
     */
    private boolean needsDownload(DownloadTask downloadTaskEntity) {
        // Any exception from the status or path check keeps the default of true, so an entry that
        // can't be checked is downloaded again.
        boolean bNeedsDownload = true;
        if (downloadTaskEntity != null) {
            try {
                if (DownloadSupplierDelegate.getInstance().isTaskComplete(downloadTaskEntity)
                        && new File(downloadTaskEntity.getFullPath()).exists()) {
                    bNeedsDownload = false;
                }
            } catch (Exception e) {

            }
        }
        return bNeedsDownload;
    }

    @Override
    public void onTaskCreated(Task task) {
        super.onTaskCreated(task);
    }

    /**
     * Picture results (types 0 to 3) are posted as message 3 so their bytes are written on the
     * handler thread. For any type the task is then marked done and unregistered, and a success
     * stat is emitted.
     */
    @Override
    public void onTaskCompleted(Task task) {
        super.onTaskCompleted(task);
        switch (res.mType) {
            case 0:
            case 1:
            case 2:
            case 3:
                Message message = handler.obtainMessage(3, (PictureTask) task);
                handler.sendMessage(message);
                break;
        }

        taskDone = true;
        OperationManager.getInstance().removeTaskByKey(res.getTaskKey());

        HashMap<String, String> statMap = new HashMap<String, String>();
        statMap.put("type", "res_task");
        statMap.put("k1", String.valueOf(Integer.MAX_VALUE));
        statMap.put("k2", String.valueOf(res.mBussinessId));
        statMap.put("k3", String.valueOf(statTag));
        statMap.put("k4", String.valueOf(res.mType));
        statMap.put("k5", String.valueOf(res.mUrl));
        statMap.put("k6", String.valueOf(res.getResFile().getAbsolutePath()));
        statMap.put("k7", String.valueOf(res.getResFile().exists()));
        statMap.put("k8", String.valueOf(res.getResPreProcessFile().getAbsolutePath()));
        statMap.put("k9", String.valueOf(res.getResPreProcessFile().exists()));
        statMap.put("k10", String.valueOf(res.getRetryTimes()));
        statMap.put("k11", String.valueOf(retryEnabled));
        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", statMap));

    }


    @Override
    public void onTaskProgress(Task task) {
        super.onTaskProgress(task);
    }


    /**
     * The error code defaults to -4 and is replaced by the status code of the picture task's
     * response when one exists; a 404 response, for example, reports 404 both to setTaskResult and
     * as k1.
     */
    @Override
    public void onTaskFailed(Task task) {
        super.onTaskFailed(task);
        OperationManager.getInstance().removeTaskByKey(res.getTaskKey());
        int errCode = -4;
        if (task instanceof PictureTask) {
            MttResponse response = ((PictureTask) task).getMttResponse();
            if (response != null) {
                errCode = response.getStatusCode();
            }
        }
        if (retryEnabled) {
            res.increaseRetryTimes();
        }
        OperationManager.getInstance().setTaskResult(res.mBussinessId, res.mTaskId, errCode);


        HashMap<String, String> statMap = new HashMap<String, String>();
        statMap.put("type", "res_task");
        statMap.put("k1", String.valueOf(errCode));
        statMap.put("k2", String.valueOf(res.mBussinessId));
        statMap.put("k3", String.valueOf(statTag));
        statMap.put("k4", String.valueOf(res.mType));
        statMap.put("k5", String.valueOf(res.mUrl));
        statMap.put("k6", String.valueOf(res.getResFile().getAbsolutePath()));
        statMap.put("k7", String.valueOf(res.getResFile().exists()));
        statMap.put("k8", String.valueOf(res.getResPreProcessFile().getAbsolutePath()));
        statMap.put("k9", String.valueOf(res.getResPreProcessFile().exists()));
        statMap.put("k10", String.valueOf(res.getRetryTimes()));
        statMap.put("k11", String.valueOf(retryEnabled));
        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", statMap));

    }

    /**
     * Both WUP outcomes feed handleWupResponse; on failure the response is null and the business
     * decides how to weigh that.
     */
    @Override
    public void onWUPTaskSuccess(WUPRequestBase wupRequestBase, WUPResponseBase wupResponseBase) {
        handleWupResponse(wupRequestBase, wupResponseBase);
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase wupRequestBase) {
        handleWupResponse(wupRequestBase, null);
    }

    /**
     * getFlowCtrlResult yields a delay in milliseconds, since it goes to sendMessageDelayed. A
     * value of 0 dispatches at once. Any other value, say 3000, posts message 2 carrying the
     * business three seconds later, which re-runs requestWupTask unless the task finished
     * meanwhile. The loop repeats until a 0 arrives or taskDone is set.
     */
    void handleWupResponse(WUPRequestBase request, WUPResponseBase response) {
        OperationBussiness bussiness = OperationManager.getInstance().mBussinessMap.get(res.mBussinessId);
        long wighing = bussiness.getFlowCtrlResult(request, response, res.mTaskId);
        if (wighing == 0) {
            dispatchTask();
        } else {
            if (flowCtrlDelayed) {
                StatManager.getInstance().reportEvent("ADRDEV002_FLOW_CTRL_DELAYED_" + res.mTaskId);
            }
            Message message = handler.obtainMessage(2, bussiness);
            handler.sendMessageDelayed(message, wighing);
        }

    }


    /**
     * Returns false in every case except message 1 carrying a download for another URL, which
     * returns true early and skips preprocessing.
     */
    @Override
    final public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A message 1 without a DownloadTask, as the listener can post with a null task,
                // skips the copy and goes straight to stage 1 preprocessing.
                if (msg.obj instanceof DownloadTask) {
                    DownloadTask downloadTask = (DownloadTask) msg.obj;

                    if (!TextUtils.equals(downloadTask.getUrl(), res.mUrl)) {
                        return true;
                    }

                    // The copy runs only when the downloaded file and the resource file have
                    // different paths. Afterwards, a length different from the task's total size
                    // deletes the copy: a 1000-byte download copied as 800 bytes leaves no
                    // resource file for preprocessing.
                    File downloadFile = new File(downloadTask.getDirectory(), downloadTask.getFileName());
                    if (!TextUtils.equals(res.getResFile().getAbsolutePath(), downloadFile.getAbsolutePath())) {
                        File dirFile = res.getResFile().getParentFile();
                        // Parent directories are created and any old file removed, so the copy
                        // starts from a fresh empty file.
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }
                        if (res.getResFile().exists()) {
                            res.getResFile().delete();
                        }
                        try {
                            res.getResFile().createNewFile();
                        } catch (IOException e) {

                        }
                        FileUtilsF.copyFile(downloadFile.getAbsolutePath(), res.getResFile().getAbsolutePath());
                        if (res.getResFile().length() != DownloadSupplierDelegate.getInstance().getTaskTotalSize(downloadTask)) {
                            res.getResFile().delete();
                        }
                    }
                }
                // Stage 1 makes the callback only record the preprocessing result, without a
                // failure stat.
                PreProcessCallback callback = new PreProcessCallback();
                callback.stage = 1;
                res.PreProcessRes(callback);
                DownloadSupplierDelegate.getInstance().removeDownloadTaskListener(downloadListener);
                break;
            case 2:
                // Retry after a flow-control delay: the task is looked up again from the business,
                // and nothing is sent once cancel, pause or completion has set taskDone.
                if (msg.obj instanceof OperationBussiness) {
                    if (!taskDone && res != null) {
                        OperationTask task = ((OperationBussiness) msg.obj).getTask(res.mTaskId);
                        requestWupTask(task);
                    }
                }
                break;
            case 3:
                if (msg.obj instanceof PictureTask) {
                    // Picture bytes are written to the resource file. A failed save deletes the
                    // partial file, raises the retry counter if enabled, sets the result to -3 and
                    // emits a res_task_save stat with k1 set to f. A successful save moves on to
                    // stage 2 preprocessing.
                    byte[] data = ((PictureTask) msg.obj).getBytes();
                    File resFile = res.getResFile();
                    boolean result = FileUtilsF.save(resFile, data);
                    if (!result) {
                        try {
                            FileUtilsF.delete(resFile);
                        } catch (IOException e) {

                        }
                        if (retryEnabled) {
                            res.increaseRetryTimes();
                        }
                        OperationManager.getInstance().setTaskResult(res.mBussinessId, res.mTaskId, -3);

                        HashMap<String, String> statMap = new HashMap<String, String>();
                        statMap.put("type", "res_task_save");
                        statMap.put("k1", "f");
                        statMap.put("k2", String.valueOf(res.mBussinessId));
                        statMap.put("k3", String.valueOf(statTag));
                        statMap.put("k4", String.valueOf(res.mType));
                        statMap.put("k5", String.valueOf(res.mUrl));
                        statMap.put("k6", String.valueOf(res.getResFile().getAbsolutePath()));
                        statMap.put("k7", String.valueOf(res.getResFile().exists()));
                        statMap.put("k8", String.valueOf(res.getResPreProcessFile().getAbsolutePath()));
                        statMap.put("k9", String.valueOf(res.getResPreProcessFile().exists()));
                        statMap.put("k10", String.valueOf(res.getRetryTimes()));
                        statMap.put("k11", String.valueOf(retryEnabled));
                        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", statMap));

                    } else {
                        callback = new PreProcessCallback();
                        callback.stage = 2;
                        res.PreProcessRes(callback);
                    }

                }
                break;
            // Only detaches the listener; onTaskFailed has already recorded the failure itself.
            case 4:
                DownloadSupplierDelegate.getInstance().removeDownloadTaskListener(downloadListener);
                break;
        }
        return false;
    }

    /**
     * Passes the preprocessing result code to OperationManager as the task result. stage records
     * which path started it: 1 after a download (message 1), 2 after a picture save (message 3).
     * Only stage 2 also emits a res_task_pre_process stat, and only for a nonzero result; any
     * other stage, including the default 0, does nothing.
     */
    class PreProcessCallback implements Res.PreProcessListener {

        int stage = 0;

        @Override
        public void onPreProcessResult(int result) {
            switch (stage) {
                case 1:
                    OperationManager.getInstance().setTaskResult(res.mBussinessId, res.mTaskId, result);
                    break;
                case 2:
                    OperationManager.getInstance().setTaskResult(res.mBussinessId, res.mTaskId, result);
                    if (result != 0) {
                        HashMap<String, String> statMap = new HashMap<String, String>();
                        statMap.put("type", "res_task_pre_process");
                        statMap.put("k1", "f");
                        statMap.put("k2", String.valueOf(res.mBussinessId));
                        statMap.put("k3", String.valueOf(statTag));
                        statMap.put("k4", String.valueOf(res.mType));
                        statMap.put("k5", String.valueOf(res.mUrl));
                        statMap.put("k6", String.valueOf(res.getResFile().getAbsolutePath()));
                        statMap.put("k7", String.valueOf(res.getResFile().exists()));
                        statMap.put("k8", String.valueOf(res.getResPreProcessFile().getAbsolutePath()));
                        statMap.put("k9", String.valueOf(res.getResPreProcessFile().exists()));
                        statMap.put("k10", String.valueOf(res.getRetryTimes()));
                        statMap.put("k11", String.valueOf(retryEnabled));
                        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", statMap));
                    }
                    break;
            }


        }
    }

}
