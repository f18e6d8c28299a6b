/*
 * Turns the SDK's event reports into host ElementActionReport records: the action and element
 * fields are set first, each extra key is added as its own parameter, and then the report is sent
 * and written to the debug log.
 */
package com.tencent.reading.publishersdk.host

import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper
import com.tencent.reading.boss.good.params.wrapper.TextParam
import com.tencent.reading.boss.good.report2.ElementActionReport
import com.tencent.reading.log.UploadLogManager
import com.tencent.tkd.kbinterface.IKBDataReporter
import org.json.JSONObject

class DataReporterImpl : IKBDataReporter {

    companion object {
        private val TAG = "KBDataReporterImpl"
    }

    override fun report(actionId: String?, actionStatus: String?, elementType: String?, elementInfo: JSONObject?, extraInfo: JSONObject?) {
        // A null id, status or type becomes an empty string and a null elementInfo becomes an
        // empty JSONObject, so the report builder never receives null.
        val report = ElementActionReport.create()
            .setActionInfo(TextParam(actionId ?: "", actionStatus ?: ""))
            .setElementInfo(ElementInfoWrapper(elementType ?: "", elementInfo ?: JSONObject()))
        extraInfo?.let {
            val iterator = it.keys()
            if (iterator != null) {
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    // Each extra key becomes a separate parameter, so extraInfo {"page":2} adds
                    // the param page=2 with its value taken unchanged by opt.
                    report.addParam(key, it.opt(key))
                }
            }
        }

        report.sendDefault()


        UploadLogManager.debug(TAG,"report, actionId=$actionId, actionStatus=$actionStatus,elementType=$elementType,elementInfo=$elementInfo,extraInfo=$extraInfo")
    }
}
