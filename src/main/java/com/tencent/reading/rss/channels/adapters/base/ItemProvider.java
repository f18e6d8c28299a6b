/*
 * Defines a data source that reports how many items it holds, returns the item for an ItemPosition
 * (an index plus an offset that defaults to 0), and can announce data changes.
 */
package com.tencent.reading.rss.channels.adapters.base;

public interface ItemProvider<T> {

    class ItemPosition {
        public int index;
        public int offset;

        public ItemPosition(int index, int offset) {
            this.index = index;
            this.offset = offset;
        }

        public ItemPosition(int index) {
            this.index = index;
        }
    }

    int getCount();

    T getItemAt(ItemPosition position);

    void notifyDataSetChanged();

}
