/*
 * Card for a multi-image Item. It builds a three-image view binder and exposes the Item's face
 * dimensions, image URLs and an optional image-count badge.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.ThreeImageViewBinder;
import com.tencent.thinker.imagelib.FaceDimen;

import java.util.Map;

public class ImageCardItem extends BaseItemCard implements FaceCard<Item> {
   public ImageCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<? extends FaceCard<Item>> createViewBinder(Context context) {
      // Top and bottom margins come from the shared list image dimensions rather than from
      // resources looked up per call.
      return (new ThreeImageViewBinder<>(context)).setBottomMargin(ListDimens.listImageBottomMargin).setTopMargin(ListDimens.listImageTopMargin).setDividerMode(1);
   }

   @Override
   public Map<String, FaceDimen> getFaceDimens() {
      return ((Item)this.getData()).getImg_face();
   }

   @Override
   public NamedCount getFaceTag() {
      NamedCount tag;
      // only items of type 76 get an image count badge
      if(ChannelItemTypes.getItemType(0, (Item)this.getData()) == 76) {
         int imgShowNum = ((Item)this.getData()).getImgShowNum();
         String countText = "";
         // Count text is filled in only from 3 images up: 5 gives "5" and 2 leaves it empty, but a
         // tag with the image icon is still returned.
         if(imgShowNum >= 3) {
            countText = "" + imgShowNum;
         }

         tag = new NamedCount(countText, MainBaseResources.StringResources.icon_image);
      } else {
         // Every other item type gets no badge, so callers must handle a null tag.
         tag = null;
      }

      return tag;
   }

   @Override
   public String[] getTagTexts() {
      // The Item's image URLs are what the binder receives as tag texts.
      return ChannelListItemHelper.getImageUrls((Item)this.getData());
   }
}
