/*
 * Dark-mode comment input bar that keeps WritingCommentView's behaviour: the one-argument
 * constructor passes null attributes, and inflateSimpleLayout only calls the parent's version.
 */
package com.tencent.reading.darkmode.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.ui.view.WritingCommentView;

/**
 * 暗黑模式下的评论输入栏
 */
public class KkDarkModeWritingCommentView extends WritingCommentView {

    public KkDarkModeWritingCommentView(Context context) {
        this(context, null);
    }

    public KkDarkModeWritingCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void inflateSimpleLayout() {
        super.inflateSimpleLayout();
    }
}
