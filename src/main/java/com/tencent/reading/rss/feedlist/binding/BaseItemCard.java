/*
 * Base for cards backed by an Item. It maps the card's subtitle, secondary title and selectable
 * flag straight onto fields of that Item.
 */
package com.tencent.reading.rss.feedlist.binding;

import com.tencent.reading.model.pojo.Item;

public abstract class BaseItemCard extends BaseDataHolder<Item> {
   public BaseItemCard(Item item) {
      super(item);
   }

   @Override
   public String getSubtitle() {
      return ((Item)this.getData()).getArticletype();
   }

   @Override
   public String getTitle2() {
      return ((Item)this.getData()).getId();
   }

   @Override
   public boolean isSelectable() {
      boolean smallHeight;
      // Selectable only when smallHeight is exactly 1; any other value, such as 0 or 2, gives
      // false.
      if(((Item)this.getData()).smallHeight == 1) {
         smallHeight = true;
      } else {
         smallHeight = false;
      }

      return smallHeight;
   }
}
