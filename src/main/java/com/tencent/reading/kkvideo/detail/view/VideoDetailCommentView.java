/*
 * Renders one comment-list row on a video detail page. setData stores the comment array and an
 * optional Item. setComments then picks a row kind with resolveViewType and calls one of the
 * getXxxView builders. Each builder inflates a layout on first use, keeps its child views in a
 * ViewHolder stored as the view tag, and binds the comment data. The last array element is the
 * comment drawn; the whole array is passed on to CommentContent, and the second-to-last element is
 * checked for deleted status. Touches on avatar, name, location and title come back to onTouch,
 * which opens profiles, media pages or a map.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.advert.AdvertViewHandler;
import com.tencent.reading.job.bitmap.BitmapLoader;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.kkvideo.detail.VideoDetailListView;
import com.tencent.reading.map.CommentMapActivity;
import com.tencent.thinker.framework.base.location.LocationHelper;
import com.tencent.reading.mediacenter.manager.launcher.MediaCenterLauncher;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.CommentProfileLauncher;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.MediaClickReporter;
import com.tencent.reading.rose.audio.RoseAudioController;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.ReplyPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.system.setting.SettingManager;
import com.tencent.reading.ui.LivePreViewActivityForCommentImage;
import com.tencent.reading.ui.view.CommentContent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.SdkVersionUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.WeiboUrlUtils;
import com.tencent.reading.utils.theme.ThemeManager;
import com.tencent.reading.utils.tips.TipsManager;
import com.tencent.reading.webview.WebBrowserActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoDetailCommentView extends VideoDetailListBaseView implements android.view.View.OnTouchListener {

    /**
     * Ad tag background color in day theme; nightTextColor below is the night counterpart. Both
     * are parsed once when the class loads.
     */
    private static final int normalTextColor = Color.parseColor("#5184df");

    private static final int nightTextColor = Color.parseColor("#173b7c");

    /**
     * System touch slop in pixels, read once at class load from the application context. onTouch
     * compares finger movement against it to decide when a press no longer counts as a tap.
     */
    private static final float touchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();

    /**
     * Assigned in initView. Every inflate, resource lookup and activity launch in this class reads
     * it.
     */
    Context context;

    private Item item;

    /**
     * Full array from setData. onTouch always acts on its last element, whichever tagged view in
     * the row was touched.
     */
    private Comment[] comments;

    /**
     * What row kinds 0 and 1 bind: either the same array as comments, or, when comments has more
     * than one element, a one-element array holding comments[1].
     */
    private Comment[] displayComments;

    /**
     * Last result of resolveViewType. applyTheme, getMapSectionView and bindSectionHeader read it
     * to style section rows, so it must be set before those run.
     */
    private int viewType;

    /**
     * Row-kind codes assigned by resolveViewType. typeRankSection (12) and typeMapSection (13)
     * also tell the theme and header binders which section styling to use.
     */
    private final int typeFriendsSupport = 4;
    private final int typeAdvertItem = 5;
    private final int typeFriendReply = 6;
    private final int typeFriendReplyItem = 7;
    private final int typeGroupSection = 8;
    private final int typeCommentItem = 9;
    private final int typeTextItem = 10;
    private final int typeSupportItem = 11;
    private final int typeRankSection = 12;
    private final int typeMapSection = 13;
    private final int typeGotoRank = 14;

    /**
     * Per-screen switch. 0 lets the report button show on other users' pictures and picks the
     * general-list name-click event. 1 hides the report button. 1, 2 and 3 turn on article-title
     * and deleted-comment handling.
     */
    private int commentMode = 4;

    private AdvertViewHandler advertReporter;

    /**
     * 0 when the text-mode setting is on, 1 otherwise. Plain comments get this value as their row
     * kind, and it decides which layout of each pair a message comment receives.
     */
    private int textMode;

    /**
     * Position of the last ACTION_DOWN. onTouch compares later ACTION_MOVE positions against it.
     */
    private float lastTouchX;
    private float downY;

    /**
     * Upper bound for the user name width. The binders subtract a few dp from it while the live
     * flag icon is visible, so the icon still fits on the line.
     */
    private int maxNameWidth;

    /**
     * Horizontal padding that applyTheme puts on section layouts: 5dp converted to pixels once per
     * instance.
     */
    private int sidePadding = DisplayUtils.dp2px(5);
    private int listPadding = DisplayUtils.dp2px(10);

    /**
     * Created together the first time formatDuration runs and reused afterward. The builder is
     * cleared before each format call so results do not pile up.
     */
    private Formatter formatter = null;
    private StringBuilder formatBuilder = null;

    private boolean isLoading = false;

    /**
     * Day or night default bitmap, refreshed each time an advert layout is inflated.
     */
    private Bitmap defaultBitmap = null;

    /**
     * Advert and map-section layouts inflated ahead of time by setAdvertInflater and
     * prepareMapSection. A builder takes the cached view once and sets the field back to null, so
     * one inflated view is never handed to two rows.
     */
    private View cachedAdvertView = null;
    private View cachedMapSectionView = null;

    /**
     * Optional. When set, bindAudioPlay asks it to refresh a row whose clip is prepared, starting
     * or playing, instead of resetting that row's widgets to idle.
     */
    RoseAudioController commentActionListener;

    /**
     * Row view built on the first setComments call. Later calls pass it back in, so the builder
     * reuses it and its ViewHolder tag instead of inflating again.
     */
    private View currentItemView;

    public VideoDetailCommentView(Context context) {
        super(context);
    }

    public VideoDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the context and fixes textMode from the settings. textMode is only assigned here, so
     * a later change of the text-mode setting does not affect this instance.
     */
    @Override
    public void initView(Context context) {
        this.context = context;
        SettingInfo settingInfo = SettingManager.getInstance().getSettingInfo();
        if (settingInfo != null && settingInfo.isIfTextMode()) {
            textMode = 0;
        } else {
            textMode = 1;
        }

        // comments may still be null here. In that case no row is built until data is set.
        if (comments != null) {
            setComments(comments);
        }
    }

    /**
     * Expects data[0] to be the Comment array and data[1], when present, the owning Item. An entry
     * of another type is ignored and the previous value stays.
     */
    @Override
    public void setData(Object... data) {
        if (data != null && data.length>0) {
            if(data[0] instanceof Comment[]) {
                comments = (Comment[]) data[0];
            }
            if(data.length>1 && data[1] instanceof Item) {
                item = (Item) data[1];
            }

            // Keeps only the second comment when there are several. For example, an array of three
            // gives displayComments = {comments[1]}. A one-element array is displayed as is.
            displayComments = comments;
            if (comments.length > 1) {
                displayComments = new Comment[1];
                displayComments[0] = comments[1];
            }
            // Pre-inflates a map section layout so a later map row can skip inflation.
            prepareMapSection();
        }
    }

    /**
     * One holder type shared by every row layout. A field stays null when the inflated layout has
     * no view with that id, which is why the binders null-check nearly every field. position,
     * itemKey and the reported flag are per-row state read by listeners and touch handling.
     */
    public static class ViewHolder {
        String avatarUrl = "";
        AsyncImageView userIcon = null;
        TextView userName = null;
        LinearLayout tagsInfoLayout = null;
        ImageView hotIcon = null;
        AsyncImageView crownIcon = null;
        TextView addressText = null;
        TextView timeText = null;
        TextView distanceText = null;
        ImageView upIcon = null;
        CommentContent commentContent = null;
        TextView upNum = null;
        TextView articleTitleText = null;
        ImageView messageLine;
        int position;
        View blackSpace = null;
        View topBlackSpace = null;
        String gender = null;
        String itemKey = null;
        RelativeLayout picLayout = null;
        TextView picReport = null;
        AsyncImageView commentPic = null;
        ImageView weiboIcon = null;
        boolean isReported;
        LinearLayout audioPlayLayout;
        ImageView audioPlayButton;
        ProgressBar loadingProgress;
        SeekBar audioSeekBar;
        TextView audioSeconds;
        ImageView audioPlayIcon;
        int audioDuration = 0;
        AsyncImageView expressTagIcon;
        LinearLayout locationInfoLayout = null;
        View rootLayout = null;
        RelativeLayout secondaryLayout = null;
        LinearLayout gotoLocationLayout = null;
        View titleTopLine = null;
        AnimationDrawable playAnimation = null;
        TextView hotOrNewTitle = null;
        TextView hotOrNewNum = null;
        TextView adTag = null;
        TextView adFlag = null;
        TextView adSofa = null;
        TextView locationText = null;
        TextView errorPublished = null;
        ImageView liveFlag = null;
        LinearLayout gotoRankLayout = null;
        AsyncImageView sectionIcon = null;
        AsyncImageViewEx advertBanner = null;
        RelativeLayout adContent = null;
        ImageView replyedIcon = null;
        AsyncImageView moduleIcon = null;
        int sex;
    }

    /**
     * Text-mode support row. On first use it inflates the layout detached, fills the holder
     * through bindViewHolder, stores it as the tag and themes it from the last comment. On reuse
     * it reads the holder back from the tag. Position tags are refreshed on every call so onTouch
     * sees the current row.
     */
    private View getFriendsSupportView(int position, View convertView, final Comment[] comment, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_text_item_friends_support, null);
            holder = bindViewHolder(convertView, holder);
            convertView.setTag(holder);
            applyTheme(holder, comment.length > 0 ? comment[comment.length-1] : null);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.position = position;
        setViewTags(holder);

        if (comment != null) {
            bindSupportItem(position, comment, holder);
        }

        return convertView;
    }

    /**
     * Support entries (isSupport "1") never count as the viewer's own. Otherwise a comment is the
     * viewer's own when an available user's uin equals the comment's openid, or the user's
     * getEnUin value equals the comment's uin. Own comments get no picture report button.
     */
    private boolean isOwnComment(Comment comment) {
        if (comment == null || comment.getIsSupport().equals("1")) {
            return false;
        } else {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            return userInfo != null && userInfo.isAvailable()
                    && (userInfo.getUin().equals(comment.getOpenid())
                    || userInfo.getEnUin().equals(comment.getUin()));
        }
    }

    private void bindUserAvatar(final Comment comment, ViewHolder holder) {
        // Builds an index into DEFAULT_AVATARS: 1 for sex "1", otherwise 0, plus 2 in night theme.
        // For example, sex "1" at night gives 3 and any other sex by day gives 0.
        int sex = comment.getSex().equals("1") ? 1 : 0;
        if (ThemeManager.getInstance().isNightTheme()) {
            sex += 2;
        }
        comment.getReplyId();
        String loadUrl;
        // Prefers the mb_head_url avatar and falls back to headUrl. The chosen url and the avatar
        // index are kept in the holder.
        if (comment.getMb_head_url().length() > 0) {
            loadUrl = comment.getMb_head_url();
        } else {
            loadUrl = comment.getHeadUrl();
        }

        holder.avatarUrl = loadUrl;
        holder.sex = sex;

        // Loads a small, center-cropped circular image. The default avatar for the computed index
        // shows until the url loads.
        holder.userIcon.setBatchResponse(true);
        holder.userIcon.setDisableRequestLayout(true);
        holder.userIcon.setDefaultImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        holder.userIcon.setShapeParam(RoundingParams.asCircle());
        holder.userIcon.setIgnorePlaceHolderRound(true);
        holder.userIcon.setUrl(loadUrl, ImageRequest.ImageType.SMALL, VideoDetailListView.DEFAULT_AVATARS[sex]);

        if (holder.expressTagIcon != null) {
        }
    }

    /**
     * Fits a picture into a 150dp by 120dp box while keeping the aspect ratio, applying the width
     * limit first and then the height limit. With 450 by 360 pixel limits, 900x600 becomes
     * 450x300, and 200x800 becomes 90x360. A side within its limit is left as is.
     */
    private int[] scaleImageSize(int width, int height) {
        int maxWidth = DisplayUtils.dp2px(150);
        int maxHeight = DisplayUtils.dp2px(120);

        int[] size = {width, height};

        if (maxWidth > 0 && size[0] > maxWidth) {
            size[1] = size[1] * maxWidth / size[0];
            size[0] = maxWidth;
        }
        if (maxHeight > 0 && size[1] > maxHeight) {
            size[0] = size[0] * maxHeight / size[1];
            size[1] = maxHeight;
        }
        return size;
    }

    /**
     * Sizes and loads the comment's first attached picture and sets the click handler that opens
     * it. It returns early when there is no picture info or the picture url is empty.
     */
    private void bindFirstPicture(final Comment comment, AsyncImageView firstPicImg) {
        // 图片处理
        if (comment == null || firstPicImg == null) {
            return;
        }

        RoseDataAttachmentImageInfo firstPicInfo = comment.getFirstPicInfo();
        if (firstPicInfo == null || firstPicInfo.getUrl().length() < 1) {
            return;
        }

        // Dimensions come from the original-size strings when both are present, otherwise from the
        // display size. A parse failure leaves 0, which later skips resizing the view.
        int width = 0;
        int height = 0;
        try {
            if (firstPicInfo.getOrigWidth().length() > 0 && firstPicInfo.getOrigHeight().length() > 0) {
                width = Integer.valueOf(firstPicInfo.getOrigWidth());
                height = Integer.valueOf(firstPicInfo.getOrigHeight());
            } else {
                width = Integer.valueOf(firstPicInfo.getWidth());
                height = Integer.valueOf(firstPicInfo.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = firstPicInfo.getUrl();
        // Comment type 5 holds a local file path. Only the bounds are decoded (inJustDecodeBounds
        // allocates no pixels), the path is wrapped in the file scheme, and the url and real size
        // are written back as the original, so openPictureViewer can show the picture later.
        if (comment.getCommentType() == 5) {
            // 这是本地的评论图片
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            url = Scheme.FILE.wrap(url);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
            firstPicInfo.setOrigUrl(url);
            firstPicInfo.setOrigWidth("" + width);
            firstPicInfo.setOrigHeight("" + height);
            firstPicImg.setOnClickListener(new LocalPicClickListener(this, comment));
        } else if (firstPicInfo.getOrigUrl().length() > 0) {
            firstPicImg.setOnClickListener(new OriginalPicClickListener(this, comment));
        }

        // The scaled size becomes the view's layout size. When either side is 0, the existing
        // layout params are left alone.
        int[] newSize = scaleImageSize(width, height);
        width = newSize[0];
        height = newSize[1];
        if (width != 0 && height != 0) {
            RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) firstPicImg
                    .getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            firstPicImg.setLayoutParams(layoutParams);
        }

        // The placeholder stays centered inside the view, while the loaded image is stretched to
        // fill the computed box.
        firstPicImg.setDefaultImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        firstPicImg.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        Bitmap bkBitmap = null;
        if (ThemeManager.getInstance().isDayTheme()) {
            bkBitmap = BitmapLoader.getBitmap(R.drawable.default_small_logo);
            firstPicImg.setBackgroundColor(context.getResources().getColor(R.color.default_logo_bg_color));
        } else {
            bkBitmap = BitmapLoader.getBitmap(R.drawable.default_small_logo);
            firstPicImg.setBackgroundColor(context.getResources().getColor(R.color.night_comment_bg_edge));
        }
        firstPicImg.setUrl(url, ImageRequest.ImageType.SMALL, new BitmapDrawable(bkBitmap));
    }

    /**
     * Reported state is looked up in CommentPrefs by comment id plus reply id and kept in the
     * holder for the click listener. The label switches between the report and reported strings.
     */
    private void bindReportButton(final Comment comment, ViewHolder holder) {
        holder.isReported = CommentPrefs
                .isReported(comment.getCommentID(), comment.getReplyId());
        Resources resources = context.getResources();
        if (holder.isReported) {
            holder.picReport.setText(resources.getString(R.string.reported));
        } else {
            holder.picReport.setText(resources.getString(R.string.report));
        }

        if (ThemeManager.getInstance().isDayTheme()) {
            holder.picReport.setTextColor(resources
                    .getColor(R.color.comment_text_color));
        } else {
            holder.picReport.setTextColor(resources
                    .getColor(R.color.night_comment_text_color));
        }

        holder.picReport.setOnClickListener(new ReportClickListener(this, holder, comment));
    }

    /**
     * Binds the last comment of the array. Picture, time, location, content and live flag follow
     * the same rules as bindFriendReply, but dividers go through bindPositionDivider with position
     * -1.
     */
    private void bindSupportItem(int position, Comment[] comment, ViewHolder holder) {
        Comment lastComment;
        lastComment = comment[comment.length - 1];
        holder.itemKey = lastComment.getReplyId();
        if (holder.userIcon != null) {
            bindUserAvatar(lastComment, holder);
        }

        // 带图片的评论
        if (holder.commentPic != null && lastComment.isHasPic()) {
            holder.commentPic.setVisibility(View.VISIBLE);
            holder.picLayout.setVisibility(View.VISIBLE);
            // Other users' pictures get a report button. The viewer's own pictures do not.
            if (!isOwnComment(lastComment)) {
                if (holder.picReport != null) {
                    holder.picReport.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.picReport != null) {
                    holder.picReport.setVisibility(View.GONE);
                }
            }
            // 加载评论中的第一张图片
            bindFirstPicture(lastComment, holder.commentPic);
            bindReportButton(lastComment, holder);
        } else {
            if (holder.commentPic != null) {
                holder.commentPic.setVisibility(View.GONE);
                if (holder.picLayout != null) {
                    holder.picLayout.setVisibility(View.GONE);
                }
                if (holder.picReport != null) {
                    holder.picReport.setVisibility(View.GONE);
                }
            }
        }

        if (holder.timeText != null) {
            // pubTime is a decimal string of seconds. Multiplying by 1000 gives milliseconds, so
            // "1500000000.5" becomes 1500000000500.
            holder.timeText.setText(StringUtils.formatPublishTime((long) (Double
                    .parseDouble(lastComment.getPubTime()) * 1000)));
        }
        bindLocation(holder, lastComment);
        if (holder.commentContent != null) {
            holder.commentContent.setComments(lastComment, comment, ThemeManager.getInstance().isNightTheme());
        }

        // 判断支持回复区是否有Icon
        if (lastComment.getCattr().equals("w_tx")) {
            if (holder.liveFlag != null) {
                holder.liveFlag.setVisibility(View.VISIBLE);
            }
        } else if (holder.liveFlag != null) {
            holder.liveFlag.setVisibility(View.GONE);
        }
        holder.gender = lastComment.getSex();

        bindPositionDivider(holder, lastComment);
    }

    /**
     * Collects every attached picture that has an original url and skips the rest. It then opens
     * the preview activity at the first collected picture. Nothing starts when no picture
     * qualifies.
     */
    final void openPictureViewer(Comment comment) {
        if (comment != null && comment.isHasPic()) {
            List<ImgTxtLiveImage> imglist = new ArrayList<ImgTxtLiveImage>();
            for (int i = 0; i < comment.getPic().size(); i++) {
                RoseDataAttachmentImageInfo info = (RoseDataAttachmentImageInfo) comment.getPic()
                        .get(i);
                if (info != null && info.getOrigUrl().length() > 0) {
                    ImgTxtLiveImage img = new ImgTxtLiveImage(
                            "",// 小图
                            info.getUrl(),// 中图
                            info.getOrigUrl(),// 大图
                            "",// hbmp
                            info.getOrigWidth(), info.getOrigHeight());
                    imglist.add(img);
                }
            }

            if (imglist != null && imglist.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(context, LivePreViewActivityForCommentImage.class);

                intent.putExtra("com.tencent.reading.view_image", (Serializable) imglist);
                intent.putExtra("com.tencent.reading.view_image_index", 0);
                context.startActivity(intent);
            }
        }
    }

    public void setComments(Comment[] comments_) {
        // resolveViewType also stores its result in viewType before any builder runs, so
        // applyTheme and the section binders see the kind being built.
        int type = resolveViewType(comments_);
        ViewHolder holder = new ViewHolder();
        // The switch works on the raw numbers from resolveViewType, not on the typeX field that
        // produced them. In each pair, the textMode 0 value (4, 6, 8, 10) gets the text-style
        // layout and the textMode 1 value (5, 7, 9, 11) gets the list-item layout. Value 20 shares
        // the rank section case with 14. Cases 0 and 1 bind displayComments; every
        // other case binds the array passed in.
        switch (type) {
            case 0:
                currentItemView=getTextItemView(position, currentItemView, displayComments, holder);
                break;
            case 1:
                currentItemView=getCommentItemView(position, currentItemView, displayComments, holder);
                break;
            case 2:
                currentItemView=getGroupSectionView(position, currentItemView, comments_, holder);
                break;
            case 4:
            case 8:
                currentItemView=getFriendsSupportView(position, currentItemView, comments_, holder);
                break;
            case 5:
            case 9:
                currentItemView=getSupportItemView(position, currentItemView, comments_, holder);
                break;
            case 6:
            case 10:
                currentItemView=getFriendReplyView(position, currentItemView, comments_, holder);
                break;
            case 7:
            case 11:
                currentItemView=getFriendReplyItemView(position, currentItemView, comments_, holder);
                break;
            case 12:
            case 13:
                currentItemView=getMapSectionView(position, currentItemView, comments_, holder);
                break;
            case 14:
            case 20:
                currentItemView=getRankSectionView(currentItemView, holder);
                break;
            case 18:
                currentItemView=getAdvertItemView(currentItemView, comments_, holder);
                break;
            default:
                break;
        }

    }

    /**
     * Inflates the advert layout detached and sizes its banner to the screen width less 34dp, in a
     * 640:288 ratio. For a 1080px screen at density 3: 1080 - 102 = 978 wide and 978 * 288 / 640 =
     * 440 high.
     */
    private View getAdvertInflater() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_advert_item, null);
        int adImageWidth = DisplayUtils.getScreenWidth()- DisplayUtils.dp2px(34);

        int adImageHeight = adImageWidth * 288 / 640;

        AsyncImageViewEx advertBanner = (AsyncImageViewEx) convertView.findViewById(R.id.advert_banner);
        advertBanner.setImageWidth(adImageWidth);
        advertBanner.setImageHeight(adImageHeight);
        advertBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        advertBanner.setPadding(0, 0, 0, 0);
        // Also refreshes defaultBitmap for the current theme.
        if (ThemeManager.getInstance().isDayTheme()) {
            defaultBitmap = BitmapLoader.getDefaultBitmap();
        } else {
            defaultBitmap = BitmapLoader.getNightDefaultBitmap();
        }

        return convertView;
    }

    /**
     * Pre-inflates one advert layout if none is cached. getAdvertItemView consumes it.
     */
    public void setAdvertInflater() {
        if (cachedAdvertView == null) {
            cachedAdvertView = getAdvertInflater();
        }
    }

    /**
     * Advert row. On first use it takes the cached advert view or inflates one, and then stores
     * only the advert-specific views in the holder.
     */
    private View getAdvertItemView(View convertView, Comment[] adverts, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            View adView = null;
            if (cachedAdvertView == null) {
                adView = getAdvertInflater();
            } else {
                adView = cachedAdvertView;
                cachedAdvertView = null;
            }

            holder.advertBanner = (AsyncImageViewEx) adView.findViewById(R.id.advert_banner);
            holder.adTag = (TextView) adView.findViewById(R.id.tag);
            holder.adFlag = (TextView) adView.findViewById(R.id.flag);
            holder.adSofa = (TextView) adView.findViewById(R.id.sofa);
            holder.blackSpace = adView.findViewById(R.id.black_space);
            holder.topBlackSpace = adView.findViewById(R.id.top_black_space);
            holder.adContent = (RelativeLayout) adView.findViewById(R.id.adcontent);

            convertView = adView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Paddings are read before the backgrounds are set and written back afterward, because
        // setting a background resource can replace a view's padding with the drawable's.
        Rect adBounds = ThemeManager.getInstance().getPadding(holder.adContent);
        Rect topSpaceBounds = ThemeManager.getInstance().getPadding(holder.topBlackSpace);

        if (!ThemeManager.getInstance().isNightTheme()) {
            holder.adTag.setBackgroundColor(normalTextColor);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.comment_list_background_color));
            holder.adContent.setBackgroundResource(R.drawable.message_bg);
            holder.topBlackSpace.setBackgroundResource(R.drawable.message_bg);
        } else {
            holder.adTag.setBackgroundColor(nightTextColor);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.night_comment_list_background_color));
            holder.adContent.setBackgroundResource(R.drawable.message_bg);
            holder.topBlackSpace.setBackgroundResource(R.drawable.message_bg);
        }

        ThemeManager.getInstance().setPadding(holder.adContent, adBounds);
        ThemeManager.getInstance().setPadding(holder.topBlackSpace, topSpaceBounds);

        // itemKey is fixed to "advert". Only the first array element is bound as the advert.
        holder.itemKey = "advert";
        if (adverts != null && adverts.length > 0) {
            bindAdvertState(adverts[0], holder);
        }

        return convertView;
    }

    /**
     * Text-mode friend-reply row. It follows the same inflate-or-reuse pattern as the other
     * builders and binds through bindFriendReply.
     */
    private View getFriendReplyView(int position, View convertView, Comment[] comment, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_text_item_friend_reply, null);
            holder = bindViewHolder(convertView, holder);
            convertView.setTag(holder);
            applyTheme(holder, comment.length > 0 ? comment[comment.length-1] : null);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.position = position;
        setViewTags(holder);

        if (comment != null) {
            bindFriendReply(position, comment, holder);
        }
        return convertView;
    }

    /**
     * List-item friend-reply row. Same flow as getFriendReplyView, with the
     * comment_list_item_friend_reply layout.
     */
    private View getFriendReplyItemView(int position, View convertView, Comment[] comment, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item_friend_reply, null);
            holder = bindViewHolder(convertView, holder);
            convertView.setTag(holder);
            applyTheme(holder, comment.length > 0 ? comment[comment.length-1] : null);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.position = position;
        setViewTags(holder);

        if (comment != null) {
            bindFriendReply(position, comment, holder);
        }

        return convertView;
    }

    /**
     * 绑定已发布评论、支持评论
     *
     * @param position
     * @param comment
     * @param holder
     */
    private void bindFriendReply(int position, Comment[] comment, ViewHolder holder) {
        // Returns early when the last element is null. Unlike bindSupportItem, it null-checks the
        // picture layout and uses this row's position for the dividers.
        if (comment != null && comment.length >= 1) {
            Comment lastComment = comment[comment.length - 1];
            if (lastComment == null) {
                return;
            }
            holder.itemKey = lastComment.getReplyId();
            if (holder.userIcon != null) {
                bindUserAvatar(lastComment, holder);
            }
            // 带图片的评论
            if (holder.commentPic != null && lastComment.isHasPic()) {
                holder.commentPic.setVisibility(View.VISIBLE);
                if (holder.picLayout != null) {
                    holder.picLayout.setVisibility(View.VISIBLE);
                }
                if (!isOwnComment(lastComment)) {
                    if (holder.picReport != null) {
                        holder.picReport.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.picReport != null) {
                        holder.picReport.setVisibility(View.GONE);
                    }
                }
                // 加载评论中的第一张图片
                bindFirstPicture(lastComment, holder.commentPic);
                bindReportButton(lastComment, holder);
            } else {
                if (holder.commentPic != null) {
                    holder.commentPic.setVisibility(View.GONE);
                    if (holder.picLayout != null) {
                        holder.picLayout.setVisibility(View.GONE);
                    }
                    if (holder.picReport != null) {
                        holder.picReport.setVisibility(View.GONE);
                    }
                }
            }
            if (holder.timeText != null) {
                // pubTime seconds are converted to milliseconds before formatting.
                holder.timeText.setText(StringUtils.formatPublishTime((long) (Double.parseDouble(lastComment.getPubTime()) * 1000)));
            }

            bindLocation(holder, lastComment);

            if (holder.commentContent != null) {
                holder.commentContent.setComments(lastComment, comment, ThemeManager.getInstance().isNightTheme());
            }

            // 判断支持回复区是否有Icon
            if (lastComment.getCattr().equals("w_tx")) {
                if (holder.liveFlag != null) {
                    holder.liveFlag.setVisibility(View.VISIBLE);
                }
            } else if (holder.liveFlag != null) {
                holder.liveFlag.setVisibility(View.GONE);
            }

            // Dividers depend on whether this comment is last in its sub-list.
            updateDividers(position, holder, lastComment);
        }
    }

    /**
     * Map-section layout, inflated detached.
     */
    private View getMapSectionInflater() {
        return LayoutInflater.from(context).inflate(R.layout.comment_list_group_map_section_item, null);
    }

    /**
     * Inflates a map-section layout only if none is waiting in the cache.
     */
    private void prepareMapSection() {
        if (cachedMapSectionView == null) {
            cachedMapSectionView = getMapSectionInflater();
        }
    }

    /**
     * Map or rank section header row. On first use it takes the cached layout or inflates one, and
     * themes it only when an array is given.
     */
    private View getMapSectionView(int position, View convertView, Comment[] comment, ViewHolder holder) {

        if (convertView == null) {
            holder = new ViewHolder();

            View mapView = null;
            if (cachedMapSectionView == null) {
                mapView = getMapSectionInflater();
            } else {
                mapView = cachedMapSectionView;
                cachedMapSectionView = null;
            }
            holder = bindViewRefs(mapView, holder);
            mapView.setTag(holder);

            if (comment != null) {
                applyTheme(holder, comment.length > 0 ? comment[comment.length-1] : null);
            }

            convertView = mapView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The gap view shows only for the rank section kind (12).
        if (holder.blackSpace != null) {
            if (viewType == typeRankSection) {
                holder.blackSpace.setVisibility(View.VISIBLE);
            } else {
                holder.blackSpace.setVisibility(View.GONE);
            }
        }

        holder.position = position;
        // itemKey joins the section's uin and comment id. For example, uin "hot" with id
        // "_section_title" gives "hot_section_title".
        if (comment != null && comment.length > 0 && comment[0] != null) {
            holder.itemKey = comment[0].getUin() + comment[0].getCommentID();
        }
        if (holder.sectionIcon != null) {
            holder.sectionIcon.setTag(holder);
        }
        if (holder.moduleIcon != null) {
            holder.moduleIcon.setTag(holder);
        }

        bindSectionHeader(comment, holder);

        return convertView;
    }

    /**
     * Fallback accent color picked from the section key stored in uin. Unknown keys return "", and
     * a null comment returns black.
     */
    private String getUinColor(Comment comment) {
        if (comment == null) {
            return "#000000";
        }

        String color = "";
        if (comment.getUin().equals("new")) {
            color = "#ff8500";
        } else if (comment.getUin().equals("hot")) {
            color = "#fe4c1f";
        } else if (comment.getUin().equals("friends")) {
            color = "#0091d1";
        } else if (comment.getUin().equals("newslocalte")) {
            color = "#12bb7d";
        }else if (comment.getUin().equals("nearby")) {
            color = "#5cbb12";
        }else if (comment.getUin().equals("hotpic")) {
            color = "#9577e8";
        }
        return color;
    }

    /**
     * Fills a section header from comment[0]: title or nick, agree count, theme-specific accent
     * color and module icon, and the location line for map and rank kinds.
     */
    private void bindSectionHeader(Comment[] comment, ViewHolder holder) {
        if (comment != null && holder != null) {
            if (holder.hotOrNewTitle != null) {
                // An empty title falls back to the nick.
                if (comment[0].getTitle().length() > 0) {
                    holder.hotOrNewTitle.setText(comment[0].getTitle());
                } else {
                    holder.hotOrNewTitle.setText(comment[0].getNick());
                }
            }
            if (holder.hotOrNewNum != null) {
                // The count in parentheses is only set when the agree count parses to a positive
                // number. For example, "12" shows "(12)".
                if (comment[0].getAgreeCount().length() > 0 && Integer.parseInt(comment[0].getAgreeCount()) > 0) {
                    holder.hotOrNewNum.setText("(" + comment[0].getAgreeCount() + ")");
                }
            }

            holder.itemKey = comment[0].getUin()+ comment[0].getCommentID();

            String logoUrl = null;
            String bgColor = null;
            if (ThemeManager.getInstance().isNightTheme()) {
                logoUrl = comment[0].getNight_module_icon();
                bgColor = comment[0].getNight_font_color();
            } else {
                logoUrl = comment[0].getModule_icon();
                bgColor = comment[0].getFont_color();
            }

            // The server color for the current theme is tried first. If it is missing or does not
            // parse, the uin fallback is used. If that is empty too, uinColor stays -1, which as
            // an ARGB int is opaque white.
            int uinColor = -1;
            try {
                uinColor = Color.parseColor(StringUtils.emptyIfNull(bgColor));
            } catch (Exception e) {
                String fallbackColor = getUinColor(comment[0]);
                if (fallbackColor.length() > 0) {
                    uinColor = Color.parseColor(fallbackColor);
                }
            }

            if (holder.titleTopLine != null) {
                holder.titleTopLine.setBackgroundColor(uinColor);
            }

            if (holder.moduleIcon != null) {
                holder.moduleIcon.setIfClearBg(false);
                holder.moduleIcon.setDefaultImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                holder.moduleIcon.setUrl(logoUrl, ImageRequest.ImageType.SMALL, null);
            }

            // Rank sections show a placeholder line when it is empty. Map sections show the
            // device's current address, or the location name when the address is empty, and hide
            // the line when both are empty. Other kinds hide it.
            if (holder.locationText != null) {
                if (viewType == typeRankSection) {
                    holder.locationText.setVisibility(View.VISIBLE);
                    if (holder.locationText.getText() == null || holder.locationText.getText().equals("")) {
                        holder.locationText.setText("点击查看附近的评论");
                    }
                } else if (viewType == typeMapSection) {
                    holder.locationText.setVisibility(View.VISIBLE);
                    LocationItem locationItem = LocationHelper.getInstance().getLocation();
                    if (locationItem != null && locationItem.isAvailable()) {
                        if (locationItem.getAddress().length() > 0) {
                            holder.locationText.setText(locationItem.getAddress());
                        } else if (locationItem.getLocationname().length() > 0) {
                            holder.locationText.setText(locationItem.getLocationname());
                        } else {
                            holder.locationText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.locationText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up the section-header views shared by the group and map layouts. An id missing from a
     * layout leaves that field null.
     */
    private ViewHolder bindViewRefs(View convertView, ViewHolder holder) {
        holder.hotOrNewTitle = (TextView) convertView.findViewById(R.id.hot_or_new);
        holder.hotOrNewNum = (TextView) convertView.findViewById(R.id.hot_or_new_num);
        holder.gotoLocationLayout = (LinearLayout) convertView.findViewById(R.id.my_location_layout);
        holder.secondaryLayout = (RelativeLayout) convertView.findViewById(R.id.secondary_layout);
        holder.rootLayout = convertView.findViewById(R.id.root_layout);
        holder.blackSpace = convertView.findViewById(R.id.black_space);
        holder.locationText = (TextView) convertView.findViewById(R.id.my_location_text);
        holder.titleTopLine = convertView.findViewById(R.id.comment_title_top_line);
        return holder;
    }

    /**
     * Inflated once with a selector background. Nothing from the comment array is bound, so on
     * reuse the view is returned unchanged.
     */
    private View getRankSectionView(View convertView, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_goto_rank_section, null);
            holder.gotoRankLayout = (LinearLayout) convertView.findViewById(R.id.goto_rank_layout);
            holder.gotoRankLayout.setBackgroundResource(R.drawable.comment_goto_rank_section_selector);
            convertView.setTag(holder);
        }
        return convertView;
    }

    /**
     * Binds advert state. positionFlag 1 shows the bottom gap, 2 shows the top gap, and any other
     * value hides both.
     */
    private void bindAdvertState(Comment adInfo, ViewHolder holder) {

        if (adInfo.getPositionFlag() == 1) {
            holder.blackSpace.setVisibility(View.VISIBLE);
            holder.topBlackSpace.setVisibility(View.GONE);
        } else if (adInfo.getPositionFlag() == 2) {
            holder.blackSpace.setVisibility(View.GONE);
            holder.topBlackSpace.setVisibility(View.VISIBLE);
        } else {
            holder.blackSpace.setVisibility(View.GONE);
            holder.topBlackSpace.setVisibility(View.GONE);
        }

        // When an advert handler is set, it is given the banner view.
        if (advertReporter != null) {
            advertReporter.bindBanner(holder.advertBanner);
        }

        // The icon text labels the ad tag. Only an empty string hides the tag.
        if (!"".equals(adInfo.getIcon())) {
            holder.adTag.setVisibility(View.VISIBLE);
            holder.adTag.setText(adInfo.getIcon());
        } else {
            holder.adTag.setVisibility(View.GONE);
        }

        // openUrlType "1" and "2" each get their own label. Any other value hides the flag, and
        // the flag background is only themed while it is visible.
        if ("1".equals(adInfo.getOpenUrlType())) {
            holder.adFlag.setVisibility(View.VISIBLE);
            holder.adFlag.setText(context.getResources().getText(R.string.advert_click_open_browser));
        } else if ("2".equals(adInfo.getOpenUrlType())) {
            holder.adFlag.setVisibility(View.VISIBLE);
            holder.adFlag.setText(context.getResources().getText(R.string.advert_click_open_dialog));
        } else {
            holder.adFlag.setVisibility(View.GONE);
        }

        if (holder.adFlag.getVisibility() == View.VISIBLE) {
            if (ThemeManager.getInstance().isDayTheme()) {
                holder.adFlag.setBackgroundColor(context.getResources().getColor(R.color.open_browser_text_bg_color));
            } else {
                holder.adFlag.setBackgroundColor(context.getResources().getColor(R.color.night_open_browser_text_bg_color));
            }
        }

        // The banner loads android_url, with the theme's default bitmap as placeholder.
        if (ThemeManager.getInstance().isDayTheme()) {
            holder.advertBanner.setUrl(adInfo.getAndroid_url(),
                    ImageRequest.ImageType.DEFAULT,
                    new BitmapDrawable(BitmapLoader.getDefaultBitmap()));
        } else {
            holder.advertBanner.setUrl(adInfo.getAndroid_url(),
                    ImageRequest.ImageType.DEFAULT,
                    new BitmapDrawable(BitmapLoader.getNightDefaultBitmap()));
        }
    }

    /**
     * Group section header row. It uses the section-header lookup and binds comment[0] whenever an
     * array is given.
     */
    private View getGroupSectionView(int position, View convertView, Comment[] comment, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_group_section_item, null);
            holder = bindViewRefs(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        if(null!=comment) {
            holder.itemKey = comment[0].getUin() + comment[0].getCommentID();
        }
        if (holder.sectionIcon != null) {
            holder.sectionIcon.setTag(holder);
        }
        if (holder.moduleIcon != null) {
            holder.moduleIcon.setTag(holder);
        }
        if(null!=comment) {
            bindSectionHeader(comment, holder);
        }
        return convertView;
    }

    /**
     * List-item support row. It themes the holder before storing the tag and binds through
     * bindSupportItem.
     */
    private View getSupportItemView(int position, View convertView, Comment[] comment, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item_friends_support, null);
            holder = bindViewHolder(convertView, holder);
            applyTheme(holder, comment.length > 0 ? comment[comment.length-1] : null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        setViewTags(holder);

        if (comment != null) {
            bindSupportItem(position, comment, holder);
        }
        return convertView;
    }

    private boolean isLastLineHidden(int position, ViewHolder holder) {
        boolean lastLineHidden = false;
        return lastLineHidden;
    }

    private boolean isFirstLineHidden(int position, ViewHolder holder) {
        boolean firstLineHidden = false;
        return firstLineHidden;
    }

    /**
     * A comment that is last in its sub-list hides the message line (INVISIBLE keeps its space)
     * and shows the gap below, unless a hidden-line check says otherwise. Any other comment shows
     * the line and removes the gap.
     */
    private void updateDividers(int position, ViewHolder holder, Comment comment) {
        if (comment.getPositionFlag() == Comment.LAST_IN_SUBLIST) {
            if (holder.messageLine != null) {
                if (!isLastLineHidden(position, holder)) {
                    holder.messageLine.setVisibility(View.INVISIBLE);
                }
            }
            if (holder.blackSpace != null) {
                if (isFirstLineHidden(position, holder) || isLastLineHidden(position, holder)) {
                    holder.blackSpace.setVisibility(View.GONE);
                } else {
                    holder.blackSpace.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (holder.messageLine != null) {
                if (!isFirstLineHidden(position, holder)) {
                    holder.messageLine.setVisibility(View.VISIBLE);
                } else {
                    holder.messageLine.setVisibility(View.INVISIBLE);
                }
            }
            if (holder.blackSpace != null) {
                holder.blackSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflating with this view as parent attaches the layout to this view and returns this view
     * itself, so the holder and tag end up on VideoDetailCommentView. getTextItemView does the
     * same, while the other builders inflate detached views.
     */
    private View getCommentItemView(int position, View convertView, Comment[] comment, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, this);
            holder = bindViewHolder(convertView, holder);
            applyTheme(holder, comment.length > 0 ? comment[comment.length-1] : null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        setViewTags(holder);

        if (comment != null) {
            bindCommentDetails(position, comment, holder);
        }

        return convertView;
    }

    /**
     * Shows the picture area for comments with pictures and hides it otherwise.
     */
    private void bindPicArea(ViewHolder holder, Comment comment) {
        if (holder != null && comment != null) {
            if (holder.commentPic != null && comment.isHasPic()) {
                holder.commentPic.setVisibility(View.VISIBLE);
                holder.picLayout.setVisibility(View.VISIBLE);
                // The report button needs both a picture by another user and commentMode 0.
                if (!isOwnComment(comment) && (commentMode == 0)) {
                    if (holder.picReport != null) {
                        holder.picReport.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.picReport != null) {
                        holder.picReport.setVisibility(View.GONE);
                    }
                }
                // 加载评论中的第一张图片
                bindFirstPicture(comment, holder.commentPic);
                bindReportButton(comment, holder);
            } else {
                if (holder.commentPic != null) {
                    holder.commentPic.setVisibility(View.GONE);
                    if (holder.picLayout != null) {
                        holder.picLayout.setVisibility(View.GONE);
                    }
                    if (holder.picReport != null) {
                        holder.picReport.setVisibility(View.GONE);
                    }
                }
            }

            // In mode 1 the report button is hidden regardless of what happened above.
            if (commentMode == 1) {
                if (holder.picReport != null) {
                    holder.picReport.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void bindCommentDetails(int position, Comment[] comment, ViewHolder holder) {
        if (comment == null || holder == null) {
            return;
        }

        int length = comment.length;
        // The last element is the comment drawn in this row. The one before it, if any, is only
        // checked for deleted status by bindArticleTitle.
        Comment currentComment = length >= 1 ? comment[length - 1] : null;

        if (currentComment == null) {
            return;
        }

        Comment nextComment = length >= 2 ? comment[length - 2] : null;

        holder.itemKey = currentComment.getReplyId();
        if (holder.userIcon != null) {
            bindUserAvatar(currentComment, holder);
        }

        bindPicArea(holder, currentComment);

        bindAudioPlay(currentComment, holder);

        if (holder.crownIcon != null) {
        }

        // 判断支持回复区是否有Icon
        if (currentComment.getCattr().equals("w_tx")) {
            setUpVisibility(holder, false);
            if (holder.liveFlag != null) {
                holder.liveFlag.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.liveFlag != null) {
                holder.liveFlag.setVisibility(View.GONE);
            }
            bindSupportState(currentComment, holder);
        }

        if (holder.replyedIcon != null) {
            // Replied marker, looked up in ReplyPrefs by comment id and reply id.
            if (ReplyPrefs.isReplied(currentComment.getCommentID(), currentComment.getReplyId())) {
                holder.replyedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.replyedIcon.setVisibility(View.GONE);
            }
        }

        bindLocation(holder, currentComment);

        // 处理评论发布错误的情况
        if (holder.errorPublished != null) {
            // Shows the error label only for a local comment (type 5) whose status is
            // ERROR_PUBLISHED.
            if (currentComment.getCommentType() == 5 &&
                    currentComment.getStatus().equals(Comment.ERROR_PUBLISHED)) {
                holder.errorPublished.setVisibility(View.VISIBLE);
            } else {
                holder.errorPublished.setVisibility(View.GONE);
            }
        }

        if (holder.userName != null) {
            // 显示直播标记时缩短用户名最大宽度
            if (holder.liveFlag != null && holder.liveFlag.getVisibility() == View.VISIBLE) {
                holder.userName.setMaxWidth(maxNameWidth - DisplayUtils.dp2px(14));
            } else {
                holder.userName.setMaxWidth(maxNameWidth);
            }

            holder.userName.setText(getDisplayName(currentComment));
            // A custom name color is used when its string is longer than one character, for
            // example "#ff0000". Otherwise the theme's default name color applies.
            if (holder.userName != null && comment[length - 1].getUserNameColor().length() > 1) {
                holder.userName.setTextColor(Color.parseColor(comment[length - 1].getUserNameColor()));
            } else {
                Resources resources = context.getResources();
                if (ThemeManager.getInstance().isDayTheme()) {
                    holder.userName.setTextColor(resources.getColor(R.color.comment_user_name_color));
                } else {
                    holder.userName.setTextColor(resources.getColor(R.color.night_comment_user_name_color));
                }
            }
        }

        // Types other than 1 hide the hot icon. Type 1 keeps whatever visibility the layout or an
        // earlier bind left.
        if (holder.hotIcon != null && currentComment.getCommentType() != 1) {
            holder.hotIcon.setVisibility(View.GONE);
        }

        if (commentMode == 1 || commentMode == 2
                || commentMode == 3) {
            bindArticleTitle(currentComment, nextComment, holder);
        }
        if (holder.addressText != null) {
            holder.addressText.setText(comment[length - 1].getProvinceCity());
        }
        if (holder.timeText != null) {
            holder.timeText.setText(StringUtils.formatPublishTime((long) (Double
                    .parseDouble(comment[length - 1].getPubTime()) * 1000)));
        }
        // Distance comes from the first xy LocationItem. The text is hidden when the list is
        // empty.
        if (holder.distanceText != null && comment[length - 1].getXy().size() > 0) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(((LocationItem) comment[length - 1].getXy().get(0)).getDistince());
        } else if (holder.distanceText != null) {
            holder.distanceText.setVisibility(View.GONE);
        }
        if (holder.commentContent != null) {
            // A local picture-only comment with no text gets placeholder content. The text is
            // written into the model, so later binds of the same comment already have it.
            if (comment[length - 1].getReplyContent().length() < 1
                    && comment[length - 1].getPic().size() > 0
                    && comment[length - 1].getCommentType() == 5) {
                comment[length - 1].setReplyContent("发表了一张图片。");
            }
            holder.commentContent.setComments(comment[length - 1], comment, ThemeManager.getInstance().isNightTheme());
        }
        holder.gender = comment[length - 1].getSex();
        bindVipIcon(currentComment, holder);
        updateDividers(position, holder, currentComment);

    }

    /**
     * Returns the stored viewType unchanged for null. Otherwise comment[0] is read, so the array
     * must not be empty. Reserved rows are marked by reply id "cantbeup" and told apart by comment
     * id or by uin "advert".
     */
    public int resolveViewType(Comment[] comment) {
        if(comment==null)
            return viewType;

        // A "cantbeup" row whose comment id and uin match none of these keeps the previous
        // viewType.
        if("cantbeup".equals(comment[0].getReplyId())){
            if("_section_title".equals(comment[0].getCommentID())){
                viewType = 2;
            } else if("_need_openmap_title".equals(comment[0].getCommentID())){
                viewType = typeRankSection;
            } else if("_already_openmap_title".equals(comment[0].getCommentID())){
                viewType = typeMapSection;
            } else if("advert".equals(comment[0].getUin())){
                viewType = 18;
            } else if("_goto_rank_activity".equals(comment[0].getCommentID())){
                viewType = 20;
            }
        } else {
            // Ordinary comments take textMode: 0 for the text layout, 1 for the list-item layout.
            viewType = textMode;
        }

        // Message comments (type 2 on the last element) override the choice by isSupportMsg and
        // msgType. For example, msgType "1" gives typeFriendReply (6) when textMode is 0, and
        // typeFriendReplyItem (7) when it is 1.
        if(comment.length>=1 && comment[comment.length-1]!=null && comment[comment.length-1].getCommentType()==2){
            if(comment[comment.length-1].getIsSupportMsg().trim().equals("1")){
                if (textMode == 0){
                    viewType = typeFriendsSupport;
                } else if(textMode==1){
                    viewType = typeAdvertItem;
                }
            } else if(comment[comment.length-1].getMsgType().equals("3")){
                if (textMode == 0) {
                    viewType = typeFriendsSupport;
                } else if(textMode==1){
                    viewType = typeAdvertItem;
                }
            }else if(comment[comment.length - 1].getMsgType().equals("2")){
                if(textMode==0){
                    viewType = typeGroupSection;
                }else if(textMode==1){
                    viewType= typeCommentItem;
                }
            }else if(comment[comment.length-1].getMsgType().equals("1")){
                if(textMode==0){
                    viewType= typeFriendReply;
                } else if(textMode==1){
                    viewType= typeFriendReplyItem;
                }
            } else if(comment[comment.length-1].getMsgType().equals("4")){
                if(textMode==0){
                    viewType = typeTextItem;
                } else if(textMode==1){
                    viewType = typeSupportItem;
                }
            }
        }

        return viewType;
    }

    /**
     * Text-mode comment row. It is attached to this view like getCommentItemView and binds through
     * bindReplyDetails.
     */
    private View getTextItemView(int position, View convertView, Comment[] comment, ViewHolder holder) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_text_item, this);

            holder = bindViewHolder(convertView, holder);
            convertView.setTag(holder);
            applyTheme(holder, comment.length > 0 ? comment[comment.length-1] : null);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.position = position;
        setViewTags(holder);

        if (comment != null) {
            bindReplyDetails(position, comment, holder);
        }

        return convertView;
    }

    /**
     * Hides or shows the like count and icon together. Hiding uses INVISIBLE, so the row layout
     * does not shift.
     */
    private void setUpVisibility(ViewHolder holder, boolean isShowUpIcon) {
        if (holder != null) {
            if (!isShowUpIcon) { // 隐藏赞
                if (holder.upNum != null) {
                    holder.upNum.setVisibility(View.INVISIBLE);
                }
                if (holder.upIcon != null) {
                    holder.upIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.upNum != null) {
                    holder.upNum.setVisibility(View.VISIBLE);
                }
                if (holder.upIcon != null) {
                    holder.upIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Tags each clickable child with the row position as an Integer. onTouch ignores a view
     * without a non-negative Integer tag.
     */
    private ViewHolder setViewTags(ViewHolder holder) {
        if (holder.upIcon != null) {
            holder.upIcon.setTag(holder.position);
        }
        if (holder.upNum != null) {
            holder.upNum.setTag(holder.position);
        }
        if (holder.userName != null) {
            holder.userName.setTag(holder.position);
        }
        if (holder.tagsInfoLayout != null) {
            holder.tagsInfoLayout.setTag(holder.position);
        }
        if (holder.userIcon != null) {
            holder.userIcon.setTag(holder.position);
        }
        if (holder.locationInfoLayout != null) {
            holder.locationInfoLayout.setTag(holder.position);
        }
        if (holder.articleTitleText != null) {
            holder.articleTitleText.setTag(holder.position);
        }
        return holder;
    }

    /**
     * 绑定支持情况
     *
     * @param currentComment
     * @param holder
     */
    private void bindSupportState(Comment currentComment, ViewHolder holder) {
        // Returns early on null input. The already-liked flag comes from CommentPrefs, keyed by
        // comment id plus reply id.
        if (currentComment == null || holder == null) {
            return;
        }

        boolean isAlreadySupport = CommentPrefs
                .isSupported(currentComment.getCommentID(), currentComment.getReplyId());

        // isSupport "2" means the comment cannot be liked, so the like controls are hidden.
        if ("2".equals(currentComment.getIsSupport())) {
            // 不能赞
            setUpVisibility(holder, false);
        } else {
            // 可以赞
            boolean needShowUp;
            // A local like not yet counted by the server shows "1" when the server count is "0".
            if (holder.upNum != null && isAlreadySupport && currentComment.getAgreeCount().trim().equals("0")) {
                needShowUp = true;
                setUpVisibility(holder, needShowUp);
                holder.upNum.setText("1");
            } else if (holder.upNum != null && currentComment.getAgreeCount().trim().length() > 0) {
                needShowUp = true;
                setUpVisibility(holder, needShowUp);
                if (currentComment.getAgreeCount().trim().equals("0")) {
                    holder.upNum.setVisibility(View.GONE);
                } else {
                    holder.upNum.setText(StringUtils.formatCount(currentComment.getAgreeCount()));
                }
            } else {
                needShowUp = false;
                setUpVisibility(holder, needShowUp);
            }
        }

        // The icon and the model's hadUp flag follow the stored like state, and both views route
        // touches to onTouch.
        if (holder.upIcon != null && holder.upNum != null) {
            if (isAlreadySupport) {
                currentComment.setHadUp(true);
                holder.upIcon.setImageResource(R.drawable.details_icon_likeit);
            } else {
                currentComment.setHadUp(false);
                holder.upIcon.setImageResource(R.drawable.details_icon_likeit_nor);
            }
            holder.upIcon.setOnTouchListener(this);
            holder.upNum.setOnTouchListener(this);
        }
    }

    /**
     * 根据数据，调整其他子View的状态，调整顶部下方的分割线区域
     *
     * @param position
     * @param comment
     * @param holder
     */
    private void bindReplyDetails(int position, Comment[] comment, ViewHolder holder) {
        // Returns early on null input or a null last element. Binds the text-mode row from the
        // last comment, with the second-to-last passed on for deleted handling.
        if (comment == null || holder == null) {
            return;
        }

        int length = comment.length;
        Comment currentComment = length >= 1 ? comment[length - 1] : null;
        Comment nextComment = length >= 2 ? comment[length - 2] : null;

        if (currentComment == null) {
            return;
        }

        holder.itemKey = currentComment.getReplyId();

        // 判断支持回复区是否有Icon
        if (currentComment != null && currentComment.getCattr().equals("w_tx")) {
            setUpVisibility(holder, false);
            if (holder.liveFlag != null) {
                holder.liveFlag.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.liveFlag != null) {
                holder.liveFlag.setVisibility(View.GONE);
            }
            bindSupportState(currentComment, holder);
        }


        bindLocation(holder, currentComment);

        // 处理评论发布错误的情况
        if (holder.errorPublished != null) {
            if (currentComment != null && currentComment.getCommentType() == 5 &&
                    currentComment.getStatus().equals(Comment.ERROR_PUBLISHED)) {
                holder.errorPublished.setVisibility(View.VISIBLE);
            } else {
                holder.errorPublished.setVisibility(View.GONE);
            }
        }

        if (holder.userName != null) {
            // 显示直播标记时缩短用户名最大宽度
            if (holder.liveFlag != null && holder.liveFlag.getVisibility() == View.VISIBLE) {
                // Text rows reserve 9dp for the live flag instead of the 14dp used in list rows.
                holder.userName.setMaxWidth(maxNameWidth - DisplayUtils.dp2px(9));
            } else {
                holder.userName.setMaxWidth(maxNameWidth);
            }

            holder.userName.setText(getDisplayName(currentComment));
            // Without a custom color, ThemeManager applies the theme variant of the default name
            // color.
            if (holder.userName != null && currentComment != null && currentComment.getUserNameColor().length() > 1) {
                holder.userName.setTextColor(Color.parseColor(currentComment.getUserNameColor()));
            } else {
                ThemeManager.getInstance().setTextColor(context, holder.userName, R.color.comment_user_name_color);
            }
        }

        if (holder.hotIcon != null && (currentComment == null || currentComment.getCommentType() != 1)) {
            holder.hotIcon.setVisibility(View.GONE);
        }

        if (commentMode == 1 || commentMode == 2
                || commentMode == 3) {
            bindArticleTitle(currentComment, nextComment, holder);
        }
        if (currentComment != null && holder.addressText != null) {
            holder.addressText.setText(currentComment.getProvinceCity());
        }
        if (currentComment != null && holder.timeText != null) {
            holder.timeText.setText(StringUtils.formatPublishTime((long) (Double
                    .parseDouble(currentComment.getPubTime()) * 1000)));
        }
        if (holder.distanceText != null && currentComment != null && currentComment.getXy().size() > 0) {
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(((LocationItem) currentComment.getXy().get(0)).getDistince());
        } else if (holder.distanceText != null) {
            holder.distanceText.setVisibility(View.GONE);
        }
        if (holder.commentContent != null) {
            holder.commentContent.setComments(currentComment, comment, ThemeManager.getInstance().isNightTheme());
        }

        bindAudioPlay(currentComment, holder);

        // The like icon is set again here. The unliked icon goes through ThemeManager so that it
        // gets the current theme's version.
        if (currentComment != null && holder.upIcon != null && holder.upNum != null) {
            if (CommentPrefs
                    .isSupported(currentComment.getCommentID(), currentComment.getReplyId())) {
                holder.upIcon.setImageResource(R.drawable.details_icon_likeit);
            } else {
                ThemeManager.getInstance().setImageResource(context, holder.upIcon, R.drawable.details_icon_likeit_nor);
            }

            holder.upIcon.setOnTouchListener(this);
            holder.upNum.setOnTouchListener(this);
        }

        if (currentComment != null) {
            holder.gender = currentComment.getSex();
        }
        bindVipIcon(currentComment, holder);
        bindPositionDivider(holder, currentComment);
    }

    /**
     * Looks up every comment-row child by id and hooks up touch handling. A layout without a given
     * id leaves that field null, and the binders check for that.
     */
    private ViewHolder bindViewHolder(View convertView, ViewHolder holder) {
        holder.userIcon = (AsyncImageView) convertView.findViewById(R.id.comment_user_icon);
        holder.userName = (TextView) convertView.findViewById(R.id.comment_user_name);
        holder.hotIcon = (ImageView) convertView.findViewById(R.id.comment_hot);

        holder.addressText = (TextView) convertView.findViewById(R.id.comment_address);
        holder.timeText = (TextView) convertView.findViewById(R.id.comment_time);
        holder.distanceText = (TextView) convertView.findViewById(R.id.comment_distince);
        holder.upIcon = (ImageView) convertView.findViewById(R.id.up_icon);

        // Enlarges the touch areas of the like icon and count so small targets are easier to hit.
        DisplayUtils.expandTouchArea(holder.upIcon, 0, 40, 0, 40);
        holder.commentContent = (CommentContent) convertView.findViewById(R.id.comment_text);
        holder.upNum = (TextView) convertView.findViewById(R.id.comment_up_num);
        DisplayUtils.expandTouchArea(holder.upNum, 40, 40, 0, 40);
        holder.weiboIcon = (ImageView) convertView.findViewById(R.id.comment_user_weibo_icon);
        holder.crownIcon = (AsyncImageView) convertView.findViewById(R.id.crown_icon);
        holder.commentPic = (AsyncImageView) convertView.findViewById(R.id.comment_pic);
        holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.comment_pic_layout);
        holder.picReport = (TextView) convertView.findViewById(R.id.comment_pic_report);

        holder.articleTitleText = (TextView) convertView.findViewById(R.id.article_title);
        holder.expressTagIcon = (AsyncImageView) convertView.findViewById(R.id.comment_user_express_tag_icon);

        holder.messageLine = (ImageView) convertView.findViewById(R.id.message_line);

        holder.locationInfoLayout = (LinearLayout) convertView.findViewById(R.id.location_info_linearlayout);

        holder.rootLayout = convertView.findViewById(R.id.root_layout);
        holder.secondaryLayout = (RelativeLayout) convertView.findViewById(R.id.secondary_layout);

        holder.locationText = (TextView) convertView.findViewById(R.id.location_text);
        holder.errorPublished = (TextView) convertView.findViewById(R.id.error_published);
        holder.blackSpace = convertView.findViewById(R.id.black_space);
        holder.tagsInfoLayout = (LinearLayout) convertView.findViewById(R.id.tags_info_layout);
        holder.liveFlag = (ImageView) convertView.findViewById(R.id.live_flag_weibo);
        holder.replyedIcon = (ImageView) convertView.findViewById(R.id.comment_replyed);
        // Touches on the avatar always reach onTouch. The name reaches onTouch only when the
        // layout has no tags layout; otherwise the tags layout takes its touches.
        if (holder.userIcon != null) {
            holder.userIcon.setOnTouchListener(this);
        }
        if (holder.tagsInfoLayout != null) {
            holder.tagsInfoLayout.setOnTouchListener(this);
        } else if (holder.userName != null) {
            holder.userName.setOnTouchListener(this);
        }

        bindAudioViews(convertView, holder);
        return holder;
    }

    /**
     * Shows the audio bar when the comment has at least one Radio entry and hides it otherwise.
     * The duration is the first entry's time rounded to whole seconds, and a parse failure gives
     * 0. For example, "12.6" becomes 13 and is shown as 13".
     */
    private void bindAudioPlay(Comment comment, ViewHolder holder) {

        if (holder.audioPlayLayout != null) {
            if (comment.getRadio() != null && comment.getRadio().size() > 0) {
                holder.audioPlayLayout.setVisibility(View.VISIBLE);
                try {
                    holder.audioDuration = Math.round(Float.valueOf(((Radio) comment.getRadio().get(0)).getTime()));
                } catch (NumberFormatException e) {
                    holder.audioDuration = 0;
                } catch (Exception e) {
                    holder.audioDuration = 0;
                }

                // While a clip is prepared, starting or playing, refreshing is left to
                // commentActionListener. Any other state resets the row to idle: animation on its
                // first frame, progress 0, full duration shown and play button visible. This path
                // expects the audio child views to exist in the layout.
                if (((Radio) comment.getRadio().get(0)).getPlayState() != null && ("prepared".equals(((Radio) comment.getRadio().get(0)).getPlayState())
                        || "start".equals(((Radio) comment.getRadio().get(0)).getPlayState())
                        || "playing".equals(((Radio) comment.getRadio().get(0)).getPlayState()))) {
                    if (commentActionListener != null) {
                        commentActionListener.refreshPlayState();
                    }
                } else {
                    holder.playAnimation.stop();
                    holder.playAnimation.selectDrawable(0);
                    holder.audioSeekBar.setProgress(0);
                    holder.audioSeconds.setText(formatDuration(holder.audioDuration));
                    holder.loadingProgress.setVisibility(View.GONE);
                    holder.audioPlayButton.setVisibility(View.VISIBLE);
                    holder.audioPlayButton.setImageResource(R.drawable.audio_play_selector);
                }

                ThemeManager.getInstance().setBackgroundColor(
                        context, holder.audioPlayLayout, R.color.rose_audio_play_bg);

                holder.audioPlayLayout
                        .setOnClickListener(new AudioLayoutClickListener(this));

                holder.audioPlayButton
                        .setOnClickListener(new AudioPlayClickListener(this, comment, holder));

            } else {
                holder.audioPlayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the audio controls. The play icon's drawable is cast to AnimationDrawable, so the
     * layout must give it an animation-list drawable.
     */
    private void bindAudioViews(View convertView, ViewHolder holder) {
        holder.audioPlayLayout = (LinearLayout) convertView.findViewById(R.id.audio_play_layout);
        holder.audioPlayButton = (ImageView) convertView.findViewById(R.id.audio_play_layout_play);
        holder.loadingProgress = (ProgressBar) convertView.findViewById(R.id.audio_play_layout_play_load);
        holder.audioSeekBar = (SeekBar) convertView.findViewById(R.id.audio_play_layout_progress);
        holder.audioSeconds = (TextView) convertView.findViewById(R.id.audio_play_layout_seconds);

        holder.audioPlayIcon = (ImageView) convertView.findViewById(R.id.audio_play_layout_play_icon);
        if (holder.audioPlayIcon != null) {
            holder.playAnimation = (AnimationDrawable) holder.audioPlayIcon.getDrawable();
        }

        if (holder.audioSeekBar != null) {
            // The seek bar is made non-focusable, and every row shares one change listener.
            holder.audioSeekBar.setFocusable(false);
            holder.audioSeekBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new AudioSeekBarListener(this);

    /***
     * 处理文章精选标题、删除的评论文案
     */
    private void bindArticleTitle(Comment currentComment, Comment nextComment, ViewHolder holder) {
        // Shows "[原文]" followed by the article title when the comment has both an article id and a
        // title, and hides the title view otherwise.
        if (holder.articleTitleText != null
                && currentComment != null
                && currentComment.getArticleID().length() > 0
                && currentComment.getArticleTitle().length() > 0) {
            String articleTitle = currentComment.getArticleTitle();
            holder.articleTitleText.setText("[原文]" + articleTitle);
            holder.articleTitleText.setOnTouchListener(this);
            holder.articleTitleText.setVisibility(View.VISIBLE);
        } else if (holder.articleTitleText != null) {
            holder.articleTitleText.setVisibility(View.GONE);
        }
        // 处理被删除的评论
        if (nextComment != null && nextComment.getStatus() != null && nextComment.getStatus().equals("1")) {
            nextComment.setReplyContent(context.getResources().getString(R.string.coment_hide));
        } else if (currentComment != null && currentComment.getStatus() != null && currentComment.getStatus().equals("1")) {
            String currentReplyContentText = currentComment.getReplyContent();
            // The contains check stops a second bind from adding the prefix again.
            if (!currentReplyContentText.contains(context.getResources().getString(R.string.coment_hide))) {
                currentComment.setReplyContent("[" + context.getResources().getString(R.string.coment_hide) + "]"
                        + currentReplyContentText);
            }
            holder.upIcon.setVisibility(View.INVISIBLE);
            holder.upNum.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Formats whole seconds as h:mm:ss", mm:ss" or ss". For example, 3725 gives 1:02:05" and 75
     * gives 01:15". Exactly 60 is shown as 60" rather than 01:00".
     */
    private String formatDuration(int duration) {

        int second = duration % 60;
        int minute = duration / 60 % 60;
        int hour = duration / 3600;

        // 整一分钟显示为60秒
        if (hour == 0 && minute == 1 && second == 0) {
            second = 60;
            minute = 0;
        }

        if (formatter == null) {
            formatBuilder = new StringBuilder();
            formatter = new Formatter(formatBuilder, Locale.getDefault());
        }
        // The formatter appends to formatBuilder, so the builder is emptied first, and toString
        // returns only this call's text.
        formatBuilder.setLength(0);
        if (hour > 0) {
            return formatter.format("%d:%02d:%02d\"", hour, minute, second).toString();
        } else if (minute > 0) {
            return formatter.format("%02d:%02d\"", minute, second).toString();
        } else {
            return formatter.format("%02d\"", second).toString();
        }
    }

    /**
     * 绑定vip icon
     *
     * @param commentItem
     * @param holder
     */
    private void bindVipIcon(Comment commentItem, ViewHolder holder) {
        // A verified account needs a media id other than "" and "0" plus the vip flag. It then
        // gets the authentication icon, and its address text is replaced with the account
        // description.
        if (holder.weiboIcon != null) {
            if (commentItem.getMediaID() != null && (!commentItem.getMediaID().equals(""))
                    && (!commentItem.getMediaID().equals("0")) && commentItem.isVip()) {
                holder.weiboIcon.setVisibility(View.VISIBLE);
                holder.weiboIcon.setImageResource(R.drawable.center_icon_authentication);
                bindLocationText(holder, commentItem);
            } else {
                holder.weiboIcon.setVisibility(View.GONE);
            }
        }
    }

    private void bindLocationText(ViewHolder holder, Comment commentItem) {
        // Uses the first non-empty value of mb_usr_desc, mb_usr_desc_detail and provinceCity, then
        // realigns the address and time.
        String district = "";

        if (commentItem.getMb_usr_desc() != null && !"".equals(commentItem.getMb_usr_desc())) {
            district = commentItem.getMb_usr_desc();
        } else if (commentItem.getMb_usr_desc_detail() != null
                && !"".equals(commentItem.getMb_usr_desc_detail())) {
            district = commentItem.getMb_usr_desc_detail();
        } else {
            district = commentItem.getProvinceCity();
        }

        if (holder.addressText != null) {
            holder.addressText.setText(district);
        }
        setAdressTimeMargins(holder);
    }

    private void setAdressTimeMargins(ViewHolder holder) {
        // Measures the time text at its own text size. It pulls the time left by that width plus
        // 12dp and pads the address on the right by the width plus 24dp. For example, a 60px time
        // at density 3 gives a left margin of -96 and a right margin of 132.
        if (holder.timeText != null && holder.addressText != null) {
            Paint paint = new Paint();
            paint.setTextSize(holder.timeText.getTextSize());
            int timeWidth = (int) paint.measureText(holder.timeText.getText().toString());

            RelativeLayout.LayoutParams timeLayoutParam = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
            timeLayoutParam.setMargins(0 - timeWidth - DisplayUtils.dp2px(12), timeLayoutParam.topMargin,
                    timeLayoutParam.rightMargin, timeLayoutParam.bottomMargin);
            holder.timeText.setLayoutParams(timeLayoutParam);

            RelativeLayout.LayoutParams addressLayoutParam = (RelativeLayout.LayoutParams) holder.addressText.getLayoutParams();
            addressLayoutParam.setMargins(addressLayoutParam.leftMargin, addressLayoutParam.topMargin, 0
                    + timeWidth + DisplayUtils.dp2px(24), addressLayoutParam.bottomMargin);
            holder.addressText.setLayoutParams(addressLayoutParam);
        }
    }

    private void bindLocation(ViewHolder holder, Comment commentItem) {
        // The location row shows only when location is enabled on the device and the first
        // location has an address, a latitude and a longitude. The text reads "发表于" followed by
        // the address, and touches go to onTouch, which opens the map.
        LocationItem locationItem = commentItem.getFirstLocationInfo();

        if (!DeviceInfo.isLocationDisabled()
                && !TextUtils.isEmpty(locationItem.getAddress())
                && !TextUtils.isEmpty(locationItem.getLat())
                && !TextUtils.isEmpty(locationItem.getLng())) {
            if (holder.locationText != null) {
                holder.locationText.setText(String.format("发表于%s", locationItem.getAddress()));
            }
            if (holder.locationInfoLayout != null) {
                holder.locationInfoLayout.setVisibility(View.VISIBLE);
                holder.locationInfoLayout.setOnTouchListener(this);
            }
        } else {
            if (holder != null) {
                if (holder.locationInfoLayout != null) {
                    holder.locationInfoLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }

        // The row position comes from the Integer tag set by setViewTags. A missing or non-Integer
        // tag leaves -1, and the event is ignored.
        int commentIndex = -1;
        Object commentIndexObj = view.getTag();
        if (commentIndexObj != null && commentIndexObj instanceof Integer) {
            commentIndex = ((Integer) commentIndexObj).intValue();
        }

        if (commentIndex < 0 || comments == null) {
            return false;
        }

        int length = comments.length;
        // Acts on the last element of the stored comments array, whichever row the tag points to.
        Comment currentComment = comments[length - 1];

        // Support messages (isSupportMsg "1") ignore all touches.
        if (currentComment == null || currentComment.getIsSupportMsg().trim().equals("1")) {//支持项不响应点击
            return false;
        }

        boolean isHandleTouchEvent = false;
        int id = view.getId();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            isHandleTouchEvent = true;

            switch (id) {
                case R.id.tags_info_layout:
                    // 打点统计 - 点击昵称
                    reportNameClick();

                    // From the name layout, a live comment or a media id other than empty or "0"
                    // opens the user page. Everything else opens the comment profile.
                    String penguinid = currentComment.getMediaID();
                    if (currentComment.getCattr().equals("w_tx")
                            || !(StringUtils.isEmpty(penguinid) || "0".equals(penguinid))) {
                        openUserPage(currentComment);
                    } else {
                        openProfile(currentComment);
                    }
                    // The 120ms delay lets the pressed look stay visible briefly after the tap.
                    postClickDelayed(view, id, 120);
                    break;
                // Like icon, like count and article title take the touch here but start nothing.
                case R.id.up_icon:
                case R.id.comment_up_num:
                case R.id.article_title:
                    break;
                case R.id.comment_user_icon:
                    // Unlike the name layout, any non-empty media id, including "0", leads to
                    // openUserPage. There a "0" id skips the media center and falls through to the
                    // microblog page or the tip.
                    if (currentComment.getCattr().equals("w_tx")
                            || !"".equals(currentComment.getMediaID())) {
                        openUserPage(currentComment);
                    } else {
                        openProfile(currentComment);
                    }
                    postClickDelayed(view, id, 120);
                    break;
                case R.id.location_info_linearlayout:
                    openMap(currentComment);
                    break;
                case R.id.comment_user_name:
                    // 打点统计 - 点击昵称
                    reportNameClick();

                    if (currentComment.getCattr().equals("w_tx")) {
                        openUserPage(currentComment);
                    } else {
                        openProfile(currentComment);
                    }

                    postClickDelayed(view, id, 120);
                    break;
                default:
                    return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Records the press point for the slop check. The name views get a pressed background
            // color and the avatar gets its clicked state, unless the comment is a support item
            // (isSupport "1").
            lastTouchX = event.getX();
            downY = event.getY();
            isHandleTouchEvent = true;

            switch (id) {
                case R.id.up_icon:
                case R.id.comment_up_num:
                case R.id.location_info_linearlayout:
                case R.id.article_title:
                    break;
                case R.id.comment_user_icon:
                    if (currentComment.getIsSupport() != null && currentComment.getIsSupport().equals("1")) {
                        return false;
                    }
                    if (view instanceof AsyncImageBroderView) {
                        ((AsyncImageBroderView) view).setClicked(true);
                    }
                    break;
                case R.id.tags_info_layout:
                    if (currentComment.getIsSupport() != null && currentComment.getIsSupport().equals("1")) {
                        return false;
                    }
                    view.setBackgroundColor(context.getResources().getColor(R.color.user_name_onclick_color));
                    break;
                case R.id.comment_user_name:
                    if (currentComment.getIsSupport() != null && currentComment.getIsSupport().equals("1")) {
                        return false;
                    }
                    view.setBackgroundColor(context.getResources().getColor(R.color.user_name_onclick_color));
                    break;
                default:
                    return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The signed difference is compared, so the check passes when the finger moves more
            // than touchSlop pixels right or down from the press point. A zero-delay
            // ClickResetRunnable is then posted for the view.
            if (event.getX() - lastTouchX > touchSlop || event.getY() - downY > touchSlop) {
                postClickDelayed(view, id, 0);
            }
            isHandleTouchEvent = false;
        } else {
            // Any other action, such as cancel, also posts a ClickResetRunnable at once.
            isHandleTouchEvent = false;
            postClickDelayed(view, id, 0);
        }

        return isHandleTouchEvent;
    }

    /**
     * Hands the comment to CommentProfileLauncher, which opens the commenter's profile.
     */
    private void openProfile(Comment comment) {
        CommentProfileLauncher.openUserProfile(comment, context);
    }

    /**
     * Needs non-empty latitude and longitude strings, which are parsed to doubles. The address
     * becomes the location name, and the item is passed to the map screen as a Parcelable.
     */
    private void openMap(Comment comment) {
        LocationItem location = comment.getFirstLocationInfo();
        if (location != null && location.getLat().length() > 0
                && location.getLng().length() > 0) {
            Intent intent = null;
            location.setLocationname(location.getAddress());
            location.setLatitude(Double.valueOf(location.getLat()));
            location.setLongitude(Double.valueOf(location.getLng()));
            intent = new Intent();
            intent.setClass(context, CommentMapActivity.class);
            intent.putExtra("com.tencent.locationitem", (Parcelable) location);
            context.startActivity(intent);
        }
    }

    /**
     * Support items do nothing here. A media id other than "" and "0" opens the media center.
     * Otherwise an opened microblog account opens its page in the web browser, using mb_usr_page
     * or a url built from char_name. If neither applies, a tip is shown.
     */
    private void openUserPage(Comment comment) {
        if (comment.getIsSupport() == null
                || (!comment.getIsSupport().trim().equals("1"))) { // 如果是支持项，不响应用户点击
            if (comment.getMediaID() != null
                    && !comment.getMediaID().equals("")
                    && !comment.getMediaID().equals("0")) {
                openMediaCenter(comment);
            } else if (comment.isOpenMb()) {
                Intent intent = new Intent();
                intent.setClass(context, WebBrowserActivity.class);
                if (!"".equals(comment.getMb_usr_page())) {
                    intent.putExtra("url", comment.getMb_usr_page());
                } else {
                    intent.putExtra("url", WeiboUrlUtils.getUserPageUrl(comment.getChar_name()));
                }
                intent.putExtra("title", "腾讯微博");
                context.startActivity(intent);
            } else {
                TipsManager.getInstance().showTip("该用户尚未开通微博");
            }
        }
    }

    /**
     * Builds a channel item from the comment's media id and uin. The display name is the microblog
     * nick when the account is open, otherwise the regular nick. The item is opened and reported
     * with the "video" source.
     */
    private void openMediaCenter(Comment comment) {
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.setChlid(comment.getMediaID());
        if (comment.isOpenMb()) {
            rssCatListItem.setChlname(comment.getMb_nick_name());
        } else {
            rssCatListItem.setChlname(comment.getNick());
        }
        rssCatListItem.setUin(comment.getUin());
        rssCatListItem.setEmpty(true);
        MediaCenterLauncher.start(context, rssCatListItem, "video");
        MediaClickReporter.report(context, rssCatListItem, "video");
    }

    /**
     * Posts a ClickResetRunnable for this view and id on the UI thread after delay milliseconds:
     * 120 after a handled tap, 0 after a slop move or another action.
     */
    private void postClickDelayed(View view, int id, long delay) {
        Application.getInstance().runOnUiThreadDelayed(new ClickResetRunnable(this, id, view), delay);
    }

    /**
     * Applied only when a layout is first inflated, using the viewType set by the current
     * resolveViewType call. A null holder or comment does nothing.
     */
    private void applyTheme(ViewHolder holder, Comment currentComment) {
        if (holder == null || currentComment == null) {
            return;
        }
        Resources resources = context.getResources();

        // Section kinds (rank, group 2, map) only get header text colors. Rank and map layouts
        // that have a location area get the map background and padding and stop there. Other
        // section layouts pad their secondary layout instead.
        if (viewType == typeRankSection ||
                viewType == 2 ||
                viewType == typeMapSection) {
            if (ThemeManager.getInstance().isDayTheme()) {
                if (holder.hotOrNewTitle != null) {
                    holder.hotOrNewTitle.setTextColor(resources
                            .getColor(R.color.comment_group_section_color));
                }
                if (holder.hotOrNewNum != null) {
                    holder.hotOrNewNum.setTextColor(resources.getColor(R.color.comment_group_section_color));
                }
                if (holder.locationText != null) {
                    holder.locationText.setTextColor(0xFF888888);
                }
            } else {
                if (holder.hotOrNewTitle != null) {
                    holder.hotOrNewTitle.setTextColor(resources
                            .getColor(R.color.night_comment_group_section_color));
                }
                if (holder.hotOrNewNum != null) {
                    holder.hotOrNewNum.setTextColor(resources
                            .getColor(R.color.night_comment_group_section_color));
                }
                if (holder.locationText != null) {
                    holder.locationText.setTextColor(resources
                            .getColor(R.color.night_comment_group_section_color));
                }
            }
            if (holder.gotoLocationLayout != null
                    && (viewType == typeRankSection || viewType == typeMapSection)) {
                if (SdkVersionUtils.hasJellyBean()) {
                    holder.gotoLocationLayout.setBackground(new BitmapDrawable(
                            context.getResources(),
                            BitmapLoader.getBitmap(R.drawable.default_nearby_map_bg))
                    );
                } else {
                    holder.gotoLocationLayout.setBackgroundDrawable(new BitmapDrawable(
                            BitmapLoader.getBitmap(R.drawable.default_nearby_map_bg))
                    );
                }
                holder.gotoLocationLayout.setPadding(sidePadding, 0, sidePadding, 0);
                return;
            }
            if (holder.secondaryLayout != null) {
                holder.secondaryLayout.setPadding(sidePadding, 0, sidePadding, 0);
            }
            return;
        }

        // Comment rows get day or night colors for the like count, address, time and article title
        // background.
        if (ThemeManager.getInstance().isDayTheme()) {
            if (holder.upNum != null) {
                holder.upNum.setTextColor(resources
                        .getColor(R.color.comment_up_num_color));
            }
            if (holder.addressText != null) {
                holder.addressText.setTextColor(resources
                        .getColor(R.color.comment_location_text_color));
            }
            if (holder.timeText != null) {
                holder.timeText.setTextColor(resources
                        .getColor(R.color.comment_location_text_color));
            }
            if (holder.articleTitleText != null) {
                holder.articleTitleText.setBackgroundColor(resources
                        .getColor(R.color.comment_expr_layout_bg_color));
            }

        } else {
            if (holder.upNum != null) {
                holder.upNum.setTextColor(resources
                        .getColor(R.color.night_comment_up_num_color));
            }
            if (holder.addressText != null) {
                holder.addressText.setTextColor(resources
                        .getColor(R.color.night_comment_up_num_color));
            }
            if (holder.timeText != null) {
                holder.timeText.setTextColor(resources
                        .getColor(R.color.night_comment_up_num_color));
            }


            if (holder.articleTitleText != null) {
                holder.articleTitleText.setBackgroundColor(resources
                        .getColor(R.color.night_comment_expr_layout_bg_color));
            }

        }

        if (holder.messageLine != null) {
            if (ThemeManager.getInstance().isDayTheme()) {
                holder.messageLine
                        .setBackgroundResource(R.drawable.message_line);
            } else {
                holder.messageLine
                        .setBackgroundResource(R.drawable.message_line);
            }
        }
    }

    /**
     * Sends a name-click event for commentMode 0, 1 or 2. Any other mode reports nothing.
     */
    private void reportNameClick() {
        switch (commentMode) {
            case 0: // 一般评论
                BossReporter.report(context, "boss_comment_list_click_name_btn");
                break;
            case 1: // 我的评论
                BossReporter.report(context, "boss_my_comment_click_name_btn");
                break;
            case 2: // 我的@
                BossReporter.report(context, "boss_at_comment_click_name_btn");
                break;
        }
    }

    /**
     * Uses the first non-empty value of microblog nick, nick and uin, and returns "" for a null
     * comment or when all three are empty.
     */
    private String getDisplayName(Comment comment) {
        String name = "";
        if (comment != null) {
            if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
                name = comment.getMb_nick_name();
            } else if (comment.getNick() != null && comment.getNick().length() > 0) {
                name = comment.getNick();
            } else if (comment.getUin() != null && comment.getUin().length() > 0) {
                name = comment.getUin();
            }
        }
        return name;
    }

    /**
     * Uses position -1 because the divider checks used by these callers do not depend on the row.
     */
    private void bindPositionDivider(ViewHolder holder, Comment currentComment) {
        updateDividers(-1, holder, currentComment);
    }

}
