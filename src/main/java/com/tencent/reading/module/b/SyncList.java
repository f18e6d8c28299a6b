/*
 * List wrapper whose add, remove, get and size each lock on the instance around a shared
 * ArrayList. A sequence such as size then get is not atomic unless the caller holds the same lock.
 */
package com.tencent.reading.module.b;

import java.util.ArrayList;
import java.util.List;

public class SyncList<E> {
    private List<E> items = new ArrayList();

    public boolean add(E e) {
        boolean add;
        synchronized (this) {
            add = this.items.add(e);
        }
        return add;
    }

    public boolean remove(Object obj) {
        boolean remove;
        synchronized (this) {
            remove = this.items.remove(obj);
        }
        return remove;
    }

    public E get(int i) {
        E e;
        synchronized (this) {
            e = this.items.get(i);
        }
        return e;
    }

    public int size() {
        int size;
        synchronized (this) {
            size = this.items.size();
        }
        return size;
    }
}
