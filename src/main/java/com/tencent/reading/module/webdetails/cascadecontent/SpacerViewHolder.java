package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * Holds the plain view of a spacer row (article type 600); it binds no data.
 */
public class SpacerViewHolder extends RecyclerView.ViewHolder {
    public SpacerViewHolder(View itemView) {
        super(itemView);
    }
}
