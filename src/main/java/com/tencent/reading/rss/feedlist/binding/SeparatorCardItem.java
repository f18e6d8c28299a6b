/*
 * Card for a separator row whose optional title and color come from the Item's separator object.
 * It is shown by a binder with dp8 resource sizes as top and bottom margins and divider mode -1.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.JustWatchBinder;
import com.tencent.reading.utils.AppGlobals;

public class SeparatorCardItem extends BaseItemCard implements TextCard<Item> {
   /**
    * Fallback color used when the separator has no color string or the string fails to parse.
    */
   private static final int DEFAULT_COLOR = Color.parseColor("#ff9400");

   public SeparatorCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<? extends TextCard> createViewBinder(Context context) {
      return (new JustWatchBinder<>(context)).setTopMargin(AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp8)).setBottomMargin(AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp8)).setDividerMode(-1);
   }

   @Override
   public int getTextSize() {
      String color = "";
      // With no separator the color stays empty, so the default is returned.
      if(((Item)this.getData()).separator != null) {
         color = ((Item)this.getData()).separator.color;
      }

      if(TextUtils.isEmpty(color)) {
         return DEFAULT_COLOR;
      } else {
         try {
            // Color.parseColor throws IllegalArgumentException on an unknown string such as
            // "blue-ish"; the catch logs it and returns the default instead of failing the bind.
            int parsedColor = Color.parseColor(color);
            return parsedColor;
         } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_COLOR;
         }
      }
   }

   @Override
   public String getTextColor() {
      String title;
      if(((Item)this.getData()).separator != null) {
         title = ((Item)this.getData()).separator.title;
      } else {
         title = "";
      }

      return title;
   }

   @Override
   public boolean isBold() {
      boolean hasTitle;
      // True only when a separator exists and its title is non-empty, so a separator that has only
      // a color reports false.
      if(((Item)this.getData()).separator != null && !TextUtils.isEmpty(((Item)this.getData()).separator.title)) {
         hasTitle = true;
      } else {
         hasTitle = false;
      }

      return hasTitle;
   }
}
