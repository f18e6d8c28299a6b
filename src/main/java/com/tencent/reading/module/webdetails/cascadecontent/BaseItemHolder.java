package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;

import com.tencent.reading.support.v7.widget.RecyclerView;

/**
 * A row holder of the article's cascade list that remembers the list position it was bound at.
 */
public abstract class BaseItemHolder extends RecyclerView.ViewHolder {
    public int position;

    public BaseItemHolder(View itemView) {
        super(itemView);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
