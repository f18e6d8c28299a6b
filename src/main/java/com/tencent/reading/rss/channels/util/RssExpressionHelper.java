/*
 * Turns an item's RssExpressionInfo into label data for feed cards and channel tag views, and also
 * formats an item's display time and reports label exposure events. getExpressionIconPair picks a
 * (string resource, color resource) pair from the expression style, QA type and item fields.
 * buildExpressionItemData and buildExpressionViewData resolve that pair into text and colors, with
 * custom-icon styles bypassing it. bindTag1 and bindTag2 push the built view data into a
 * ChannelTagView. isGodCommentVisible gates the god-comment style throughout.
 */
package com.tencent.reading.rss.channels.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.cards.itemview.CardItemView2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.view.ChannelTagView;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.rss.feedlist.view.IconTextBinder;
import com.tencent.reading.rss.feedlist.view.ImageTextBinder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.Properties;

public class RssExpressionHelper {
    /**
     * Only pay type 1 yields a pair: pay state 1 selects one string, any other state another, both
     * with the same color. Every other pay type returns null, which the builders turn into empty
     * text and color 0.
     */
    public static Pair<Integer, Integer> getRosePayIconPair(Item item) {
        int payType = item.rosePayType;
        int payState = item.rosePayState;
        if (payType == 1) {
            Integer resId = 2131755613;
            Integer colorId = 2131099750;
            if (payState == 1) {
                return new Pair<>(resId, colorId);
            }
            return new Pair<>(2131755651, colorId);
        }
        return null;
    }

    /**
     * Pair.first is a string resource id (null means no text) and Pair.second is a color resource
     * id, as the builders use them. The order of checks decides the result. A god comment that is
     * not visible falls into the final branch, where only a QA type can still match. The focus
     * style returns a color with no text. QA types are tested through getQaType before any style
     * comparison.
     */
    protected static Pair<Integer, Integer> getExpressionIconPair(RssExpressionInfo expressionInfo, Item item) {
        String displayStyle = expressionInfo.style;
        Integer resId = 2131755537;
        Integer colorId = 2131099750;
        if (RssExpressionInfo.GOD_COMMENT_TYPE.equals(displayStyle) && isGodCommentVisible(expressionInfo, item)) {
            return new Pair<>(resId, colorId);
        } else if (RssExpressionInfo.FOCUS_TYPE.equals(displayStyle)) {
            return new Pair<>(null, 2131099751);
        } else {
            if (RssExpressionInfo.QA_TYPE.equals(expressionInfo.getQaType())) {
                return new Pair<>(2131755441, colorId);
            }
            if (RssExpressionInfo.A_TYPE.equals(expressionInfo.getQaType())) {
                return new Pair<>(2131755438, colorId);
            }
            if (RssExpressionInfo.LIVE_TYPE.equals(displayStyle)) {
                return getRosePayIconPair(item);
            }
            if (RssExpressionInfo.FRIEND_UP_TYPE.equals(displayStyle)) {
                return new Pair<>(2131755677, colorId);
            }
            if (RssExpressionInfo.FRIEND_TALK_TYPE.equals(displayStyle)) {
                return new Pair<>(resId, colorId);
            }
            if (RssExpressionInfo.FRIEND_WEIXIN_TYPE.equals(displayStyle)) {
                return new Pair<>(2131755694, 2131099753);
            }
            if (RssExpressionInfo.FRIEND_QQ_TYPE.equals(displayStyle)) {
                return new Pair<>(2131755639, 2131099752);
            }
            if (RssExpressionInfo.AMUSE_TYPE.equals(displayStyle)) {
                return new Pair<>(2131755476, 2131099748);
            }
            if (RssExpressionInfo.FILM_TV_TYPE.equals(displayStyle)) {
                return new Pair<>(2131755685, 2131099749);
            }
            return null;
        }
    }

    public static CardItemView2 buildExpressionItemData(RssExpressionInfo expressionInfo, Item item) {
        // Returns null for missing info, and also below when the style is god comment but
        // isGodCommentVisible rejects the item.
        if (expressionInfo == null) {
            return null;
        }
        String displayStyle = expressionInfo.style;
        if (!RssExpressionInfo.GOD_COMMENT_TYPE.equals(displayStyle) || isGodCommentVisible(expressionInfo, item)) {
            CardItemView2 iconTextItemData = new CardItemView2();
            // Fallback text color, kept when getColor is not a color string Color.parseColor
            // accepts.
            int color = -65536;
            try {
                color = Color.parseColor(expressionInfo.getColor());
            } catch (Exception e) {
            }
            iconTextItemData.color = color;
            iconTextItemData.title = expressionInfo.getTitle();
            // Custom-icon styles carry a URL and size instead of resource text, so text and
            // textColor stay unset on this path.
            if (RssExpressionInfo.CUSTOM_ICON_TYPE.equals(displayStyle)) {
                iconTextItemData.type = 1;
                iconTextItemData.iconUrl = expressionInfo.iconUrl;
                iconTextItemData.iconWidth = expressionInfo.iconWidth;
                iconTextItemData.iconHeight = expressionInfo.iconHeight;
            } else {
                String text = "";
                int textColor = 0;
                Pair<Integer, Integer> expressionPair = getExpressionIconPair(expressionInfo, item);
                // A null pair leaves text "" and textColor 0.
                if (expressionPair != null) {
                    if (expressionPair.first != null) {
                        text = AppGlobals.getApplication().getString(expressionPair.first.intValue());
                    }
                    textColor = AppGlobals.getApplication().getResources().getColor(expressionPair.second.intValue());
                }
                iconTextItemData.text = text;
                iconTextItemData.textColor = textColor;
            }
            return iconTextItemData;
        }
        return null;
    }

    /**
     * Never returns null. Missing info, or a god comment that is not visible, yields an
     * IconTextBinder with empty strings and zero colors.
     */
    public static ExpressionView buildExpressionViewData(RssExpressionInfo mRssExpressionInfo, Item item) {
        String text = "";
        int textColor = 0;
        if (mRssExpressionInfo != null) {
            int color = -65536;
            try {
                color = Color.parseColor(mRssExpressionInfo.getColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The custom-icon check comes before the god-comment gate, so a custom icon is built
            // whatever the item's god-comment fields hold.
            if (RssExpressionInfo.CUSTOM_ICON_TYPE.equals(mRssExpressionInfo.style)) {
                return new ImageTextBinder(mRssExpressionInfo.getTitle(), color, mRssExpressionInfo.iconUrl, mRssExpressionInfo.iconWidth, mRssExpressionInfo.iconHeight);
            }
            if (!RssExpressionInfo.GOD_COMMENT_TYPE.equals(mRssExpressionInfo.style) || isGodCommentVisible(mRssExpressionInfo, item)) {
                Pair<Integer, Integer> expressionPair = getExpressionIconPair(mRssExpressionInfo, item);
                if (expressionPair != null) {
                    if (expressionPair.first != null) {
                        text = AppGlobals.getApplication().getString(expressionPair.first.intValue());
                    }
                    textColor = AppGlobals.getApplication().getResources().getColor(expressionPair.second.intValue());
                }
                return new IconTextBinder(text, textColor, color, mRssExpressionInfo.getTitle());
            }
            return new IconTextBinder("", 0, 0, "");
        }
        return new IconTextBinder("", 0, 0, "");
    }

    /**
     * Sources are tried in order: the item's time wording, then its numeric time string formatted
     * by channel type, then getTimeToDisplay. A non-numeric time string logs the exception and
     * returns "".
     */
    public static String getDisplayTime(Item item, Channel channel) {
        String result = "";
        if (item == null) {
            return "";
        }
        String timeWording = item.getTimeWording();
        if (!TextUtils.isEmpty(timeWording)) {
            return timeWording;
        }
        String displayTime = item.getTimeStr();
        if (!TextUtils.isEmpty(displayTime)) {
            boolean isMediaCard = ChannelTypeChecks.isRssMedia(channel);
            try {
                if (isMediaCard) {
                    result = StringUtils2.formatTimeAgoShort(Long.parseLong(displayTime));
                } else if (ChannelTypeChecks.isTimeLine(channel)) {
                    long publishTime = Long.parseLong(displayTime);
                    long now = System.currentTimeMillis();
                    // A stuck item published 90,000 ms ago gets "", while the same item 30,000 ms
                    // after publishing shows its time.
                    boolean isTopItem = item.getStick() == 1;
                    // Stuck items only show their time within the first minute
                    if (!isTopItem || now - publishTime < 60000L) {
                        result = StringUtils2.formatTimeAgoSimple(publishTime);
                    }
                } else {
                    // Channels that are neither media nor timeline use the coarse formatter.
                    result = StringUtils2.formatTimeAgoCoarse(Long.parseLong(displayTime));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            result = item.getTimeToDisplay();
        }
        return result;
    }

    public static void reportFlagExposure(Context context, Item item) {
        if (item == null) {
            return;
        }
        String flagType = "";
        // When expression info exists, its type alone decides the flag; an empty type means no
        // report, and the video and live rules below are skipped.
        if (item.getRssExpressionInfo() != null) {
            if (!TextUtils.isEmpty(item.getRssExpressionInfo().getType())) {
                flagType = item.getRssExpressionInfo().getType();
            }
        } else {
            int itemType = ChannelItemTypes.getItemType(1, item);
            // Video needs both a video signal (flag "3", hasVideo "1" or a non-empty zhibo vid)
            // and one of the listed item types from ChannelItemTypes.getItemType.
            if (("3".equals(item.getFlag()) || "1".equals(item.getHasVideo()) || (item.getZhibo_vid() != null && item.getZhibo_vid().length() > 0)) && (1 == itemType || 17 == itemType || 14 == itemType || 62 == itemType || 63 == itemType || 64 == itemType || 65 == itemType)) {
                flagType = "video";
            }
            // Article types 102 and 110 override any video result set just above.
            if ("102".equals(item.getArticletype())) {
                flagType = "roseLive";
            } else if ("110".equals(item.getArticletype())) {
                flagType = "videoLive";
            }
        }
        // An event is sent only when a flag type was found, with the flag type and the item id as
        // properties.
        if (!TextUtils.isEmpty(flagType)) {
            Properties prop = new PropertiesSafeWrapper();
            prop.put("flagType", flagType);
            prop.put("id", item.getId());
            BossReporter.trackEventWithProperties(context, "boss_list_flag_news_exposure", prop);
        }
    }

    public static boolean isGodCommentVisible(RssExpressionInfo expressionInfo, Item item) {
        // Depends only on the item. For example, hasGodComment 2 with godCommentType 1 gives true,
        // while godCommentType 2 gives false.
        return (item != null && item.hasGodComment > 0) && (item.godCommentType == 0 || item.godCommentType == 1);
    }

    /**
     * Returns false for a null label. Otherwise it binds the built data, since
     * buildExpressionViewData never returns null, and returns true only when that data reports
     * non-empty text.
     */
    public static boolean bindTag1(ChannelTagView label, RssExpressionInfo info, Item item) {
        if (label == null) {
            return false;
        }
        ExpressionView data = buildExpressionViewData(info, item);
        if (data != null) {
            label.setTag1(data);
        } else {
            label.setTag1(null);
        }
        if (data != null && !TextUtils.isEmpty(data.getText())) {
            return true;
        }
        return false;
    }

    /**
     * Same as bindTag1 but fills the label's second tag slot.
     */
    public static boolean bindTag2(ChannelTagView label, RssExpressionInfo info, Item item) {
        if (label == null) {
            return false;
        }
        ExpressionView data = buildExpressionViewData(info, item);
        if (data != null) {
            label.setTag2(data);
        } else {
            label.setTag2(null);
        }
        if (data != null && !TextUtils.isEmpty(data.getText())) {
            return true;
        }
        return false;
    }
}
