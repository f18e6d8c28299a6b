/*
 * Adapts a news Item for the standard text card drawn by FunctionBarViewBinder, supplying its
 * subtitle, count text and label, header and footer expression data, display time and flag type. A
 * layout type derived from the article type decides whether the count is comments or views.
 * getDescription and getAuthor both follow it, so the number and its label stay matched.
 * setTitleText keeps the last flag type in a field and writes the combined value back onto the
 * item.
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.cards.itemview.CardItemView2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.util.RssExpressionHelper;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.rss.feedlist.viewbinder.FunctionBarViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;

public class NewsItemWrapper extends ItemWrapper implements FeedItemDisplay<Item> {
    /**
     * The last value written to the item's flag type; setTitleText uses it as the prefix for the
     * next value.
     */
    private String flagType;
    /**
     * Set by setPosition and returned by getBottomMargin.
     */
    private int sortIndex;
    /**
     * Starts true and no method in this class changes it, so the result of isLoaded follows
     * ArticleConfigHelper.isDislikeEnabled.
     */
    private boolean expressionEnabled = true;
    /**
     * Passed to ChannelItemUtils.getExpressionInfo whenever the primary expression info is built;
     * it keeps its default of false in this class.
     */
    private boolean expressionFlag;

    public NewsItemWrapper(Item data) {
        super(data);
    }

    @Override
    public void setPosition(int position) {
        this.sortIndex = position;
    }

    @Override
    public int getBottomMargin() {
        return this.sortIndex;
    }

    // Article type "209" shows a view count (2) instead of a comment count (1).
    public int getLayoutType() {
        return TextUtils.equals("209", getData().getArticletype()) ? 2 : 1;
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public CardItemView2 getItemView(int type) {
        // Type 1 builds from the primary expression info, the same one getFooterView uses. Any
        // other type builds from getRssExpressionInfo2, which getHeaderView also uses.
        return RssExpressionHelper.buildExpressionItemData(type == 1 ? ChannelItemUtils.getExpressionInfo(getData(), this.expressionFlag) : getData().getRssExpressionInfo2(), getData());
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public RssExpressionInfo getExpressionInfo() {
        return ChannelItemUtils.getExpressionInfo(getData(), this.expressionFlag);
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public ExpressionView getFooterView() {
        return RssExpressionHelper.buildExpressionViewData(ChannelItemUtils.getExpressionInfo(getData(), this.expressionFlag), getData());
    }

    @Override
    public ItemViewBinder<FeedItemDisplay<Item>> createViewBinder(Context c) {
        return new FunctionBarViewBinder<FeedItemDisplay<Item>>(c).setPrimaryMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.item_space)).setSecondaryMargin(ChannelDimens.infoTextTop).setGravity(1);
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public String formatText(String text) {
        // The argument is used as the key to find the selected channel, and the display time is
        // computed from the item together with that channel.
        return RssExpressionHelper.getDisplayTime(getData(), ChannelsDatasManager.getInstance().findSelectedChannel(text));
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public void setTitleText(String text) {
        // Runs only when text is empty or differs from the stored flag type; passing the same
        // non-empty value again changes nothing.
        if (TextUtils.isEmpty(text) || !text.equals(this.flagType)) {
            // An empty text first clears the stored value, so no prefix is added and the item's
            // flag type is reset to that empty value.
            if (TextUtils.isEmpty(text)) {
                this.flagType = text;
            }
            // A non-empty stored value becomes a prefix. Stored "a" and new "b" give "a_b", which
            // is then stored, so a following "c" gives "a_b_c".
            if (!TextUtils.isEmpty(this.flagType)) {
                text = this.flagType + "_" + text;
            }
            this.flagType = text;
            getData().setFlagType(text);
        }
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public RssCatListItem getCatListItem() {
        return getData().getCard();
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public RssExpressionInfo getExtraExpressionInfo() {
        return getData().getRssExpressionInfo2();
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public ExpressionView getHeaderView() {
        return RssExpressionHelper.buildExpressionViewData(getData().getRssExpressionInfo2(), getData());
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public int getCount() {
        // When the item has a card, the card's VIP level is used; otherwise the item's own level
        // is used.
        if (getData().getCard() != null) {
            return getData().getCard().getVipLevel();
        }
        return getData().getVipLevel();
    }

    @Override
    public boolean isLoaded() {
        return this.expressionEnabled && ArticleConfigHelper.isDislikeEnabled(getData());
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public String getSubTitle() {
        String text = "";
        // Special ad types show only their source name, and only when they are also a special
        // picture type with a non-empty name; any other special type gets an empty subtitle.
        if (RadAdHelper.isSpecialType(getData().getArticletype())) {
            if (RadAdHelper.isSpecialPicType(getData()) && !TextUtils.isEmpty(getData().getSrcName())) {
                text = getData().getSrcName();
            }
        } else {
            // Ordinary items fall back from channel name to source, and then to a fixed literal
            // when both are empty.
            text = getData().getChlname();
            if (TextUtils.isEmpty(text)) {
                text = !TextUtils.isEmpty(getData().getSource()) ? getData().getSource() : "快报";
            }
        }
        return text;
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public String getDescription() {
        // getLayoutType returns only 1 or 2. Type 2 returns the view count as text, and every
        // other case returns the comment count string.
        switch (getLayoutType()) {
            case 0:
            default:
                return getData().getNotecount();
            case 1:
                return getData().getNotecount();
            case 2:
                return String.valueOf(((Item) getData()).viewNum);
        }
    }

    @Override // com.tencent.reading.rss.feedlist.card.FeedItemDisplay
    public String getAuthor() {
        // The label pairs with getDescription: the view label for type 2, the comment label
        // otherwise.
        if (getLayoutType() != 2) {
            return "评论";
        }
        return "人看过";
    }
}
