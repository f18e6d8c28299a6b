/*
 * Cascade-list view holder that also stores, in a public field, the comment card presenter given
 * at construction.
 */
package com.tencent.reading.module.comment;

import android.view.View;

import com.tencent.reading.module.comment.item.CommentCardPresenter;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;

public class CommentViewHolder extends CascadeViewHolder
{
    public CommentCardPresenter adapter;

    public CommentViewHolder(View v, CommentCardPresenter adapter)
    {
        super(v);
        this.adapter = adapter;
    }
}
