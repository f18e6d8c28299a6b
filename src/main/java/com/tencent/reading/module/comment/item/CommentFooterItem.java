/*
 * Binds the footer of a comment row: a location or address line, a delete icon, a reply icon, a
 * like animation with its count, and a reply-count button. Each control is tagged with the row
 * position and given the wrapper's shared touch listener, so one listener can tell which row was
 * touched. bindData runs the updates in a fixed order, and the delete icon must be settled before
 * the reply icon, which reads its visibility. Location and delete use getSelectedComment, while
 * the like controls use getLastComment and the reply-count button uses the wrapper's
 * getLast1Comment.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

public class CommentFooterItem extends BaseCommentItem {
    private static final int blackColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.icon_font_color_black);
    private static final int greyColor = AppGlobals.getApplication().getResources().getColor(MainBaseResources.ColorResources.icon_font_color_grey);
    protected BitmapDrawable likedIcon;
    public RelativeLayout locationInfoLayout;
    public LottieAnimationView upIcon;
    public IconFont locationIcon;
    public TextLayoutView locationText;
    protected BitmapDrawable unlikedIcon;
    public IconFont replyIcon;
    public TextLayoutView upNum;
    public IconFont deleteIcon;
    public TextLayoutView replyNumBtn;

    public CommentFooterItem(Context context, int layoutId, int viewType) {
        super(context, layoutId, viewType);
        // Needs a non-null context; the icons are loaded before any view exists.
        loadIcons();
    }

    @Override
    protected void setupViews() {
        findViews(this.itemView);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.comment_image_footer_layout;
    }

    protected void loadIcons() {
        Resources resources = this.context.getResources();
        this.likedIcon = new BitmapDrawable(resources, BitmapCache.getResBitmap(MainBaseResources.DrawableRes.details_icon_likeit));
        this.unlikedIcon = new BitmapDrawable(resources, BitmapCache.getResBitmap(MainBaseResources.DrawableRes.details_icon_likeit_nor));
    }

    private void findViews(View container) {
        ((ViewGroup) container).setClipChildren(false);
        this.locationInfoLayout = (RelativeLayout) container.findViewById(MainBaseResources.Id2.location_info_linearlayout);
        ((ViewGroup) this.locationInfoLayout.getParent()).setClipChildren(false);
        this.locationText = (TextLayoutView) container.findViewById(MainBaseResources.Id2.location_text);
        this.locationIcon = (IconFont) container.findViewById(MainBaseResources.Id2.location_icon);
        this.replyIcon = (IconFont) container.findViewById(MainBaseResources.Id2.comment_reply_icon);
        this.upIcon = (LottieAnimationView) container.findViewById(MainBaseResources.Id2.up_icon);
        // Enlarges the like icon's touch area beyond its drawn size; the same helper is applied to
        // the count, reply and delete controls below.
        MobileUtil.expandTouchAreaSides(this.upIcon, 0, 40, 0, 40);
        this.upNum = (TextLayoutView) container.findViewById(MainBaseResources.Id2.comment_up_num);
        this.replyNumBtn = (TextLayoutView) container.findViewById(MainBaseResources.Id2.comment_reply_num_btn);
        MobileUtil.expandTouchAreaSides(this.upNum, 40, 40, 0, 40);
        MobileUtil.expandTouchAreaSides(this.replyIcon, 40, 40, 0, 40);
        this.deleteIcon = (IconFont) container.findViewById(MainBaseResources.Id2.comment_del_icon);
        MobileUtil.expandTouchAreaSides(this.deleteIcon, 40, 40, 0, 40);
    }

    @Override
    public void bindData(CommentWrapperImpl commentWrapper, int position) {
        // The wrapper must not be null here, because the reply icon and reply-count updates call
        // it directly.
        super.bindData(commentWrapper, position);
        updateLocationInfo(commentWrapper, position);
        // Must run before updateReplyIcon, which reads the visibility this call sets.
        updateDeleteIcon(commentWrapper);
        updateReplyIcon(commentWrapper);
        // Like state comes from the last comment even in author mode. With three comments in
        // author mode, delete and location read comments[0], while this reads comments[2].
        updateUpIcon(getLastComment(commentWrapper), commentWrapper);
        updateReplyNumButton(commentWrapper);
    }

    private void updateReplyNumButton(CommentWrapperImpl commentWrapper) {
        Comment comment = commentWrapper.getLast1Comment();
        // Shown only in reply-list mode, with a last comment whose own flag asks for the button;
        // every other case hides it.
        if (!commentWrapper.isReplyListMode() || comment == null) {
            this.replyNumBtn.setVisibility(View.GONE);
        } else if (comment.isNeedShowReplyNumBtn()) {
            this.replyNumBtn.setVisibility(View.VISIBLE);
            this.replyNumBtn.setLayout(comment.getReplyNumLayout());
            View.OnTouchListener listener = commentWrapper.getTouchListener();
            // Without a listener, the tag and listener from an earlier binding stay on the
            // recycled view.
            if (listener != null) {
                this.replyNumBtn.setTag(Integer.valueOf(this.position));
                this.replyNumBtn.setOnTouchListener(listener);
            }
        } else {
            this.replyNumBtn.setVisibility(View.GONE);
        }
    }

    // The reply icon is hidden whenever the delete icon is shown.
    private void updateReplyIcon(CommentWrapperImpl commentWrapper) {
        if (commentWrapper.isHideReplyIcon() || this.deleteIcon.getVisibility() == View.VISIBLE) {
            this.replyIcon.setVisibility(View.GONE);
            return;
        }
        this.replyIcon.setVisibility(View.VISIBLE);
        this.replyIcon.setTag(Integer.valueOf(this.position));
        // A null listener from the wrapper clears any earlier one, unlike the reply-count button.
        this.replyIcon.setOnTouchListener(commentWrapper.getTouchListener());
    }

    private void updateDeleteIcon(CommentWrapperImpl commentWrapper) {
        Comment comment = getSelectedComment(commentWrapper);
        // Shown only when the chosen comment's isMine flag is set and the wrapper does not hide
        // deletion.
        if (comment == null || !comment.isMine || commentWrapper.isHideDelete()) {
            this.deleteIcon.setVisibility(View.GONE);
            return;
        }
        this.deleteIcon.setVisibility(View.VISIBLE);
        this.deleteIcon.setTag(Integer.valueOf(this.position));
        this.deleteIcon.setOnTouchListener(commentWrapper.getTouchListener());
    }

    private void updateLocationInfo(CommentWrapperImpl commentWrapper, int position) {
        if (this.locationInfoLayout != null && this.locationText != null) {
            Comment comment = getSelectedComment(commentWrapper);
            // Precedence: a location layout shows the text with the location icon. Failing that,
            // an address/time/distance layout shows the text without the icon. With neither, or
            // with no comment, the block is hidden.
            if (comment == null) {
                this.locationInfoLayout.setVisibility(View.GONE);
            } else if (comment != null && comment.getLocationTextLayout() != null) {
                this.locationText.setLayout(comment.getLocationTextLayout());
                // Uses the position argument, which equals this.position because the base bindData
                // stored it first.
                this.locationText.setTag(Integer.valueOf(position));
                this.locationInfoLayout.setVisibility(View.VISIBLE);
                if (this.locationIcon != null) {
                    this.locationIcon.setVisibility(View.VISIBLE);
                }
                if (commentWrapper != null) {
                    this.locationText.setOnTouchListener(commentWrapper.getTouchListener());
                }
            } else if (comment.getAddressTimeDistanceLayout() != null) {
                this.locationText.setLayout(comment.getAddressTimeDistanceLayout());
                this.locationText.setTag(Integer.valueOf(position));
                this.locationInfoLayout.setVisibility(View.VISIBLE);
                if (this.locationIcon != null) {
                    this.locationIcon.setVisibility(View.GONE);
                }
                if (commentWrapper != null) {
                    this.locationText.setOnTouchListener(commentWrapper.getTouchListener());
                }
            } else {
                this.locationInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    protected void updateUpIcon(Comment selectedComment, CommentWrapperImpl commentWrapper) {
        // With no comment, or with a missing like view or count, visibility and tags stay as the
        // previous binding left them.
        if (selectedComment != null && this.upIcon != null && this.upNum != null) {
            this.upNum.setTag(Integer.valueOf(this.position));
            this.upIcon.setTag(Integer.valueOf(this.position));
            if (selectedComment.isShowUpCountAndIcon()) {
                this.upNum.setVisibility(View.VISIBLE);
                this.upIcon.setVisibility(View.VISIBLE);
                if (selectedComment.isHadUp()) {
                    // A running animation is left running; otherwise the liked state jumps to the
                    // last frame (progress 1.0).
                    if (!this.upIcon.isAnimating()) {
                        this.upIcon.setProgress(1.0f);
                    }
                } else {
                    // A comment that is not liked resets to the first frame and stops any
                    // animation in progress, so a recycled row never shows a stale like.
                    this.upIcon.setProgress(0.0f);
                    this.upIcon.cancelAnimation();
                }
                this.upNum.setLayout(selectedComment.getUpNumLayout());
                View.OnTouchListener listener = commentWrapper.getTouchListener();
                if (listener != null) {
                    this.upIcon.setOnTouchListener(listener);
                    this.upNum.setOnTouchListener(listener);
                    return;
                }
                return;
            }
            // Comments that don't show up counts hide both the icon and the number.
            this.upNum.setVisibility(View.GONE);
            this.upIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onThemeChanged() {
        ViewGroup.LayoutParams layout;
        // Margins are reapplied only when the params support them; the new values come straight
        // from dimension resources.
        if (!(this.locationInfoLayout == null || (layout = this.locationInfoLayout.getLayoutParams()) == null || !(layout instanceof ViewGroup.MarginLayoutParams))) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layout;
            lp.leftMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.comment_location_left_margin);
            lp.rightMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.comment_location_right_margin);
        }
    }
}
