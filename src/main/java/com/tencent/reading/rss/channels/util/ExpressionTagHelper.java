/*
 * Turns an item's expression info into the small tags shown on a feed item bar, and also reports
 * flag exposure and picks the displayed time. createBarItemStyle and createItemExtras both parse
 * the tag color and reject god-comment tags the item cannot back. Both take their icon text and
 * color from getIconAndColor, which hands live items to getRosePayIconAndColor. bindFirstTag and
 * bindSecondTag put the built style into one of the bar's two tag slots. reportFlagExposure and
 * getDisplayTime read only the item and channel and share no state with the rest.
 */
package com.tencent.reading.rss.channels.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.cards.itemview.ItemExtras;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.view.ChannelItemBar;
import com.tencent.reading.rss.feedlist.view.BarItemStyle;
import com.tencent.reading.rss.feedlist.view.IconTextStyle;
import com.tencent.reading.rss.feedlist.view.ImageTextStyle;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.Properties;

public class ExpressionTagHelper {
    /**
     * Always overwrites tag slot one, so whatever the slot held before is replaced; returns true
     * only when the new style has non-empty text.
     */
    public static boolean bindFirstTag(ChannelItemBar channelItemBar, RssExpressionInfo rssExpressionInfo, Item item) {
        if (channelItemBar == null) {
            return false;
        }
        BarItemStyle style = createBarItemStyle(rssExpressionInfo, item);
        if (style != null) {
            channelItemBar.setTag1(style);
        } else {
            channelItemBar.setTag1(null);
        }
        if (style == null || TextUtils.isEmpty(style.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Custom-icon tags become an ImageTextStyle carrying the icon URL and size. Every other case
     * becomes an IconTextStyle whose icon text and color come from getIconAndColor, left as "" and
     * 0 when no style matches.
     */
    public static BarItemStyle createBarItemStyle(RssExpressionInfo rssExpressionInfo, Item item) {
        if (rssExpressionInfo == null) {
            return new IconTextStyle("", 0, 0, "");
        }
        int tagColor;
        try {
            tagColor = Color.parseColor(rssExpressionInfo.getColor());
        } catch (Exception e) {
            e.printStackTrace();
            // -65536 is 0xFFFF0000, opaque red in ARGB, used when the color string is missing or
            // parsing throws any exception.
            tagColor = -65536;
        }
        if (RssExpressionInfo.CUSTOM_ICON_TYPE.equals(rssExpressionInfo.style)) {
            return new ImageTextStyle(rssExpressionInfo.getTitle(), tagColor, rssExpressionInfo.iconUrl, rssExpressionInfo.iconWidth, rssExpressionInfo.iconHeight);
        }
        // A god-comment tag with no usable god comment on the item collapses to the same empty
        // style as a missing expression info.
        if (RssExpressionInfo.GOD_COMMENT_TYPE.equals(rssExpressionInfo.style) && !hasValidGodComment(rssExpressionInfo, item)) {
            return new IconTextStyle("", 0, 0, "");
        }
        Pair<Integer, Integer> iconAndColor = getIconAndColor(rssExpressionInfo, item);
        String iconText = "";
        int iconColor = 0;
        if (iconAndColor != null) {
            // Focus tags carry a null icon resource, so they get a color but no icon text.
            if (iconAndColor.first != null) {
                iconText = AppGlobals.getApplication().getString(((Integer) iconAndColor.first).intValue());
            }
            iconColor = AppGlobals.getApplication().getResources().getColor(((Integer) iconAndColor.second).intValue());
        }
        return new IconTextStyle(iconText, iconColor, tagColor, rssExpressionInfo.getTitle());
    }

    /** Icon string resource (may be null) and color resource for the expression's style. */
    protected static Pair<Integer, Integer> getIconAndColor(RssExpressionInfo rssExpressionInfo, Item item) {
        // Checks run in order and the first match wins: god comment, focus, the question and
        // answer types read from getQaType, then the live and friend styles; a style matching none
        // returns null.
        if (RssExpressionInfo.GOD_COMMENT_TYPE.equals(rssExpressionInfo.style) && hasValidGodComment(rssExpressionInfo, item)) {
            return new Pair<>(MainBaseResources.StringResources.icon_kbhot, MainBaseResources.ColorResources.channel_list_tag_hot);
        }
        if (RssExpressionInfo.FOCUS_TYPE.equals(rssExpressionInfo.style)) {
            return new Pair<>(null, MainBaseResources.ColorResources.channel_list_tag_qiehao);
        }
        if (RssExpressionInfo.QA_TYPE.equals(rssExpressionInfo.getQaType())) {
            return new Pair<>(MainBaseResources.StringResources.icon_ask, MainBaseResources.ColorResources.channel_list_tag_hot);
        }
        if (RssExpressionInfo.A_TYPE.equals(rssExpressionInfo.getQaType())) {
            return new Pair<>(MainBaseResources.StringResources.icon_answer, MainBaseResources.ColorResources.channel_list_tag_hot);
        }
        // Live tags depend on the item's payment fields rather than the style alone, and may still
        // come back null.
        if (RssExpressionInfo.LIVE_TYPE.equals(rssExpressionInfo.style)) {
            return getRosePayIconAndColor(item);
        }
        if (RssExpressionInfo.FRIEND_UP_TYPE.equals(rssExpressionInfo.style)) {
            return new Pair<>(MainBaseResources.StringResources.icon_thumbup, MainBaseResources.ColorResources.channel_list_tag_hot);
        }
        if (RssExpressionInfo.FRIEND_TALK_TYPE.equals(rssExpressionInfo.style)) {
            return new Pair<>(MainBaseResources.StringResources.icon_kbhot, MainBaseResources.ColorResources.channel_list_tag_hot);
        }
        if (RssExpressionInfo.FRIEND_WEIXIN_TYPE.equals(rssExpressionInfo.style)) {
            return new Pair<>(MainBaseResources.StringResources.icon_wechat, MainBaseResources.ColorResources.channel_list_tag_weixin);
        }
        if (RssExpressionInfo.FRIEND_QQ_TYPE.equals(rssExpressionInfo.style)) {
            return new Pair<>(MainBaseResources.StringResources.icon_qq, MainBaseResources.ColorResources.channel_list_tag_qq);
        }
        if (RssExpressionInfo.AMUSE_TYPE.equals(rssExpressionInfo.style)) {
            return new Pair<>(MainBaseResources.StringResources.icon_emoji, MainBaseResources.ColorResources.channel_list_tag_amuse);
        }
        if (RssExpressionInfo.FILM_TV_TYPE.equals(rssExpressionInfo.style)) {
            return new Pair<>(MainBaseResources.StringResources.icon_videocollection36, MainBaseResources.ColorResources.channel_list_tag_filmtv);
        }
        return null;
    }

    public static boolean hasValidGodComment(RssExpressionInfo rssExpressionInfo, Item item) {
        // True only for a non-null item with a positive hasGodComment and a godCommentType of 0 or
        // 1; any other type counts as no god comment.
        return item != null && item.hasGodComment > 0 && (item.godCommentType == 0 || item.godCommentType == 1);
    }

    public static Pair<Integer, Integer> getRosePayIconAndColor(Item item) {
        // Dereferences item at once, so callers must pass a non-null item. Type 1 with state 1
        // gives icon_paid, type 1 with any other state gives icon_rmb, and any other type gives
        // null.
        int rosePayType = item.rosePayType;
        int rosePayState = item.rosePayState;
        if (rosePayType != 1) {
            return null;
        }
        if (rosePayState == 1) {
            return new Pair<>(MainBaseResources.StringResources.icon_paid, MainBaseResources.ColorResources.channel_list_tag_hot);
        }
        return new Pair<>(MainBaseResources.StringResources.icon_rmb, MainBaseResources.ColorResources.channel_list_tag_hot);
    }

    /**
     * Same as bindFirstTag but writes the bar's second tag slot.
     */
    public static boolean bindSecondTag(ChannelItemBar channelItemBar, RssExpressionInfo rssExpressionInfo, Item item) {
        if (channelItemBar == null) {
            return false;
        }
        BarItemStyle style = createBarItemStyle(rssExpressionInfo, item);
        if (style != null) {
            channelItemBar.setTag2(style);
        } else {
            channelItemBar.setTag2(null);
        }
        if (style == null || TextUtils.isEmpty(style.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Packs the tag into generic ItemExtras fields: height holds the tag color and imageUrl holds
     * the title. A custom icon sets width to 1 and stores the icon URL, width and height in text,
     * top and index. Other styles store icon text in label and icon color in left. Returns null
     * for a missing expression info or an unbacked god comment.
     */
    public static ItemExtras createItemExtras(RssExpressionInfo rssExpressionInfo, Item item) {
        if (rssExpressionInfo == null) {
            return null;
        }
        String style = rssExpressionInfo.style;
        if (RssExpressionInfo.GOD_COMMENT_TYPE.equals(style) && !hasValidGodComment(rssExpressionInfo, item)) {
            return null;
        }
        ItemExtras itemExtras = new ItemExtras();
        // Falls back to opaque red without logging if parsing fails, unlike createBarItemStyle,
        // which prints the stack trace.
        int tagColor = -65536;
        try {
            tagColor = Color.parseColor(rssExpressionInfo.getColor());
        } catch (Exception unused) {
        }
        itemExtras.height = tagColor;
        itemExtras.imageUrl = rssExpressionInfo.getTitle();
        if (RssExpressionInfo.CUSTOM_ICON_TYPE.equals(style)) {
            itemExtras.width = 1;
            itemExtras.text = rssExpressionInfo.iconUrl;
            itemExtras.top = rssExpressionInfo.iconWidth;
            itemExtras.index = rssExpressionInfo.iconHeight;
        } else {
            Pair<Integer, Integer> iconAndColor = getIconAndColor(rssExpressionInfo, item);
            String iconText = "";
            int iconColor = 0;
            if (iconAndColor != null) {
                if (iconAndColor.first != null) {
                    iconText = AppGlobals.getApplication().getString(((Integer) iconAndColor.first).intValue());
                }
                iconColor = AppGlobals.getApplication().getResources().getColor(((Integer) iconAndColor.second).intValue());
            }
            itemExtras.label = iconText;
            itemExtras.left = iconColor;
        }
        return itemExtras;
    }

    public static void reportFlagExposure(Context context, Item item) {
        if (item == null) {
            return;
        }
        // When expression info exists, its type alone decides the flag, and an empty type means no
        // report; otherwise the flag is derived from the item's video and article fields.
        String flagType = "";
        if (item.getRssExpressionInfo() != null) {
            if (!TextUtils.isEmpty(item.getRssExpressionInfo().getType())) {
                flagType = item.getRssExpressionInfo().getType();
            }
        } else {
            int viewType = ChannelItemTypes.getItemType(1, item);
            // Video needs both a video signal (flag "3", hasVideo "1" or a non-empty live vid) and
            // one of the listed view types from ChannelItemTypes.getItemType.
            if (("3".equals(item.getFlag()) || "1".equals(item.getHasVideo())
                    || item.getZhibo_vid() != null && item.getZhibo_vid().length() > 0)
                    && (1 == viewType || 17 == viewType || 14 == viewType || 62 == viewType || 63 == viewType || 64 == viewType || 65 == viewType)) {
                flagType = "video";
            }
            // Article types 102 and 110 override the video flag: an item with a video and
            // articletype "110" reports "videoLive".
            if ("102".equals(item.getArticletype())) {
                flagType = "roseLive";
            } else if ("110".equals(item.getArticletype())) {
                flagType = "videoLive";
            }
        }
        // Nothing is sent when no flag type was found.
        if (!TextUtils.isEmpty(flagType)) {
            Properties properties = new PropertiesSafeWrapper();
            properties.put("flagType", flagType);
            properties.put("id", item.getId());
            BossReporter.report(context, "boss_list_flag_news_exposure", properties);
        }
    }

    /**
     * Prefers the item's time wording, then formats timeStr as a millisecond timestamp according
     * to the channel type, and falls back to getTimeToDisplay when timeStr is empty. An unparsable
     * timeStr yields an empty string.
     */
    public static String getDisplayTime(Item item, Channel channel) {
        if (item == null) {
            return "";
        }
        String timeWording = item.getTimeWording();
        if (!TextUtils.isEmpty(timeWording)) {
            return timeWording;
        }
        String timeStr = item.getTimeStr();
        if (!TextUtils.isEmpty(timeStr)) {
            // RSS media channels use the short relative format.
            if (ChannelTypeChecks.isRssMedia(channel)) {
                try {
                    return StringUtils2.formatTimeAgoShort(Long.parseLong(timeStr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return "";
                }
            }
            try {
                // Example: a stuck item (stick 1) stamped 90000 ms ago fails the 60000 ms check
                // and shows "", while a non-stuck item of the same age is formatted.
                if (ChannelTypeChecks.isTimeLine(channel)) {
                    long parseLong = Long.parseLong(timeStr);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Sticky items hide their time once older than a minute
                    return (item.getStick() != 1 || currentTimeMillis - parseLong < 60000) ? StringUtils2.formatTimeAgoSimple(parseLong) : "";
                }
                // All other channels use the coarse relative format.
                return StringUtils2.formatTimeAgoCoarse(Long.parseLong(timeStr));
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
                return "";
            }
        }
        return item.getTimeToDisplay();
    }
}
