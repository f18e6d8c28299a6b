/*
 * Card for an Item carrying a recommended channel entry (RssCatListItem), rendered by a media-info
 * binder. Header, footer and summary are read from that entry on each call and fall back to an
 * empty string when the Item has none. Two flags, starting false and true, are plain state written
 * by setLoading and setDismissed and read back by isLoaded and isPinned.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.MediaInfoViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class RecommendCardItem extends BaseItemCard implements ListCard<Item> {
   /**
    * Reported by isLoaded and written by setLoading; starts false.
    */
   boolean expanded = false;
   /**
    * Reported by isPinned and set by setDismissed to the value passed; starts true.
    */
   boolean visible = true;

   public RecommendCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<? extends ListCard<Item>> createViewBinder(Context context) {
      return (new MediaInfoViewBinder<>(context)).setTopMargin(Math.round(SkinManager.getInstance().getDimension(MainBaseResources.DimenIds.dp10))).setBottomMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp10)).setDividerMode(1);
   }

   @Override
   public String getFooterText() {
      String footer;
      if(this.getCatListItem() == null) {
         footer = "";
      } else {
         // The footer is the channel name; the header below is the entry's icon string.
         footer = this.getCatListItem().getChlname();
      }

      return footer;
   }

   @Override
   public String getHeaderText() {
      String header;
      if(this.getCatListItem() == null) {
         header = "";
      } else {
         header = this.getCatListItem().getIcon();
      }

      return header;
   }

   @Override
   public String getSummary() {
      String summary;
      if(this.getCatListItem() != null) {
         // Prefers the short description; an empty or null shortDesc falls back to getDesc.
         if(!TextUtils.isEmpty(this.getCatListItem().shortDesc)) {
            summary = this.getCatListItem().shortDesc;
         } else {
            summary = this.getCatListItem().getDesc();
         }
      } else {
         summary = "";
      }

      return summary;
   }

   @Override
   public boolean isLoaded() {
      return this.expanded;
   }

   @Override
   public boolean isPinned() {
      return this.visible;
   }

   @Override
   public void setLoading(boolean loading) {
      this.expanded = loading;
   }

   @Override
   public void setDismissed(boolean dismissed) {
      this.visible = dismissed;
   }

   @Override
   public RssCatListItem getCatListItem() {
      // Requires non-null data. It returns null when the Item has no card, and the text getters
      // turn that into empty strings.
      return ((Item)this.getData()).getCard();
   }
}
