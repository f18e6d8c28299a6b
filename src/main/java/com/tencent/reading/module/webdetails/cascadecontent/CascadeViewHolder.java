/*
 * Abstract RecyclerView view holder that adds only two public int fields, startPosition and
 * endPosition.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

public abstract class CascadeViewHolder extends RecyclerView.ViewHolder {
    public int endPosition;
    public int startPosition;

    public CascadeViewHolder(View view) {
        super(view);
    }
}
