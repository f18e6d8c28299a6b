/*
 * Card for a playable Item laid out as a title on the left and a cover image on the right. It
 * wraps a ListTitleCardItem over the same Item and forwards layout, text and padding calls to it,
 * so setLayout here refreshes that inner card's metrics. Only the title width is its own: it is
 * recomputed to leave room for the image and its margins.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;
import android.text.Layout;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.LeftTitleRightImageBinder;
import com.tencent.reading.utils.MobileUtil;

public class PlayCardItem extends BaseItemCard implements CompositeCard<Item> {
   /**
    * Shares this card's Item and owns the text layout and cached metrics that the forwarding
    * getters return.
    */
   private ListTitleCardItem titleItem;
   private SimpleCardItem subItem;

   public PlayCardItem(Item item) {
      super(item);
      this.titleItem = new ListTitleCardItem(item);
      this.subItem = new SimpleCardItem(item);
   }

   @Override
   public FeedViewBinder<? extends CompositeCard<Item>> createViewBinder(Context context) {
      return (new LeftTitleRightImageBinder<>(context)).setTopMargin(Math.round(SkinManager.getInstance().getDimension(MainBaseResources.DimenIds.list_cell_top_margin))).setBottomMargin(ListDimens.listCellBottomMargin).setDividerMode(1);
   }

   @Override
   public String getCoverUrl() {
      return ChannelListItemHelper.getCoverImageUrl((Item)this.getData());
   }

   @Override
   public String getLayoutText() {
      return this.titleItem.getLayoutText();
   }

   @Override
   public int getBottomPadding() {
      return this.titleItem.getBottomPadding();
   }

   @Override
   public Layout getLayout() {
      return this.titleItem.getLayout();
   }

   @Override
   public int getLineCount() {
      return this.titleItem.getLineCount();
   }

   @Override
   public LayoutCard<Item> getSubLayout() {
      // Returns the inner title card itself, so changes made through it show up in this card's
      // forwarded getters.
      return this.titleItem;
   }

   @Override
   public NamedCount getTagInfo() {
      String tagText = ChannelListItemHelper.getTagText((Item)this.getData());
      // Always returns a tag with the play icon, whatever text the helper yields.
      return new NamedCount(tagText, MainBaseResources.StringResources.icon_play);
   }

   @Override
   public Size getTitleSize() {
      // The title area size is fixed to the three-image cell dimensions.
      return new Size(ListDimens.threeImageWidth, ListDimens.threeImageHeight);
   }

   @Override
   public ListTitleTextLayoutParam getTitleLayoutParam(boolean useFixedWidth) {
      ListTitleTextLayoutParam param = this.titleItem.getTitleLayoutParam(useFixedWidth);
      // Overwrites the width the inner card just wrote into its shared parameter object: screen
      // width minus left padding, image width, title right margin and edge margin. For example,
      // 1080 − 30 − 300 − 20 − 30 gives 700.
      param.titleWidth = (useFixedWidth?ListDimens.screenWidth:MobileUtil.getScreenWidth()) - ListDimens.listItemPaddingLeft - ListDimens.threeImageWidth - Math.round(SkinManager.getInstance().getDimension(MainBaseResources.DimenIds.pic_channel_title_right_margin)) - ListDimens.listImageEdgeMargin;
      return param;
   }

   @Override
   public int getTopPadding() {
      return this.titleItem.getTopPadding();
   }

   @Override
   public boolean isTitleHidden() {
      return false;
   }

   @Override
   public void setLayout(Layout layout) {
      this.titleItem.setLayout(layout);
   }
}
