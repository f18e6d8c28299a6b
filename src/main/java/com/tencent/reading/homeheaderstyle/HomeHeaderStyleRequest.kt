/*
 * Fetches the home header style operating slot over WUP and turns each returned item into a
 * HomeHeaderStyleInfo, which is posted through IHomeHeaderStyleService. requestOperateInfo builds
 * a batch request for a single source type and registers this object as the callback, so the reply
 * arrives in onWUPTaskSuccess or onWUPTaskFail. On success, each item's private bytes are decoded
 * in two Jce steps and the inner string is parsed as JSON. The item's effective and invalid times
 * are then copied onto the result before it is posted.
 */
package com.tencent.reading.homeheaderstyle

import MTT.GetOperateInfoBatchReq
import MTT.GetOperateInfoBatchRsp
import MTT.GetOperateReqItem
import MTT.OperateUserInfo
import MTT.RmpPosData
import MTT.RmpString

import com.alibaba.fastjson.JSON
import com.taf.JceInputStream
import com.tencent.common.manifest.AppManifest
import com.tencent.common.wup.IWUPRequestCallBack
import com.tencent.common.wup.WUPRequestBase
import com.tencent.common.wup.WUPResponseBase
import com.tencent.common.wup.WUPTaskProxy
import com.tencent.mtt.base.wup.EncodedWupRequest
import com.tencent.mtt.base.wup.GUIDManager
import com.tencent.mtt.params.QimeiCache
import com.tencent.reading.homeheaderstyle.model.HomeHeaderStyleInfo
import com.tencent.reading.homeheaderstyle.service.IHomeHeaderStyleService
import com.tencent.reading.log.LogUploader
import com.tencent.reading.omgid.OmgIdManager
import com.tencent.reading.system.DeviceIdentities
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.wup.WupResponseExtractor

/**
 * 首页头部样式运营位请求
 */
class HomeHeaderStyleRequest : IWUPRequestCallBack {

    /**
     * log日志
     */
    private val logTag = "HomeHeaderStyleRequest"

    /**
     * WUP服务名
     */
    private val servantName = "operateproxy"


    /**
     * WUP方法名
     */
    private val funcName = "getOperateInfoBatch"

    /**
     * 请求失败
     */
    override fun onWUPTaskFail(request: WUPRequestBase?) {
        // Failure is only logged; nothing is retried and no event is posted.
        LogUploader.logDebug(logTag, "onWuPTaskFail reason->" + request?.failedReason)
    }

    /**
     * 请求成功
     */
    override fun onWUPTaskSuccess(request: WUPRequestBase?, response: WUPResponseBase?) {
        val rsp = WupResponseExtractor.extractResponse(response, GetOperateInfoBatchRsp::class.java)

        // This value must equal the sourceType set in requestOperateInfo, because both the return
        // code map and the source batch map are keyed by it.
        val SOURCE_TYPE = 100414
        // Items are read only when the return code for this source type is exactly 0. A null
        // response or a missing code compares unequal and leaves sourceItems null, so nothing is
        // posted.
        val sourceItems = (rsp?.ret?.get(SOURCE_TYPE) == 0).takeIf { it }?.let {
            rsp?.sourceBatch?.get(SOURCE_TYPE)?.sourceItems
        }

        sourceItems?.values?.let {

            for (backData in it) {
                backData?.businessPrivateInfo?.apply {
                    // Each item is decoded in its own try block, so a malformed item is skipped
                    // while the others are still posted.
                    try {
                        val data = RmpPosData()
                        val inputStream = JceInputStream(this)

                        data.readFrom(inputStream)

                        val string = RmpString()
                        // The position payload is itself Jce encoded, and the RmpString inside it
                        // carries the JSON text.
                        string.readFrom(JceInputStream(data.vPosData))

                        val styleInfo = JSON.parseObject(string.sData, HomeHeaderStyleInfo::class.java)

                        // The validity window is taken from the item's common info rather than
                        // from the JSON; when common info is null the times stay as parsed.
                        backData.commonInfo?.let {
                            styleInfo.effectiveTime = it.effectiveTime
                            styleInfo.invalidTime = it.invalidTime
                        }

                        LogUploader.logDebug(logTag, "onWUPTaskSuccess styleInfo = " + styleInfo)

                        val service = AppManifest.getInstance().queryService(IHomeHeaderStyleService::class.java)
                        // One event is posted per decoded item, so several items give several
                        // events, in the iteration order of the item map.
                        service.postHomeHeaderStyleEvent(styleInfo)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * 请求运营位数据
     */
    fun requestOperateInfo() {
        /** 构造请求体 */
        val req = GetOperateInfoBatchReq()
        val userInfo = OperateUserInfo()

        userInfo.guid = GUIDManager.getInstance().guid
        userInfo.androidId = DeviceIdentities.getAndroidId(AppGlobals.getApplication())
        userInfo.browserThemeType = 2

        userInfo.extraUserInfo = mutableMapOf<String, String>().apply {
            this.put("qimei", QimeiCache.getQimei())
            this.put("omgid", OmgIdManager.getInstance().getOmgId())
        }

        val reqItem = GetOperateReqItem().apply {
            this.sourceType = 100414
        }

        req.reqItems = arrayListOf(reqItem)
        req.userInfo = userInfo

        /** 构造wup请求 */
        EncodedWupRequest(servantName, funcName).let {
            it.setRequestCallBack(this)
            it.put("req", req)
            WUPTaskProxy.send(it)
        }
    }

}
