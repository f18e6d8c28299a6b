/*
 * Keeps the channel bar's red-dot tips in step with red-dot data carried by event-bus events. When
 * the bar is attached, it subscribes to red-dot map updates, channel changes and channel
 * exposures, and handles each on the main thread. Each map update is filtered to type 1 entries
 * for the bar's current channels and stored in redDotInfoMap. The refresh, expose and
 * channel-change paths read this stored map, so they do nothing for a channel until a map event
 * has arrived.
 */
package com.tencent.reading.rss.titlebar

import android.view.View
import com.tencent.reading.boss.good.params.element.ElementInfoFactory
import com.tencent.reading.boss.good.params.element.ElementParamFactory
import com.tencent.reading.boss.good.report2.ElementActionReport
import com.tencent.reading.event.ChannelChangeEvent
import com.tencent.reading.framework.reddot.event.RedDotInfoMap
import com.tencent.reading.framework.reddot.logic.RedDotManager
import com.tencent.reading.framework.reddot.logic.RedDotReporter
import com.tencent.reading.framework.reddot.logic.RedDotUtils
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.utils.CollectionUtils
import com.tencent.thinker.framework.base.event.EventBus
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ChannelRedDotController(private val channelBar: ChannelBarBase) {

    /**
     * Written on the main thread by applyRedDotMap and read by the public getters, so readers copy
     * it to a local once before use.
     */
    @Volatile
    private var redDotInfoMap: MutableMap<String, KuaiBaoRedDotInfo>? = null

    init {
        // Subscriptions are made on every attach; bindView ends them when the view detaches, which
        // is why onViewDetachedFromWindow is empty.
        channelBar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Uses toObservableSticky for the map, unlike the two plain toObservable streams
                // below.
                EventBus.getInstance().toObservableSticky(RedDotInfoMap::class.java)
                    .compose(RxLifecycleAndroid.bindView(channelBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<RedDotInfoMap> {
                        override fun accept(event: RedDotInfoMap) {
                            applyRedDotMap(event.redDotMap)
                        }
                    })
                EventBus.getInstance().toObservable(ChannelChangeEvent::class.java)
                    .compose(RxLifecycleAndroid.bindView(channelBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<ChannelChangeEvent> {
                        override fun accept(event: ChannelChangeEvent) {
                            handleChannelChange(event)
                        }
                    })
                EventBus.getInstance().toObservable(ChannelExposeEvent::class.java)
                    .compose(RxLifecycleAndroid.bindView(channelBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<ChannelExposeEvent> {
                        override fun accept(event: ChannelExposeEvent) {
                            // Channels with no stored entry are skipped, so exposing a channel
                            // before any map event arrives does nothing.
                            val info = getRedDotInfo(event.channelId)
                            if (info != null) {
                                RedDotManager.updateRedDot(
                                    1,
                                    1,
                                    event.channelId,
                                    info
                                )
                            }
                        }
                    })
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    private fun handleChannelChange(event: ChannelChangeEvent) {
        val channelId = event.channelId
        val position = channelBar.indexOfChannel(channelId)
        // Acts only when a tip is currently showing at the channel's index.
        if (channelBar.hasTipAt(position)) {
            // Runs before the remove below, so its clearCachedInfo still receives the stored info,
            // with show passed as true.
            notifyRedDot(channelId, true)
            RedDotReporter.onRedDotClicked(redDotInfoMap?.remove(channelId))
            ElementActionReport.create()
                .setArea("channel_bar")
                .setActionInfo(ElementParamFactory.create100201())
                .setElementInfo(
                    ElementInfoFactory.channelInfo(
                        channelId,
                        position.toString()
                    )
                )
                .addParam("refresh_guide", 1)
                .addParam("style", 2)
                .sendDefault()
            // The entry was removed two steps earlier, so getRedDotInfo passes null here unless
            // the map was null to begin with.
            RedDotManager.clearCachedInfo(
                1,
                1,
                channelId,
                getRedDotInfo(channelId),
                true
            )
        }
    }

    fun getRedDotInfo(channelId: String?): KuaiBaoRedDotInfo? {
        // Reads the volatile field once so the null check and the lookup see the same map.
        val map = redDotInfoMap
        return map?.get(channelId)
    }

    fun refreshRedDots() {
        val channels = channelBar.getChannelList()
        // Returns early while there are no channels or no map has been stored yet.
        if (CollectionUtils.isEmpty(channels) || CollectionUtils.isEmpty(redDotInfoMap)) {
            return
        }
        for (channel in channels) {
            // A null channel passes a null id through to refreshChannel.
            refreshChannel(channel?.serverId)
        }
    }

    fun refreshChannel(channelId: String?) {
        if (CollectionUtils.isEmpty(redDotInfoMap)) {
            return
        }
        showRedDotIfNeeded(getRedDotInfo(channelId), channelId)
    }

    private fun applyRedDotMap(redDotInfoMap: Map<String, Map<Int, KuaiBaoRedDotInfo>>) {
        val channelIds = getChannelIds()
        // Example: with channel ids {a, b} and a map holding entries for a and c, only a can
        // remain after filtering. Then a's tip may be shown and b's tip is cleared.
        val filtered = RedDotUtils.filterByType(
            redDotInfoMap, 1, channelIds
        )
        // Replaces the whole stored map, dropping any entries removed by channel changes.
        this.redDotInfoMap = filtered.toMutableMap()
        if (filtered.isEmpty()) {
            clearRedDots()
            return
        }
        for (channelId in channelIds) {
            if (filtered.containsKey(channelId)) {
                showRedDotIfNeeded(filtered[channelId], channelId)
            } else {
                notifyRedDot(channelId, false)
            }
        }
    }

    private fun showRedDotIfNeeded(info: KuaiBaoRedDotInfo?, channelId: String?) {
        // Short-circuit order matters. setTipForChannel changes the bar and is only called when
        // the resource matches. The cache update happens only if the tip is then actually present.
        if (!RedDotUtils.matchesResource(info, channelId)
            || !channelBar.setTipForChannel(channelId, true)
            || !channelBar.hasTipForChannel(channelId)
        ) {
            return
        }
        RedDotManager.updateRedDot(
            1,
            1,
            channelId!!,
            info!!
        )
    }

    /**
     * Clears cached info only when setTipForChannel(channelId, false) returns true. show is
     * passed through unchanged.
     */
    private fun notifyRedDot(channelId: String, show: Boolean) {
        // Passes true from channel changes and false from map updates and clears.
        if (channelBar.setTipForChannel(channelId, false)) {
            RedDotManager.clearCachedInfo(
                1,
                1,
                channelId,
                getRedDotInfo(channelId),
                show
            )
        }
    }

    private fun getChannelIds(): Set<String> {
        val channels = channelBar.getChannelList()
        // Null and blank server ids are dropped, and repeated ids collapse into one entry of the
        // set.
        return channels
            .map { it?.serverId }
            .filterNotNull()
            .filter { it.isNotBlank() }
            .toSet()
    }

    private fun clearRedDots() {
        val ids = getChannelIds()
        // Hides every current channel's tip when the filtered map is empty.
        for (id in ids) {
            notifyRedDot(id, false)
        }
    }
}
