/*
 * Serves resource-manager calls in the main process by delegating most of them straight to the
 * OperationManager singleton, then reporting outcomes to in-process listeners and as app
 * broadcasts. Task results and dispatched events are both wrapped in an Intent with the same
 * action and an action-type extra (1 for results, 2 for events). Each is posted as message 1 to a
 * handler on the short-task looper, whose callback sends the broadcast with the permission string
 * it names. The listener sets are copied before iteration, so a listener may change them without
 * disturbing the loop.
 */
package com.tencent.rmp.operation.res;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.rmp.operation.interfaces.EventListener;
import com.tencent.rmp.operation.interfaces.ResManager;
import com.tencent.rmp.operation.interfaces.ResultListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

class MainResManager implements Handler.Callback, ResManager {
    OperationManager manager = OperationManager.getInstance();
    HashSet<ResultListener> listeners = new HashSet<ResultListener>();
    HashSet<EventListener> eventListeners = new HashSet<EventListener>();
    /**
     * Messages are handled on the looper from BrowserExecutorSupplier, so broadcasts are sent off
     * the caller's thread.
     */
    Handler handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof Intent) {
            ContextHolder.getAppContext().sendBroadcast((Intent) msg.obj, "com.tencent.mtt.broadcast");
        }
        // Returning false lets the Handler's own handleMessage run as well; anything other than
        // message 1 carrying an Intent is ignored here.
        return false;
    }

    @Override
    public OperationTask getTask(int bussiness, String taskID) {
        return manager.getTask(bussiness, taskID);
    }

    @Override
    public File getResDir(int bussiness, String taskID) {
        return manager.getResFile(bussiness, taskID);
    }

    @Override
    public HashMap<String, OperationTask> getTasks(int bussinessId) {
        OperationBussiness bussiness = manager.bussinessMap.get(bussinessId);
        if (bussiness != null) {
            // A copy is returned so callers cannot alter the business's own task map; an unknown
            // id yields null, not an empty map.
            return bussiness.copyTaskMap();
        }
        return null;
    }

    @Override
    public void clearBussiness(int bussinessId) {
        manager.requestLoadBussiness(bussinessId);
    }

    @Override
    public void putExtra(int bussinessId, Serializable extra) {
        manager.setBussinessExtra(bussinessId, extra);
    }

    @Override
    public void dispatchEvent(final int action, final String extraData) {
        // The manager request is issued before listeners hear of the event; an exception from any
        // listener ends the loop silently and skips the rest.
        this.manager.requestOperateInfo(action, extraData);
        try {
            Iterator it = new ArrayList<>(this.eventListeners).iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).onEvent(action, extraData);
            }
        } catch (Exception e2) {
        }
        // The Intent is built on the main thread but sent from the handler's looper, so the
        // broadcast follows the listener calls asynchronously.
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.tencent.mtt.operation.res.OPERATION_BROADCAST_ACTION");
                intent.putExtra("key_action_type", 2);
                intent.putExtra("key_qb_action", action);
                intent.putExtra("key_extra_data", extraData);
                handler.obtainMessage(1, intent).sendToTarget();
            }
        });
    }

    @Override
    public void notifyTaskResult(int bussinessId, String taskId, int result) {
        ArrayList<ResultListener> copyList;
        synchronized (this) {
            // The snapshot is taken under this object's lock, so the listeners themselves run
            // outside it.
            copyList = new ArrayList(listeners);
        }
        Iterator it = copyList.iterator();
        while (it.hasNext()) {
            ((ResultListener) it.next()).onTaskResult(bussinessId, taskId, result);
        }
        Intent intent = new Intent("com.tencent.mtt.operation.res.OPERATION_BROADCAST_ACTION");
        intent.putExtra("key_action_type", 1);
        intent.putExtra("key_bussiness", bussinessId);
        intent.putExtra("key_task_id", taskId);
        intent.putExtra("key_task_result", result);
        handler.obtainMessage(1, intent).sendToTarget();
    }

    @Override
    public void addTaskUrls(int bussinessId, ArrayList<String> taskUrls) {
        manager.setBussinessUrlList(bussinessId, taskUrls);
    }

    @Override
    public void createTasks(int bussinessId, ArrayList<String> taskUrls, boolean isbig) {
        manager.setBussinessUrlListWithFlag(bussinessId, taskUrls, isbig);
    }

    @Override
    public void clearTasks(int bussinessId) {
        manager.sendOperateRequest(bussinessId, "");
    }

    @Override
    public void setTaskState(int bussinessId, String taskId) {
        manager.requestLoadTask(bussinessId, taskId);
    }
}
