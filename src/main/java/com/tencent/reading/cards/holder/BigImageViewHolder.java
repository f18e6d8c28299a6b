/*
 * Holder for big single-image cards that adds the cover image to the shared card fields. The
 * constructor casts its view, so it must be a BigSingleImageItemView.
 */
package com.tencent.reading.cards.holder;

import com.tencent.reading.cards.itemview.BigSingleImageItemView;
import com.tencent.reading.cards.itemview.CardItemView;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class BigImageViewHolder extends CardViewHolder {

    public ImageLoaderView bigImage;

    public BigImageViewHolder(CardItemView itemView) {
        super(itemView);

        BigSingleImageItemView bigItemView = (BigSingleImageItemView) itemView;
        bigImage = bigItemView.coverImage;
    }
}
