/*
 * Runs explorer bookkeeping on its own looper thread. postExpose packs a view and a Bundle into
 * message 258, and the handler turns that message into an ExplorerManager.addExplorer call. The
 * handler also handles 259, which removes an explorer by the key in msg.obj, and 260, which marks
 * strong interaction for that key. The ExplorerManager is created together with the handler, so
 * its polling starts when the dispatcher is constructed.
 */
package com.tencent.adtracking.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.adtracking.tracking.callback.ExposeDispatcher;
import com.tencent.adtracking.tracking.callback.ResultCallback;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TrackingDispatcher implements ExposeDispatcher {
    private TrackingHandler handler;
    public Context context;

    public TrackingDispatcher(Context context, ResultCallback callback, ViewAbilityConfig viewAbilityConfig) {
        this.context = context;
        HandlerThread thread = new HandlerThread(TrackingDispatcher.class.getCanonicalName());
        // 10 is Thread.MAX_PRIORITY, the Java thread priority.
        thread.setPriority(10);
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, so start must come
        // first.
        handler = new TrackingHandler(thread.getLooper(), viewAbilityConfig, callback);
    }


    @Override
    public void postExpose(Bundle bundle, View view) {
        // The Bundle should carry adurl, explorerID and a Serializable ViewAbilityStats under
        // vbresult, which are the keys handleExpose reads.
        Message msg = handler.obtainMessage(258);
        msg.obj = view;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private class TrackingHandler extends Handler {
        private final Lock lock = new ReentrantLock();
        private ExplorerManager worker;

        public TrackingHandler(Looper looper, ViewAbilityConfig viewAbilityConfig, ResultCallback callback) {
            super(looper);
            worker = new ExplorerManager(context, callback, viewAbilityConfig);
        }

        private void handleExpose(View view, Bundle bundle) {
            if (view == null) {
                return;
            }
            // A missing key yields null, which is passed to addExplorer unchanged.
            String adurl = bundle.getString("adurl");
            String explorerID = bundle.getString("explorerID");
            ViewAbilityStats result = (ViewAbilityStats) bundle.getSerializable("vbresult");
            worker.addExplorer(adurl, view, explorerID, result);
        }

        @Override
        public void handleMessage(Message message) {
            lock.lock();
            try {
                switch (message.what) {
                    case 258: // view exposed
                        View view = (View) message.obj;
                        handleExpose(view, message.getData());
                        break;
                    case 259: // exposure withdrawn
                        String expoKey = (String) message.obj;
                        worker.removeExplorer(expoKey);
                        break;
                    case 260: // strong interaction
                        worker.onStrongInteract((String) message.obj);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }
}
