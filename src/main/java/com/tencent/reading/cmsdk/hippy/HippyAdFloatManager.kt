/*
 * Loads the floating ad Hippy module and shows it in a weakly held container, then forwards player
 * and avatar events to it. Callers set contextRef, containerRef and currentItem before calling
 * showAdModule, which builds the props and loads the module. They then call showWindow to attach
 * the loaded window. Every event carries the session key made by the latest showAdModule.
 * destroyWindow releases the window.
 */
package com.tencent.reading.cmsdk.hippy

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.mtt.hippy.qb.ModuleParams
import com.tencent.mtt.hippy.qb.QBHippyEngineManager
import com.tencent.mtt.hippy.qb.QBHippyWindow
import com.tencent.mtt.hippy.uimanager.HippyCustomViewCreator
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView
import com.tencent.reading.cmsdk.hippy.data.AdJsonUtils
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.utils.DeviceUtils2
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * 负责悬浮广告的Module拉起、数据分发
 */
object HippyAdFloatManager : ModuleParams.CusTomDemotionCallBack, HippyCustomViewCreator {

    /**
     * Held weakly, so get() can return null after collection. Every use is null-safe, so calls
     * then do nothing.
     */
    private var hippyWindowRef: WeakReference<QBHippyWindow>? = null

    fun getHippyWindow(): WeakReference<QBHippyWindow>? = hippyWindowRef

    var contextRef: WeakReference<Context>? = null

    var containerRef: WeakReference<FrameLayout>? = null

    var currentItem: Item? = null

    var rightViewRef: WeakReference<BixinVideoItemRightView>? = null

    /**
     * Sent as primaryKey both in the module props and in each event, so the module can match
     * events to its own session.
     */
    private var sessionKey: String = UUID.randomUUID().toString()

    fun dispatchEvent(actionName: String, eventName: String, params: HippyMap? = null) {
        if (eventName == "onUpdateTime") {
            val pos = params?.getLong("progress")
        } else {
            val state = params?.getInt("state")
        }
        // Does nothing when no window is loaded. The event map holds the event name under a key
        // derived from actionName, the session key, and any params nested under "params".
        hippyWindowRef?.get()?.let { hippyWindow ->
            val hippyMap = HippyMap().apply {
                pushString(AdJsonUtils.eventNameKey(actionName), eventName)
                pushString("primaryKey", sessionKey)
                if (params != null) {
                    pushMap("params", params)
                }
            }
            hippyWindow.sendEvent(actionName, hippyMap)
        }
    }

    /**
     * Raises the right-side view above the container, hides its bottom view, and sends avatar
     * clicks to the module as clickAvatar.
     */
    private fun bindRightView() {
        rightViewRef?.get()?.bringToFront()
        rightViewRef?.get()?.bottomView?.visibility = View.GONE
        rightViewRef?.get()?.mediaView?.headIconView?.setOnClickListener(AvatarClickListener)
    }

    private object AvatarClickListener: View.OnClickListener {

        override fun onClick(v: View?) {
            dispatchEvent("action", "clickAvatar")
            // Also reports the click to the EventCollector.
            EventCollector.getInstance().onViewClicked(v)
        }
    }

    /**
     * Only states 5, 6, 8 and 9 send events, and only onPlay carries params, with state 0.
     */
    fun onPlayerStateChanged(state: Int) {
        when (state) {
            5 -> {
                val params = HippyMap().apply {
                    pushInt("state", 0)
                }
                dispatchEvent("playerStatus", "onPlay", params)
            }
            6 -> {
                dispatchEvent("playerStatus", "onPause")
            }
            8 -> {
                dispatchEvent("playerStatus", "onEnd")
            }
            9 -> {
                dispatchEvent("playerStatus", "onError")
            }
        }
    }

    fun showAdModule(params: AdSlotParams) {
        containerRef?.get()?.removeAllViews()
        // 生成新的sessionKey
        val props = Bundle().apply {
            // A fresh key is made per load, before it goes into props, so the props and later
            // events share it.
            sessionKey = UUID.randomUUID().toString()
            putString("primaryKey", sessionKey)
            // adInfo stays null when no currentItem is set.
            val adInfoJson = currentItem?.let { AdJsonUtils.buildAdExtraJson(it) }
            putString("adInfo", adInfoJson?.toString())
            // marginBottom arrives in px and is passed to the module in dp.
            putInt("marginBottom", DeviceUtils2.pxToDp(params.marginBottom.toFloat()))
            putString("slotInfo", AdJsonUtils.buildAdStatJson(params.slotType, params.slotWidth, params.slotHeight, params.primaryValue).toString())
        }
        val moduleParams = ModuleParams.Builder()
            .setModuleName("ugcfloat-ad")
            .setComponentName("ugcfloat-ad")
            .setCusTomDemotionCallBack(this)
            .setActivity(contextRef?.get() as? Activity)
            .setProps(props)
            .setCustomViewCreator(this)
            .build()
        // Only loads the module; showWindow must follow to attach it to the container.
        hippyWindowRef = WeakReference(QBHippyEngineManager.getInstance().loadModule(moduleParams))
    }

    fun showWindow() {
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Clears old children so the container holds only the current window.
        containerRef?.get()?.removeAllViews()
        hippyWindowRef?.get()?.let {
            containerRef?.get()?.addView(it, params)
        }
        containerRef?.get()?.bringToFront()
        containerRef?.get()?.visibility = View.VISIBLE
        // Runs after the container is raised so the right view ends up above it.
        bindRightView()
    }

    fun destroyWindow() {
        hippyWindowRef?.get()?.destroy()
        // Clearing the reference makes dispatchEvent and showWindow no-ops until the next
        // showAdModule.
        hippyWindowRef = null
    }

    fun hideContainer() {
        containerRef?.get()?.visibility = View.GONE
    }

    override fun getCusTomDemotionView(): View? {
        return null
    }

    override fun createCustomView(viewName: String, context: Context, hippyMap: HippyMap): View? {
        return null
    }

    /**
     * The slot fields feed the slotInfo JSON, and marginBottom is in px.
     */
    class AdSlotParams {
        var slotType: Int = 0
        var slotWidth: Int = 0
        var slotHeight: Int = 0
        var primaryValue: Long = 0L
        var marginBottom: Int = 0
    }
}
