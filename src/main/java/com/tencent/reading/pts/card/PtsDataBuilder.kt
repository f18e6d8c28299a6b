/*
 * Turns a feed Item into the JSON the PTS engine renders and stores the result on the item.
 * attachPtsData drives the flow: after its switch, context and channel checks, it asks
 * PtsFeedsMapResolver for a style id. It then fills an item JSON through fillItemFields, which
 * also adds cell config and expression fields, and builds a title style JSON. Both go into
 * PtsItemData, which PtsEngine.build renders. Sizes pass through DeviceUtils2.pxTo750Unit and
 * colors through ColorHelper.colorToHex before being written.
 */
package com.tencent.reading.pts.card

import com.tencent.pts.core.PtsEngine
import com.tencent.pts.utils.PTSFileUtil
import com.tencent.reading.R
import com.tencent.reading.config.NewsRemoteConfigHelper
import com.tencent.reading.log.LogUploader
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.pts.config.PtsBizContext
import com.tencent.reading.pts.config.PtsConfigHolder
import com.tencent.reading.pts.style.PtsItemData
import com.tencent.reading.rss.channels.channel.ChannelItemUtils
import com.tencent.reading.rss.channels.constants.ChannelDimens
import com.tencent.reading.shareprefrence.NewsReadPrefs
import com.tencent.reading.system.setting.FontSizeSetting
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.utils.StringUtils2
import com.tencent.reading.utils.color.ColorHelper

import org.json.JSONException
import org.json.JSONObject

object PtsDataBuilder {

    /**
     * A JSONException stops filling, but the keys put so far are still returned, never null.
     */
    private fun buildMarginJson(): JSONObject {
        val margin = JSONObject()
        try {
            margin.put("top", DeviceUtils2.pxTo750Unit(ChannelDimens.infoTextSize.toFloat()))
            margin.put("bottom", DeviceUtils2.pxTo750Unit(ChannelDimens.infoTextTop.toFloat()))
            margin.put("left", DeviceUtils2.pxTo750Unit(ChannelDimens.gutterOffset.toFloat()))
            margin.put("right", DeviceUtils2.pxTo750Unit(ChannelDimens.gutterOffset.toFloat()))
            margin.put("small_top", DeviceUtils2.pxTo750Unit(ChannelDimens.commentTextBottom.toFloat()))
            margin.put("small_bottom", DeviceUtils2.pxTo750Unit(ChannelDimens.timeTextSize.toFloat()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return margin
    }

    @JvmStatic
    fun buildTitleStyleJson(item: Item): JSONObject {
        val json = JSONObject()
        // Read items get the default color and unread ones the highlight color, so the result
        // depends on read state at call time.
        val titleColor = if (NewsReadPrefs.isRead(item.id)) {
            ChannelItemUtils.defaultTextColor
        } else {
            ChannelItemUtils.highlightTextColor
        }
        json.put("titleColor", ColorHelper.colorToHex(titleColor))
        // The scaled size is truncated to an Int before conversion and stored as a string, e.g.
        // size 48 with scale 1.1 gives 52.8, written as 52.
        json.put("titleFontSize", DeviceUtils2.pxTo750Unit(
                (ChannelDimens.titleTextSize * FontSizeSetting.getInstance().getTitleTextScale()).toInt().toFloat()
        ).toString())
        return json
    }

    private fun fillItemFields(json: JSONObject, item: Item?) {
        // A null item leaves the JSON unchanged.
        if (item == null) return
        json.put("newsId", item.id)
        val title = item.title
        if (title != null) {
            // Only debuggable builds get the "-pts" suffix on the title.
            json.put("title", if (DeviceUtils2.isDebuggable()) "$title-pts" else title)
        }
        // Each thumbnail array is flattened into indexed keys, e.g. thumbnails [a, b] becomes
        // thumbnails_0 = a and thumbnails_1 = b; a null array adds nothing.
        item.thumbnails_qqnews?.let { arr ->
            arr.forEachIndexed { idx, url -> json.put("thumbnails_qqnews_$idx", url) }
        }
        item.thumbnails?.let { arr ->
            arr.forEachIndexed { idx, url -> json.put("thumbnails_$idx", url) }
        }
        item.thumbnails_qqnews_photo?.let { arr ->
            arr.forEachIndexed { idx, url -> json.put("thumbnails_qqnews_photo_$idx", url) }
        }
        // The count is written only when StringUtils2.toLong gives more than zero, shortened by
        // formatCountShort and followed by a fixed suffix.
        item.notecount?.let { notecountStr ->
            if (StringUtils2.toLong(notecountStr) > 0) {
                val shortCount = StringUtils2.formatCountShort(notecountStr)
                json.put("notecount", "${shortCount}评论")
            }
        }
        item.timeWording?.let { json.put("timeWording", it) }
        item.chlname?.let { json.put("chlname", it) }
        fillCellConfig(json, item)
        fillExpressionFields(json, item)
    }

    private fun fillCellConfig(json: JSONObject, item: Item?) {
        if (item == null) return
        // Any exception here drops the whole cell config, since it is attached to the item JSON
        // only at the end.
        try {
            val cellConfig = JSONObject()
            cellConfig.put("margin", buildMarginJson())
            cellConfig.put("thumbnails_width", DeviceUtils2.pxTo750Unit(ChannelDimens.itemHeightSmall.toFloat()).toString())
            cellConfig.put("thumbnails_height", DeviceUtils2.pxTo750Unit(ChannelDimens.itemWidthSmall.toFloat()).toString())
            cellConfig.put("thumbnails_span", DeviceUtils2.pxTo750Unit(ChannelDimens.leftPadding.toFloat()).toString())
            cellConfig.put("imageCornerRadius", DeviceUtils2.pxTo750Unit(ChannelDimens.cornerRadius.toInt().toFloat()).toString())
            cellConfig.put("middleImageCornerRadius", DeviceUtils2.pxTo750Unit(ChannelDimens.lineSpacing.toInt().toFloat()).toString())
            cellConfig.put("functionBarTextColor", ColorHelper.colorToHex(ChannelDimens.colorPrimary))
            cellConfig.put("functionBarFontSize", DeviceUtils2.pxTo750Unit(ChannelDimens.sourceTextSize.toFloat()))
            val context = AppGlobals.getApplication()
            cellConfig.put("dislikeSize", DeviceUtils2.pxTo750Unit(context.resources.getDimensionPixelOffset(R.dimen.size_22dp).toFloat()))
            
            val iconInfo = NewsRemoteConfigHelper.getInstance().remoteConfig.getAuthorityIcon()
            cellConfig.put("rc_authority_icon", iconInfo.getJsonFormat())
            
            // The key is the literal "$cellConfig"; the backslash only escapes Kotlin string
            // templating.
            json.put("\$cellConfig", cellConfig)
        } catch (e: Exception) { }
    }

    private fun fillExpressionFields(json: JSONObject, item: Item?) {
        if (item == null) return
        // Each present expression info maps to its own prefix, vexpr_ or vexpr2_, and null title
        // or color fields are left out.
        item.rssExpressionInfo?.let { info ->
            info.title?.let { json.put("vexpr_title", it) }
            info.color?.let { json.put("vexpr_color", it) }
        }
        item.rssExpressionInfo2?.let { info ->
            info.title?.let { json.put("vexpr2_title", it) }
            info.color?.let { json.put("vexpr2_color", it) }
        }
    }

    /**
     * Attaches PTS data to every item of the "daily_timeline" channel that matches a feeds map rule.
     */
    @JvmStatic
    fun attachPtsData(vafContext: PtsBizContext?, items: List<Item>?, channel: String) {
        // Only the first two checks log; any channel other than daily_timeline returns silently.
        if (!PtsConfigHolder.isPtsEnabled()) {
            LogUploader.d("pts", "switch off, disable pts $channel"); return
        }
        if (vafContext == null) {
            LogUploader.d("pts", "vafContext == null, disable pts $channel"); return
        }
        if (channel != "daily_timeline") return
        // Any Throwable is swallowed per item, so one failure does not stop the rest and leaves
        // that item's ptsBean as it was.
        items?.forEach { item ->
            try {
                // Items with no matching rule are skipped and keep their current ptsBean.
                val styleId = PtsFeedsMapResolver.findStyleId(vafContext, item) ?: return@forEach
                val dataJson = JSONObject().apply { fillItemFields(this, item) }
                val value = PTSFileUtil.readFile(vafContext.evaluate(styleId), null, false)
                val ptsItemData = PtsItemData.Builder()
                        .setStyleId(styleId).setData(value)
                        .setItemJson(dataJson).setStyleJson(buildTitleStyleJson(item))
                        .build()
                // channelType is set only after the engine build succeeds.
                ptsItemData.result = PtsEngine.build(ptsItemData.id, ptsItemData.data, ptsItemData.getConfig(), null)
                ptsItemData.channelType = channel
                item.ptsBean = ptsItemData
            } catch (e: Throwable) { }
        }
    }
}
