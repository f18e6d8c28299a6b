/*
 * Base for one section of a comment list row: it holds the row's view, the bound position and the
 * screen's smallest-width dp value read at construction. setView inflates the subclass layout when
 * no recycled view is given, otherwise reuses the recycled one, and then calls setupViews so the
 * subclass can look up its child views. bindData records the position. When the smallest-width
 * value has changed since the last check, bindData stores the new value and calls onThemeChanged
 * so subclasses can reapply size-dependent margins. Two helpers pick which comment a section shows
 * from the wrapper's array.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.utils.ConfigWatcher;

public abstract class BaseCommentItem implements CommentRowSection {
    protected View itemView;
    protected Context context;
    public int position;
    protected ViewGroup secondaryLayout = null;
    protected int layoutId = -1;
    protected int viewType = -1;
    /**
     * Smallest-width dp from ConfigWatcher, compared on every bindData to detect a configuration
     * change.
     */
    protected int themeVersion;

    protected abstract void setupViews();

    public BaseCommentItem(Context context, int layoutId, int viewType) {
        this.context = context;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.themeVersion = ConfigWatcher.getInstance().getSmallestWidthDp();
    }

    @Override
    public void setView(View convertView) {
        if (convertView == null) {
            this.itemView = LayoutInflater.from(this.context).inflate(getLayoutId(), (ViewGroup) null);
        } else {
            this.itemView = convertView;
        }
        setupViews();
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapper, int position) {
        this.position = position;
        // The content and footer sections call this first, so their margins are reapplied before
        // their views are filled.
        if (this.themeVersion != ConfigWatcher.getInstance().getSmallestWidthDp()) {
            this.themeVersion = ConfigWatcher.getInstance().getSmallestWidthDp();
            onThemeChanged();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public View getView() {
        return this.itemView;
    }

    public int getPosition() {
        return this.position;
    }

    // In author mode the first comment is used, otherwise the last one.
    protected Comment getSelectedComment(CommentWrapperImpl commentWrapper) {
        Comment selectedComment = null;
        if (commentWrapper == null) {
            return null;
        }
        Comment[] comments = commentWrapper.getComment();
        int len = comments.length;
        if (len < 1 || commentWrapper.isAuthorMode()) {
            selectedComment = len < 1 ? null : comments[0];
        } else {
            selectedComment = comments[len - 1];
        }
        if (selectedComment == null) {
            return null;
        }
        return selectedComment;
    }

    /**
     * Ignores author mode: returns the last element, or null for a null wrapper or an empty array.
     */
    protected Comment getLastComment(CommentWrapperImpl commentWrapper) {
        Comment selectedComment = null;
        if (commentWrapper == null) {
            return null;
        }
        Comment[] comments = commentWrapper.getComment();
        int len = comments.length;
        if (len >= 1) {
            selectedComment = comments[len - 1];
        } else {
            selectedComment = null;
        }
        if (selectedComment == null) {
            return null;
        }
        return selectedComment;
    }

    protected void onThemeChanged() {
    }
}
