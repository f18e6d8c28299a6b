/*
 * Combines two views of one Item into a single card. The constructor builds a TitleItemWrapper and
 * a NewsItemWrapper from the same Item, and most FullFeedItem methods forward to one of them.
 * Title geometry comes from the title delegate: the left, right and top margins, the title Layout,
 * the title layout params and the label. The content delegate supplies position, bottom margin,
 * item views, expression header and footer, text formatting, count, load state and the text
 * fields. The tag view, tag style, view binder, top divider flag and tag text are worked out here
 * from getData().
 */
package com.tencent.reading.rss.feedlist.card;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.cards.itemview.CardItemView2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.reading.rss.feedlist.viewbinder.ArticleViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 复合的FeedCard
 */
public class CompositeFeedItem extends ItemWrapper implements FullFeedItem<Item> {

    /**
     * Answers the title-side queries, and getTitleDelegate hands it out as is.
     */
    private TitleItemWrapper titleDelegate;
    /**
     * Answers the content-side queries, and getContentDelegate hands it out as is.
     */
    private NewsItemWrapper contentDelegate;

    public CompositeFeedItem(Item o) {
        super(o);
        titleDelegate = new TitleItemWrapper(o);
        contentDelegate = new NewsItemWrapper(o);
    }

    /**
     * Only the content delegate is told the position; the title delegate never receives it.
     */
    @Override
    public void setPosition(int position) {
        contentDelegate.setPosition(position);
    }

    @Override
    public int getLeftMargin() {
        return titleDelegate.getLeftMargin();
    }

    @Override
    public int getRightMargin() {
        return titleDelegate.getRightMargin();
    }

    @Override
    public int getTopMargin() {
        return titleDelegate.getTopMargin();
    }

    /**
     * The bottom margin comes from the content delegate, while the other three margins come from
     * the title delegate.
     */
    @Override
    public int getBottomMargin() {
        return contentDelegate.getBottomMargin();
    }

    @Override
    public Layout getLayout() {
        return titleDelegate.getLayout();
    }

    @Override
    public CardItemView2 getItemView(int pos) {
        return contentDelegate.getItemView(pos);
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean isLoadFinished) {
        // Takes the title delegate's param and overwrites its titleWidth with the card width minus
        // the left padding, tag width, rounded title_height dimension and right padding. For
        // example, a card width of 1080, paddings of 40 each, a tag width of 100 and a
        // title_height of 60 give 1080-40-100-60-40 = 840.
        ListTitleTextLayoutParam titleLayoutParam = titleDelegate.getTitleLayoutParam(isLoadFinished);
        // When isLoadFinished is false, the screen width is used instead of
        // ChannelDimens.listItemWidth.
        final int cardWidth = isLoadFinished? ChannelDimens.listItemWidth : DeviceUtils2.getScreenWidth();
        titleLayoutParam.titleWidth = cardWidth -
                ChannelDimens.leftPadding -
                ChannelDimens.TAG_WIDTH -
                Math.round(SkinManager.getInstance().getDimension(R.dimen.title_height)) -
                ChannelDimens.rightPadding;
        return titleLayoutParam;
    }

    @Override
    public RssExpressionInfo getExpressionInfo() {
        return contentDelegate.getExpressionInfo();
    }

    @Override
    public ExpressionView getFooterView() {
        return contentDelegate.getFooterView();
    }

    @Override
    public TextWithNumber getTagView() {
        // A non-empty tag title always wins and gets the red-corner background. Otherwise a
        // picture-count badge is returned only for item types 77 to 80 with more than one image,
        // and every other case returns null. For example, an empty tag title, type 78 and
        // getImgShowNum() of 3 give a badge reading "3"; with 1 image the result is null.
        String label = this.getData().getTag_title_content();
        if (TextUtils.isEmpty(label)) {
            int type = ChannelItemTypes.getItemType(0, this.getData());
            if (type == 77 || type == 78 || type == 79 || type == 80) {
                int num = getData().getImgShowNum();
                if (num > 1) {
                    return new TextWithNumber("" + num, R.drawable.news_listitem_icon_pic);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
          return new TextWithNumber(label, R.drawable.tag_composite_tag_red_corner);
        }
    }

    @Override
    public Span getTagStyle() {
        return new Span(ChannelDimens.TAG_WIDTH, ChannelDimens.TAG_HEIGHT);
    }

    @Override
    public ItemViewBinder<FullFeedItem<Item>> createViewBinder(Context context) {
        // Primary margin is the rounded footer_height dimension, secondary margin is
        // COMPOSITE_CARD_MARGIN, and the content is centered horizontally.
        return new ArticleViewBinder<FullFeedItem<Item>>(context)
                .setPrimaryMargin(Math.round((SkinManager.getInstance().getDimension(R.dimen.footer_height))))
                .setSecondaryMargin(ChannelDimens.COMPOSITE_CARD_MARGIN)
                .setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public String formatText(String text) {
        return contentDelegate.formatText(text);
    }

    @Override
    public void setLayout(Layout layout) {
        // Goes to the title delegate, the same object that answers getLayout.
        titleDelegate.setLayout(layout);
    }

    @Override
    public void setTitleText(String text) {
        // Routed to the content delegate, not to the title delegate that answers getLabel.
        contentDelegate.setTitleText(text);
    }

    @Override
    public RssCatListItem getCatListItem() {
        return contentDelegate.getCatListItem();
    }

    @Override
    public RssExpressionInfo getExtraExpressionInfo() {
        return contentDelegate.getExtraExpressionInfo();
    }

    @Override
    public FeedItemDisplay<Item> getContentDelegate() {
        return contentDelegate;
    }

    @Override
    public TitleLayoutFeedItem<Item> getTitleDelegate() {
        return titleDelegate;
    }

    @Override
    public ExpressionView getHeaderView() {
        return contentDelegate.getHeaderView();
    }

    @Override
    public int getCount() {
        return contentDelegate.getCount();
    }

    @Override
    public boolean hasTopDivider() {
        return false;
    }

    @Override
    public String getLabel() {
        return titleDelegate.getLabel();
    }

    @Override
    public boolean isLoaded() {
        return contentDelegate.isLoaded();
    }

    @Override
    public String getTagText() {
        // Returns whatever ChannelItemUtils.getCoverImage gives for the data, not the tag title
        // that getTagView uses.
        return ChannelItemUtils.getCoverImage(this.getData());
    }

    @Override
    public String getSubTitle() {
        return contentDelegate.getSubTitle();
    }

    @Override
    public String getDescription() {
        return contentDelegate.getDescription();
    }

    @Override
    public String getAuthor() {
        return contentDelegate.getAuthor();
    }

}
