/*
 * Card for a video Item drawn as one large image with a cover URL, an optional tag badge and a
 * size taken from the registered video style. getTagInfo also updates the hasBadge flag that
 * isTitleHidden returns, so isTitleHidden reflects the last getTagInfo call and is false before
 * the first one.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;
import com.tencent.reading.rss.feedlist.viewbinder.BigSingleImageBinder;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;

public class VideoCardItem extends BaseItemCard implements ToggleCard<Item> {
   private boolean hasBadge = false;

   public VideoCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<? extends ToggleCard<Item>> createViewBinder(Context context) {
      return (new BigSingleImageBinder<>(context)).setBottomMargin(ListDimens.listImageBottomMargin).setTopMargin(ListDimens.listImageTopMargin).setDividerMode(1);
   }

   @Override
   public String getCoverUrl() {
      return ChannelListItemHelper.getCoverImageUrl((Item)this.getData());
   }

   @Override
   public NamedCount getTagInfo() {
      String tagText = ChannelListItemHelper.getTagText((Item)this.getData());
      NamedCount tag;
      // Empty or null tag text clears the badge; otherwise the tag passes -1 where other cards
      // pass an icon resource.
      if(TextUtils.isEmpty(tagText)) {
         this.hasBadge = false;
         tag = null;
      } else {
         this.hasBadge = true;
         tag = new NamedCount(tagText, -1);
      }

      return tag;
   }

   @Override
   public Size getTitleSize() {
      FeedItemStyle style = FeedStyleRegistry.getInstance().getVideoStyle();
      Size size;
      // Without a registered video style, the size falls back to full image width by big single
      // image height.
      if(style == null) {
         size = new Size(ListDimens.fullImageWidth, ListDimens.bigSingleImageHeight);
      } else {
         // The style's image params are read twice and must be non-null whenever a style exists.
         size = new Size(style.getFeedImgParams().imgWidth, style.getFeedImgParams().imgHeight);
      }

      return size;
   }

   @Override
   public boolean isSelected2() {
      return false;
   }

   @Override
   public boolean isTitleHidden() {
      return this.hasBadge;
   }
}
