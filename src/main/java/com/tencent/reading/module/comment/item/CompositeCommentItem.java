/*
 * Combines several CommentItem children over one shared view. It inflates or reuses its own
 * layout, then attaches each child to that same view so the child finds its views inside it. Every
 * bind is forwarded to all children in list order, so children must be added before attachView.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.reading.module.comment.model.CommentWrapperImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 适应于评论卡片中的item，是多个CommentItem的集合
 */
public abstract class CompositeCommentItem extends CommentItem {

    /*
     * 子Item的列表
     */
    public List<CommentItem> children = new ArrayList<>();

    public CompositeCommentItem(Context context, int listType, int textMode) {
        super(context, listType, textMode);
    }

    @Override
    protected void bindViews() {
        for (CommentItem commentItem : children) {
            commentItem.bindViews();
        }
    }

    @Override
    public void attachView(View convertView) {

        itemView = convertView == null ? LayoutInflater.from(context).inflate(getLayoutId(), null) : convertView;
        for (CommentItem commentItem : children) {
            commentItem.attachView(itemView);
        }
    }


    @Override
    public void bind(CommentWrapperImpl commentWrapper, int position) {

        // super.bind is not called, so the composite's own position and width check are left as
        // they were; each child updates its own through its own bind.
        for (CommentCardPresenter commentItem : children) {
            commentItem.bind(commentWrapper, position);
        }
    }


}
