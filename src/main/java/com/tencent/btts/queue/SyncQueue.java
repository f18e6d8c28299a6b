/*
 * Thread-safe FIFO queue of QueueItem values that also keeps a running total of their getSize()
 * values. Every operation synchronizes on one private lock. enqueue and pushFront each wake one
 * waiting taker, while wakeAll wakes all of them without adding anything.
 */
package com.tencent.btts.queue;

import java.util.LinkedList;

public class SyncQueue<T extends QueueItem> {
    private final Object lock = new Object();
    private int totalSize = 0;
    private LinkedList<T> items = new LinkedList<>();

    /**
     * A blocking take waits only once. If it is woken while the queue is still empty, for example
     * by wakeAll, it returns null, so callers must handle null in both modes. After an interrupt
     * it also sets the thread's interrupt flag again.
     */
    public T take(boolean blocking){
        if(blocking){
            synchronized (lock) {
                if(items.size() <=0){
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                    }
                }
                T item = null;
                if(items.size() > 0){
                    item = items.removeFirst();
                    totalSize -= item.getSize();
                }
                return item;
            }
        }else{
            synchronized (lock) {
                if(items.size() > 0){
                    T item = items.removeFirst();
                    totalSize -= item.getSize();
                    return item;
                } else{
                    return null;
                }
            }
        }
    }

    /**
     * Returns a shallow copy of the queued items in order, then empties the queue and resets
     * totalSize to 0. On an empty queue the result is an empty list.
     */
    public LinkedList<T> drain() {
        synchronized (lock) {
            if(items != null || items.size() > 0){
                LinkedList<T> cache = (LinkedList<T>) items.clone();
                this.totalSize = 0;
                items.clear();
                return cache;
            }else{
                return null;
            }
        }
    }

    public void enqueue(T t){
        synchronized (lock) {
            items.add(t);
            totalSize += t.getSize();
            lock.notify();
        }
    }

    public void wakeAll(){
        synchronized (lock) {
            lock.notifyAll();
        }
    }
    /**
     * The item becomes the next one that take returns.
     */
    public void pushFront(T t) {
        synchronized (lock){
            items.addFirst(t);
            totalSize += t.getSize();
            lock.notify();
        }
    }

    public int getTotalSize() {
        synchronized (lock){
            return totalSize;
        }
    }
}
