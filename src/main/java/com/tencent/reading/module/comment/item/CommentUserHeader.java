/*
 * Binds the user header row of a comment: avatar, medal, account-type icon, role tag, friend badge
 * and a red or blue opinion flag. setupViews runs the parent's initHeader and then looks up the
 * views. bindData binds the parent's common data first, then fills each part from the selected
 * comment when there is one. Finally it tags views with the adapter position and attaches
 * listeners. The medal click reads its link from the tag set during binding and reports the action
 * using the wrapper's last comment.
 */
package com.tencent.reading.module.comment.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.comment.span.CommentUtils;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentExtInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.MedalInfo;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class CommentUserHeader extends CommentHeaderItem {

    /**
     * Shown only when the comment's extension info has type "friends", hidden otherwise.
     */
    private TextView friendIcon;

    /**
     * Its tag holds the medal link read by the click handler; the view is hidden when the
     * comment's medal info is not valid.
     */
    protected ImageLoaderView medalView;

    protected HeadIconView userIconView;
    public TextView pkFlag;
    public ImageView qiehaoIcon;
    public TextView userName2;
    /**
     * Copied from the selected comment on each bind that has one; otherwise it keeps the value
     * from an earlier bind.
     */
    public String userSex;

    public CommentUserHeader(Context context, int i, int i2) {
        super(context, i, i2);
    }

    @Override
    protected void setupViews() {
        initHeader();
        findHeaderViews(this.itemView);
    }

    @Override
    public int getLayoutId() {
        return com.tencent.reading.mainbase.R.layout.comment_image_header_layout;
    }

    @Override
    public void bindData(CommentWrapperImpl wrapperImpl, int pos) {
        Comment selectedComment;
        bindCommonData(wrapperImpl, pos);
        // When the wrapper, its comment or the selected comment is missing, only the common data,
        // position tags and listeners are bound. The user views keep whatever a previous binding
        // of this reused row showed.
        if (wrapperImpl == null || wrapperImpl.getComment() == null || getSelectedComment(wrapperImpl) == null) {
            selectedComment = null;
        } else {
            selectedComment = getSelectedComment(wrapperImpl);
            if (selectedComment == null) {
                return;
            }
            this.userSex = selectedComment.getSex();
            bindUserIcon(selectedComment);
            bindUserTypeTag(wrapperImpl, selectedComment);
            bindUserName(wrapperImpl, selectedComment);
            bindSecondaryInfo(wrapperImpl, selectedComment);
            bindFriendIcon(selectedComment);
            bindPkFlag(selectedComment);
        }
        // Runs even with a null comment, so position tags are always refreshed; the medal tag is
        // then left unchanged.
        bindViewTags(selectedComment);
        setListeners(wrapperImpl);
    }

    /**
     * Opinion 1 shows a red-side label and 2 a blue-side label, each on a new solid rounded
     * background with 2 dp corners. Any other value hides the flag; 0 and 8 are View.VISIBLE and
     * View.GONE.
     */
    private void bindPkFlag(Comment comment) {
        if (comment.opinion == 1) {
            this.pkFlag.setVisibility(0);
            this.pkFlag.setText("红方");
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(-61171);
            gradientDrawable.setCornerRadius(MobileUtil.dp2px(2));
            gradientDrawable.setGradientType(0);
            this.pkFlag.setBackgroundDrawable(gradientDrawable);
            return;
        }
        if (comment.opinion == 2) {
            this.pkFlag.setVisibility(0);
            this.pkFlag.setText("蓝方");
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(-14399283);
            gradientDrawable2.setCornerRadius(MobileUtil.dp2px(2));
            gradientDrawable2.setGradientType(0);
            this.pkFlag.setBackgroundDrawable(gradientDrawable2);
            return;
        }
        this.pkFlag.setVisibility(8);
    }

    @Override
    protected void setListeners(CommentWrapperImpl commentWrapperImpl) {
        // The parent's listeners are attached first; the wrapper's touch listener is then added to
        // the avatar and userName2 when each exists.
        super.setListeners(commentWrapperImpl);
        if (commentWrapperImpl != null) {
            View.OnTouchListener touchListener = commentWrapperImpl.getTouchListener();
            if (touchListener != null) {
                HeadIconView headIconView = this.userIconView;
                if (headIconView != null) {
                    headIconView.setOnTouchListener(touchListener);
                }
                TextView textView = this.userName2;
                if (textView != null) {
                    textView.setOnTouchListener(touchListener);
                }
            }
        }
        ImageLoaderView imageLoaderView = this.medalView;
        if (imageLoaderView != null) {
            // A new click listener is built on every bind and captures that bind's wrapper for
            // reporting.
            imageLoaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comment last1Comment;
                    // The link is the String tag set by bindViewTags. That tag is not cleared for
                    // a comment without a valid medal, but bindUserIcon hides the medal view in
                    // that case.
                    if ((view.getTag() instanceof String) && !TextUtils.isEmpty((String) view.getTag())) {
                        Router.routeUrl(CommentUserHeader.this.medalView.getContext(), (String) view.getTag()).open();
                        CommentWrapperImpl commentWrapperImpl2 = commentWrapperImpl;
                        if (commentWrapperImpl2 != null && (last1Comment = commentWrapperImpl2.getLast1Comment()) != null && MedalInfo.isValid(last1Comment.medalInfo)) {
                            // visit_status is 0 when CommentUtils.isOwnComment says the comment is
                            // the user's own, otherwise 1. The medal id is read from the wrapper's
                            // last comment, not from the tag.
                            ElementActionReport.create().setElementInfo(ElementParamFactory.createDefault()).setElementInfo(ElementInfoFactory.specialLinkInfo("medal", "")).setArea("comment").addParam("visit_status", CommentUtils.isOwnComment(last1Comment) ? 0 : 1).addParam("medalId", last1Comment.medalInfo.medalId).sendDefault();
                        }
                    }
                }
            });
        }
    }

    /**
     * Each listed view gets the position as an Integer tag, while the medal view gets a String
     * URL, the tag type its click handler checks for.
     */
    protected void bindViewTags(Comment comment) {
        if (this.contentView != null) {
            this.contentView.setTag(Integer.valueOf(this.position));
        }
        TextLayoutView textLayoutView = this.userNameView;
        if (textLayoutView != null) {
            textLayoutView.setTag(Integer.valueOf(this.position));
        }
        LinearLayout linearLayout = this.tagsInfoLayout;
        if (linearLayout != null) {
            linearLayout.setTag(Integer.valueOf(this.position));
        }
        HeadIconView headIconView = this.userIconView;
        if (headIconView != null) {
            headIconView.setTag(Integer.valueOf(this.position));
        }
        if (this.medalView != null && comment != null && MedalInfo.isValid(comment.medalInfo)) {
            this.medalView.setTag(comment.medalInfo.url);
        }
    }

    protected void bindUserIcon(Comment comment) {
        if (this.userIconView != null) {
            // Prefers the mb head URL when it is non-empty and falls back to the regular head URL.
            // The flex icon serves as placeholder and the vip type sets the radius.
            String mb_head_url = comment.getMb_head_url().length() > 0 ? comment.getMb_head_url() : comment.getHeadUrl();
            this.userIconView.setUrlInfo(ImageRequestBuilder.create(mb_head_url).setPlaceholderUrl(comment.getFlex_icon()).setRadius(comment.getVip_type()).setPriority(Priority.LOW).build());
            if (this.qiehaoIcon != null) {
                // Media accounts show the extra account icon; all others hide it.
                if (comment.isMedia()) {
                    this.qiehaoIcon.setVisibility(0);
                } else {
                    this.qiehaoIcon.setVisibility(8);
                }
            }
        }
        // The medal is handled even when the avatar view is absent: it is shown and loaded only
        // for valid medal info, otherwise hidden.
        if (this.medalView != null && MedalInfo.isValid(comment.medalInfo)) {
            this.medalView.setVisibility(0);
            this.medalView.setUrl(comment.medalInfo.icon).load();
            return;
        }
        ImageLoaderView imageLoaderView = this.medalView;
        if (imageLoaderView != null) {
            imageLoaderView.setVisibility(8);
        }
    }

    protected void findHeaderViews(View view) {
        this.userIconView = (HeadIconView) view.findViewById(R.id.comment_user_icon);
        this.medalView = (ImageLoaderView) view.findViewById(R.id.comment_user_medal);
        this.qiehaoIcon = (ImageView) view.findViewById(R.id.comment_user_qiehao_icon);
        this.userNameView = (TextLayoutView) view.findViewById(R.id.comment_user_name);
        // userNameView is used right after lookup, so the inflated layout must contain
        // comment_user_name or setup fails with a NullPointerException.
        this.userNameView.setClickable(true);
        this.secondaryLayout = (ViewGroup) view.findViewById(R.id.header_secondary_layout);
        this.tagsInfoLayout = (LinearLayout) view.findViewById(R.id.tags_info_layout);
        this.repliedIcon = view.findViewById(R.id.comment_replyed_icon);
        this.repliedText = view.findViewById(R.id.comment_replyed_text);
        this.authorTag = (TextView) view.findViewById(R.id.comment_is_author);
        this.friendIcon = (TextView) view.findViewById(R.id.comment_friend_icon);
        this.pkFlag = (TextView) view.findViewById(R.id.comment_pk_flag);
    }

    private void bindFriendIcon(Comment comment) {
        CommentExtInfo extInfo;
        // A null comment leaves the badge in its previous state.
        if (comment != null) {
            extInfo = comment.getExtInfo();
            if (extInfo != null && extInfo.getType().equals("friends")) {
                TextView textView = this.friendIcon;
                if (textView != null) {
                    textView.setVisibility(0);
                }
                return;
            }
            TextView textView2 = this.friendIcon;
            if (textView2 != null) {
                textView2.setVisibility(8);
            }
        }
    }

    @Override
    protected void bindUserTypeTag(CommentWrapperImpl commentWrapperImpl, Comment comment) {
        // Checks run in order: a stored "author" or "fan" type wins, then "ai" and "crawler" under
        // the flag below. Otherwise the tag falls back to a media id match; every other case hides
        // the tag. Example: a comment typed "fan" gets the 粉丝 label and fans background whatever
        // its media id.
        if (this.authorTag != null) {
            // AI and crawler tags are shown only against the test server
            boolean z = false;
            // A substring test on the CDN base URL, re-evaluated on every bind.
            if (ServerUrls.cdnUrl != null && ServerUrls.cdnUrl.contains("test.example")) {
                z = true;
            }
            if ("author".equals(comment.getCommentUserType())) {
                this.authorTag.setText("作者");
                this.authorTag.setBackgroundResource(R.drawable.comment_head_author_bg);
                this.authorTag.setVisibility(0);
                return;
            }
            if ("fan".equals(comment.getCommentUserType())) {
                this.authorTag.setText("粉丝");
                this.authorTag.setBackgroundResource(R.drawable.comment_head_fans_bg);
                this.authorTag.setVisibility(0);
                return;
            }
            if (z && "ai".equals(comment.getCommentUserType())) {
                this.authorTag.setText("AI");
                this.authorTag.setBackgroundResource(R.drawable.comment_head_ai_bg);
                this.authorTag.setVisibility(0);
                return;
            }
            if (z && "crawler".equals(comment.getCommentUserType())) {
                this.authorTag.setText("抓取");
                this.authorTag.setBackgroundResource(R.drawable.comment_head_spam_bg);
                this.authorTag.setVisibility(0);
                return;
            }
            // Example: news media id "m1" and comment media id "m1" with no stored user type give
            // the 作者 label. An empty news media id, a different id, or no news item hides the tag.
            Item newsItem = commentWrapperImpl.getNewsItem();
            if (newsItem != null) {
                String mediaId = newsItem.getMediaId();
                if (!StringFormatUtils.isEmpty(mediaId) && mediaId.equals(comment.getMediaID())) {
                    this.authorTag.setText("作者");
                    this.authorTag.setBackgroundResource(R.drawable.comment_head_author_bg);
                    this.authorTag.setVisibility(0);
                    return;
                }
                this.authorTag.setVisibility(8);
                return;
            }
            this.authorTag.setVisibility(8);
        }
    }

    @Override
    protected Comment getSelectedComment(CommentWrapperImpl commentWrapperImpl) {
        // The comment this header shows; bindData checks it for null before reading any field.
        return getDefaultComment(commentWrapperImpl);
    }

    @Override
    protected void onThemeChanged() {
        if (this.secondaryLayout != null) {
            // Paddings are re-read from application resources so they follow the current theme's
            // dimension values.
            int dimensionPixelSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.comment_content_parent_left_right_padding);
            this.secondaryLayout.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        }
        if (this.tagsInfoLayout != null) {
            ViewGroup.LayoutParams layoutParams = this.tagsInfoLayout.getLayoutParams();
            // The left margin is changed in place, and only when the tags layout sits in a
            // RelativeLayout; other parent types are left untouched.
            if (layoutParams != null && (layoutParams instanceof RelativeLayout.LayoutParams)) {
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.comment_list_item_user_name_left_margin);
            }
        }
    }
}
