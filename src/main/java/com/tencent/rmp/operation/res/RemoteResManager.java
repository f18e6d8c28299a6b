package com.tencent.rmp.operation.res;

import android.content.Intent;

import com.tencent.mtt.ContextHolder;
import com.tencent.rmp.operation.interfaces.ResManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The resource manager of a process other than the main one. {@link OperationManager} runs only in
 * the main process, so here no task is known: the queries answer null, as the main manager does for
 * an unknown business, and events and task results go out as the same broadcast that
 * {@link MainResManager} sends. Requests that change tasks belong to the main process and are not
 * carried over.
 */
class RemoteResManager implements ResManager {

    @Override
    public OperationTask getTask(int bussiness, String taskID) {
        return null;
    }

    @Override
    public File getResDir(int bussiness, String taskID) {
        return null;
    }

    @Override
    public HashMap<String, OperationTask> getTasks(int bussinessId) {
        return null;
    }

    @Override
    public void clearBussiness(int bussinessId) {
    }

    @Override
    public void putExtra(int bussinessId, Serializable extra) {
    }

    @Override
    public void dispatchEvent(int action, String extraData) {
        Intent intent = new Intent("com.tencent.mtt.operation.res.OPERATION_BROADCAST_ACTION");
        intent.putExtra("key_action_type", 2);
        intent.putExtra("key_qb_action", action);
        intent.putExtra("key_extra_data", extraData);
        ContextHolder.getAppContext().sendBroadcast(intent, "com.tencent.mtt.broadcast");
    }

    @Override
    public void notifyTaskResult(int bussinessId, String taskId, int result) {
        Intent intent = new Intent("com.tencent.mtt.operation.res.OPERATION_BROADCAST_ACTION");
        intent.putExtra("key_action_type", 1);
        intent.putExtra("key_bussiness", bussinessId);
        intent.putExtra("key_task_id", taskId);
        intent.putExtra("key_task_result", result);
        ContextHolder.getAppContext().sendBroadcast(intent, "com.tencent.mtt.broadcast");
    }

    @Override
    public void addTaskUrls(int bussinessId, ArrayList<String> taskUrls) {
    }

    @Override
    public void createTasks(int bussinessId, ArrayList<String> taskUrls, boolean isbig) {
    }

    @Override
    public void clearTasks(int bussinessId) {
    }

    @Override
    public void setTaskState(int bussinessId, String taskId) {
    }
}
