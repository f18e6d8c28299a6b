package com.tencent.reading.mediaselector.ObservableList;

import java.util.List;

/**
 * A list that tells registered keys about its changes.
 */
public interface ObservableListSource<T> extends List<T> {

    void addOnListChangedCallback(ItemKey callback);

    void removeOnListChangedCallback(ItemKey callback);

    /**
     * Told about a list's changes; start is the first affected position and count the number of
     * elements. onChanged means the whole list may have changed.
     */
    abstract class ItemKey {

        public abstract void onChanged(ObservableListSource sender);

        public abstract void onItemRangeChanged(ObservableListSource sender, int positionStart, int itemCount);

        public abstract void onItemRangeInserted(ObservableListSource sender, int positionStart, int itemCount);

        public abstract void onItemRangeMoved(ObservableListSource sender, int fromPosition, int toPosition, int itemCount);

        public abstract void onItemRangeRemoved(ObservableListSource sender, int positionStart, int itemCount);
    }
}
