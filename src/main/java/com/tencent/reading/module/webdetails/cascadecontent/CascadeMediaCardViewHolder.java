/*
 * Holds the media card row's root view and resolves, in bindViews, the card view and its
 * placeholder, which the card adapter toggles; bindViews must run before any bind.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.R;

public class CascadeMediaCardViewHolder extends CascadeViewHolder {
    View placeholderView;
    DetailMediaCardView mediaCardView;

    public CascadeMediaCardViewHolder(View view) {
        super(view);
    }

    public void bindViews() {
        this.mediaCardView = (DetailMediaCardView) this.itemView.findViewById(R.id.detail_media_card);
        this.placeholderView = this.itemView.findViewById(R.id.detail_card_placeholder);
    }
}
