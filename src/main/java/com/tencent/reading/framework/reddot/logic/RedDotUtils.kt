/*
 * Builds the red dot request parts and picks which server red dots to show. groupByResource merges
 * raw server data per resource id and red dot type, keeping the highest-ranked valid entry through
 * compareByType, typeOrder and isValid. filterByType then picks one type for a set of ids, and the
 * remaining helpers read display fields from a single KuaiBaoRedDotInfo. buildResourceList,
 * buildUserBase and buildAccount each assemble a request part from app-wide singletons.
 */
package com.tencent.reading.framework.reddot.logic

import com.tencent.common.manifest.AppManifest
import com.tencent.mtt.base.wup.GUIDManager
import com.tencent.mtt.prefs.QuaInfo
import com.tencent.reading.beacon.BeaconManager
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotBase
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.framework.reddot.model.MTT.KuaibaoRedDotAccount
import com.tencent.reading.framework.reddot.model.MTT.KuaibaoRedDotResource
import com.tencent.reading.framework.reddot.model.MTT.KuaibaoRedDotUserBase
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService
import com.tencent.reading.module.home.main.Navigate.INavigateManager
import com.tencent.reading.omgid.OmgIdManager
import com.tencent.reading.report.QbIdHelper
import com.tencent.thinker.framework.base.account.manager.UserInfoManager
import java.util.Collections

class RedDotUtils {

    companion object RedDotLogic {
        /**
         * 红点类型优先级顺序：不展示(-1) < 光点(1) < 数字(2) < 文案(3)
         */
        private val typeOrder = listOf(-1, 1, 2, 3)

        fun groupByResource(src: Map<String?, Map<Int, KuaiBaoRedDotInfo?>>?): Map<String, Map<Int, KuaiBaoRedDotInfo>> {
            val dst = HashMap<String, HashMap<Int, KuaiBaoRedDotInfo>>()
            if (src == null) {
                return dst
            }
            // Keyed by (resource id, inner map key), so entries from different source maps that
            // share an id and key compete for one slot.
            val temp = HashMap<Pair<String, Int>, KuaiBaoRedDotInfo>()
            //优先级倒序聚合
            val tempSrc = src.filter { !it.key.isNullOrBlank() }
            tempSrc.forEach { (id, map) ->
                map.forEach { (type, redDotInfo) ->
                    val finalKey = Pair(id!!, type)
                    val old = temp[finalKey]
                    // When no old entry exists, any non-null info compares as 1 and can win; a
                    // null info paired with a null old returns 0 and is skipped.
                    if (compareByType(redDotInfo, old) > 0) {
                        //优先级大于旧数据，并且类型合法，替换旧数据
                        if (isValid(redDotInfo?.stRedBase)) {
                            temp[finalKey] = redDotInfo!!
                        }
                    }
                }
            }

            // Regroups the winners into id -> (key -> info), so ids whose entries all failed are
            // absent from the result.
            temp.forEach { (idAndType, redDotInfo) ->
                val map = dst.getOrPut(idAndType.first) { HashMap() }
                map[idAndType.second] = redDotInfo
            }
            return dst
        }

        private fun compareByType(a: KuaiBaoRedDotInfo?, b: KuaiBaoRedDotInfo?): Int {
            if (a === b) return 0
            if (b == null) return 1
            if (a == null) return -1
            val t1 = a.stRedBase.iRedDotType
            val t2 = b.stRedBase.iRedDotType
            // Example: a type 3 entry against a type 1 entry gives 3 - 1 = 2, so the type 3 entry
            // outranks it.
            return typeOrder.indexOf(t1) - typeOrder.indexOf(t2)
        }

        fun buildResourceList(): ArrayList<KuaibaoRedDotResource> {
            val list = ArrayList<KuaibaoRedDotResource>()
            // Channel ids are added with resource type 1, and tab ids further down with type 2;
            // null or blank ids are skipped and duplicates are kept.
            val service: IFeedsChannelService = AppManifest.getInstance().queryService(IFeedsChannelService::class.java)
            service.getSelectChannels()?.forEach {
                val id = it?.serverId ?: ""
                if (id.isNotBlank()) {
                    list.add(KuaibaoRedDotResource(id, 1))
                }
            }
            INavigateManager.PROXY.get().tabDisplayInfos?.forEach {
                val id = it?.id ?: ""
                if (id.isNotBlank()) {
                    list.add(KuaibaoRedDotResource(id, 2))
                }
            }
            return list
        }

        fun buildUserBase(): KuaibaoRedDotUserBase {
            val userBase = KuaibaoRedDotUserBase()
            userBase.sGuid = GUIDManager.getInstance().guid
            userBase.sOmgId = OmgIdManager.getInstance().omgId
            userBase.sQImei = BeaconManager.getInstance().rtQIMEI
            userBase.sQua2 = QuaInfo.getQua()
            return userBase
        }

        fun buildAccount(): KuaibaoRedDotAccount {
            val account = KuaibaoRedDotAccount()
            account.sQbid = QbIdHelper.getQbId()
            // If both checks pass, the first branch is taken; if neither passes, only sQbid is set
            // on the returned account.
            val qqLogged = UserInfoManager.isUserAvailableByType(2)
            val wxLogged = UserInfoManager.isUserAvailableByType(3)
            if (qqLogged) {
                account.iAccountIdType = 1
                account.iTokenType = 1
                val userInfo = UserInfoManager.getUserInfoByType(2)
                account.sAccountId = userInfo?.uin ?: ""
                account.sToken = userInfo?.accessToken ?: ""
                account.sExtAccountInfo = userInfo?.createCookieStr() ?: ""
                account.sAppid = "QQ_CONNECT_APP_ID"
            } else if (wxLogged) {
                account.iAccountIdType = 2
                account.iTokenType = 2
                val userInfo = UserInfoManager.getUserInfoByType(3)
                account.sAccountId = userInfo?.uin ?: ""
                account.sToken = userInfo?.accessToken ?: ""
                account.sExtAccountInfo = userInfo?.createCookieStr() ?: ""
                account.sAppid = "WECHAT_APP_ID"
            }
            return account
        }

        @JvmStatic
        fun matchesResource(redDotInfo: KuaiBaoRedDotInfo?, resourceId: String?): Boolean {
            val res = redDotInfo?.stResource
            val base = redDotInfo?.stRedBase
            return if (res != null && base != null) {
                // A missing sResourceId becomes "", so it never matches a null resourceId.
                val id = res.sResourceId ?: ""
                if (id != resourceId) false else isValid(base)
            } else false
        }

        /**
         * 返回服务端下发的可展示数据
         */
        fun isValid(base: KuaiBaoRedDotBase?): Boolean {
            base ?: return false
            // Type 1 always shows, type 2 needs a positive count, and type 3 needs either a
            // description or a url; every other type, -1 included, is rejected.
            return when (base.iRedDotType) {
                1 -> true
                2 -> base.iCount > 0
                3 -> !(base.sDecribe.isNullOrBlank() && base.sUrl.isNullOrBlank())
                else -> false
            }
        }

        /**
         * 计数类型为2，或者计数类型为1
         */
        @JvmStatic
        fun isCountType(base: KuaiBaoRedDotBase?): Boolean {
            val type = base?.iRedDotType
            return type == 1 || type == 2
        }

        /**
         * 文案类型
         */
        fun isTypeThree(base: KuaiBaoRedDotBase?): Boolean {
            return base?.iRedDotType == 3
        }

        fun isRmp(base: KuaiBaoRedDotBase?): Boolean {
            return base?.sBusType == "RMP"
        }

        /**
         * 优先级最高有效数据，效果取决于已由groupByResource处理优先级
         *
         * @return resourceId->有效数据
         */
        @JvmStatic
        fun filterByType(src: Map<String, Map<Int, KuaiBaoRedDotInfo>?>?, type: Int, ids: Set<String?>?): Map<String, KuaiBaoRedDotInfo> {
            // A null or empty ids set means nothing is requested, so an empty immutable map is
            // returned.
            if (src == null || ids == null || ids.isEmpty()) {
                return Collections.emptyMap()
            }
            val dst = HashMap<String, KuaiBaoRedDotInfo>()
            src.forEach { (id, map) ->
                if (map != null && map.isNotEmpty() && id.isNotBlank()) {
                    if (ids.contains(id)) {
                        // Map keys are unique, so at most one entry per inner map can equal type;
                        // return@forEach only ends the current lambda call, not the loop.
                        map.forEach { (t, u) ->
                            if (t == type) {
                                // The stored value is whatever groupByResource kept under this
                                // key, so the result depends on that earlier pass.
                                dst[id] = u
                                return@forEach
                            }
                        }
                    }
                }
            }
            return dst
        }

        /**
         * 业务类型为 RMP
         */
        fun isRmpInfo(info: KuaiBaoRedDotInfo?): Boolean {
            return isRmp(info?.stRedBase)
        }

        fun getExtend(info: KuaiBaoRedDotInfo?): String? {
            return info?.stRedBase?.sExtend
        }

        fun getRecordId(info: KuaiBaoRedDotInfo?): String? {
            return info?.stRedBase?.sRecordId
        }

        fun getShowTimeSecond(info: KuaiBaoRedDotInfo?): Int {
            val result = info?.stRedBase?.iShowTimeSecond ?: 0
            // A missing, zero or negative iShowTimeSecond falls back to 3 seconds.
            if (result <= 0) {
                return 3
            }
            return result
        }

        @JvmStatic
        fun hasDescribeOnly(info: KuaiBaoRedDotInfo?): Boolean {
            // hasDescribeOnly, hasDescribeAndUrl and hasUrlOnly split a type 3 entry by which of
            // sDecribe and sUrl is non-blank; at most one of the three is true for any entry.
            val base = info?.stRedBase ?: return false
            return base.iRedDotType == 3
                    && !base.sDecribe.isNullOrBlank()
                    && base.sUrl.isNullOrBlank()
        }

        @JvmStatic
        fun hasDescribeAndUrl(info: KuaiBaoRedDotInfo?): Boolean {
            val base = info?.stRedBase ?: return false
            return base.iRedDotType == 3
                    && !base.sDecribe.isNullOrBlank()
                    && !base.sUrl.isNullOrBlank()
        }

        @JvmStatic
        fun hasUrlOnly(info: KuaiBaoRedDotInfo?): Boolean {
            val base = info?.stRedBase ?: return false
            return base.iRedDotType == 3 && base.sDecribe.isNullOrBlank() && !base.sUrl.isNullOrBlank()
        }

        @JvmStatic
        fun getDescribe(info: KuaiBaoRedDotInfo?): String? {
            // Returns sDecribe whenever a type 3 entry has a non-blank description, with or
            // without a url; for a url-only entry or any other type it returns null.
            return if (hasDescribeAndUrl(info) || hasDescribeOnly(info)) {
                info?.stRedBase?.sDecribe
            } else null
        }
    }
}
