/*
 * Caches the subviews a card binder touches, looking them up once when the holder is built.
 */
package com.tencent.reading.cards.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cards.itemview.CardItemView;
import com.tencent.reading.cards.itemview.ItemInfoBar;
import com.tencent.reading.cards.itemview.TitleCardItemView;

public class CardViewHolder {

    public CardItemView cardView;

    public TextView titleView;
    public ItemInfoBar infoBar;
    public View footerView;

    public CardViewHolder(CardItemView cardView) {
        this.cardView = cardView;
        // Title and info bar are filled only for TitleCardItemView cards and stay null for others.
        if (cardView instanceof TitleCardItemView) {
            TitleCardItemView titleView = (TitleCardItemView) cardView;
            this.titleView = titleView.titleView;
            this.infoBar = titleView.itemInfoBar;
        }
        // findViewById returns null when the card has no footer with this id.
        footerView = cardView.findViewById(R.id.item_card_footer);
    }
}
