/*
 * Builds the JSON payload a PTS card renders from. fillPtsData runs over a channel's item list,
 * picks a style through PtsStyleMapper, and stores the style id, channel info and flattened item
 * fields in item.ptsData. putLayoutParams later adds position, view, colors and dp sizes to that
 * same object when a card is bound.
 */
package com.tencent.reading.pts.card.feed

import android.view.View
import com.tencent.reading.log.UploadLogManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.pts.setup.PtsTemplateLoader
import com.tencent.reading.pts.setup.PtsVafContext
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper
import com.tencent.reading.rss.channels.constants.ListDimens
import com.tencent.reading.shareprefrence.NewsReadPrefs
import com.tencent.reading.system.observable.SettingObservable
import com.tencent.reading.utils.MobileUtil
import com.tencent.reading.utils.StringFormatUtils
import org.json.JSONObject

/**
 * 将新闻流中的数据填充进ptsdata
 */
fun fillPtsData(vafContext: PtsVafContext?, list: List<Item>?, channel: String) {
    // Both the global switch and a vafContext are required; without either, items keep whatever
    // ptsData they already had.
    if (!PtsTemplateLoader.isPtsEnabled()) {
        UploadLogManager.debug("pts", "switch off, disable pts $channel")
        return
    }
    if (vafContext == null) {
        UploadLogManager.debug("pts", "vafContext == null, disable pts $channel")
        return
    }


    // Only the daily_timeline channel gets payloads; any other channel leaves the list untouched.
    when (channel) {
        "daily_timeline" -> {
            list?.forEach { item ->
                try {
                    PtsStyleMapper.matchStyleId(vafContext, item, channel)?.let {
                        item.ptsData = JSONObject().apply {
                            put("style_ID", it)
                            putChannelInfo(this, item, channel)
                            putItemFields(this, item)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}

private fun putChannelInfo(obj: JSONObject, item: Item?, channel: String?) {
    item?.let {
        obj.put("inner_item", it)
    }
    channel?.let {
        obj.put("inner_channel", it)
    }
}

/**
 * Mutates ptsData in place. The first failing put stops the remaining keys, and keys written
 * before it stay.
 */
fun putLayoutParams(ptsData: JSONObject, item: Item, position: Int, view: View?) {
    try {
        ptsData.put("inner_position", position)
        ptsData.put("inner_root_view", view)
        // Read items get the read title color. Integer.toHexString writes the ARGB int as hex, so
        // 0xFF333333 becomes "#ff333333".
        if (NewsReadPrefs.isNewsRead(item.id)) {
            ptsData.put("titleTextColor", "#" + Integer.toHexString(ChannelListItemHelper.titleReadColor))
        } else {
            ptsData.put("titleTextColor", "#" + Integer.toHexString(ChannelListItemHelper.titleColor))
        }
        // The scaled size is truncated before conversion: 48 px at scale 1.1 is 52.8, which is
        // passed as 52.
        ptsData.put("titleTextSize", MobileUtil.px2dp((ListDimens.listTitleTextSize * SettingObservable.getInstance().getTitleTextScale()).toInt()).toString())
        // All sizes are sent as strings of dp values converted from the pixel dimensions in
        // ListDimens.
        ptsData.put("cellLeftMargin", MobileUtil.px2dp(ListDimens.listImageEdgeMargin).toString())
        ptsData.put("cellRightMargin", MobileUtil.px2dp(ListDimens.listImageEdgeMargin).toString())
        ptsData.put("cellTopMargin", MobileUtil.px2dp(ListDimens.listCellTopMargin).toString())
        ptsData.put("cellBottomMargin", MobileUtil.px2dp(ListDimens.listCellBottomMargin).toString())
        ptsData.put("imageWidth", MobileUtil.px2dp(ListDimens.threeImageWidth).toString())
        ptsData.put("imageHeight", MobileUtil.px2dp(ListDimens.threeImageHeight).toString())
        ptsData.put("imageGap", MobileUtil.px2dp(ListDimens.threePhotoMarginHor).toString())
        ptsData.put("imageEdgeCorner", MobileUtil.px2dp(ListDimens.imageCornerRadius.toInt()).toString())
        ptsData.put("imageMiddleCorner", MobileUtil.px2dp(ListDimens.middleImageCornerRadius.toInt()).toString())
    } catch (e: Exception) {
    }
}

/**
 * Each array is flattened into indexed keys, so a two-element thumbnails list yields
 * "thumbnails.0" and "thumbnails.1". Null fields are left out rather than written.
 */
private fun putItemFields(obj: JSONObject, item: Item?) {
    item?.let {
        it.title?.let {
            obj.put("title", it)
        }
        it.thumbnails_qqnews?.forEachIndexed { index, s ->
            obj.put("thumbnails_qqnews.$index", s)
        }

        it.thumbnails?.forEachIndexed { index, s ->
            obj.put("thumbnails.$index", s)
        }
        it.thumbnails_qqnews_photo?.forEachIndexed { index, s ->
            obj.put("thumbnails_qqnews_photo.$index", s)
        }

        // Added only when the count parses to a positive number. The formatted count gets the
        // 评论 suffix, so "12" gives "12评论".
        it.notecount?.let {
            if (StringFormatUtils.parseLong(item.notecount) > 0) {
                obj.put("notecount", StringFormatUtils.formatCountDefault(item.notecount) + "评论")
            }
        }

        it.timeWording?.let {
            obj.put("timeWording", it)
        }
        it.chlname?.let {
            obj.put("chlname", it)
        }

        putExpressionInfo(obj, it)
    }

}

/**
 * Writes the title and color of each expression info under the vexpr and vexpr2 prefixes, skipping
 * any null part.
 */
private fun putExpressionInfo(obj: JSONObject, item: Item?) {

    item?.let {
        it.rssExpressionInfo?.let { rssExpressionInfo ->
            rssExpressionInfo.title?.let { title ->
                obj.put("vexpr.title", title)
            }
            rssExpressionInfo.color?.let { color ->
                obj.put("vexpr.color", color)
            }
        }

        it.rssExpressionInfo2?.let { rssExpressionInfo2 ->
            rssExpressionInfo2.title?.let { title ->
                obj.put("vexpr2.title", title)
            }
            rssExpressionInfo2.color?.let { color ->
                obj.put("vexpr2.color", color)
            }
        }
    }
}
