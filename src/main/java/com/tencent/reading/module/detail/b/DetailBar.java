package com.tencent.reading.module.detail.b;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.ui.view.WritingCommentView;

/**
 * The comment bar at the foot of a web detail page (the layout's detail_bar): the writing-comment bar, whose
 * comment count can be shown or hidden, and which lays itself out again once its item and switches are set.
 */
public class DetailBar extends WritingCommentView {

    public DetailBar(Context context) {
        super(context);
    }

    public DetailBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setShowComment(boolean show) {
        setHideCommentNum(!show);
    }

    public void updateStyle() {
        updateLayoutState();
    }
}
