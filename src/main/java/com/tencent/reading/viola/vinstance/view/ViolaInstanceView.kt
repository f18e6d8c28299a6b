/*
 * Hosts one Viola instance per bound feed item inside a FrameLayout. bindData derives the instance
 * id from the channel and item id, builds instance data through VInstanceHelper, binds it and
 * reports the load result. Attach and temporary-attach callbacks share one hasAttach-guarded path.
 * That path registers the listener, subscribes to bus events and signals appear or disappear.
 * Bridge callbacks whose id matches the bound item start the dislike flow, and the resulting
 * deletion is reported back through dislikeOptionCallback.
 */
package com.tencent.reading.viola.vinstance.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.util.ObjectsCompat
import com.alibaba.fastjson.JSON
import com.tencent.common.manifest.AppManifest
import com.tencent.reading.log.LogUploader
import com.tencent.reading.model.pojo.DislikeOption
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy
import com.tencent.reading.rss.event.ItemViewEvent
import com.tencent.reading.rss.event.RssSignalEvent
import com.tencent.reading.system.setting.FontSizeSetting
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.viola.vinstance.VInstanceHelper
import com.tencent.reading.viola.vinstance.VInstanceWatcher
import com.tencent.thinker.bizmodule.viola.b.ViolaCallbacks.OnDislikeReportListener
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent
import com.tencent.thinker.framework.base.event.EventBus
import com.tencent.viola.vinstance.VInstanceAction
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 承载ViolaInstance的容器控件.
 */
class ViolaInstanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle),
    VInstanceAction.VInstanceEventListener {
    /**
     * Key shared with VInstanceHelper for the listener and the instance; empty until the first
     * bindData.
     */
    @JvmField
    var instanceId: String = ""
    /**
     * Kept so onRefreshItem can retry binding with exactly the same data.
     */
    private var instanceData: String = ""
    @JvmField
    var item: Item? = null

    private var position = -1
    private var channelId: String? = null
    /**
     * Prevents double registration and double subscription when normal and temporary attach or
     * detach callbacks overlap.
     */
    private var hasAttach = false
    @JvmField
    var dislikeOptionCallback: OnDislikeReportListener? = null

    private fun createViolaInsData(item: Item): String {
        // A null channelId is passed as an empty string.
        return VInstanceHelper.createViolaInsData(item, channelId ?: "", false)
    }

    private fun ensureAttached() {
        if (!hasAttach) {
            hasAttach = true
            // The view may attach before any data is bound; bindData registers the listener later
            // in that case.
            if (instanceId.isNotEmpty()) {
                VInstanceHelper.addListener(instanceId, this)
            }
            // Subscriptions are tied to the view with bindView, so they end on detach and are made
            // again on each attach.
            subscribeEvents()
            VInstanceHelper.willAppear(this, parent as? ViewGroup)
        }
    }

    private fun ensureDetached() {
        if (hasAttach) {
            hasAttach = false
            VInstanceHelper.disappear(this)
            VInstanceHelper.removeVInstanceEventListener(instanceId)
        }
    }

    private fun getInstanceId(item: Item, channelId: String): String {
        // For example, channel "daily_timeline" and item id "123" give "daily_timeline|123".
        return "$channelId" + "|" + item.id
    }

    /**
     * 监听Item是否删除
     */
    private fun initItemDeleteEventListener() {
        // take(1) ends the subscription after the first ItemViewEvent, even if that event concerns
        // another item and no callback fires.
        EventBus.getInstance().toObservable(ItemViewEvent::class.java)
            .compose(RxLifecycleAndroid.bindView<ItemViewEvent>(this))
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe { event ->
                event.item?.apply {
                    // Reports a deletion only when the deleted item's id equals this view's bound
                    // item id.
                    if (TextUtils.equals(this.id, this@ViolaInstanceView.item?.id)) {
                        dislikeOptionCallback?.onDislikeReported(instanceId, true)
                    }
                }
            }
    }

    /**
     * viola文字大小变化监听
     */
    private fun initTextSizeChangeListener() {
        EventBus.getInstance().toObservable(RssSignalEvent::class.java)
            .compose(RxLifecycleAndroid.bindView<RssSignalEvent>(this))
            .subscribe {
                // Any RssSignalEvent pushes {"textSizeUpdate":{"scale":...}} to the instance,
                // whatever the signal was.
                val textSize = JSONObject()
                try {
                    val scale = FontSizeSetting.getInstance().getTitleTextScale()
                    textSize.put("scale", scale)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val updateInstance = JSONObject()
                updateInstance.put("textSizeUpdate", textSize)
                VInstanceHelper.updateInstance(instanceId, updateInstance.toString())
            }
    }

    private fun subscribeEvents() {
        EventBus.getInstance().toObservable(ViolaBridgeEvent.CallbackEvent::class.java)
            .compose(RxLifecycleAndroid.bindView<ViolaBridgeEvent.CallbackEvent>(this))
            .subscribe { event ->
                event.params?.apply {
                    // Bridge callbacks reach every subscribed view, so each view handles only
                    // those whose "id" equals its own item id; event.module becomes the dislike
                    // listener.
                    val sequence = this.optString("id")
                    val curId = item?.id
                    if (TextUtils.equals(sequence, curId)) {
                        doFeedback(this, event.module)
                    }
                }
            }
        initTextSizeChangeListener()
    }

    //为cell绑定数据.
    fun bindData(item: Item, position: Int, channelId: String) {
        //相同的item被重复绑定的时候不产生作用.
        if (ObjectsCompat.equals(item, this.item)) {
            return
        }
        this.instanceId = getInstanceId(item, channelId)
        this.item = item
        this.position = position
        this.channelId = channelId

        // Registered here as well because, if the view is already attached, ensureAttached will
        // not run again.
        VInstanceHelper.addListener(instanceId, this)
        instanceData = createViolaInsData(item)
        var loadResult = 1
        if (!VInstanceHelper.bindData(instanceId, instanceData, this)) {
            LogUploader.logError("ViolaInstanceView", "first bindData failed. id=$instanceId")
            loadResult = 3
        }
        VInstanceWatcher.reportCardLoad(loadResult, instanceId, item)
    }

    fun doFeedback(params: JSONObject, dislikeOptionCallback: OnDislikeReportListener?) {
        this.dislikeOptionCallback = dislikeOptionCallback
        initItemDeleteEventListener()
        val id = params.optString("id")
        val dislikeOptions: JSONArray? = params.optJSONArray("dislikeOptions")
        // With no dislike options, the item is immediately reported as not deleted.
        if (dislikeOptions == null || dislikeOptions.length() == 0) {
            this.dislikeOptionCallback?.onDislikeReported(instanceId, false)
            return
        }
        val options = arrayOfNulls<DislikeOption>(dislikeOptions.length())
        for (i in 0 until dislikeOptions.length()) {
            options[i] = JSON.parseObject(dislikeOptions.optString(i), DislikeOption::class.java)
        }

        var posX = params.optInt("posX")
        // A posX of 0 means the menu centres on the short screen side; other values are converted
        // from dp. posY is always converted, while viewW and viewH pass through unconverted.
        posX = if (posX == 0) DeviceUtils2.getScreenShortSide() / 2 else DeviceUtils2.dipToPx(posX)
        var posY = params.optInt("posY")
        posY = DeviceUtils2.dipToPx(posY)
        val viewW = params.optInt("viewW")
        val viewH = params.optInt("viewH")
        val showArrow = params.optBoolean("showArrow", true)
        // A throwaway Item carries only the id, options and article type to the dislike action,
        // not the bound item.
        val mItem = Item()
        mItem.id = id
        mItem.dislikeOption = options
        mItem.articletype = params.optString("article_type", "")
        AppManifest.getInstance().queryService(IChannelListItemHelperProxy::class.java)
            .doViolaDislikeAction(context, channelId, mItem, position, posX, posY, viewW, viewH, showArrow, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureAttached()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ensureDetached()
    }

    override fun onError(id: String) {
        LogUploader.logDebug("ViolaInstanceView", "onError id=" + id + ", aborted.")
        // Reported with the id passed in, which may differ from instanceId.
        VInstanceWatcher.reportCardLoad(5, id, item)
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        ensureAttached()
    }

    override fun onRefreshItem(id: String) {
        // Retries only for this view's own instance, reusing the stored instanceData.
        if (!TextUtils.isEmpty(id) && TextUtils.equals(id, instanceId)) {
            val bindDataSuccess = VInstanceHelper.bindData(instanceId, instanceData, this)
            LogUploader.logDebug("ViolaInstanceView", "onRefreshItem id=" + id + ", retry success=" + bindDataSuccess)
            VInstanceWatcher.reportCardLoad(if (bindDataSuccess) 2 else 4, id, item)
        }
    }

    /**
     * Temporary detach, as during view recycling, goes through the same guarded detach path.
     */
    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        ensureDetached()
    }

    companion object
}
