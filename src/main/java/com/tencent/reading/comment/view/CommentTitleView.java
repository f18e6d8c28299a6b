/*
 * A title bar that inflates a layout holding a comment icon and a title text, and exposes both
 * along with the icon's position and width. In init a global-layout listener is registered on the
 * icon's view tree. On each layout pass it checks three things: the bar is visible, the Context is
 * non-null, and the Context implements CommentView.TitleBarListener. When all hold, it asks that
 * host to show the title bar underline in the title's current text color. hide() makes the bar
 * GONE and unregisters that listener, and nothing here registers it again.
 */
package com.tencent.reading.comment.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.view.CommentView;

public class CommentTitleView extends LinearLayout {

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private AsyncImageView commentIcon;

    public TextView titleView;

    public Context context;

    public CommentTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(0);
        setGravity(17);
        setBackgroundResource(R.drawable.l);
        inflate(this.context, R.layout.hm, this);
        this.commentIcon = (AsyncImageView) findViewById(R.id.hi);
        this.titleView = (TextView) findViewById(R.id.ii);
        this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                // The visibility check stops callbacks while the bar is hidden but still
                // registered. The type check limits calls to hosts that can handle them.
                if (CommentTitleView.this.getVisibility() != View.VISIBLE || CommentTitleView.this.context == null || !(CommentTitleView.this.context instanceof CommentView.TitleBarListener)) {
                    return;
                }
                CommentView.TitleBarListener titleBarListener = (CommentView.TitleBarListener) CommentTitleView.this.context;
                titleBarListener.showCommentTitleBarUnderline(CommentTitleView.this.titleView.getCurrentTextColor());
            }
        };
        this.commentIcon.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    public AsyncImageView getCommentIcon() {
        return this.commentIcon;
    }

    public int getCommentIconPointX() {
        int[] iArr = new int[2];
        this.commentIcon.getLocationInWindow(iArr);
        // Returns the icon's horizontal center in window coordinates; for example a left edge at
        // 300 with width 40 gives 300 + 20 = 320. Before layout the width is 0, so it returns just
        // the left edge.
        return iArr[0] + (this.commentIcon.getWidth() / 2);
    }

    public int getCommentIconWidth() {
        return this.commentIcon.getWidth();
    }

    public TextView getCommentTitle() {
        return this.titleView;
    }

    // Hides the title and detaches the layout listener from the icon's view tree.
    public void hide() {
        setVisibility(View.GONE);
        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the older
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT < 16) {
            this.commentIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this.globalLayoutListener);
        } else {
            this.commentIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
    }
}
