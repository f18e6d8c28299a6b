/*
 * Keeps a set of weakly held load listeners and delivers load results to them on the main thread.
 * register first drops entries whose listener was garbage-collected, then adds the listener only
 * if it is not already present, and unregister removes its entry. sendMessageToUI posts a Runnable
 * to a main-looper Handler that walks the queue and calls onLoadFinish on each listener still
 * alive, optionally after a delay. Registration changes lock on the instance, while delivery
 * iterates the concurrent queue without the lock.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseModel extends BasePreReadModel {

    protected Handler mUiHandler = null;
    protected ReferenceQueue<IModelListener> mListenerReferenceQueue = null;
    /**
     * Listeners are held weakly, so registering does not keep them alive; a collected listener's
     * entry stays until the next register purges it, and delivery skips it.
     */
    protected ConcurrentLinkedQueue<WeakReference<IModelListener>> mWeakListenerArrayList = null;


    // 接口
    public static interface IModelListener {
        /**
         * 载入完成
         *
         * @param model       the dataModel
         * @param errCode  errorcode
         * @param isFirst  true=刷新的第一页数据 false=翻页数据
         * @param hasNext  是否存在更多
         */
        public void onLoadFinish(BaseModel model, int errCode, boolean isFirst, boolean hasNext);
    }

    // 构造
    public BaseModel() {
        super();
        mUiHandler = new Handler(Looper.getMainLooper());
        mListenerReferenceQueue = new ReferenceQueue<BaseModel.IModelListener>();
        mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<IModelListener>>();
    }

    public void register(IModelListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (this) {
            Reference<? extends IModelListener> ref;
            // Drains references the garbage collector enqueued; this works only because each entry
            // is created with mListenerReferenceQueue, and remove finds the same reference object.
            while ((ref = mListenerReferenceQueue.poll()) != null) {
                mWeakListenerArrayList.remove(ref);
            }

            boolean find = false;
            // Identity check, so registering the same listener twice leaves one entry and one
            // callback per result.
            for (WeakReference<IModelListener> item : mWeakListenerArrayList) {
                if (item.get() == listener) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                // register
                WeakReference<IModelListener> ref1 = new WeakReference<IModelListener>(listener,
                        mListenerReferenceQueue);
                mWeakListenerArrayList.add(ref1);
            }
        }
    }

    public void unregister(IModelListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (this) {
            // Only the first match is removed, which is enough because register never adds a
            // duplicate.
            for (WeakReference<IModelListener> item : mWeakListenerArrayList) {
                if (item.get() == listener) {
                    mWeakListenerArrayList.remove(item);
                    break;
                }
            }
        }
    }

    protected void sendMessageToUI(final BaseModel model, final int errCode, final boolean isFirst,
            final boolean hasNext, int msDela) {
        synchronized (this) {
            // The Runnable reads the queue when it runs, not when posted, so a listener registered
            // or unregistered during the delay of msDela milliseconds is included or left out
            // accordingly.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<IModelListener> item : mWeakListenerArrayList) {
                        IModelListener listener = item.get();
                        if (listener != null) {
                            listener.onLoadFinish(model, errCode, isFirst, hasNext);
                        }
                    }
                }
            }, msDela);
        }
    }

    /**
     * Zero delay: the callback runs at the main thread's next turn.
     */
    protected void sendMessageToUI(final BaseModel model, final int errCode, final boolean isFirst,
            final boolean hasNext) {
        sendMessageToUI(model, errCode, isFirst, hasNext, 0);
    }
}
