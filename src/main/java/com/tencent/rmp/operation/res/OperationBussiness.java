/*
 * Holds and updates the operation tasks of one business id, which come from server replies, push
 * messages and operate-item results. All three inputs are turned into a map of task id to
 * ResponseInfo by the IBussinessHandler and posted to msgHandler, so handleMessage applies them in
 * order on one looper thread. The task map lives in a TaskHolder that is read lazily from a
 * per-business cache file on first use. After a change, a shallow copy of the holder is written
 * back on an IO thread, and stale pref keys and resource files are deleted at the same time.
 * Resource downloads are cancelled or paused through the ResTaskHandler objects that
 * OperationManager looks up by task key.
 */
package com.tencent.rmp.operation.res;

import MTT.GetOperateReqItem;
import MTT.UserOperateItemBatch;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taf.JceStruct;
import com.taf.JceUtil;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.task.QBTask;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.trace.EventTrace;
import com.tencent.rmp.operation.interfaces.IBussinessHandler;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements Handler.Callback so that each server-data batch posted to msgHandler is applied by
 * handleMessage on that handler's looper thread, one batch at a time.
 */
class OperationBussiness implements Handler.Callback {
    private static final int MSG_HANDLE_SERVER_DATA = 1;
    /**
     * Time in ms of the last request that shouldRequest allowed for a flag listed in flowCtrlMap.
     * It starts at -1, so the first check always clears the interval test. One value is shared by
     * all throttled flags.
     */
    long lastCheckTime = -1;
    OperationManager resManager;
    int bussinessId = -1;
    int mode;
    /**
     * Bit set of the request flags this business answers to. shouldRequest ANDs the asked flag
     * against it.
     */
    int flagMask;
    public IBussinessHandler handler;
    /**
     * Maps a request flag to the minimum gap in ms between two allowed requests. When it is null,
     * no flag is throttled.
     */
    SparseArray<Long> flowCtrlMap;
    /**
     * Built once by getCacheDir. It is the file itself, not a directory:
     * <dataDir>/operation/bussiness_<id>/bussiness_<id>.
     */
    File cacheFile;
    File bussinessDir;
    boolean preloadEnabled;
    /**
     * Null until loadTasks runs. Most readers call loadTasks first when it is null. Once loaded,
     * its mResTaskMap is never null, because loadTasks fills in an empty map.
     */
    TaskHolder taskHolder;
    public Handler msgHandler;

    public OperationBussiness(int bussinessId, int mode, int flagMask, SparseArray<Long> flowCtrlMap, boolean preloadEnabled, IBussinessHandler handler, OperationManager resManager) {
        this.resManager = resManager;
        this.bussinessId = bussinessId;
        this.mode = mode;
        this.flagMask = flagMask;
        this.handler = handler;
        this.flowCtrlMap = flowCtrlMap;
        this.preloadEnabled = preloadEnabled;
        // Bound to the executor's short-task looper, so handleMessage and every server-data batch
        // run on that looper rather than on the network callback thread.
        msgHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);
    }

    /**
     * A flag passes when it shares a bit with flagMask and, if it has an interval, enough time has
     * gone by. Example: flagMask 6, reqFlag 2 gives 2&6=2, so it is a candidate; with an interval
     * of 60000 and a last check 30 s ago, 30000<=60000 blocks it, while 90 s ago it passes.
     */
    boolean shouldRequest(int reqFlag) {
        boolean shouldReq = false;
        long now = System.currentTimeMillis();
        if ((reqFlag & flagMask) != 0) {
            shouldReq = true;
            if (flowCtrlMap != null) {
                Long interval = flowCtrlMap.get(reqFlag);
                if (interval != null && now - lastCheckTime <= interval) {
                    shouldReq = false;
                }
            }
        }
        // The timestamp moves only when the request is allowed and the flag has a key in
        // flowCtrlMap. Flags without an interval never reset the shared timer.
        if (flowCtrlMap != null && shouldReq && flowCtrlMap.indexOfKey(reqFlag) >= 0) {
            lastCheckTime = now;
        }
        return shouldReq;
    }

    long getFlowCtrlResult(WUPRequestBase req, WUPResponseBase rsp, String taskID) {
        return handler.getFlowCtrlResult(req, rsp, taskID);
    }

    /**
     * Gets the business's request from the handler and routes its result back through this class.
     * If the business has already set its own callback, an error is reported and the request is
     * returned with that callback left in place. May return null when the handler builds no
     * request.
     */
    EncodedWupRequest prepareRequest(final String taskId) {
        EncodedWupRequest wup = handler.getBussinessRequest(taskId);
        if (wup != null) {
            IWUPRequestCallBack callBack = wup.getRequestCallBack();
            if (callBack != null) {
                //上层Bussiness设置了RequestCallBack。
                RuntimeException runtimeException = new RuntimeException("业务不能设置自己的RequestCallBack:bussiness["+bussinessId+"]");
                EventMessage msg = new EventMessage("com.tencent.mtt.external.rqd.RQDManager.handleCatchException", Thread.currentThread(), runtimeException, "");
                EventEmiter.getDefault().emit(msg);
            }else {
                wup.setRequestCallBack(new IWUPRequestCallBack() {
                    @Override
                    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
                        // A non-empty taskId marks a task-driven request. A failed reply is passed
                        // to handleWUPTaskFail and goes no further. A good reply first stops every
                        // currently time-valid task before the new data is converted.
                        if (!TextUtils.isEmpty(taskId)) {
                            // A null response or a non-zero return code is treated as a failure,
                            // even though it arrives in the success callback.
                            if (response == null || response.getReturnCode() != 0) {
                                //请求失败
                                Integer reqCode = null;
                                if (response != null) {
                                    reqCode = response.getReturnCode();
                                }
                                if (reqCode != null) {
                                    switch (reqCode) {
                                        case -1003:
                                        case -1002:
                                        case -1001:
                                            break;
                                        default:
                                            String.valueOf(reqCode);
                                            break;
                                    }
                                }
                                //处理服务器返回
                                handler.handleWUPTaskFail(request);
                                return;
                            }
                            // A snapshot of the map is iterated, so tasks changed on the looper
                            // thread during the loop do not upset the iteration.
                            HashMap<String, OperationTask> taskMap = copyTaskMap();
                            if (taskMap == null || taskMap.isEmpty()) {
                                //当前没有任务
                            }else {
                                ArrayList<String> taskIds = new ArrayList<>();
                                Collection<OperationTask> tmpTasks = taskMap.values();
                                for (OperationTask task : tmpTasks) {
                                    if (task.isTimeValid()) {
                                        taskIds.add(task.getTaskId());
                                    }
                                }
                                if (!taskIds.isEmpty()) {
                                    // With false, each task's state is set to 2 and its downloads
                                    // are paused. The tasks are shared objects, so the live map
                                    // sees the change, but nothing is written to the cache file
                                    // here.
                                    releaseTasks(taskIds, false);//关闭所有任务。
                                }


                            }
                            prepareForcePreview();
                        }
                        //处理服务器返回
                        HashMap<String, ResponseInfo> hashMap = handler.covertWupToResInfo(request, response, taskId);
                        if (hashMap == null || hashMap.isEmpty()) {
                            handler.afterHandleServerData();
                        }else {
                            // The message is sent to msgHandler itself, so the batch lands in this
                            // class's handleMessage.
                            Message msg = msgHandler.obtainMessage(MSG_HANDLE_SERVER_DATA);
                            msg.obj = hashMap;
                            msg.sendToTarget();
                        }
                    }

                    @Override
                    public void onWUPTaskFail(WUPRequestBase request) {
                        // A transport failure is passed to the business handler only. No tasks are
                        // stopped or changed.
                        TextUtils.isEmpty(taskId);
                        //处理服务器返回
                        handler.handleWUPTaskFail(request);
                    }
                });
            }
        }
        return wup;
    }


    /**
     * Applies each entry by its mAction: 0 creates an active task, 2 updates in place, 1 removes,
     * 3 stops or creates a stopped task, and 4 activates or creates an active task. Other actions
     * are ignored. It returns false in every case, including for other message codes.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_HANDLE_SERVER_DATA) {
            HashMap<String,ResponseInfo> hashMap = (HashMap<String,ResponseInfo>)msg.obj;
            // Cases 2, 3 and 4 read taskHolder.mResTaskMap directly, so the holder must be loaded
            // before the loop starts.
            if (taskHolder == null) {
                loadTasks();
            }
            Set<Map.Entry<String, ResponseInfo>> entrySet = hashMap.entrySet();
            // These collect pref-key prefixes and files to delete. They are handed to saveTasks on
            // the IO thread together with the new cache snapshot.
            ArrayList<String> invalidTasks = new ArrayList<>();
            HashSet<String> changedSet = new HashSet<>();
            ArrayList<File> invalidFiles = new ArrayList<>();
            boolean changed = false;
            for (Map.Entry<String, ResponseInfo> entry : entrySet) {
                String resTaskId = entry.getKey();
                ResponseInfo info = entry.getValue();
                switch (info.mAction) {
                    case 0:{
                        // createTask puts the new task under its id, so it replaces any task
                        // already stored with that id.
                        OperationTask task = createTask(info,1);
                        if (task != null && task.mConfig != null) {
                            task.mConfig.modifyLastRecievTime();
                        }
                        changed = true;
                        changedSet.add(resTaskId);
                    }break;
                    case 2:{
                        // updateTask returns true in every case, so an action-2 entry always
                        // counts as a change, even for an id that is not in the map.
                        boolean updated = updateTask(info, invalidFiles,invalidTasks);
                        if (updated) {
                            changed = true;
                            changedSet.add(resTaskId);
                        }
                        // The task is looked up again after the update to stamp its last-receive
                        // time. An unknown id is skipped.
                        OperationTask task = taskHolder.mResTaskMap.get(resTaskId);
                        if (task != null && task.mConfig != null) {
                            task.mConfig.modifyLastRecievTime();
                        }
                    }break;
                    case 1:{
                        // A non-null result means a task really was removed. Its files and pref
                        // prefix are now queued in the two lists.
                        OperationTask task = removeTaskForInfo(info,invalidFiles,invalidTasks);
                        if (task != null) {
                            changed = true;
                            changedSet.add(resTaskId);
                        }
                    }break;
                    case 3:{
                        // markTaskStopped returns true for both branches, so every action-3 entry
                        // counts as a change.
                        boolean stopped = markTaskStopped(info);
                        if (stopped) {
                            changed = true;
                            changedSet.add(resTaskId);
                        }
                        OperationTask task = taskHolder.mResTaskMap.get(resTaskId);
                        if (task != null && task.mConfig != null) {
                            task.mConfig.modifyLastRecievTime();
                        }
                    }break;
                    case 4:{
                        // This is true only when a task was created or its state moved from
                        // something other than 1 to 1.
                        boolean activated = markTaskActive(info);
                        if (activated) {
                            changed = true;
                            changedSet.add(resTaskId);
                        }
                        OperationTask task = taskHolder.mResTaskMap.get(resTaskId);
                        if (task != null && task.mConfig != null) {
                            task.mConfig.modifyLastRecievTime();
                        }
                    }break;
                }
            }
            // Bit 1 of the business's task flag turns on expiry. Tasks whose invalid time is
            // already past are removed. Values are copied first because removeTask deletes from
            // the map being walked. Expired ids mark the batch changed but are not added to
            // changedSet.
            if ((handler.getTaskFlag() & 1) != 0) {
                //到期失效
                Collection<OperationTask> tmpTasks = new ArrayList<>(taskHolder.mResTaskMap.values());
                long now = System.currentTimeMillis();
                for (OperationTask task : tmpTasks) {
                    if (task.getInvalidTime() < now) {
                        OperationTask delTask = removeTask(task.mTaskId, invalidFiles, invalidTasks);
                        if (delTask != null) {
                            changed = true;
                        }
                    }
                }
            }

            if (preloadEnabled) {
                // This is recorded only for businesses built with preloading enabled. It runs on
                // every batch, whether or not anything changed.
                resManager.saveAppVersion(bussinessId);
            }
            // The business handler is told the batch is done before the save. The save and the
            // manager notice follow only if something changed.
            handler.afterHandleServerData();
            if (changed) {
                // A shallow copy fixes which tasks the IO thread writes, while the looper may keep
                // editing the live map. The task objects themselves are still shared.
                final TaskHolder holderCopy = taskHolder.copy();
                final ArrayList<String> taskKeys = invalidTasks;
                final ArrayList<File> files = invalidFiles;
                final HashSet<String> tmp = changedSet;
                // On the IO thread this deletes pref keys and files, rewrites the cache file, and
                // then tells the manager which ids changed so their resources can be loaded.
                QBTask.callInIOThread(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        saveTasks(holderCopy, taskKeys, files,true);
                        resManager.sendLoadBussinessMessage(bussinessId, tmp);
                        return null;
                    }
                });
            }
        }

        return false;
    }

    /**
     * Returns null when no business handler is set.
     */
    public GetOperateReqItem getReqItem(final String taskId) {
        GetOperateReqItem reqItem = null;
        if (handler != null) {
            reqItem = handler.getReqItem(taskId);
        }

        return reqItem;
    }

    public EncodedWupRequest getFlowCtrlRequest(final String taskId) {
        return handler.getFlowCtrlRequest(taskId);
    }

    /**
     * Loads the holder if needed and returns the live task object, or null if the id is unknown.
     */
    OperationTask getTask(String taskId) {
        if (taskHolder == null) {
            loadTasks();
        }
        if (taskHolder.mResTaskMap != null) {
            return taskHolder.mResTaskMap.get(taskId);
        }
        return null;
    }

    /**
     * Builds <dataDir>/operation/bussiness_<id>/<taskId>. For example, business 5 and task "a"
     * give .../operation/bussiness_5/a. The directory is not created here.
     */
    public File getTaskDir(String taskId) {
        if (bussinessDir == null) {
            bussinessDir = getBussinessDir(bussinessId);
        }
        return new File(bussinessDir, taskId);
    }

    /**
     * The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
     * assigns the result.
     */
    public <T> T getHandlerValue(int type) {
        T v = null;
        if (handler != null) {
            v = (T)handler.get(type);
        }
        return v;
    }

    /**
     * Returns a new HashMap holding the same task objects. Adding or removing keys does not touch
     * the live map, but changing a task does.
     */
    HashMap<String, OperationTask> copyTaskMap() {
        if (taskHolder == null) {
            loadTasks();
        }
        if (taskHolder.mResTaskMap != null) {
            return new HashMap<>(taskHolder.copy().mResTaskMap);
        }
        return null;
    }

    /**
     * Gathers resources from tasks that have not expired and are in state 1. See getAllValidRes.
     */
    List<Res> getValidRes() {
        if (taskHolder == null) {
            loadTasks();
        }
        List<Res> res = taskHolder.getAllValidRes();
        return res;
    }

    /**
     * Synchronized, and checks the field again inside the lock, so two threads that both saw null
     * still read the file only once. saveTasks uses the same lock while it rewrites the file.
     */
    synchronized void  loadTasks() {
        if (taskHolder == null) {
            EventTrace.recordStart("Boot", "OpBusiness.loadTasks");
            TaskHolder tmp = new TaskHolder();
            // getCacheDir also creates the parent directory, so a missing file here just means
            // nothing has been saved yet.
            File f = getCacheDir();
            if (f.exists()) {
                ByteBuffer bf = FileUtilsF.read(f);
                // The buffer is decoded only when it is non-null and its position is past zero.
                // Otherwise the holder starts with no map.
                if (bf!=null && bf.position()>0) {
                    com.taf.JceInputStream tis = new com.taf.JceInputStream(bf);
                    tis.setServerEncoding("UTF-8");
                    tmp.readFrom(tis);
                }
                // The buffer is handed back to FileUtilsF whether or not it was decoded.
                FileUtilsF.getInstance().releaseByteBuffer(bf);
            }

            // When no file was read, readFrom never ran and the map is still null. An empty map is
            // set so that callers can use mResTaskMap without null checks.
            if (tmp.mResTaskMap == null) {
                tmp.mResTaskMap = new ConcurrentHashMap<>();
            }
            taskHolder = tmp;
            EventTrace.recordEnd("Boot", "OpBusiness.loadTasks");
        }
    }

    /**
     * Despite the name, this returns the cache file. Only its parent directory is created on disk.
     */
    private File getCacheDir() {
        if (cacheFile == null) {
            String dirName ="bussiness_"+bussinessId;
            File tmp = new File(FileUtilsF.getDataDir(),"operation");
            File tmp2 = new File(tmp, dirName);
            if (!tmp2.exists()) {
                tmp2.mkdirs();
            }
            cacheFile = new File(tmp2,dirName);
        }
        return cacheFile;
    }

    /**
     * Gives the same business directory as the cache file's parent, without creating it.
     */
    private static File getBussinessDir(int business) {
        String dirName ="bussiness_"+business;
        File tmp = new File(FileUtilsF.getDataDir(),"operation");
        return new File(tmp, dirName);
    }

    /**
     * Resolves a relative resource path under the business directory, for example business 5 and
     * "a/x.png" give .../bussiness_5/a/x.png.
     */
    public static File getResFile(int business,String path) {
        File file = getBussinessDir(business);
        return new File(file, path);
    }

    /**
     * Builds a fresh task from one ResponseInfo in the given state: 1 from actions 0 and 4, 2 from
     * action 3. It stores the task in the live map, replacing any earlier entry, and returns it.
     */
    private OperationTask createTask(ResponseInfo info,int taskState) {
        OperationTask task = new OperationTask();
        task.mBussiness = bussinessId;
        task.mTaskId = info.mTaskId;
        task.mFlag = info.mFlag;
        task.mConfig = new OperationConfig();
        // Both setConfig overloads are called, one with the Jce struct and one with the
        // Serializable carried by the same info.
        task.mConfig.setConfig(info.mJceStruct);
        task.mConfig.setConfig(info.mSerializable);
        task.mConfig.mBussinessId = bussinessId;
        task.mConfig.mTaskId = task.mTaskId;
        task.mConfig.setState(taskState);

        task.mRes = new OperationRes();
        task.mRes.mResMap = info.mResMap;
        task.mRes.setId(bussinessId, task.mTaskId);

        task.mEffectTime = info.mEffectTime;
        task.mInvalidTime = info.mInvalidTime;
        task.mPriority = info.mPriority;

        Map<String, String> kv = info.mKV;
        if (kv != null && !kv.isEmpty()) {
            for (Map.Entry<String, String> entry : kv.entrySet()) {
                task.mConfig.setExtConfig(entry.getKey(), entry.getValue());
            }
        }
        // Any non-zero auto-load flag is stored as 1 here, while updateTask stores the raw value.
        if (info.mAutoLoadFlag != 0) {
            task.mConfig.setAutoDlFlag(1);
        }
        if (taskHolder == null) {
            loadTasks();
        }
        taskHolder.mResTaskMap.put(info.mTaskId, task);
        return task;
    }

    /**
     * Updates an existing task in place so the object stays the same. Old download tasks are
     * cancelled and old files queued for deletion before the fields are overwritten. Tasks missing
     * mRes or mConfig, and unknown ids, are left alone. taskHolder must already be loaded.
     */
    private boolean updateTask(ResponseInfo info, ArrayList<File> filesToDelete, ArrayList<String> tasksToDelete) {
        OperationTask oldTask = taskHolder.mResTaskMap.get(info.mTaskId);
        if (oldTask != null) {
            if (oldTask.mRes != null && oldTask.mConfig != null) {
                if (oldTask.mRes != null && oldTask.mRes.mResMap != null) {
                    ArrayList<Res> resList = oldTask.mRes.getResList();
                    for (Res res : resList) {
                        ResTaskHandler resTaskHandler = resManager.getRes(res.getTaskKey());
                        if (resTaskHandler != null) {
                            resTaskHandler.cancelTask();
                        }
                        File file = new File(getTaskDir(oldTask.mTaskId), res.mFileName);
                        filesToDelete.add(file);

                        // A non-zero res flag means a pre-processed copy sits beside the file, so
                        // both are queued.
                        if (res.mFlag != 0) {
                            File file2 = new File(getTaskDir(oldTask.mTaskId), res.mPreProcessFileName);
                            filesToDelete.add(file2);
                        }
                    }
                }
                //旧任务需要原地更新
                OperationTask updateTask = oldTask;
                updateTask.mFlag = info.mFlag;
                updateTask.mTaskId = info.mTaskId;
                updateTask.mRes.mResMap = info.mResMap;
                updateTask.mRes.setId(updateTask.mBussiness, updateTask.mTaskId);
                // An update always makes the task active again, even if it was stopped before.
                updateTask.mConfig.setState(1);
                updateTask.mConfig.setConfig(info.mJceStruct);
                updateTask.mConfig.setConfig(info.mSerializable);
                updateTask.mPriority = info.mPriority;
                updateTask.mEffectTime = info.mEffectTime;
                updateTask.mInvalidTime = info.mInvalidTime;
                updateTask.mConfig.setAutoDlFlag(info.mAutoLoadFlag);

                Map<String, String> kv = info.mKV;
                if (kv != null && !kv.isEmpty()) {
                    for (Map.Entry<String, String> entry : kv.entrySet()) {
                        updateTask.mConfig.setExtConfig(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return true;
    }

    /**
     * An unknown id is created directly in state 2. A known task is stopped with its downloads
     * paused, not cancelled. The result is true in both branches.
     */
    private boolean markTaskStopped(ResponseInfo info) {
        boolean changed = false;
        String taskId = info.mTaskId;
        OperationTask oldTask = taskHolder.mResTaskMap.get(taskId);
        if (oldTask==null) {
            createTask(info, 2);
            changed = true;
        }else {
            stopTask(oldTask, false);
            changed = true;
        }
        return changed;
    }

    /**
     * A known task only has its state set to 1. Downloads paused by an earlier stop are not
     * resumed here.
     */
    private boolean markTaskActive(ResponseInfo info) {
        boolean changed = false;
        OperationTask oldTask = taskHolder.mResTaskMap.get(info.mTaskId);
        if (oldTask==null) {
            createTask(info, 1);
            changed = true;
        }else {
            if (oldTask.mConfig != null && oldTask.mConfig.getState() != 1) {
                oldTask.mConfig.setState(1);
                changed = true;
            }
        }
        return changed;
    }

    private OperationTask removeTaskForInfo(ResponseInfo info, ArrayList<File> filesToDelete, ArrayList<String> tasksToDelete) {
        return removeTask(info.mTaskId, filesToDelete, tasksToDelete);
    }
    /**
     * Takes the task out of the live map and returns it, or null if it was not there. For a task
     * with res and config, it cancels its downloads, queues its files, removes three pref keys at
     * once, and queues its pref prefix for saveTasks.
     */
    private OperationTask removeTask(String taskId, ArrayList<File> filesToDelete, ArrayList<String> tasksToDelete) {
        if (taskHolder == null) {
            loadTasks();
        }
        OperationTask task = taskHolder.mResTaskMap.remove(taskId);
        if (task != null) {
            if (task.mRes != null && task.mConfig != null) {
                if (task.mRes != null && task.mRes.mResMap != null) {
                    ArrayList<Res> resList = task.mRes.getResList();
                    for (Res res : resList) {
                        ResTaskHandler resTaskHandler = resManager.getRes(res.getTaskKey());
                        if (resTaskHandler != null) {
                            resTaskHandler.cancelTask();
                        }
                        File file = new File(getTaskDir(task.mTaskId), res.mFileName);
                        filesToDelete.add(file);

                        if (res.mFlag != 0) {
                            File file2 = new File(getTaskDir(task.mTaskId), res.mPreProcessFileName);
                            filesToDelete.add(file2);
                        }
                    }
                }
                //建立pref需要删除的key.
                SharedPreferences pref = OperationManager.getInstance().prefs;
                // Each key is removed with its own editor. apply() writes asynchronously on
                // Android, so this returns before the prefs are on disk.
                pref.edit().remove(task.mConfig.getStateKey()).apply();
                pref.edit().remove(task.mConfig.getAutoDLKey()).apply();
                pref.edit().remove(task.mConfig.getLastRecievTimeKey()).apply();

                // This is a prefix, not a single key. saveTasks later removes every pref key that
                // starts with it.
                tasksToDelete.add(task.mConfig.getKeyPref());
            }
        }
        return task;
    }


    /**
     * Does nothing when the task is already in state 2, so a second stop does not pause or cancel
     * downloads again. cancelResTask picks cancel over pause.
     */
    private void stopTask(OperationTask task, boolean cancelResTask) {
        if (task != null && task.mConfig != null && task.mRes != null) {
            if (task.mConfig.getState() != 2) {
                task.mConfig.setState(2);
                if (task.mRes != null && task.mRes.mResMap != null) {
                    ArrayList<Res> resList = task.mRes.getResList();
                    for (Res res : resList) {
                        ResTaskHandler resTaskHandler = resManager.getRes(res.getTaskKey());
                        if (resTaskHandler != null) {
                            if (cancelResTask) {
                                resTaskHandler.cancelTask();
                            }else {
                                resTaskHandler.pauseTask();
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean needExtraData() {
        if (handler != null) {
            return handler.needExtra();
        }
        return false;
    }

    public void onInited() {
        if (handler != null) {
            handler.inited();
        }
    }

    public void prepareForcePreview() {
        if (handler != null) {
            handler.prepareForcePreview();
        }
    }

    /**
     * Reports 0 when all resources are ready. Otherwise, if nothing is being pulled, it reports
     * resType, with 0 turned into -1 so that 0 keeps meaning ready. For example, resType 0 is sent
     * as -1 and 3 is sent as 3. While a pull is running, nothing is reported.
     */
    public void requestPreload(String taskId, int resType) {
        if (handler != null) {
            if (taskHolder == null) {
                loadTasks();
            }
            if (taskHolder.mResTaskMap != null) {
                OperationTask task = taskHolder.mResTaskMap.get(taskId);
                if (task != null && task.mRes != null) {
                    if (task.mRes.isAllResReady()) {
                        ResManagerHolder.getInstance().notifyTaskResult(bussinessId, taskId, 0);
                    }else if (!task.mRes.isPulling()) {
                        resType = resType == 0 ? -1 : resType;
                        ResManagerHolder.getInstance().notifyTaskResult(bussinessId, taskId, resType);
                    }
                }
            }
        }
    }

    public void notifyResTaskCreated(String resTaskId, ArrayList<Res> allRes) {
        if (handler != null) {
            handler.onResTaskCreated(resTaskId, allRes);
        }
    }

    /**
     * Runs on the caller's thread. It saves a copy of the holder, and deletes prefixes and files,
     * only if at least one id was found and removed.
     */
    public void removeTasks(ArrayList<String> taskIds) {
        ArrayList<File> filesToDel = new ArrayList<>();
        ArrayList<String> tasks = new ArrayList<>();
        boolean changed = false;
        for (String taskId : taskIds) {
            OperationTask oTask = removeTask(taskId, filesToDel, tasks);
            if (oTask != null) {
                changed = true;
            }
        }
        if (changed) {
            if (taskHolder == null) {
                loadTasks();
            }
            TaskHolder tmpHolder = taskHolder.copy();
            saveTasks(tmpHolder, tasks, filesToDel,true);
        }
    }

    /**
     * Works on a shallow copy, but the task objects are shared, so their state change to 2 reaches
     * the live map. With deleteFiles true, downloads are cancelled and files deleted but the cache
     * file is not rewritten. With false, downloads are only paused and nothing is saved.
     */
    public void releaseTasks(ArrayList<String> taskIds, boolean deleteFiles) {
        if (taskHolder == null) {
            loadTasks();
        }
        if (taskHolder.mResTaskMap!=null && !taskHolder.mResTaskMap.isEmpty()) {
            TaskHolder tmpHolder = taskHolder.copy();
            ArrayList<File> filesToDel = new ArrayList<>();
            for (String taskId : taskIds) {
                OperationTask oTask = tmpHolder.mResTaskMap.get(taskId);
                if (oTask != null) {
                    stopTask(oTask, deleteFiles);
                    // This reads oTask.mRes directly, so it only runs safely for tasks that have a
                    // resource object.
                    if (deleteFiles && oTask.mRes.mResMap != null) {
                        ArrayList<Res> resList = oTask.mRes.getResList();
                        for (Res res : resList) {
                            File file = new File(getTaskDir(oTask.mTaskId), res.mFileName);
                            filesToDel.add(file);

                            if (res.mFlag != 0) {
                                File file2 = new File(getTaskDir(oTask.mTaskId), res.mPreProcessFileName);
                                filesToDel.add(file2);
                            }
                        }
                    }
                }
            }
            if (deleteFiles) {
                // A null key list skips the pref sweep, and false leaves the cache file as it is.
                saveTasks(tmpHolder, null, filesToDel,false);
            }
        }
    }

    /**
     * Runs three steps in order: remove every pref key that starts with one of keysToDel, delete
     * the listed files, and, when changeFile is set, rewrite the cache file from holder. Callers
     * pass a copy of the holder so the live map can keep changing.
     */
    public void saveTasks(final TaskHolder holder, ArrayList<String> keysToDel, ArrayList<File> filesToDel, boolean changeFile) {
        SharedPreferences sp = OperationManager.getInstance().prefs;
        // The set of keys is taken once from getAll, so keys added during the sweep are not
        // matched.
        Map<String, ?> allSp = sp.getAll();
        Set<String> keys = null;
        if (allSp != null ) {
            keys = allSp.keySet();
        }

        if (keys != null && keysToDel!=null) {
            for (String keyDel : keysToDel) {
                for (String key : keys) {
                    // Prefix match: a prefix "p" removes both "p" and "p_state". Every prefix is
                    // checked against every key.
                    if (key.startsWith(keyDel)) {
                        sp.edit().remove(key).apply();
                    }
                }
            }
        }

        if (filesToDel != null) {
            for (File file : filesToDel) {
                // A bad path is caught per file, so the remaining files are still deleted.
                try {
                    if (file.exists()) {
                        FileUtilsF.delete(file);
                    }
                } catch (IllegalArgumentException e) {
                }
            }
        }
        if (changeFile) {
            // Holds the same lock as loadTasks, so a first load cannot read a file that is halfway
            // rewritten.
            synchronized(this){
                byte[] data = null;
                File based = getCacheDir();
                // The old file is deleted and a new empty one created before the write. Errors in
                // these steps are swallowed and the write is still tried.
                if (based.exists()) {
                    try {
                        FileUtilsF.delete(based);
                    } catch (IllegalArgumentException e) {
                    }
                }
                try {
                    based.createNewFile();
                } catch (IOException | IllegalArgumentException e) {
                }

                // writeTo emits nothing for an empty map, so saving an empty holder leaves a file
                // with no task map.
                data = JceUtil.encode(holder);
                boolean write = FileUtilsF.save(based,data);

                // A failed write only emits a stat event with the business id, data length, path
                // and whether the file exists. The task map in memory is kept.
                if (!write) {
                    HashMap<String, String> stat = new HashMap<String, String>();
                    stat.put("type", "res_task_pre_process");
                    stat.put("k1", "f");
                    stat.put("k2", String.valueOf(bussinessId));
                    stat.put("k3", String.valueOf(data==null?"null":data.length));
                    stat.put("k4", based.getAbsolutePath());
                    stat.put("k5", String.valueOf(based.exists()));
                    EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.STAT_WITH_BEACON", stat));
                }
            }
        }
    }



    public boolean isRmpBussiness() {
        if (handler != null) {
            return handler.isRMPBussiness();
        }
        return false;
    }

    /**
     * A push takes the same route as a network reply: empty conversions end the batch at once, and
     * others are applied on the looper by handleMessage.
     */
    public void onPushMessage(Serializable data) {
        HashMap<String, ResponseInfo> hashMap = handler.covertPushMsgToResInfo(data);
        if (hashMap == null || hashMap.isEmpty()) {
            handler.afterHandleServerData();
        }else {
            Message msg = msgHandler.obtainMessage(MSG_HANDLE_SERVER_DATA);
            msg.obj = hashMap;
            msg.sendToTarget();
        }
    }

    /**
     * With a non-empty taskId and retCode 0, every time-valid task is stopped and force preview
     * prepared, as in the request callback. The result is then converted and posted whatever
     * retCode is, as long as a handler is set.
     */
    public void onOperateItems(Integer opType, int retCode, UserOperateItemBatch data, String taskId) {
        if (handler != null) {
            if (taskId != null && !taskId.isEmpty()) {
                if (retCode == 0) {
                    HashMap<String, OperationTask> taskMap = copyTaskMap();
                    if (taskMap == null || taskMap.isEmpty()) {
                        //当前没有任务
                    }else {
                        ArrayList<String> taskIds = new ArrayList<>();
                        Collection<OperationTask> tmpTasks = taskMap.values();
                        for (OperationTask task : tmpTasks) {
                            if (task.isTimeValid()) {
                                taskIds.add(task.getTaskId());
                            }
                        }
                        if (!taskIds.isEmpty()) {
                            releaseTasks(taskIds, false);//关闭所有任务。
                        }
                    }
                    prepareForcePreview();
                    ArrayList<Integer> sourceIds = new ArrayList<>();
                    if (data != null && data.sourceItems != null) {
                        Set<Integer> sourceKeys = data.sourceItems.keySet();
                        if (sourceKeys != null) {
                            for (Integer sourceKey : sourceKeys) {
                                sourceIds.add(sourceKey);
                            }
                        }
                    }
                }else if (retCode != -1 && opType != null) {
                    switch (opType) {
                        case -1003:
                        case -1002:
                        case -1001: {

                        }break;
                        default:{
                            String.valueOf(opType);
                        }break;
                    }
                }

            }
            // When there is no handler, the method returns before this point, so no conversion or
            // afterHandleServerData takes place.
            HashMap<String, ResponseInfo> hashMap = handler.covertOperateItemToResInfo(retCode, data, taskId);
            if (hashMap == null || hashMap.isEmpty()) {
                handler.afterHandleServerData();
            }else {
                Message msg = msgHandler.obtainMessage(MSG_HANDLE_SERVER_DATA);
                msg.obj = hashMap;
                msg.sendToTarget();
            }
        }
    }

    /**
     * A Jce struct that wraps the task map at tag 0. It is kept as a ConcurrentHashMap in memory
     * and written as a HashMap.
     */
    public static class TaskHolder extends JceStruct {
        /**
         * Prototype map passed to JceInputStream.read so the reader knows the key and value types.
         * It is filled once by the static block with one placeholder task.
         */
        static HashMap<String, OperationTask> cache_infos;

        ConcurrentHashMap<String, OperationTask> mResTaskMap;
        @Override
        public void writeTo(com.taf.JceOutputStream _os) {
            // An empty or null map writes no field at all.
            if (mResTaskMap != null && !mResTaskMap.isEmpty()) {
                HashMap<String, OperationTask> tmp = new HashMap<String, OperationTask>(mResTaskMap);
                _os.write(tmp, 0);
            }
        }
        @Override
        public void readFrom(com.taf.JceInputStream _is) {
            try {
                // The field is read as optional. Any Throwable, such as a null result making the
                // ConcurrentHashMap constructor throw, leaves an empty map and is reported as an
                // exception event.
                HashMap<String, OperationTask> tmp = (HashMap<String, OperationTask>)_is.read(cache_infos, 0, false);
                mResTaskMap = new ConcurrentHashMap<>(tmp);
            } catch (Throwable t) {
                mResTaskMap = new ConcurrentHashMap<>();
                EventMessage msg = new EventMessage("com.tencent.mtt.external.rqd.RQDManager.handleCatchException", Thread.currentThread(), new RuntimeException("ResTaskMap_READ_Error", t), "");
                EventEmiter.getDefault().emit(msg);
            }
        }
        /**
         * Copies only the map. The copy shares the same OperationTask objects, so task edits show
         * in both holders, but keys can be added or removed on their own side.
         */
        public TaskHolder copy() {
            TaskHolder newHolder = new TaskHolder();
            if (mResTaskMap != null) {
                try {
                    newHolder.mResTaskMap = new ConcurrentHashMap<>(mResTaskMap);
                }catch (Throwable t) {
                    // on failure, copy again and report the error
                    newHolder.mResTaskMap = new ConcurrentHashMap<>(mResTaskMap);
                    EventMessage msg = new EventMessage("com.tencent.mtt.external.rqd.RQDManager.handleCatchException", Thread.currentThread(), new RuntimeException("ResTaskMap_Copy_Error", t), "mResTaskMap_Size:"+mResTaskMap.size());
                    EventEmiter.getDefault().emit(msg);
                }
            }
            return newHolder;
        }
        /**
         * Collects resources from tasks whose invalid time is still in the future and whose state
         * is 1. The effect time is not checked, so tasks that have not started yet are included.
         */
        public List<Res> getAllValidRes() {
            List<Res> allResList = new ArrayList<>();
            if (mResTaskMap != null) {
                List<OperationTask> taskList = new ArrayList<>(mResTaskMap.values());
                for (OperationTask task : taskList) {
                    if (System.currentTimeMillis() < task.getInvalidTime()) {
                        if (task.mRes != null && task.mConfig.getState() == 1) {
                            ArrayList<Res> resList = task.mRes.getResList();
                            if (resList != null) {
                                allResList.addAll(resList);
                            }
                        }
                    }
                }
            }
            return allResList;
        }


        static {
            // The "id" key and the empty task are type samples for the reader, not real tasks.
            cache_infos = new HashMap<String, OperationTask>();
            OperationTask task = new OperationTask();
            cache_infos.put("id", task);
        }
    }


}
