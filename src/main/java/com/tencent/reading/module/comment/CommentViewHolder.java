package com.tencent.reading.module.comment;

import android.view.View;

import com.tencent.reading.module.comment.item.CommentItemHolder;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;

public class CommentViewHolder extends CascadeViewHolder
{
    /**
     * Public item holder, set once by the constructor.
     */
    public CommentItemHolder adapter;

    public CommentViewHolder(View v, CommentItemHolder adapter)
    {
        super(v);
        this.adapter = adapter;
    }
}
