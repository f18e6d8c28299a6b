/*
 * Lets code outside an adapter read items and ask for a redraw without knowing the adapter class.
 * ItemPosition names a row and, for rows inside a header view, a second index; the one-argument
 * constructor leaves that index at 0.
 */
package com.tencent.reading.rss.channels.adapters.base;

/**
 * Adapter向外部提供获取数据的接口
 */
public interface AdapterCommunicator<T> {


    void notifyDataSetChanged();


    T getItem(ItemPosition position);

    /**
     * 数据在列表中的位置，可附带子位置
     */
    public class  ItemPosition {

        public int position;
        public int subPosition;

        public ItemPosition(int position) {
            this.position = position;
        }

        /**
         *  可以用来传输子View所在的headerView的position
         */
        public ItemPosition(int position, int dataPosition) {
            this.position = position;
            this.subPosition = dataPosition;
        }
    }
}
