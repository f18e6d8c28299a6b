/*
 * Sends red-dot analytics through ReportUtil at three moments: display, click and data update.
 * Each report is sent only when RedDotUtils.isRmpInfo accepts the info, and each uses its own
 * ReportUtil method. The payload comes from the info's extend JSON, parsed into a map from integer
 * keys to ReportItem. A click also goes through RedDotManager.reportClick, which sends it to the
 * red-dot service.
 */
package com.tencent.reading.framework.reddot.logic

import com.alibaba.fastjson.JSON
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.rmp.ReportItem
import com.tencent.reading.rmp.ReportUtil

class RedDotReporter {
    companion object Reporter {
        /**
         * 红点点击：上报点击并发送点击上报
         */
        @JvmStatic
        fun onRedDotClicked(info: KuaiBaoRedDotInfo?) {
            // The click goes to the service first and then to analytics. reportClick ignores a
            // null info.
            RedDotManager.reportClick(info)
            sendClickReport(info)
        }

        fun reportDisplay(info: KuaiBaoRedDotInfo?) {
            sendDisplayReport(info)
        }

        /**
         * 上报全部红点信息
         * @param dotInfos 红点信息
         */
        fun reportAll(dotInfos: Map<String, Map<Int, KuaiBaoRedDotInfo>>?) {
            // A null map reports nothing. The nested loops visit every info under every outer key.
            dotInfos?.values?.forEach {
                it.values.forEach {
                    sendUpdateReport(it)
                }
            }
        }

        /**
         * 曝光上报
         */
        private fun sendDisplayReport(info: KuaiBaoRedDotInfo?) {
            // Only RMP red dots are reported.
            if (RedDotUtils.isRmpInfo(info)) {
                ReportUtil.reportType1(parseReportItems(info))
            }
        }

        /**
         * 点击上报
         */
        private fun sendClickReport(info: KuaiBaoRedDotInfo?) {
            if (RedDotUtils.isRmpInfo(info)) {
                // Clicks use reportDefault, while display uses reportType1 and data updates use
                // reportType1036.
                ReportUtil.reportDefault(parseReportItems(info))
            }
        }

        /**
         * 数据更新上报
         */
        private fun sendUpdateReport(info: KuaiBaoRedDotInfo) {
            if (RedDotUtils.isRmpInfo(info)) {
                val items = parseReportItems(info)
                ReportUtil.reportType1036(parseReportItems(info))
            }
        }

        /**
         * Invalid or unparsable extend JSON gives an empty map. For example,
         * {"3":["a","b"],"x":["c"]} yields key 3 mapped to ReportItem(["a","b"]), and "x" is
         * skipped because it is not an integer.
         */
        private fun parseReportItems(info: KuaiBaoRedDotInfo?): Map<Int, ReportItem> = HashMap<Int, ReportItem>().apply {
            val json = RedDotUtils.getExtend(info)

            val obj = try {
                JSON.parseObject(json)
            } catch (ex: Exception) {
                null
            }
            if (obj != null) {
                for (key in obj.keys) {
                    val type = key.toIntOrNull()
                    val items = try {
                        // A value that cannot be read as a JSON array becomes null, and that key
                        // is skipped instead of breaking the whole map.
                        obj.getJSONArray(key)
                    } catch (e: Throwable) {
                        null
                    }

                    if (type != null && items != null) {
                        // Each array element is turned into a string with toString, so nested
                        // objects are passed on as their JSON text.
                        put(type, ReportItem(items.map { it.toString() }))
                    }
                }
            }
        }

    }
}
