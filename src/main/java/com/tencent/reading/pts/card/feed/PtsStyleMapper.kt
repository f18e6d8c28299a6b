/*
 * Chooses which PTS style renders a feed item, from a list of mapping rules. On first use the
 * rules load from SharedPreferences, falling back to a bundled asset that is then saved. Later
 * config pushes from LuaController replace the rules and persist them. matchStyleId walks the
 * rules in order and returns the first style id that both matches the item and exists as a
 * function in the vafContext.
 */
package com.tencent.reading.pts.card.feed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.tencent.reading.datacache.CallbackList
import com.tencent.reading.lua.KBConfigData
import com.tencent.reading.lua.LuaController
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.pts.setup.PtsVafContext
import com.tencent.reading.rss.channels.util.ItemTypeUtil
import com.tencent.reading.rss.util.ItemTypeUtils
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.FileUtil

/**
 * 具体对应哪一张卡片。
 */
object PtsStyleMapper  : CallbackList.Callback<KBConfigData?> {
    private var styleRules: List<KBConfigData.Data.PtsFeedsMapRule>? = null
    private val prefsName = "pts_feeds_map" // SharedPreferences的名称
    private val prefsKey = "_key"
    private val application: Application = AppGlobals.getApplication()

    /**
     * Registering here routes later config pushes through onSuccess.
     */
    init {
        LuaController.getInstance().addCallback(this)
        loadRules()
    }

    override fun onSuccess(data: KBConfigData?) {
        // A null rule list, including missing data, leaves the current rules in place.
        saveRules(data?.ptsFeedsMapRule)
    }

    override fun onFail(message: String?) {}

    /**
     * An empty stored string or a parse failure leaves styleRules null, which triggers the asset
     * fallback.
     */
    private fun loadRules() {
        try {
            val s = loadString(prefsKey)
            if (!TextUtils.isEmpty(s)) {
                styleRules = JSON.parseObject(s, object : TypeReference<List<KBConfigData.Data.PtsFeedsMapRule>>() {})
            }
        } catch (e: Throwable) {
        }
        if (styleRules == null) {
            saveRules(readAsset("pts/pts_card_map.json"))
        }
    }

    /**
     * Null is ignored; a non-null list, even an empty one, replaces the rules in memory and on
     * disk.
     */
    private fun saveRules(list: List<KBConfigData.Data.PtsFeedsMapRule>?) {
        if (list != null) {
            styleRules = list
            val json = JSON.toJSONString(styleRules)
            saveString(prefsKey, json)
        }
    }

    private fun readAsset(fileKey: String): List<KBConfigData.Data.PtsFeedsMapRule>? {
        try {
            val json = FileUtil.readAssetText(fileKey)
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, object : TypeReference<List<KBConfigData.Data.PtsFeedsMapRule>>() {})
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Rule order matters: when two rules match the same item, the earlier one wins unless its
     * style id is missing from vafContext, in which case the search goes on. Type 1 compares item
     * type only; type 2 needs both articleType and picShowType to be equal; other types never
     * match.
     */
    fun matchStyleId(vafContext: PtsVafContext, item: Item, channel: String): String? {
        if (!isEligible(item)) {
            return null
        }
        styleRules?.forEach {
            when (it.matchType) {
                1 -> if (it.itemType == ItemTypeUtil.getItemType(1, item)) {
                    if (vafContext.hasFunction(it.styleId)) {
                        return  it.styleId
                    }
                }
                2 -> {
                    if (it.articleType == item.articletype) {
                        if (it.picShowType == item.picShowType) {
                            if (vafContext.hasFunction(it.styleId)) {
                                return it.styleId
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    private fun isEligible(item: Item): Boolean {
        return !ItemTypeUtils.isMediaHeaderCard(item)
    }

    private fun saveString(key: String, value: String) {
        val editor = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        editor.putString(key, value)
        commitEditor(editor)
    }

    private fun loadString(key: String): String? {
        val preferences = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        return preferences.getString(key, "")
    }

    @SuppressLint("NewApi")
    private fun commitEditor(editor: SharedPreferences.Editor) {
        // apply writes to disk asynchronously; commit, which blocks, is used only below API level
        // 9.
        if (Build.VERSION.SDK_INT < 9) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
