/*
 * Keeps the app's red-dot state in step with the kuaibaoreddot WUP service: it fetches red-dot
 * data, broadcasts it, caches dots shown locally and reports clicks. Both fetchRedDots and
 * reportClick register this object as the request callback, so every reply comes back through
 * onWUPTaskSuccess or onWUPTaskFail, and success is routed by function name to the matching
 * handler. A fetched map is deduplicated and posted as a sticky RedDotInfoMap, then handed in raw
 * form to RedDotReporter. publishRedDot adds entries to the shared cache; removeCachedInfo and
 * clearRedDot take them out.
 */
package com.tencent.reading.framework.reddot.badge

import com.tencent.common.wup.IWUPRequestCallBack
import com.tencent.common.wup.WUPRequestBase
import com.tencent.common.wup.WUPResponseBase
import com.tencent.common.wup.WUPTaskProxy
import com.tencent.mtt.params.PrefsHelper
import com.tencent.reading.framework.reddot.event.KbRedDotShowEvent
import com.tencent.reading.framework.reddot.event.RedDotInfoMap
import com.tencent.reading.framework.reddot.model.MTT.GetKuaibaoRedDotReq
import com.tencent.reading.framework.reddot.model.MTT.GetKuaibaoRedDotRsp
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.framework.reddot.model.MTT.ReportRedDotClickReq
import com.tencent.reading.framework.reddot.model.MTT.ReportRedDotClickRsp
import com.tencent.reading.log.LogUploader
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.wup.WupResponseExtractor
import com.tencent.thinker.framework.base.account.event.AccountValueEvent
import com.tencent.thinker.framework.base.event.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * 红点事件管理器
 */
object RedDotManager2 : IWUPRequestCallBack {

    /**
     * Keyed by (red-dot resource type, resource id). Entries are only added through putCachedInfo,
     * which rejects null or blank ids and null info, so a lookup with a null id always misses.
     */
    private val cache = ConcurrentHashMap<Pair<Int, String>, KuaiBaoRedDotInfo>()

    /**
     * Runs once, on first access to this object, so login refetches only happen after something
     * has touched RedDotManager2. Only account event types 1 and 3 trigger fetchRedDots; any other
     * type is filtered out.
     */
    init {
        // 登录状态变化后，立刻通知客户端刷新红点
        EventBus.getInstance().toObservable(AccountValueEvent::class.java)
            .filter { event ->
                (event?.mEventType == 1) || (event?.mEventType == 3)
            }.subscribe(
                {
                    fetchRedDots()
                },
                { e ->
                    LogUploader.logError("reddot-mgr", "error when processing LoginEvent.", e)
                }
            )
    }

    /**
     * The request is filled with resources, user base and account from RedDotManager, and the same
     * instance is returned from inside the with block.
     */
    private fun createRedDotRequest(): GetKuaibaoRedDotReq {
        with(GetKuaibaoRedDotReq()) {
            vecResource = RedDotManager.collectResources()
            stUserBase = RedDotManager.createUserBase()
            stAccount = RedDotManager.createAccount()
            return this
        }
    }

    /**
     * Missing stRedBase fields fall back to "" and -1, so a click report is still built and sent
     * when stRedBase is null.
     */
    private fun createReportClickRequest(info: KuaiBaoRedDotInfo): ReportRedDotClickReq {
        with(ReportRedDotClickReq()) {
            sBusType = info.stRedBase?.sBusType ?: ""
            iRedDotType = info.stRedBase?.iRedDotType ?: -1
            sRecordId = info.stRedBase?.sRecordId ?: ""
            stResource = info.stResource
            stUserBase = RedDotManager.createUserBase()
            return this
        }
    }

    /**
     * A later call with the same (type, id) overwrites the earlier info.
     */
    private fun putCachedInfo(redDotResType: Int, resourceId: String?, info: KuaiBaoRedDotInfo?) {
        if (!resourceId.isNullOrBlank() && info != null) {
            cache[Pair(redDotResType, resourceId)] = info
        }
    }

    /**
     * Failures are only logged; nothing is retried and no sticky event is posted, so subscribers
     * keep whatever map they last received. The identity hash matches the one logged when the
     * request was sent.
     */
    override fun onWUPTaskFail(wupRequestBase: WUPRequestBase?) {
        with(wupRequestBase) {
            LogUploader.logError(
                "reddot-mgr",
                "onWUPTaskFail: errorCode=${this?.errorCode}, " +
                        "funName=${this?.funcName}, " +
                        "req: ${System.identityHashCode(this)}, " +
                        "reason=${this?.failedReason}, " +
                        "stack=${this?.errorStackInfo}"
            )
        }
    }

    /**
     * Routing depends on funcName matching the strings set in fetchRedDots and reportClick
     * exactly; any other name is ignored without logging.
     */
    override fun onWUPTaskSuccess(
        wupRequestBase: WUPRequestBase?,
        wupResponseBase: WUPResponseBase?
    ) {
        wupResponseBase?.let {
            when (wupRequestBase?.funcName) {
                "getKuaibaoRedDot" -> {
                    handleRedDotResponse(wupRequestBase, wupResponseBase)
                }
                "reportKuaibaoRedDotClick" -> {
                    handleReportClickResponse(wupRequestBase, wupResponseBase)
                }
            }
        } ?: run {
            LogUploader.logError(
                "reddot-mgr", "onWUPTaskSuccess(${wupRequestBase?.funcName}): " +
                    "req: ${System.identityHashCode(wupRequestBase)}, " +
                    "resp is null"
            )
        }
    }

    /**
     * If the response can't be extracted or carries no map, an empty sticky map is posted so
     * subscribers drop dots from an earlier fetch instead of showing stale ones.
     */
    private fun handleRedDotResponse(wupRequestBase: WUPRequestBase?, wupResponseBase: WUPResponseBase?) {
        with(
            WupResponseExtractor.extractResponse(
                wupResponseBase,
                GetKuaibaoRedDotRsp::class.java
            )
        ) {
            val header = this?.stHeader
            val result = this?.mapRedDotInfo
            if (result == null) {
                LogUploader.logError(
                    "reddot-mgr", "onWUPTaskSuccess(${wupRequestBase?.funcName}): " +
                        "req: ${System.identityHashCode(wupRequestBase)}, " +
                        "resp data is null, " +
                        "stHeader: ${header?.iRet}, ${header?.sReason}"
                )
                // 没有数据也把原来的数据清掉
                EventBus.getInstance().postSticky(RedDotInfoMap(emptyMap()))
            } else {
                LogUploader.logDebug(
                    "reddot-mgr", "onWUPTaskSuccess(${wupRequestBase?.funcName}): " +
                        "req: ${System.identityHashCode(wupRequestBase)}, " +
                        result.toString()
                )
                // The cast is unchecked, so a different shape from dedupeRedDots would only fail
                // later, when a subscriber reads the entries.
                @Suppress("UNCHECKED_CAST")
                val map = RedDotManager.dedupeRedDots(result) as Map<String, Map<Int, KuaiBaoRedDotInfo>>
                // 设置粘性消息
                EventBus.getInstance().postSticky(RedDotInfoMap(map))
                // Reporting uses the raw result, not the deduplicated map, so entries removed by
                // dedupeRedDots are still reported.
                RedDotReporter.reportAll(result)
            }
        }
    }

    /**
     * The click-report reply is only logged with its header code and reason; it changes neither
     * the cache nor the posted map.
     */
    private fun handleReportClickResponse(
        wupRequestBase: WUPRequestBase?,
        wupResponseBase: WUPResponseBase?
    ) {
        with(
            WupResponseExtractor.extractResponse(
                wupResponseBase,
                ReportRedDotClickRsp::class.java
            )
        ) {
            val header = this?.stHeader
            LogUploader.logDebug(
                "reddot-mgr", "onWUPTaskSuccess(${wupRequestBase?.funcName}): " +
                    "req: ${System.identityHashCode(wupRequestBase)}, " +
                    "stHeader: ${header?.iRet}, ${header?.sReason}"
            )
        }
    }

    /**
     * Returns the removed info, or null when no entry exists for that (type, id).
     */
    fun removeCachedInfo(redDotResType: Int, resourceId: String?): KuaiBaoRedDotInfo? {
        val key = Pair(redDotResType, resourceId)
        if (cache.containsKey(key)) {
            return cache.remove(key)
        }
        return null
    }

    /**
     * The callback must be set before send, so the reply reaches onWUPTaskSuccess and is routed to
     * handleRedDotResponse.
     */
    fun fetchRedDots() {
        with(
            WUPRequestBase(
                "kuaibaoreddot",
                "getKuaibaoRedDot"
            )
        ) {
            put("req", createRedDotRequest())
            setRequestCallBack(this@RedDotManager2)
            LogUploader.logDebug(
                "reddot-mgr",
                "fetching reddot: req: ${System.identityHashCode(this)}"
            )
            WUPTaskProxy.send(this)

            // In debuggable builds, the stored wup_env preference is logged, with -1 when it is
            // unset.
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug(
                    "reddot-mgr",
                    "sendRedDotReq:  env: ${PrefsHelper.getInstance().getInt2(
                        "wup_env",
                        -1
                    )}"
                )
            }
        }
    }

    /**
     * 红点显示
     *
     * @param redDotResType 红点业务类型
     * @param redDotType 红点类型
     * @param resourceId 资源id，没有的话可以传""
     * @param redDotInfo 红点数据
     */
    fun publishRedDot(
        redDotResType: Int,
        redDotType: Int,
        resourceId: String,
        redDotInfo: KuaiBaoRedDotInfo
    ) {
        // 通知各rxBus监听订阅的红点展示订阅者
        EventBus.getInstance().post(
            KbRedDotShowEvent(
                redDotResType,
                redDotType,
                resourceId,
                redDotInfo
            )
        )
        // 缓存原始数据
        putCachedInfo(redDotResType, resourceId, redDotInfo)
        // 本地展示立刻上报
        RedDotReporter.reportLocally(redDotInfo)
    }

    /**
     * 红点消除
     *
     * @param redDotResType 红点业务类型
     * @param redDotType 红点类型
     * @param resourceId 资源id，没有的话可以传""
     * @param info 红点数据
     * @param isCacheNeeded 红点数据是否需要缓存
     */
    fun clearRedDot(
        redDotResType: Int,
        redDotType: Int,
        resourceId: String,
        info: KuaiBaoRedDotInfo?,
        isCacheNeeded: Boolean
    ) {
        // When isCacheNeeded is true the cached entry is kept; otherwise the entry for
        // (redDotResType, resourceId) is dropped.
        if (!isCacheNeeded) {
            val key = Pair(redDotResType, resourceId)
            if (cache.containsKey(key)) {
                cache.remove(key)
            }
        }
    }

    /**
     * 点击上报
     *
     * @param info 红点数据
     */
    fun reportClick(info: KuaiBaoRedDotInfo?) {
        // A null info sends nothing, so callers such as RedDotReporter.reportInfo can pass null
        // through.
        info ?: return
        with(
            WUPRequestBase(
                "kuaibaoreddot",
                "reportKuaibaoRedDotClick"
            )
        ) {
            put("req", createReportClickRequest(info))
            setRequestCallBack(this@RedDotManager2)
            LogUploader.logDebug(
                "reddot-mgr", "reporting click: " +
                    "req: ${System.identityHashCode(this)}, " +
                    "info: $info"
            )
            WUPTaskProxy.send(this)

            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug(
                    "reddot-mgr",
                    "sendReportClickReq: env: ${PrefsHelper.getInstance().getInt2(
                        "wup_env",
                        -1
                    )}"
                )
            }
        }
    }
}
