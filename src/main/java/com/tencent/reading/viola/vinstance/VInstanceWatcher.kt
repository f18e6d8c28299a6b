/*
 * Sends Viola cell analytics events through BossReporter with the application context. Each report
 * method fills a fresh PropertiesSafeWrapper under its own fixed event name.
 */
package com.tencent.reading.viola.vinstance

import com.tencent.reading.model.pojo.Item
import com.tencent.reading.report.BossReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper

class VInstanceWatcher {

    companion object {

        private fun report(eventName: String, wrapper: PropertiesSafeWrapper) {
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), eventName, wrapper)
        }

        fun reportCardActualExpose(item: Item?, isRepeatExp: Boolean?, isNative: Boolean?) {
            val wrapper = PropertiesSafeWrapper()
            // Item fields are omitted entirely when the item is null.
            item?.also {
                wrapper.put("articleType", it.articletype)
                wrapper.put("picShowType", it.picShowType)
                wrapper.put("zhuantiType", it.zhuantiType)
            }
            // Null isNative reports 0, while null isRepeatExp reports 1; only an explicit false
            // yields 0 for the repeat flag.
            wrapper.put("isNative", if (true == isNative) 1 else 0)
            wrapper.put("isRepeatExp", if (false == isRepeatExp) 0 else 1)
            report("viola_cell_card_actual_expose", wrapper)
        }

        fun reportCardCacheHit(isPreload: Boolean, hit: Boolean, cost: Long) {
            val wrapper = PropertiesSafeWrapper()
            wrapper.put("isPreload", isPreload)
            wrapper.put("hitCache", hit)
            wrapper.put("create_cost", cost)
            report("viola_cell_instance_data_cache_hit", wrapper)
        }

        fun reportCardLoad(errorCode: Int, instanceId: String?, item: Item?) {
            val wrapper = PropertiesSafeWrapper()
            // ViolaInstanceView sends 1 or 3 for first bind success or failure, 2 or 4 for retry
            // success or failure, and 5 from onError.
            wrapper.put("eventType", errorCode)
            wrapper.put("instanceId", instanceId)
            item?.also {
                wrapper.put("articleType", it.articletype)
                wrapper.put("picShowType", it.picShowType)
                wrapper.put("zhuantiType", it.zhuantiType)
                // Null when the item carries no card config.
                wrapper.put("violaCardConfig", it.violaCardConfig?.toString())
            }
            wrapper.put("deviceType", "2")
            report("viola_cell_card_load", wrapper)
        }

        fun reportVInstanceInit(errorCode: Int, msg: String?) {
            val wrapper = PropertiesSafeWrapper()
            wrapper.put("eventType", errorCode)
            wrapper.put("eventMsg", msg)
            report("viola_cell_instance_init", wrapper)
        }
    }
}
