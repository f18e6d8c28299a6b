/*
 * Builds a POST request to a video-info service, filling its query parameters from a builder's
 * settings and from a cKey computed from those same settings. Callers set values on Builder, and
 * build() creates the request and at once runs configure(). configure() sets transport options,
 * chooses the server and then calls buildUrlParams(). buildUrlParams() turns the integer options
 * into string parameters and merges in the free-form query string and the extra-parameter map. It
 * ends by calling buildCKey(), which passes the video id, a time value and a three-slot type array
 * to CKeyFacade.
 */
package com.tencent.thinker.framework.core.video.converters.tvk

import android.os.SystemClock
import android.text.TextUtils

import com.tencent.qqlive.tvkplayer.vinfo.ckey.CKeyFacade
import com.tencent.renews.network.http.request.HttpRequestImpl
import com.tencent.thinker.framework.core.video.converters.tvk.config.VideoCacheConfig
import com.tencent.thinker.framework.core.video.converters.tvk.helper.PrevIdHelper
import com.tencent.thinker.framework.core.video.converters.tvk.util.IntParser

/**
 * Every field is fixed at construction, and the constructor is private, so instances come only
 * from Builder.build().
 */
class VInfoRequest private constructor(
        private val vid: String?,
        private val cid: String?,
        private val dtype: Int,
        private val ipStack: Int,
        private val charge: Int,
        private val drmBase: Int,
        private val presetParams: MutableMap<String, String>?,
        private val extraParams: MutableMap<String, String>?,
        private val account: PlayerController.Categorizable?,
        private val defn: String?,
        private val sourceTag: String?,
        private val platform: String,
        private val sdtfrom: String?,
        private val ext: String?,
        private val sptype: Int,
        private val device: Int,
        private val vkey: String?,
        private val extraQuery: String?,
        private val appVer: String?,
        private val encryptVer: Int,
        private val netType: Int,
        private val openId: String?,
        private val ckeyBase: String?,
        private val useIpv6: Boolean,
        private val useBk: Boolean
) : HttpRequestImpl() {

    /**
     * Runs once from Builder.build(); the URL is set before parameters are built, and
     * buildUrlParams() reads every constructor field it needs.
     */
    fun configure() {
        setGzip(true)
        setNeedAuth(false)
        enableCommonRefer = false
        enableCommonUA = false
        disableParams = true
        setSort("POST")
        setIsDataProcessOnUIThread(false)
        setUrl(serverUrl)
        addHeadParams("User-Agent", "qqlive")
        buildUrlParams()
    }

    /**
     * useIpv6 is checked first, so when both flags are true the IPv6 server is used; with neither
     * flag set the default server is used.
     */
    private val serverUrl: String
        get() = when {
            useIpv6 -> TVKVideoInfoEnum.VINFO_IPV6_SERVER
            useBk -> TVKVideoInfoEnum.VINFO_BK_SERVER
            else -> TVKVideoInfoEnum.VINFO_SERVER
        }

    /**
     * Parameters are added in a fixed order, and later steps can add a name that is already
     * present, such as openid from both the account and openId.
     */
    private fun buildUrlParams() {
        addUrlParams("vid", vid)
        addUrlParams("charge", charge.toString())
        addUrlParams("platform", platform)
        addUrlParams("sdtfrom", sdtfrom)
        addUrlParams("fhdswitch", "0")
        addUrlParams("sphls", "1")
        addUrlParams("defn", defn)
        addUrlParams("ipstack", ipStack.toString())

        // Maps dtype onto a clip/dtype pair: 5 gives clip 3 dtype 1, 4 gives clip 2 dtype 1, 1
        // gives clip 4 dtype 1, 3 gives clip 4 dtype 3, 0 gives clip 0 dtype 0. Any other value
        // passes through with clip 0, so dtype 7 sends clip 0 and dtype 7.
        when (dtype) {
            5 -> {
                addUrlParams("clip", "3")
                addUrlParams("dtype", "1")
            }
            4 -> {
                addUrlParams("clip", "2")
                addUrlParams("dtype", "1")
            }
            3 -> {
                addUrlParams("clip", "4")
                addUrlParams("dtype", "3")
                // Only when there are no preset parameters does this branch add a second sphls
                // value plus spgzip; branch 0 below does the same.
                if (presetParams.isNullOrEmpty()) {
                    addUrlParams("sphls", "2")
                    addUrlParams("spgzip", "1")
                }
            }
            1 -> {
                addUrlParams("clip", "4")
                addUrlParams("dtype", "1")
            }
            0 -> {
                addUrlParams("clip", "0")
                addUrlParams("dtype", "0")
                if (presetParams.isNullOrEmpty()) {
                    addUrlParams("sphls", "2")
                    addUrlParams("spgzip", "1")
                }
            }
            else -> {
                addUrlParams("clip", "0")
                addUrlParams("dtype", dtype.toString())
            }
        }

        if (device > 0) {
            addUrlParams("device", device.toString())
        }

        appVer?.let { addUrlParams("appVer", it) }

        // Any value other than 65 or 66, including the builder default 0, sends 5.1.
        when (encryptVer) {
            65 -> addUrlParams("encryptVer", "4.1")
            66 -> addUrlParams("encryptVer", "4.2")
            else -> addUrlParams("encryptVer", "5.1")
        }

        // The four account parameters are sent together only when the access token is non-empty; a
        // null account or an empty token sends none of them.
        if (account != null && !TextUtils.isEmpty(account.accessToken)) {
            addUrlParams("openid", account.openId)
            addUrlParams("access_token", account.accessToken)
            addUrlParams("pf", account.pf)
            addUrlParams("oauth_consumer_key", account.oauthConsumerKey)
        }

        // Splits on & and then on =, so "a=1&b" adds a=1 and b with an empty value. An item with
        // two = signs, such as "a=1=2", splits into three parts and is skipped.
        if (!extraQuery.isNullOrBlank()) {
            val items = if (extraQuery.contains("&")) extraQuery.split("&") else listOf(extraQuery)
            for (item in items) {
                val pair = item.split("=")
                when {
                    pair.size == 2 -> addUrlParams(pair[0], pair[1])
                    pair.size == 1 -> addUrlParams(pair[0], "")
                }
            }
        }

        // A drm key in the extra map, matched without regard to case, is not sent as it stands but
        // added to drmBase. If several keys match, the last one iterated wins, and a value
        // IntParser cannot read counts as 0. Example: drmBase 2 and drm "5" send drm=7.
        var drmValue = 0
        if (!extraParams.isNullOrEmpty()) {
            for ((k, v) in extraParams) {
                // Each entry is guarded on its own, so an entry that throws is dropped and the
                // loop goes on with the rest.
                try {
                    if (k.equals("drm", ignoreCase = true)) {
                        drmValue = IntParser.parseOrDefault(v, 0)
                    } else if (k.isNotBlank()) {
                        addUrlParams(k, v)
                    }
                } catch (ignore: Throwable) {
                }
            }
        }
        addUrlParams("drm", (drmBase + drmValue).toString())
        // buildCKey reads the same extra map, so a previd entry changes the key; previd is also
        // sent as an ordinary parameter by the loop above.
        addUrlParams("cKey", buildCKey(extraParams))
        addUrlParams("newnettype", netType.toString())
        addUrlParams("otype", "xml")
        if (!TextUtils.isEmpty(openId)) {
            addUrlParams("openid", openId)
        }
        addUrlParams("spwm", "1")
    }

    /**
     * The key uses the resolved previd when the map holds a non-empty one, and otherwise this
     * request's vid. For the time value, lastLoadTime 1000, elapsedRealtime 65000 and maxSize 5000
     * give tm = 1000 + 60000 / 1000 = 1060.
     */
    private fun buildCKey(params: MutableMap<String, String>?): String {
        val vid = if (params != null && params.containsKey("previd") && !TextUtils.isEmpty(params["previd"])) {
            PrevIdHelper.resolve(params["previd"])
        } else {
            vid
        }
        // Stored base time plus the seconds elapsed since the stored elapsed-realtime mark
        val tm = VideoCacheConfig.getInstance().lastLoadTime + (SystemClock.elapsedRealtime() - VideoCacheConfig.getInstance().maxSize) / 1000
        // All three slots go to CKeyFacade together with their count. Slot 0 starts as 0 when
        // sptype is 0 and as 4 otherwise, and slots 1 and 2 start at 0.
        val typeExtend = IntArray(3)
        if (sptype == 0) {
            typeExtend[0] = 0
        } else {
            typeExtend[0] = 4
        }

        // Only the first matching preset branch applies, in this order. Example: sptype 1 with
        // presets {ottflag: "3"} gives [4, 0, 3], while toushe plus from_platform "10" gives [16,
        // 10, 0].
        if (presetParams != null) {
            if (presetParams.containsKey("toushe") && presetParams.containsKey("from_platform")) {
                typeExtend[0] = 16
                // platform.toInt() is evaluated as the fallback argument before parsing, so this
                // branch needs a numeric platform string or it throws NumberFormatException.
                typeExtend[1] = IntParser.parseOrDefault(presetParams["from_platform"], platform.toInt())
            } else if (presetParams.containsKey("sptest")) {
                typeExtend[0] = 64
            } else if (presetParams.containsKey("ottflag")) {
                typeExtend[2] = IntParser.parseOrDefault(presetParams["ottflag"], 0)
            } else if (presetParams.containsKey("dlna")) {
                typeExtend[0] = 1
            }
        }
        return CKeyFacade.getCKey(ckeyBase, tm, vid, appVer, platform, sdtfrom, typeExtend, typeExtend.size, "")
    }

    /**
     * Setters return the builder for chaining; fields with a public getter and a private setter
     * can be read back by callers before build().
     */
    class Builder {
        var vid: String? = null
            private set
        private var cid: String? = null
        private var dtype = 0
        private var ipStack = 0
        private var charge = 0
        private var drmBase = 0
        var presetParams: MutableMap<String, String>? = null
            private set
        private var extraParams: MutableMap<String, String>? = null
        var account: PlayerController.Categorizable? = null
            private set
        private var defn: String? = null
        var sourceTag: String? = null
            private set
        var platform: String = ""
            private set
        var sdtfrom: String? = null
            private set
        var ottType = 0
            private set
        private var device = 0
        var extraQuery: String? = null
            private set
        var appVer: String? = null
            private set
        var encryptVer = 0
            private set
        var netType = 0
            private set
        var openId: String? = null
            private set
        var ckeyBase: String? = null
            private set
        private var useIpv6 = false
        private var useBk = false

        fun setVid(vid: String?) = apply { this.vid = vid }

        fun setPresetParams(presetParams: MutableMap<String, String>?) = apply {
            this.presetParams = presetParams
        }

        /**
         * Unlike the other setters, this one takes a non-null map.
         */
        fun setExtraParams(extraParams: MutableMap<String, String>) = apply { this.extraParams = extraParams }

        fun setAccount(account: PlayerController.Categorizable?) = apply { this.account = account }

        fun setCid(cid: String?) = apply { this.cid = cid }

        fun setDtype(dtype: Int) = apply { this.dtype = dtype }

        fun setIpStack(ipStack: Int) = apply { this.ipStack = ipStack }

        fun setCharge(charge: Int) = apply { this.charge = charge }

        fun setDefn(defn: String?) = apply { this.defn = defn }

        fun setSourceTag(sourceTag: String?) = apply { this.sourceTag = sourceTag }

        fun setPlatform(platform: String) = apply { this.platform = platform }

        fun setSdtfrom(sdtfrom: String?) = apply { this.sdtfrom = sdtfrom }

        fun setOttType(ottType: Int) = apply { this.ottType = ottType }

        fun setDevice(device: Int) = apply { this.device = device }

        fun setExtraQuery(extraQuery: String?) = apply { this.extraQuery = extraQuery }

        fun setAppVer(appVer: String?) = apply { this.appVer = appVer }

        fun setEncryptVer(encryptVer: Int) = apply { this.encryptVer = encryptVer }

        fun setNetType(netType: Int) = apply { this.netType = netType }

        fun setOpenId(openId: String?) = apply { this.openId = openId }

        fun setCkeyBase(ckeyBase: String?) = apply { this.ckeyBase = ckeyBase }

        fun setUseBk(useBk: Boolean) = apply { this.useBk = useBk }

        /**
         * ottType is passed in the sptype position, and ext and vkey are passed as null; the
         * request returned is already configured.
         */
        fun build(): VInfoRequest = VInfoRequest(
                vid, cid, dtype, ipStack, charge, drmBase, presetParams, extraParams, account,
                defn, sourceTag, platform, sdtfrom, null, ottType, device, null, extraQuery,
                appVer, encryptVer, netType, openId, ckeyBase, useIpv6, useBk
        ).apply { configure() }
    }
}
