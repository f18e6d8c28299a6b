/*
 * Hosts a comment-module PkCommentView inside a vertical LinearLayout. The inner view is built
 * once when the layout is constructed, and bind passes the comment wrapper and item straight to
 * it.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;

public class PkCommentView extends LinearLayout {

    private Context context;
    private com.tencent.reading.module.comment.item.PkCommentView commentView;

    public PkCommentView(Context context) {
        this(context, null);
    }

    public PkCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, so init runs once per instance.
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        commentView = new com.tencent.reading.module.comment.item.PkCommentView(this.context, 0, -1);
        // The inner view's root becomes this layout's only child.
        addView(commentView.getView());
    }

    public void bind(CommentWrapperImpl wrapper, Item item) {
        // Delegates binding entirely; this layout keeps no data itself.
        commentView.bind(wrapper, item);
    }

}
