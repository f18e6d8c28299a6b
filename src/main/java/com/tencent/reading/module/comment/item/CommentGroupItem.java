/*
 * Composes several sections over one shared row view. setView inflates the group's layout once, or
 * reuses the recycled view, and hands that same view to each child's setView so every child finds
 * its own widgets in it. bindData forwards the wrapper and position to each child in list order;
 * subclasses supply the children through setChildren.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.reading.module.comment.model.CommentWrapperImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class CommentGroupItem extends BaseCommentItem {
    private List<BaseCommentItem> children = new ArrayList();

    public CommentGroupItem(Context context, int layoutId, int viewType) {
        super(context, layoutId, viewType);
    }

    protected void setChildren(List<BaseCommentItem> children) {
        this.children = children;
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapper, int position) {
        // Does not call the base bindData, so the group's own position and stored width stay
        // unchanged; each child runs its own size check.
        for (CommentRowSection child : this.children) {
            child.bindData(commentWrapper, position);
        }
    }

    @Override // com.tencent.reading.module.comment.item.BaseCommentItem
    public void setView(View convertView) {
        if (convertView == null) {
            this.itemView = LayoutInflater.from(this.context).inflate(getLayoutId(), null);
        } else {
            this.itemView = convertView;
        }
        for (BaseCommentItem child : this.children) {
            child.setView(this.itemView);
        }
    }

    @Override // com.tencent.reading.module.comment.item.BaseCommentItem
    protected void setupViews() {
        for (BaseCommentItem child : this.children) {
            child.setupViews();
        }
    }
}
