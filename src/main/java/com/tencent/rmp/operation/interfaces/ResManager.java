package com.tencent.rmp.operation.interfaces;

import com.tencent.rmp.operation.res.OperationTask;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The operation resources of each business: their tasks, the folders the tasks' resources lie in,
 * and the events and results told to listeners.
 */
public interface ResManager {

    OperationTask getTask(int bussiness, String taskID);

    File getResDir(int bussiness, String taskID);

    HashMap<String, OperationTask> getTasks(int bussinessId);

    void clearBussiness(int bussinessId);

    void putExtra(int bussinessId, Serializable extra);

    void dispatchEvent(int action, String extraData);

    void notifyTaskResult(int bussinessId, String taskId, int result);

    void addTaskUrls(int bussinessId, ArrayList<String> taskUrls);

    void createTasks(int bussinessId, ArrayList<String> taskUrls, boolean isbig);

    void clearTasks(int bussinessId);

    void setTaskState(int bussinessId, String taskId);
}
