package com.tencent.reading.rss.channels.util;

import android.content.res.Resources;
import android.text.Layout;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.IGetName;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.card.FullFeedItem;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.ui.componment.textlayoutbuilder.TextLayoutBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that builds title text Layouts for feed items and picks each item's bottom type from
 * the title height. Pixel thresholds are read once, when the instance is created.
 */
public class TitleLayoutHelper {

    protected int titleHeight;
    protected int smallHeight;
    protected int largeHeight;
    protected int narrowHeight;
    protected int shortHeight;
    protected int replacementHeight;
    protected int minHeight;
    // 上下padding
    protected int paddingTop;
    protected int paddingBottom;

    protected static Map<Integer, Integer> sizeCache = new HashMap<Integer, Integer>();

    private TitleLayoutHelper() {
        initDimensions();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, so construction runs
     * once without locking, and resources are first read at that point.
     */
    private static final class SingletonHolder {
        public static final TitleLayoutHelper INSTANCE = new TitleLayoutHelper();
    }

    public static TitleLayoutHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设定图片的中下位置,为{@link Item#getBottomType()}设值..
     */
    public Layout setBottomTypeByLayout(Item item, TextLayoutBuilder builder) {
        // The layout is built once here. A null return tells the caller not to reuse it; this
        // happens on the ad paths and on the mode 3 to mode 2 downgrade.
        Layout layout = builder.build();
        // Line count is stored before any branch, so every path has it, including the ad paths
        // that return early.
        item.setLineCount(layout.getLineCount());//不管是不是画在底部的，先设置，用来做条件判断的，干活要卖力啊
        int titleHeight = layout.getHeight();
        if (isPicShowTypeItem(item)) {
            // Only pic-show-type ads add the vertical padding; the other branches compare the bare
            // layout height.
            titleHeight += paddingTop + paddingBottom;
            if (titleHeight >= replacementHeight) {
                item.setBottomType("replacement");
            } else {
                // Middle applies only strictly between minHeight and replacementHeight. At or
                // below minHeight the bottom type is not set here, so any earlier value stays.
                if (titleHeight > minHeight && titleHeight < replacementHeight) {
                    item.setBottomType("middle");
                }
            }

            return null;
        }

        if (RadAdHelper.isRadAd(item)) {
            // The bands stay ordered as long as the dimensions are non-negative: smallHeight
            // subtracts from the same scaled height that largeHeight adds to.
            if (titleHeight < smallHeight) {
                item.setBottomType("b1");
            } else if (titleHeight < largeHeight) {
                item.setBottomType("b3");
            } else {
                item.setBottomType("b4");
            }

            return null;
        }

        if (builder.getMode() == 2) {//这个是明显两行
            item.setBottomType("b1");
            return layout;
        }

        if (builder.getMode() == 3) {//2.5行
            // If even 2.5 lines are taller than the image width, the builder is switched to mode 2
            // and null is returned. The caller must rebuild; the layout built above is dropped.
            if (titleHeight > ChannelDimens.itemWidthSmall) { //如果2.5也放不下图片，直接两行
                builder.setMode(2);
                item.setBottomType("b1");
                return null;
            } else {//两行半
                // Two or fewer lines fit beside the image; three lines overlap it a little and get
                // b3.
                if (layout.getLineCount() <= 2) {
                    item.setBottomType("b1");
                } else {//三行的两行半要盖一点
                    item.setBottomType("b3");
                }
            }
            return layout;
        }
        // Any other builder mode is treated as b1.
        item.setBottomType("b1");
        return layout;
    }

    /**
     * Public so the thresholds can be recomputed. Fields keep their old values until this runs
     * again.
     */
    public void initDimensions() {
        Resources resources = AppGlobals.getApplication().getResources();

        // For example, itemWidthSmall 200 plus item_height 40 gives replacementHeight 240, and
        // minHeight 200.
        replacementHeight = ChannelDimens.itemWidthSmall + resources.getDimensionPixelSize(R.dimen.item_height);
        minHeight = ChannelDimens.itemWidthSmall;

        // The scaled height is rounded before the dimension is applied. For example, 150 × 1.2 =
        // 180, minus image_width 30, gives smallHeight 150.
        smallHeight = Math.round(ChannelDimens.itemHeightSmall * ChannelDimens.titleScale) - resources.getDimensionPixelSize(R.dimen.image_width);
        largeHeight = Math.round(ChannelDimens.itemHeightSmall * ChannelDimens.titleScale) + resources.getDimensionPixelOffset(R.dimen.h_divider_height);
        shortHeight = ChannelDimens.itemWidthSmall - resources.getDimensionPixelSize(R.dimen.titlebar_skin_height);
        narrowHeight = ChannelDimens.itemWidthSmall - resources.getDimensionPixelSize(R.dimen.h_divider_height);
        titleHeight = ChannelDimens.itemWidthSmall + resources.getDimensionPixelSize(R.dimen.item_height);
        paddingTop = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.D7);
        paddingBottom = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.D10);
    }

    /**
     * Unlike generateLayout, this always takes primaryScore as the width and ignores
     * preferWidthInParam. Without a titleGetter, the name comes from an ItemNameFormatter for
     * param.channel.
     */
    public void generateTitleLayout(Item item, ListTitleTextLayoutParam param,
                                       int type, int primaryScore, ItemScoreProvider scoreProvider) {
        param.titleWidth = primaryScore;
        IGetName itemNameFormatter = param.titleGetter;
        Channel channel = param.channel;
        if (itemNameFormatter == null) {
            itemNameFormatter = new ItemNameFormatter(channel);
        }
        String itemName = itemNameFormatter.getName(item, type);
        boolean isCompactViewEnabled = ChannelItemTypes.isFeedLayoutType(type);
        Layout textLayout = WeiboListHelper.generateGeneralLayout(item, param, itemName, isCompactViewEnabled);
        // The storage key is the secondary score, or type when no provider is given. A key of -1
        // skips the keyed store, but the unkeyed layout is always set, even when it is null.
        int currentItemScore = scoreProvider == null ? type : scoreProvider.getSecondaryScore(item);
        if (currentItemScore != -1) {
            item.setTextLayout(textLayout, currentItemScore);
        }
        item.setTextLayout(textLayout);
        if (textLayout == null) {
            LogUploader.logError("title", "generateTitleLayout: layout is null " + item.toString());
        }
    }

    /**
     * Recursive for special-list children, which are always laid out with prepareSubViews false.
     * The apply* helpers change param in place, so the caller's object is modified too.
     */
    public void generateLayout(Item item, ItemScoreProvider scoreProvider, ChannelListener channelListener, ListTitleTextLayoutParam param,
                               boolean prepareSubViews) {
        // Divider placeholder items get no layout.
        if ("divider_id".equals(item.getId())) {
            return;
        }
        // -1 means no listener. The same value is used for name formatting, the line-count rules
        // and the layout key.
        int channel = -1;
        if (channelListener != null) {
            channel = channelListener.get(item);
        }
        boolean hasSpecialListItems = hasSpecialListItems(item, channel);
        // A parent with children gets its style applied, then each child is laid out. The parent
        // itself gets no layout of its own here, only the stamp fields.
        if (hasSpecialListItems) {
            if (ArticleUtils.isType119(item)) {
                param = applyCenteredStyle(param);
            } else {
                param = applySpecialListStyle(param);
            }
            Item[] specialListItems = item.getSpecialListItems();
            // If the array is null, execution falls through and the parent is laid out like a
            // plain item.
            if (specialListItems != null) {
                for (Item specialListItem : specialListItems) {
                    if (specialListItem != null) {
                        generateLayout(specialListItem, scoreProvider, channelListener, param, false);
                    }
                }
                // Records the orientation, skin version and smallest width the layouts were built
                // under.
                item.screenOrientationForTextLayout = ChannelDimens.screenOrientation;
                item.skinVersionForTextLayout = SkinManager.getInstance().version;
                item.smallestScreenSize = DeviceUtils2.getSmallestScreenWidthDp();
                return;
            }
        } else {
            // The plain style is reset only when prepareSubViews is true; otherwise param is used
            // exactly as passed.
            if (prepareSubViews) {
                param = applyPlainStyle(param);
            }
        }
        // scoreProvider must not be null here. A non-positive width returns before anything is
        // stored or stamped, so the item keeps any previous layout.
        int primaryScore = scoreProvider.getPrimaryScore(item);
        if (primaryScore <= 0) return;
        // The special-list and centered styles set preferWidthInParam, which keeps their fixed
        // width instead of the score.
        if (!param.preferWidthInParam) {
            param.titleWidth = primaryScore;
        }
        Layout layout;

        // Type 301 lays out the abstract, not the title. Outside a special list, the width is
        // overridden with contentWidth and text is cut at 6 lines with "...全文".
        if (ArticleUtils.isType301(item)) {
            if (!param.inSpecialList) {
                param.maxLines = 6;
                param.ellipsisStr = "...全文";
                param.titleWidth = WeiboListHelper.CONTENT_WIDTH;
            } else {
                if (channel == 37) {
                    param.maxLines = 6;
                } else {
                    param.maxLines = 2;
                }
                param.ellipsisStr = "...";
            }
            layout = WeiboListHelper.generateContentLayout(item.getBstract(), item, param);
        } else {
            IGetName itemNameFormatter = param.titleGetter;
            Channel paramChannel = param.channel;
            if (itemNameFormatter == null) {
                itemNameFormatter = new ItemNameFormatter(paramChannel);
            }
            String itemName = itemNameFormatter.getName(item, channel);
            if (channelListener != null) {
                // Channel 70 also uses the abstract, limited to 2 lines.
                if (channel == 70) {
                    param.maxLines = 2;
                    param.ellipsisStr = "...";
                    layout = WeiboListHelper.generateContentLayout(item.getBstract(), item, param);
                } else {
                    // These channels are capped at 2 lines unless the item is inside a special
                    // list.
                    if (channel == 74 || channel == 41
                            || channel == 47 || channel == 73
                            || channel == 58 || channel == 145
                            || channel == 59) {
                        if (param.inSpecialList) {
                            param.maxLines = ChannelDimens.listItemTitleMaxLines;
                        } else {
                            param.maxLines = 2;
                        }
                    } else {
                        param.maxLines = ChannelDimens.listItemTitleMaxLines;
                    }
                    // Special-list items and channel 53 use titleBottomMargin as the text size.
                    param.defaultTextSize = channel == 53 || param.inSpecialList
                            ? ChannelDimens.titleBottomMargin : ChannelDimens.titleTextSize;
                    param.ellipsisStr = "";
                    param.textColor = channel == 142 || channel == 149
                            ? ChannelItemUtils.titleHighlightColor : ChannelItemUtils.highlightTextColor;
                    boolean compactViewMode = ChannelItemTypes.isFeedLayoutType(channel);
                    layout = WeiboListHelper.generateGeneralLayout(item, param, itemName, compactViewMode);
                }
            } else {
                param.maxLines = ChannelDimens.listItemTitleMaxLines;
                param.ellipsisStr = "";
                layout = WeiboListHelper.generateGeneralLayout(item, param, itemName, ChannelItemTypes.isFeedLayoutType(channel));
            }
        }
        // The key is looked up from the listener again rather than reusing the earlier value.
        if (channelListener != null) {
            channel = channelListener.get(item);
        }
        if (channel != -1) {
            item.setTextLayout(layout, channel);
        }
        // The unkeyed layout is always replaced, even with null; a null is only logged.
        item.setTextLayout(layout);
        item.screenOrientationForTextLayout = ChannelDimens.screenOrientation;
        item.skinVersionForTextLayout = SkinManager.getInstance().version;
        item.smallestScreenSize = DeviceUtils2.getSmallestScreenWidthDp();
        if (layout == null) {
            LogUploader.logError("title", "generateTitleLayout: layout is null " + item.toString());
        }
    }

    /**
     * titleWidth 0 together with preferWidthInParam false lets generateLayout replace the width
     * with the primary score.
     */
    private ListTitleTextLayoutParam applyPlainStyle(
            ListTitleTextLayoutParam param
    ) {
        param.defaultTextSize = ChannelDimens.titleTextSize;
        param.inSpecialList = false;
        param.preferWidthInParam = false;
        param.textColor = ChannelItemUtils.highlightTextColor;
        param.titleWidth = 0;
        param.alignment = Layout.Alignment.ALIGN_NORMAL;
        return param;
    }

    /**
     * Used for type 119 parents: children are centered at the fixed innerWidth.
     */
    private ListTitleTextLayoutParam applyCenteredStyle(ListTitleTextLayoutParam param) {
        param.defaultTextSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.T13);
        param.textColor = ChannelItemUtils.titleHighlightColor;
        param.preferWidthInParam = true;
        param.titleWidth = ChannelDimens.innerWidth;
        param.inSpecialList = false;
        param.alignment = Layout.Alignment.ALIGN_CENTER;
        return param;
    }

    private ListTitleTextLayoutParam applySpecialListStyle(ListTitleTextLayoutParam param) {
        param.defaultTextSize = ChannelDimens.titleBottomMargin;
        param.inSpecialList = true;
        param.preferWidthInParam = true;
        param.textColor = ChannelItemUtils.highlightTextColor;
        // Card width minus the margin on both sides; for example, 300 − 2 × 12 = 276.
        param.titleWidth = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.title_compound_card_width)
                - AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.title_compound_card_margin) * 2;
        param.alignment = Layout.Alignment.ALIGN_NORMAL;
        return param;
    }

    private boolean hasSpecialListItems(Item item, int channel) {
        // The channel argument plays no part; only a non-empty children array counts.
        return item.getSpecialListItems() != null
                && item.getSpecialListItems().length > 0;
    }

    private boolean isPicShowTypeItem(Item item) {
        // Only ad items with pic show type "105" or "107" qualify.
        return RadAdHelper.isRadAd(item) && ("105".equals(item.getPicShowType()) || "107".equals(item.getPicShowType()));
    }

    /**
     * Legacy cells are skipped here and are laid out through generateItemListLayouts. A null
     * result leaves the cell's earlier layout in place.
     */
    public void generateLayoutForCell(FeedItem<?> cell, boolean prepareSubViews) {
        if (cell instanceof LegacyItemData) return;
        if (cell instanceof TitleLayoutFeedItem && cell.getData() instanceof Item) {
            boolean hasImage = cell instanceof FullFeedItem;
            Item item = (Item) cell.getData();
            TitleLayoutFeedItem<?> titleFeedItem = (TitleLayoutFeedItem<?>) cell;
            Layout layout = WeiboListHelper.generateGeneralLayout(item, titleFeedItem.getTitleLayoutParam(prepareSubViews), titleFeedItem.getLabel(), hasImage);
            if (layout != null) {
                titleFeedItem.setLayout(layout);
            }
            if (layout == null) {
                LogUploader.logError("title", "generateTitleLayout: layout is null " + cell.toString());
            }
        }
    }

    public void generateLayouts(List<? extends FeedItem<?>> cells, ItemScoreProvider scoreProvider, ChannelListener channelListener, ListTitleTextLayoutParam param) {
        generateLayoutsWithFlag(cells, scoreProvider, channelListener, param, false);
    }

    public void generateLayoutsWithFlag(List<? extends FeedItem<?>> cells, ItemScoreProvider scoreProvider, ChannelListener channelListener, ListTitleTextLayoutParam param, boolean prepareSubViews) {
        // Legacy cells that carry an Item are collected and laid out after all other cells,
        // keeping their order. Legacy cells with non-Item data get no layout.
        List<Item> items = new ArrayList<Item>();
        for (FeedItem<?> cell : cells) {
            if (cell instanceof LegacyItemData) {
                if (cell.getData() instanceof Item) {
                    items.add((Item) ((LegacyItemData)cell).getData());
                }
                continue;
            }
            generateLayoutForCell(cell, prepareSubViews);
        }
        generateItemListLayouts(items, scoreProvider, channelListener, param);
    }

    public void generateItemListLayouts(List<? extends Item> items, ItemScoreProvider scoreProvider, ChannelListener channelListener, ListTitleTextLayoutParam param) {
        // Returns without doing anything if items, the provider or the listener is null. A single
        // param object is reused for every item, so each branch reapplies a style before use.
        if (items == null || scoreProvider == null || channelListener == null) return;
        if (param == null) {
            param = new ListTitleTextLayoutParam();
        }
        for (Item item : items) {
            if (item == null) continue;
            int channelType = scoreProvider.getSecondaryScore(item);
            boolean hasSpecialListItems = hasSpecialListItems(item, channelType);
            if (hasSpecialListItems) {
                // A type 119 parent gets no title of its own, only centered children. Other
                // parents get a plain title first, keyed by the listener's value, then
                // special-list children.
                if (ArticleUtils.isType119(item)) {
                    param = applyCenteredStyle(param);
                } else {
                    param = applyPlainStyle(param);
                    generateTitleLayout(item, param, channelListener.get(item), scoreProvider.getPrimaryScore(item), scoreProvider);
                    param = applySpecialListStyle(param);
                }
                Item[] specialListItems = item.getSpecialListItems();
                if (specialListItems != null) {
                    for (Item specialListItem : specialListItems) {
                        if (specialListItem != null) {
                            generateLayout(specialListItem, scoreProvider, channelListener, param, false);
                        }
                    }
                    item.screenOrientationForTextLayout = ChannelDimens.screenOrientation;
                    item.skinVersionForTextLayout = SkinManager.getInstance().version;
                    item.smallestScreenSize = DeviceUtils2.getSmallestScreenWidthDp();
                }
            } else {
                // The style is reset on every item, because the previous item may have left
                // special-list or centered settings on param.
                param = applyPlainStyle(param);
                generateLayout(item, scoreProvider, channelListener, param, false);
            }
        }
    }

}
