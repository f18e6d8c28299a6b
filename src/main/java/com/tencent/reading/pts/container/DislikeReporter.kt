/*
 * Wires a dislike action into virtual view trees. attachDislikeListener walks the container's
 * virtual view with ViewTreeHelper.visit, and the listener sets a click handler on each view whose
 * resolved tag type is 1001. On click, reportDislike reads the item, channel, position and root
 * view from the JSON object captured when the listener was built. It then shows the dislike dialog
 * and sends an element action report. The captured object is held by reference, so its keys must
 * still be valid when the click happens, not only at attach time.
 */
package com.tencent.reading.pts.container

import android.view.View
import com.tencent.biz.pubaccount.readinjoy.view.proteus.model.Categorizable
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.ViewTypeResolver
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.base.ViewBase
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.container.Container
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.ViewTreeHelper
import com.tencent.reading.boss.good.params.element.ElementInfoFactory
import com.tencent.reading.boss.good.params.element.ElementParamFactory
import com.tencent.reading.boss.good.report2.ElementActionReport
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.pts.setup.PtsVafContext
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper
import org.json.JSONObject

/**
 * 点击“Dislike”的拓展。
 */
internal object DislikeReporter {

    fun attachDislikeListener(vafContext: PtsVafContext, data: JSONObject, lastTemplate: Categorizable?, container: Container?) {
        // A new listener is built on each call, so handlers set during a rebind carry that bind's
        // data object.
        ViewTreeHelper.visit(container?.virtualView, DislikeListener(vafContext, data))
    }

    private class DislikeListener(val vafContext: PtsVafContext, val data: JSONObject) : ViewTreeHelper.ViewReadyListener {
        override fun onViewReady(viewBase: ViewBase) {
            // 仅处理类型为1001的View
            if (ViewTypeResolver.typeOf(viewBase.tag) == 1001) {
                viewBase.setClickHandler(object : ViewBase.ClickHandler {
                    override fun onViewClick(viewBase: ViewBase) {
                        // Passes the clicked view's native Android view, not the virtual ViewBase,
                        // together with the captured data.
                        reportDislike(vafContext, viewBase.nativeView, data)
                    }
                })
            }
        }
    }

    @Suppress("Unused")
    private fun reportDislike(vafContext: PtsVafContext, view: View, data: JSONObject) {
        // JSONObject get, getString and getInt throw JSONException when a key is missing or cannot
        // be converted, so all four keys must exist before the type checks below are reached.
        val innerItem: Any = data.get("inner_item")
        val channelId: String = data.getString("inner_channel")
        val position: Int = data.getInt("inner_position")
        val container = data.get("inner_root_view")
        // The dialog and the report both run only when inner_item is an Item and inner_root_view
        // is a View; otherwise the click does nothing.
        if (null != innerItem && innerItem is Item && container is View) {
            ChannelListItemHelper.showDislikeDialog(vafContext.context, view, container, innerItem, position, channelId)
            // The report is built after the dialog call and uses the item's id, its extra report
            // parameters and its article type.
            ElementActionReport.create()
                    .setArea("list_article")
                    .setActionInfo(ElementParamFactory.create100201())
                    .setElementInfo(ElementInfoFactory.buttonInfo("dislike",
                            innerItem.id))
                    .addParams(innerItem.boss_extra_info)
                    .addParam("article_type", innerItem.articletype)
                    .sendDefault()
        }
    }
}
