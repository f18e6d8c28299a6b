package com.tencent.reading.module.comment.item;

import android.view.View;

import com.tencent.reading.module.comment.model.CommentWrapperImpl;

/**
 * One section of a comment row: it inflates its layout (or takes a recycled view), binds a
 * comment wrapper at a list position and is released with the row.
 */
public interface CommentRowSection {
    int getLayoutId();

    void setView(View convertView);

    void bindData(CommentWrapperImpl commentWrapper, int position);

    void release();

    View getView();
}
