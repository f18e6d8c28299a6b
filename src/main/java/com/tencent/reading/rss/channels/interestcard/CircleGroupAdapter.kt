/*
 * Feeds a list of circle groups into a RecyclerView. setGroups stores the list, getItemCount
 * reports its size, and each holder wraps a new CircleGroupItemView that passes clicks to the
 * shared listener. Binding hands the item at the position to that view. setGroups only stores the
 * reference and makes no notify call itself.
 */
package com.tencent.reading.rss.channels.interestcard

import android.content.Context
import android.view.ViewGroup
import com.tencent.reading.support.v7.widget.RecyclerView

class CircleGroupAdapter(
        private val mContext: Context,
        private val onItemClickListener: HorizontalCircleGroupListCard.OnItemClickListener) : RecyclerView.Adapter<CircleGroupAdapter.CircleGroupViewHolder>() {

    /**
     * Null until setGroups is called; while null the adapter reports zero items and binds nothing.
     */
    private var groups: List<CircleGroupItemData>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleGroupViewHolder {
        return createCircleGroupViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: CircleGroupViewHolder, position: Int) {
        bindGroupToHolder(holder, position)
    }

    fun setGroups(groups:List<CircleGroupItemData>) {
        this.groups = groups
    }

    private fun createCircleGroupViewHolder(parent: ViewGroup, viewType: Int): CircleGroupViewHolder {
        val groupItemView = CircleGroupItemView(mContext)
        // Every view shares the one listener given to the constructor, so the click handler is
        // attached once at creation, not on each bind.
        groupItemView.setOnItemClickListener(onItemClickListener)
        return CircleGroupViewHolder(groupItemView)
    }

    private fun bindGroupToHolder(circleGroupViewHolder: CircleGroupViewHolder, position: Int) {
        // The null-safe chain skips binding while no list is set, but get still throws if position
        // is outside the list.
        groups?.get(position)?.let {
            circleGroupViewHolder.circleGroupItemView.bindGroupItemData(it)
        }
    }

    /**
     * A list of 5 groups gives 5; a null list gives 0.
     */
    override fun getItemCount(): Int = groups?.size ?: 0


    class CircleGroupViewHolder(val circleGroupItemView: CircleGroupItemView) : RecyclerView.ViewHolder(circleGroupItemView)
}
