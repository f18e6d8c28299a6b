/*
 * Turns red-dot info into maps of ReportItem and sends them through the ReportUtil channel that
 * matches each entry point. Every sending path except reportInfo's click request first checks
 * RedDotManager.isRmpInfo, so other red dots are skipped. Items come from the extend JSON returned
 * by RedDotManager.getExtend. reportInfo also sends a click request through
 * RedDotManager2.reportClick before the realtime report.
 */
package com.tencent.reading.framework.reddot.badge

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.rmp.ReportItem
import com.tencent.reading.rmp.ReportUtil

class RedDotReporter {

    companion object {

        @JvmStatic
        fun report(info: KuaiBaoRedDotInfo?) {
            reportInfo(info)
        }

        /**
         * The extend JSON maps integer data types to id arrays. For example {"3":["a","b"]}
         * gives {3: ReportItem(["a","b"])}.
         */
        private fun buildReportItems(
            info: KuaiBaoRedDotInfo?
        ): Map<Int, ReportItem> = with(HashMap<Int, ReportItem>()) {
            // Extend text that can't be parsed as a JSON object gives an empty map, not an
            // exception.
            val describeJson = RedDotManager.getExtend(info)
            val describeObj: JSONObject? = try {
                JSON.parseObject(describeJson)
            } catch (e: Exception) {
                null
            }
            // Keys that aren't integers, and values that can't be read as arrays, are skipped. For
            // example {"x":["a"],"3":["b",1]} yields only {3: ReportItem(["b","1"])}.
            describeObj?.keys?.forEach { key ->
                val dataType = key.toIntOrNull()
                val jsonArray: JSONArray? = try {
                    describeObj.getJSONArray(key)
                } catch (e: Throwable) {
                    null
                }
                if (dataType != null && jsonArray != null) {
                    // Each element is turned into text with toString, so numeric ids become their
                    // decimal strings.
                    val ids = jsonArray.map { obj -> obj.toString() }
                    this[dataType] = ReportItem(ids)
                }
            }
            this
        }

        /**
         * 全量上报，同时本地和实时
         */
        @JvmStatic
        fun reportAll(allRedInfo: Map<String, Map<Int, KuaiBaoRedDotInfo>>?) {
            // A null map does nothing; otherwise every info in every inner map is passed to
            // reportAndSave.
            allRedInfo?.values?.forEach { data ->
                data.values.forEach { info ->
                    reportAndSave(info)
                }
            }
        }

        /**
         * 报告实时上报
         */
        @JvmStatic
        fun reportInfo(info: KuaiBaoRedDotInfo?) {
            // 点击上报
            RedDotManager2.reportClick(info)
            // 实时上报
            reportRealtime(info)
        }

        @JvmStatic
        fun reportLocally(info: KuaiBaoRedDotInfo?) {
            saveLocally(info)
        }

        @JvmStatic
        fun saveLocally(info: KuaiBaoRedDotInfo?) {
            // Only RMP red dots are reported.
            if (RedDotManager.isRmpInfo(info)) {
                // The local path sends through reportType1.
                ReportUtil.reportType1(buildReportItems(info))
            }
        }

        @JvmStatic
        fun reportRealtime(info: KuaiBaoRedDotInfo?) {
            if (RedDotManager.isRmpInfo(info)) {
                // The realtime path sends through reportDefault.
                ReportUtil.reportDefault(buildReportItems(info))
            }
        }

        @JvmStatic
        fun reportAndSave(info: KuaiBaoRedDotInfo?) {
            if (RedDotManager.isRmpInfo(info)) {
                buildReportItems(info)
                // The full-report path used by reportAll sends through reportType1036.
                val items = buildReportItems(info)
                ReportUtil.reportType1036(items)
            }
        }
    }
}
