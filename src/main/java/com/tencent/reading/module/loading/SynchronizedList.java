/*
 * Wraps an ArrayList so that size, indexed read, add and remove each run while holding this
 * object's monitor. Each call is atomic on its own, but a size check followed by itemAt is not, so
 * a caller that iterates must lock this object itself.
 */
package com.tencent.reading.module.loading;

import java.util.ArrayList;
import java.util.List;

public class SynchronizedList<E> {

    private List<E> items = new ArrayList<>();

    public int size() {
        synchronized (this) {
            return this.items.size();
        }
    }

    public E itemAt(int i) {
        synchronized (this) {
            return this.items.get(i);
        }
    }

    public boolean add(E e) {
        synchronized (this) {
            this.items.add(e);
            return true;
        }
    }

    public boolean remove(Object object) {
        synchronized (this) {
            return this.items.remove(object);
        }
    }
}
