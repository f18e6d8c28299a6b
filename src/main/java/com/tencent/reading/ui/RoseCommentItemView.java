/*
 * Holds the child views of one comment card in a live-rose comment list and fills them from a
 * RoseComment, preferring the separate Comment field whenever it is set. bindViews must run first
 * to look up the views, and commentListView and roseComment must be assigned from outside this
 * class, because bindData dereferences both. bindData sets the nickname, summary, reply text,
 * badges, avatar and picture, and wires the praise, reply and image-preview handlers. loadPicture
 * stores the scaled picture height in imageHeight and stores the bitmap it loads under the
 * tag_bitmap view tag. createShareBitmap later reads both of these to draw a shareable image of
 * the card.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.StringUtils2;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class RoseCommentItemView {

    /**
     * Captured into the share bitmap and drawn just below the picture area by createShareBitmap.
     */
    public View topFrameView;
    public AsyncImageView avatarImage;
    public ImageView replyButton;
    public TextView nickText;
    public ImageView vipIcon;
    public ImageView mbVipBadge;
    public TextView subTitleText;
    public AsyncImageView backgroundImage;
    public TextView extraText;
    public TextView contentText;
    public CommentTitleBarUnderline titleBarUnderline;
    public TextView replyText;
    /**
     * Praise panel: hidden when isSupport is "2", given a touch handler in bindData, and captured
     * into the share bitmap near the lower right of the picture area.
     */
    public View supportView;
    public ImageView upButton;
    public TextView agreeCountText;
    /**
     * Not looked up by bindViews. It supplies the loading flag, the list item, the optional title
     * header and the praise action.
     */
    public CommentListView commentListView;
    public AsyncImageView pictureImage;

    /**
     * Read unconditionally by bindData, getNickName and getContentSummary, so it must be non-null
     * before binding.
     */
    public RoseComment roseComment;

    /**
     * Optional. When it is non-null, it takes precedence over roseComment for reply content,
     * avatar, pictures and agree count, and it enables the praise and reply handlers.
     */
    public Comment comment;

    /**
     * Display height in pixels of the picture scaled to screen width. loadPicture sets it only
     * when it finds picture dimensions, and createShareBitmap uses it as the height of the picture
     * area.
     */
    private int imageHeight;

    /**
     * Returns null when innerItemView or pictureImage is null, while the list is loading, or when
     * any step throws. Otherwise the result is the size of innerItemView and holds the background
     * colour, then the picture stretched to width × imageHeight at the top, then the captured
     * topFrameView offset by padding and placed appIconWidth below the picture, then the captured
     * supportView.
     */
    public Bitmap createShareBitmap(Context context, View innerItemView) {
        if (innerItemView != null && this.pictureImage != null && !this.commentListView.isLoading) {
            try {
                int appIconWidth = context.getResources().getDimensionPixelSize(R.dimen.share_bitmap_appicon_width);
                int padding = context.getResources().getDimensionPixelSize(R.dimen.share_bitmap_padding);
                int width = innerItemView.getWidth();
                int height = innerItemView.getHeight();
                // Too tall to draw as a whole: share only the picture
                if (height >= 4096) {
                    return this.pictureImage.getTag(R.id.tag_bitmap) == null ? DeviceUtils2.scaleToWidth(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon), width) : (Bitmap) this.pictureImage.getTag(R.id.tag_bitmap);
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(context.getResources().getColor(R.color.share_bitmap_background));
                int save = canvas.save();
                if (this.pictureImage.getTag(R.id.tag_bitmap) == null) {
                    Bitmap scaledBitmap = DeviceUtils2.scaleToWidth(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon), width);
                    // With no tagged bitmap, the default icon is scaled to the full width and
                    // centred vertically in the picture area. For example, an icon 300 px high
                    // with imageHeight 810 gives y = (810 − 300) / 2 = 255; the integer division
                    // truncates before the float cast.
                    canvas.drawBitmap(scaledBitmap, (float) ((width - scaledBitmap.getWidth()) / 2), (float) ((this.imageHeight - scaledBitmap.getHeight()) / 2), null);
                } else {
                    canvas.drawBitmap(DeviceUtils2.scaleBitmap((Bitmap) this.pictureImage.getTag(R.id.tag_bitmap), width, this.imageHeight), 0.0f, 0.0f, null);
                }
                Bitmap frameBitmap = DeviceUtils2.captureView(this.topFrameView);
                if (frameBitmap != null) {
                    canvas.drawBitmap(frameBitmap, (float) padding, (float) (appIconWidth + this.imageHeight), null);
                    canvas.restoreToCount(save);
                }
                Bitmap iconBitmap = DeviceUtils2.captureView(this.supportView);
                if (iconBitmap != null) {
                    // Insets the praise panel by appIconWidth from the right edge and from the
                    // bottom of the picture area. For example, width 1080, a 200×60 panel,
                    // appIconWidth 40 and imageHeight 810 give x = 840 and y = 710.
                    canvas.drawBitmap(iconBitmap, (float) ((width - this.supportView.getWidth()) - appIconWidth), (float) ((this.imageHeight - this.supportView.getHeight()) - appIconWidth), null);
                }
                return bitmap;
            } catch (Exception e) {
                // Any failure, including Bitmap.createBitmap rejecting a zero width or height,
                // produces a null result.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the comment and reply IDs to CommentPrefs on every bind, then switches the icon and
     * attaches the click handler.
     */
    private void setupReplyButton(final Comment comment, final ImageView btnReply, final View.OnClickListener listener) {
        CommentPrefs.saveReplyState(comment.getCommentID(), comment.getReplyId());
        btnReply.setImageResource(R.drawable.icon_comment_relive_on);
        btnReply.setOnClickListener(listener);
    }

    private void loadAvatar(Comment comment, AsyncImageView avatarWidget) {
        if (avatarWidget != null) {
            // The placeholder is the default user icon decoded at 35 dp square and rounded. The mb
            // head URL is used whenever it is non-empty; otherwise the plain head URL is used.
            int area = DeviceUtils2.dipToPx(35);
            int failId = R.drawable.icon_default_user;
            Bitmap viewLoadBitmap = BitmapUtils.toRoundBitmap(BitmapUtils2.getBitmap(failId, area, area));
            avatarWidget.setUrl(ImageRequest.of(comment.getMb_head_url().length() > 0 ? comment.getMb_head_url() : comment.getHeadUrl(), null, viewLoadBitmap, -1).build());
        }
    }

    private String getContentSummary() {
        // A rose item of type "16" that has an attachment builds its summary from the attachment
        // converted to a RoseComment. Every other item builds it from roseComment itself.
        String contentSummary = CommentDataHelper.getContentSummary((this.roseComment.getRose_data() == null || !"16".equals(this.roseComment.getRose_data().getType()) || this.roseComment.getRose_data().getAttachment() == null) ? this.roseComment : this.roseComment.getRose_data().getAttachment().convertToRoseComment());
        if (contentSummary != null && contentSummary.length() > 0) {
            // The width argument is 7 for type "16" on screens at least 720 px wide, 5 for type
            // "16" on narrower screens, and 10 for every other item. This type check does not
            // require an attachment.
            return StringUtils2.ellipsizeByWidth(contentSummary, this.roseComment.getRose_data() != null && "16".equals(this.roseComment.getRose_data().getType()) ? DeviceUtils2.getScreenWidth() >= 720 ? 7 : 5 : 10);
        }
        // Null or empty summaries become "" here rather than null.
        return "";
    }

    public void reportListClick(Context context) {
        BossReporter.trackEvent(context, "boss_comment_list_click_report_btn");
    }

    /**
     * bindData passes mbVipBadge as milaoIcon and vipIcon as milaoFont. Outside type "16",
     * milaoIcon shows when isOpenMb is true. milaoFont shows a media tag when the media ID is
     * anything but null, "" or "0"; otherwise it shows the group-VIP or gold-VIP image. Showing
     * any of these hides milaoIcon. For example, isOpenMb true, media ID "0" and neither VIP flag
     * leave the icon visible and the font gone.
     */
    private void updateVipIcons(RoseComment rc, ImageView milaoIcon, ImageView milaoFont) {
        if (milaoIcon != null && milaoFont != null) {
            boolean showFont = true;
            boolean showIcon = false;
            if (rc.getRose_data() == null || !"16".equals(rc.getRose_data().getType())) {
                if (rc.isOpenMb()) {
                    showIcon = true;
                    milaoIcon.setImageResource(R.drawable.icon_miflow_user);
                }
                if (milaoFont != null) {
                    if (rc.getMediaID() == null || rc.getMediaID().equals("") || rc.getMediaID().equals("0")) {
                        if (rc.isGroupVip()) {
                            showIcon = false;
                            milaoFont.setImageResource(R.drawable.icon_mifowroup_user);
                        } else if (rc.isVip()) {
                            showIcon = false;
                            milaoFont.setImageResource(R.drawable.icon_miflow_user_gold);
                        } else {
                            showFont = false;
                        }
                    } else {
                        milaoFont.setImageResource(R.drawable.mediatag_personal);
                        showIcon = false;
                    }
                } else {
                    showFont = false;
                }
            } else {
                // Type "16" reads string flags equal to "1" from the attachment: VIP selects the
                // gold image, and group VIP or isOpenMb selects the group image. milaoFont is
                // always hidden in this branch, and the attachment must be non-null.
                if ("1".equals(rc.getRose_data().getAttachment().getMb_isvip())) {
                    showIcon = true;
                    milaoIcon.setImageResource(R.drawable.icon_miflow_user_gold);
                } else if ("1".equals(rc.getRose_data().getAttachment().getMb_isgroupvip()) || "1".equals(rc.getRose_data().getAttachment().getIsOpenMb())) {
                    showIcon = true;
                    milaoIcon.setImageResource(R.drawable.icon_mifowroup_user);
                }
                showFont = false;
            }
            if (milaoFont != null) {
                milaoFont.setVisibility(showFont ? View.VISIBLE : View.GONE);
            }
            if (milaoIcon != null) {
                milaoIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Packs the list item and the current roseComment into the broadcast. updateAgreeState has
     * just set the agree count on roseComment, and BroadcastHelper performs the send.
     */
    private void sendRefreshBroadcast(Context context, Item item) {
        Intent intent = new Intent("refresh.rose.slide_show.data");
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("com.tencent.reading.detail", item);
        mBundle.putParcelable("com.tencent.comment.rosecomment", this.roseComment);
        intent.putExtras(mBundle);
        BroadcastHelper.sendBroadcastSafely(context, intent);
    }

    private String getNickName() {
        String nick = null;
        // A type "16" item whose attachment has a non-empty mb nickname uses that name directly.
        // Otherwise the first non-empty value of rose-data nick, mb nickname, nick and uin is
        // returned, with a fixed default label as the last fallback.
        if (this.roseComment.getRose_data() == null || !"16".equals(this.roseComment.getRose_data().getType()) || this.roseComment.getRose_data().getAttachment().getMb_nick_name().length() <= 0) {
            if (this.roseComment.getRose_data() != null) {
                nick = this.roseComment.getRose_data().getNick();
            }
            if (nick != null && nick.length() > 0) {
                return this.roseComment.getRose_data().getNick();
            }
            if (this.roseComment.getMb_nick_name() != null && this.roseComment.getMb_nick_name().length() > 0) {
                return this.roseComment.getMb_nick_name();
            }
            if (this.roseComment.getNick() != null && this.roseComment.getNick().length() > 0) {
                return this.roseComment.getNick();
            }
            if (this.roseComment.getUin() != null && this.roseComment.getUin().length() > 0) {
                return this.roseComment.getUin();
            }
            return "快报网友";
        }
        return this.roseComment.getRose_data().getAttachment().getMb_nick_name();
    }

    /**
     * Prefers the separate comment's reply content, and returns "" only when roseComment is null.
     */
    public String getReplyContent() {
        if (this.roseComment != null) {
            if (this.comment != null) {
                return this.comment.getReplyContent();
            }
            return this.roseComment.getReplyContent();
        }
        return "";
    }

    public void bindData(Context context) {
        // Adds the title header to the list at most once. After the first bind titleHeaderView is
        // non-null, so rebinding the card does not add a second header.
        if (this.commentListView.titleHeaderView == null && this.commentListView.hasHeader) {
            this.commentListView.titleHeaderView = this.commentListView.getTitleHeaderView();
            this.commentListView.listView.addHeaderView(this.commentListView.titleHeaderView);
        }
        if (this.nickText != null) {
            CharSequence nick = getNickName();
            this.nickText.setText(nick);
        }
        if (this.contentText != null) {
            CharSequence contentSummry = getContentSummary();
            if (contentSummry != null) {
                this.contentText.setVisibility(View.VISIBLE);
                this.contentText.setText(contentSummry);
            } else {
                this.contentText.setVisibility(View.GONE);
            }
        }
        boolean hasReplyContent = false;
        if (this.replyText != null) {
            // Reply text comes from comment when it is set, otherwise from roseComment. Whether it
            // is empty also decides whether the underline decoration below is shown.
            CharSequence replayCommentContent = this.comment != null ? this.comment.getReplyContent() : this.roseComment.getReplyContent();
            if (StringUtils2.isEmpty(replayCommentContent)) {
                this.replyText.setVisibility(View.GONE);
            } else {
                this.replyText.setVisibility(View.VISIBLE);
                this.replyText.setText(replayCommentContent);
                hasReplyContent = true;
            }
        }
        if (hasReplyContent) {
            this.titleBarUnderline.setVisibility(View.VISIBLE);
            int iconWidth = context.getResources().getDimensionPixelSize(R.dimen.comment_item_header_hot_underline_icon_width);
            int iconHeight = context.getResources().getDimensionPixelSize(R.dimen.comment_item_header_hot_underline_icon_height);
            // The icon x position is half of the header left-margin dimension; for example, a 24
            // px margin puts the icon at 12 px.
            int iconMargin = context.getResources().getDimensionPixelSize(R.dimen.cooment_headerview_margin_left) / 2;
            this.titleBarUnderline.setIconPointX(iconMargin);
            this.titleBarUnderline.setIconRealWidth(iconWidth);
            this.titleBarUnderline.setHeight(iconHeight);
            this.titleBarUnderline.setTextColor(context.getResources().getColor(R.color.black));
            this.titleBarUnderline.setBackgroundColor(context.getResources().getColor(R.color.tab_orange));
            this.titleBarUnderline.setTriangleBackgroundColor(context.getResources().getColor(R.color.tab_orange));
        } else {
            this.titleBarUnderline.setVisibility(View.GONE);
        }
        // Argument order matters: mbVipBadge takes the icon role and vipIcon takes the font role
        // in updateVipIcons.
        updateVipIcons(this.roseComment, this.mbVipBadge, this.vipIcon);
        if (this.subTitleText != null) {
            this.subTitleText.setVisibility(View.GONE);
        }
        if (this.comment != null) {
            this.loadAvatar(this.comment, this.avatarImage);
        } else {
            this.loadAvatar(this.roseComment, this.avatarImage);
        }
        this.loadPicture(context);
        if (this.comment != null) {
            // Agree state, the praise touch handler and the reply button are set up only when the
            // separate comment exists.
            updateAgreeState(context, this.commentListView.getmItem());
            this.supportView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Consumes ACTION_DOWN so the press is handled here, and returns false for
                    // every other action. A praise is sent only when status is "0", the reply ID
                    // is not "cantbeup", isSupport is not "2" and the comment is not the user's
                    // own.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (RoseCommentItemView.this.comment.getStatus().trim().equals("0") && !RoseCommentItemView.this.comment.getReplyId().equals("cantbeup") && !"2".equals(RoseCommentItemView.this.comment.getIsSupport()) && !CommentUtils.isOwnComment(RoseCommentItemView.this.comment)) {
                            RoseCommentItemView.this.commentListView.praiseComment();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        if (this.comment != null) {
            setupReplyButton(this.comment, this.replyButton, new View.OnClickListener() {
                public void onClick(View v) {
                    reportListClick(context);
                    String replyId = RoseCommentItemView.this.comment.getReplyId();
                    // Opens the comment page after login, keyed by the list item's trimmed comment
                    // ID and this comment's reply ID. The click is also reported to BossReporter
                    // and EventCollector.
                    String item_id = RoseCommentItemView.this.commentListView.getmItem().getCommentid().trim();
                    ReportNavigator.openCommentWebAfterLogin(context, item_id, replyId);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    /**
     * Requires comment to be non-null. The up-state is read from CommentPrefs by comment and reply
     * ID. isSupport "2" hides the panel with count "0", and a positive trimmed agree count is
     * shown in short form. Otherwise the count is "1" if the user has upped and a count view
     * exists, and "0" if not, so a count of "0" with a stored up gives "1". The chosen count is
     * copied to roseComment before the refresh broadcast.
     */
    public void updateAgreeState(Context context, Item mItem) {
        String countTxt;
        boolean hadUp = CommentPrefs.isCommentUp(this.comment.getCommentID(), this.comment.getReplyId());
        this.comment.setHadUp(hadUp);
        if ("2".equals(this.comment.getIsSupport())) {
            this.supportView.setVisibility(View.GONE);
            countTxt = "0";
        } else if (this.agreeCountText != null && StringUtils2.parseIntOrDefault(this.comment.getAgreeCount().trim(), 0) > 0) {
            this.agreeCountText.setText(StringUtils2.formatCountShort(this.comment.getAgreeCount()));
            countTxt = this.comment.getAgreeCount();
        } else if (this.agreeCountText == null || !hadUp) {
            if (this.agreeCountText != null) {
                this.agreeCountText.setText("0");
            }
            countTxt = "0";
        } else {
            this.agreeCountText.setText("1");
            countTxt = "1";
        }
        this.roseComment.setAgreeCount(countTxt);
        sendRefreshBroadcast(context, mItem);
        if (this.upButton != null) {
            this.upButton.setImageResource(hadUp ? R.drawable.v5_reply_comment_meta_agree_on_icon_red : R.drawable.v5_reply_comment_meta_agree_off_icon);
        }
    }

    /**
     * Looks up the child views by ID inside the item layout and must run before bindData and
     * createShareBitmap. commentListView and roseComment are not set here.
     */
    public void bindViews(View view) {
        topFrameView = view.findViewById(R.id.associatedRoseTopDecoration);
        avatarImage = (AsyncImageView) view.findViewById(R.id.associatedRoseHead);
        replyButton = (ImageView) view.findViewById(R.id.associatedRoseReplyBtn);
        nickText = (TextView) view.findViewById(R.id.associatedRoseAuthor);
        vipIcon = (ImageView) view.findViewById(R.id.associatedRoseAuthorBigV);
        mbVipBadge = (ImageView) view.findViewById(R.id.associatedRoseAuthorFlag);
        subTitleText = (TextView) view.findViewById(R.id.associatedRoseBtnLabel);
        backgroundImage = (AsyncImageView) view.findViewById(R.id.associatedRoseImageView);
        extraText = (TextView) view.findViewById(R.id.associatedRoseMediaTitle);
        contentText = (TextView) view.findViewById(R.id.associatedRoseBody);
        titleBarUnderline = (CommentTitleBarUnderline) view.findViewById(R.id.associatedRoseBottomDecoration);
        replyText = (TextView) view.findViewById(R.id.associatedRoseWriter);
        supportView = view.findViewById(R.id.supportPanel);
        upButton = (ImageView) view.findViewById(R.id.supportBtn);
        agreeCountText = (TextView) view.findViewById(R.id.supportCount);
        pictureImage = (AsyncImageView) view.findViewById(R.id.associatedRosePosSwitchBtn);
    }

    /**
     * Uses comment when it is set, else roseComment. Returns a one-element array holding "" when
     * there are no pictures, otherwise every picture URL in list order.
     */
    public String[] getPicUrls() {
        Comment target = this.comment != null ? this.comment : this.roseComment;
        ArrayList<RoseDataAttachmentImageInfo> picdata = target.getPic();
        if (picdata == null || picdata.size() <= 0) {
            return new String[]{""};
        }
        RoseDataAttachmentImageInfo imageInfo = picdata.get(0);
        String[] pic = new String[picdata.size()];
        for (int i = 0; i < picdata.size(); i++) {
            pic[i] = picdata.get(i).getUrl();
        }
        return pic;
    }

    /**
     * Sets imageHeight to screen width × picture height / picture width, multiplying before the
     * integer division; an 800×600 picture on a 1080 px screen gives 1080 × 600 / 800 = 810. The
     * comment's own first picture is tried first, then the first entry of roseComment's picture
     * list. With neither, the default icon is shown and imageHeight is left unchanged.
     */
    public void loadPicture(Context context) {
        Bitmap picBmp;
        ImgTxtLiveImage image = null;
        ArrayList<RoseDataAttachmentImageInfo> info = this.comment != null ? this.comment.getPic() : null;
        if (info == null || info.size() == 0) {
            ArrayList<RoseDataAttachmentImageInfo> attachmentInfos = this.roseComment.getPictureList(this.roseComment);
            if (attachmentInfos == null || attachmentInfos.size() <= 0 || attachmentInfos.get(0) == null) {
                this.pictureImage.setImageResource(R.drawable.default_icon);
            } else {
                RoseDataAttachmentImageInfo imageInfo = attachmentInfos.get(0);
                // For comment type 5 with rose type "1", the bitmap comes only from ImageUtil's
                // cache by URL. On a cache miss the default icon is shown and neither imageHeight
                // nor a preview entry is set.
                if (this.roseComment.getCommentType() == 5 && this.roseComment.getRose_data().getType().equals("1")) {
                    if (imageInfo.getUrl().length() > 0) {
                        picBmp = ImageUtil.getCachedBitmap(imageInfo.getUrl());
                    } else {
                        picBmp = null;
                    }
                    if (picBmp != null) {
                        this.pictureImage.setImageBitmap(picBmp);
                        this.pictureImage.setTag(R.id.tag_bitmap, picBmp);
                        int width = picBmp.getWidth();
                        this.imageHeight = (DeviceUtils2.getScreenWidth() * picBmp.getHeight()) / width;
                        image = new ImgTxtLiveImage("", imageInfo.getUrl(), "", String.valueOf(picBmp.getWidth()), String.valueOf(picBmp.getHeight()));
                    } else {
                        this.pictureImage.setImageResource(R.drawable.default_icon);
                    }
                } else {
                    // Width and height are parsed from strings. A non-numeric value throws
                    // NumberFormatException, and a zero width throws ArithmeticException in the
                    // division.
                    int imgWidth = Integer.valueOf(imageInfo.getWidth()).intValue();
                    this.imageHeight = (Integer.valueOf(imageInfo.getHeight()).intValue() * DeviceUtils2.getScreenWidth()) / imgWidth;
                    ((com.tencent.thinker.imagelib.ImageRequest) com.tencent.thinker.imagelib.ThreadPoolManager.getInstance().with(this.pictureImage.getContext()).load(imageInfo.getOrigUrl())).asObservable().compose(RxLifecycleAndroid.bindView(this.pictureImage)).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver() {
                        @Override
                        public void onNext(Object object) {
                            onBitmapLoaded((Bitmap) object);
                        }

                        public void onBitmapLoaded(Bitmap originBitmap) {
                            super.onNext((Object) originBitmap);
                            RoseCommentItemView.this.pictureImage.setImageBitmap(originBitmap);
                            RoseCommentItemView.this.pictureImage.setTag(R.id.tag_bitmap, originBitmap);
                        }
                    });
                    // The preview entry uses the original URL and dimensions, whether or not the
                    // async load has finished.
                    image = new ImgTxtLiveImage("", imageInfo.getOrigUrl(), "", imageInfo.getOrigWidth(), imageInfo.getOrigHeight());
                }
            }
        } else {
            RoseDataAttachmentImageInfo picInfo = info.get(0);
            int picWidth = Integer.valueOf(picInfo.getWidth()).intValue();
            this.imageHeight = (DeviceUtils2.getScreenWidth() * Integer.valueOf(picInfo.getHeight()).intValue()) / picWidth;
            // Hands the URL to AsyncImageView with the default icon as the failure image; this
            // path does not set the tag_bitmap tag itself.
            this.pictureImage.setUrl(ImageRequest.of(picInfo.getOrigUrl(), null, null, R.drawable.default_icon).build());
            image = new ImgTxtLiveImage("", picInfo.getOrigUrl(), "", picInfo.getOrigWidth(), picInfo.getOrigHeight());
        }
        // Resizes the picture view to the computed height. Its layout params must be
        // RelativeLayout.LayoutParams, or the cast throws.
        if (this.imageHeight > 0) {
            RelativeLayout.LayoutParams pictureParams = (RelativeLayout.LayoutParams) this.pictureImage.getLayoutParams();
            pictureParams.height = this.imageHeight;
            this.pictureImage.setLayoutParams(pictureParams);
        }
        // The preview handler is attached only when a picture entry was built. It opens
        // LivePreViewActivity at index 0 with that single image, the own-comment flag, and the
        // comment and reply IDs, using "" for both IDs when there is no comment.
        if (image != null) {
            ArrayList<ImgTxtLiveImage> imgTxtLiveImages = new ArrayList<>();
            imgTxtLiveImages.add(image);
            this.pictureImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, LivePreViewActivity.class);
                    intent.putExtra("com.tencent.reading.view_image", imgTxtLiveImages);
                    intent.putExtra("com.tencent.reading.view_image_index", 0);
                    intent.putExtra("com.tencent.reading.view_image_from", 0);
                    intent.putExtra("com.tencent.reading.view_image_is_my_comment", CommentUtils.isOwnComment(RoseCommentItemView.this.comment));
                    intent.putExtra("com.tencent.reading.view_image_comment_id", RoseCommentItemView.this.comment != null ? RoseCommentItemView.this.comment.getCommentID() : "");
                    intent.putExtra("com.tencent.reading.view_image_comment_reply_id", RoseCommentItemView.this.comment != null ? RoseCommentItemView.this.comment.getReplyId() : "");
                    context.startActivity(intent);
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }
}
