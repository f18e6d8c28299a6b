package com.tencent.reading.ui.recyclerview;

import android.view.ViewGroup;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * Header、Footer等ItemViewType，不归本接口管理，转发即可。
 *
 * @param <M> data
 */
public interface ViewTypeAdapter<VH, M> {
    /**
     * data中Item的type
     *
     * @return int类型
     *
     * @param position data内部位置，i.e. 去掉header的位置
     */
    int getItemViewType2(final int position);

    /**
     * 根据各个item的type，由client进行具体实现</br>
     * 无需处理header、footer等
     *
     * @param parent   parent of holder
     * @param itemType item type
     *
     * @return RecyclerView.ViewHolder
     */
    RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType);

    /**
     * position is the data index with headers removed. holder is whatever createItemViewHolder
     * returned, cast unchecked to VH.
     */
    void bindItemViewHolder(VH holder, final int position);
}
