/*
 * Stateless helpers for red-dot badges, kept in a companion object and exposed as static to Java.
 * createAccount, createUserBase and collectResources gather the login identity, device identifiers
 * and the ids of selected feed channels and navigation tabs. The other methods work on red-dot
 * infos whose iRedDotType picks the kind. dedupeRedDots cleans a map from resource id to type to
 * info, filterRedDotsByType narrows such a map to one type and a set of ids, and the predicates
 * classify entries by type, description and url. The only shared data is the constant
 * PRIORITY_ORDER.
 */
package com.tencent.reading.framework.reddot.badge

import com.tencent.common.manifest.AppManifest
import com.tencent.mtt.base.wup.GUIDManager
import com.tencent.mtt.params.ParamsFacade
import com.tencent.reading.beacon.BeaconManager
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotBase
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.framework.reddot.model.MTT.KuaibaoRedDotAccount
import com.tencent.reading.framework.reddot.model.MTT.KuaibaoRedDotResource
import com.tencent.reading.framework.reddot.model.MTT.KuaibaoRedDotUserBase
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService
import com.tencent.reading.module.home.main.Navigate.INavigateManager
import com.tencent.reading.omgid.OmgIdManager
import com.tencent.reading.report.QbIdManager
import com.tencent.thinker.framework.base.account.manager.UserInfoManager

class RedDotManager {
    companion object {

        /**
         * Ranking of iRedDotType values from lowest to highest. A type not listed gets index -1
         * from indexOf, so it ranks below all of them, including -1.
         */
        private val PRIORITY_ORDER = listOf(-1, 1, 2, 3)

        // Orders red dots by the position of their type in PRIORITY_ORDER
        private fun compareByType(lhs: KuaiBaoRedDotInfo?, rhs: KuaiBaoRedDotInfo?): Int {
            // Null ranks below any non-null info, and the same reference or two nulls compare
            // equal. For example, type 3 against type 1 gives 3 - 1 = 2, so type 3 wins.
            if (lhs === rhs) return 0
            if (rhs == null) return 1
            if (lhs == null) return -1

            val lhsType = lhs.stRedBase.iRedDotType
            val rhsType = rhs.stRedBase.iRedDotType
            val lhsIndex = PRIORITY_ORDER.indexOf(lhsType)
            val rhsIndex = PRIORITY_ORDER.indexOf(rhsType)
            return lhsIndex - rhsIndex
        }

        @JvmStatic
        fun createAccount(): KuaibaoRedDotAccount {
            val account = KuaibaoRedDotAccount()
            account.sQbid = QbIdManager.getQbId()

            // QQ is checked first, so when both logins are available the QQ account is used. When
            // neither is available, only sQbid is set.
            val isQq = UserInfoManager.isUserAvailableByType(2)
            val isWx = UserInfoManager.isUserAvailableByType(3)
            // User type 2 is written with account id and token type 1, and user type 3 with type
            // 2. Missing user info fields fall back to empty strings.
            if (isQq) {
                account.iAccountIdType = 1
                account.iTokenType = 1
                val info = UserInfoManager.getInstance().getUserInfoForType(2)
                account.sAccountId = info?.uin ?: ""
                account.sToken = info?.accessToken ?: ""
                account.sExtAccountInfo = info?.createCookieStr() ?: ""
                account.sAppid = "YOUR_QQ_APP_ID"
            } else if (isWx) {
                account.iAccountIdType = 2
                account.iTokenType = 2
                val info = UserInfoManager.getInstance().getUserInfoForType(3)
                account.sAccountId = info?.uin ?: ""
                account.sToken = info?.accessToken ?: ""
                account.sExtAccountInfo = info?.createCookieStr() ?: ""
                account.sAppid = "YOUR_WX_APP_ID"
            }
            return account
        }

        @JvmStatic
        fun createUserBase(): KuaibaoRedDotUserBase {
            // Identifiers are copied as returned, with no null or blank fallback, and sQImei takes
            // the beacon manager's uin.
            val userBase = KuaibaoRedDotUserBase()
            val guid = GUIDManager.getInstance().guid
            userBase.sGuid = guid
            val omgId = OmgIdManager.getInstance().omgId
            userBase.sOmgId = omgId
            val imei = BeaconManager.getInstance().uin
            userBase.sQImei = imei
            userBase.sQua2 = ParamsFacade.getQuaString()
            return userBase
        }

        @JvmStatic
        fun getDescribe(info: KuaiBaoRedDotInfo?): String? {
            // Only type-3 infos with a non-blank description yield it, whether or not a url is
            // present. Url-only infos, other types and null all give null.
            return if (hasDescribeAndUrl(info) || isDescribeOnly(info)) {
                info?.stRedBase?.sDecribe
            } else {
                null
            }
        }

        @JvmStatic
        fun getExtend(info: KuaiBaoRedDotInfo?): String? {
            return info?.stRedBase?.sExtend
        }

        @JvmStatic
        fun getRecordId(info: KuaiBaoRedDotInfo?): String? {
            return info?.stRedBase?.sRecordId
        }

        @JvmStatic
        fun getShowTimeSeconds(info: KuaiBaoRedDotInfo?): Int {
            val time = info?.stRedBase?.iShowTimeSecond ?: 0
            // A missing or non-positive duration falls back to 3 seconds, so 0 or -5 gives 3 and
            // 10 gives 10.
            return if (time <= 0) {
                3
            } else {
                time
            }
        }

        @JvmStatic
        fun collectResources(): ArrayList<KuaibaoRedDotResource> {
            // Channels are added before tabs, null or blank ids are skipped and duplicates are
            // kept. Channels are tagged 1 and tabs 2.
            val resources = ArrayList<KuaibaoRedDotResource>()
            val feedsChannelService = AppManifest.getInstance().queryService(IFeedsChannelService::class.java)
            for (channel in feedsChannelService.getSelectChannels().orEmpty()) {
                val serverId = channel?.getServerId()
                if (serverId.isNullOrBlank()) {
                    continue
                }
                resources.add(KuaibaoRedDotResource(serverId, 1))
            }
            val tabInfos = INavigateManager.PROXY.get().tabDisplayInfos.orEmpty()
            for (info in tabInfos) {
                val id = info?.id
                if (id.isNullOrBlank()) {
                    continue
                }
                resources.add(KuaibaoRedDotResource(id, 2))
            }
            return resources
        }

        // Keeps, per resource id and type, the highest-priority valid red dot
        @JvmStatic
        fun dedupeRedDots(input: Map<String?, Map<Int, KuaiBaoRedDotInfo?>>?): Map<String, Map<Int, KuaiBaoRedDotInfo?>> {
            val mutableMap = HashMap<String, MutableMap<Int, KuaiBaoRedDotInfo?>>()
            if (input == null) {
                return mutableMap
            }

            val deduped = HashMap<Pair<String, Int>, KuaiBaoRedDotInfo?>()
            // Null or blank resource ids are dropped here, which keeps key!! below from failing.
            val filteredInput = input.filter { !it.key.isNullOrBlank() }

            for ((key, map) in filteredInput) {
                for ((type, info) in map) {
                    val pair = Pair(key!!, type)
                    val existingInfo = deduped[pair]
                    // Both levels are map keys, so each pair is met once and existingInfo is null
                    // here. compareByType therefore returns 1 for any non-null info and 0 for a
                    // null one. A non-null info is stored only if its base also passes
                    // isValidRedDot.
                    if (compareByType(info, existingInfo) > 0 && isValidRedDot(info?.stRedBase)) {
                        deduped[pair] = info
                    }
                }
            }

            for ((pair, info) in deduped) {
                val key = pair.first
                val type = pair.second
                // Regroups the flat pair keys into the nested shape, so resource ids whose types
                // were all rejected do not appear.
                mutableMap.getOrPut(key) { HashMap() }[type] = info
            }

            return mutableMap
        }

        @JvmStatic
        fun filterRedDotsByType(input: Map<String, Map<Int, KuaiBaoRedDotInfo?>?>?, type: Int, validIds: Set<String>?): Map<String, KuaiBaoRedDotInfo?> {
            if (input == null || validIds.isNullOrEmpty()) {
                return emptyMap()
            }

            val filtered = HashMap<String, KuaiBaoRedDotInfo?>()
            for ((key, map) in input) {
                // For example, input {a: {1: x, 3: y}, b: {3: z}} with type 3 and ids {a} gives
                // {a: y}. An id lacking the type is left out, and a null info stored under the
                // type is still copied.
                if (!map.isNullOrEmpty() && key.isNotBlank() && key in validIds) {
                    for ((j, info) in map) {
                        if (j == type) {
                            filtered[key] = info
                            break
                        }
                    }
                }
            }

            return filtered
        }

        @JvmStatic
        fun isDescribeOnly(info: KuaiBaoRedDotInfo?): Boolean {
            val base = info?.stRedBase ?: return false
            // Together with hasDescribeAndUrl and hasUrlOnly, this splits type-3 infos by whether
            // the description and url are blank, and no two of the three can hold at once.
            return base.iRedDotType == 3 && !base.sDecribe.isNullOrBlank() && base.sUrl.isNullOrBlank()
        }

        @JvmStatic
        fun isDotOrCountType(base: KuaiBaoRedDotBase?): Boolean {
            return base?.iRedDotType == 1 || base?.iRedDotType == 2
        }

        @JvmStatic
        fun isRmpInfo(info: KuaiBaoRedDotInfo?): Boolean {
            return isRmpType(info?.stRedBase)
        }

        @JvmStatic
        fun isTypeThree(base: KuaiBaoRedDotBase?): Boolean {
            return base?.iRedDotType == 3
        }

        @JvmStatic
        fun isValidForResource(info: KuaiBaoRedDotInfo?, id: String?): Boolean {
            val resource = info?.stResource ?: return false
            val base = info.stRedBase ?: return false
            // The resource id is turned into a non-null string before comparing, so a null id
            // argument never matches.
            if (resource.sResourceId.orEmpty() != id) {
                return false
            }
            return isValidRedDot(base)
        }

        @JvmStatic
        fun isValidRedDot(base: KuaiBaoRedDotBase?): Boolean {
            if (base == null) {
                return false
            }
            // Type 1 is valid as is, type 2 needs a positive count, and type 3 needs a non-blank
            // description or url. Every other value, including -1 from PRIORITY_ORDER, is invalid.
            return when (base.iRedDotType) {
                1 -> true
                2 -> base.iCount > 0
                3 -> !(base.sDecribe.isNullOrBlank() && base.sUrl.isNullOrBlank())
                else -> false
            }
        }

        @JvmStatic
        fun hasDescribeAndUrl(info: KuaiBaoRedDotInfo?): Boolean {
            val base = info?.stRedBase ?: return false
            return base.iRedDotType == 3 && !base.sDecribe.isNullOrBlank() && !base.sUrl.isNullOrBlank()
        }

        @JvmStatic
        fun hasUrlOnly(info: KuaiBaoRedDotInfo?): Boolean {
            val base = info?.stRedBase ?: return false
            return base.iRedDotType == 3 && base.sDecribe.isNullOrBlank() && !base.sUrl.isNullOrBlank()
        }

        @JvmStatic
        fun isRmpType(base: KuaiBaoRedDotBase?): Boolean {
            // This is a case-sensitive exact match, so a null base or null sBusType gives false.
            return base?.sBusType == "RMP"
        }
    }
}
