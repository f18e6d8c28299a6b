/*
 * Forwards a user-action report from the plugin to the host's reporter, then logs the same
 * arguments at debug level.
 */
package com.tencent.reading.publishersdk.adapter

import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper
import com.tencent.reading.boss.good.params.wrapper.KeyValue
import com.tencent.reading.log.LogUploader
import com.tencent.tkd.kbinterface.IKBDataReporter
import org.json.JSONObject

class DataReporterImpl() : IKBDataReporter {
    companion object {
        private val TAG = "KBDataReporterImpl"
    }

    override fun report(actionId: String?, actionStatus: String?, elementType: String?, elementInfo: JSONObject?, extraInfo: JSONObject?) {
        // Nulls become empty strings or an empty JSONObject, so a report is always built and sent.
        UserActionReporter.create()
            .setRef(KeyValue(actionId ?: "", actionStatus ?: ""))
            .setElementInfo(ElementInfoWrapper(elementType?: "", elementInfo ?: JSONObject()))
            .apply {
                // Each top-level key of extraInfo becomes a report parameter holding the raw opt
                // value; nested objects are not flattened, and a null extraInfo adds nothing.
                extraInfo?.let { extra ->
                    extra.keys()?.let {
                        for (key in it) {
                            addParam(key, extra.opt(key))
                        }
                    }
                }
            }
            .send()
        LogUploader.logDebug(TAG, "report, actionId=$actionId, actionStatus=$actionStatus,elementType=$elementType,elementInfo=$elementInfo,extraInfo=$extraInfo")
    }
}
