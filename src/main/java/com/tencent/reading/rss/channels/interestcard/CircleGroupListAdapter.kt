/*
 * Shows a list of CircleGroupItemData in a RecyclerView, one CircleGroupItemView per group. Every
 * view it creates gets the click listener passed to the constructor. setGroups only swaps the list
 * and does not notify, so the caller must trigger the refresh itself. Until setGroups is called
 * the adapter reports zero items.
 */
package com.tencent.reading.rss.channels.interestcard

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * <p>description the adapter of group data<p/>
 */
class CircleGroupListAdapter constructor(
    private val mContext: Context,
    private val onItemClickListener: HorizontalCircleGroupListCard.OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setGroups is first called; getItemCount treats null as an empty list.
     */
    private var groups: List<CircleGroupItemData>? = null

    override fun getItemCount(): Int {
        return groups?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((holder as CircleGroupItemViewHolder?), position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * <p>description create view holder<p/>
     */
    fun createHolder(
        parent: ViewGroup?,
        viewType: Int
    ): CircleGroupItemViewHolder {
        return CircleGroupItemViewHolder(CircleGroupItemView(mContext).apply {
            setOnItemClickListener(onItemClickListener)
        })
    }

    /**
     * <p>description bind view holder<p/>
     */
    fun bindHolder(
        holder: CircleGroupItemViewHolder?,
        position: Int
    ) {
        // The position must lie inside groups, since get throws for an index out of range.
        groups?.get(position)?.let {
            holder?.circleGroupItemView?.bindData(it)
        }
    }

    ////////////////////////////////////////////
    /////////////////////////// set/get method

    /**
     * <p>description view holder<p/>
     */
    class CircleGroupItemViewHolder(val circleGroupItemView: CircleGroupItemView) :
        RecyclerView.ViewHolder(circleGroupItemView)

    /**
     * No notify call here, so the RecyclerView keeps showing the old rows until the caller
     * refreshes it.
     */
    fun setGroups(list: List<CircleGroupItemData>) {
        this.groups = list
    }
}
