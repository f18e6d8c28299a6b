/*
 * Renders the reply block under a comment in a list: a preview of the latest replies, an optional
 * see-more line and a bottom bar whose background depends on which of these is shown. Views and
 * the two backgrounds are looked up once in bindViews. Each bind then sets visibility from the
 * wrapper's last comment and reports an exposure. onThemeChanged resets the bottom bar's side
 * margins from resources.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.ui.view.CommentListReplyView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;

public class CommentReplyItem2 extends CommentItem {
    private LinearLayout replyContainer;
    private TextLayoutView seeMoreLayout;
    private LinearLayout seeMoreContainer;
    private CommentListReplyView replyView;
    private View bottomBar;
    private View divider;

    private Drawable replyBackground;
    private Drawable seeMoreBackground;

    public CommentReplyItem2(Context context, int startFrom, int listType) {
        super(context, startFrom, listType);
    }

    @Override
    protected void bindViews() {
        replyContainer = (LinearLayout) itemView.findViewById(R.id.comment_one_reply);
        seeMoreContainer = (LinearLayout) itemView.findViewById(R.id.newcomment_reply_layout2);
        seeMoreLayout = (TextLayoutView) itemView.findViewById(R.id.newcomment_reply_content2);
        divider = itemView.findViewById(R.id.divider);
        replyView = (CommentListReplyView) itemView.findViewById(R.id.comment_one_reply_view);
        bottomBar= itemView.findViewById(R.id.bottom_bar);

        // Loaded once per item and reused on every bind, with setPaddedBackground switching
        // between them.
        replyBackground = context.getResources().getDrawable(R.drawable.bg_reply_content);
        seeMoreBackground = context.getResources().getDrawable(R.drawable.bg_see_more_reply);
    }

    public void setPaddedBackground(View view, Drawable drawable) {
        if(view == null || drawable == null) {
            return;
        }
        // Padding is saved and restored because setting a background drawable can replace the
        // view's padding with the drawable's own.
        int paddingBottom = view.getPaddingBottom();
        int paddingTop = view.getPaddingTop();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        view.setBackgroundDrawable(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void bind(CommentWrapperImpl wrapper, int position) {
        super.bind(wrapper, position);
        // wrapper must not be null, since it is dereferenced here before any check.
        Comment last1 = wrapper.getLast1Comment();

        // Outside reply-list mode the whole block is hidden and no exposure is reported.
        if (!wrapper.isReplyListMode()) {
            replyContainer.setVisibility(View.GONE);
            return;
        } else {
            replyContainer.setVisibility(View.VISIBLE);
        }

        replyContainer.setOnTouchListener(wrapper.getTouchListener());
        replyContainer.setTag(position);

        // The reply count is 0 when there is no last comment or its reply list is null.
        int size = last1 == null || last1.getTotalReplyList() == null ? 0 : last1.getTotalReplyList().size();
        // When there are replies, the preview, divider and bar are shown with the reply
        // background, and see-more is added only if the comment asks for it.
        if (size > 0) {
            replyView.setReplyCommentShow(wrapper.getLast1Comment(), getPosition());
            replyView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (last1.isNeedShowSeeMoreReply()) {
                seeMoreContainer.setVisibility(View.VISIBLE);
                seeMoreLayout.setLayout(last1.getSeeMoreReplyLayout());
            } else {
                seeMoreContainer.setVisibility(View.GONE);
            }
            bottomBar.setVisibility(View.VISIBLE);
            setPaddedBackground(bottomBar, replyBackground);
        } else {
            // When there are no replies, the bar still shows with the see-more background if
            // see-more is needed. Otherwise the bar, see-more and divider are all hidden.
            replyView.setVisibility(View.GONE);
            if (last1 != null && last1.isNeedShowSeeMoreReply()) {
                bottomBar.setVisibility(View.VISIBLE);
                seeMoreContainer.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                seeMoreLayout.setLayout(last1.getSeeMoreReplyLayout());
                setPaddedBackground(bottomBar, seeMoreBackground);
            } else {
                bottomBar.setVisibility(View.GONE);
                seeMoreContainer.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
        // Reached on every reply-list bind, whether or not anything is shown, and last1 may be
        // null here.
        BossReporter2.reportCommentReplyExposure(last1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_item_reply2;
    }

    @Override
    protected void onThemeChanged() {
        if (bottomBar == null) {
            return;
        }
        // The margins are changed on the existing params object, and only when the bar already has
        // params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomBar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.newcoments_item_left_margin1);
            layoutParams.rightMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.newlist_dislike_margin_left);
        }
    }
}
