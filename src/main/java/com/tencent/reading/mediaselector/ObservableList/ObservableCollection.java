/*
 * Defines a List that reports changes to ChangeCallback subclasses: a whole-collection change, or
 * a start index and count for inserts, removals, in-place range changes and moves, where moves
 * also give a destination.
 */
package com.tencent.reading.mediaselector.ObservableList;

import java.util.List;

public interface ObservableCollection<T> extends List<T> {
    abstract class ChangeCallback<T extends ObservableCollection> {

        public abstract void onChanged(T collection);

        public abstract void onInserted(T collection, int start, int count);

        public abstract void onRemoved(T collection, int start, int count);

        public abstract void onMoved(T collection, int start, int to, int count);

        public abstract void onRangeChanged(T collection, int start, int count);
    }
}
