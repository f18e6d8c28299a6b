/*
 * Holder that adds the right-hand image to the shared card fields. The constructor casts its view,
 * so only a RightImageItemView may be passed.
 */
package com.tencent.reading.cards.holder;

import com.tencent.reading.cards.itemview.CardItemView;
import com.tencent.reading.cards.itemview.RightImageItemView;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class RightImageViewHolder extends CardViewHolder {

    public ImageLoaderView rightImage;

    public RightImageViewHolder(CardItemView itemView) {
        super(itemView);
        RightImageItemView rightView = (RightImageItemView) itemView;
        this.rightImage = rightView.imageView;


    }
}
