/*
 * Keeps red-dot state in sync with the "kuaibaoreddot" WUP service: it fetches every red dot,
 * reports clicks, and turns replies into EventBus events. A fetch starts from a UserInfoEvent
 * subscription made in init, or from a direct call to fetchRedDots. The singleton is the callback
 * for every request it sends, so onWUPTaskSuccess uses funcName to pick the fetch or click
 * handler. Fetch results are posted sticky as RedDotInfoMap and passed on for update reporting.
 * updateRedDot shows a dot and caches its info by (type, resourceId), and popRedDotInfo takes that
 * info out once.
 */
package com.tencent.reading.framework.reddot.logic

import com.tencent.common.wup.IWUPRequestCallBack
import com.tencent.common.wup.WUPRequestBase
import com.tencent.common.wup.WUPResponseBase
import com.tencent.common.wup.WUPTaskProxy
import com.tencent.mtt.prefs.SharePreferenceHelper
import com.tencent.reading.framework.reddot.event.KbRedDotShowEvent
import com.tencent.reading.framework.reddot.event.RedDotInfoMap
import com.tencent.reading.framework.reddot.model.MTT.GetKuaibaoRedDotReq
import com.tencent.reading.framework.reddot.model.MTT.GetKuaibaoRedDotRsp
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.framework.reddot.model.MTT.ReportRedDotClickReq
import com.tencent.reading.framework.reddot.model.MTT.ReportRedDotClickRsp
import com.tencent.reading.log.UploadLogManager
import com.tencent.reading.utils.MobileUtil
import com.tencent.reading.wup.ResponseParser
import com.tencent.thinker.framework.base.account.event.UserInfoEvent
import com.tencent.thinker.framework.base.event.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * 负责红点管理
 */
object RedDotManager : IWUPRequestCallBack {

    ////////////////////////////////////////////////////////////////////////////
    // Process
    ////////////////////////////////////////////////////////////////////////////
    init {
        // 监听登录事件
        EventBus.getInstance().toObservable<UserInfoEvent>(UserInfoEvent::class.java)
                .filter { it?.mEventType == 1 || it?.mEventType == 3 }
                .subscribe({
                    // The subscription lives in the object's init, so fetching on login events
                    // only starts once RedDotManager has been accessed; only event types 1 and 3
                    // reach this call.
                    fetchRedDots()
                }, {
                    // Failures in the event stream are logged and go no further.
                    UploadLogManager.error("reddot-mgr", "error when processing LoginEvent.", it)
                })
    }

    /**
     * Pair keys compare by value, so a key built elsewhere from the same type and id finds the
     * same entry. Each key holds one info, and a later update replaces the earlier one.
     */
    private val infoCache = ConcurrentHashMap<Pair<Int, String>, KuaiBaoRedDotInfo>()

    /**
     * 取出并移除缓存的红点数据
     * @param type 所属类型
     * @param id 资源id
     */
    fun popRedDotInfo(type: Int, id: String?): KuaiBaoRedDotInfo? {
        val key = type to id
        // The entry is removed when it is read, so a second pop for the same key returns null. A
        // null id never matches, because cacheRedDotInfo stores no null ids.
        return if (infoCache.containsKey(key)) {
            infoCache.remove(key)
        } else {
            null
        }
    }

    private fun cacheRedDotInfo(type: Int, id: String?, info: KuaiBaoRedDotInfo?) {
        // Null, empty or whitespace-only ids and null info are dropped without any error.
        if (!id.isNullOrBlank() && info != null) {
            infoCache[type to id] = info
        }
    }

    fun clearCachedInfo(bustype: Int, dotype: Int, resourceId: String, info: KuaiBaoRedDotInfo?, show: Boolean) {
        // Only hiding a dot (show == false) drops its cached entry, and showing leaves the cache
        // as it is.
        if (!show) {
            val key = bustype to resourceId
            val removed = if (infoCache.containsKey(key)) infoCache.remove(key) else null
        }
    }

    /**
     * 设置红点（全属性）
     */
    fun updateRedDot(type: Int, dotType: Int, resourceId: String, redDotInfo: KuaiBaoRedDotInfo) {
        // The info is cached so a later popRedDotInfo(type, resourceId) can return it. Display
        // reporting then goes out only for infos RedDotUtils marks as RMP.
        EventBus.getInstance().post(KbRedDotShowEvent(type, dotType, resourceId, redDotInfo))
        cacheRedDotInfo(type, resourceId, redDotInfo)
        RedDotReporter.reportDisplay(redDotInfo)
    }

    ////////////////////////////////////////////////////////////////////////////
    // Request
    ////////////////////////////////////////////////////////////////////////////
    /**
     * 发送请求，获取全部红点数据
     */
    fun fetchRedDots() {
        // These service and function names must match the strings onWUPTaskSuccess switches on, or
        // the reply is ignored.
        val request = WUPRequestBase("kuaibaoreddot", "getKuaibaoRedDot")
        request.put("req", buildGetRedDotReq())
        request.requestCallBack = this
        // The identityHashCode tags this request so its log line can be paired with the response
        // or failure log of the same request.
        UploadLogManager.debug("reddot-mgr", "fetching reddot: req: ${System.identityHashCode(request)}")
        WUPTaskProxy.send(request)
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.debug("reddot-mgr", "sendRedDotReq: " + " env: " + SharePreferenceHelper.getInstance().getInt2("wup_env", -1))
        }
    }

    /**
     * 上报红点点击信息
     */
    fun reportClick(info: KuaiBaoRedDotInfo?) {
        // A null info sends no request and produces no log.
        if (info == null) return
        val request = WUPRequestBase("kuaibaoreddot", "reportKuaibaoRedDotClick")
        request.put("req", buildReportClickReq(info))
        request.requestCallBack = this
        UploadLogManager.debug("reddot-mgr", "reporting click: req: ${System.identityHashCode(request)}, info: $info")
        WUPTaskProxy.send(request)
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.debug("reddot-mgr", "sendReportClickReq: env: ${SharePreferenceHelper.getInstance().getInt2("wup_env", -1)}")
        }
    }

    /**
     * 构造请求体
     */
    private fun buildGetRedDotReq() = GetKuaibaoRedDotReq().apply {
        // The fetch body carries the resource list, user base and account, all built fresh on
        // every call.
        vecResource = RedDotUtils.buildResourceList()
        stUserBase = RedDotUtils.buildUserBase()
        stAccount = RedDotUtils.buildAccount()
    }

    /**
     * 构造上报请求体
     */
    private fun buildReportClickReq(info: KuaiBaoRedDotInfo) = ReportRedDotClickReq().apply {
        // A missing stRedBase still builds a request, with empty strings and a red-dot type of -1.
        sBusType = info.stRedBase?.sBusType ?: ""
        iRedDotType = info.stRedBase?.iRedDotType ?: -1
        sRecordId = info.stRedBase?.sRecordId ?: ""
        stResource = info.stResource
        stUserBase = RedDotUtils.buildUserBase()
    }

    ////////////////////////////////////////////////////////////////////////////
    // Response
    ////////////////////////////////////////////////////////////////////////////
    private fun handleFetchResponse(req: WUPRequestBase?, resp: WUPResponseBase?) {
        // A reply that cannot be parsed gives a null rsp, so head and body are both null and the
        // empty-map branch below runs.
        val rsp = ResponseParser.extractResponse(resp, GetKuaibaoRedDotRsp::class.java)
        val head = rsp?.stHeader
        val body = rsp?.mapRedDotInfo

        // A null body still posts a sticky, empty RedDotInfoMap, so subscribers get a result even
        // when there is no data.
        if (body == null) {
            UploadLogManager.error("reddot-mgr", "onWUPTaskSuccess(${req?.funcName}): req: ${System.identityHashCode(req)}, resp data is null, stHeader: ${head?.iRet}, ${head?.sReason}")
            // Because the post is sticky, subscribers that register later still receive this
            // result.
            EventBus.getInstance().postSticky(RedDotInfoMap(emptyMap()))
        } else {
            UploadLogManager.debug("reddot-mgr", "onWUPTaskSuccess(${req?.funcName}): req: ${System.identityHashCode(req)}, ${body}")
            // The body maps a string key to an int-keyed map of infos. Subscribers get it
            // regrouped by groupByResource, and each info also gets an update report.
            EventBus.getInstance().postSticky(RedDotInfoMap(RedDotUtils.groupByResource(body)))
            RedDotReporter.reportAll(body)
        }
    }

    private fun handleReportClickResponse(req: WUPRequestBase?, resp: WUPResponseBase?) {
        val rsp = ResponseParser.extractResponse(resp, ReportRedDotClickRsp::class.java)
        val head = rsp?.stHeader
        UploadLogManager.debug("reddot-mgr", "onWUPTaskSuccess(${req?.funcName}): req: ${System.identityHashCode(req)}, stHeader: ${head?.iRet}, ${head?.sReason}")
    }

    /**
     * WUP任务成功
     */
    override fun onWUPTaskSuccess(req: WUPRequestBase?, resp: WUPResponseBase?) {
        // A null resp is only logged: unlike a null body, it posts no RedDotInfoMap.
        if (resp != null) {
            // Replies with any other funcName fall through and are ignored.
            when (req?.funcName) {
                "getKuaibaoRedDot" -> handleFetchResponse(req, resp)
                "reportKuaibaoRedDotClick" -> handleReportClickResponse(req, resp)
            }
        } else {
            UploadLogManager.error("reddot-mgr", "onWUPTaskSuccess(${req?.funcName}): req: ${System.identityHashCode(req)}, resp is null")
        }
    }

    /**
     * A failure is only logged, so a failed fetch posts no RedDotInfoMap at all.
     */
    override fun onWUPTaskFail(req: WUPRequestBase?) {
        UploadLogManager.error("reddot-mgr", "onWUPTaskFail: "
                + "errorCode=" + req?.errorCode + ", "
                + "funName=" + req?.funcName + ", "
                + "req: ${System.identityHashCode(req)}, "
                + "reason=" + req?.failedReason + ", "
                + "stack=" + req?.errorStackInfo)
    }
}
