/*
 * Sends an active report on every lifecycle event of type 1. If the qimei or omgid identifier is
 * still empty at that moment, it asks for the missing one and sends one more report tagged for it
 * once the value arrives. The init block subscribes to the event bus on first access to the
 * object. The two flags are never reset, so each follow-up report goes out at most once per
 * process, however often reportActive registers callbacks again.
 */
package com.tencent.reading.module.active

import android.annotation.SuppressLint
import android.text.TextUtils
import com.tencent.mtt.external.beacon.BeaconUploader
import com.tencent.reading.TAID.UgAuditReporter
import com.tencent.reading.api.NewsApiRequests
import com.tencent.reading.beacon.BeaconManager
import com.tencent.reading.log.LogUploader
import com.tencent.reading.omgid.OmgIdManager
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.reading.utils.FlagUtils
import com.tencent.renews.network.http.dau.DauReporter
import com.tencent.renews.network.http.request.SignedRequest
import com.tencent.thinker.framework.base.event.EventBus
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent

@SuppressLint("CheckResult")
object ActiveReporter : BeaconUploader.QimeiCallback, OmgIdManager.OmgIdListener {
    private var qimeiReported = false
    private var omgIdReported = false

    /**
     * 不重试的活跃上报请求
     */
    private fun createNoRetryRequest(): SignedRequest {
        // Code 0 marks the plain report. The follow-up reports use 1 for qimei and 2 for omgid.
        return NewsApiRequests.buildReportActive(false, 0)
    }

    private fun sendActiveRequest(code: Int) {
        val request: SignedRequest = NewsApiRequests.buildReportActive(true, code)
        request.isDataProcessOnUIThread = false
        ThreadPoolHelper.startHttpTask(request, null)
    }

    init {
        // The subscription is never disposed, so it lasts as long as the object does.
        EventBus.getInstance().toObservable(AppLifecycleEvent::class.java).subscribe { event ->
            if (event.mEventType == 1) { // 上报活跃
                reportActive()

                // When the flag is on, the DauReporter is stopped after every active report, not
                // only the first.
                if (FlagUtils.isEnabled()) {
                    DauReporter.getInstance().stop()
                }
            }
        }
    }

    /**
     * Called once from the app's init. This first access runs init above, which subscribes to the
     * lifecycle events; the active report itself waits for the first foreground event.
     */
    fun initWithDelay() {
    }

    fun reportActive() {
        val request: SignedRequest = createNoRetryRequest()
        request.isDataProcessOnUIThread = false
        ThreadPoolHelper.startHttpTask(request, null)

        // 上报userInfo
        UgAuditReporter.reportUserInfo()
        val isOmgIdValid = !TextUtils.isEmpty(OmgIdManager.getInstance().getOmgId())
        val isQimei36Valid = !TextUtils.isEmpty(BeaconManager.getInstance().getQimei())
        LogUploader.logInfo("reportActive", "isOmgIdValid :$isOmgIdValid  isQimei36Valid :$isQimei36Valid")
        // Each missing identifier is requested separately, and its answer arrives through onResult
        // or onOmgIdReady.
        if (!isQimei36Valid || !isOmgIdValid) {
            if (!isQimei36Valid) {
                BeaconUploader.getInstance().requestQimei(this)
            }
            if (!isOmgIdValid) {
                OmgIdManager.getInstance().registerListener(this)
            }
        }
    }

    override fun onResult(result: Int, sQimei: String?) {
        LogUploader.logInfo("reportActive", "result :$result  sQimei :${sQimei}isQimeiValid :$qimeiReported")
        // A report is sent only when result is 0, sQimei is non-empty and no qimei report was sent
        // yet. For example, result 0 with an empty sQimei sends nothing and leaves the flag false,
        // so a later callback can still report.
        if (!(result != 0 || qimeiReported || TextUtils.isEmpty(sQimei))) {
            qimeiReported = true
            sendActiveRequest(1)
        }
    }

    override fun onOmgIdReady(omgid: String?) {
        LogUploader.logInfo("reportActive", "omgid :${omgid}isOmgIdValid :$omgIdReported")
        // An empty omgid leaves omgIdReported false, so a later non-empty callback still sends the
        // code-2 report.
        if (!(omgIdReported || TextUtils.isEmpty(omgid))) {
            omgIdReported = true
            sendActiveRequest(2)
        }
    }
}
