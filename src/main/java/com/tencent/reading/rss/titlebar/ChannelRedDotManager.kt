/*
 * Keeps the channel bar's tips in step with red-dot data that arrives over the event bus. Each
 * time the bar attaches, it subscribes to the sticky RedDotInfoMap, to channel changes and to
 * channel exposures, on the main thread and bound to the bar's view lifecycle. setRedDotInfos
 * keeps only type-1 dots for the bar's current channel ids and stores them in redDotInfoMap, which
 * every show, clear and lookup reads. Switching to a channel that shows a tip clears its dot,
 * reports it and removes it from the map.
 */
package com.tencent.reading.rss.titlebar

import android.view.View
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.event.ChannelChangeEvent
import com.tencent.reading.framework.reddot.badge.RedDotManager
import com.tencent.reading.framework.reddot.badge.RedDotManager2
import com.tencent.reading.framework.reddot.badge.RedDotReporter
import com.tencent.reading.framework.reddot.event.RedDotInfoMap
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.utils.ListUtils
import com.tencent.thinker.framework.base.event.EventBus
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers

class ChannelRedDotManager(val channelBar: ChannelBarBase) {

    /**
     * Recomputed on every access from the bar's channel list, dropping null entries and blank
     * server ids.
     */
    private val channelIds: Set<String>
        get() = channelBar.channelList.mapNotNull { it?.serverId }.filter { it.isNotBlank() }.toSet()

    /**
     * Null until the first RedDotInfoMap event arrives; replaced whole by setRedDotInfos and
     * shrunk by onChannelChanged.
     */
    @Volatile
    var redDotInfoMap: MutableMap<String, KuaiBaoRedDotInfo?>? = null

    init {
        // Each attach subscribes again and bindView disposes with the view; the sticky stream
        // replays the latest map at once.
        channelBar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                EventBus.getInstance().toObservableSticky(RedDotInfoMap::class.java)
                    .compose(RxLifecycleAndroid.bindView<RedDotInfoMap>(channelBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { redDotInfoMapEvent ->
                        setRedDotInfos(redDotInfoMapEvent.redDotMap)
                    }

                EventBus.getInstance().toObservable(ChannelChangeEvent::class.java)
                    .compose(RxLifecycleAndroid.bindView<ChannelChangeEvent>(channelBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { event ->
                        onChannelChanged(event)
                    }

                EventBus.getInstance().toObservable(ChannelExposeEvent::class.java)
                    .compose(RxLifecycleAndroid.bindView<ChannelExposeEvent>(channelBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { event ->
                        getRedDotInfo(event.channelId)?.let {
                            RedDotManager2
                                .publishRedDot(1, 1, event.channelId, it)
                        }
                    }
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    private fun showRedDot(redDotInfo: KuaiBaoRedDotInfo?, channelId: String?) {
        // Publishes only when the info is valid for the channel and the bar both accepts and then
        // reports the tip; because && short-circuits, invalid info never touches the bar.
        if (RedDotManager.isValidForResource(redDotInfo, channelId) &&
            channelBar.setTipForChannel(channelId, true) &&
            channelBar.hasTipForChannel(channelId)
        ) {
            RedDotManager2
                .publishRedDot(1, 1, channelId!!, redDotInfo!!)
        }
    }

    private fun updateRedDot(channelId: String?, isClicked: Boolean) {
        // Clears only when setTipForChannel(channelId, false) returns true; isClicked is true only
        // on the path from onChannelChanged.
        if (channelBar.setTipForChannel(channelId, false)) {
            RedDotManager2.clearRedDot(1, 1, channelId!!, getRedDotInfo(channelId), isClicked)
        }
    }

    private fun refreshAllRedDots() {
        channelIds.forEach { channelId ->
            updateRedDot(channelId, false)
        }
    }

    fun getRedDotInfo(channelId: String?): KuaiBaoRedDotInfo? {
        return redDotInfoMap?.get(channelId)
    }

    fun onChannelsUpdated() {
        val channelList = channelBar.channelList
        // Does nothing before any dots have arrived or when the bar has no channels.
        if (!ListUtils.isEmpty(channelList) && !ListUtils.isEmpty(redDotInfoMap)) {
            channelList.forEach {
                refreshChannelRedDot(it?.serverId)
            }
        }
    }

    fun refreshChannelRedDot(channelId: String?) {
        if (ListUtils.isEmpty(redDotInfoMap)) return
        showRedDot(getRedDotInfo(channelId), channelId)
    }

    fun onChannelChanged(event: ChannelChangeEvent) {
        val channelId = event.channelName
        val index = channelBar.indexOfChannel(channelId)
        // Only a channel that currently shows a tip is cleared and reported.
        if (channelBar.hasTipAt(index)) {
            updateRedDot(channelId, true)
            // remove hands the stored info to the reporter and also drops it from the map.
            RedDotReporter.reportInfo(redDotInfoMap?.remove(channelId))
            UserActionReporter.create()
                .setArea("channel_bar")
                .setRef(ParamsFactory.createParams100201())
                .setElementInfo(ElementInfoFactory.channelElement(channelId, index.toString()))
                .addParam("refresh_guide", 1)
                .addParam("style", 2)
                .send()
            RedDotManager2.clearRedDot(1, 1, channelId, getRedDotInfo(channelId), true)
        }
    }

    fun setRedDotInfos(redDotInfoMap: Map<String, Map<Int, KuaiBaoRedDotInfo?>>) {
        // The ids are read once, so the filter and the loop below use the same set.
        val channelIds = channelIds
        this.redDotInfoMap = RedDotManager.filterRedDotsByType(redDotInfoMap, 1, channelIds).toMutableMap()
        this.redDotInfoMap?.let { map ->
            if (map.isEmpty()) {
                refreshAllRedDots()
            } else {
                channelIds.forEach { channelId ->
                    if (map.containsKey(channelId)) {
                        showRedDot(map[channelId], channelId)
                    } else {
                        updateRedDot(channelId, false)
                    }
                }
            }
        }

    }
}
