package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * Holds the plain view of a divider row; it binds no data.
 */
public class DividerViewHolder extends RecyclerView.ViewHolder {
    public DividerViewHolder(View itemView) {
        super(itemView);
    }
}
