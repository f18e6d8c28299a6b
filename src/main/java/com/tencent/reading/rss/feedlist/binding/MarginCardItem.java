/*
 * Card holding a visibility flag and four integer margins behind the CounterCard accessors: level
 * maps to left, mode to top, score to right and state to bottom. Values are stored as given, with
 * no range checks, and stay 0 and false until set. Its binder draws a bottom divider, using the
 * list cell bottom margin as its top margin and 0 below.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.viewbinder.BottomDividerViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;

public class MarginCardItem extends BaseItemCard implements CounterCard<Item> {
   private int bottomMargin;
   private int leftMargin;
   private int rightMargin;
   private int topMargin;
   /**
    * Reported by isActive and written only through setEnabled.
    */
   private boolean visible;

   public MarginCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<? extends CounterCard<Item>> createViewBinder(Context context) {
      // Divider mode -1 here differs from the 1 used by most other cards in this package.
      return (new BottomDividerViewBinder<>(context)).setTopMargin(ListDimens.listCellBottomMargin).setBottomMargin(0).setDividerMode(-1);
   }

   @Override
   public int getLevel() {
      return this.leftMargin;
   }

   @Override
   public int getMode() {
      return this.topMargin;
   }

   @Override
   public int getScore() {
      return this.rightMargin;
   }

   @Override
   public int getState() {
      return this.bottomMargin;
   }

   @Override
   public boolean isActive() {
      return this.visible;
   }

   @Override
   public void setEnabled(boolean enabled) {
      this.visible = enabled;
   }

   @Override
   public void setLevel(int level) {
      this.leftMargin = level;
   }

   @Override
   public void setMode(int mode) {
      this.topMargin = mode;
   }

   @Override
   public void setScore(int score) {
      this.rightMargin = score;
   }

   @Override
   public void setState(int state) {
      this.bottomMargin = state;
   }
}
