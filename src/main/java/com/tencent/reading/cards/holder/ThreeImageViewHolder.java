/*
 * Wraps a card item view and keeps its three-image layout in a public field, so binding code
 * reaches it through the holder.
 */
package com.tencent.reading.cards.holder;

import com.tencent.reading.cards.itemview.CardItemView;
import com.tencent.reading.cards.itemview.ThreeImageItemView;
import com.tencent.reading.cards.itemview.ThreeImagesLayout;

public class ThreeImageViewHolder extends CardViewHolder {

    public ThreeImagesLayout imagesLayout;

    public ThreeImageViewHolder(CardItemView cardItemView) {
        super(cardItemView);
        // The passed view must be a ThreeImageItemView, or this cast throws ClassCastException.
        imagesLayout = ((ThreeImageItemView) cardItemView).imageLayout;
    }

}
