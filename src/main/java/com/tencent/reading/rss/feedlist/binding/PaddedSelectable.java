/*
 * Contract for card data carrying four mutable paddings and a selection flag; the top and bottom
 * getters use names ending in 2.
 */
package com.tencent.reading.rss.feedlist.binding;

public interface PaddedSelectable<Data> extends CardData<Data> {
   void setBottomPadding(int bottomPadding);

   int getBottomPadding2();

   int getLeftPadding();

   void setLeftPadding(int leftPadding);

   int getRightPadding();

   void setRightPadding(int rightPadding);

   int getTopPadding2();

   void setTopPadding(int topPadding);

   boolean isSelected();

   void setSelected(boolean selected);
}
