/*
 * Holder with no fields beyond the shared title, info bar and footer of CardViewHolder.
 */
package com.tencent.reading.cards.holder;

import com.tencent.reading.cards.itemview.CardItemView;

/**
 * 单几个元素的 holder
 */
public class PlainViewHolder extends CardViewHolder {
    public PlainViewHolder(CardItemView itemView) {
        super(itemView);
    }
}
