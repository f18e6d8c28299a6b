/*
 * Renders one cell of a multi-column grid of live-event comments. setData takes the last
 * RoseComment of the given array and stores its rose data, type, relation and reply id. It then
 * fills the cell's text views, author badges, counters and reply area through bindViewHolder, and
 * the attached picture through bindImage. Content widths come from the screen's short side and the
 * column count passed to setData, so that count must be stored before any binding runs. Per-view
 * state such as the cached round avatar placeholder and the last icon resources set lives in
 * fields and in the ViewHolder.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RoseSlideCellView extends FrameLayout {
    /**
     * Fallback image height used when an attachment gives no usable width or height.
     */
    private static final int IMAGE_DEFAULT_HEIGHT = DeviceUtils2.dipToPx(300);
    /**
     * Pixel size at which the default avatar drawable is decoded before it is cropped to a circle.
     */
    private static int ICON_WIDTH = DeviceUtils2.dipToPx(32);
    private static int ICON_HEIGHT = DeviceUtils2.dipToPx(32);
    private Bitmap bitmap;
    /**
     * Keyed by drawable resource id, so the round placeholder is built at most once per cell view.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
    private String channelName;
    private RoseComment[] comments;
    /**
     * Only 1 and 2 give a non-zero content width; it is replaced on every setData call.
     */
    private int columnCount;
    /**
     * Only used to place the underline triangle, at half of this width.
     */
    private final int indicatorWidth;
    private Item item;
    private int nowPosition;
    private View placeholderView;
    private int relationType;
    private String replyId;
    private String roseType;
    private RoseData roseData;
    /**
     * Top margin of the content container: topMarginNormal applies to the first row of the grid
     * and topMarginLast to every later row (see setData).
     */
    private final int topMarginLast;
    private final int topMarginNormal;
    private ViewHolder viewHolder;

    /**
     * Both constructors set the same defaults: an empty reply id, no rose type, relation 0, zero
     * columns, and the three pixel sizes read from application resources.
     */
    public RoseSlideCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.placeholderView = null;
        this.replyId = "";
        this.roseType = null;
        this.relationType = 0;
        this.indicatorWidth = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.comment_indicator_width);
        this.topMarginNormal = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_cell_content_top_margin);
        this.topMarginLast = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_cell_content_top_margin_last);
        this.columnCount = 0;
    }

    public RoseSlideCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.placeholderView = null;
        this.replyId = "";
        this.roseType = null;
        this.relationType = 0;
        this.indicatorWidth = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.comment_indicator_width);
        this.topMarginNormal = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_cell_content_top_margin);
        this.topMarginLast = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_cell_content_top_margin_last);
        this.columnCount = 0;
    }

    /**
     * Subtracts the 12dp gutters from the screen's short side: one gutter each side for one
     * column, three for two columns, then halves. If dipToPx(12) gives 36 on a 1080 short side,
     * one column is 1080-72=1008 and two are (1080-108)/2=486. Any other column count gives 0.
     */
    private int getContentWidth() {
        switch (this.columnCount) {
            case 1:
                return DeviceUtils2.getScreenShortSide() - (DeviceUtils2.dipToPx(12) * 2);
            case 2:
                return (DeviceUtils2.getScreenShortSide() - (DeviceUtils2.dipToPx(12) * 3)) / 2;
            default:
                return 0;
        }
    }

    /**
     * Returns 0 for a null comment, null rose data or an empty relation string; otherwise the
     * relation text is parsed as a decimal int.
     */
    private int getRelationType(RoseComment roseComment) {
        return (roseComment == null || roseComment.getRose_data() == null || roseComment.getRose_data().getRelation().length() <= 0) ? 0 : Integer.parseInt(roseComment.getRose_data().getRelation());
    }

    /**
     * Shows only the first picture of the list, sized to the column's content width with a height
     * that keeps the picture's aspect ratio. The position argument is not read.
     */
    private void bindImage(int position, ArrayList<RoseDataAttachmentImageInfo> arrayList, RoseComment roseComment) {
        Bitmap bitmap = null;
        if (this.viewHolder.image != null) {
            // A null or empty list, or a null first entry, clears the bitmap and collapses the
            // image view.
            if (arrayList == null || arrayList.size() == 0 || arrayList.get(0) == null) {
                this.viewHolder.image.setBitmapWithResetUrl(null);
                this.viewHolder.image.setVisibility(View.GONE);
                return;
            }
            RoseDataAttachmentImageInfo roseDataAttachmentImageInfo = arrayList.get(0);
            int contentWidth = getContentWidth();
            // Comment type 5 with rose type "1": the URL is decoded straight into a bitmap through
            // ImageUtil.decodeFile instead of being requested asynchronously, and the decoded
            // pixel size sets the height. A failed or skipped decode hides the image view.
            if (roseComment != null && roseComment.getCommentType() == 5 && roseComment.getRose_data().getType().equals("1")) {
                if (roseDataAttachmentImageInfo.getUrl().length() > 0) {
                    bitmap = ImageUtil.decodeFile(roseDataAttachmentImageInfo.getUrl());
                }
                if (bitmap == null) {
                    this.viewHolder.image.setBitmapWithResetUrl(null);
                    this.viewHolder.image.setVisibility(View.GONE);
                    return;
                }
                // Scales height by contentWidth/bitmap width with integer division; an 800x600
                // bitmap in a 1008px column gets 600*1008/800 = 756px.
                int height = (bitmap.getHeight() * contentWidth) / bitmap.getWidth();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contentWidth, height);
                this.viewHolder.image.setLayoutParams(layoutParams);
                this.viewHolder.image.setBitmapWithResetUrl(bitmap);
            } else {
                int imageHeight = IMAGE_DEFAULT_HEIGHT;
                // Width and height arrive as strings. Empty or "0" in either one keeps the 300dp
                // default. Otherwise they are parsed and scaled the same way as above, e.g.
                // "400"/"300" at width 486 gives 364. Text that is not a number makes
                // Integer.valueOf throw.
                if (!"".equals(roseDataAttachmentImageInfo.getWidth()) && !"".equals(roseDataAttachmentImageInfo.getHeight()) && !"0".equals(roseDataAttachmentImageInfo.getWidth()) && !"0".equals(roseDataAttachmentImageInfo.getHeight())) {
                    int imageWidth = Integer.valueOf(roseDataAttachmentImageInfo.getWidth());
                    imageHeight = (Integer.valueOf(roseDataAttachmentImageInfo.getHeight()).intValue() * contentWidth) / imageWidth;
                }
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(contentWidth, imageHeight);
                this.viewHolder.image.setLayoutParams(layoutParams2);
                this.viewHolder.image.setUrl(ImageRequest.of(roseDataAttachmentImageInfo.getUrl(), null, null, R.drawable.shape_placeholder_r5).build());
            }
            this.viewHolder.image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when either argument is null. The order is: hide the optional views, set name
     * and description, avatar, badges, counters, then the reply block and its underline. Because
     * the underline depends on whether a reply was shown, the reply must be bound first.
     */
    private void bindViewHolder(RoseComment roseComment, ViewHolder viewHolder) {
        boolean hasReply = false;
        if (roseComment != null && viewHolder != null) {
            // Badge views start hidden on every bind, with their visibility flags kept in step,
            // because bindVipIcon only calls setVisibility when the wanted state differs from the
            // flag.
            if (viewHolder.mbIcon != null) {
                viewHolder.mbIcon.setVisibility(View.GONE);
                viewHolder.mbIconVisible = false;
            }
            if (viewHolder.vipIcon != null) {
                viewHolder.vipIcon.setVisibility(View.GONE);
                viewHolder.vipIconVisible = false;
            }
            if (viewHolder.groupVipIcon != null) {
                viewHolder.groupVipIcon.setVisibility(View.GONE);
            }
            if (viewHolder.infoText != null) {
                viewHolder.infoText.setVisibility(View.GONE);
            }
            if (viewHolder.extraText != null) {
                viewHolder.extraText.setVisibility(View.GONE);
            }
            if (viewHolder.nickName != null) {
                // Reads this.roseData, so setData must have stored the rose data before this runs.
                viewHolder.nickName.setText(CommentDataHelper.getRoseNickName(roseComment, this.roseData.getType()));
            }
            if (viewHolder.contentText != null) {
                // For type "16" the description is taken from the attachment
                RoseComment descComment = roseComment;
                if ("16".equals(this.roseData.getType()) && roseComment.getRose_data() != null && roseComment.getRose_data().getAttachment() != null) {
                    descComment = roseComment.getRose_data().getAttachment().convertToRoseComment();
                }
                String userDesc = CommentDataHelper.getUserDesc(descComment);
                if (userDesc == null || userDesc.length() <= 0) {
                    viewHolder.contentText.setVisibility(View.GONE);
                } else {
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                    TextView textView = viewHolder.contentText;
                    int limit;
                    // Type "16" gets a tighter ellipsize limit, 7 on screens whose short side is
                    // at least 720 and 5 below that; every other type allows 10.
                    if ("16".equals(this.roseData.getType())) {
                        if (DeviceUtils2.getScreenShortSide() >= 720) {
                            limit = 7;
                        } else {
                            limit = 5;
                        }
                    } else {
                        limit = 10;
                    }
                    textView.setText(StringUtils2.ellipsizeByWidth(userDesc, limit));
                }
            }
            if (viewHolder.extraImage != null) {
                bindAvatar(viewHolder.extraImage, roseComment);
            }
            bindVipIcon(roseComment, viewHolder);
            bindCounters(roseComment, viewHolder);
            if (viewHolder.replyText != null) {
                String replyContent = roseComment.getReplyContent();
                if (!StringUtils2.isEmpty(replyContent)) {
                    hasReply = true;
                    // The reply box is the column width minus 20dp-dimension padding on both
                    // sides. Its existing layout params are reused where present, with
                    // wrap-content height (-2) when new ones are created.
                    int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.comment_padding_20);
                    int contentWidth = getContentWidth() - (dimensionPixelSize * 2);
                    ViewGroup.LayoutParams layoutParams = viewHolder.replyText.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(contentWidth, -2);
                    } else {
                        layoutParams.width = contentWidth;
                    }
                    viewHolder.replyText.setLayoutParams(layoutParams);
                    viewHolder.replyText.setVisibility(View.VISIBLE);
                    viewHolder.replyText.setText(replyContent);
                } else {
                    viewHolder.replyText.setVisibility(View.GONE);
                }
            }
            if (viewHolder.titleUnderline != null) {
                // The underline with its triangle is shown only when a reply was shown, and
                // otherwise collapsed; the early return just skips the hide.
                if (hasReply) {
                    viewHolder.titleUnderline.setVisibility(View.VISIBLE);
                    int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.comment_triangle_img_width);
                    int dimensionPixelSize3 = getResources().getDimensionPixelSize(R.dimen.comment_triangle_img_height);
                    // The triangle's x is centred on the indicator width, e.g. a 40px indicator
                    // puts it at 20.
                    int iconPointX = this.indicatorWidth / 2;
                    viewHolder.titleUnderline.setIconPointX(iconPointX);
                    viewHolder.titleUnderline.setIconRealWidth(dimensionPixelSize2);
                    viewHolder.titleUnderline.setHeight(dimensionPixelSize3);
                    viewHolder.titleUnderline.setTextColor(getResources().getColor(R.color.comment_underline_text));
                    viewHolder.titleUnderline.setBackgroundColor(getResources().getColor(R.color.comment_underline_background));
                    viewHolder.titleUnderline.setTriangleBackgroundColor(getResources().getColor(R.color.comment_underline_background));
                    return;
                }
                viewHolder.titleUnderline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the avatar from the URL chosen by CommentDataHelper for the current rose type, with
     * the cached round default bitmap as the request's fallback image. The field bitmap is
     * overwritten on every call.
     */
    private void bindAvatar(AsyncImageView asyncImageView, RoseComment roseComment) {
        if (this.bitmapCache.containsKey(Integer.valueOf(R.drawable.user_avatar_bg))) {
            this.bitmap = this.bitmapCache.get(Integer.valueOf(R.drawable.user_avatar_bg));
        } else {
            this.bitmap = BitmapUtils2.getBitmap(R.drawable.user_avatar_bg, ICON_WIDTH, ICON_HEIGHT);
            this.bitmap = ImageUtil.toCircleBitmap(this.bitmap);
            this.bitmapCache.put(Integer.valueOf(R.drawable.user_avatar_bg), this.bitmap);
        }
        String avatarUrl = CommentDataHelper.getAvatarUrl(roseComment, this.roseData.getType());
        asyncImageView.setDisableRequestLayout(true);
        // Layout requests are disabled on the avatar view before the URL is set.
        asyncImageView.setUrl(ImageRequest.from(avatarUrl, null, this.bitmap, -1).build());
    }

    /**
     * Counts how many of the three action-bar items end up hidden. A missing reply-count or
     * agree-count view does not add to the count, but a missing time view does. With replies "0"
     * and agrees "3" the count is 1 and the bar shows. replyCountView and agreeContainer must
     * exist whenever their text views do.
     */
    private boolean bindCounters(RoseComment roseComment, ViewHolder viewHolder) {
        int hiddenCount;
        boolean showActionBar = false;
        if (viewHolder.replyCountText != null) {
            // Unparsable or missing counts become 0 and so hide their item.
            int replyNum = StringUtils2.parseIntOrDefault(roseComment.getReply_num(), 0);
            if (replyNum > 0) {
                viewHolder.replyCountView.setVisibility(View.VISIBLE);
                viewHolder.replyCountText.setText(StringUtils2.formatNumber(replyNum));
                hiddenCount = 0;
            } else {
                viewHolder.replyCountView.setVisibility(View.GONE);
                hiddenCount = 1;
            }
        } else {
            hiddenCount = 0;
        }
        if (viewHolder.agreeCountText != null) {
            int agreeCount = StringUtils2.parseIntOrDefault(roseComment.getAgreeCount(), 0);
            if (agreeCount > 0) {
                viewHolder.agreeContainer.setVisibility(View.VISIBLE);
                viewHolder.agreeCountText.setText(StringUtils2.formatNumber(agreeCount));
            } else {
                viewHolder.agreeContainer.setVisibility(View.GONE);
                hiddenCount++;
            }
        }
        // Publication time formatting depends on the rose type as well as the comment.
        if (viewHolder.descText != null) {
            viewHolder.descText.setText(CommentDataHelper.getFormattedPubTime(roseComment, this.roseData.getType()));
        } else {
            hiddenCount++;
        }
        if (viewHolder.actionBar != null) {
            // The action bar is hidden when none of its three items is shown
            showActionBar = hiddenCount < 3;
            viewHolder.actionBar.setVisibility(showActionBar ? View.VISIBLE : View.GONE);
        }
        return showActionBar;
    }

    /**
     * Chooses at most one kind of author badge. For rose type "16" with an attachment, the
     * attachment's flags pick the mb icon and the vip icon stays hidden. Otherwise the comment's
     * own flags decide, and any vip badge suppresses the mb icon. mbIconRes and vipIconRes
     * remember the last resource set, so setImageResource is only called when the drawable
     * changes.
     */
    private void bindVipIcon(RoseComment roseComment, ViewHolder viewHolder) {
        if (viewHolder.mbIcon != null && roseComment != null) {
            boolean isAttachmentType = "16".equals(this.roseType);
            boolean showVipIcon = true;
            boolean showMbIcon;
            // Priority is mb_isvip, then mb_isgroupvip, then isOpenMb; the last two use the same
            // drawable. If type "16" arrives without an attachment, the general branch below is
            // used.
            if (isAttachmentType && roseComment.getRose_data() != null && roseComment.getRose_data().getAttachment() != null) {
                if ("1".equals(roseComment.getRose_data().getAttachment().getMb_isvip())) {
                    if (viewHolder.mbIconRes != R.drawable.rich_bigv_icon) {
                        viewHolder.mbIcon.setImageResource(R.drawable.rich_bigv_icon);
                        viewHolder.mbIconRes = R.drawable.rich_bigv_icon;
                    }
                    showMbIcon = true;
                } else if ("1".equals(roseComment.getRose_data().getAttachment().getMb_isgroupvip())) {
                    if (viewHolder.mbIconRes != R.drawable.shequgongzuo) {
                        viewHolder.mbIcon.setImageResource(R.drawable.shequgongzuo);
                        viewHolder.mbIconRes = R.drawable.shequgongzuo;
                    }
                    showMbIcon = true;
                } else if ("1".equals(roseComment.getRose_data().getAttachment().getIsOpenMb())) {
                    if (viewHolder.mbIconRes != R.drawable.shequgongzuo) {
                        viewHolder.mbIcon.setImageResource(R.drawable.shequgongzuo);
                        viewHolder.mbIconRes = R.drawable.shequgongzuo;
                    }
                    showMbIcon = true;
                } else {
                    showMbIcon = false;
                }
                showVipIcon = false;
            } else {
                // The comment's isOpenMb flag alone decides the mb icon here, but it is cleared
                // again if a vip badge is chosen.
                if (roseComment.isOpenMb()) {
                    if (viewHolder.mbIconRes != R.drawable.personal_vip_icon) {
                        viewHolder.mbIcon.setImageResource(R.drawable.personal_vip_icon);
                        viewHolder.mbIconRes = R.drawable.personal_vip_icon;
                    }
                    showMbIcon = true;
                } else {
                    showMbIcon = false;
                }
                if (viewHolder.vipIcon != null) {
                    // Vip badge priority is a media id that is neither empty nor "0", then group
                    // vip, then vip. Without a vip icon view, or with none of these set, the vip
                    // badge is hidden.
                    if (roseComment.getMediaID() != null && !roseComment.getMediaID().equals("") && !roseComment.getMediaID().equals("0")) {
                        if (viewHolder.vipIconRes != R.drawable.star_account) {
                            viewHolder.vipIcon.setImageResource(R.drawable.star_account);
                            viewHolder.vipIconRes = R.drawable.star_account;
                        }
                        showMbIcon = false;
                    } else if (roseComment.isGroupVip()) {
                        if (viewHolder.vipIconRes != R.drawable.shequgongzuo) {
                            viewHolder.vipIcon.setImageResource(R.drawable.shequgongzuo);
                            viewHolder.vipIconRes = R.drawable.shequgongzuo;
                        }
                        showMbIcon = false;
                    } else if (roseComment.isVip()) {
                        if (viewHolder.vipIconRes != R.drawable.rich_bigv_icon) {
                            viewHolder.vipIcon.setImageResource(R.drawable.rich_bigv_icon);
                            viewHolder.vipIconRes = R.drawable.rich_bigv_icon;
                        }
                        showMbIcon = false;
                    } else {
                        showVipIcon = false;
                    }
                } else {
                    showVipIcon = false;
                }
            }
            // Visibility is only touched when it differs from the stored flag, which is why
            // bindViewHolder resets both flags when it hides the icons.
            if (viewHolder.vipIcon != null && showVipIcon != viewHolder.vipIconVisible) {
                if (showVipIcon) {
                    viewHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vipIcon.setVisibility(View.GONE);
                }
                viewHolder.vipIconVisible = showVipIcon;
            }
            if (showMbIcon != viewHolder.mbIconVisible) {
                if (showMbIcon) {
                    viewHolder.mbIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mbIcon.setVisibility(View.GONE);
                }
                viewHolder.mbIconVisible = showMbIcon;
            }
        }
    }

    public int getNowPosition() {
        return this.nowPosition;
    }

    /**
     * A null or empty comment array binds nothing and only resets replyId. Otherwise the last
     * element is the one displayed, while the whole array is kept in comments.
     */
    public void setData(Item item, String channel, RoseComment[] comments, int position, int columnCount) {
        // Stored first because getContentWidth, used while binding, reads this.columnCount.
        this.columnCount = columnCount;
        this.item = item;
        this.channelName = channel;
        this.nowPosition = position;
        RoseComment temp = null;
        if (comments != null && comments.length >= 1) {
            temp = comments[comments.length - 1];
        }
        if (temp != null) {
            RoseComment comment = temp;
            if (comment == null) {
                return;
            }
            this.comments = comments;
            this.roseData = comment.getRose_data();
            this.roseType = this.roseData.getType();
            this.relationType = getRelationType(comment);
            this.replyId = comment.getReplyId();
            // Rose data and type must be in the fields before binding, since the bind helpers read
            // this.roseData and this.roseType.
            bindViewHolder(comment, this.viewHolder);
            bindImage(position, comment.getPictureList(comment), comment);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.viewHolder.contentContainer.getLayoutParams();
            int topMargin = this.topMarginNormal;
            // Positions at or beyond columnCount are past the first row. With 2 columns, positions
            // 0 and 1 get topMarginNormal and 2 onward get topMarginLast.
            if (position > columnCount - 1) {
                topMargin = this.topMarginLast;
            }
            // Layout params are reassigned only when the margin actually changes, so unchanged
            // rebinds do not trigger a new layout.
            if (layoutParams != null && layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin;
                this.viewHolder.contentContainer.setLayoutParams(layoutParams);
                return;
            }
            return;
        }
        this.replyId = "";
    }

    /**
     * Cached child views of one cell. The *Res and *Visible fields record the last drawable and
     * visibility applied to the two badge icons so rebinding can skip redundant calls.
     */
    private static class ViewHolder {
        AsyncImageView extraImage;
        AsyncImageView groupVipIcon;
        AsyncImageView image;
        TextView infoText;
        ImageView mbIcon;
        int mbIconRes;
        boolean mbIconVisible;
        TextView replyCountText;
        View replyCountView;
        TextView replyText;
        CommentTitleBarUnderline titleUnderline;
        ImageView vipIcon;
        int vipIconRes;
        boolean vipIconVisible;
        LinearLayout contentContainer = null;
        TextView nickName = null;
        TextView descText = null;
        TextView agreeCountText = null;
        TextView contentText = null;
        TextView extraText = null;
        View actionBar = null;
        View agreeContainer = null;
    }
}
