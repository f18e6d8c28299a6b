/*
 * Binds the bottom action row of a comment card: the location or address line, the delete icon,
 * the reply icon, the animated upvote with its count, and the reply-count button. attachView
 * inflates or reuses the layout, and bindViews then looks the views up. Each bind first lets
 * CommentItem store the position and check the screen width, then runs the sub-binds in a fixed
 * order. Interactive views are tagged with the row position and given the touch listener held by
 * the wrapper. Whether each part is shown follows flags on the comment and the wrapper.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 评论卡片的主要UI部分，下面的的几个操作icon等等
 */
public class CommentActionItem extends CommentItem {

    /*
     * 自定义view，用于显示地址信息
     */
    public TextLayoutView locationText;

    /*
     * 左边地址标记图片
     */
    public IconFont locationIcon;

    /**
     * 顶动画
     */
    public LottieAnimationView upAnimation;

    /*
     * 顶数量，包括文本描述
     */
    public TextLayoutView upNumView;

    /*
     * 自定义view，用于显示回复数
     */
    public TextLayoutView replyNumView;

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
    public RelativeLayout rootLayout;

    /**
     * 回复大按钮图标
     */
    public IconFont replyIcon;

    /**
     * 删除图标
     */
    public IconFont deleteIcon;

    static {
        // Both colours are read once, when the class loads, so the application held by AppGlobals
        // must already exist at that point.
        normalColor = AppGlobals.getApplication().getResources().getColor(R.color.weather_normal);
        highlightColor = AppGlobals.getApplication().getResources().getColor(R.color.weather_highlight);
    }

    private static final int normalColor;

    private static final int highlightColor;

    public CommentActionItem(Context context, int listType, int textMode) {
        super(context, listType, textMode);
        loadIcons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_back_bottom;
    }

    /**
     * Turning off child clipping on the root and on rootLayout's parent lets children draw outside
     * their own bounds. rootLayout must be present in the layout, because its parent is used right
     * away.
     */
    private void findViews(View view) {

        ((ViewGroup) view).setClipChildren(false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.comment_item_bottom_ph);
        ((ViewGroup) rootLayout.getParent()).setClipChildren(false);
        locationText = (TextLayoutView) view.findViewById(R.id.comment_back_item_location);
        locationIcon = (IconFont) view.findViewById(R.id.comment_back_item_location_icon);
        replyIcon = (IconFont) view.findViewById(R.id.comment_reply);
        upAnimation = (LottieAnimationView) view.findViewById(R.id.comment_back_main_item_up_icon);
        DeviceUtils2.expandTouchArea(upAnimation, 0, 40, 0, 40);
        upNumView = (TextLayoutView) view.findViewById(R.id.comment_back_main_item_up_text);
        replyNumView = (TextLayoutView) view.findViewById(R.id.comment_back_item_reply_text);
        DeviceUtils2.expandTouchArea(upNumView, 40, 40, 0, 40);
        DeviceUtils2.expandTouchArea(replyIcon, 40, 40, 0, 40);
        deleteIcon = (IconFont) view.findViewById(R.id.delete_icon);
        DeviceUtils2.expandTouchArea(deleteIcon, 40, 40, 0, 40);
    }

    /**
     * Shows the reply-count button only in reply-list mode, and only when the comment from
     * getLast1Comment asks for it. Otherwise the button is GONE and takes no space.
     */
    private void bindReplyNum(CommentWrapperImpl commentWrapper) {
        Comment comment = commentWrapper.getLast1Comment();
        if (commentWrapper.isReplyListMode()
                && comment != null
                && comment.isNeedShowReplyNumBtn()) {
            replyNumView.setVisibility(View.VISIBLE);
            replyNumView.setLayout(comment.getReplyNumLayout());
            View.OnTouchListener touchListener = commentWrapper.getTouchListener();
            if (touchListener != null) {
                // The tag is the position stored by the base bind, which is why super.bind has to
                // run first.
                replyNumView.setTag(position);
                replyNumView.setOnTouchListener(touchListener);
            }
        } else {
            replyNumView.setVisibility(View.GONE);
        }
    }

    /**
     * The reply icon is suppressed whenever the delete icon is visible, so this must run after
     * bindDelete has set that icon's visibility within the same bind.
     */
    private void bindReplyIcon(CommentWrapperImpl commentWrapper) {
        if (!commentWrapper.isHideReplyIcon() && deleteIcon.getVisibility() != View.VISIBLE) {
            replyIcon.setVisibility(View.VISIBLE);
            replyIcon.setTag(position);
            // The listener is set even when the wrapper returns null, which clears any listener
            // left on a reused view.
            replyIcon.setOnTouchListener(commentWrapper.getTouchListener());
        } else {
            replyIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the bottom-line text. The location layout is used with its icon if present;
     * otherwise the address/time/distance layout is used without the icon. With neither layout, or
     * with no comment, the whole rootLayout is hidden.
     */
    private void bindLocation(CommentWrapperImpl commentWrapper, int position) {
        if (rootLayout != null && locationText != null) {
            Comment comment = getDisplayComment(commentWrapper);
            if (comment == null) {
                rootLayout.setVisibility(View.GONE);
                return;
            } else if (comment != null && comment.getLocationTextLayout() != null) {
                locationText.setLayout(comment.getLocationTextLayout());
                locationText.setTag(position);
                rootLayout.setVisibility(View.VISIBLE);
                if (locationIcon != null) {
                    locationIcon.setVisibility(View.VISIBLE);
                }
            } else if (comment.getAddressTimeDistanceLayout() != null) {
                locationText.setLayout(comment.getAddressTimeDistanceLayout());
                locationText.setTag(position);
                rootLayout.setVisibility(View.VISIBLE);
                if (locationIcon != null) {
                    locationIcon.setVisibility(View.GONE);
                }
            } else {
                rootLayout.setVisibility(View.GONE);
                return;
            }
            if (commentWrapper == null) {
                return;
            }
            // Reached only when one of the two layouts was shown, so a hidden row never gets a
            // listener here.
            locationText.setOnTouchListener(commentWrapper.getTouchListener());
        }
    }

    /**
     * The delete icon shows only for a comment with isMine set, and only if the wrapper does not
     * hide it. A null wrapper makes getDisplayComment return null, which hides the icon.
     */
    private void bindDelete(CommentWrapperImpl commentWrapper) {
        Comment comment = getDisplayComment(commentWrapper);
        if (comment != null && comment.isMine && !commentWrapper.isHideDelete()) {
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setTag(position);
            deleteIcon.setOnTouchListener(commentWrapper.getTouchListener());
        } else {
            deleteIcon.setVisibility(View.GONE);
        }

    }

    @Override
    protected void bindViews() {
        findViews(itemView);
    }

    /**
     * Receives the last comment rather than the author-mode display comment. With three comments
     * in author mode, location and delete follow index 0 while the upvote follows index 2.
     */
    protected void bindUp(Comment comment, CommentWrapperImpl commentWrapper) {

        if (comment == null) {
            return;
        }

        if (upAnimation == null || upNumView == null) {
            return;
        }

        upNumView.setTag(position);
        upAnimation.setTag(position);
        if (comment.isShowUpCountAndIcon()) {
            upNumView.setVisibility(View.VISIBLE);
            upAnimation.setVisibility(View.VISIBLE);
            // An already-upvoted comment jumps to the end frame, but an animation that is running
            // is left to finish instead of being snapped to the end.
            if (comment.isHadUp()) {
                if (!upAnimation.isAnimating()) {
                    upAnimation.setProgress(1f);
                }
            } else {
                // Not upvoted: rewind to the first frame and stop any animation, so a reused view
                // does not keep a previous row's state.
                upAnimation.setProgress(0f);
                upAnimation.cancelAnimation();
            }
            upNumView.setLayout(comment.getUpNumLayout());
            View.OnTouchListener touchListener = commentWrapper.getTouchListener();
            if (touchListener != null) {
                upAnimation.setOnTouchListener(touchListener);
                upNumView.setOnTouchListener(touchListener);
            }
        } else {
            upNumView.setVisibility(View.GONE);
            upAnimation.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(CommentWrapperImpl commentWrapper, int position) {
        // Order matters: the base bind sets the position used by the tags below, and bindDelete
        // must precede bindReplyIcon.
        super.bind(commentWrapper, position);

        bindLocation(commentWrapper, position);


        bindDelete(commentWrapper);

        bindReplyIcon(commentWrapper);

        bindUp(getLastComment(commentWrapper), commentWrapper);

        bindReplyNum(commentWrapper);
    }

    /**
     * Called by CommentItem.bind when smallestWidthDp changes. It re-reads rootLayout's side
     * margins from dimension resources, which can differ by screen width.
     */
    @Override
    protected void onThemeChanged() {

        if (rootLayout != null) {
            ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();

            if (lp != null && lp instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.bottom_item_margin_left);
                ((ViewGroup.MarginLayoutParams) lp).rightMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.bottom_item_margin_right);

            }

        }

    }

    /**
     * Runs from the constructor, after CommentItem's constructor has set context. Each instance
     * wraps its own BitmapDrawable around the two bitmaps.
     */
    protected void loadIcons() {

        Resources res = context.getResources();
        upActiveIcon = new BitmapDrawable(res, BitmapUtils2.getBitmap(R.drawable.ic_comment_up_pressed));
        upIcon = new BitmapDrawable(res, BitmapUtils2.getBitmap(R.drawable.ic_comment_up_normal));
    }
}
