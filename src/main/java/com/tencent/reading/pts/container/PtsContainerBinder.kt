/*
 * Binds JSON data to a PtsContainer. It turns the data into a template model through the
 * PtsVafContext and then reuses, replaces or hides the container's virtual view. The binder
 * remembers the last template so it can tell a changed template apart from new data for the same
 * one. Each path that shows the view also re-attaches the dislike handlers with the current JSON.
 * The code adds and removes Android views, so calls belong on the UI thread.
 */
package com.tencent.reading.pts.container

import android.view.View
import com.tencent.biz.pubaccount.readinjoy.view.proteus.model.Categorizable
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.container.Container
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.ContainerHelper
import com.tencent.reading.pts.setup.PtsVafContext
import org.json.JSONObject

/**
 * 绑定动态化模板数据
 */
class PtsContainerBinder(private val ptsContainer: PtsContainer) {

    /**
     * 最后被绑定的模板模型数据。
     */
    private var lastTemplate: Categorizable? = null

    /**
     * 绑定最新的模板数据
     */
    fun bind(vafContext: PtsVafContext, data: JSONObject) {
        /**
         * Json 数据的每一种格式都是自定义的json格式，以下两个值可为空 。
         */
        val styleId: String? = getStyleId(data)
        val title: String? = getTitle(data)

        // A null ptsView means nothing is attached yet, either because this is the first bind or
        // because an earlier bind could not create a view, so the else branch runs again.
        val ptsView0 = ptsContainer.ptsView
        if (null != ptsView0) {
            // 这里有三种情况：
            // 1：有PtsView，且模板数据相同，ptsView不用操作。只操作模板数据。
            // 2：有PtsView，但模板数据不同，ptsView需要更新。
            // 3：模板数据无效，需要隐藏PtsView。
            val newTemplate = parseTemplate(vafContext, data)
            val lastTemplate = lastTemplate
            // Replacement needs a known previous template. If a view exists but lastTemplate is
            // null, the new template is bound onto the existing view instead. The comparison uses
            // Categorizable's equals.
            if (null != lastTemplate && null != newTemplate && newTemplate != lastTemplate) {
                // 2：更新PtsView
                // 此时需要重新创建一个container。
                this.lastTemplate = newTemplate
                // 先移除现有的
                ptsContainer.removePtsView()
                // The old view is already removed and lastTemplate already updated, so if creation
                // fails the container has no child and the next bind takes the first-bind path.
                val newPtsView = createPtsView(vafContext, newTemplate)
                if (null != newPtsView) {
                    // 设置PtsView
                    ptsContainer.attachPtsView(newPtsView)
                    // 绑定模板
                    ContainerHelper.bindTemplate(newPtsView, null, newTemplate)
                    // 设置Dislike点击处理
                    DislikeReporter.attachDislikeListener(vafContext, data, newTemplate, newPtsView)
                    ptsContainer.visibility = View.VISIBLE
                } else {
                    ptsContainer.visibility = View.GONE
                }
            } else if (null != newTemplate) {
                // 1：更新模板数据
                ContainerHelper.bindTemplate(ptsView0, lastTemplate, newTemplate)
                // 设置Dislike点击处理
                DislikeReporter.attachDislikeListener(vafContext, data, newTemplate, ptsView0)
                ptsContainer.visibility = View.VISIBLE
                this.lastTemplate = newTemplate
            } else {
                // 3：模板数据无效
                ptsContainer.visibility = View.GONE
            }
        } else {
            // 整个模板第一次被绑定
            lastTemplate = parseTemplate(vafContext, data)
            // createContainer may receive a null template; the result is used only when both the
            // view and the template are non-null.
            val newPtsView = createPtsView(vafContext, lastTemplate)
            if (null != newPtsView && null != lastTemplate) {
                // 设置PtsView
                ptsContainer.attachPtsView(newPtsView)
                // 绑定模板
                ContainerHelper.bindTemplate(newPtsView, null, lastTemplate)
                // 设置Dislike点击处理
                DislikeReporter.attachDislikeListener(vafContext, data, lastTemplate, newPtsView)
                ptsContainer.visibility = View.VISIBLE
            } else {
                ptsContainer.visibility = View.GONE
            }
        }
    }

    /**
     * 根据纯Json动态生成模板数据对象，即Categorizable。
     */
    private fun parseTemplate(vafContext: PtsVafContext, jsonData: JSONObject): Categorizable? {
        return vafContext.buildData(jsonData)
    }

    /**
     * 创建动态化的容器: Container
     */
    private fun createPtsView(vafContext: PtsVafContext, categorizable: Categorizable?): Container? {
        return vafContext.createContainer(categorizable)
    }

    /**
     * 获取json中的style id字段。
     * 如果json为空或者没有该字段，这里为空。
     */
    private fun getStyleId(jsonData: JSONObject?): String? {
        // optString with a null fallback returns null when the key is absent.
        return jsonData?.optString("style_ID", null)
    }

    /**
     * 获取json中的style的title字段。
     * 如果json为空或者没有该字段，这里为空。
     */
    private fun getTitle(jsonData: JSONObject?): String? {
        return jsonData?.optString("title", null)
    }

}
