/*
 * Runnable that sends one game behaviour event, queued by ReportUtils.reportGameAction. run merges
 * the constructor values with network, account and device data into one flat JSON object. It sends
 * that object as the data parameter of a GET request to the game report endpoint through
 * HttpClientImpl.send. The callback only logs whether the server answered with code 0; nothing is
 * retried and no result reaches the caller.
 */
package com.tencent.vas.adsdk.utils

import com.tencent.vas.adsdk.AdSdk
import com.tencent.vas.adsdk.component.request.HttpClientImpl
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.component.net.IHttpClient
import com.tencent.vas.adsdk.component.net.INetClient
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.vas.adsdk.util.netinfo.NetworkUtils
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

/**
 * Constructor order is operModule, operType, operId, which differs from the parameter order of
 * ReportUtils.reportGameAction; that method passes them by position to match.
 */
class ReportGameTask(
    private val pageId: Long,
    private val operModule: Long,
    private val operType: Long,
    private val operId: Long,
    private val objId: String,
    private val objType: String,
    private val locId: String,
    private val logicId: String,
    private val appId: String,
    private val gamePkg: String,
    private val ex2: String,
    private val ex3: String,
    private val ex4: String,
    private val ex5: String

    ) : Runnable {


    override fun run() {

        val nfaInfo = JSONObject()
        // Without an application context the network type is reported as "4G".
        nfaInfo.put("net_type", AdSdk.appContext?.let { NetworkUtils.netTypeName(it) } ?: "4G")
        // Milliseconds since the epoch, taken when the task runs rather than when it was queued.
        nfaInfo.put("op_timestamp", Date().time)
        nfaInfo.put("business", 3)
        nfaInfo.put("gc_version", "")
        nfaInfo.put("plat_id", 1)
        // The imei key is left out entirely when the user name is empty, instead of being sent
        // blank.
        if (InfoManager.getUserName().isNotEmpty()){
            nfaInfo.put("imei", InfoManager.getUserName())
        }
        nfaInfo.put("idfa", "")
        nfaInfo.put("uin", InfoManager.getAppId())
        nfaInfo.put("guid", InfoManager.getUserId())
        nfaInfo.put("channel_id", "")
        nfaInfo.put("adtag", "")
        nfaInfo.put("page_id", pageId)
        nfaInfo.put("oper_module", operModule)
        nfaInfo.put("oper_type", operType)
        nfaInfo.put("oper_id", operId)
        nfaInfo.put("obj_id", objId)
        nfaInfo.put("obj_type", objType)
        nfaInfo.put("loc_id", locId)
        nfaInfo.put("logic_id", logicId)
        nfaInfo.put("app_id", appId)
        nfaInfo.put("game_pkg", gamePkg)
        nfaInfo.put("ex2", ex2)
        nfaInfo.put("ex3", ex3)
        nfaInfo.put("ex4", ex4)
        nfaInfo.put("ex5", ex5)

        AdLog.info("ReportUtils", "report message :  $nfaInfo  version : 1.1.626")

        val netRequest = INetClient.NetRequest(INetClient.NET_TYPE.HTTP, "https://gamereport.example/api/actionReport", IHttpClient.Method.GET)
        val params = HashMap<String, Any>()
        params["data"] = nfaInfo
        netRequest.params = params
        HttpClientImpl.send(netRequest, object : INetClient.NetCallback {
            override fun onSuccess(result: INetClient.NetResponse) {
                val content = result.detail ?: ""
                // Stays -1 when the body is not JSON, so that case is logged as an error; a JSON
                // body without code gives 0 from optInt and counts as success.
                var code = -1
                try {
                    code = JSONObject(content).optInt("code")
                } catch (e: Exception) {
                }
                if (code == 0) {
                    AdLog.info("ReportUtils", "reportGame report sucess")
                } else {
                    AdLog.verbose("ReportUtils", "reportGame report error")
                }
            }

            override fun onFailure(e: Exception) {
                AdLog.verbose("ReportUtils", e.message)
                AdLog.verbose("ReportUtils", "reportGame report error, " + e.message)
            }
        })

    }
}
