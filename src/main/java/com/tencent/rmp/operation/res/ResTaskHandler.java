/*
 * Fetches one operation resource and reports how it ended. Types 0 to 3 go through a PictureTask
 * whose bytes are saved to the res file; type 4 goes through the download supplier, and the
 * finished file is copied into place. start() either launches the fetch at once or first asks the
 * business for a flow-control verdict, and a non-zero delay reschedules that check on the handler.
 * Download, picture and WUP callbacks hand work to handleMessage on the handler's looper by
 * message code: 1 copies a downloaded file, 2 retries flow control, 3 saves picture bytes and 4
 * marks a failed download. Outcomes update business state through OperationManager, remove the res
 * from it and emit a beacon stat event, while cancelTask and pauseTask stop whichever task
 * currentTask holds.
 */
package com.tencent.rmp.operation.res;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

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
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.supplier.download.DownloadSupplierProxy;
import com.tencent.supplier.download.DownloadTask;
import com.tencent.supplier.download.DownloadTaskListener;
import com.tencent.supplier.download.PauseReason;
import com.tencent.supplier.download.RemovePolicy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ResTaskHandler extends TaskObserverBase implements Handler.Callback, IWUPRequestCallBack {
    /**
     * Receives the result of Res.PreProcessRes, and stage says which path started it: 1 after a
     * type 4 download was copied, 2 after picture bytes were saved. Both stages forward the status
     * code to the business state, and only stage 2 also emits a failure stat, when the code is
     * non-zero.
     */
    class PreProcessCallback implements Res.PreProcessCallback {
        int stage;

        @Override
        public void onPreProcessed(int statusCode) {
            switch (this.stage) {
                case 1:
                    OperationManager.getInstance().updateBussinessState(ResTaskHandler.this.res.mBussinessId, ResTaskHandler.this.res.mTaskId, statusCode);
                    break;
                case 2:
                    OperationManager.getInstance().updateBussinessState(ResTaskHandler.this.res.mBussinessId, ResTaskHandler.this.res.mTaskId, statusCode);
                    if (statusCode != 0) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("type", "res_task_pre_process");
                        hashMap.put("k1", "f");
                        hashMap.put("k2", String.valueOf(ResTaskHandler.this.res.mBussinessId));
                        hashMap.put("k3", String.valueOf(ResTaskHandler.this.statTag));
                        hashMap.put("k4", String.valueOf(ResTaskHandler.this.res.mType));
                        hashMap.put("k5", String.valueOf(ResTaskHandler.this.res.mUrl));
                        hashMap.put("k6", String.valueOf(ResTaskHandler.this.res.getResFile().getAbsolutePath()));
                        hashMap.put("k7", String.valueOf(ResTaskHandler.this.res.getResFile().exists()));
                        hashMap.put("k8", String.valueOf(ResTaskHandler.this.res.getResPreProcessFile().getAbsolutePath()));
                        hashMap.put("k9", String.valueOf(ResTaskHandler.this.res.getResPreProcessFile().exists()));
                        hashMap.put("k10", String.valueOf(ResTaskHandler.this.res.getRetryTimes()));
                        hashMap.put("k11", String.valueOf(ResTaskHandler.this.retryOnFail));
                        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", hashMap));
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * The resource being handled. Every callback reads its type, URL, ids and files, so it must be
     * set before start() or any callback runs.
     */
    Res res;
    /**
     * Holds the PictureTask or DownloadTask created by startTask, so cancelTask and pauseTask know
     * what to stop. It stays null if the fetch never started or reused an already finished
     * download.
     */
    Object currentTask;
    /**
     * When true, each failure bumps the res retry count before the stat is emitted, so k10 already
     * includes this failure.
     */
    boolean retryOnFail;
    /**
     * Set once the res reaches an end state; a delayed flow-control message (code 2) checks it and
     * does nothing after that.
     */
    boolean finished;
    boolean paused;
    String statTag = "";
    String taskName = "";
    /**
     * Bound to the shared short-task looper in the constructor, so handleMessage runs there rather
     * than on the thread that delivered a callback.
     */
    Handler handler;
    /**
     * Set by start() just before flow control is requested; while it is set, handleWupResult
     * reports a stat each time it must delay.
     */
    boolean flowCtrlDelayed = false;
    /**
     * Listens to the download supplier for type 4 resources. It is registered in startTask and
     * unregistered after message 1 or 4 is handled, or on cancel and pause.
     */
    DownloadTaskListener downloadListener = new DownloadTaskListener() {

        @Override
        public void onTaskCreated(DownloadTask task) {
            if (!(ResTaskHandler.this.res.mType != 4 || task == null || TextUtils.equals(task.url, ResTaskHandler.this.res.mUrl))) {
            }
        }

        @Override
        public void onTaskRemoved(DownloadTask task) {
        }

        @Override
        public void onTaskPaused(DownloadTask task, int reason) {
        }

        @Override
        public void onTaskCompleted(DownloadTask task) {
            // The supplier reports downloads to each listener, so for type 4 the URL check ignores
            // completions of other URLs. A null task is accepted and later skips the copy in
            // handleMessage.
            if (ResTaskHandler.this.res.mType == 4) {
                if (task == null || TextUtils.equals(task.url, ResTaskHandler.this.res.mUrl)) {
                    // Copying and preprocessing happen on the handler thread via message 1, while
                    // the success bookkeeping below runs right here.
                    ResTaskHandler.this.handler.obtainMessage(1, task).sendToTarget();
                } else {
                    return;
                }
            }
            ResTaskHandler.this.finished = true;
            OperationManager.getInstance().removeRes(ResTaskHandler.this.res.getTaskKey());
            HashMap hashMap = new HashMap();
            hashMap.put("type", "res_task");
            // k1 carries the result code: Integer.MAX_VALUE marks success, while failure paths use
            // a negative code such as -4 or the response status code.
            hashMap.put("k1", String.valueOf(Integer.MAX_VALUE));
            hashMap.put("k2", String.valueOf(ResTaskHandler.this.res.mBussinessId));
            hashMap.put("k3", String.valueOf(ResTaskHandler.this.statTag));
            hashMap.put("k4", String.valueOf(ResTaskHandler.this.res.mType));
            hashMap.put("k5", String.valueOf(ResTaskHandler.this.res.mUrl));
            hashMap.put("k6", String.valueOf(ResTaskHandler.this.res.getResFile().getAbsolutePath()));
            hashMap.put("k7", String.valueOf(ResTaskHandler.this.res.getResFile().exists()));
            hashMap.put("k8", String.valueOf(ResTaskHandler.this.res.getResPreProcessFile().getAbsolutePath()));
            hashMap.put("k9", String.valueOf(ResTaskHandler.this.res.getResPreProcessFile().exists()));
            hashMap.put("k10", String.valueOf(ResTaskHandler.this.res.getRetryTimes()));
            hashMap.put("k11", String.valueOf(ResTaskHandler.this.retryOnFail));
            EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", hashMap));
        }

        @Override
        public void onTaskFailed(DownloadTask task, int error) {
            // removeRes runs after the URL check, so a failure that belongs to another URL leaves
            // the res in place.
            if (ResTaskHandler.this.res.mType == 4) {
                if (task == null || TextUtils.equals(task.url, ResTaskHandler.this.res.mUrl)) {
                    // Message 4 only unregisters the download listener on the handler thread.
                    ResTaskHandler.this.handler.sendEmptyMessage(4);
                } else {
                    return;
                }
            }
            OperationManager.getInstance().removeRes(ResTaskHandler.this.res.getTaskKey());
            if (ResTaskHandler.this.retryOnFail) {
                ResTaskHandler.this.res.increaseRetryTimes();
            }
            // -4 is the generic failure code given to the business state, the same value the
            // stat's k1 reports below.
            OperationManager.getInstance().updateBussinessState(ResTaskHandler.this.res.mBussinessId, ResTaskHandler.this.res.mTaskId, -4);
            HashMap hashMap = new HashMap();
            hashMap.put("type", "res_task");
            hashMap.put("k1", String.valueOf(-4));
            hashMap.put("k2", String.valueOf(ResTaskHandler.this.res.mBussinessId));
            hashMap.put("k3", String.valueOf(ResTaskHandler.this.statTag));
            hashMap.put("k4", String.valueOf(ResTaskHandler.this.res.mType));
            hashMap.put("k5", String.valueOf(ResTaskHandler.this.res.mUrl));
            hashMap.put("k6", String.valueOf(ResTaskHandler.this.res.getResFile().getAbsolutePath()));
            hashMap.put("k7", String.valueOf(ResTaskHandler.this.res.getResFile().exists()));
            hashMap.put("k8", String.valueOf(ResTaskHandler.this.res.getResPreProcessFile().getAbsolutePath()));
            hashMap.put("k9", String.valueOf(ResTaskHandler.this.res.getResPreProcessFile().exists()));
            hashMap.put("k10", String.valueOf(ResTaskHandler.this.res.getRetryTimes()));
            hashMap.put("k11", String.valueOf(ResTaskHandler.this.retryOnFail));
            EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", hashMap));
        }

        @Override
        public void onTaskProgress(DownloadTask task) {
        }
    };

    public ResTaskHandler() {
        // Messages posted from download, picture and WUP callbacks are handled on this looper by
        // handleMessage, since this object is the callback passed here.
        this.handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);
    }

    /**
     * Dispatches by msg.what. Codes 1 and 4 break out of the switch to unregister the download
     * listener, while 2 and 3 return before that. Every path returns false except the URL mismatch
     * in code 1, which returns true early and leaves the listener registered.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        File resFile;
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof DownloadTask) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    // A download for another URL is dropped without preprocessing.
                    if (!TextUtils.equals(task.url, this.res.mUrl)) {
                        return true;
                    }
                    File file = new File(task.savePath, task.fileName);
                    // The download is saved under the preprocess path, so its file normally has to
                    // be copied into the res file; when both paths are already the same, the copy
                    // is skipped.
                    if (!TextUtils.equals(this.res.getResFile().getAbsolutePath(), file.getAbsolutePath())) {
                        File parentFile = this.res.getResFile().getParentFile();
                        if (!parentFile.exists()) {
                            // Parent directories are created before the empty target file, so
                            // createNewFile and the copy have somewhere to write.
                            parentFile.mkdirs();
                        }
                        if (this.res.getResFile().exists()) {
                            this.res.getResFile().delete();
                        }
                        try {
                            this.res.getResFile().createNewFile();
                        } catch (IOException e) {
                        }
                        FileUtilsF.copyFile(file.getAbsolutePath(), this.res.getResFile().getAbsolutePath());
                        // A copy whose length differs from the supplier's total size is treated as
                        // incomplete and deleted; for example, a 1024-byte download copied as 512
                        // bytes leaves no res file. Preprocessing still runs below.
                        if (this.res.getResFile().length() != DownloadSupplierProxy.getInstance().getTaskTotalSize(task)) {
                            this.res.getResFile().delete();
                        }
                    }
                }
                // Stage 1 only reports the preprocessing status. It is reached with any message 1,
                // including one whose obj was null.
                PreProcessCallback callback = new PreProcessCallback();
                callback.stage = 1;
                this.res.PreProcessRes(callback);
                break;
            case 2:
                // Code 2 is the delayed flow-control retry: it looks up the task again and resends
                // the request unless the res already ended.
                if ((msg.obj instanceof OperationBussiness) && !this.finished && this.res != null) {
                    sendBussinessRequest(((OperationBussiness) msg.obj).getTask(this.res.mTaskId));
                }
                return false;
            case 3:
                if (msg.obj instanceof PictureTask) {
                    byte[] data = ((PictureTask) msg.obj).data;
                    resFile = this.res.getResFile();
                    // A failed save removes any partial file, counts a retry if enabled, sets
                    // business state -3 and emits a save-failure stat. Preprocessing only runs
                    // when the save succeeded.
                    if (!FileUtilsF.save(resFile, data)) {
                        try {
                            FileUtilsF.delete(resFile);
                        } catch (Exception e2) {
                        }
                        if (this.retryOnFail) {
                            this.res.increaseRetryTimes();
                        }
                        OperationManager.getInstance().updateBussinessState(this.res.mBussinessId, this.res.mTaskId, -3);
                        HashMap hashMap = new HashMap();
                        hashMap.put("type", "res_task_save");
                        hashMap.put("k1", "f");
                        hashMap.put("k2", String.valueOf(this.res.mBussinessId));
                        hashMap.put("k3", String.valueOf(this.statTag));
                        hashMap.put("k4", String.valueOf(this.res.mType));
                        hashMap.put("k5", String.valueOf(this.res.mUrl));
                        hashMap.put("k6", String.valueOf(this.res.getResFile().getAbsolutePath()));
                        hashMap.put("k7", String.valueOf(this.res.getResFile().exists()));
                        hashMap.put("k8", String.valueOf(this.res.getResPreProcessFile().getAbsolutePath()));
                        hashMap.put("k9", String.valueOf(this.res.getResPreProcessFile().exists()));
                        hashMap.put("k10", String.valueOf(this.res.getRetryTimes()));
                        hashMap.put("k11", String.valueOf(this.retryOnFail));
                        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", hashMap));
                    } else {
                        PreProcessCallback callback2 = new PreProcessCallback();
                        callback2.stage = 2;
                        this.res.PreProcessRes(callback2);
                    }
                }
                return false;
            case 4:
                break;
            default:
                return false;
        }
        // Reached for codes 1 and 4 once the download outcome has been handled.
        DownloadSupplierProxy.getInstance().removeDownloadTaskListener(this.downloadListener);
        return false;
    }

    /**
     * Asks the business for its flow-control request for this task. A null request goes straight
     * to handleWupResult with no request or response, letting the business decide the delay
     * itself. A request that already has a callback is treated as taken by another handler, so
     * this one marks itself finished and removes the res. Otherwise this handler becomes the
     * callback and the request is sent; nothing happens when the task or its business is missing.
     */
    private void sendBussinessRequest(OperationTask task) {
        if (task != null) {
            OperationBussiness bussiness = OperationManager.getInstance().bussinessMap.get(task.mBussiness);
            if (bussiness != null) {
                EncodedWupRequest request = bussiness.getFlowCtrlRequest(task.mTaskId);
                if (request == null) {
                    handleWupResult(null, null);
                } else if (request.getRequestCallBack() != null) {
                    this.finished = true;
                    OperationManager.getInstance().removeRes(this.res.getTaskKey());
                } else {
                    request.setRequestCallBack(this);
                    WUPTaskProxy.send(request);
                }
            }
        }
    }

    @Override
    public void onTaskCreated(Task task) {
        super.onTaskCreated(task);
    }

    /**
     * Called back by the PictureTask started in startTask. For types 0 to 3 the bytes are saved
     * later on the handler thread via message 3, but the res is marked finished, removed and
     * reported as a success right away, before that save runs. The cast assumes the task is a
     * PictureTask for those types.
     */
    @Override
    public void onTaskCompleted(Task task) {
        super.onTaskCompleted(task);
        switch (this.res.mType) {
            case 0:
            case 1:
            case 2:
            case 3:
                Message msg = this.handler.obtainMessage(3, (PictureTask) task);
                this.handler.sendMessage(msg);
                break;
        }
        this.finished = true;
        OperationManager.getInstance().removeRes(this.res.getTaskKey());
        HashMap hashMap = new HashMap();
        hashMap.put("type", "res_task");
        hashMap.put("k1", String.valueOf(Integer.MAX_VALUE));
        hashMap.put("k2", String.valueOf(this.res.mBussinessId));
        hashMap.put("k3", String.valueOf(this.statTag));
        hashMap.put("k4", String.valueOf(this.res.mType));
        hashMap.put("k5", String.valueOf(this.res.mUrl));
        hashMap.put("k6", String.valueOf(this.res.getResFile().getAbsolutePath()));
        hashMap.put("k7", String.valueOf(this.res.getResFile().exists()));
        hashMap.put("k8", String.valueOf(this.res.getResPreProcessFile().getAbsolutePath()));
        hashMap.put("k9", String.valueOf(this.res.getResPreProcessFile().exists()));
        hashMap.put("k10", String.valueOf(this.res.getRetryTimes()));
        hashMap.put("k11", String.valueOf(this.retryOnFail));
        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", hashMap));
    }

    /**
     * Uses the status code of the picture response as the result when there is one, otherwise -4.
     * For example, a 404 response sets business state 404 and sends k1 = 404.
     */
    @Override
    public void onTaskFailed(Task task) {
        super.onTaskFailed(task);
        OperationManager.getInstance().removeRes(this.res.getTaskKey());
        int result = -4;
        if (task instanceof PictureTask && ((PictureTask) task).mMttResponse != null) {
            result = ((PictureTask) task).mMttResponse.getStatusCode();
        }
        if (this.retryOnFail) {
            this.res.increaseRetryTimes();
        }
        OperationManager.getInstance().updateBussinessState(this.res.mBussinessId, this.res.mTaskId, result);
        HashMap hashMap = new HashMap();
        hashMap.put("type", "res_task");
        hashMap.put("k1", String.valueOf(result));
        hashMap.put("k2", String.valueOf(this.res.mBussinessId));
        hashMap.put("k3", String.valueOf(this.statTag));
        hashMap.put("k4", String.valueOf(this.res.mType));
        hashMap.put("k5", String.valueOf(this.res.mUrl));
        hashMap.put("k6", String.valueOf(this.res.getResFile().getAbsolutePath()));
        hashMap.put("k7", String.valueOf(this.res.getResFile().exists()));
        hashMap.put("k8", String.valueOf(this.res.getResPreProcessFile().getAbsolutePath()));
        hashMap.put("k9", String.valueOf(this.res.getResPreProcessFile().exists()));
        hashMap.put("k10", String.valueOf(this.res.getRetryTimes()));
        hashMap.put("k11", String.valueOf(this.retryOnFail));
        EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", hashMap));
    }

    @Override
    public void onTaskProgress(Task task) {
        super.onTaskProgress(task);
    }

    /**
     * A download is needed unless an existing task is complete and its file is still on disk. A
     * null task or any exception from the checks counts as needed, so a deleted file triggers a
     * fresh download.
     */
    private boolean needsDownload(DownloadTask task) {
        boolean needed = true;
        if (task != null) {
            try {
                if (DownloadSupplierProxy.getInstance().isTaskComplete(task) && new File(task.getFilePath()).exists()) {
                    needed = false;
                }
            } catch (Exception e) {
            }
        }
        return needed;
    }

    /**
     * Starts the actual fetch for the res type; types other than 0 to 4 do nothing.
     */
    private void startTask() {
        switch (this.res.mType) {
            case 0:
            case 1:
            case 2:
            case 3:
                // The business id goes into the tag string; for example, id 7 gives
                // operation_id_7.
                PictureTask pictureTask = new PictureTask(this.taskName, this, false, null, (byte) 0, "operation_id_" + this.res.mBussinessId);
                this.currentTask = pictureTask;
                TaskManager.getInstance().addTask(pictureTask);
                return;
            case 4:
                DownloadTask task = DownloadSupplierProxy.getInstance().getDownloadTaskByUrl(this.res.mUrl);
                if (needsDownload(task)) {
                    // The event asks for the download manager to be initialised before the
                    // listener is added and the task is started.
                    EventEmiter.getDefault().emit(new EventMessage("event.init_download_manager"));
                    DownloadSupplierProxy.getInstance().addDownloadTaskListener(this.downloadListener);
                    DownloadTask task2 = new DownloadTask();
                    task2.url = this.res.mUrl;
                    task2.fileName = this.res.mFileName;
                    // Downloads land under the preprocess file path, and message 1 later copies
                    // the result into the res file.
                    task2.savePath = this.res.getResPreProcessFile().getAbsolutePath();
                    task2.id = -2147483616;
                    DownloadSupplierProxy.getInstance().startDownloadTask(task2);
                    this.currentTask = task2;
                    return;
                } else if (DownloadSupplierProxy.getInstance().isTaskComplete(task)) {
                    // An already finished download skips straight to the copy and preprocessing
                    // path, without registering the listener or setting currentTask.
                    this.handler.obtainMessage(1, task).sendToTarget();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase wupRequest, WUPResponseBase wupResponse) {
        handleWupResult(wupRequest, wupResponse);
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase wupRequest) {
        handleWupResult(wupRequest, null);
    }

    /**
     * Called with a null request and response when no flow-control request exists, and from the
     * WUP success and failure callbacks. The business turns the outcome into a delay in
     * milliseconds: 0 starts the fetch now, and anything else posts message 2 after that delay.
     * For example, a delay of 30000 retries the flow-control request 30 seconds later.
     */
    void handleWupResult(WUPRequestBase wupRequest, WUPResponseBase wupResponse) {
        OperationBussiness bussiness = OperationManager.getInstance().bussinessMap.get(this.res.mBussinessId);
        long delay = bussiness.getFlowCtrlResult(wupRequest, wupResponse, this.res.mTaskId);
        if (delay == 0) {
            startTask();
            return;
        }
        if (this.flowCtrlDelayed) {
            StatManager.getInstance().reportEvent("ADRDEV002_FLOW_CTRL_DELAYED_" + this.res.mTaskId);
        }
        Message msg = this.handler.obtainMessage(2, bussiness);
        this.handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Starts the fetch directly unless three things hold: the res is type 4, its task has bit 16
     * set in mFlag, and no download for the URL exists yet; only that case goes through flow
     * control. For example, mFlag 17 has bit 16 set (17 & 16 = 16), so a new type 4 download waits
     * for the business verdict. Nothing happens when the task is unknown.
     */
    public void start() {
        OperationTask task = OperationManager.getInstance().getTask(this.res.mBussinessId, this.res.mTaskId);
        if (task == null) {
            return;
        }
        if (this.res.mType != 4 || (task.mFlag & 16) == 0 || DownloadSupplierProxy.getInstance().getDownloadTaskByUrl(this.res.mUrl) != null) {
            startTask();
            return;
        }
        this.flowCtrlDelayed = true;
        sendBussinessRequest(task);
    }

    /**
     * Removes the current download together with its file, or cancels the picture task, then marks
     * the res finished and removes it either way. Returns true only when there was a task to stop.
     */
    boolean cancelTask() {
        boolean taskCanceled = false;
        if (!(this.currentTask == null)) {
            if (this.currentTask instanceof PictureTask) {
                TaskManager.getInstance().cancelPictureTask((PictureTask) this.currentTask);
                taskCanceled = true;
            } else if (this.currentTask instanceof DownloadTask) {
                DownloadSupplierProxy.getInstance().removeDownloadTask((DownloadTask) this.currentTask, RemovePolicy.DELETE_TASK_AND_FILE);
                DownloadSupplierProxy.getInstance().removeDownloadTaskListener(this.downloadListener);
                taskCanceled = true;
            }
        }
        this.finished = true;
        OperationManager.getInstance().removeRes(this.res.getTaskKey());
        return taskCanceled;
    }

    /**
     * Works like cancelTask, but a download is paused with a manual reason and its file is kept.
     * It also sets paused, and still marks the res finished and removes it.
     */
    boolean pauseTask() {
        boolean taskCanceled = false;
        this.paused = true;
        if (!(this.currentTask == null)) {
            if (this.currentTask instanceof PictureTask) {
                TaskManager.getInstance().cancelPictureTask((PictureTask) this.currentTask);
                taskCanceled = true;
            } else if (this.currentTask instanceof DownloadTask) {
                DownloadSupplierProxy.getInstance().pauseDownloadTask((DownloadTask) this.currentTask, PauseReason.MANUAL);
                DownloadSupplierProxy.getInstance().removeDownloadTaskListener(this.downloadListener);
                taskCanceled = true;
            }
        }
        this.finished = true;
        OperationManager.getInstance().removeRes(this.res.getTaskKey());
        return taskCanceled;
    }
}
