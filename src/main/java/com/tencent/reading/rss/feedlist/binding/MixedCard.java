/*
 * Shows an Item as a title beside an image of three-image size. It combines a ListTitleCardItem
 * for title text layout with an ArticleCard for function-bar data, and the constructor builds both
 * over the same Item. Article methods forward to the ArticleCard, so position and flags live
 * there. Layout methods forward to the title item, except that the title width is recomputed here
 * to leave room for the image. Cover URL, image size and the duration or picture-count tag are
 * computed from the item directly.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.cards.itemview.ItemExtras;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.view.BarItemStyle;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.LeftTitleRightImageViewBinder;
import com.tencent.reading.utils.MobileUtil;

public class MixedCard extends BaseItemCard implements ItemCardComposite<Item> {

    /**
     * Supplies title text layout; every LayoutCard method except getTitleLayoutParam forwards to
     * it unchanged.
     */
    private ListTitleCardItem titleLayout;
    /**
     * Supplies article data for the function bar and holds this card's position and flags.
     */
    private ArticleCard articleCard;

    public MixedCard(Item model) {
        super(model);
        titleLayout = new ListTitleCardItem(model);
        articleCard = new ArticleCard(model);
    }

    @Override
    public LayoutCard<Item> getLayoutInfo() {
        return titleLayout;
    }

    @Override
    public ItemCardInfo<Item> getCardInfo() {
        return articleCard;
    }

    @Override
    public BarItemStyle getFeedView() {
        return articleCard.getFeedView();
    }

    @Override
    public ItemExtras getCardView(int flag) {
        return articleCard.getCardView(flag);
    }

    @Override
    public BarItemStyle getSecondaryFeedView() {
        return articleCard.getSecondaryFeedView();
    }

    @Override
    public RssExpressionInfo getExpressionInfo() {
        return articleCard.getExpressionInfo();
    }

    @Override
    public RssExpressionInfo getSecondaryExpressionInfo() {
        return articleCard.getSecondaryExpressionInfo();
    }

    @Override
    public RssCatListItem getCard2() {
        return articleCard.getCard2();
    }

    @Override
    public int getVipLevel2() {
        return articleCard.getVipLevel2();
    }

    @Override
    public String getSourceName() {
        return articleCard.getSourceName();
    }

    @Override
    public String getCommentCount() {
        return articleCard.getCommentCount();
    }

    @Override
    public String getCommentLabel() {
        return articleCard.getCommentLabel();
    }

    @Override
    public String getChannelTitle(String channelId) {
        return articleCard.getChannelTitle(channelId);
    }

    @Override
    public boolean isTagVisible() {
        return articleCard.isTagVisible();
    }

    @Override
    public int getPosition() {
        return articleCard.getPosition();
    }

    @Override
    public void setPosition(int position) {
        articleCard.setPosition(position);
    }

    @Override
    public void addFlag(String flag) {
        articleCard.addFlag(flag);
    }

    @Override
    public String getCoverUrl() {
        // The cover comes from the helper, not from the article card.
        return ChannelListItemHelper.getCoverImageUrl(getData());
    }

    @Override
    public String getLayoutText() {
        return titleLayout.getLayoutText();
    }

    @Override
    public void setLayout(Layout layout) {
        titleLayout.setLayout(layout);
    }

    @Override
    public Layout getLayout() {
        return titleLayout.getLayout();
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean forceSingleLine) {
        // The title item's parameters are reused, and only titleWidth is overwritten on the
        // returned object.
        ListTitleTextLayoutParam titleTextLayoutParam = titleLayout.getTitleLayoutParam(forceSingleLine);
        // Width is the screen width minus the left padding, the image width, the rounded title
        // right margin and the image edge margin. Single-line mode uses the ListDimens screen
        // width; otherwise the width is read live from MobileUtil. For example, 1080 - 36 - 330 -
        // 24 - 36 = 654 px for the title.
        titleTextLayoutParam.titleWidth = (forceSingleLine ? ListDimens.screenWidth : MobileUtil.getScreenWidth()) -
                ListDimens.listItemPaddingLeft - ListDimens.threeImageWidth -
                Math.round(SkinManager.getInstance().getDimension(MainBaseResources.DimenIds.pic_channel_title_right_margin)) -
                ListDimens.listImageEdgeMargin;
        return titleTextLayoutParam;
    }

    @Override
    public int getTopPadding() {
        return titleLayout.getTopPadding();
    }

    @Override
    public int getBottomPadding() {
        return titleLayout.getBottomPadding();
    }

    @Override
    public int getLineCount() {
        return titleLayout.getLineCount();
    }

    @Override
    public boolean isTitleHidden() {
        return false;
    }

    @Override
    public Size getTitleSize() {
        // The image slot uses the three-image dimensions, matching the width subtracted from the
        // title.
        return new Size(ListDimens.threeImageWidth, ListDimens.threeImageHeight);
    }

    @Override
    public NamedCount getTagInfo() {
        // A non-empty video duration takes priority and is shown with the play icon; the picture
        // count applies only when there is no duration.
        String duration = ChannelListItemHelper.getVideoDuration(getData());
        if (TextUtils.isEmpty(duration)) {
            int itemType = ChannelItemTypes.getItemType(0, getData());
            // only these item types show the picture count
            if (itemType != 77 && itemType != 78 && itemType != 79 && itemType != 80) {
                return null;
            }
            // The count appears only above one picture: a type 78 item with 3 images gives "3"
            // with the image icon, while 1 image gives null.
            int showCount = getData().getImgShowNum();
            if (showCount > 1) {
                String count = "" + showCount;
                return new NamedCount(count, MainBaseResources.DrawableIds.icon_image);
            }
            return null;
        }
        return new NamedCount(duration, MainBaseResources.DrawableIds.icon_play);
    }

    @Override
    public FeedViewBinder<ItemCardComposite<Item>> createViewBinder(Context context) {
        // The top margin is read from the skin manager and rounded to pixels, and the bottom
        // margin is the shared list cell margin.
        return new LeftTitleRightImageViewBinder<ItemCardComposite<Item>>(context)
                .setTopMargin(
                        Math.round(SkinManager.getInstance().getDimension(MainBaseResources.DimenIds.list_cell_top_margin))
                )
                .setBottomMargin(ListDimens.listCellBottomMargin)
                .setDividerMode(1);
    }
}
