/*
 * Draws a channel card on top of VideoListItemBinder's video row, under view type 149. After the
 * parent binds its views, it finds a background view and gives it a bottom-shadow drawable built
 * from the current corner radius. It rebuilds that drawable on each layout change so that a new
 * radius shows up.
 */
package com.tencent.reading.rss.channels.adapters.binder

import android.content.Context
import android.view.View
import com.tencent.reading.R
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.constants.ChannelDimens

class ChannelCardBinder(context: Context) : VideoListItemBinder(context) {

    private var backgroundView: View? = null

    override fun getLayoutResId(): Int {
        return R.layout.list_item_channel_card
    }

    override fun initViews() {
        viewType = 149
    }

    override fun bindViews() {
        super.bindViews()
        backgroundView = mConvertView.findViewById(2131364786)
        backgroundView?.run {
            setBackgroundDrawable(ChannelDimens.createBottomShadowDrawable(ChannelDimens.getCornerRadius()))
        }
    }

    /**
     * The drawable is built again rather than reused because ChannelDimens.getCornerRadius() can
     * return a different value after a layout change.
     */
    override fun onLayoutChanged(item: Item?) {
        super.onLayoutChanged(item)
        backgroundView?.run {
            setBackgroundDrawable(ChannelDimens.createBottomShadowDrawable(ChannelDimens.getCornerRadius()))
        }
    }

    override fun getBackgroundResId(): Int {
        return -1
    }

}
