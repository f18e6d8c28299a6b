/*
 * A comment parent view whose only change from its Bixin base is the presenter it builds.
 * createPresenter returns a BixinVideoCommentAdapter, passing the context and host fields, this
 * view in two argument slots, and a final 0. The three constructors forward their arguments
 * unchanged to the matching base constructors.
 */
package com.tencent.reading.module.comment.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.bixin.video.components.BixinVideoCommentParentView;
import com.tencent.reading.module.comment.video.presenter.BixinVideoCommentAdapter;
import com.tencent.reading.module.comment.video.presenter.SimpleVideoCommentAdapter;

public class LoveLifeCommentParentView extends BixinVideoCommentParentView {
    public LoveLifeCommentParentView(Context context) {
        super(context);
    }

    public LoveLifeCommentParentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LoveLifeCommentParentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected SimpleVideoCommentAdapter createPresenter() {
        // A new adapter is built on each call; the view itself fills two argument slots, and the
        // last argument is the literal 0.
        return new BixinVideoCommentAdapter(this.context, this, this, this.host, 0);
    }
}
