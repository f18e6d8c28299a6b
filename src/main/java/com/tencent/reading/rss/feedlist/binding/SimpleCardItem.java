/*
 * Minimal Item card that adds nothing beyond the base mappings and creates a function-bar binder
 * with dp4 resource offsets as both margins and divider mode 1.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.viewbinder.AmuseFunctionBarBinder;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.utils.AppGlobals;

public class SimpleCardItem extends BaseItemCard implements CardDataBase<Item> {
   public SimpleCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<CardDataBase<Item>> createViewBinder(Context context) {
      // Both margins are read from app resources as pixel offsets when the binder is created, so
      // they follow the current display density.
      return (new AmuseFunctionBarBinder<>(context)).setTopMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp4)).setBottomMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp4)).setDividerMode(1);
   }
}
