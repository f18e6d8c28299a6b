/*
 * Wraps one Item as a feed article card and works out the source name, count text, VIP level and
 * expression styles that its function bar shows. Primary expression info comes from
 * ChannelListItemHelper and secondary info comes straight from the item. ExpressionTagHelper turns
 * either one into item-view extras or a bar style. addFlag writes its joined flag string back onto
 * the item.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.cards.itemview.ItemExtras;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.util.ExpressionTagHelper;
import com.tencent.reading.rss.feedlist.view.BarItemStyle;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.FunctionBarViewBinder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;

public class ArticleCard extends BaseItemCard implements ItemCardInfo<Item> {

    private boolean useSecondaryInfo;
    /**
     * Stored for the caller and returned unchanged; nothing in this class reads it.
     */
    private int position;
    private String flagType;
    private boolean showTag = true;

    public ArticleCard(Item model) {
        super(model);
    }

    @Override
    public ItemExtras getCardView(int flag) {
        RssExpressionInfo expressionInfo;
        // Flag 1 picks the primary info from the helper, passing useSecondaryInfo; any other flag
        // value uses the item's second expression info directly.
        if (flag == 1) {
            expressionInfo = ChannelListItemHelper.getExpressionInfo(getData(), useSecondaryInfo);
        } else {
            expressionInfo = getData().getRssExpressionInfo2();
        }
        return ExpressionTagHelper.createItemViewInfo(expressionInfo, getData());
    }

    @Override
    public BarItemStyle getFeedView() {
        return ExpressionTagHelper.createExpressionTag(ChannelListItemHelper.getExpressionInfo(getData(), useSecondaryInfo), getData());
    }

    @Override
    public BarItemStyle getSecondaryFeedView() {
        return ExpressionTagHelper.createExpressionTag(getData().getRssExpressionInfo2(), getData());
    }

    @Override
    public RssExpressionInfo getExpressionInfo() {
        return ChannelListItemHelper.getExpressionInfo(getData(), useSecondaryInfo);
    }

    @Override
    public RssExpressionInfo getSecondaryExpressionInfo() {
        return getData().getRssExpressionInfo2();
    }

    @Override
    public void addFlag(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            // 相同标识拦截
            if (flag.equals(flagType)) {
                return;
            }
        }
        if (TextUtils.isEmpty(flag)) {
            flagType = flag;
        }
        if (TextUtils.isEmpty(flagType)) {
            flagType = flag;
        } else {
            flagType += "_" + flag;
        }
        getData().setFlagType(flagType);
    }

    @Override
    public String getSourceName() {
        // Ad articles never show a channel or source: only text-link ads with a non-empty source
        // name return that name, and all other ads return an empty string.
        if (RadUtils.isAdArticleType(getData().getArticletype())) {
            if (RadUtils.isTextLinkAd(getData())) {
                if (!TextUtils.isEmpty(getData().getSrcName())) {
                    return getData().getSrcName();
                }
            }
            return "";
        }

        // Non-ad items fall back from the channel name to the source, then to a fixed default
        // label when both are empty.
        String channelName = getData().getChlname();
        if (TextUtils.isEmpty(channelName)) {
            if (!TextUtils.isEmpty(getData().getSource())) {
                return getData().getSource();
            }
            return "看点快报";
        }
        return channelName;
    }

    @Override
    public String getCommentCount() {
        // Display type 2 shows the view count converted from a number; every other type shows the
        // note count string.
        switch (getDisplayType()) {
            case 1:
                return getData().getNotecount();
            case 2:
                return String.valueOf(getData().viewNum);
            default:
                return getData().getNotecount();
        }
    }

    @Override
    public String getCommentLabel() {
        switch (getDisplayType()) {
            case 1:
                return "评论";
            case 2:
                return "人看过";
            default:
                return "评论";
        }
    }

    public int getDisplayType() {
        // Only article type "209" gives display type 2; every other type, null included, gives 1.
        if (TextUtils.equals("209", getData().getArticletype())) {
            return 2;
        }
        return 1;
    }

    @Override
    public String getChannelTitle(String channelId) {
        return ExpressionTagHelper.getTimeDisplay(getData(), ChannelsDatasManager.getInstance().findSelectedChannel(channelId));
    }

    @Override
    public RssCatListItem getCard2() {
        return getData().getCard();
    }

    @Override
    public int getVipLevel2() {
        // The attached card's VIP level is used when a card exists; otherwise the item's own level
        // is used.
        if (getData().getCard() != null) {
            return getData().getCard().getVipLevel();
        }
        return getData().getVipLevel();
    }

    @Override
    public boolean isTagVisible() {
        return showTag && ArticleConfigChecks.isDislikeEnabled(getData());
    }

    @Override
    public FeedViewBinder<ItemCardInfo<Item>> createViewBinder(Context context) {
        // The top margin uses the 7dp dimension resource and the bottom margin the shared list
        // cell margin, with span 1.
        return new FunctionBarViewBinder<ItemCardInfo<Item>>(context)
                .setTopMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp7))
                .setBottomMargin(ListDimens.listCellBottomMargin)
                .setSpan(1);
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}
