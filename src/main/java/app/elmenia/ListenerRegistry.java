/*
 * Buffers push entries per type in bounded queues, hands them to registered listeners, and tracks
 * for each entry whether an acknowledgement has gone out over the network. enqueue stores the
 * entry and then, on the background looper, calls onReceive on the current listeners and sends a
 * single-record acknowledgement with command 13 if the entry's flag is still false. Adding a
 * listener drains that type's queue into onReceiveCached and batches acknowledgements for entries
 * not yet flagged. Both paths check and flip sentFlags under its lock, so an entry (by equals) is
 * acknowledged at most once.
 */
package app.elmenia;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class ListenerRegistry implements ConchService {
    /**
     * Each per-type list is a plain ArrayList, so every read or change of a list happens while
     * synchronized on this map.
     */
    private Map<Integer, List<PushListener>> listeners;
    /**
     * Queues are created only by enqueue, with a capacity of 10 entries per type.
     */
    private Map<Integer, LinkedBlockingQueue<PushEntry>> queues;
    /**
     * An entry maps to false when first enqueued and to true once its acknowledgement is built.
     * Entries are never removed, so the map grows with each distinct entry.
     */
    private Map<PushEntry, Boolean> sentFlags;

    public ListenerRegistry() {
        listeners = new ConcurrentHashMap<>();
        queues = new ConcurrentHashMap<>();
        sentFlags = new ConcurrentHashMap<>();
    }

    /**
     * Returns null when nothing has been enqueued for the type yet. A lookup exception is logged
     * and also yields null.
     */
    private LinkedBlockingQueue<PushEntry> getQueue(int type) {
        LinkedBlockingQueue<PushEntry> queue = null;
        try {
            queue = queues.get(type);
        } catch(Throwable t) {
            Logger.error("ConchService", t);
        }
        return queue;
    }

    /**
     * 构建上报记录
     * @param timestamp 时间戳
     * @param duration 持续时长
     * @param record 记录内容
     * @param state 状态
     * @return 构建好的记录
     */
    public static TimedRecord buildRecord(long timestamp, long duration, ComplexRecord record, int state) {
        // A null record leaves recordId and payload at their defaults. Both callers in this class
        // pass state 1.
        TimedRecord r = new TimedRecord();
        r.timestamp = timestamp;
        r.duration = duration;
        if (record != null) {
            r.recordId = record.recordId;
            r.payload = record.payload;
        }
        r.state = state;

        return r;
    }

    /**
     * Registration is idempotent per type, decided by the list's contains (equals). A duplicate
     * returns before any flush, so it does not drain the cache a second time.
     */
    private void addListenerInternal(final int type, final PushListener listener, boolean flushNow) {
        try {
            // The lock makes get-or-create plus add atomic, so two first registrations for one
            // type cannot each create a list and lose one.
            synchronized (listeners) {
                List<PushListener> typeListeners = listeners.get(type);
                if (typeListeners == null) {
                    typeListeners = new ArrayList<>();
                    listeners.put(type, typeListeners);
                }

                if (typeListeners.contains(listener)) {
                    return;
                }
                typeListeners.add(listener);
            }

            // addListeners passes true only off the main thread, so cached entries are delivered
            // synchronously there; addListener always defers to the looper task.
            if (flushNow) {
                flushQueue(type, listener);
            } else {
                // 异步处理缓存
                ServiceLocator.get(LooperHolder.class).execute(new Runnable() {
                    @Override
                    public void run() {
                        flushQueue(type, listener);
                    }
                }, "load_cache");
            }
        } catch(Throwable t) {
            Logger.error("ConchService", t);
        }
    }

    /**
     * Polling removes each entry, so cached entries reach only the first listener whose flush
     * runs; a later listener finds the queue empty.
     */
    private void flushQueue(int type, PushListener listener) {
        if (listener == null)
            return;

        try {
            LinkedBlockingQueue<PushEntry> queue = getQueue(type);
            if(queue == null) {
                return;
            }

            TArrayHolder container = new TArrayHolder();
            container.items = new ArrayList<>();

            PushEntry record;
            while((record = queue.poll()) != null) {
                listener.onReceiveCached(type, record.timestamp, record.duration, record.record);

                synchronized(sentFlags) {
                    // An entry missing from sentFlags is still delivered but gets no
                    // acknowledgement.
                    if(!sentFlags.containsKey(record)) {
                        continue;
                    }
                    Boolean flag = sentFlags.get(record);
                    if(!flag) {
                        TimedRecord st = buildRecord(record.timestamp, record.duration, record.record, 1);

                        container.items.add(st);

                        sentFlags.put(record, true);
                    }
                }
            }

            // All new acknowledgements go out in one send. Any exception ends the flush without
            // logging and leaves unpolled entries in the queue.
            if(container.items.size() > 0) {
                ServiceLocator.get(NetworkService.class).send(
                        13,
                        container,
                        new CodeStruct(),
                        2,
                        null);
            }
        } catch(Throwable t) {
            ;
        }
    }

    /**
     * Does nothing if the type or listener is unknown. An emptied list stays in the map, and
     * hasListeners then reports false for that type.
     */
    @Override
    public void removeListener(int type, PushListener listener) {
        synchronized (listeners) {
            List<PushListener> typeListeners = listeners.get(type);
            if (null == typeListeners) {
                return;
            }
            if (!typeListeners.contains(listener)) {
                return;
            }
            typeListeners.remove(listener);
        }
    }

    /**
     * Goes through the overridable addListener, so cached entries are always flushed
     * asynchronously here.
     */
    @Override
    public final void registerListeners(List<Integer> types, PushListener listener) {
        if (null == types || types.size() == 0)
            return;

        for (Integer type : types) {
            this.addListener(type, listener);
        }
    }

    @Override
    public final void addListeners(List<Integer> types, PushListener listener) {
        if (null == types || types.size() == 0)
            return;

        // Detects the main thread by comparing the current thread's id with the main looper
        // thread's id.
        boolean isMainThread = (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId());

        for (Integer type : types) {
            addListenerInternal(type, listener, !isMainThread);
        }
    }

    /**
     * 判断指定类型是否有listener
     * @param type 类型
     * @return true 有，false 否
     */
    public final boolean hasListeners(int type) {
        boolean flag = false;
        synchronized(listeners) {
            // True only when a non-empty list is registered for the type.
            if(listeners.containsKey(type) && listeners.get(type) != null && listeners.get(type).size() > 0) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 入队列，用于缓存上报数据
     * @param type 类型
     * @param record 上报的数据
     * @return 总是返回 true
     */
    public final boolean enqueue(final int type, final PushEntry record) {
        // The flag is inserted only once as false. Re-enqueuing an entry that was already
        // acknowledged keeps its true flag and sends nothing again.
        synchronized(sentFlags) {
            if(!sentFlags.containsKey(record))
                sentFlags.put(record, false);
        }

        try {
            synchronized (queues) {
                LinkedBlockingQueue<PushEntry> queue = queues.get(type);
                if(queue == null) {
                    // offer fails silently on a full queue. Example: with 10 distinct entries
                    // already cached for a type, an 11th is not cached, but the task below still
                    // delivers it to live listeners.
                    queue = new LinkedBlockingQueue<>(10);
                }

                // An equal entry already cached is not added twice.
                if(!queue.contains(record)) {
                    queue.offer(record);
                }
                queues.put(type, queue);
            }

        } catch(Throwable t) {
            Logger.error("ConchService", t);
        }

        ServiceLocator.get(LooperHolder.class).execute(new Runnable() {

            @Override
            public void run() {
                // Listeners are called while the map lock is held, so add and remove wait until
                // delivery ends. An exception from one listener skips the remaining listeners for
                // this entry.
                synchronized (listeners) {
                    try {
                        List<PushListener> typeListeners = listeners.get(type);
                        // Returning here also skips the acknowledgement, so with no listeners the
                        // entry stays cached and unflagged until a listener registers and flushes
                        // it.
                        if (null == typeListeners) {
                            return;
                        }
                        if (typeListeners.size() == 0) {
                            return;
                        }

                        for (PushListener listener : typeListeners) {
                            listener.onReceive(type, record.timestamp, record.duration, record.record);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                synchronized (sentFlags) {
                    // The flag cannot be missing here because enqueue inserted it before
                    // scheduling this task.
                    if (!sentFlags.get(record)) {
                        TArrayHolder container = new TArrayHolder();
                        container.items = new ArrayList<>();

                        TimedRecord r = buildRecord(record.timestamp, record.duration, record.record, 1);
                        container.items.add(r);

                        ServiceLocator.get(NetworkService.class).send(13,
                                container,
                                new CodeStruct(),
                                2,
                                null);

                        sentFlags.put(record, true);
                    }
                }
            }
        }, "load_cache");

        return true;
    }

    /**
     * 添加监听器，缓存异步处理
     *
     * @param type     类型
     * @param listener 监听器
     */
    public void addListener(int type, PushListener listener) {
        // Always defers draining the cache to the looper task named "load_cache".
        addListenerInternal(type, listener, false);
    }
}
