/*
 * Keeps the rules that map feed items to PTS style ids and answers lookups against them. On first
 * access the object registers as a LuaController callback and loads rules from SharedPreferences,
 * falling back to a bundled asset. Every non-null list set later replaces the in-memory rules and
 * is saved back to preferences as JSON.
 */
package com.tencent.reading.pts.card

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.tencent.reading.lua.KBConfigData
import com.tencent.reading.lua.LuaController
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.pts.config.PtsBizContext
import com.tencent.reading.preload.CallbackDispatcher
import com.tencent.reading.rss.channels.util.ChannelItemTypes
import com.tencent.reading.rss.util.ArticleUtils
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.FileUtil2

object PtsFeedsMapResolver : CallbackDispatcher.Callback<KBConfigData> {

    private val PREFS_NAME = "pts_feeds_map"
    private val RULES_KEY = "_key"
    private var rules: List<KBConfigData.Data.PtsFeedsMapRule>? = null
    private val application: Application = AppGlobals.getApplication()

    private fun readPref(key: String): String? {
        val pref = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key yields an empty string, which loadRules treats as no cached rules.
        return pref.getString(key, "")
    }

    private fun parseRules(path: String): List<KBConfigData.Data.PtsFeedsMapRule>? {
        try {
            val rulesString = FileUtil2.readAssetText(path)
            return if (!rulesString.isNullOrEmpty()) {
                JSON.parseObject(rulesString, object : TypeReference<List<KBConfigData.Data.PtsFeedsMapRule>>() {})
            } else null
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }

    private fun loadRules() {
        try {
            val rulesString = readPref(RULES_KEY)
            if (!rulesString.isNullOrEmpty()) {
                // A parse failure leaves rules unchanged, so the asset fallback below still runs.
                rules = JSON.parseObject(rulesString, object : TypeReference<List<KBConfigData.Data.PtsFeedsMapRule>>() {})
            }
        } catch (throwable: Throwable) { }

        // Fall back to the bundled asset when nothing is cached yet
        if (rules == null) {
            // Asset rules are also saved to preferences, so later loads use the cached copy.
            setRules(parseRules("pts/pts_card_map.json"))
        }
    }

    private fun commitEditor(editor: SharedPreferences.Editor) {
        // apply, which writes asynchronously, exists from GINGERBREAD on; earlier versions use the
        // synchronous commit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    private fun savePref(key: String, value: String) {
        val pref = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putString(key, value)
        commitEditor(editor)
    }

    private fun setRules(list: List<KBConfigData.Data.PtsFeedsMapRule>?) {
        // A null list is ignored, so a config without rules keeps the current ones.
        if (list != null) {
            rules = list
            val json = JSON.toJSONString(list)
            savePref(RULES_KEY, json)
        }
    }

    private fun isSupportedItem(item: Item): Boolean {
        return !ArticleUtils.isShowMediaAsHeaderCard(item)
    }

    override fun onSuccess(data: KBConfigData?) {
        applyConfig(data)
    }

    override fun onFail(error: String?) { }

    fun findStyleId(vafContext: PtsBizContext, item: Item): String? {
        if (!isSupportedItem(item)) return null
        val list = rules ?: return null
        // Rules are tried in list order; the first match whose styleId vafContext.hasFunction
        // accepts wins, and a match with an unknown style is skipped. Other match types never
        // match.
        for (rule in list) {
            val type = rule.matchType
            if (type == 1) {
                val itemType = ChannelItemTypes.getItemType(1, item)
                if (rule.itemType == itemType && vafContext.hasFunction(rule.styleId)) {
                    return rule.styleId
                }
            } else if (type == 2) {
                if (rule.articleType == item.articletype && rule.picShowType == item.picShowType) {
                    if (vafContext.hasFunction(rule.styleId)) {
                        return rule.styleId
                    }
                }
            }
        }
        return null
    }

    /**
     * Must stay after the property declarations, since Kotlin runs initializers in order and
     * loadRules needs application.
     */
    init {
        LuaController.getInstance().addCallback(this)
        loadRules()
    }

    fun applyConfig(data: KBConfigData?) {
        setRules(data?.ptsFeedsMapRule)
    }
}
