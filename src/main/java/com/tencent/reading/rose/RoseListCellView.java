/*
 * Renders one live-discussion entry in a list, either as a chat bubble (cellType 0) or as a large
 * or small slideshow card (cellType 1 or 2). setData or setSlideShowData takes the last element of
 * the comment array as the main comment and the one before it, when present, as an inner quoted
 * comment. It normalises the rose data type code, inflates a frame layout only when needed, and
 * collects that layout's views into CellHolder objects: holder for the main comment and
 * innerHolder for the quoted one. The bind methods then fill names, badges, text, counts, audio
 * and an attachment area whose content depends on the type: images, a picture grid, a video, a
 * vote, music items or an H5 card. Callers push state back later through setTop, setNew,
 * sendFlower, updateAudioState and updateCounts. Static size caches and a default-avatar bitmap
 * map are shared by every cell.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.job.fresco.drawee.drawable.ScalingUtils$ScaleType;
import com.tencent.reading.job.fresco.imagepipeline.request.ImageRequest$ImageType;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.options.DecodeOptions;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentTag;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.RoseDataAttachment;
import com.tencent.reading.model.pojo.RoseDataAttachmentFrameInfo;
import com.tencent.reading.model.pojo.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.RoseDataSports;
import com.tencent.reading.model.pojo.RoseH5Feed;
import com.tencent.reading.model.pojo.RoseLink;
import com.tencent.reading.model.pojo.RoseTxtStyle;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.shareprefrence.RoseCommentSp;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.LivePreViewActivity;
import com.tencent.reading.ui.RssMediaActivity;
import com.tencent.reading.ui.VoteView;
import com.tencent.reading.ui.VoteViewOnlyList;
import com.tencent.reading.ui.view.CommentTitleBarUnderline;
import com.tencent.reading.ui.view.PinsItemTitleBar;
import com.tencent.reading.ui.view.PinsVideoDetailView;
import com.tencent.reading.ui.view.RoseListImageView;
import com.tencent.reading.ui.view.RoseQMusivView;
import com.tencent.reading.ui.view.SelfDownloadImageView;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.user.activity.UserDetailActivity;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.RoseNumUnits;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;
import com.tencent.reading.utils.UrlHelper;
import com.tencent.reading.webview.WebBrowserActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cell keeps its last binding (comments, dataType, relation, reply ids) between calls so that
 * a recycled instance reinflates its frame only on the first bind or when the relation changes.
 * Cached visibility flags in CellHolder let later binds skip redundant view updates.
 */
public class RoseListCellView extends FrameLayout {
    /**
     * Lazily set to screenWidth minus imageSpacing the first time an image or web frame is sized.
     * initFrame resets it to 0, and because it is static, any cell's inflation makes the next
     * sizing in any cell recompute it.
     */
    private static int maxImageWidth = 0;
    /**
     * Set once to maxImageWidth, so non-grid images are limited to a square box by default. Unlike
     * maxImageWidth, it is not reset anywhere in this class.
     */
    private static int maxImageHeight = 0;
    /**
     * One third of the screen width, used in bindHolder as the maximum width of the user name
     * text.
     */
    private static int gridColumnWidth = DisplayUtils.getScreenWidth() / 3;
    private static int thumbWidth = DisplayUtils.dp2px(150);
    private static int thumbHeight = DisplayUtils.dp2px(120);
    /**
     * Used as the inset subtracted from screenWidth for image, video and web-frame widths, and
     * also passed as the cell width and height for grid pictures.
     */
    private static int imageSpacing = DisplayUtils.dp2px(77);
    private static int avatarSize = DisplayUtils.dp2px(35);
    private static int videoExtraHeight = DisplayUtils.dp2px(30);
    private static int horizontalMargin = DisplayUtils.dp2px(12);
    private static int qqmusicPadding = DisplayUtils.dp2px(11);
    private static int gapSize = DisplayUtils.dp2px(5);
    private static int imageVerticalMargin = DisplayUtils.dp2px(3);
    /**
     * Package-visible, so the address ellipsis limits and image widths in this class are always
     * computed from the screen width read when the class was loaded.
     */
    static int screenWidth = DisplayUtils.getScreenWidth();
    /**
     * The avatar view size and the resize target in imageConfig both come from avatarSize, so the
     * decoded default avatar matches the view.
     */
    private static int userIconWidth = RoseListCellView.avatarSize;
    private static int userIconHeight = RoseListCellView.avatarSize;
    /**
     * Computed once, in the grid branch of bindImageView, as (maxImageWidth - 3 * gapSize) / 3.
     * For example, on a 1080 px screen at density 3, maxImageWidth is 1080 - 231 = 849 and gapSize
     * is 15, which gives (849 - 45) / 3 = 268.
     */
    private static int slideshowImageSize = 0;
    /**
     * Maps a default-avatar drawable resource id to its decoded, rounded bitmap. Entries are only
     * ever added in this class, so each resource is decoded once and then shared by all cells.
     */
    private static HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Cover height used by bindCover when the image width or height is missing or "0".
     */
    private static final int defaultImageHeight = DisplayUtils.dp2px(300);
    private int boldTextColor;
    /**
     * List position of this cell. bindContent sets the name, address and time directly only when
     * it is below 3; from 3 upward it hands a task to TaskManager instead. setSlideShowData also
     * uses it to choose the card's top margin.
     */
    int position;
    Context context;
    private Bitmap cachedBitmap;
    private DecodeOptions imageConfig;
    private Item item;
    /**
     * Rose data of the current main comment. showVideo reads the video attachment from it.
     */
    RoseData roseData;
    AudioPlayingListener audioListener;
    RoseClickListener roseClickListener;
    /**
     * The comment array passed to setData. The last element is the main comment and the one before
     * it, if any, is the quoted inner comment. Several public queries return false or null while
     * this is null.
     */
    private RoseComment[] comments;
    /**
     * Channel id passed along to the video view and to the slideshow detail screen.
     */
    String channelId;
    View cellView;
    private int sportsStepColor;
    private int upNumColor;
    private int userNameColor;
    private int audioPlayBgColor;
    private int qqmusicBgColor;
    private int slideshowTextColor;
    /**
     * These three dimension fields are read from application resources at construction. They feed
     * the slideshow card's top margin and the divider's icon position.
     */
    private final int slideshowPaddingLarge = Application.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.rose_cell_slideshow_paddings);
    private final int slideshowPaddingSmall = Application.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.rose_cell_slideshow_paddings_small);
    private final int commentIconSize = Application.getInstance().getResources()
            .getDimensionPixelSize(R.dimen.rose_cell_inner_comment_icon_width_height);
    private ThemeHelper themeHelper = null;
    private View frameView = null;
    private View innerCommentLayout = null;
    private View videoView = null;
    /**
     * Views of the main comment, rebuilt on each inflation. Many methods, including setTop,
     * setSendFalse and releaseGifs, dereference it without a check, so they need a prior setData
     * call that inflated a frame.
     */
    private CellHolder holder = null;
    /**
     * Views of the inner quoted comment. It is created only for bubble cells whose layout contains
     * inner_comment_layout and stays null otherwise.
     */
    private CellHolder innerHolder = null;
    /**
     * Normalised type code of the current entry: "1", "2", "4", "8", "16", "32", "128", or "0" for
     * anything else. It is null before the first setData, and that is what forces the first
     * inflation.
     */
    String dataType = null;
    /**
     * Relation of the main comment, from getRelation2. A value of 1 selects the right-hand bubble
     * layout and background; a change in it forces a reinflate.
     */
    private int relation = 0;
    private final String defaultNickName;
    private Handler handler;
    private boolean isBigEvent;
    /**
     * Reply id of the main comment. updateAudioState compares incoming audio ids against it and
     * against replyId + "_" + innerReplyId.
     */
    private String replyId;
    /**
     * Reply id of the inner comment, set by bindInnerReply. It is cleared at the start of each
     * setData, so it stays empty when no inner comment is shown.
     */
    private String innerReplyId;
    /**
     * stringBuilder and formatter are created together on the first formatDuration call and reused
     * afterwards.
     */
    private StringBuilder stringBuilder;
    private Formatter formatter;
    final StyleSpan boldSpan;
    /**
     * One-shot flag set by setTop and setNew. The next applyBubbleStyle clears it and restores the
     * normal bubble background, so a highlight lasts only until the cell is bound again.
     */
    private boolean isTop;
    /**
     * One-shot flag for the inner comment's highlight, set by setNew and cleared by the next
     * level-1 applyBubbleStyle.
     */
    private boolean isNew;
    /**
     * GifImageView instances reused across binds for the picture grid and handed to the grid
     * adapter. They are not children of the attachment layout.
     */
    private ArrayList<GifImageView> gifViews;
    /**
     * Tracks whether the attachment layout currently has a click listener, so that
     * updateClickAction replaces it only when the clickable state changes.
     */
    boolean hasClickAction;
    public boolean showIndex;
    /**
     * 0 for a bubble cell, 1 or 2 for slideshow cards. getSlideshowWidth gives a full-width card
     * for 1 and a half-width card for 2. It is set only by setSlideShowData.
     */
    private int cellType;
    /**
     * One listener instance shared by every music item view added in setQQMusic.
     */
    private View.OnClickListener playClickListener;

    /**
     * Static bridge that gives other classes access to the private getPubTimeText.
     */
    static String access$9900(RoseListCellView view, RoseComment comment) {
        return view.getPubTimeText(comment);
    }

    /**
     * Static bridge that gives other classes access to the private toggleVoteExpand.
     */
    static void access$10100(RoseListCellView view, RoseDataAttachment attachment) {
        view.toggleVoteExpand(attachment);
    }

    /**
     * All three constructors run the same field initialisation and then initView. Any new field
     * default must be added to each of them.
     */
    public RoseListCellView(Context context) {
        super(context);
        // Fixed fallback nickname. getNick2 returns the same literal for a null comment.
        this.defaultNickName = "\u793a\u4f8b\u7f51\u53cb";
        // Handler created on the constructing thread. postRefresh posts delayed vote refreshes to
        // it.
        this.handler = new Handler();
        this.isBigEvent = false;
        this.replyId = "";
        this.innerReplyId = "";
        this.stringBuilder = null;
        this.formatter = null;
        // Style code 1 in StyleSpan means bold.
        this.boldSpan = new StyleSpan(1);
        this.isTop = false;
        this.isNew = false;
        this.gifViews = new ArrayList<>();
        this.hasClickAction = false;
        this.showIndex = false;
        this.cellType = 0;
        // Created once per cell so that every music view shares the same listener.
        this.playClickListener = new MusicPlayClickListener(this);
        this.initView(context);
    }

    public RoseListCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.defaultNickName = "\u793a\u4f8b\u7f51\u53cb";
        this.handler = new Handler();
        this.isBigEvent = false;
        this.replyId = "";
        this.innerReplyId = "";
        this.stringBuilder = null;
        this.formatter = null;
        this.boldSpan = new StyleSpan(1);
        this.isTop = false;
        this.isNew = false;
        this.gifViews = new ArrayList<>();
        this.hasClickAction = false;
        this.showIndex = false;
        this.cellType = 0;
        this.playClickListener = new MusicPlayClickListener(this);
        this.initView(context);
    }

    public RoseListCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.defaultNickName = "\u793a\u4f8b\u7f51\u53cb";
        this.handler = new Handler();
        this.isBigEvent = false;
        this.replyId = "";
        this.innerReplyId = "";
        this.stringBuilder = null;
        this.formatter = null;
        this.boldSpan = new StyleSpan(1);
        this.isTop = false;
        this.isNew = false;
        this.gifViews = new ArrayList<>();
        this.hasClickAction = false;
        this.showIndex = false;
        this.cellType = 0;
        this.playClickListener = new MusicPlayClickListener(this);
        this.initView(context);
    }

    /**
     * Sets or clears the pressed highlight on both the full and the ellipsised content text views,
     * looking them up by id on each call. It does nothing while cellView is null, and skips
     * whichever view the layout lacks.
     */
    public void setClickCommentTextBgColor(boolean pressed) {
        if (this.cellView != null) {
            TextView content = (TextView) this.cellView.findViewById(R.id.rose_content);
            TextView ellipsedContent = (TextView) this.cellView.findViewById(R.id.ellipsed_rose_content);
            if (pressed) {
                if (content != null) {
                    this.themeHelper.setBackgroundColor(this.context, content, R.color.comment_text_pressed_color);
                }

                if (ellipsedContent != null) {
                    this.themeHelper.setBackgroundColor(this.context, ellipsedContent,
                            R.color.comment_text_pressed_color);
                }
            } else {
                if (content != null) {
                    this.themeHelper.setBackgroundColor(this.context, content, R.color.none_color);
                }

                if (ellipsedContent != null) {
                    this.themeHelper.setBackgroundColor(this.context, ellipsedContent, R.color.none_color);
                }
            }
        }

    }

    /**
     * Prepares shared per-cell state before any data arrives: theme access, the avatar decode
     * options, an eagerly created video view and the theme colours.
     */
    private void initView(Context context) {
        this.context = context;
        this.themeHelper = ThemeHelper.getInstance();
        this.imageConfig = new DecodeOptions();
        this.imageConfig.needCache = true;
        // Decode resizing to avatar size is enabled only on API level 14 or higher; on older
        // systems imageConfig only requests caching.
        if (DisplayUtils.getSdkVersion() >= 14) {
            this.imageConfig.needResize = true;
            this.imageConfig.resizeWidth = userIconWidth;
            this.imageConfig.resizeHeight = userIconHeight;
        }

        // The video view is built up front and reused; showVideo recreates it only if it has
        // become null.
        this.videoView = new PinsVideoDetailView(this.context);
        this.initColors();
    }

    /**
     * Reads every theme-dependent colour once, at construction, choosing the day or the night
     * resource set. Binds reuse these values, so a theme switch reaches a cell only through a new
     * instance.
     */
    private void initColors() {
        if (this.themeHelper.isDayTheme()) {
            this.sportsStepColor = this.context.getResources().getColor(R.color.rose_sports_step);
            this.upNumColor = this.context.getResources().getColor(R.color.comment_up_num_color);
            this.userNameColor = this.context.getResources().getColor(R.color.comment_user_name_color);
            this.audioPlayBgColor = this.context.getResources().getColor(R.color.rose_audio_play_bg);
            this.qqmusicBgColor = this.context.getResources().getColor(R.color.rose_qqmusic_bg);
            this.slideshowTextColor = this.context.getResources()
                    .getColor(R.color.rose_list_cell_slideshow_text_color);
            this.boldTextColor = this.context.getResources()
                    .getColor(R.color.rose_list_cell_slideshow_blod_text_color);
        } else {
            this.sportsStepColor = this.context.getResources().getColor(R.color.night_rose_sports_step);
            this.upNumColor = this.context.getResources().getColor(R.color.night_comment_up_num_color);
            this.userNameColor = this.context.getResources().getColor(R.color.night_comment_user_name_color);
            this.audioPlayBgColor = this.context.getResources().getColor(R.color.night_rose_audio_play_bg);
            this.qqmusicBgColor = this.context.getResources().getColor(R.color.night_rose_qqmusic_bg);
            this.slideshowTextColor = this.context.getResources()
                    .getColor(R.color.night_rose_list_cell_slideshow_text_color);
            this.boldTextColor = this.context.getResources()
                    .getColor(R.color.night_rose_list_cell_slideshow_blod_text_color);
        }

    }

    /**
     * Inflates the frame for the current cellType and relation, builds a fresh holder from it and
     * applies the base style. The type argument is not consulted here.
     */
    private void initFrame(RoseComment comment, String type) {
        // Clears the shared width cache so that the next image or frame sizing recomputes it from
        // screenWidth.
        maxImageWidth = 0;
        switch (this.cellType) {
            case 1:
                // With attachToRoot true, inflate returns this cell itself, so the layout's
                // children land directly in the cell and removeAllViews in setData discards them.
                this.frameView = LayoutInflater.from(this.context)
                        .inflate(R.layout.rose_list_cell_frame_layout_slideshow, this, true);
                break;
            case 2:
                this.frameView = LayoutInflater.from(this.context)
                        .inflate(R.layout.rose_list_cell_frame_layout_slideshow_small, this,
                                true);
                break;
            default:
                // A relation of 1 uses the right-hand layout; every other value, including 0 for
                // missing data, uses the left-hand one.
                if (this.getRelation2(comment) == 1) {
                    this.frameView = LayoutInflater.from(this.context)
                            .inflate(R.layout.rose_list_cell_frame_layout_right, this, true);
                    break;
                }
                this.frameView = LayoutInflater.from(this.context)
                        .inflate(R.layout.rose_list_cell_frame_layout_left, this, true);
                break;
        }
        if (this.frameView != null) {
            // A new holder replaces the previous one, so cached visibility flags start from the
            // defaults set in bindHolder.
            this.holder = new CellHolder();
            this.holder.sendFalse = (ImageView) this.frameView.findViewById(R.id.send_false);
            this.holder.voteLayout = (LinearLayout) this.frameView.findViewById(R.id.vote_cellview_layout);
            this.holder.liveVote = (LinearLayout) this.frameView.findViewById(R.id.live_vote);
            this.holder.liveVoteHint = (TextView) this.frameView.findViewById(R.id.live_vote_hint);
            this.holder.voteView = (VoteViewOnlyList) this.frameView.findViewById(R.id.live_vote_view);
            this.holder.videoLayout = (LinearLayout) this.frameView.findViewById(R.id.video_cellview_layout);
            // sendFalse, the vote views and videoLayout are looked up here rather than in
            // bindHolder, so the inner holder never has them.
            this.bindHolder(this.frameView, this.holder);
            // Level 0 styling: a slideshow card gets plain card colours, a bubble gets the left or
            // right bubble background.
            this.applyCellStyle(this.holder, 0);
        }

    }

    /**
     * Keeps the attachment layout's click listener in step with the type. Types "2", "4", "8" and
     * "16" are clickable, all others are not. It acts only when the state changes, so repeated
     * binds of the same type do not allocate new listeners.
     */
    private void updateClickAction(String type) {
        boolean clickable = true;
        // For example, a change from type "2" to "1" clears the flag and removes the listener,
        // while "4" to "8" leaves the existing listener in place.
        if (!"2".equals(type) && !"4".equals(type) && !"8".equals(type) && !"16".equals(type)) {
            clickable = false;
        }

        if (this.hasClickAction != clickable) {
            this.hasClickAction = clickable;
            if (this.holder != null && this.holder.attachmentLayout != null) {
                if (this.hasClickAction) {
                    this.holder.attachmentLayout.setOnClickListener(new AttachmentClickListener(this));
                } else {
                    this.holder.attachmentLayout.setOnClickListener(null);
                }
            }
        }

    }

    /**
     * Runs right after a bubble inflation. It binds the inner-comment views and sets
     * hasClickAction for the same four types that updateClickAction accepts, so the
     * updateClickAction call that follows in setData finds no change. Slideshow cells skip all of
     * this.
     */
    private void bindInnerComment(String type) {
        if (this.cellType == 0) {
            this.hasClickAction = false;
            this.innerCommentLayout = this.frameView.findViewById(R.id.inner_comment_layout);
            // Only layouts that contain inner_comment_layout get an innerHolder; for the others
            // innerHolder keeps its previous value.
            if (this.innerCommentLayout != null) {
                this.innerHolder = new CellHolder();
                this.bindHolder(this.innerCommentLayout, this.innerHolder);
                // Level 1 styling gives the inner block the forwarding bubble background.
                this.applyCellStyle(this.innerHolder, 1);
            }

            if (!"1".equals(type) && !"0".equals(type)) {
                if ("2".equals(type)) {
                    this.hasClickAction = true;
                } else if ("4".equals(type)) {
                    this.hasClickAction = true;
                } else if ("8".equals(type)) {
                    this.hasClickAction = true;
                } else if ("16".equals(type)) {
                    this.hasClickAction = true;
                }
            }

            if (this.hasClickAction) {
                this.holder.attachmentLayout.setOnClickListener(new AttachmentLayoutClickListener(this));
            } else {
                this.holder.attachmentLayout.setOnClickListener(null);
            }

            // The no-click overlay of the web frame, when present, gets its own listener.
            if (this.holder.webNoClick != null) {
                this.holder.webNoClick.setOnClickListener(new WebNoClickListener(this));
            }
        }

    }

    public void setRoseOnClickListener(RoseClickListener listener) {
        this.roseClickListener = listener;
    }

    public void setAudioPlayingListener(AudioPlayingListener listener) {
        this.audioListener = listener;
    }

    /**
     * Fills a CellHolder by looking up every known id under the given view. Ids that the layout
     * lacks stay null, which is why the bind methods check most fields. The user name view is used
     * without a check, so every layout bound here must contain rose_user_name.
     */
    private CellHolder bindHolder(View view, CellHolder cellHolder) {
        cellHolder.userIcon = (AsyncImageView) view.findViewById(R.id.rose_user_icon);
        cellHolder.expressTagIcon = (AsyncImageView) view.findViewById(R.id.rose_user_express_tag_icon);
        cellHolder.weiboIcon = (ImageView) view.findViewById(R.id.rose_user_weibo_icon);
        cellHolder.verifyIcon = (ImageView) view.findViewById(R.id.rose_user_verify_icon);
        cellHolder.crownIcon = (AsyncImageView) view.findViewById(R.id.crown_icon);
        cellHolder.flowerIcon = (SelfDownloadImageView) view.findViewById(R.id.rose_flower_icon);
        cellHolder.exprTitle = (TextView) view.findViewById(R.id.rose_user_expr_title);
        cellHolder.roleText = (TextView) view.findViewById(R.id.rose_user_role);
        cellHolder.userName = (TextView) view.findViewById(R.id.rose_user_name);
        cellHolder.commentTag = (TextView) view.findViewById(R.id.rose_comment_tag);
        if (cellHolder.commentTag != null) {
            cellHolder.commentTag.getPaint().setAntiAlias(true);
        }

        cellHolder.commentContent = (RoseCommentContent) view.findViewById(R.id.comment_text);
        cellHolder.slideshowComment = (TextView) view.findViewById(R.id.slideshow_comment);
        cellHolder.slideshowImage = (AsyncImageView) view.findViewById(R.id.slideshow_image);
        cellHolder.linkText = (TextView) view.findViewById(R.id.rose_data_link);
        if (cellHolder.linkText != null) {
            // setFlags replaces the whole flag set, so anti-aliasing has to be switched on again
            // after it. Flag 8 is the underline flag.
            cellHolder.linkText.getPaint().setFlags(8);
            cellHolder.linkText.getPaint().setAntiAlias(true);
        }

        cellHolder.webView = (RoseWebView) view.findViewById(R.id.rose_web);
        cellHolder.webNoClick = (LinearLayout) view.findViewById(R.id.rose_web_noclick);
        cellHolder.addressText = (TextView) view.findViewById(R.id.rose_user_address);
        cellHolder.pubTime = (TextView) view.findViewById(R.id.pub_time);
        cellHolder.flowerNum = (TextView) view.findViewById(R.id.rose_flower_num);
        cellHolder.commentNum = (TextView) view.findViewById(R.id.rose_comment_num);
        cellHolder.commentArea = view.findViewById(R.id.comment_area_layout);
        cellHolder.flowerArea = view.findViewById(R.id.flower_area_layout);
        cellHolder.timeInfoLayout = view.findViewById(R.id.rose_time_and_other_info);
        cellHolder.rootLayout = (FrameLayout) view;
        cellHolder.attachmentLayout = (LinearLayout) view.findViewById(R.id.attachement_cellview_layout);
        cellHolder.dataLayout = (LinearLayout) view.findViewById(R.id.rose_data_layout);
        cellHolder.topText = (TextView) view.findViewById(R.id.rose_top_txt);
        cellHolder.liveFlagIcon = (ImageView) view.findViewById(R.id.live_flag_weibo);
        cellHolder.showPicText = (TextView) view.findViewById(R.id.show_pic_icon_text);
        cellHolder.flowerAreaLayout = (LinearLayout) view.findViewById(R.id.flower_area_layout);
        cellHolder.sportsStepText = (TextView) view.findViewById(R.id.rose_sports_step);
        cellHolder.picGrid = (GridView) view.findViewById(R.id.weibo_pic_grid);
        cellHolder.dividerView = (CommentTitleBarUnderline) view.findViewById(R.id.iv_divider);
        cellHolder.audioLayout = (LinearLayout) view.findViewById(R.id.audio_play_layout);
        cellHolder.audioPlayButton = (ImageView) view.findViewById(R.id.audio_play_layout_play);
        cellHolder.audioLoading = (ProgressBar) view.findViewById(R.id.audio_play_layout_play_load);
        cellHolder.audioProgress = (SeekBar) view.findViewById(R.id.audio_play_layout_progress);
        cellHolder.audioSeconds = (TextView) view.findViewById(R.id.audio_play_layout_seconds);
        cellHolder.audioIcon = (ImageView) view.findViewById(R.id.audio_play_layout_play_icon);
        if (cellHolder.audioIcon != null) {
            // The static last frame of the voice animation is shown while idle. This matches
            // audioAnimating being false below.
            cellHolder.audioIcon.setImageResource(R.drawable.voice_playing_4);
        }

        cellHolder.audioAnimating = false;
        if (cellHolder.userIcon != null) {
            cellHolder.userIcon.setSize(userIconWidth, userIconHeight);
            cellHolder.userIcon.setDefaultImageScaleType(ScalingUtils$ScaleType.CENTER_CROP);
        }

        if (cellHolder.audioProgress != null) {
            cellHolder.audioProgress.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
        }

        // Cached visibility and resource state starts cleared, so the first bindVerifyIcons,
        // bindContent or applyBubbleStyle always writes to the views.
        cellHolder.weiboVisible = false;
        cellHolder.weiboIconRes = 0;
        cellHolder.verifyVisible = false;
        cellHolder.verifyIconRes = 0;
        cellHolder.nameColorRes = 0;
        cellHolder.roleVisible = false;
        cellHolder.userName.setMaxWidth(gridColumnWidth);
        return cellHolder;
    }

    /**
     * Picks the first non-empty name in a fixed order: for type "16", the attachment's nickname;
     * then the rose data nickname, the comment's mb nickname, its nick, and finally its uin. It
     * returns an empty string when all are empty, and the fixed default nickname for a null
     * comment. The type check uses the cell's dataType, not the comment's own type.
     */
    public String getNick2(RoseComment comment) {
        String nick = "";
        if (comment == null) {
            nick = "\u793a\u4f8b\u7f51\u53cb";
        } else if ("16".equals(this.dataType) && comment.getRose_data() != null && comment.getRose_data()
                .getAttachment().getMb_nick_name().length() > 0) {
            nick = comment.getRose_data().getAttachment().getMb_nick_name();
        } else if (comment.getRose_data() != null && comment.getRose_data().getNick() != null && comment.getRose_data()
                .getNick().length() > 0) {
            nick = comment.getRose_data().getNick();
        } else if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
            nick = comment.getMb_nick_name();
        } else if (comment.getNick() != null && comment.getNick().length() > 0) {
            nick = comment.getNick();
        } else if (comment.getUin() != null && comment.getUin().length() > 0) {
            nick = comment.getUin();
        }

        return nick;
    }

    /**
     * Follows the same order as getNick2 for the avatar URL: attachment (type "16" only), rose
     * data, mb head URL, then head URL. It returns an empty string for a null comment or when none
     * is set.
     */
    private String getHeadUrl(RoseComment comment) {
        String url = "";
        if (comment != null) {
            if ("16".equals(this.dataType) && comment.getRose_data() != null && comment.getRose_data()
                    .getAttachment().getMb_head_url().length() > 0) {
                url = comment.getRose_data().getAttachment().getMb_head_url();
            } else if (comment.getRose_data() != null && comment.getRose_data().getHead_url() != null && comment
                    .getRose_data().getHead_url().length() > 0) {
                url = comment.getRose_data().getHead_url();
            } else if (comment.getMb_head_url().length() > 0) {
                url = comment.getMb_head_url();
            } else if (comment.getHeadUrl().length() > 0) {
                url = comment.getHeadUrl();
            }
        }

        return url;
    }

    /**
     * Chooses the publish time in the same attachment, rose data, comment order, then formats it.
     * Because the value is parsed as a double, fractional seconds are allowed.
     */
    private String getPubTimeText(RoseComment comment) {
        String time = "";
        if (comment != null) {
            if ("16".equals(this.dataType) && comment.getRose_data() != null && comment.getRose_data()
                    .getAttachment().getPub_time().length() > 0) {
                time = comment.getRose_data().getAttachment().getPub_time();
            } else if (comment.getRose_data() != null && comment.getRose_data().getPub_time() != null && comment
                    .getRose_data().getPub_time().length() > 0) {
                time = comment.getRose_data().getPub_time();
            } else if (comment.getPubTime().length() > 0) {
                time = comment.getPubTime();
            }

            // Publish time is given in seconds
            if (time.length() > 0) {
                // For example, "1500000000.5" becomes 1500000000500 ms before
                // StringUtils2.formatPubTime turns it into display text. A non-numeric value makes
                // parseDouble throw.
                time = StringUtils2.formatPubTime((long) (Double.parseDouble(time) * 1000.0));
            }
        }

        return time;
    }

    /**
     * Maps role codes "1", "2" and "3" from the rose data to three fixed labels and returns an
     * empty string for anything else. Besides the role badge, an empty result is what allows the
     * report entry in buildActionMenu.
     */
    private String getRoleText(RoseComment comment) {
        String role = "";
        if (comment != null && comment.getRose_data() != null && comment.getRose_data().getRole().length() > 0) {
            RoseData roseData = comment.getRose_data();
            if (roseData.getRole().equals("1")) {
                role = "\u4e3b\u6301\u4eba";
            } else if (roseData.getRole().equals("2")) {
                role = "\u76f4\u64ad\u5458";
            } else if (roseData.getRole().equals("3")) {
                role = "\u5609\u5bbe";
            }
        }

        return role;
    }

    /**
     * Parses the rose data relation as an int. It returns 0 when the comment, its rose data or the
     * relation string is missing.
     */
    private int getRelation2(RoseComment comment) {
        return comment != null && comment.getRose_data() != null && comment.getRose_data().getRelation()
                .length() > 0 ? Integer.parseInt(comment.getRose_data().getRelation()) : 0;
    }

    /**
     * Shows the flower or like count and icon. If the server count is below 1 but this device
     * recorded an agree for the comment, the count is raised to "1" first, so the user's own agree
     * stays visible.
     */
    private void bindAgreeCount(RoseComment comment, CellHolder cellHolder, int level) {
        if (cellHolder.flowerAreaLayout != null) {
            if (StringUtils2.parseInt(comment.getAgreeCount(), 0) < 1
                    && RoseCommentSp.hasAgreed(comment.getCommentID(), comment.getReplyId())) {
                comment.setAgreeCount("1");
            }

            // The count area is shown only when roses are enabled and the count is positive.
            // Otherwise a slideshow card shows "0", and a bubble hides the area with INVISIBLE so
            // the row keeps its width.
            if (!RoseLiveDetailActivity.isRoseDisabled() && comment.getAgreeCount().length() > 0
                    && Integer.parseInt(comment.getAgreeCount()) > 0) {
                cellHolder.flowerAreaLayout.setVisibility(VISIBLE);
                cellHolder.flowerNum.setText(StringUtils2.formatAgreeCount(comment.getAgreeCount()));
                // An icon not yet sent or agreed uses the normal image and a sent one uses the
                // pressed image. Bubble cells outside big events load the configurable remote
                // flower icon, falling back to the bundled drawable when no URL is configured; all
                // other cases use the thumbs-up drawables.
                if (!comment.hasSendRose()
                        && !RoseCommentSp.hasAgreed(comment.getCommentID(), comment.getReplyId())) {
                    if (!this.getIsBigEvent() && this.cellType == 0) {
                        String iconUrl = RoseNumUnits.getFlowerIcon();
                        if (StringUtils2.isEmpty(iconUrl)) {
                            cellHolder.flowerIcon.setImageResource(R.drawable.rose_icon_flower);
                        } else {
                            cellHolder.flowerIcon.loadImage(iconUrl, ImageType.SMALL_IMAGE, iconUrl, this.themeHelper,
                                    R.drawable.rose_icon_flower, false);
                        }
                    } else {
                        cellHolder.flowerIcon.setImageResource(R.drawable.rose_comment_up);
                    }
                } else if (!this.getIsBigEvent() && this.cellType == 0) {
                    String iconUrl = RoseNumUnits.getFlowerPressedIcon();
                    if (StringUtils2.isEmpty(iconUrl)) {
                        cellHolder.flowerIcon.setImageResource(R.drawable.rose_icon_flower_press);
                    } else {
                        cellHolder.flowerIcon.loadImage(iconUrl, ImageType.SMALL_IMAGE, iconUrl, this.themeHelper,
                                R.drawable.rose_icon_flower_press, false);
                    }
                } else {
                    cellHolder.flowerIcon.setImageResource(R.drawable.rose_comment_up_press);
                }
            } else if (this.cellType != 0) {
                cellHolder.flowerNum.setText("0");
            } else {
                cellHolder.flowerAreaLayout.setVisibility(INVISIBLE);
            }
        }

    }

    /**
     * Binds one comment into a holder; level 0 is the main comment and level 1 the inner one. It
     * fills text, sports step, link, web frame, address, time, badges and avatar, then runs the
     * count, expression, audio, picture hint, bubble style and click-listener binders in that
     * order. Either argument being null makes it do nothing.
     */
    private void bindContent(RoseComment comment, CellHolder cellHolder, int level) {
        if (comment != null && cellHolder != null) {
            // From position 3 upward the name, address and time below are not written directly; a
            // task is queued on TaskManager instead.
            if (this.position >= 3) {
                TaskManager.execute(new RoseListCellView$5(this, cellHolder, comment));
            }

            if (cellHolder.topText != null) {
                cellHolder.topText.setVisibility(GONE);
            }

            if (cellHolder.liveFlagIcon != null) {
                cellHolder.liveFlagIcon.setVisibility(GONE);
            }

            if (this.position < 3 && cellHolder.userName != null) {
                if (this.showIndex) {
                    cellHolder.userName.setText(this.position + "_" + this.getNick2(comment));
                } else {
                    cellHolder.userName.setText(this.getNick2(comment));
                }
            }

            if (cellHolder.commentContent != null) {
                // For type "16", the attachment's reply content replaces the comment's own when it
                // is non-empty.
                String replyContent = comment.getReplyContent();
                if ("16".equals(this.dataType) && comment.getRose_data() != null && comment.getRose_data()
                        .getAttachment().getReply_content().length() > 0) {
                    replyContent = comment.getRose_data().getAttachment().getReply_content();
                }

                if (replyContent.length() > 0) {
                    cellHolder.commentContent.setVisibility(VISIBLE);
                    // With style flag "1", every configured bold style marks text between its
                    // start and end markers. builder and replyContent are edited in step so that
                    // indices found in replyContent stay valid in builder.
                    if ("1".equals(comment.getbStyle())) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(replyContent);
                        List styles = RoseNumUnits.getTxtStyles();
                        int size = styles.size();
                        boolean hasBold = false;
                        if (styles != null && size > 0) {
                            for (RoseTxtStyle style : (List<RoseTxtStyle>) styles) {
                                // Text between the style's start and end markers is shown in bold
                                if ("bold".equals(style.getWeight()) && style.getPre().length() > 0
                                        && style.getEnd().length() > 0) {
                                    // The end marker is searched only after the start marker; a
                                    // missing start gives end -1, and the loop does not run.
                                    int start = replyContent.indexOf(style.getPre());
                                    int end;
                                    if (start >= 0) {
                                        end = replyContent.indexOf(style.getEnd(), start);
                                    } else {
                                        end = -1;
                                    }

                                    while (start >= 0 && end > start) {
                                        hasBold = true;
                                        // If another start marker appears before the end marker,
                                        // start moves to the last one, so "[a[b]" with markers "["
                                        // and "]" bolds only the part after the inner "[".
                                        int lastPre = replyContent.substring(start, end).lastIndexOf(style.getPre());
                                        if (lastPre > 0) {
                                            start += lastPre;
                                        }

                                        // Show "0" removes the markers. The end marker is deleted
                                        // before the start marker so that start still points at
                                        // the right place. For "a[bc]d", start 1 and end 4 give
                                        // "abcd", end becomes 3, and the span covers "bc".
                                        if ("0".equals(style.getShow())) {
                                            builder.delete(end, style.getEnd().length() + end);
                                            builder.delete(start, style.getPre().length() + start);
                                            replyContent = replyContent.substring(0, start)
                                                    + replyContent.substring(style.getPre().length() + start, end)
                                                    + replyContent.substring(style.getEnd().length() + end,
                                                    replyContent.length());
                                            end -= style.getPre().length();
                                            // The span flag value 18 is passed to setSpan together
                                            // with the bold style.
                                            builder.setSpan(new StyleSpan(1), start, end, 18);
                                        } else {
                                            // With the markers kept, the bold span runs from the
                                            // start marker through the end of the end marker, and
                                            // both texts keep their lengths.
                                            builder.setSpan(new StyleSpan(1), start, style.getEnd().length() + end, 18);
                                        }

                                        // The next pair is searched from the current end. When no
                                        // further start marker exists, end is set to -1, which
                                        // stops the loop.
                                        start = replyContent.indexOf(style.getPre(), end);
                                        if (start >= 0) {
                                            end = replyContent.indexOf(style.getEnd(), start);
                                            continue;
                                        }
                                        end = start;
                                    }
                                }
                            }
                        }

                        if (hasBold) {
                            // The styled builder is used only if at least one pair matched;
                            // otherwise the plain, possibly unchanged, text is set. The sports
                            // data goes to RoseCommentContent in every branch.
                            cellHolder.commentContent.setText(builder, comment.getRose_data().getSports());
                        } else {
                            cellHolder.commentContent.setText(replyContent, comment.getRose_data().getSports());
                        }
                    } else {
                        cellHolder.commentContent.setText(replyContent, comment.getRose_data().getSports());
                    }
                } else {
                    cellHolder.commentContent.setVisibility(GONE);
                }
            }

            // The sports step line appears only when the rose data has a non-empty step.
            if (cellHolder.sportsStepText != null) {
                RoseDataSports sports = comment.getRose_data().getSports();
                if (sports.getStep().length() > 0) {
                    cellHolder.sportsStepText.setText(sports.getStep());
                    cellHolder.sportsStepText.setVisibility(VISIBLE);
                } else {
                    cellHolder.sportsStepText.setVisibility(GONE);
                }
            }

            if (cellHolder.linkText != null) {
                // Only the first link is shown. Its object is stored as the view tag so that the
                // link click listener can read it.
                RoseLink[] links = comment.getRose_data().getLink();
                String desc = null;
                if (links != null && links.length > 0) {
                    desc = links[0].getDesc();
                }

                if (desc != null && desc.trim().length() > 0) {
                    cellHolder.linkText.setText(desc);
                    cellHolder.linkText.setTag(links[0]);
                    cellHolder.linkText.setVisibility(VISIBLE);
                } else {
                    cellHolder.linkText.setVisibility(GONE);
                }
            }

            if (cellHolder.webView != null) {
                RoseDataAttachmentFrameInfo frame = comment.getRose_data().getAttachment().getFrame();
                // The embedded web frame needs a URL and a positive width and height; it is scaled
                // against maxImageWidth, which is filled in here if it is still 0.
                if (frame != null && frame.getUrl().length() > 0 && frame.getHeight() > 0 && frame.getWidth() > 0) {
                    if (maxImageWidth == 0) {
                        maxImageWidth = screenWidth - imageSpacing;
                    }

                    cellHolder.webView.setData(frame.getHeight(), frame.getWidth(), frame.getUrl(), maxImageWidth);
                    cellHolder.webView.setVisibility(VISIBLE);
                } else {
                    cellHolder.webView.setVisibility(GONE);
                }
            }

            if (this.position < 3) {
                if (cellHolder.addressText != null) {
                    // For type "16", the description is read from the attachment converted into a
                    // comment rather than from the outer comment.
                    String desc = this.getUserDesc("16".equals(this.dataType) && comment.getRose_data() != null
                            && comment.getRose_data().getAttachment() != null
                            ? comment.getRose_data().getAttachment().convertToRoseComment() : comment);
                    if (desc != null && desc.length() > 0) {
                        cellHolder.addressText.setVisibility(VISIBLE);
                        // The length passed to ellipsize is 7 for type "16" on screens at least
                        // 720 px wide, 5 on narrower screens, and 10 for all other types.
                        if ("16".equals(this.dataType)) {
                            if (screenWidth >= 720) {
                                cellHolder.addressText.setText(StringUtils2.ellipsize(desc, 7));
                            } else {
                                cellHolder.addressText.setText(StringUtils2.ellipsize(desc, 5));
                            }
                        } else {
                            cellHolder.addressText.setText(StringUtils2.ellipsize(desc, 10));
                        }
                    } else {
                        cellHolder.addressText.setVisibility(GONE);
                    }
                }

                if (cellHolder.pubTime != null) {
                    String time = this.getPubTimeText(comment);
                    if (time != null && time.length() > 0) {
                        cellHolder.pubTime.setText(time);
                        cellHolder.pubTime.setVisibility(VISIBLE);
                    } else {
                        cellHolder.pubTime.setVisibility(GONE);
                    }
                }
            }

            // Badges are bound for every position, unlike the name, address and time above.
            this.bindVerifyIcons(comment, cellHolder);
            if (cellHolder.roleText != null) {
                boolean showRole;
                // Role badges are never shown for type "16". The text is rewritten only when it
                // differs, and visibility changes only when roleVisible changes.
                if (this.getRoleText(comment).length() > 0 && !"16".equals(this.dataType)) {
                    String role = this.getRoleText(comment);
                    if (!role.equals(cellHolder.roleText.getText())) {
                        cellHolder.roleText.setText(role);
                    }

                    showRole = true;
                } else {
                    showRole = false;
                }

                if (cellHolder.roleVisible != showRole) {
                    if (showRole) {
                        cellHolder.roleText.setVisibility(VISIBLE);
                    } else {
                        cellHolder.roleText.setVisibility(GONE);
                    }

                    cellHolder.roleVisible = showRole;
                }
            }

            if (cellHolder.crownIcon != null) {
                // A crown URL must be longer than one character to be shown.
                if (comment.getUserCrownUrl().length() > 1) {
                    cellHolder.crownIcon.setVisibility(VISIBLE);
                    this.loadImage(cellHolder.crownIcon, comment.getUserCrownUrl(),
                            RoseListCellView$ImgType.IMG_USER_CROWN);
                } else {
                    cellHolder.crownIcon.setVisibility(GONE);
                }
            }

            if (cellHolder.commentTag != null) {
                // The tag comes from the first entry of ctag and needs both a colour and a text.
                // An unparsable colour falls back to a fixed colour. mutate() gives this view its
                // own background drawable, so recolouring does not affect other views that share
                // it.
                if (comment.getCtag().size() > 0 && ((RoseCommentTag) comment.getCtag().get(0)).getColor().length() > 0
                        && ((RoseCommentTag) comment.getCtag().get(0)).getText().length() > 0) {
                    cellHolder.commentTag.setVisibility(VISIBLE);
                    int tagColor;
                    try {
                        tagColor = Color.parseColor(StringUtils2.normalizeColor(((RoseCommentTag) comment.getCtag()
                                .get(0)).getColor()));
                    } catch (Exception e) {
                        tagColor = Color.parseColor(StringUtils2.normalizeColor("#4fc00d"));
                    }

                    ((GradientDrawable) cellHolder.commentTag.getBackground().mutate()).setColor(tagColor);
                    cellHolder.commentTag.setText(((RoseCommentTag) comment.getCtag().get(0)).getText());
                } else {
                    cellHolder.commentTag.setVisibility(GONE);
                }
            }

            if (cellHolder.userIcon != null) {
                this.loadUserIcon(cellHolder.userIcon, comment);
            }

            // These run after the text fields. applyBubbleStyle must run after anything that sets
            // backgrounds, because it consumes the isTop and isNew flags; click listeners are
            // attached last.
            this.bindAgreeCount(comment, cellHolder, level);
            this.bindExprIcon(comment, cellHolder);
            this.bindAudio(comment, cellHolder, level);
            this.bindPicHint(comment, cellHolder, level);
            this.applyBubbleStyle(cellHolder, level, comment);
            this.bindClickListeners(comment, cellHolder, level);
        }

    }

    /**
     * Only inner comments (level 1) with pictures get the picture hint; tapping it opens those
     * pictures through ShowPicClickListener.
     */
    private void bindPicHint(RoseComment comment, CellHolder cellHolder, int level) {
        if (cellHolder.showPicText != null) {
            if (level == 1 && comment.getPic().size() > 0) {
                cellHolder.showPicText.setVisibility(VISIBLE);
                cellHolder.showPicText.setOnClickListener(new ShowPicClickListener(this, comment));
            } else {
                cellHolder.showPicText.setVisibility(GONE);
            }
        }

    }

    /**
     * Opens the preview screen with every picture that has an original URL, starting at index 0.
     * Nothing happens for a null comment, for a comment without the has-pic flag, or when no
     * picture has an original URL.
     */
    final void openPicPreview(RoseComment comment) {
        if (comment != null && comment.isHasPic()) {
            ArrayList images = new ArrayList<>();

            for (int index = 0; index < comment.getPic().size(); ++index) {
                RoseDataAttachmentImageInfo info = (RoseDataAttachmentImageInfo) comment.getPic().get(index);
                if (info != null && info.getOrigUrl().length() > 0) {
                    images.add(new ImgTxtLiveImage("", info.getOrigUrl(), "", info.getOrigWidth(),
                            info.getOrigHeight()));
                }
            }

            if (images != null && images.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(this.context, LivePreViewActivity.class);
                intent.putExtra("com.tencent.reading.view_image", images);
                intent.putExtra("com.tencent.reading.view_image_index", 0);
                this.context.startActivity(intent);
            }
        }

    }

    /**
     * Attaches the click handlers for one holder. Only the main comment gets bubble and
     * send-failure clicks; the inner block is clickable as a whole only for dataType "0" or "1";
     * the flower area is clickable only for a main comment with a reply id. Avatar and name always
     * get profile listeners.
     */
    private void bindClickListeners(RoseComment comment, CellHolder cellHolder, int level) {
        if (level == 0) {
            cellHolder.dataLayout.setOnClickListener(new DataLayoutClickListener(this, cellHolder, level));
            // The send-failure marker exists only on the main holder, so it is read from holder
            // even though the listener receives cellHolder.
            if (this.holder.sendFalse != null) {
                this.holder.sendFalse.setOnClickListener(new SendFalseClickListener(this, cellHolder, level));
            }
        } else if (cellHolder.dataLayout != null) {
            cellHolder.dataLayout.setOnClickListener(null);
        }

        if (level == 1 && (this.dataType.equals("0") || this.dataType.equals("1"))) {
            cellHolder.rootLayout.setOnClickListener(new InnerCommentClickListener(this, cellHolder, level));
        } else {
            cellHolder.rootLayout.setOnClickListener(null);
        }

        if (level == 0 && this.hasReplyId() && cellHolder.flowerAreaLayout != null) {
            cellHolder.flowerAreaLayout.setOnClickListener(new FlowerClickListener(this));
        } else if (cellHolder.flowerAreaLayout != null) {
            cellHolder.flowerAreaLayout.setOnClickListener(null);
        }

        cellHolder.userIcon.setOnClickListener(new UserIconClickListener(this, comment));
        cellHolder.userName.setOnClickListener(new UserNameClickListener(this, comment));
        if (cellHolder.linkText != null) {
            cellHolder.linkText.setOnClickListener(new LinkClickListener(this));
        }

    }

    /**
     * Slideshow cards make the whole card open the slideshow detail and give avatar and name their
     * own slideshow listeners.
     */
    private void bindSlideShowClicks(RoseComment comment, CellHolder cellHolder, int level) {
        cellHolder.rootLayout.setOnClickListener(new SlideShowClickListener(this, comment));
        cellHolder.userIcon.setOnClickListener(new SlideShowUserIconClickListener(this, comment));
        cellHolder.userName.setOnClickListener(new SlideShowUserNameClickListener(this, comment));
    }

    /**
     * Starts the slideshow comment screen with the item, channel id, the comment and its type in a
     * bundle. It requires comments to be set and the comment's picture list to have a non-null
     * first entry; otherwise nothing happens.
     */
    final void openSlideShowComment(RoseComment comment) {
        if (this.comments != null && comment != null) {
            ArrayList<RoseDataAttachmentImageInfo> pictureList = comment.getPictureList(comment);
            if (pictureList != null && pictureList.size() != 0 && pictureList.get(0) != null) {
                Intent intent = new Intent();
                // The flag value is a fixed Intent flag applied to the launch.
                intent.addFlags(67108864);
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.tencent.reading.detail", this.item);
                bundle.putString("com.tencent_news_detail_chlid", this.channelId);
                bundle.putBoolean("com.need_broadcast_new_comment_num", true);
                bundle.putParcelable("com.tencent.comment.rosecomment", comment);
                bundle.putInt("com.tencent.comment.comment.type", comment.getCommentType());
                intent.setClass(this.context, RoseSlideShowCommentActivity.class);
                intent.putExtras(bundle);
                this.context.startActivity(intent);
            }
        }

    }

    /**
     * Opens the author's page. For rose type "16" the media id, open flag and char name come from
     * the attachment. A non-empty media id opens the media page; otherwise an opened account opens
     * a web page built from the char name; otherwise a fixed toast is shown.
     */
    public void openWeibo(RoseComment comment) {
        String mediaId = comment.getMediaID();
        boolean openMb = comment.isOpenMb();
        String charName = comment.getChar_name();
        if ("16".equals(comment.getRose_data().getType())) {
            mediaId = comment.getRose_data().getAttachment().getMediaid();
            openMb = "1".equals(comment.getRose_data().getAttachment().getIsOpenMb());
            charName = comment.getRose_data().getAttachment().getChar_name();
        }

        if (mediaId.length() > 0) {
            this.openMediaPage(mediaId, comment.getUin(), this.getNick2(comment));
        } else if (openMb) {
            this.openWebPage(charName);
        } else {
            ToastManager.getInstance().showText("\u8be5\u7528\u6237\u5c1a\u672a\u5f00\u901a\u5fae\u535a");
        }

    }

    /**
     * Opens the in-app user detail screen when both coral uid and uin are non-empty and falls back
     * to openWeibo otherwise.
     */
    public void openUserProfile(RoseComment comment) {
        String coralUid = comment.getCoral_uid();
        String uin = comment.getUin();
        if (!StringUtils2.isEmpty(coralUid) && !StringUtils2.isEmpty(uin)) {
            UserDetailActivity.start(this.context, coralUid, uin);
        } else {
            this.openWeibo(comment);
        }

    }

    /**
     * Index 0 targets the normalised main comment and index 1 the inner one. Any other index, or a
     * null slot, does nothing.
     */
    public void clickComment(int index) {
        RoseComment[] normalized = normalizeComments(this.comments);
        if (normalized != null && normalized.length >= 1) {
            RoseComment comment;
            if (index == 0 && normalized[0] != null) {
                comment = normalized[0];
            } else {
                if (index != 1 || normalized[1] == null) {
                    return;
                }

                comment = normalized[1];
            }

            this.openWeibo(comment);
        }

    }

    /**
     * Shows either an expression icon (type 1 with a URL) or a coloured title label (type 2 with
     * title and colour), and hides both for other values. When the type string is empty, or a
     * needed view is missing, the views are left as they were.
     */
    private void bindExprIcon(RoseComment comment, CellHolder cellHolder) {
        if (comment != null && comment.getExprIconType().length() > 0 && cellHolder != null
                && cellHolder.expressTagIcon != null && cellHolder.exprTitle != null) {
            // The type must be numeric here, since parseInt throws on other text.
            int iconType = Integer.parseInt(comment.getExprIconType());
            if (iconType == 1 && comment.getExprIconUrl().length() > 0 && cellHolder.expressTagIcon != null) {
                cellHolder.expressTagIcon.setVisibility(VISIBLE);
                cellHolder.exprTitle.setVisibility(GONE);
                this.loadImage(cellHolder.expressTagIcon, comment.getExprIconUrl(),
                        RoseListCellView$ImgType.IMG_USER_EXPR_TAG);
            } else if (iconType == 2 && comment.getExprTitle().length() > 0 && comment
                    .getExprColor().length() > 0 && cellHolder.exprTitle != null) {
                cellHolder.exprTitle.setVisibility(VISIBLE);
                cellHolder.expressTagIcon.setVisibility(GONE);
                cellHolder.exprTitle.setTextColor(Color.parseColor("#ffffff"));
                cellHolder.exprTitle.setText(comment.getExprTitle());
                String color = StringUtils2.normalizeColor(comment.getExprColor());
                // The colour is applied only when its normalised form is 7 or 9 characters long,
                // the #RRGGBB and #AARRGGBB forms that Color.parseColor accepts.
                if (color != null && (color.length() == 7 || color.length() == 9)) {
                    cellHolder.exprTitle.setBackgroundColor(Color.parseColor(color));
                }
            } else {
                cellHolder.expressTagIcon.setVisibility(GONE);
                cellHolder.exprTitle.setVisibility(GONE);
            }
        }

    }

    /**
     * Chooses between the weibo badge and the verify badge. For type "16" the attachment's VIP and
     * group-VIP flags set the weibo icon, which is hidden when the account is not opened, and the
     * verify badge is never shown. For other types, a media id that is neither empty nor "0",
     * group VIP or VIP shows the verify badge and hides the weibo one.
     */
    private void bindVerifyIcons(RoseComment comment, CellHolder cellHolder) {
        if (cellHolder.weiboIcon != null && comment != null) {
            boolean showWeibo = true;
            boolean showVerify;
            if ("16".equals(this.dataType) && comment.getRose_data() != null) {
                if ("1".equals(comment.getRose_data().getAttachment().getMb_isvip())) {
                    // The resource is set only when it differs from the cached id. When it already
                    // matches, showWeibo keeps its initial true, so the badge stays visible.
                    if (cellHolder.weiboIconRes != R.drawable.comment_weibo_icon_verified_vip) {
                        cellHolder.weiboIcon.setImageResource(R.drawable.comment_weibo_icon_verified_vip);
                        cellHolder.weiboIconRes = R.drawable.comment_weibo_icon_verified_vip;
                        showWeibo = true;
                        showVerify = false;
                    } else {
                        showVerify = false;
                    }
                } else if ("1".equals(comment.getRose_data().getAttachment().getMb_isgroupvip())) {
                    if (cellHolder.weiboIconRes != R.drawable.comment_weibo_icon_verified_group_vip) {
                        cellHolder.weiboIcon.setImageResource(R.drawable.comment_weibo_icon_verified_group_vip);
                        cellHolder.weiboIconRes = R.drawable.comment_weibo_icon_verified_group_vip;
                        showWeibo = true;
                        showVerify = false;
                    } else {
                        showVerify = false;
                    }
                } else if (!"1".equals(comment.getRose_data().getAttachment().getIsOpenMb())) {
                    showVerify = false;
                    showWeibo = false;
                } else if (cellHolder.weiboIconRes != R.drawable.comment_weibo_icon_verified_group_vip) {
                    cellHolder.weiboIcon.setImageResource(R.drawable.comment_weibo_icon_verified_group_vip);
                    cellHolder.weiboIconRes = R.drawable.comment_weibo_icon_verified_group_vip;
                    showWeibo = true;
                    showVerify = false;
                } else {
                    showVerify = false;
                }
            } else {
                if (comment.isOpenMb()) {
                    if (cellHolder.weiboIconRes != R.drawable.comment_user_weibo_icon) {
                        cellHolder.weiboIcon.setImageResource(R.drawable.comment_user_weibo_icon);
                        cellHolder.weiboIconRes = R.drawable.comment_user_weibo_icon;
                    }
                } else {
                    showWeibo = false;
                }

                // Media id takes priority over group VIP, and group VIP over VIP, when both are
                // set.
                if (cellHolder.verifyIcon != null) {
                    if (comment.getMediaID() != null && !comment.getMediaID().equals("")
                            && !comment.getMediaID().equals("0")) {
                        if (cellHolder.verifyIconRes != R.drawable.comment_media_verified_icon) {
                            cellHolder.verifyIcon.setImageResource(R.drawable.comment_media_verified_icon);
                            cellHolder.verifyIconRes = R.drawable.comment_media_verified_icon;
                        }

                        showVerify = true;
                        showWeibo = false;
                    } else if (comment.isGroupVip()) {
                        if (cellHolder.verifyIconRes != R.drawable.comment_weibo_icon_verified_group_vip) {
                            cellHolder.verifyIcon.setImageResource(R.drawable.comment_weibo_icon_verified_group_vip);
                            cellHolder.verifyIconRes = R.drawable.comment_weibo_icon_verified_group_vip;
                        }

                        showVerify = true;
                        showWeibo = false;
                    } else if (comment.isVip()) {
                        if (cellHolder.verifyIconRes != R.drawable.comment_weibo_icon_verified_vip) {
                            cellHolder.verifyIcon.setImageResource(R.drawable.comment_weibo_icon_verified_vip);
                            cellHolder.verifyIconRes = R.drawable.comment_weibo_icon_verified_vip;
                        }

                        showVerify = true;
                        showWeibo = false;
                    } else {
                        showVerify = false;
                    }
                } else {
                    showVerify = false;
                }
            }

            // Visibility is written only on a change, tracked by the holder's verifyVisible and
            // weiboVisible flags.
            if (cellHolder.verifyIcon != null && showVerify != cellHolder.verifyVisible) {
                if (showVerify) {
                    cellHolder.verifyIcon.setVisibility(VISIBLE);
                } else {
                    cellHolder.verifyIcon.setVisibility(GONE);
                }

                cellHolder.verifyVisible = showVerify;
            }

            if (showWeibo != cellHolder.weiboVisible) {
                if (showWeibo) {
                    cellHolder.weiboIcon.setVisibility(VISIBLE);
                } else {
                    cellHolder.weiboIcon.setVisibility(GONE);
                }

                cellHolder.weiboVisible = showWeibo;
            }
        }

    }

    /**
     * Shows the voice player for comments with at least one radio entry, using the first entry.
     */
    private void bindAudio(RoseComment comment, CellHolder cellHolder, int level) {
        if (cellHolder.audioLayout != null) {
            if (comment.getRadio() != null && comment.getRadio().size() > 0) {
                cellHolder.audioLayout.setVisibility(VISIBLE);
                // The main comment's outermost reply id is cleared, and an inner comment records
                // the main reply id.
                if (level == 0) {
                    comment.setOutermostReplyId("");
                } else {
                    comment.setOutermostReplyId(this.replyId);
                }

                try {
                    // For example, a time of "12.6" gives 13 seconds. Any parse failure gives 0,
                    // which formatDuration shows as 00".
                    cellHolder.audioDuration = Math.round(
                            Float.valueOf(((Radio) comment.getRadio().get(0)).getTime()).floatValue());
                } catch (NumberFormatException e) {
                    cellHolder.audioDuration = 0;
                } catch (Exception e) {
                    cellHolder.audioDuration = 0;
                }

                // If the first radio reports prepared, start or playing, the listener is told that
                // audio is playing. Otherwise the controls go back to idle: progress 0, full
                // duration, play button and static icon.
                if (((Radio) comment.getRadio().get(0)).getPlayState() != null && ("prepared"
                        .equals(((Radio) comment.getRadio().get(0)).getPlayState())
                        || "start".equals(((Radio) comment.getRadio().get(0)).getPlayState())
                        || "playing".equals(((Radio) comment.getRadio().get(0)).getPlayState()))) {
                    if (this.audioListener != null) {
                        this.audioListener.onAudioPlaying();
                    }
                } else {
                    if (cellHolder.audioAnimating) {
                        cellHolder.audioIcon.setImageResource(R.drawable.voice_playing_4);
                        cellHolder.audioAnimating = false;
                    }

                    cellHolder.audioProgress.setProgress(0);
                    cellHolder.audioSeconds.setText(this.formatDuration(cellHolder.audioDuration));
                    cellHolder.audioLoading.setVisibility(GONE);
                    cellHolder.audioPlayButton.setVisibility(VISIBLE);
                    cellHolder.audioPlayButton.setImageResource(R.drawable.audio_play_selector);
                }

                // The background colour comes from the theme colours read at construction.
                cellHolder.audioLayout.setBackgroundColor(this.audioPlayBgColor);
                cellHolder.audioLayout.setOnClickListener(new AudioLayoutClickListener(this));
                cellHolder.audioPlayButton.setOnClickListener(new AudioPlayButtonClickListener(this, comment, cellHolder));
                cellHolder.audioLayout.setOnClickListener(new AudioLayoutPlayClickListener(this, cellHolder, level));
            } else {
                cellHolder.audioLayout.setVisibility(GONE);
            }
        }

    }

    /**
     * Chooses the default avatar by sex: "1", or a null comment, gives the man icon and any other
     * value the woman icon. The decoded, rounded bitmap is cached statically per resource, then
     * used as the placeholder while the head URL from getHeadUrl loads.
     */
    private void loadUserIcon(AsyncImageView view, RoseComment comment) {
        int iconRes = R.drawable.default_comment_user_woman_icon;
        if (comment != null && !comment.getSex().equals("1")) {
            if (this.themeHelper.isNightTheme()) {
            }
        } else if (this.themeHelper.isNightTheme()) {
            iconRes = R.drawable.default_comment_user_man_icon;
        } else {
            iconRes = R.drawable.default_comment_user_man_icon;
        }

        if (bitmapCache.containsKey(iconRes)) {
            this.cachedBitmap = bitmapCache.get(iconRes);
        } else {
            this.cachedBitmap = BitmapUtils.decodeResource(iconRes, userIconWidth, userIconHeight);
            this.cachedBitmap = BitmapUtils2.getRoundedBitmap(this.cachedBitmap);
            bitmapCache.put(iconRes, this.cachedBitmap);
        }

        view.setUrl(this.getHeadUrl(comment), ImageRequest$ImageType.SMALL, new BitmapDrawable(this.cachedBitmap));
    }

    /**
     * Loads a URL as a small image with no placeholder. The type argument is not used in this
     * method.
     */
    private void loadImage(AsyncImageView view, String url, RoseListCellView$ImgType type) {
        view.setUrl(url, ImageRequest$ImageType.SMALL, null);
    }

    /**
     * Stores the item and channel id used by video, share and slideshow actions, then performs the
     * normal bind.
     */
    public void setData(Item item, String channelId, RoseComment[] comments, boolean needRefresh, int position) {
        this.item = item;
        this.channelId = channelId;
        this.setData(comments, needRefresh, position);
    }

    /**
     * Returns the comment's own pictures that are non-null and have a URL, in their original
     * order. It returns an empty list, never null.
     */
    private ArrayList<RoseDataAttachmentImageInfo> getImageList(RoseComment comment) {
        ArrayList<RoseDataAttachmentImageInfo> images = new ArrayList<>();
        if (comment != null && (comment.getPic() != null && comment.getPic().size() > 0)) {
            for (int index = 0; index < comment.getPic().size(); ++index) {
                RoseDataAttachmentImageInfo info = (RoseDataAttachmentImageInfo) comment.getPic().get(index);
                if (info != null && info.getUrl().length() > 0) {
                    images.add(info);
                }
            }
        }

        return images;
    }

    /**
     * Main bind for bubble cells. It normalises the type, reinflates when required, resets the
     * visibility of type-specific areas, binds the main comment and then fills the attachment area
     * by type. Without a non-null last comment it only clears the reply ids and leaves the views
     * as they are.
     */
    public void setData(RoseComment[] comments, boolean needRefresh, int position) {
        this.position = position;
        if (comments != null && comments.length >= 1 && comments[comments.length - 1] != null) {
            RoseComment comment = comments[comments.length - 1];
            if (comment != null) {
                if (comment.getReplyContent().contains("\u4f60\u88ab\u7f51\u4e0a\u7684\u5047\u8d27\u9a97\u8fc7\u5417")) {
                }

                this.comments = comments;
                this.roseData = comment.getRose_data();
                String type = this.roseData.getType();
                // A plain entry ("" or "0") with at least two comments, where both the last and
                // the second-to-last have reply ids, is treated as type "1" so that the quoted
                // reply is rendered.
                if (this.comments.length > 1 && (type.equals("") || type.equals("0")) && comment
                        .getReplyId().length() > 0 && comments[comments.length - 2] != null
                        && comments[comments.length - 2].getReplyId().length() > 0) {
                    type = "1";
                }

                int commentRelation = this.getRelation2(comment);
                // Codes outside the known set collapse to "0", which shows only the comment's own
                // pictures.
                if (!"1".equals(type) && !"2".equals(type) && !"4".equals(type) && !"8".equals(type)
                        && !"16".equals(type) && !"32".equals(type) && !"128".equals(type)) {
                    type = "0";
                }

                // Leaving type "32" removes the music views, because the other types reuse the
                // same attachment layout. This compares against the previous dataType, before it
                // is updated below.
                if ("32".equals(this.dataType) && !this.dataType.equals(type) && this.holder != null
                        && this.holder.attachmentLayout != null) {
                    this.holder.attachmentLayout.removeAllViews();
                }

                // With an unchanged relation the existing frame is kept and only the type is
                // updated. The first bind, or a relation change, removes the old children and
                // inflates a new frame.
                if (this.dataType != null && this.relation == commentRelation) {
                    if (!this.dataType.equals(type)) {
                        this.dataType = type;
                    }
                } else {
                    if (this.frameView != null) {
                        this.removeAllViews();
                        this.frameView = null;
                    }

                    if (this.dataType == null) {
                        this.dataType = "";
                    }

                    this.dataType = type;
                    this.relation = commentRelation;
                    this.initFrame(comment, type);
                    this.bindInnerComment(type);
                }

                this.updateClickAction(this.dataType);
                if (this.holder != null && this.holder.sendFalse != null) {
                    this.holder.sendFalse.setVisibility(GONE);
                }

                // Every type except "16" uses the attachment layout and hides the grid; type "16"
                // decides between the two further down.
                if (!"16".equals(type)) {
                    if (this.holder != null && this.holder.attachmentLayout != null && !this.holder.attachmentVisible) {
                        this.holder.attachmentLayout.setVisibility(VISIBLE);
                        this.holder.attachmentVisible = true;
                    }

                    if (this.holder != null && this.holder.picGrid != null && this.holder.picGridVisible) {
                        this.holder.picGrid.setVisibility(GONE);
                        this.holder.picGridVisible = false;
                    }
                }

                // Vote, inner comment and video areas are hidden whenever the new type is not
                // theirs, so a recycled cell does not show stale content.
                if (this.holder != null && this.holder.voteVisible && !"8".equals(type)) {
                    this.holder.voteLayout.setVisibility(GONE);
                    this.holder.voteVisible = false;
                }

                if (!"1".equals(type) && this.innerCommentLayout != null) {
                    this.innerCommentLayout.setVisibility(GONE);
                }

                if (!"4".equals(type) && this.holder != null && this.holder.videoVisible) {
                    this.holder.videoLayout.setVisibility(GONE);
                    this.holder.videoVisible = false;
                }

                // innerReplyId is cleared before binding and set again by bindInnerReply only when
                // an inner comment is actually shown.
                this.replyId = comment.getReplyId();
                this.innerReplyId = "";
                this.bindContent(comment, this.holder, 0);
                // Type "1" shows the comment's own pictures at thumbnail size in the attachment
                // area, then the quoted inner comment.
                if ("1".equals(type)) {
                    ArrayList<RoseDataAttachmentImageInfo> images = this.getImageList(comment);
                    if (images.size() > 0) {
                        this.bindImages(images, thumbWidth, thumbHeight, comment);
                    } else if (this.holder != null && this.holder.attachmentLayout != null) {
                        this.clearLayout(this.holder.attachmentLayout);
                    }

                    this.bindInnerReply(comments, comment);
                } else if ("16".equals(type)) {
                    if (this.holder != null && this.holder.liveFlagIcon != null) {
                        this.holder.liveFlagIcon.setVisibility(VISIBLE);
                    }

                    // A type "16" attachment with more than one picture goes into the grid; with
                    // one picture or none, it goes into the attachment layout at natural size.
                    if (comment.getRose_data().getAttachment().getPic().size() > 1) {
                        if (this.holder != null && this.holder.attachmentLayout != null && this.holder.attachmentVisible) {
                            this.holder.attachmentLayout.setVisibility(GONE);
                            this.holder.attachmentVisible = false;
                        }

                        if (this.holder != null && this.holder.picGrid != null && !this.holder.picGridVisible) {
                            this.holder.picGrid.setVisibility(VISIBLE);
                            this.holder.picGridVisible = true;
                        }

                        this.bindImageGrid(comment.getRose_data().getAttachment().getPic(), comment);
                    } else {
                        if (this.holder != null && this.holder.attachmentLayout != null && !this.holder.attachmentVisible) {
                            this.holder.attachmentLayout.setVisibility(VISIBLE);
                            this.holder.attachmentVisible = true;
                        }

                        if (this.holder != null && this.holder.picGrid != null && this.holder.picGridVisible) {
                            this.holder.picGrid.setVisibility(GONE);
                            this.holder.picGridVisible = false;
                        }

                        this.bindImages(comment.getRose_data().getAttachment().getPic(), 0, 0, comment);
                    }
                } else if ("4".equals(type)) {
                    // Image views are cleared before the video view is shown in its own layout.
                    if (this.holder != null) {
                        this.clearLayout(this.holder.attachmentLayout);
                    }

                    this.showVideo();
                } else if ("2".equals(type)) {
                    // Type "2" shows the attachment's image list at natural size.
                    this.bindImages(comment.getRose_data().getAttachment().getList(), 0, 0, comment);
                } else if ("8".equals(type)) {
                    if (this.holder != null) {
                        this.clearLayout(this.holder.attachmentLayout);
                    }

                    this.setVoteView(comment.getRose_data().getAttachment());
                } else if ("32".equals(type)) {
                    this.setQQMusic(comment.getRose_data().getAttachment().getQqmusic());
                } else if ("128".equals(type)) {
                    this.setH5Feed(comment.getRose_data().getAttachment().getH5feed());
                } else {
                    // Same filter as getImageList, applied to the default type.
                    ArrayList<RoseDataAttachmentImageInfo> images = new ArrayList<>();
                    if (comment.getPic() != null && comment.getPic().size() > 0) {
                        for (int index = 0; index < comment.getPic().size(); ++index) {
                            RoseDataAttachmentImageInfo info = (RoseDataAttachmentImageInfo) comment.getPic().get(index);
                            if (info != null && info.getUrl().length() > 0) {
                                images.add(info);
                            }
                        }
                    }

                    if (images.size() > 0) {
                        this.bindImages(images, 0, 0, comment);
                    } else if (this.holder != null && this.holder.attachmentLayout != null) {
                        this.clearLayout(this.holder.attachmentLayout);
                    }
                }
            }
        } else {
            this.replyId = "";
            this.innerReplyId = "";
        }

    }

    /**
     * Shows the video block, sized to the image width with a 16:9 picture plus extra height for
     * the controls. On a 1080 px screen at density 3 the width is 849 and the height is 849 * 9 /
     * 16 + 90 = 567.
     */
    private void showVideo() {
        if (this.holder != null && this.holder.videoLayout != null) {
            if (!this.holder.videoVisible) {
                this.holder.videoLayout.setVisibility(VISIBLE);
                this.holder.videoVisible = true;
            }

            if (this.videoView == null) {
                this.videoView = new PinsVideoDetailView(this.context);
            }

            PinsVideoDetailView videoDetailView = (PinsVideoDetailView) this.videoView;
            int width = screenWidth - imageSpacing;
            videoDetailView.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16 + videoExtraHeight));
            videoDetailView.setData(this.roseData.getAttachment().convertToPinsVideo(), this.item, this.channelId,
                    false);
            videoDetailView.getImageData();
            // The video view is added only while the layout is empty. Later binds reuse it and
            // only call setData on it.
            if (this.holder != null && this.holder.videoLayout != null && videoDetailView != null
                    && this.holder.videoLayout.getChildCount() == 0) {
                this.holder.videoLayout.addView(videoDetailView);
            }
        }

    }

    /**
     * Marks a bubble cell as pinned: shows the top label and the top-style bubble background.
     * isTop makes the next bind restore the normal background. Slideshow cells ignore the call.
     */
    public void setTop() {
        if (this.cellType == 0) {
            this.isTop = true;
            this.holder.topText.setVisibility(VISIBLE);
            if (this.relation == 1) {
                if (this.themeHelper.isDayTheme()) {
                    this.holder.dataLayout.setBackgroundResource(R.drawable.live_bubble_right_my);
                } else {
                    this.holder.dataLayout.setBackgroundResource(R.drawable.live_bubble_right_my);
                }
            } else if (this.themeHelper.isDayTheme()) {
                this.holder.dataLayout.setBackgroundResource(R.drawable.live_bubble_left_top);
            } else {
                this.holder.dataLayout.setBackgroundResource(R.drawable.live_bubble_left_top);
            }
        }

    }

    /**
     * Highlights a freshly arrived bubble entry. Entries whose main comment has status
     * "vir_rose_comment" are skipped. It uses isTop so that the next bind resets the main bubble,
     * and isNew for the inner block when it exists.
     */
    public void setNew() {
        if (this.cellType == 0 && (this.comments == null || this.comments[this.comments.length - 1] == null
                || !this.comments[this.comments.length - 1].getStatus().equals("vir_rose_comment"))) {
            this.isTop = true;
            if (this.relation == 1) {
                if (this.themeHelper.isDayTheme()) {
                    this.holder.dataLayout.setBackgroundResource(R.drawable.live_bubble_right_my);
                } else {
                    this.holder.dataLayout.setBackgroundResource(R.drawable.live_bubble_right_my);
                }
            } else if (this.themeHelper.isDayTheme()) {
                this.holder.dataLayout.setBackgroundResource(R.drawable.live_bubble_left_refresh);
            } else {
                this.holder.dataLayout.setBackgroundResource(R.drawable.live_bubble_left_refresh);
            }

            if (this.innerHolder != null) {
                this.isNew = true;
                if (this.themeHelper.isDayTheme()) {
                    this.innerHolder.rootLayout.setBackgroundResource(R.drawable.live_bubble_forwarding_new);
                } else {
                    this.innerHolder.rootLayout.setBackgroundResource(R.drawable.live_bubble_forwarding_new);
                }
            }
        }

    }

    /**
     * Shows the send-failure marker on the main comment. setData hides it again on every bind.
     */
    public void setSendFalse() {
        if (this.holder.sendFalse != null) {
            this.holder.sendFalse.setVisibility(VISIBLE);
        }

    }

    /**
     * Picks the inner comment: the second-to-last array entry, or, for a single comment, its
     * attachment converted into a comment. The block is shown only if that comment has text,
     * pictures or audio; otherwise it is hidden.
     */
    private void bindInnerReply(RoseComment[] comments, RoseComment comment) {
        RoseComment innerComment;
        if (comments.length > 1 && comments[comments.length - 2] != null) {
            innerComment = comments[comments.length - 2];
        } else if (comments.length == 1 && comment.getRose_data() != null && comment.getRose_data()
                .getAttachment() != null) {
            innerComment = comment.getRose_data().getAttachment().convertToRoseComment();
        } else {
            innerComment = null;
        }

        if (innerComment != null && this.innerCommentLayout != null && (innerComment.getReplyContent().length() > 0
                || innerComment.getPic().size() > 0 || innerComment.getRadio().size() > 0)) {
            this.innerCommentLayout.setVisibility(VISIBLE);
            this.innerReplyId = innerComment.getReplyId();
            this.bindContent(innerComment, this.innerHolder, 1);
        } else if (this.innerCommentLayout != null) {
            this.innerCommentLayout.setVisibility(GONE);
        }

    }

    /**
     * Records a flower sent by the user on the main comment. The count is clamped at 0 and
     * increased by one, so "5" becomes "6" and "-3" becomes "1". It is then saved as agreed and
     * the count area is rebound. If the count does not parse, neither the count nor the saved flag
     * changes, but the sent flag is already set.
     */
    public void sendFlower() {
        if (this.comments != null && this.comments.length > 0 && this.comments[this.comments.length - 1] != null) {
            RoseComment comment = this.comments[this.comments.length - 1];
            comment.setHasSendRose();

            try {
                comment.setAgreeCount(Long.valueOf(Math.max(Long.valueOf(Long.parseLong(comment.getAgreeCount()))
                        .longValue(), 0L) + 1L).toString());
                RoseCommentSp.saveAgreed(comment.getCommentID(), comment.getReplyId());
            } catch (Exception e) {
            }

            this.bindAgreeCount(comment, this.holder, 0);
        }

    }

    /**
     * Returns the main holder's flower icon; this needs a prior bind that created holder.
     */
    public ImageView getIconFlower() {
        return this.holder.flowerIcon;
    }

    public RoseComment[] getComment() {
        return this.comments;
    }

    /**
     * Shows the vote area. When expanded, it switches to list style and binds the first PROJECT
     * entry of the vote JSON, but only when RETCODE is "0". When collapsed, it shows the hint bar
     * with the attachment stored as its tag for the expand listener. A JSON failure leaves the
     * vote view unchanged.
     */
    private void setVoteView(RoseDataAttachment attachment) {
        if (this.holder != null && this.holder.voteView != null) {
            if (this.holder.voteLayout != null && !this.holder.voteVisible) {
                this.holder.voteLayout.setVisibility(VISIBLE);
                this.holder.voteVisible = true;
            }

            if (attachment.getIsVoteExpand()) {
                if (this.holder.voteView != null) {
                    this.holder.voteView.setListVoteStyle(VoteView.STYLE_LIST);
                }

                try {
                    String retcode = attachment.getRETCODE();
                    JSONObject voteInfo = new JSONObject(attachment.getVoteInfo());
                    if ("0".equals(retcode)) {
                        JSONObject project = voteInfo.getJSONArray("PROJECT").getJSONObject(0);
                        this.holder.voteView.setData(project);
                        this.holder.voteView.setPadding(0, 0, 0, 0);
                        // The refresh runs 100 ms later on the handler instead of immediately.
                        this.postRefresh(this.holder);
                    }
                } catch (JSONException e) {
                }

                this.holder.liveVote.setVisibility(GONE);
                this.setViewWithVoteBlock(this.holder);
                this.bindVoteTitle(this.holder, attachment);
            } else {
                this.holder.liveVote.setVisibility(VISIBLE);
                this.setViewWithNoVoteBlock(this.holder);
                this.postRefresh(this.holder);
                this.holder.liveVote.setTag(attachment);
                this.holder.liveVote.setOnClickListener(new LiveVoteClickListener(this));
            }

            // Border and hint colour follow the current theme at bind time.
            if (this.themeHelper.isDayTheme()) {
                this.holder.liveVoteHint.setTextColor(Color.parseColor("#444444"));
                this.holder.liveVote.setBackgroundResource(R.drawable.pins_live_border);
            } else {
                this.holder.liveVote.setBackgroundResource(R.drawable.pins_live_border);
                this.holder.liveVoteHint.setTextColor(Color.parseColor("#f0f4f8"));
            }
        }

    }

    private void setViewWithVoteBlock(CellHolder cellHolder) {
        cellHolder.voteView.setVisibility(VISIBLE);
    }

    private void setViewWithNoVoteBlock(CellHolder cellHolder) {
        cellHolder.voteView.setVisibility(GONE);
    }

    /**
     * Puts a collapse header with a fixed label on the expanded vote's title bar, with the
     * attachment as tag. The title bar listener is attached only when the vote view provides a
     * title bar.
     */
    private void bindVoteTitle(CellHolder cellHolder, RoseDataAttachment attachment) {
        PinsItemTitleBar titleBar = cellHolder.voteView.getPinsItemBar();
        if (titleBar != null) {
            titleBar.setHeadIcon(R.drawable.live_up_thumbnail);
            titleBar.setTag(attachment);
            titleBar.setHeadLeftText("\u6536\u8d77");
            VoteTitleBarListener titleBarListener = new VoteTitleBarListener(this);
            cellHolder.voteView.setTitleBarListener(titleBarListener);
        }

    }

    /**
     * Flips the attachment's expand flag and rebinds the vote area, so the flag on the data object
     * is what keeps the state across binds.
     */
    private void toggleVoteExpand(RoseDataAttachment attachment) {
        if (attachment.getIsVoteExpand()) {
            attachment.setIsVoteExpand(false);
        } else {
            attachment.setIsVoteExpand(true);
        }

        this.setVoteView(attachment);
    }

    /**
     * Posts a refresh of the holder's vote views to the handler, to run 100 ms later on the
     * handler's thread.
     */
    private void postRefresh(CellHolder cellHolder) {
        this.handler.postDelayed(new RoseListCellView$22(this, cellHolder), 100L);
    }

    /**
     * Rebuilds the music area from scratch on each call. Several tracks get a header view, then a
     * 2 px full-width separator and an item view per track; a single track gets one view of its
     * own kind. An empty list just clears the area.
     */
    private void setQQMusic(ArrayList<QQMusic> musics) {
        if (musics.size() > 0 && this.holder != null && this.holder.attachmentLayout != null) {
            this.holder.attachmentLayout.removeAllViews();
            if (musics.size() > 1) {
                this.holder.attachmentLayout.addView(new RoseQMusivView(this.context, 515));
                LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(-1, 2);

                for (QQMusic music : musics) {
                    ImageView separator = new ImageView(this.context);
                    if (this.themeHelper.isNightTheme()) {
                        separator.setImageResource(R.drawable.rose_qqmusic_separated);
                    } else {
                        separator.setImageResource(R.drawable.rose_qqmusic_separated);
                    }

                    separator.setBackgroundColor(this.qqmusicBgColor);
                    separator.setLayoutParams(separatorParams);
                    separator.setPadding(qqmusicPadding, 0, qqmusicPadding, 0);
                    separator.setScaleType(ImageView.ScaleType.FIT_XY);
                    this.holder.attachmentLayout.addView(separator);
                    RoseQMusivView musicView = new RoseQMusivView(this.context, 514);
                    musicView.setData(music);
                    musicView.setPlayOnClickListener(this.playClickListener);
                    this.holder.attachmentLayout.addView(musicView);
                }
            } else {
                RoseQMusivView musicView = new RoseQMusivView(this.context, 513);
                musicView.setData(musics.get(0));
                musicView.setPlayOnClickListener(this.playClickListener);
                this.holder.attachmentLayout.addView(musicView);
            }
        } else if (this.holder != null && this.holder.attachmentLayout != null) {
            this.holder.attachmentLayout.removeAllViews();
        }

    }

    /**
     * Shows an H5 card 70 dp high with title, description and icon. URL, title, description and
     * icon must all be non-empty; otherwise the attachment area is cleared. The feed is stored as
     * the card's tag for its click listener.
     */
    private void setH5Feed(RoseH5Feed feed) {
        if (!StringUtils2.isEmpty(feed.getUrl()) && !StringUtils2.isEmpty(feed.getTitle())
                && !StringUtils2.isEmpty(feed.getDesc())
                && !StringUtils2.isEmpty(feed.getIcon()) && this.holder != null
                && this.holder.attachmentLayout != null) {
            this.holder.attachmentLayout.removeAllViews();
            View feedView = LayoutInflater.from(this.context).inflate(R.layout.rose_list_cell_h5feed_layout, null);
            TextView titleView = (TextView) feedView.findViewById(R.id.tv_title);
            TextView descView = (TextView) feedView.findViewById(R.id.tv_desc);
            RoseListImageView iconView = (RoseListImageView) feedView.findViewById(R.id.icon);
            titleView.setText(feed.getTitle());
            descView.setText(feed.getDesc());
            if (this.themeHelper.isNightTheme()) {
                titleView.setTextColor(this.context.getResources().getColor(R.color.night_rose_h5feed_title_textcolor));
                descView.setTextColor(this.context.getResources().getColor(R.color.night_rose_h5feed_desc_textcolor));
            } else {
                titleView.setTextColor(this.context.getResources().getColor(R.color.rose_h5feed_title_textcolor));
                descView.setTextColor(this.context.getResources().getColor(R.color.rose_h5feed_desc_textcolor));
            }

            iconView.loadImage(feed.getIcon(), ImageType.LIST_IMAGE, feed.getIcon(), null, 0, false);
            feedView.setTag(feed);
            feedView.setOnClickListener(new H5FeedClickListener(this));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(70));
            this.holder.attachmentLayout.addView(feedView, params);
        } else if (this.holder != null && this.holder.attachmentLayout != null) {
            this.holder.attachmentLayout.removeAllViews();
        }

    }

    /**
     * Binds pictures into the grid by reusing gifViews. Surplus views are removed from the end and
     * their GIFs stopped, the remaining views are rebound in order, and missing ones are created.
     * For example, 5 views and 3 pictures remove views 4 and 3 and rebind 0 to 2.
     */
    private void bindImageGrid(ArrayList<RoseDataAttachmentImageInfo> images, RoseComment comment) {
        if (images.size() > 0 && this.holder != null && this.holder.picGrid != null) {
            int viewCount = this.gifViews.size();
            int imageCount = images.size();
            if (viewCount > 0) {
                for (; viewCount > imageCount; viewCount--) {
                    View view = this.gifViews.get(viewCount - 1);
                    if (view instanceof GifImageView) {
                        ((GifImageView) view).stopGif();
                    }

                    this.gifViews.remove(viewCount - 1);
                }

                viewCount = this.gifViews.size();

                for (int index = 0; index < viewCount; ++index) {
                    // Grid pictures are passed imageSpacing as their width and height;
                    // bindImageView may shrink that to slideshowImageSize.
                    this.bindImageView(this.gifViews.get(index), images.get(index), index,
                            imageSpacing, imageSpacing, comment, true, 514);
                }
            }

            for (; viewCount < imageCount; viewCount++) {
                GifImageView view = new GifImageView(this.context);
                view.setResultScaleType(ImageView.ScaleType.FIT_XY);
                view.setResultBgColor(0);
                this.bindImageView(view, images.get(viewCount), viewCount, imageSpacing, imageSpacing, comment, true,
                        514);
                view.setOnClickListener(new GridImageClickListener(this, view));
                this.gifViews.add(view);
            }

            // Each holder gets one adapter, created on first use; later binds only replace its
            // views and notify it.
            if (this.holder.gridAdapter == null) {
                this.holder.gridAdapter = new ImageGridAdapter();
                this.holder.picGrid.setAdapter(this.holder.gridAdapter);
            }

            this.holder.gridAdapter.setViews(this.gifViews);
            this.holder.gridAdapter.notifyDataSetChanged();
        } else if (this.holder != null && this.holder.picGrid != null) {
            this.holder.picGrid.setVisibility(GONE);
        }

    }

    /**
     * Binds pictures into the main attachment layout as linear-layout children; width and height
     * of 0 mean natural size, limited by the shared maxima.
     */
    private void bindImages(ArrayList<RoseDataAttachmentImageInfo> images, int width, int height,
            RoseComment comment) {
        if (this.holder != null) {
            this.bindImagesToLayout(images, width, height, comment, this.holder.attachmentLayout, false, 513);
        }

    }

    /**
     * Reuses the layout's existing image children for the new pictures. It drops non-image
     * children, trims surplus image views from the end while stopping their GIFs, rebinds the rest
     * and appends new views for any extra pictures. An empty list clears the layout through
     * clearLayout.
     */
    private void bindImagesToLayout(ArrayList<RoseDataAttachmentImageInfo> images, int width, int height,
            RoseComment comment, LinearLayout layout, boolean isGrid, int layoutType) {
        if (images.size() > 0 && this.holder != null && layout != null) {
            int childCount = layout.getChildCount();
            int imageCount = images.size();
            if (childCount > 0) {
                for (int index = 0; index < childCount; ++index) {
                    if (!(layout.getChildAt(index) instanceof GifImageView)) {
                        layout.removeViewAt(index);
                    }
                }

                for (int remaining = layout.getChildCount(); remaining > imageCount; --remaining) {
                    View child = layout.getChildAt(remaining - 1);
                    if (child instanceof GifImageView) {
                        ((GifImageView) child).stopGif();
                    }

                    layout.removeViewAt(remaining - 1);
                }

                childCount = layout.getChildCount();

                for (int index = 0; index < childCount; ++index) {
                    this.bindImageView(layout.getChildAt(index), images.get(index), index, width, height, comment,
                            isGrid, layoutType);
                }
            }

            for (; childCount < imageCount; childCount++) {
                GifImageView view = new GifImageView(this.context);
                view.setResultScaleType(ImageView.ScaleType.FIT_XY);
                view.setResultBgColor(0);
                this.bindImageView(view, images.get(childCount), childCount, width, height, comment, isGrid,
                        layoutType);
                view.setOnClickListener(new ImageClickListener(this, view));
                layout.addView(view);
            }
        } else if (this.holder != null && layout != null) {
            this.clearLayout(layout);
        }

    }

    /**
     * Sizes and loads one picture into a GifImageView; any other view type is hidden. Non-grid
     * pictures fit the requested or shared maximum box, grid pictures use a fixed square, and the
     * layout params type follows layoutType.
     */
    private void bindImageView(View view, RoseDataAttachmentImageInfo info, int index, int width,
            int height, RoseComment comment, boolean isGrid, int layoutType) {
        if (view != null && info != null) {
            if (view instanceof GifImageView) {
                if (view.getVisibility() != 0) {
                    view.setVisibility(VISIBLE);
                }

                GifImageView gifView = (GifImageView) view;
                int largeThreshold = RoseListCellView.thumbHeight;
                int imageWidth = 0;
                Bitmap bitmap = null;
                // The shared maxima are filled in lazily here as well, so sizing works even before
                // any web frame has set them.
                if (maxImageWidth == 0) {
                    maxImageWidth = screenWidth - imageSpacing;
                }

                if (maxImageHeight == 0) {
                    maxImageHeight = maxImageWidth;
                }

                String type;
                // The type used below comes from the comment's own rose data, not from the cell's
                // dataType.
                if (comment != null && comment.getRose_data() != null && comment.getRose_data().getType().length() > 0) {
                    type = comment.getRose_data().getType();
                } else {
                    type = "";
                }

                boolean oversize = false;
                int maxWidth;
                int maxHeight;
                if (!isGrid) {
                    if (width > 0) {
                        maxWidth = width;
                    } else {
                        maxWidth = maxImageWidth;
                    }

                    if (height > 0) {
                        maxHeight = height;
                    } else {
                        maxHeight = maxImageHeight;
                    }

                    int imageHeight;
                    if (comment != null && comment.getCommentType() == 5 && type.equals("1")) {
                        // Locally sent image: size comes from the cached bitmap
                        if (info.getUrl().length() > 0) {
                            bitmap = BitmapUtils2.getLocalBitmap(info.getUrl());
                        }

                        if (bitmap != null) {
                            imageWidth = bitmap.getWidth();
                            imageHeight = bitmap.getHeight();
                        } else {
                            imageHeight = 0;
                            imageWidth = 0;
                        }
                    } else {
                        try {
                            // Original dimensions take priority over display dimensions when both
                            // are present.
                            if (info.getOrigWidth().length() > 0 && info.getOrigHeight().length() > 0) {
                                imageWidth = Integer.valueOf(info.getOrigWidth());
                                imageHeight = Integer.valueOf(info.getOrigHeight());
                            } else {
                                imageWidth = Integer.valueOf(info.getWidth());
                                imageHeight = Integer.valueOf(info.getHeight());
                            }

                            bitmap = null;
                        } catch (Exception e) {
                            imageHeight = 0;
                        }
                    }

                    // Any side over 2048 px marks the picture as oversize; setFixSize then pins
                    // decoding to the displayed size.
                    if (imageWidth <= 2048 && imageHeight <= 2048) {
                        oversize = false;
                    } else {
                        oversize = true;
                    }

                    // Pictures wider than 150 px are scaled to maxWidth, and a picture still
                    // taller than maxHeight is then narrowed. For example, 1200x1600 in an 849 box
                    // becomes 849x1132, then 636 wide at height 849. A picture 150 px wide or less
                    // keeps its size, so 100x80 shows as 100x80.
                    if (maxWidth > 0 && imageWidth > 150) {
                        imageHeight = imageHeight * maxWidth / imageWidth;
                        imageWidth = maxWidth;
                    }

                    if (maxHeight > 0 && imageHeight > maxHeight) {
                        imageWidth = imageWidth * maxHeight / imageHeight;
                    } else {
                        maxHeight = imageHeight;
                    }
                } else {
                    maxWidth = 0;
                    maxHeight = 0;
                }

                // Grid cells become slideshowImageSize square only when that size is not larger
                // than the requested width. With a requested 231 and a computed 268, the cell
                // stays 231x231.
                if (isGrid) {
                    if (slideshowImageSize == 0) {
                        slideshowImageSize = (maxImageWidth - gapSize * 3) / 3;
                    }

                    if (slideshowImageSize <= width) {
                        width = slideshowImageSize;
                        height = slideshowImageSize;
                    }
                } else {
                    height = maxHeight;
                    width = imageWidth;
                }

                // The loading progress overlay is turned off for small pictures: at most half of
                // maxWidth and at most 360 px wide. Grid pictures have maxWidth 0, so any positive
                // width keeps the overlay on.
                if (width <= maxWidth / 2 && width <= 360) {
                    gifView.setProgressLayoutEnabled(false);
                } else {
                    gifView.setProgressLayoutEnabled(true);
                }

                // Layout type 513 is used with LinearLayout params plus a small vertical margin,
                // and 514 with AbsListView params for grid cells. A non-positive size keeps
                // wrap_content.
                if (layoutType == 513) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gifView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    }

                    if (width > 0 && height > 0) {
                        layoutParams.width = width;
                        layoutParams.height = height;
                    }

                    layoutParams.setMargins(layoutParams.leftMargin, imageVerticalMargin, layoutParams.rightMargin,
                            imageVerticalMargin);
                    gifView.setLayoutParams(layoutParams);
                } else if (layoutType == 514) {
                    AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) gifView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new AbsListView.LayoutParams(-2, -2);
                    }

                    if (width > 0 && height > 0) {
                        layoutParams.width = width;
                        layoutParams.height = height;
                    }

                    gifView.setLayoutParams(layoutParams);
                }

                // The original URL is stored under a dedicated tag key so that click handlers can
                // open the full image.
                gifView.setTag(R.id.tag_rose_image_url, info.getOrigUrl());
                // A locally sent picture whose bitmap was found is shown directly. Any other
                // picture without an original URL is hidden.
                if (bitmap != null && comment != null && comment.getCommentType() == 5 && type.equals("1")) {
                    gifView.setImageBitmap(bitmap, ImageView.ScaleType.CENTER_INSIDE);
                } else if ("".equals(info.getOrigUrl())) {
                    gifView.setVisibility(GONE);
                } else {
                    // The large placeholder is used when the picture is wider than thumbHeight and
                    // the type is not "1"; the placeholder then follows the current theme.
                    Bitmap placeholder = largeThreshold < width && !type.equals("1")
                            ? this.themeHelper.isDayTheme() ? BitmapUtils.getDefaultLargeImage()
                            : BitmapUtils.getNightDefaultLargeImage()
                            : this.themeHelper.isDayTheme() ? BitmapUtils.getDefaultImage()
                            : BitmapUtils.getNightDefaultImage();
                    if (oversize) {
                        gifView.setFixSize(width, height);
                    } else {
                        gifView.setFixSize(0, 0);
                    }

                    gifView.setImageSource(info.getOrigUrl(), info.getGifUrl(), info.getGifSize(), placeholder,
                            layoutType);
                }
            } else {
                view.setVisibility(GONE);
            }
        }

    }

    /**
     * Empties a layout while keeping small sets of image views for reuse. With GIFs disabled, a
     * layout of one or two children hides its image views and removes the rest, while three or
     * more are all removed. With GIFs enabled, image views are stopped and hidden, other views
     * removed, and a layout that had three or more children is then emptied.
     */
    private void clearLayout(LinearLayout layout) {
        if (layout != null) {
            if (!AppConfig.enableGif) {
                int childCount = layout.getChildCount();
                if (childCount > 0 && childCount < 3) {
                    for (; childCount > 0; childCount--) {
                        View child = layout.getChildAt(childCount - 1);
                        if (child instanceof GifImageView) {
                            child.setVisibility(GONE);
                        } else {
                            layout.removeViewAt(childCount - 1);
                        }
                    }
                } else {
                    layout.removeAllViews();
                }
            } else {
                int childCount = layout.getChildCount();
                if (childCount > 0) {
                    for (int index = childCount; index > 0; index--) {
                        View child = layout.getChildAt(index - 1);
                        if (child instanceof GifImageView) {
                            ((GifImageView) child).stopGif();
                            child.setVisibility(GONE);
                        } else {
                            layout.removeViewAt(index - 1);
                        }
                    }

                    if (childCount >= 3) {
                        layout.removeAllViews();
                    }
                }
            }
        }

    }

    /**
     * Stops every GIF in the attachment layout and in the grid views without removing them. It
     * does nothing when GIFs are disabled, and it needs holder to exist.
     */
    public void releaseGifs() {
        if (AppConfig.enableGif) {
            int childCount = this.holder.attachmentLayout.getChildCount();
            if (childCount > 0) {
                for (; childCount > 0; childCount--) {
                    View child = this.holder.attachmentLayout.getChildAt(childCount - 1);
                    if (child instanceof GifImageView) {
                        ((GifImageView) child).stopGif();
                    }
                }
            }

            if (this.gifViews != null) {
                int size = this.gifViews.size();
                if (size > 0) {
                    for (; size > 0; size--) {
                        View view = this.gifViews.get(size - 1);
                        if (view instanceof GifImageView) {
                            ((GifImageView) view).stopGif();
                        }
                    }
                }
            }
        }

    }

    /**
     * True only when the main comment exists and has a non-empty reply id. bindClickListeners uses
     * it to make the flower area clickable.
     */
    public boolean hasReplyId() {
        return this.comments != null && this.comments.length > 0 && this.comments[this.comments.length - 1] != null
                && !StringUtils2.isEmpty(this.comments[this.comments.length - 1].getReplyId());
    }

    /**
     * Reports whether the user already sent a flower to the main comment, as recorded on the
     * comment object; false when there is none.
     */
    public boolean hasSendRose2() {
        return this.comments != null && this.comments.length > 0 && this.comments[this.comments.length - 1] != null
                ? this.comments[this.comments.length - 1].hasSendRose() : false;
    }

    /**
     * A relation of 1 counts as the user's own comment straight away. Otherwise the trimmed uin or
     * openid must equal userId. False when there is no main comment.
     */
    public boolean isSelfComment(String userId) {
        boolean isSelf = false;
        if (this.comments != null && this.comments.length > 0 && this.comments[this.comments.length - 1] != null) {
            RoseComment comment = this.comments[this.comments.length - 1];
            boolean isOwner;
            if (this.getRelation2(comment) == 1) {
                isOwner = true;
            } else {
                isOwner = false;
            }

            if (!isOwner) {
                if (comment.getUin().trim().equals(userId) || comment.getOpenid().trim().equals(userId)) {
                    isSelf = true;
                }
            } else {
                isSelf = isOwner;
            }
        }

        return isSelf;
    }

    /**
     * Opens the in-app browser on a URL built from the char name, with a fixed title. An empty or
     * null name does nothing, and launch errors are only printed.
     */
    private void openWebPage(String charName) {
        if (charName != null && charName.length() >= 1) {
            try {
                Intent intent = new Intent();
                intent.setClass(this.context, WebBrowserActivity.class);
                intent.putExtra("url", UrlHelper.buildWeiboUrl(charName));
                intent.putExtra("title", "\u817e\u8baf\u5fae\u535a");
                this.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the media page with a placeholder channel item whose id is the media id, marked empty.
     * Both media id and uin must be non-empty; launch errors are only printed.
     */
    private void openMediaPage(String mediaId, String uin, String name) {
        if (mediaId != null && uin != null && mediaId.length() >= 1 && uin.length() >= 1) {
            try {
                RssCatListItem item = new RssCatListItem();
                item.setChlid(mediaId);
                item.setChlname(name);
                item.setUin(uin);
                item.setEmpty(true);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("RSS_MEDIA_ITEM", item);
                bundle.putString("RSS_MEDIA_OPEN_FROM", "otherTab");
                intent.putExtras(bundle);
                intent.setClass(this.context, RssMediaActivity.class);
                // The same fixed Intent flag value as in openSlideShowComment replaces all flags
                // on this intent.
                intent.setFlags(67108864);
                this.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Applies the base colours and backgrounds after inflation. Slideshow cards get a flat info
     * background and slideshow text colours. Bubbles get the left or right bubble for level 0 and
     * the forwarding background for level 1. The bubble branch needs address and time views in the
     * layout.
     */
    private void applyCellStyle(CellHolder cellHolder, int level) {
        if (this.cellType != 0) {
            if (this.themeHelper.isDayTheme()) {
                cellHolder.dataLayout.setBackgroundResource(R.color.rose_list_cell_slideshow_info_bg_color);
            } else {
                cellHolder.dataLayout.setBackgroundResource(R.color.night_rose_list_cell_slideshow_info_bg_color);
            }

            cellHolder.userName.setTextColor(this.boldTextColor);
            cellHolder.roleText.setTextColor(this.slideshowTextColor);
            cellHolder.addressText.setTextColor(this.slideshowTextColor);
            cellHolder.flowerNum.setTextColor(this.slideshowTextColor);
            cellHolder.commentNum.setTextColor(this.slideshowTextColor);
            if (cellHolder.pubTime != null) {
                cellHolder.pubTime.setTextColor(this.slideshowTextColor);
            }

            if (cellHolder.slideshowComment != null) {
                cellHolder.slideshowComment.setTextColor(this.boldTextColor);
            }
        } else {
            if (level == 0) {
                if (this.relation == 1) {
                    if (this.themeHelper.isDayTheme()) {
                        cellHolder.dataLayout.setBackgroundResource(R.drawable.live_bubble_right_my);
                    } else {
                        cellHolder.dataLayout.setBackgroundResource(R.drawable.live_bubble_right_my);
                    }
                } else if (this.themeHelper.isDayTheme()) {
                    cellHolder.dataLayout.setBackgroundResource(R.drawable.live_bubble_left);
                } else {
                    cellHolder.dataLayout.setBackgroundResource(R.drawable.live_bubble_left);
                }

                cellHolder.flowerNum.setTextColor(this.upNumColor);
            } else if (level == 1) {
                if (this.themeHelper.isDayTheme()) {
                    cellHolder.rootLayout.setBackgroundResource(R.drawable.live_bubble_forwarding);
                } else {
                    cellHolder.rootLayout.setBackgroundResource(R.drawable.live_bubble_forwarding);
                }
            }

            if (cellHolder.sportsStepText != null) {
                cellHolder.sportsStepText.setTextColor(this.sportsStepColor);
            }

            cellHolder.addressText.setTextColor(this.upNumColor);
            cellHolder.pubTime.setTextColor(this.upNumColor);
        }

    }

    /**
     * Runs at the end of every content bind. A pending isTop resets the main bubble, or the inner
     * block when bound at level 1, to its normal background and clears the flag. Since the main
     * comment is bound before the inner one, isTop is normally used up at level 0.
     */
    private void applyBubbleStyle(CellHolder cellHolder, int level, RoseComment comment) {
        if (this.isTop) {
            this.isTop = false;
            if (level == 0) {
                if (this.relation == 1) {
                    if (this.themeHelper.isDayTheme()) {
                        cellHolder.dataLayout.setBackgroundResource(R.drawable.live_bubble_right_my);
                    } else {
                        cellHolder.dataLayout.setBackgroundResource(R.drawable.live_bubble_right_my);
                    }
                } else if (this.themeHelper.isDayTheme()) {
                    cellHolder.dataLayout.setBackgroundResource(R.drawable.live_bubble_left);
                } else {
                    cellHolder.dataLayout.setBackgroundResource(R.drawable.live_bubble_left);
                }
            } else if (level == 1) {
                if (this.themeHelper.isDayTheme()) {
                    cellHolder.rootLayout.setBackgroundResource(R.drawable.live_bubble_forwarding);
                } else {
                    cellHolder.rootLayout.setBackgroundResource(R.drawable.live_bubble_forwarding);
                }
            }
        }

        // isNew affects only the inner block and is cleared once used.
        if (level == 1 && this.isNew) {
            this.isNew = false;
            if (this.themeHelper.isDayTheme()) {
                cellHolder.rootLayout.setBackgroundResource(R.drawable.live_bubble_forwarding);
            } else {
                cellHolder.rootLayout.setBackgroundResource(R.drawable.live_bubble_forwarding);
            }
        }

        if (cellHolder.userName != null) {
            // A custom name colour longer than one character is used when its normalised form is
            // valid. nameColorRes is then reset to 0, so that the default colour is written again
            // the next time no custom colour is present.
            if (comment != null && comment.getUserNameColor().length() > 1) {
                String color = StringUtils2.normalizeColor(comment.getUserNameColor());
                if (color != null && (color.length() == 7 || color.length() == 9)) {
                    cellHolder.userName.setTextColor(Color.parseColor(color));
                }

                cellHolder.nameColorRes = 0;
            } else if (cellHolder.nameColorRes != R.color.comment_user_name_color) {
                cellHolder.userName.setTextColor(this.userNameColor);
                cellHolder.nameColorRes = R.color.comment_user_name_color;
            }
        }

    }

    /**
     * Numeric form of dataType, or 0 before the first bind or when it is empty.
     */
    public int getDataType() {
        return this.dataType != null && this.dataType.length() > 0 ? Integer.parseInt(this.dataType) : 0;
    }

    /**
     * Returns a two-slot array: the main comment, and the inner comment or null. It returns null
     * for a null or empty array. For type 16 the attachment converted into a comment becomes the
     * main entry, with no inner entry. Otherwise the inner entry is the second-to-last element, or
     * else the attachment converted into a comment.
     */
    public static RoseComment[] normalizeComments(RoseComment[] comments) {
        RoseComment[] result = null;
        if (comments != null && comments.length >= 1) {
            result = new RoseComment[2];
            RoseComment comment = comments[comments.length - 1];
            // The type must be numeric when present, since parseInt is used.
            int type = comment.getRose_data() != null && comment.getRose_data().getType().length() > 0
                    ? Integer.parseInt(comment.getRose_data().getType()) : 0;
            RoseComment innerComment;
            if (comment.getRose_data() != null && type == 16 && comment.getRose_data().getAttachment() != null) {
                comment = comment.getRose_data().getAttachment().convertToRoseComment();
                innerComment = null;
            } else if (comments.length > 1 && comments[comments.length - 2] != null) {
                innerComment = comments[comments.length - 2];
            } else if (comment.getRose_data() != null && comment.getRose_data().getAttachment() != null) {
                innerComment = comment.getRose_data().getAttachment().convertToRoseComment();
            } else {
                innerComment = null;
            }

            result[0] = comment;
            if (innerComment != null) {
                result[1] = innerComment;
            } else {
                result[1] = null;
            }
        }

        return result;
    }

    /**
     * Builds the long-press menu as parallel label and id arrays of up to six entries. It returns
     * null when there are no comments, for a virtual main comment with a reply id, or when no
     * entry applies. Ids: 10 resend, 9 share, 7 copy, 2 and 3 top states, 0 and 1 flower states, 4
     * reply, 5 and 6 report states.
     */
    public ActionMenu buildActionMenu(int level, boolean useTopText, int menuType) {
        ActionMenu menu = new ActionMenu(this);
        String[] labels = new String[6];
        int[] ids = new int[6];
        int labelCount = 0;
        int idCount = 0;
        if (this.getComment() != null && this.getComment().length > 0) {
            RoseComment[] normalized = normalizeComments(this.getComment());
            RoseComment innerComment;
            RoseComment mainComment;
            if (normalized != null && normalized[0] != null) {
                mainComment = normalized[0];
                if (normalized[1] != null) {
                    innerComment = normalized[1];
                } else {
                    innerComment = null;
                }
            } else {
                innerComment = null;
                mainComment = null;
            }

            if (mainComment != null && mainComment.getReplyId().length() > 0
                    && mainComment.getStatus().equals("vir_rose_comment")) {
                menu = null;
            } else if (mainComment != null && mainComment.getStatus().equals(Comment.ERROR_PUBLISHED)) {
                labels[0] = String.valueOf("\u91cd\u53d1");
                ids[0] = 10;
                menu.labels = labels;
                menu.ids = ids;
                menu.count = 1;
                if (menu.count == 0) {
                    menu = null;
                }
            } else {
                if (level == 0) {
                    // Entries without a reply id, and type 16 entries, can only be shared
                    // (menuType 0) and copied, and only when they have text.
                    if (mainComment == null || mainComment.getReplyId().length() <= 0 || this.getDataType() == 16) {
                        if (mainComment != null && mainComment.getReplyContent().length() > 0) {
                            if (menuType == 0) {
                                labels[0] = String.valueOf("\u5206\u4eab");
                                ids[0] = 9;
                                idCount = 1;
                                labelCount = 1;
                            }

                            labels[labelCount++] = String.valueOf("\u590d\u5236");
                            ids[idCount++] = 7;
                        }
                    } else {
                        // The first slot shows the top or the flower action, and its done state
                        // once the user has agreed. It is left out entirely when roses are
                        // disabled, and reply then takes slot 0.
                        if (!RoseLiveDetailActivity.isRoseDisabled()) {
                            if (useTopText) {
                                if (!mainComment.hasSendRose()
                                        && !RoseCommentSp.hasAgreed(mainComment.getCommentID(),
                                        mainComment.getReplyId())) {
                                    labels[0] = String.valueOf("\u9876\u4e00\u4e0b");
                                    ids[0] = 2;
                                } else {
                                    labels[0] = String.valueOf("\u5df2\u9876");
                                    ids[0] = 3;
                                }
                            } else if (!mainComment.hasSendRose()
                                    && !RoseCommentSp.hasAgreed(mainComment.getCommentID(),
                                    mainComment.getReplyId())) {
                                labels[0] = RoseNumUnits.getSendRoseText();
                                ids[0] = 0;
                            } else {
                                labels[0] = RoseNumUnits.getSentRoseText();
                                ids[0] = 1;
                            }
                            labelCount = 1;
                            idCount = 1;
                        }

                        labels[labelCount++] = String.valueOf("\u56de\u590d");
                        ids[idCount++] = 4;
                        if (menuType == 0) {
                            labels[labelCount++] = String.valueOf("\u5206\u4eab");
                            ids[idCount++] = 9;
                        }

                        // Report appears only for menus with a non-zero type and for authors
                        // without a role label. Copy is offered only for comments without audio.
                        if (menuType != 0 && this.getRoleText(mainComment).length() == 0) {
                            if (RoseCommentSp.hasReported(mainComment.getCommentID(), mainComment.getReplyId())) {
                                labels[labelCount++] = String.valueOf("\u5df2\u4e3e\u62a5");
                                ids[idCount++] = 6;
                            } else {
                                labels[labelCount++] = String.valueOf("\u4e3e\u62a5");
                                ids[idCount++] = 5;
                            }
                        }

                        // For example, with menuType 0, roses enabled, useTopText false, nothing
                        // sent and no audio, the ids are 0, 4, 9, 7 and the count is 4.
                        if (mainComment.getRadio().size() == 0) {
                            labels[labelCount++] = String.valueOf("\u590d\u5236");
                            ids[idCount++] = 7;
                        }
                    }
                } else {
                    // For the inner block, a comment with a reply id gets reply, the optional
                    // report and the optional copy; otherwise only copy. Share is added for
                    // menuType 0.
                    if (innerComment != null && innerComment.getReplyId().length() > 0) {
                        labels[0] = String.valueOf("\u56de\u590d");
                        ids[0] = 4;
                        labelCount = 1;
                        idCount = 1;
                        if (menuType != 0 && this.getRoleText(innerComment).length() == 0) {
                            if (RoseCommentSp.hasReported(innerComment.getCommentID(), innerComment.getReplyId())) {
                                labels[1] = String.valueOf("\u5df2\u4e3e\u62a5");
                                ids[1] = 6;
                            } else {
                                labels[1] = String.valueOf("\u4e3e\u62a5");
                                ids[1] = 5;
                            }
                            labelCount = 2;
                            idCount = 2;
                        }

                        if (innerComment.getRadio().size() == 0) {
                            labels[labelCount++] = String.valueOf("\u590d\u5236");
                            ids[idCount++] = 7;
                        }
                    } else {
                        labels[0] = String.valueOf("\u590d\u5236");
                        ids[0] = 7;
                        labelCount = 1;
                        idCount = 1;
                    }

                    if (menuType == 0) {
                        labels[labelCount++] = String.valueOf("\u5206\u4eab");
                        ids[idCount++] = 9;
                    }
                }

                menu.labels = labels;
                menu.ids = ids;
                // labelCount and idCount always advance together, so the label count is also the
                // id count.
                menu.count = labelCount;
                if (menu.count == 0) {
                    menu = null;
                }
            }
        } else {
            menu = null;
        }

        return menu;
    }

    public void setIsBigEvent(boolean isBigEvent) {
        this.isBigEvent = isBigEvent;
    }

    public boolean getIsBigEvent() {
        return this.isBigEvent;
    }

    /**
     * Returns whether this device recorded an agree for the main comment; false when there is
     * none.
     */
    public boolean isCommentShared() {
        boolean agreed = false;
        if (this.comments != null && this.comments.length > 0 && this.comments[this.comments.length - 1] != null) {
            RoseComment comment = this.comments[this.comments.length - 1];
            agreed = RoseCommentSp.hasAgreed(comment.getCommentID(), comment.getReplyId());
        }

        return agreed;
    }

    /**
     * Returns the mb user description, else the detailed description, else the province and city.
     */
    final String getUserDesc(RoseComment comment) {
        return comment.getMb_usr_desc() != null && !"".equals(comment.getMb_usr_desc()) ? comment.getMb_usr_desc()
                : comment.getMb_usr_desc_detail() != null && !"".equals(comment.getMb_usr_desc_detail())
                ? comment.getMb_usr_desc_detail() : comment.getProvinceCity();
    }

    /**
     * Nickname of the normalised main comment. getNick2 of a null comment gives the fixed default
     * nickname, and an empty or missing array gives "".
     */
    private String getAutherNick() {
        RoseComment comment = null;
        String nick;
        if (this.getComment() != null) {
            if (this.getComment().length <= 0) {
                nick = "";
            } else {
                RoseComment[] normalized = normalizeComments(this.getComment());
                nick = this.getNick2(normalized != null && normalized[0] != null ? normalized[0] : comment);
            }
        } else {
            nick = "";
        }

        return nick;
    }

    /**
     * Uses the main comment's own publish time, or the item timestamp only when there are no
     * comments. Both are read as seconds.
     */
    private String getPubTimeFormatted() {
        String time = "";
        if (this.getComment() != null && this.getComment().length > 0) {
            RoseComment[] normalized = normalizeComments(this.getComment());
            if (normalized != null && normalized[0] != null) {
                time = normalized[0].getPubTime();
            }
        } else if (this.item.getTimestamp().length() > 0) {
            time = this.item.getTimestamp();
        }

        // The time is formatted as "MM-dd HH:mm:ss" in the default time zone with US digits. A
        // value that does not parse as a long becomes 0 and formats as the epoch.
        return time.length() > 0
                ? new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US)
                .format(Long.valueOf(StringUtils2.parseLong(time, 0L) * 1000L)) : "";
    }

    private String getCommentText() {
        String text = "";
        if (this.getComment() != null && this.getComment().length > 0) {
            RoseComment[] normalized = normalizeComments(this.getComment());
            if (normalized != null && normalized[0] != null) {
                text = normalized[0].getReplyContent();
            }
        }

        return text;
    }

    /**
     * Prefers the item's short URL and falls back to its surl when the short one is empty.
     */
    private String getShareUrl() {
        String shortUrl = this.item.getShort_url();
        return shortUrl.length() == 0 ? this.item.getSurl() : shortUrl;
    }

    /**
     * Writes a fixed share template, filled with author nick, formatted time and comment text,
     * into the item's attached info and returns that same item object.
     */
    public Item getShareItem() {
        String autherNick = this.getAutherNick();
        String pubTime = this.getPubTimeFormatted();
        String commentText = this.getCommentText();
        this.item.setNewsAppExAttachedInfo(String.format("%s\u76f4\u64ad(%s):\n\n%s", autherNick, pubTime, commentText));
        return this.item;
    }

    public String getShareCommentText() {
        return this.getCommentText();
    }

    /**
     * Routes a player update to the right audio block. An id equal to replyId drives the main
     * block and resets the inner one; replyId + "_" + innerReplyId drives the inner block and
     * resets the main one; any other id resets both. For example, "r1_r0" updates the inner block
     * when replyId is "r1" and innerReplyId is "r0". Slideshow cells ignore updates.
     */
    public void updateAudioState(String audioReplyId, String state, int duration, int progress) {
        if (this.cellType == 0) {
            if (audioReplyId != null && (audioReplyId.equals(this.replyId)
                    || audioReplyId.equals(this.replyId + "_" + this.innerReplyId))) {
                if (audioReplyId.equals(this.replyId)) {
                    this.updateAudioProgress(this.holder, state, duration, progress);
                    this.resetAudio(this.innerHolder);
                }

                if (audioReplyId.equals(this.replyId + "_" + this.innerReplyId)) {
                    this.updateAudioProgress(this.innerHolder, state, duration, progress);
                    this.resetAudio(this.holder);
                }
            } else {
                this.resetAudio(this.holder);
                this.resetAudio(this.innerHolder);
            }
        }

    }

    /**
     * Returns a visible audio block to idle: zero progress, full duration, play button and static
     * icon. Hidden or missing blocks are left alone.
     */
    private void resetAudio(CellHolder cellHolder) {
        if (cellHolder != null && cellHolder.audioLayout != null && cellHolder.audioLayout.getVisibility() == 0) {
            cellHolder.audioProgress.setProgress(0);
            cellHolder.audioSeconds.setText(this.formatDuration(cellHolder.audioDuration));
            cellHolder.audioLoading.setVisibility(GONE);
            cellHolder.audioPlayButton.setVisibility(VISIBLE);
            cellHolder.audioPlayButton.setImageResource(R.drawable.audio_play_selector);
            if (cellHolder.audioAnimating) {
                cellHolder.audioIcon.setImageResource(R.drawable.voice_playing_4);
                cellHolder.audioAnimating = false;
            }
        }

    }

    /**
     * Updates one audio block from player state. Duration and progress are in milliseconds.
     */
    private void updateAudioProgress(CellHolder cellHolder, String state, int duration, int progress) {
        if (cellHolder != null && cellHolder.audioProgress != null) {
            // Progress is drawn only for prepared or playing with a known duration; any other
            // state shows zero progress and the full duration.
            if (duration != 0 && ("prepared".equals(state) || "playing".equals(state))) {
                cellHolder.audioProgress.setMax(duration);
                // Within 500 ms of the end, the bar snaps to full.
                if (duration - progress < 500) {
                    cellHolder.audioProgress.setProgress(duration);
                } else {
                    cellHolder.audioProgress.setProgress(progress);
                }

                if (progress > 0) {
                    // Remaining seconds are rounded and capped at the block's stored duration. For
                    // example, duration 12000 and progress 4600 give round(7.4) = 7.
                    int remaining = Math.round((duration - progress) / 1000.0F);
                    int seconds = cellHolder.audioDuration > 0 && remaining > cellHolder.audioDuration
                            ? cellHolder.audioDuration : remaining;
                    cellHolder.audioSeconds.setText(this.formatDuration(seconds));
                }
            } else {
                cellHolder.audioProgress.setProgress(0);
                cellHolder.audioSeconds.setText(this.formatDuration(cellHolder.audioDuration));
            }

            // "start" shows the loading spinner and stops the animation. Other states besides
            // prepared and playing show the play button.
            if ("start".equals(state)) {
                cellHolder.audioLoading.setVisibility(VISIBLE);
                cellHolder.audioPlayButton.setVisibility(GONE);
                if (cellHolder.audioAnimating) {
                    cellHolder.audioIcon.setImageResource(R.drawable.voice_playing_4);
                    cellHolder.audioAnimating = false;
                }
            } else if (!"prepared".equals(state) && !"playing".equals(state)) {
                cellHolder.audioLoading.setVisibility(GONE);
                cellHolder.audioPlayButton.setVisibility(VISIBLE);
                cellHolder.audioPlayButton.setImageResource(R.drawable.audio_play_selector);
                if (cellHolder.audioAnimating) {
                    cellHolder.audioIcon.setImageResource(R.drawable.voice_playing_4);
                    cellHolder.audioAnimating = false;
                }
            } else {
                cellHolder.audioLoading.setVisibility(GONE);
                cellHolder.audioPlayButton.setVisibility(VISIBLE);
                cellHolder.audioPlayButton.setImageResource(R.drawable.audio_stop_selector);
                if (!cellHolder.audioAnimating) {
                    cellHolder.audioIcon.setImageResource(R.drawable.audio_play_icon_animation_list);
                    cellHolder.audioAnimating = true;
                    cellHolder.audioAnimation = (AnimationDrawable) cellHolder.audioIcon.getDrawable();
                    cellHolder.audioAnimation.start();
                }
            }
        }

    }

    /**
     * Formats seconds as s", mm:ss" or h:mm:ss". For example, 45 gives 45", 60 gives 60" through
     * the special case, 125 gives 02:05" and 3725 gives 1:02:05". Clearing the shared builder
     * first is needed because the Formatter appends to it.
     */
    private String formatDuration(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // Exactly one minute is shown as 60 seconds
        if (hours == 0 && minutes == 1 && seconds == 0) {
            seconds = 60;
            minutes = 0;
        }

        if (this.formatter == null) {
            this.stringBuilder = new StringBuilder();
            this.formatter = new Formatter(this.stringBuilder, Locale.getDefault());
        }

        this.stringBuilder.setLength(0);
        return hours > 0
                ? this.formatter.format("%d:%02d:%02d\"", Integer.valueOf(hours), Integer.valueOf(minutes),
                Integer.valueOf(seconds)).toString()
                : minutes > 0 ? this.formatter.format("%02d:%02d\"", Integer.valueOf(minutes),
                Integer.valueOf(seconds)).toString()
                : this.formatter.format("%02d\"", Integer.valueOf(seconds)).toString();
    }

    /**
     * Bind for slideshow cards. cellType is set first because initFrame chooses the layout from
     * it. The frame is inflated only when none exists, so later calls with a different cellType
     * keep the existing layout.
     */
    public void setSlideShowData(Item item, String channelId, RoseComment[] comments, boolean needRefresh,
            int position, int cellType) {
        this.cellType = cellType;
        this.item = item;
        this.channelId = channelId;
        this.position = position;
        if (comments != null && comments.length >= 1 && comments[comments.length - 1] != null) {
            RoseComment comment = comments[comments.length - 1];
            if (comment != null) {
                this.comments = comments;
                this.roseData = comment.getRose_data();
                // The raw type is stored without the normalisation that setData applies.
                this.dataType = this.roseData.getType();
                this.relation = this.getRelation2(comment);
                this.replyId = comment.getReplyId();
                if (this.frameView == null || this.holder == null) {
                    if (this.frameView != null) {
                        this.removeAllViews();
                        this.frameView = null;
                    }

                    this.initFrame(comment, this.dataType);
                }

                this.bindSlideShowInfo(comment, this.holder, 0);
                this.bindSlideShowClicks(comment, this.holder, 0);
                this.bindCover(position, comment.getPictureList(comment), comment);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.holder.dataLayout
                        .getLayoutParams();
                int topMargin;
                // Cards in the first row get the larger top margin: positions below cellType, so
                // position 0 for type 1 and positions 0 and 1 for type 2.
                if (position <= cellType - 1) {
                    topMargin = this.slideshowPaddingLarge;
                } else {
                    topMargin = this.slideshowPaddingSmall;
                }

                // Layout params are written back only when the margin actually changes.
                if (layoutParams != null && layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin;
                    this.holder.dataLayout.setLayoutParams(layoutParams);
                }
            }
        } else {
            this.replyId = "";
        }

    }

    /**
     * Fills the slideshow card's info block. Badges, role and expression views are hidden; name,
     * description, avatar, verify badges and counts are bound; the comment text is sized to the
     * card width. The divider is shown only when there is comment text.
     */
    private void bindSlideShowInfo(RoseComment comment, CellHolder cellHolder, int level) {
        if (comment != null && cellHolder != null) {
            if (cellHolder.topText != null) {
                cellHolder.topText.setVisibility(GONE);
            }

            if (cellHolder.weiboIcon != null) {
                cellHolder.weiboIcon.setVisibility(GONE);
                cellHolder.weiboVisible = false;
            }

            if (cellHolder.verifyIcon != null) {
                cellHolder.verifyIcon.setVisibility(GONE);
                cellHolder.verifyVisible = false;
            }

            if (cellHolder.expressTagIcon != null) {
                cellHolder.expressTagIcon.setVisibility(GONE);
            }

            if (cellHolder.exprTitle != null) {
                cellHolder.exprTitle.setVisibility(GONE);
            }

            if (cellHolder.roleText != null) {
                cellHolder.roleText.setVisibility(GONE);
            }

            if (cellHolder.userName != null) {
                if (this.showIndex) {
                    cellHolder.userName.setText(this.position + "_" + this.getNick2(comment));
                } else {
                    cellHolder.userName.setText(this.getNick2(comment));
                }
            }

            if (cellHolder.addressText != null) {
                String desc = this.getUserDesc("16".equals(this.dataType) && comment.getRose_data() != null
                        && comment.getRose_data().getAttachment() != null
                        ? comment.getRose_data().getAttachment().convertToRoseComment() : comment);
                if (desc != null && desc.length() > 0) {
                    cellHolder.addressText.setVisibility(VISIBLE);
                    if ("16".equals(this.dataType)) {
                        if (screenWidth >= 720) {
                            cellHolder.addressText.setText(StringUtils2.ellipsize(desc, 7));
                        } else {
                            cellHolder.addressText.setText(StringUtils2.ellipsize(desc, 5));
                        }
                    } else {
                        cellHolder.addressText.setText(StringUtils2.ellipsize(desc, 10));
                    }
                } else {
                    cellHolder.addressText.setVisibility(GONE);
                }
            }

            if (cellHolder.userIcon != null) {
                this.loadUserIcon(cellHolder.userIcon, comment);
            }

            this.bindVerifyIcons(comment, cellHolder);
            this.bindCounts(comment, cellHolder);
            boolean hasComment;
            if (cellHolder.slideshowComment != null) {
                String replyContent = comment.getReplyContent();
                if (StringUtils2.isEmpty(replyContent)) {
                    cellHolder.slideshowComment.setVisibility(GONE);
                    hasComment = false;
                } else {
                    // The comment text width is the card width minus the horizontal user-info
                    // margin on both sides.
                    int commentWidth = this.getSlideshowWidth() - this.getResources()
                            .getDimensionPixelSize(R.dimen.rose_cell_slideshow_userinfo_margin_hor) * 2;
                    ViewGroup.LayoutParams layoutParams = cellHolder.slideshowComment.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(commentWidth, -2);
                    } else {
                        layoutParams.width = commentWidth;
                    }

                    cellHolder.slideshowComment.setLayoutParams(layoutParams);
                    cellHolder.slideshowComment.setVisibility(VISIBLE);
                    cellHolder.slideshowComment.setText(replyContent);
                    hasComment = true;
                }
            } else {
                hasComment = false;
            }

            if (this.holder.dividerView != null) {
                if (hasComment) {
                    this.holder.dividerView.setVisibility(VISIBLE);
                    int angleWidth = this.getResources().getDimensionPixelSize(R.dimen.rose_slideshow_divider_angle_width);
                    int angleHeight = this.getResources()
                            .getDimensionPixelSize(R.dimen.rose_slideshow_divider_angle_height);
                    // The divider's pointer is centred on the comment icon, whose size comes from
                    // commentIconSize.
                    int pointX = this.commentIconSize / 2;
                    this.holder.dividerView.setIconPointX(pointX);
                    this.holder.dividerView.setIconRealWidth(angleWidth);
                    this.holder.dividerView.setHeight(angleHeight);
                    this.holder.dividerView.setTextColor(this.getResources().getColor(R.color.rose_slideshow_underline));
                    this.holder.dividerView.setBackgroundColor(this.getResources().getColor(R.color.transparent));
                    this.holder.dividerView
                            .setTriangleBackgroundColor(this.getResources().getColor(R.color.transparent));
                } else {
                    this.holder.dividerView.setVisibility(GONE);
                }
            }
        }

    }

    /**
     * Shows reply and agree counts and the time, and hides the whole info row when all three slots
     * are empty. hiddenCount counts a zero reply count, a zero agree count and a missing time
     * view; at 3 the row is hidden. Returns whether the row is visible.
     */
    private boolean bindCounts(RoseComment comment, CellHolder cellHolder) {
        boolean visible = true;
        int visibleState = 0;
        int hiddenCount;
        if (cellHolder.commentNum != null) {
            int replyNum = StringUtils2.parseInt(comment.getReply_num(), 0);
            if (replyNum > 0) {
                cellHolder.commentArea.setVisibility(VISIBLE);
                cellHolder.commentNum.setText(StringUtils2.formatNumber(replyNum));
                hiddenCount = 0;
            } else {
                cellHolder.commentArea.setVisibility(GONE);
                hiddenCount = 1;
            }
        } else {
            hiddenCount = 0;
        }

        if (cellHolder.flowerNum != null) {
            int agreeCount = StringUtils2.parseInt(comment.getAgreeCount(), 0);
            if (agreeCount > 0) {
                cellHolder.flowerArea.setVisibility(VISIBLE);
                cellHolder.flowerNum.setText(StringUtils2.formatNumber(agreeCount));
            } else {
                cellHolder.flowerArea.setVisibility(GONE);
                hiddenCount++;
            }
        }

        // An existing time view always counts as filled, even when the formatted time is empty.
        if (cellHolder.pubTime != null) {
            cellHolder.pubTime.setText(this.getPubTimeText(comment));
        } else {
            hiddenCount++;
        }

        if (cellHolder.timeInfoLayout != null) {
            if (hiddenCount >= 3) {
                visible = false;
            }

            // 8 is GONE and visibleState 0 is VISIBLE.
            cellHolder.timeInfoLayout.setVisibility(!visible ? 8 : visibleState);
        } else {
            visible = false;
        }

        return visible;
    }

    /**
     * Shows the first picture as the card cover, as wide as the card, with height scaled by the
     * picture's aspect ratio. For example, a card 1008 px wide and an 800x600 picture give 600 *
     * 1008 / 800 = 756. A locally sent picture uses its cached bitmap's size; it is hidden when
     * the bitmap is missing.
     */
    private void bindCover(int position, ArrayList<RoseDataAttachmentImageInfo> images, RoseComment comment) {
        if (this.holder.slideshowImage != null) {
            if (images != null && images.size() != 0 && images.get(0) != null) {
                RoseDataAttachmentImageInfo info = images.get(0);
                int coverWidth = this.getSlideshowWidth();
                if (comment != null && comment.getCommentType() == 5 && comment.getRose_data().getType().equals("1")) {
                    Bitmap bitmap;
                    if (info.getUrl().length() > 0) {
                        bitmap = BitmapUtils2.getLocalBitmap(info.getUrl());
                    } else {
                        bitmap = null;
                    }

                    if (bitmap != null) {
                        int bitmapWidth = bitmap.getWidth();
                        int coverHeight = bitmap.getHeight() * coverWidth / bitmapWidth;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(coverWidth, coverHeight);
                        this.holder.slideshowImage.setLayoutParams(params);
                        this.holder.slideshowImage.setBitmapWithResetUrl(bitmap);
                        this.holder.slideshowImage.setVisibility(VISIBLE);
                    } else {
                        this.holder.slideshowImage.setBitmapWithResetUrl(null);
                        this.holder.slideshowImage.setVisibility(GONE);
                    }
                } else {
                    int coverHeight;
                    // A missing or "0" width or height falls back to defaultImageHeight.
                    if (!"".equals(info.getWidth()) && !"".equals(info.getHeight()) && !"0".equals(info.getWidth())
                            && !"0".equals(info.getHeight())) {
                        int imageWidth = Integer.valueOf(info.getWidth());
                        coverHeight = Integer.valueOf(info.getHeight()).intValue() * coverWidth / imageWidth;
                    } else {
                        coverHeight = defaultImageHeight;
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(coverWidth, coverHeight);
                    this.holder.slideshowImage.setLayoutParams(params);
                    this.holder.slideshowImage.setUrl(info.getUrl(), ImageRequest$ImageType.SMALL,
                            this.themeHelper.getDrawable(this.context, R.drawable.default_big_logo));
                    this.holder.slideshowImage.setVisibility(VISIBLE);
                }
            } else {
                this.holder.slideshowImage.setBitmapWithResetUrl(null);
                this.holder.slideshowImage.setVisibility(GONE);
            }
        }

    }

    /**
     * Card width for the current slideshow type: the screen minus two margins for type 1, and half
     * of the screen minus three margins for type 2. On a 1080 px screen with 36 px margins these
     * are 1008 and 486. It is 0 for bubble cells.
     */
    private int getSlideshowWidth() {
        int width;
        switch (this.cellType) {
            case 1:
                width = screenWidth - horizontalMargin * 2;
                break;
            case 2:
                width = (screenWidth - horizontalMargin * 3) / 2;
                break;
            default:
                width = 0;
                break;
        }
        return width;
    }

    /**
     * Applies new reply and agree counts pushed from outside. The reply id and rose id must both
     * match the main comment and at least one count must differ. The comment is then updated and
     * the count row rebound. It returns whether anything changed, and it needs comments to have
     * been set.
     */
    public boolean updateCounts(String commentReplyId, String roseId, String replyNum, String agreeCount) {
        RoseComment comment = this.comments[this.comments.length - 1];
        boolean updated;
        if (!StringUtils2.isEmpty(commentReplyId) && !StringUtils2.isEmpty(roseId)
                && commentReplyId.equals(comment.getReplyId()) && roseId.equals(comment.getRose_data().getId())
                && (!comment.getReply_num().equals(replyNum) || !comment.getAgreeCount().equals(agreeCount))) {
            comment.setReply_num(replyNum);
            comment.setAgreeCount(agreeCount);
            this.bindCounts(comment, this.holder);
            updated = true;
        } else {
            updated = false;
        }

        return updated;
    }

    /**
     * Position stored by the most recent bind.
     */
    public int getNowPosition() {
        return this.position;
    }
}
