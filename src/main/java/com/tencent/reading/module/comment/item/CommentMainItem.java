/*
 * Binds the upper part of a comment card: the user name, the author tag, the upvote icon and
 * count, and the reply line and divider. bindViews loads the two upvote bitmaps and finds the
 * views. bind runs the base bind, takes the wrapper's last comment, and runs the update steps. It
 * then tags the clickable views with the position and attaches the wrapper's touch listener. The
 * display comment here is always the last one, ignoring author mode, while getBaseComment still
 * exposes the base class's choice.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

/**
 * 评论卡片的主要UI部分，包括用户名，顶部分等
 */
public class CommentMainItem extends CommentItem {

    /*
     * 自定义view，用于显示用户名
     */
    public TextLayoutView userNameView;

    /*
     * 顶图标
     */
    public ImageView upIconView;

    /*
     * 顶数量，包括文本描述
     */
    public TextLayoutView upNumView;

    /*
     * 顶状态ActiveIcon，主要用于顶交互
     */
    protected BitmapDrawable upActiveIcon;


    /*
     * 顶状态icon
     */
    protected BitmapDrawable upIcon;

    /**
     * 父容器
     */
    public ViewGroup bodyContainer;


    /**
     * 头部栏
     */
    public LinearLayout userInfoLayout;


    /**
     * 作者标签
     */
    public TextView authorTag;

    /*
     * 回复线
     */
    public View replyLine;

    /*
     * 回复线
     */
    public View replyDivider;

    public CommentMainItem(Context context, int listType, int textMode) {
        super(context, listType, textMode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_back_main_item;
    }


    private void findViews(View view) {
        userNameView = (TextLayoutView) view.findViewById(R.id.comment_back_main_item_content_container);
        upIconView = (ImageView) view.findViewById(R.id.comment_back_main_item_up_icon);
        DeviceUtils2.expandTouchArea(upIconView, 0, 40, 0, 40);
        upNumView = (TextLayoutView) view.findViewById(R.id.comment_back_main_item_up_text);
        DeviceUtils2.expandTouchArea(upNumView, 40, 40, 0, 40);
        // Fills the base-class container field, which updateUpState later gives the touch
        // listener.
        container = (ViewGroup) view.findViewById(R.id.comment_back_main_item_container);
        userInfoLayout = (LinearLayout) view.findViewById(R.id.user_info_layout);
        authorTag = (TextView) view.findViewById(R.id.author_tag);
        replyLine = view.findViewById(R.id.comment_back_main_item_reply);
        replyDivider = view.findViewById(R.id.reply_bottom_divider);
        bodyContainer = (ViewGroup) view.findViewById(R.id.body);
    }

    /**
     * Runs after the update steps and carries the position set by super.bind onto every view that
     * may receive the shared touch listener.
     */
    private void applyTags() {
        if (upIconView != null) {
            upIconView.setTag(position);
        }
        if (upNumView != null) {
            upNumView.setTag(position);
        }
        if (userNameView != null) {
            userNameView.setTag(position);
        }
        if (userInfoLayout != null) {
            userInfoLayout.setTag(position);
        }
        if (bodyContainer != null) {
            bodyContainer.setTag(position);
        }
    }

    @Override
    protected Comment getDisplayComment(CommentWrapperImpl commentWrapper) {
        // There is no null check on the wrapper, because bind checks it before calling. An empty
        // array yields null here rather than falling back to index 0.
        Comment[] comments = commentWrapper.getComment();
        int n = comments.length;
        Comment comment = (n >= 1 ? comments[n - 1] : null);
        if (comment == null) {
            return null;
        }
        return comment;
    }

    @Override
    protected void bindViews() {
        // Icons are loaded before the views are found, on every attach, so each attach creates
        // fresh drawables.
        loadIcons();
        findViews(itemView);
    }

    protected void updateUpState(Comment lastComment, CommentWrapperImpl commentWrapper) {

        if (lastComment == null) {
            return;
        }

        if (upIconView == null || upNumView == null) {
            return;
        }

        if (lastComment.isShowUpCountAndIcon()) {

            upNumView.setVisibility(View.VISIBLE);
            upIconView.setVisibility(View.VISIBLE);
            // The icon switches between the pressed and the normal bitmap according to isHadUp;
            // nothing is animated here.
            upIconView.setImageDrawable(lastComment.isHadUp() ? upActiveIcon : upIcon);
            upNumView.setLayout(lastComment.getUpNumLayout());
            View.OnTouchListener touchListener = commentWrapper.getTouchListener();
            if (touchListener != null) {

                upIconView.setOnTouchListener(touchListener);
                upNumView.setOnTouchListener(touchListener);
                // The body container shares the same listener, so touches anywhere in it reach
                // that listener too.
                if (container != null) {
                    container.setOnTouchListener(touchListener);
                }
            }
        } else {

            // Hidden counts use INVISIBLE and keep their space in the row, whereas
            // CommentActionItem uses GONE.
            upNumView.setVisibility(View.INVISIBLE);
            upIconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the user name is wired here. The up views got their listener in updateUpState, and only
     * when they are shown.
     */
    protected void bindTouchListener(CommentWrapperImpl commentWrapper) {

        if (commentWrapper == null) {
            return;
        }
        View.OnTouchListener touchListener = commentWrapper.getTouchListener();
        if (touchListener != null) {
            if (userNameView != null) {
                userNameView.setOnTouchListener(touchListener);
            }
        }
    }

    @Override
    public void bind(CommentWrapperImpl commentWrapper, int position) {
        super.bind(commentWrapper, position);
        // A null wrapper or comment array leaves the views exactly as the previous row left them.
        if (commentWrapper == null || commentWrapper.getComment() == null) {
            return;
        }

        Comment comment = getDisplayComment(commentWrapper);
        if (comment == null) {
            return;
        }

        updateAuthorTag(commentWrapper, comment);
        updateUserName(commentWrapper, comment);
        updateUpState(comment, commentWrapper);
        updateReplyState(commentWrapper, comment);

        applyTags();

        bindTouchListener(commentWrapper);
    }

    /**
     * The tag shows when the comment user type is "author", or when the news item's non-empty
     * media id equals the comment's media id. A non-author comment with media id "m1" under an
     * item whose media id is "m1" still gets the tag; a null item hides it.
     */
    protected void updateAuthorTag(CommentWrapperImpl commentWrapper, Comment comment) {
        if (authorTag != null) {
            if (!"author".equals(comment.getCommentUserType())) {
                Item item = commentWrapper.getNewsItem();
                if (item == null) {
                    authorTag.setVisibility(View.GONE);
                    return;
                } else {
                    String mediaId = item.getMediaId();
                    if (StringUtils2.isEmpty(mediaId) || !mediaId.equals(comment.getMediaID())) {
                        authorTag.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            authorTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only CommentItem.bind, so an override can record the position and run the width check
     * without the view updates in this class.
     */
    protected void bindBase(CommentWrapperImpl commentWrapper, int position) {
        super.bind(commentWrapper, position);
    }

    protected void updateUserName(CommentWrapperImpl commentWrapper, Comment comment) {
        if (userNameView != null) {
            userNameView.setLayout(comment.getUserNameLayout());
        }
    }

    /**
     * Returns CommentItem's choice, which takes the first comment in author mode, whereas this
     * class's override always takes the last.
     */
    protected Comment getBaseComment(CommentWrapperImpl commentWrapper) {
        return super.getDisplayComment(commentWrapper);
    }

    /**
     * The line and divider follow isCommentReplyed together. If either view is missing, neither is
     * changed.
     */
    protected void updateReplyState(CommentWrapperImpl commentWrapper, Comment comment) {
        if (comment == null) {
            return;
        }

        if (replyLine == null || replyDivider == null) {
            return;
        }

        replyLine.setVisibility(comment.isCommentReplyed() ? View.VISIBLE : View.GONE);
        replyDivider.setVisibility(comment.isCommentReplyed() ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the same two bitmaps as CommentActionItem, each wrapped in a new drawable using the
     * context's resources.
     */
    protected void loadIcons() {

        Resources res = context.getResources();
        upActiveIcon = new BitmapDrawable(res, BitmapUtils2.getBitmap(R.drawable.ic_comment_up_pressed));
        upIcon = new BitmapDrawable(res, BitmapUtils2.getBitmap(R.drawable.ic_comment_up_normal));

    }
}
