package com.tencent.reading.module.comment.item;

import android.view.View;

import com.tencent.reading.module.comment.model.CommentWrapperImpl;

/**
 * One card of a comment list: inflates or reuses its view, binds a comment to it and is told when
 * its view is recycled.
 */
public interface CommentCardPresenter {
    int getLayoutId();

    void attachView(View convertView);

    void bind(CommentWrapperImpl commentWrapper, int position);

    View getView();

    void onRecycle();
}
