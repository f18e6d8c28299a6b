/*
 * Serves as the main-process IOperationManager: task queries and changes go straight to the shared
 * OperationManager singleton, while events and task results go to in-process listeners and are
 * then rebroadcast app-wide. A broadcast takes two hops. The Intent is built, on the main-thread
 * executor for events and on the caller's thread for results, then posted as message 1 to a
 * Handler on the short-task looper. That handler's handleMessage sends it with the
 * com.tencent.mtt.broadcast permission. Listener sets are copied before iterating, so callbacks
 * run over a snapshot.
 */
package com.tencent.rmp.operation.res;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.ContextHolder;
import com.tencent.rmp.operation.interfaces.EventListener;
import com.tencent.rmp.operation.interfaces.IOperationManager;
import com.tencent.rmp.operation.interfaces.ResultListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class OperationDispatcher implements Handler.Callback, IOperationManager {

    OperationManager manager = OperationManager.getInstance();
    HashSet<ResultListener> resultListeners = new HashSet<>();
    HashSet<EventListener> eventListeners = new HashSet<>();
    /**
     * The Handler uses the short-task looper with this object as callback, so every broadcast is
     * sent from that looper's thread, not the caller's.
     */
    Handler handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);

    @Override
    public void dispatchEvent(final int qbAction, final String taskId) {
        // The manager is told first, before any listener runs or the broadcast is queued.
        manager.onEvent(qbAction, taskId);

        try {
            // Iterating over a copied array lets listeners register or unregister from inside
            // onEvent without disturbing the loop. An exception from one listener ends the loop
            // for the rest and is swallowed, but the broadcast below still goes out.
            EventListener array[] = new ArrayList<>(eventListeners).toArray(new ArrayList<EventListener>().toArray(new EventListener[0]));
            for (EventListener evenListener : array) {
                evenListener.onEvent(qbAction, taskId);
            }
        } catch (Exception e) {
        }

        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {

                //发送广播
                Intent intent = new Intent("com.tencent.mtt.operation.res.OPERATION_BROADCAST_ACTION");
                // Action type 2 marks an event broadcast and type 1 a task result; for events the
                // task id travels under key_extra_data.
                intent.putExtra("key_action_type", 2);
                intent.putExtra("key_qb_action", qbAction);
                intent.putExtra("key_extra_data", taskId);
                handler.obtainMessage(1, intent).sendToTarget();
            }
        });

    }

    @Override
    public OperationTask getTask(int qbBusiness, String taskId) {
        return manager.getTask(qbBusiness, taskId);
    }

    @Override
    public HashMap<String, OperationTask> getTasks(int qbBusiness) {
        // Returns null, not an empty map, when no business is registered under qbBusiness.
        OperationBussiness bussy = manager.bussinesses.get(qbBusiness);
        if (bussy != null) {
            return bussy.getAllTasks();
        }
        return null;
    }

    @Override
    public void addTasks(int qbBusiness, ArrayList<String> guids) {
        manager.addTasks(qbBusiness, guids);
    }

    @Override
    public void addTasksFlagged(int qbBusiness, ArrayList<String> guids, boolean isXg) {
        manager.addTasksFlagged(qbBusiness, guids, isXg);
    }

    @Override
    public void cancelTasks(int qbBusiness) {
        manager.cancelTasks(qbBusiness);
    }

    @Override
    public void cancelTask(int qbBusiness, String taskId) {
        manager.cancelTask(qbBusiness, taskId);
    }

    @Override
    public void resetTasks(int qbBusiness) {
        manager.resetTask(qbBusiness, "");
    }

    @Override
    public void addData(int qbBusiness, Serializable data) {
        manager.addData(qbBusiness, data);
    }

    @Override
    public void onTaskResult(int qbBusiness, String info, int result) {

        //通知Browser中的各监听者
        ArrayList<ResultListener> listenerArray;
        // The snapshot is taken under this object's lock, so listeners are called outside the
        // lock.
        synchronized (OperationDispatcher.this) {
            listenerArray = new ArrayList<ResultListener>(resultListeners);
        }
        for (ResultListener listener : listenerArray) {
            listener.onResult(qbBusiness, info, result);
        }

        //发送广播
        Intent intent = new Intent("com.tencent.mtt.operation.res.OPERATION_BROADCAST_ACTION");
        // Unlike dispatchEvent, the Intent is built on the calling thread; only the send is
        // deferred to the handler.
        intent.putExtra("key_action_type", 1);
        intent.putExtra("key_bussiness", qbBusiness);
        intent.putExtra("key_task_id", info);
        intent.putExtra("key_task_result", result);
        handler.obtainMessage(1, intent).sendToTarget();
    }

    @Override
    public File getTaskFile(int qbBusiness, String taskId) {
        return manager.getTaskFile(qbBusiness, taskId);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Only what == 1 messages carrying an Intent are broadcast; anything else is ignored.
        // Returning false lets Handler's own handleMessage run as well.
        if (msg.what == 1 && msg.obj instanceof Intent) {
            ContextHolder.getAppContext().sendBroadcast((Intent) msg.obj, "com.tencent.mtt.broadcast");
        }
        return false;
    }
}
