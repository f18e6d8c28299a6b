/*
 * Extends the reply comment adapter so that tapping a comment's reply block opens a
 * CommentDetailFragment over the list. The fragment is added to bixin_comment_detail_container
 * under the tag "bixin_comment_detail_fragment", the same tag BixinCommentPanel looks up to remove
 * it when closing. isReplyEnabled is handed to the fragment, and subclasses can override it.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.CommentRecyclerView;
import com.tencent.reading.module.comment.CommentAdapter;
import com.tencent.reading.module.comment.video.view.ReplyCommentAdapter;
import com.tencent.reading.module.webdetails.DetailPageConfig;
import com.tencent.reading.ui.CommentDetailFragment;

public class BixinCommentView extends ReplyCommentAdapter {

    public BixinCommentView(Context context, CommentDetailFragment.Callback callback,
                            DetailPageConfig pageConfig, CommentPresenter.CommentHandler commentHandler,
                            CommentRecyclerView recyclerView, CommentPresenter presenter) {
        super(context, callback, pageConfig, commentHandler, recyclerView, presenter);
    }

    @Override
    protected void onPrepareReply() {
        commentRecyclerView.setOnReplyBlockClickListener(new CommentAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(Item item, Comment root) {
                // Passes the panel's height so the detail fragment can size itself against it, and
                // passes 0 when there is no callback.
                int panelHeight = detailCallback != null ? detailCallback.getHeightEx() : 0;
                CommentDetailFragment fragment = CommentDetailFragment
                        .newInstance(item, newsId, root, panelHeight, isReplyEnabled(), detailCallback);

                // Without a FragmentActivity context there is no fragment manager, so the tap does
                // nothing.
                if (myselfContext != null && (myselfContext instanceof FragmentActivity)) {

                    FragmentTransaction transaction = ((FragmentActivity) myselfContext)
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up,R.anim.slide_out_bottom)
                            .add(R.id.bixin_comment_detail_container, fragment, "bixin_comment_detail_fragment");
                    transaction.commit();

                    // Tells the comment panel that the reply panel is open (the fragment's close
                    // sends onClose(false)). This is skipped when no panel is attached.
                    if (detailCallback != null) detailCallback.onClose(true);
                }
            }
        });
    }

    /**
     * A subclass returning false makes the detail fragment open with replying disabled.
     */
    protected boolean isReplyEnabled() {
        return true;
    }
}
