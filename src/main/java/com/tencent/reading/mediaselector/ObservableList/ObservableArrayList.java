/*
 * Extends ArrayList so that each change is passed to an ItemChangeBatcher after it has happened,
 * as a start index and an item count. Additions are reported as inserts, set as an update, and
 * removals as removes. Every method reaches the batcher through listeners(), never through the
 * field directly.
 */
package com.tencent.reading.mediaselector.ObservableList;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that tells its registered keys, through an ItemChangeBatcher, which ranges were
 * inserted, removed or replaced.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableListSource<T> {

    /**
     * The field is transient, so Java serialization skips it and a deserialized list holds null
     * here until listeners() rebuilds it.
     */
    private transient ItemChangeBatcher listeners = new ItemChangeBatcher();

    /**
     * A deserialized list starts without keys.
     */
    private ItemChangeBatcher listeners() {
        if (listeners == null) {
            listeners = new ItemChangeBatcher();
        }
        return listeners;
    }

    @Override
    public void addOnListChangedCallback(ItemKey callback) {
        listeners().add(callback);
    }

    @Override
    public void removeOnListChangedCallback(ItemKey callback) {
        listeners().remove(callback);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        // size() is read after the add, so appending to a list of 3 reports index 3 with a count
        // of 1.
        listeners().add(this, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        listeners().add(this, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        // oldSize is taken before the add: adding 3 items to a list of 2 reports start 2, count 3.
        // An empty collection makes addAll return false, so nothing is reported.
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            listeners().add(this, oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            listeners().add(this, index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        // Clearing a list that is already empty reports nothing.
        if (oldSize != 0) {
            listeners().remove(this, 0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        listeners().remove(this, index, 1);
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            // Delegates to remove(int), so the removal is reported exactly once, from there.
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public T set(int index, T object) {
        T old = super.set(index, object);
        // A replacement is reported as an update of one item, not as a remove followed by an add.
        listeners().update(this, index, 1);
        return old;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // Removing indices 2 up to 5 reports start 2 with a count of 3.
        listeners().remove(this, fromIndex, toIndex - fromIndex);
    }
}
