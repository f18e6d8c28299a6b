/*
 * Renders one reply to a live comment into a header layout and can turn that header into a single
 * shareable bitmap. initViews caches the child views, then setComment, setRoseComment and
 * setCommentListView supply the data before bindData runs. bindData fills the name, description,
 * reply text, divider, badges, avatar, picture, up count and report button. Throughout, the
 * optional comment is preferred over roseComment wherever both can supply a value.
 * bindSlideshowImage records the scaled picture height in imageHeight and the decoded bitmap in a
 * view tag, and createSlideshowBitmap later composes its output from both.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.comment.span.CommentUtils;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.comment.CommentReporter;
import com.tencent.reading.rose.data.RoseCommentHelper;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * Not a View itself; it keeps references into an inflated layout plus the models bound to them, so
 * one instance serves one header.
 */
public class RoseCommentReplyHolder {
    private TextView addressText;
    /**
     * Optional; when non-null it supplies the reply text, pictures and avatar, and it is the only
     * case in which the up and report controls get wired.
     */
    private Comment comment;
    private CommentListView commentListView;
    private CommentTitleBarUnderline dividerView;
    /**
     * Pixel height of the picture once scaled to the screen width; it stays 0 until
     * bindSlideshowImage computes it, and createSlideshowBitmap uses it as the top edge for the
     * overlays.
     */
    private int imageHeight = 0;
    private ImageView reportIcon;
    private View roseDataLayout;
    /**
     * Expected to be set before bindData, since the name, description, badges and up-count
     * mirroring dereference it directly.
     */
    private RoseComment roseComment;
    private TextView slideshowComment;
    private AsyncImageView slideshowImage;
    private AsyncImageView userIcon;
    private TextView userName;
    private TextView userRole;
    private ImageView verifyIcon;
    private ImageView weiboIcon;
    private ImageView upIcon;
    private TextView upCountText;
    private View upLayout;
    private AsyncImageView expressTagIcon;
    private TextView exprTitle;

    /**
     * Each field stays null when its id is absent from the layout. bindData relies on dividerView
     * and slideshowImage being present, and on upLayout being present whenever a comment is set.
     */
    public void initViews(View inflate) {
        this.roseDataLayout = inflate.findViewById(MainBaseResources.Id2.rose_data_layout);
        this.userIcon = (AsyncImageView) inflate.findViewById(MainBaseResources.Id2.rose_user_icon);
        this.reportIcon = (ImageView) inflate.findViewById(MainBaseResources.Id2.iv_report);
        this.userName = (TextView) inflate.findViewById(MainBaseResources.Id2.rose_user_name);
        this.verifyIcon = (ImageView) inflate.findViewById(MainBaseResources.Id2.rose_user_verify_icon);
        this.weiboIcon = (ImageView) inflate.findViewById(MainBaseResources.Id2.rose_user_weibo_icon);
        this.userRole = (TextView) inflate.findViewById(MainBaseResources.Id2.rose_user_role);
        this.expressTagIcon = (AsyncImageView) inflate.findViewById(MainBaseResources.Id2.rose_user_express_tag_icon);
        this.exprTitle = (TextView) inflate.findViewById(MainBaseResources.Id2.rose_user_expr_title);
        this.addressText = (TextView) inflate.findViewById(MainBaseResources.Id2.rose_user_address);
        this.dividerView = (CommentTitleBarUnderline) inflate.findViewById(MainBaseResources.Id2.iv_divider);
        this.slideshowComment = (TextView) inflate.findViewById(MainBaseResources.Id2.slideshow_comment);
        this.upLayout = inflate.findViewById(MainBaseResources.Id2.up_layout);
        this.upIcon = (ImageView) inflate.findViewById(MainBaseResources.Id2.iv_rosecomment_up);
        this.upCountText = (TextView) inflate.findViewById(MainBaseResources.Id2.tv_rosecomment_up);
        this.slideshowImage = (AsyncImageView) inflate.findViewById(MainBaseResources.Id2.slideshow_image);
    }

    /**
     * Returns "" whenever roseComment is unset, even if comment is set; otherwise the comment's
     * text wins over the roseComment's.
     */
    public String getReplyContent() {
        if (this.roseComment != null) {
            Comment comment = this.comment;
            return comment != null ? comment.getReplyContent() : this.roseComment.getReplyContent();
        }
        return "";
    }

    /**
     * Copies each attachment URL in list order, so three pictures give three URLs. With no
     * pictures it returns a one-element array holding "", so callers get length at least 1. Either
     * comment or roseComment must be set.
     */
    public String[] getPicUrls() {
        Comment comment = this.comment;
        Comment roseComment = comment != null ? comment : this.roseComment;
        ArrayList<RoseDataAttachmentImageInfo> pic = roseComment.getPic();
        if (pic != null && pic.size() > 0) {
            RoseDataAttachmentImageInfo roseDataAttachmentImageInfo = pic.get(0);
            String[] strArr = new String[pic.size()];
            for (int i = 0; i < pic.size(); i++) {
                strArr[i] = pic.get(i).getUrl();
            }
            return strArr;
        }
        return new String[]{""};
    }

    // Draws the slideshow image with the user info and the up button laid over it;
    // for very tall views only the image itself is returned.
    public Bitmap createSlideshowBitmap(Context context, View view) {
        // Produces nothing while the list is still loading, so the snapshot never shows
        // half-loaded content; commentListView must be set before this is called.
        if (view == null || this.slideshowImage == null || this.commentListView.isLoading()) {
            return null;
        }
        try {
            // Vertical and horizontal margins that position both overlays relative to the picture
            // area.
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_comment_reply_commentlist_header_infodata_marginver);
            int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_comment_reply_commentlist_header_infodata_marginhor);
            int width = view.getWidth();
            int height = view.getHeight();
            // At a view height of 4096 px or more no composite is drawn; the cached picture
            // bitmap, or the default logo scaled to the view width, is returned instead.
            if (height >= 4096) {
                return this.slideshowImage.getTag(MainBaseResources.Id2.bitmap) == null ? MobileUtil.scaleBitmapToWidth(BitmapFactory.decodeResource(context.getResources(), MainBaseResources.DrawableRes.default_big_logo), width) : (Bitmap) this.slideshowImage.getTag(MainBaseResources.Id2.bitmap);
            }
            // The canvas matches the whole view and is filled with the info background colour, so
            // the area below the picture is not transparent.
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawColor(context.getResources().getColor(MainBaseResources.ColorResources.rose_list_cell_slideshow_info_bg_color));
            int save = canvas.save();
            // With no cached bitmap, the logo is centred in the picture band. For example, width
            // 1080, a scaled logo of 1080x400 and imageHeight 810 place it at x 0, y 205.
            if (this.slideshowImage.getTag(MainBaseResources.Id2.bitmap) == null) {
                Bitmap scaleBitmapToWidth = MobileUtil.scaleBitmapToWidth(BitmapFactory.decodeResource(context.getResources(), MainBaseResources.DrawableRes.default_big_logo), width);
                canvas.drawBitmap(scaleBitmapToWidth, (width - scaleBitmapToWidth.getWidth()) / 2, (this.imageHeight - scaleBitmapToWidth.getHeight()) / 2, (Paint) null);
            } else {
                // A loaded picture is stretched to exactly width x imageHeight at the origin,
                // matching the on-screen layout height set in bindSlideshowImage.
                Bitmap scaleBitmap = MobileUtil.scaleBitmap((Bitmap) this.slideshowImage.getTag(MainBaseResources.Id2.bitmap), width, this.imageHeight);
                canvas.drawBitmap(scaleBitmap, 0.0f, 0.0f, (Paint) null);
            }
            // The user-info block is snapshotted and drawn under the picture, inset by the
            // horizontal margin and placed at imageHeight plus the vertical margin.
            Bitmap viewBitmap = MobileUtil.getViewBitmap(this.roseDataLayout);
            if (viewBitmap != null) {
                canvas.drawBitmap(viewBitmap, dimensionPixelSize2, this.imageHeight + dimensionPixelSize, (Paint) null);
                canvas.restoreToCount(save);
            }
            Bitmap viewBitmap2 = MobileUtil.getViewBitmap(this.upLayout);
            if (viewBitmap2 != null) {
                // The up control goes in the bottom-right corner of the picture band, inset by the
                // vertical margin on both axes. For example, width 1080, an upLayout of 200x80,
                // margin 20 and imageHeight 810 give x 860, y 710.
                canvas.drawBitmap(viewBitmap2, (width - this.upLayout.getWidth()) - dimensionPixelSize, (this.imageHeight - this.upLayout.getHeight()) - dimensionPixelSize, (Paint) null);
            }
            return createBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Requires initViews, setRoseComment and setCommentListView to have been called first.
     */
    public void bindData(final Context context) {
        // The title header is created and added at most once: after the first call titleHeaderView
        // is non-null, so rebinding does not add a duplicate header row.
        if (this.commentListView.titleHeaderView == null && this.commentListView.hasHeader) {
            this.commentListView.titleHeaderView = this.commentListView.getTitleHeaderView();
            this.commentListView.listView.addHeaderView(this.commentListView.titleHeaderView);
        }
        if (this.userName != null) {
            this.userName.setText(getNickName());
        }
        if (this.addressText != null) {
            String contentText = getContentText();
            // GONE rather than INVISIBLE, so an empty description takes no space in the row.
            if (contentText != null && contentText.length() > 0) {
                this.addressText.setVisibility(0);
                this.addressText.setText(contentText);
            } else {
                this.addressText.setVisibility(8);
            }
        }
        // Records whether any reply text is shown, because the divider is displayed only in that
        // case.
        boolean z = false;
        if (this.slideshowComment != null) {
            Comment comment = this.comment;
            String replyContent = comment != null ? comment.getReplyContent() : this.roseComment.getReplyContent();
            if (!StringFormatUtils.isEmpty((CharSequence) replyContent)) {
                this.slideshowComment.setVisibility(0);
                z = true;
                this.slideshowComment.setText(replyContent);
            } else {
                this.slideshowComment.setVisibility(8);
            }
        }
        if (z) {
            this.dividerView.setVisibility(0);
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_slideshow_divider_angle_width);
            int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_slideshow_divider_angle_height);
            // Half of the inner comment icon's size is passed as the divider's icon point x.
            int dimensionPixelSize3 = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_cell_inner_comment_icon_width_height) / 2;
            this.dividerView.setIconPointX(dimensionPixelSize3);
            this.dividerView.setIconRealWidth(dimensionPixelSize);
            this.dividerView.setHeight(dimensionPixelSize2);
            this.dividerView.setTextColor(context.getResources().getColor(MainBaseResources.ColorResources.rose_slideshow_underline));
            // Background and triangle are both transparent, so the only colour the divider
            // contributes is the one passed to setTextColor.
            this.dividerView.setBackgroundColor(context.getResources().getColor(MainBaseResources.ColorResources.transparent));
            this.dividerView.setTriangleBackgroundColor(context.getResources().getColor(MainBaseResources.ColorResources.transparent));
        } else {
            this.dividerView.setVisibility(8);
        }
        // Badges always come from roseComment, even when a comment is set.
        setVipIcons(this.roseComment, this.weiboIcon, this.verifyIcon);
        if (this.userRole != null) {
            this.userRole.setVisibility(8);
        }
        Comment comment2 = this.comment;
        // The avatar source follows the same precedence as the reply text: comment first, then
        // roseComment.
        loadHeadIcon(comment2 != null ? comment2 : this.roseComment, this.userIcon);
        // One listener is shared by the avatar and the name; the id check restricts it to those
        // two views. Tapping your own comment does nothing. Type "16" opens the microblog user
        // page and every other type opens the comment user page, and getRose_data must be non-null
        // here.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null && (view.getId() == MainBaseResources.Id2.rose_user_icon
                        || view.getId() == MainBaseResources.Id2.rose_user_name)) {
                    if (CommentUtils.isMyComment(RoseCommentReplyHolder.this.roseComment)) {
                        return;
                    }
                    String type = RoseCommentReplyHolder.this.roseComment.getRose_data().getType();
                    if (!"16".equals(type)) {
                        RoseCommentHelper.openCommentUser(context, RoseCommentReplyHolder.this.roseComment, type);
                    } else {
                        RoseCommentHelper.openMicroblogUser(context, RoseCommentReplyHolder.this.roseComment, type);
                    }
                }
            }
        };
        AsyncImageView asyncImageView = this.userIcon;
        if (asyncImageView != null) {
            asyncImageView.setOnClickListener(onClickListener);
        }
        TextView textView = this.userName;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
        // Sets imageHeight and the bitmap tag that createSlideshowBitmap reads later.
        bindSlideshowImage(context);
        // Wired only when a comment is set, because updateUpState and the touch handler
        // dereference this.comment.
        if (this.comment != null) {
            updateUpState(context, this.commentListView.getmItem());
            this.upLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Action 0 is ACTION_DOWN, so the praise toggles on press. ACTION_DOWN is
                    // consumed even when the comment is not eligible, which keeps the touch from
                    // falling through. Eligibility requires a trimmed status of "0", a reply id
                    // other than "cantbeup", isSupport not "2", and a comment that is not your
                    // own.
                    if (motionEvent.getAction() == 0) {
                        if (RoseCommentReplyHolder.this.comment.getStatus().trim().equals("0") && !RoseCommentReplyHolder.this.comment.getReplyId().equals("cantbeup") && !"2".equals(RoseCommentReplyHolder.this.comment.getIsSupport()) && !CommentUtils.isMyComment(RoseCommentReplyHolder.this.comment)) {
                            RoseCommentReplyHolder.this.commentListView.toggleRosePraise();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        if (this.comment != null) {
            // A click logs the report-button event, then passes the list item's trimmed comment id
            // and this reply id to the comment reporter.
            setReportIcon(this.comment, this.reportIcon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoseCommentReplyHolder.this.reportClick(context);
                    CommentReporter.reportComment(context, RoseCommentReplyHolder.this.commentListView.getmItem().getCommentid().trim(), RoseCommentReplyHolder.this.comment.getReplyId());
                }
            });
        }
    }

    /**
     * Reads the locally stored up flag for this commentID/replyId pair and copies it onto the
     * comment. It then picks the count to show: isSupport "2" hides the control and uses "0"; a
     * positive agree count shows the formatted value; otherwise it shows "1" if you have upped the
     * reply, else "0". For example, an agreeCount of " 12 " parses to 12 and stores the raw " 12
     * ". If upCountText is null, the count falls through to "0" even when the agree count is
     * positive.
     */
    public void updateUpState(Context context, Item item) {
        String str;
        boolean isCommentUp = UserCommentPrefs.isCommentUp(this.comment.getCommentID(), this.comment.getReplyId());
        this.comment.setHadUp(isCommentUp);
        if ("2".equals(this.comment.getIsSupport())) {
            this.upLayout.setVisibility(8);
            str = "0";
        } else if (this.upCountText != null && StringFormatUtils.parseIntOrKeep(this.comment.getAgreeCount().trim(), 0) > 0) {
            this.upCountText.setText(StringFormatUtils.formatCountDefault(this.comment.getAgreeCount()));
            str = this.comment.getAgreeCount();
        } else {
            TextView textView = this.upCountText;
            if (textView != null && isCommentUp) {
                textView.setText("1");
                str = "1";
            } else {
                TextView textView2 = this.upCountText;
                if (textView2 != null) {
                    textView2.setText("0");
                    str = "0";
                } else {
                    str = "0";
                }
            }
        }
        // Mirrors the chosen count onto roseComment so the broadcast below carries the same number
        // that is displayed.
        this.roseComment.setAgreeCount(str);
        sendRefreshBroadcast(context, item);
        ImageView imageView = this.upIcon;
        if (imageView != null) {
            // The pressed-state icon marks a reply you have already upped.
            if (isCommentUp) {
                imageView.setImageResource(MainBaseResources.DrawableRes.rose_comment_reply_up_press);
            } else {
                imageView.setImageResource(MainBaseResources.DrawableRes.rose_comment_reply_up);
            }
        }
    }

    private void reportClick(Context context) {
        BossReporter.trackCustomEvent(context, "boss_comment_list_click_report_btn");
    }

    private void setReportIcon(Comment comment, ImageView imageView, View.OnClickListener onClickListener) {
        if (UserCommentPrefs.isCommentReported(comment.getCommentID(), comment.getReplyId())) {
            imageView.setImageResource(MainBaseResources.DrawableRes.rose_comment_reply_report);
        } else {
            imageView.setImageResource(MainBaseResources.DrawableRes.rose_comment_reply_report);
        }
        // The listener is attached in either case; only the image lookup depends on the stored
        // reported state.
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * Announces a refresh of the live slideshow data, carrying both the list item and the
     * roseComment as parcelables under fixed keys.
     */
    private void sendRefreshBroadcast(Context context, Item item) {
        Intent intent = new Intent("refresh.rose.slide_show.data");
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putParcelable("com.tencent.comment.rosecomment", this.roseComment);
        intent.putExtras(bundle);
        BroadcastHelper.sendBroadcastSafely(context, intent);
    }

    /**
     * Only the first picture is used. The comment's own list is tried first, and when it is null
     * or empty the roseComment's picture list is used instead.
     */
    public void bindSlideshowImage(final Context context) {
        ArrayList<RoseDataAttachmentImageInfo> pic;
        ImgTxtLiveImage imgTxtLiveImage = null;
        Comment comment = this.comment;
        if (comment != null) {
            pic = comment.getPic();
        } else {
            pic = null;
        }
        if (pic == null || pic.size() == 0) {
            RoseComment roseComment = this.roseComment;
            pic = roseComment.getPictureList(roseComment);
            if (pic != null && pic.size() > 0 && pic.get(0) != null) {
                RoseDataAttachmentImageInfo roseDataAttachmentImageInfo = pic.get(0);
                // For comment type 5 with rose_data type "1", the URL is decoded synchronously by
                // ImageUtil.decodeFileAuto; an empty URL skips decoding.
                if (this.roseComment.getCommentType() == 5 && this.roseComment.getRose_data().getType().equals("1")) {
                    Bitmap decodeFileAuto = roseDataAttachmentImageInfo.getUrl().length() > 0 ? ImageUtil.decodeFileAuto(roseDataAttachmentImageInfo.getUrl()) : null;
                    if (decodeFileAuto != null) {
                        this.slideshowImage.setImageBitmap(decodeFileAuto);
                        this.slideshowImage.setTag(MainBaseResources.Id2.bitmap, decodeFileAuto);
                        // The height keeps the aspect ratio at screen width. For example, an
                        // 800x600 bitmap on a 1080 px screen gives 600*1080/800 = 810.
                        this.imageHeight = (decodeFileAuto.getHeight() * MobileUtil.getScreenWidth()) / decodeFileAuto.getWidth();
                        imgTxtLiveImage = new ImgTxtLiveImage("", roseDataAttachmentImageInfo.getUrl(), "", String.valueOf(decodeFileAuto.getWidth()), String.valueOf(decodeFileAuto.getHeight()));
                    } else {
                        // A failed decode shows the logo with no bitmap tag and leaves imageHeight
                        // and the preview list untouched.
                        this.slideshowImage.setImageResource(MainBaseResources.DrawableRes.default_big_logo);
                    }
                } else {
                    // The declared width and height strings must be numeric and the width
                    // non-zero, since they are parsed with Integer.valueOf and used as a divisor.
                    this.imageHeight = (Integer.valueOf(roseDataAttachmentImageInfo.getHeight()).intValue() * MobileUtil.getScreenWidth()) / Integer.valueOf(roseDataAttachmentImageInfo.getWidth()).intValue();
                    ((ImageRequest) ImageManager.getInstance().createRequest(this.slideshowImage.getContext()).setUrl2(roseDataAttachmentImageInfo.getOrigUrl())).asBitmapObservable().compose(RxLifecycleAndroid.bindView(this.slideshowImage)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Bitmap>() {
                        @Override
                        public void onNext(Bitmap bitmap) {
                            super.onNext(bitmap);
                            RoseCommentReplyHolder.this.slideshowImage.setImageBitmap(bitmap);
                            RoseCommentReplyHolder.this.slideshowImage.setTag(MainBaseResources.Id2.bitmap, bitmap);
                        }
                    });
                    // The preview entry uses the original URL and the original dimensions rather
                    // than the decoded bitmap's.
                    imgTxtLiveImage = new ImgTxtLiveImage("", roseDataAttachmentImageInfo.getOrigUrl(), "", roseDataAttachmentImageInfo.getOrigWidth(), roseDataAttachmentImageInfo.getOrigHeight());
                }
            } else {
                this.slideshowImage.setImageResource(MainBaseResources.DrawableRes.default_big_logo);
            }
        } else {
            // This path hands the URL to AsyncImageView with the logo as placeholder and does not
            // set the bitmap tag.
            RoseDataAttachmentImageInfo roseDataAttachmentImageInfo2 = pic.get(0);
            this.imageHeight = (Integer.valueOf(roseDataAttachmentImageInfo2.getHeight()).intValue() * MobileUtil.getScreenWidth()) / Integer.valueOf(roseDataAttachmentImageInfo2.getWidth()).intValue();
            AsyncImageView asyncImageView = this.slideshowImage;
            asyncImageView.setUrl(ImageRequestBuilder.of(roseDataAttachmentImageInfo2.getOrigUrl(), null, null, MainBaseResources.DrawableRes.default_big_logo).build());
            imgTxtLiveImage = new ImgTxtLiveImage("", roseDataAttachmentImageInfo2.getOrigUrl(), "", roseDataAttachmentImageInfo2.getOrigWidth(), roseDataAttachmentImageInfo2.getOrigHeight());
        }
        // The layout height changes only for a positive imageHeight; the cast requires the image
        // to sit inside a RelativeLayout.
        if (this.imageHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.slideshowImage.getLayoutParams();
            layoutParams.height = this.imageHeight;
            this.slideshowImage.setLayoutParams(layoutParams);
        }
        // Tapping opens the preview activity on a one-image list at index 0, passing the
        // own-comment flag and the comment and reply ids, which become "" when no comment is set.
        if (imgTxtLiveImage != null) {
            final ArrayList arrayList = new ArrayList();
            arrayList.add(imgTxtLiveImage);
            this.slideshowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, LivePreViewActivity.class);
                    intent.putExtra("com.tencent.reading.view_image", arrayList);
                    intent.putExtra("com.tencent.reading.view_image_index", 0);
                    intent.putExtra("com.tencent.reading.view_image_from", 0);
                    intent.putExtra("com.tencent.reading.view_image_is_my_comment", CommentUtils.isMyComment(RoseCommentReplyHolder.this.comment));
                    intent.putExtra("com.tencent.reading.view_image_comment_id", RoseCommentReplyHolder.this.comment != null ? RoseCommentReplyHolder.this.comment.getCommentID() : "");
                    intent.putExtra("com.tencent.reading.view_image_comment_reply_id", RoseCommentReplyHolder.this.comment != null ? RoseCommentReplyHolder.this.comment.getReplyId() : "");
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * A 35 dp round default head from BitmapCache is the fallback image. A non-empty mb_head_url
     * takes priority over headUrl, and getMb_head_url must not return null.
     */
    private void loadHeadIcon(Comment comment, AsyncImageView asyncImageView) {
        if (asyncImageView == null) {
            return;
        }
        int i = MainBaseResources.DrawableRes.default_icon_head_round;
        int dp2px = MobileUtil.dp2px(35);
        Bitmap defaultHead = ImageUtil.toBitmap(BitmapCache.getBitmap(i, dp2px, dp2px));
        asyncImageView.setUrl(ImageRequestBuilder.create(comment.getMb_head_url().length() > 0 ? comment.getMb_head_url() : comment.getHeadUrl(), null, defaultHead, -1).build());
    }

    /**
     * imageView is the weibo badge and imageView2 the verify badge; z and z2 track their
     * visibility. For type "16", the weibo badge is chosen from the attachment flags mb_isvip,
     * then mb_isgroupvip, then isOpenMb, and the verify badge is hidden. Otherwise the weibo badge
     * depends on isOpenMb, and the verify badge checks a media id that is not null, "" or "0",
     * then group VIP, then VIP. Any verify badge hides the weibo badge, so with isOpenMb and isVip
     * both set only the VIP badge shows.
     */
    private void setVipIcons(RoseComment roseComment, ImageView imageView, ImageView imageView2) {
        boolean z;
        boolean z2 = true;
        if (imageView == null || imageView2 == null) {
            return;
        }
        RoseData rose_data = roseComment.getRose_data();
        if (rose_data != null && "16".equals(roseComment.getRose_data().getType())) {
            if (roseComment.getRose_data().getAttachment() == null) {
                z = false;
            } else if ("1".equals(roseComment.getRose_data().getAttachment().getMb_isvip())) {
                imageView.setImageResource(MainBaseResources.DrawableRes.comment_weibo_icon_verified_vip);
                z = true;
            } else if ("1".equals(roseComment.getRose_data().getAttachment().getMb_isgroupvip())) {
                imageView.setImageResource(MainBaseResources.DrawableRes.comment_weibo_icon_verified_group_vip);
                z = true;
            } else if (!"1".equals(roseComment.getRose_data().getAttachment().getIsOpenMb())) {
                z = false;
            } else {
                imageView.setImageResource(MainBaseResources.DrawableRes.comment_weibo_icon_verified_group_vip);
                z = true;
            }
            z2 = false;
        } else {
            if (roseComment.isOpenMb()) {
                imageView.setImageResource(MainBaseResources.DrawableRes.comment_user_weibo_icon);
                z = true;
            } else {
                z = false;
            }
            if (imageView2 != null) {
                if (roseComment.getMediaID() != null && !roseComment.getMediaID().equals("") && !roseComment.getMediaID().equals("0")) {
                    imageView2.setImageResource(MainBaseResources.DrawableRes.icon_media_qiehao_small);
                    z = false;
                } else if (roseComment.isGroupVip()) {
                    imageView2.setImageResource(MainBaseResources.DrawableRes.comment_weibo_icon_verified_group_vip);
                    z = false;
                } else if (!roseComment.isVip()) {
                    z2 = false;
                } else {
                    imageView2.setImageResource(MainBaseResources.DrawableRes.comment_weibo_icon_verified_vip);
                    z = false;
                }
            } else {
                z2 = false;
            }
        }
        // Visibility is applied once at the end, so each branch only needs to set the two flags.
        if (imageView2 != null) {
            imageView2.setVisibility(z2 ? 0 : 8);
        }
        if (imageView != null) {
            imageView.setVisibility(z ? 0 : 8);
        }
    }

    /**
     * For type "16" with an attachment, the description comes from the attachment converted to a
     * RoseComment; otherwise it comes from roseComment. The length limit is 5 on screens narrower
     * than 720 px and 7 on wider ones for type "16", and 10 for all other types. A null or empty
     * description yields "".
     */
    private String getContentText() {
        RoseComment roseComment = this.roseComment;
        String userDesc = RoseCommentHelper.getUserDesc((roseComment.getRose_data() == null || !"16".equals(this.roseComment.getRose_data().getType()) || this.roseComment.getRose_data().getAttachment() == null) ? roseComment : roseComment.getRose_data().getAttachment().convertToRoseComment());
        if (userDesc != null && userDesc.length() > 0) {
            if (this.roseComment.getRose_data() != null && "16".equals(this.roseComment.getRose_data().getType())) {
                return MobileUtil.getScreenWidth() < 720 ? StringFormatUtils.ellipsize(userDesc, 5) : StringFormatUtils.ellipsize(userDesc, 7);
            }
            return StringFormatUtils.ellipsize(userDesc, 10);
        }
        return "";
    }

    /**
     * Fallback order: the attachment's nick (type "16" only), then rose_data's nick, then
     * roseComment's mb nick, then its nick, then its uin, and finally a fixed default label. Each
     * candidate is used only if non-empty.
     */
    private String getNickName() {
        if (this.roseComment.getRose_data() != null && "16".equals(this.roseComment.getRose_data().getType()) && this.roseComment.getRose_data().getAttachment() != null && this.roseComment.getRose_data().getAttachment().getMb_nick_name().length() > 0) {
            return this.roseComment.getRose_data().getAttachment().getMb_nick_name();
        }
        if (this.roseComment.getRose_data() != null && this.roseComment.getRose_data().getNick() != null && this.roseComment.getRose_data().getNick().length() > 0) {
            return this.roseComment.getRose_data().getNick();
        }
        if (this.roseComment.getMb_nick_name() != null && this.roseComment.getMb_nick_name().length() > 0) {
            return this.roseComment.getMb_nick_name();
        }
        if (this.roseComment.getNick() != null && this.roseComment.getNick().length() > 0) {
            return this.roseComment.getNick();
        }
        return (this.roseComment.getUin() == null || this.roseComment.getUin().length() <= 0) ? "快报网友" : this.roseComment.getUin();
    }

    /**
     * May be null; that disables the up and report wiring and makes roseComment the source of text
     * and pictures.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setRoseComment(RoseComment roseComment) {
        this.roseComment = roseComment;
    }

    public ImageView getUpIcon() {
        return this.upIcon;
    }

    public Comment getComment() {
        return this.comment;
    }

    public TextView getUpCountText() {
        return this.upCountText;
    }

    public View getUpLayout() {
        return this.upLayout;
    }

    public RoseComment getRoseComment() {
        return this.roseComment;
    }

    /**
     * Must be set before bindData or createSlideshowBitmap, since both dereference it immediately.
     */
    public void setCommentListView(CommentListView commentListView) {
        this.commentListView = commentListView;
    }
}
