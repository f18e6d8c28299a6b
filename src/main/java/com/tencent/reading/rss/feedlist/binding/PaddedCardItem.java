/*
 * Card that keeps four paddings and a selection flag as plain mutable state behind the
 * PaddedSelectable accessors, with a top-divider view binder. Each setter stores its value
 * unchecked and the matching getter returns it; top and bottom are read through getTopPadding2 and
 * getBottomPadding2. All values start at 0 and false.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.TopDividerViewBinder;

public class PaddedCardItem extends BaseItemCard implements PaddedSelectable<Item> {
   private int bottomPadding;
   private int leftPadding;
   private int rightPadding;
   /**
    * Not taken from any Item field; it lives only as long as this card object.
    */
   private boolean selected;
   private int topPadding;

   public PaddedCardItem(Item item) {
      super(item);
   }

   @Override
   public FeedViewBinder<? extends PaddedSelectable<Item>> createViewBinder(Context context) {
      // The list cell top margin is used as this binder's bottom margin, with the top margin set
      // to 0.
      return (new TopDividerViewBinder<>(context)).setBottomMargin(ListDimens.listCellTopMargin).setTopMargin(0).setDividerMode(1);
   }

   @Override
   public int getBottomPadding2() {
      return this.bottomPadding;
   }

   @Override
   public int getLeftPadding() {
      return this.leftPadding;
   }

   @Override
   public int getRightPadding() {
      return this.rightPadding;
   }

   @Override
   public int getTopPadding2() {
      return this.topPadding;
   }

   @Override
   public boolean isSelected() {
      return this.selected;
   }

   @Override
   public void setBottomPadding(int bottomPadding) {
      this.bottomPadding = bottomPadding;
   }

   @Override
   public void setLeftPadding(int leftPadding) {
      this.leftPadding = leftPadding;
   }

   @Override
   public void setRightPadding(int rightPadding) {
      this.rightPadding = rightPadding;
   }

   @Override
   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   @Override
   public void setTopPadding(int topPadding) {
      this.topPadding = topPadding;
   }
}
