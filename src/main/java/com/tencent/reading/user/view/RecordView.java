/*
 * Renders one row of a user's activity record (a comment, a question or an answer) and turns taps
 * inside the row into replies, deletions, comment menus, article jumps and analytics reports.
 * setRecordItem is the entry point: it takes a list whose last element is the displayed record,
 * derives viewMode from type plus that record's cattr and issupport, tags child views, and then
 * fills the header, content, article card and footer in that order. The viewMode it sets is read
 * by every later fill step and by the click handler, so it must be computed first. All registered
 * touches arrive at onTouch on ACTION_UP and are dispatched by view id. The tags written during
 * binding, and recordList, are the state those handlers read back.
 */
package com.tencent.reading.user.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.LivePreViewActivityForCommentImage;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.CommentAudioView;
import com.tencent.reading.ui.view.CommentContent;
import com.tencent.reading.ui.view.PinsVideoDetailView;
import com.tencent.reading.user.model.RecordItem;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Row view that also acts as the touch listener for its own children, so one onTouch handles every
 * interactive part of the row.
 */
public class RecordView extends LinearLayout implements View.OnTouchListener {

    /**
     * Compared against type: when type equals qaType, "qa" records switch to question or answer
     * mode, and report and routing labels use their QA variants.
     */
    public static int qaType = 1;
    /**
     * Initial value of type; any record shown under it is drawn in comment mode (viewMode 0).
     */
    public static int defaultType = 0;

    private AsyncImageView picView;
    private CommentAudioView audioView;
    private HeadIconView headIcon;
    private TextView nameView;
    private TextView labelView;
    public CommentContent contentView;
    LinearLayout videoContainer;
    private IconFont actionIcon;
    private TextView actionTextView;
    private IconFont moreIcon;
    private View.OnClickListener deleteClickListener;
    CommentActionPopup.CommentActionListener actionBarListener;

    private ImageLoaderView articleImage;
    private TextView articleTitleView;
    public TextView videoDurationView;
    public TextView pickLabel;
    public ImageView pickImage;
    private TextView agreeCountView;
    private TextView replyCountView;
    private TextView timeView;
    private MarkView markView;
    private boolean isGuest;
    private List<RecordItem> recordList;
    private ChannelSmallTipsView imageCountTips;

    /**
     * Acts only when the clicked view carries a RecordItem tag, which bindTags puts on the reply
     * icon and reply text. The click is reported to EventCollector even when no reply page opens.
     */
    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && v.getTag() instanceof RecordItem) {
                openReplyPage((RecordItem) v.getTag());
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    /**
     * Passed to audioView only inside bindTouchListeners. Only the listener-taking constructor
     * sets it before that call; setting it later just updates the field.
     */
    AudioPlayListener audioPlayingListener;

    /**
     * Handed on to the comment menu as the callback target in setmActionBarParams.
     */
    CommentActionPopup.ActionCallback parentAdapter;
    /**
     * Read when setRecordItem picks viewMode and when choosing report and routing labels. Call
     * setType before setRecordItem for it to affect the row.
     */
    int type = defaultType;
    // 0 评论，1 提问，2 回答
    int viewMode = 0;
    /**
     * Kept for resource lookups, routing and starting activities from this view.
     */
    Context context;

    public RecordView(Context context) {
        super(context);
        this.context = context;
        initViews();
        bindTouchListeners();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindTouchListeners();
    }

    public RecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        bindTouchListeners();
    }

    /**
     * Stores the listeners before initViews and bindTouchListeners run, so the audio view receives
     * playingListener at bind time. The other constructors leave it null.
     */
    public RecordView(Context context, AudioPlayListener playingListener, CommentActionPopup.CommentActionListener commentPopupACationBarListener, CommentActionPopup.ActionCallback adapter, View.OnClickListener deleteClickListener) {
        super(context);
        this.context = context;
        setmIAudioPlayingListener(playingListener);
        setmCommentPopupACationBarListener(commentPopupACationBarListener);
        this.deleteClickListener = deleteClickListener;
        setParentAdapter(adapter);
        initViews();
        bindTouchListeners();
    }

    /**
     * Inflates item_user_record into this LinearLayout and caches its children. The content view's
     * text size and its four text colours are set once here, not on each bind.
     */
    protected void initViews() {
        inflate(getContext(), R.layout.item_user_record, this);
        headIcon = (HeadIconView) findViewById(R.id.record_head);
        nameView = (TextView) findViewById(R.id.record_nick);
        labelView = (TextView) findViewById(R.id.record_label);
        contentView = (CommentContent) findViewById(R.id.record_content);
        contentView.setContentTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.comments_size14));
        contentView.setContextTextColor(Color.parseColor("#1a1a1a"),
                Color.parseColor("#1a1a1a"),
                Color.parseColor("#4972a9"),
                Color.parseColor("#888888"));

        audioView = (CommentAudioView) findViewById(R.id.record_audio);
        picView = (AsyncImageView) findViewById(R.id.record_pic);
        videoContainer = (LinearLayout) findViewById(R.id.record_video_container);

        articleImage = (ImageLoaderView) findViewById(R.id.ar_image);
        articleTitleView = (TextView) findViewById(R.id.ar_title);
        videoDurationView = (TextView) findViewById(R.id.time);
        pickLabel = (TextView) findViewById(R.id.qa_answer_quality);
        pickImage = (ImageView) findViewById(R.id.qa_answer_quality_icon);
        timeView = (TextView) findViewById(R.id.time_text);
        agreeCountView = (TextView) findViewById(R.id.agree_number);
        replyCountView = (TextView) findViewById(R.id.reply_topic_number);
        markView = (MarkView) findViewById(R.id.mark_item);
        actionIcon = (IconFont) findViewById(R.id.record_comment_action);
        actionTextView = (TextView) findViewById(R.id.record_comment_action_text);
        moreIcon = (IconFont) findViewById(R.id.record_comment_alert);
        imageCountTips = (ChannelSmallTipsView) findViewById(R.id.image_count_tips_view);
    }

    /**
     * Routes touches on the name, avatar, content, reply icon, reply text, more icon, article
     * image, article title, both counters and the row itself to onTouch. Null checks let a layout
     * that lacks any of these still bind. The three small action views get an enlarged hit area
     * first.
     */
    private void bindTouchListeners() {
        if (nameView != null) {
            nameView.setOnTouchListener(this);
        }
        if (headIcon != null) {
            headIcon.setOnTouchListener(this);
        }
        if (contentView != null) {
            contentView.setOnTouchListener(this);
        }
        if (audioView != null) {
            audioView.setAudioPlayingListener(audioPlayingListener);
        }
        if (actionIcon != null) {
            DeviceUtils2.expandTouchArea(actionIcon, 0, 45, 0, 45);
            actionIcon.setOnTouchListener(this);
        }
        if (actionTextView != null) {
            DeviceUtils2.expandTouchArea(actionTextView, 0, 45, 0, 45);
            actionTextView.setOnTouchListener(this);
        }
        if (moreIcon != null) {
            DeviceUtils2.expandTouchArea(moreIcon, 0, 45, 0, 45);
            moreIcon.setOnTouchListener(this);
        }
        if (articleImage != null) {
            articleImage.setOnTouchListener(this);
        }
        if (articleTitleView != null) {
            articleTitleView.setOnTouchListener(this);
        }
        if (agreeCountView != null) {
            agreeCountView.setOnTouchListener(this);
        }
        if (replyCountView != null) {
            replyCountView.setOnTouchListener(this);
        }
        setOnTouchListener(this);
    }

    /**
     * 显示第一张图片 ， 最多显示一张图
     *
     * @param comment
     * @param picView
     */
    private void loadFirstPic(final Comment comment, AsyncImageView picView) {
        // Without a comment or a target view there is nothing to load.
        if (comment == null || picView == null) {
            return;
        }
        final RoseDataAttachmentImageInfo firstPicInfo = comment.getFirstPicInfo();
        // A missing URL returns before any sizing or click listener is set, so the view keeps its
        // earlier state.
        if (firstPicInfo == null || firstPicInfo.getUrl().length() < 1) {
            return;
        }
        int width = 0;
        int height = 0;
        // Uses the original dimensions when both are present, otherwise the display dimensions. A
        // non-numeric value throws, and the parse stops there. For example, width "300" with
        // height "x" leaves width 300 and height 0, and the zero later stops the layout resize.
        try {
            if (firstPicInfo.getOrigWidth().length() > 0 && firstPicInfo.getOrigHeight().length() > 0) {
                width = Integer.valueOf(firstPicInfo.getOrigWidth());
                height = Integer.valueOf(firstPicInfo.getOrigHeight());
            } else {
                width = Integer.valueOf(firstPicInfo.getWidth());
                height = Integer.valueOf(firstPicInfo.getHeight());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String url = firstPicInfo.getUrl();
        // For comment type 5 the URL is read as a local file path. Decoding with
        // inJustDecodeBounds reads only the image size, without allocating pixels. The path is
        // then wrapped with the file scheme, and the measured size and URL are written back onto
        // the picture info.
        if (comment.getCommentType() == 5) {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(url, opts);
            url = Scheme.FILE.wrap(url);
            width = opts.outWidth;
            height = opts.outHeight;
            firstPicInfo.setOrigUrl(url);
            firstPicInfo.setOrigWidth(width + "");
            firstPicInfo.setOrigHeight(height + "");
            picView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePreview(comment);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else if (firstPicInfo.getOrigUrl().length() > 0) {
            picView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImagePreview(comment);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }

        // Scales the picture into the thumbnail box. If either side comes out zero, the existing
        // layout params are left as they are.
        int[] realSize = fitImageSize(width, height);
        int realWidth = realSize[0];
        int realHeight = realSize[1];
        if (realWidth != 0 && realHeight != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
            if (params == null) {
                // Falls back to new params when the view has none yet. The cast assumes the parent
                // is a RelativeLayout.
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            params.width = realWidth;
            params.height = realHeight;
            picView.setLayoutParams(params);
        }
        // The placeholder bitmap is centred and the loaded image is stretched to the computed box,
        // so the aspect ratio comes from fitImageSize.
        picView.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        picView.setActualImageScaleType(ScaleType.FIT_XY);
        Bitmap bitmap = BitmapUtils2.getBitmap(R.drawable.no_pic_bg);
        picView.setBackgroundColor(context.getResources().getColor(R.color.cp_font1));
        picView.setUrl(ImageRequest.of(url, null, bitmap, -1).build());
    }

    /**
     * A null item hides the duration label. isVideoArticle(null) is false, so the else branch
     * hides it again rather than dereferencing the item.
     */
    protected void setVideoFlag(Item item) {
        if (item == null) {
            setViewVisibility(videoDurationView, GONE);
        }
        if (videoDurationView == null) {
            return;
        }
        if (RecordView.this.isVideoArticle(item)) {
            setViewVisibility(videoDurationView, VISIBLE);
            // The duration comes from the item's total time; for article type "101" the first
            // video-list entry's duration replaces it when present.
            String vs = item.getVideoTotalTime();
            if ("101".equals(item.getArticletype())) {
                PhotoGalleryInfo[] info = item.getVideolist();
                if (info != null && info.length > 0 && info[0] != null) {
                    VideoInfo viodInfo = info[0].getVideo();
                    if (viodInfo != null) {
                        vs = viodInfo.getDuration();
                    }
                }
            }
            // "0" and "00:00" are treated as no duration. An empty text also switches the
            // background from the time drawable to a plain colour resource.
            if (vs.equals("0") || vs.equals("00:00")) {
                vs = "";
            }
            videoDurationView.setBackgroundResource((vs.equals("")) ? R.color.blue_bg : R.drawable.time_bg);
            videoDurationView.setText(vs);
        } else {
            setViewVisibility(videoDurationView, GONE);
        }
    }

    /**
     * Any one of four markers is enough: flag "3", hasVideo "1", a non-empty live vid, or article
     * type "110".
     */
    private boolean isVideoArticle(Item item) {
        if (item == null) {
            return false;
        }
        return "3".equals(item.getFlag())
                || "1".equals(item.getHasVideo())
                || (item.getZhibo_vid() != null && item.getZhibo_vid().length() > 0)
                || "110".equals(item.getArticletype());
    }


    /**
     * Avatar, display name and the mode label ("提问", "回答" or "评论").
     */
    private void setTopPart(RecordItem recordItem) {
        setUserHeadIcon(recordItem);
        setUserName(recordItem);
        setLabelText();
    }

    /**
     * Uses the record's own title, falling back to the attached news item's title. With no title
     * the whole article card (ar_item) is hidden. Otherwise the title is rendered from HTML,
     * coloured by whether the record has an article id, and the thumbnail is bound.
     */
    private void setArticleView(RecordItem recordItem) {
        String articleTitle = recordItem.getArticleTitle();
        if (StringUtils2.isEmpty(articleTitle) && recordItem.getNewsItem() != null) {
            articleTitle = recordItem.getNewsItem().getTitle();
        }
        if (TextUtils.isEmpty(articleTitle)) {
            findViewById(R.id.ar_item).setVisibility(GONE);
        } else {
            findViewById(R.id.ar_item).setVisibility(VISIBLE);
            articleTitleView.setText(Html.fromHtml(articleTitle));
            articleTitleView.setTextColor(StringUtils2.isEmpty(recordItem.getArticleId()) ?
                    context.getResources().getColor(R.color.text_title) :
                    context.getResources().getColor(R.color.t_2));
            setArticleImage(recordItem);
        }
    }

    private void setBottomPart(RecordItem recordItem) {
        String timeAgo = "未知时间";
        try {
            timeAgo = StringUtils2.formatTimeAgoShort(Long.parseLong(recordItem.getPubTime()) * 1000);
        } catch (NumberFormatException exception) {
            //ignore
        }

        if (recordItem.ispick == 1) {
            pickLabel.setVisibility(VISIBLE);
            pickImage.setVisibility(VISIBLE);
        } else {
            pickLabel.setVisibility(GONE);
            pickImage.setVisibility(GONE);
        }
        timeView.setText(timeAgo);
        setQABottomPart(recordItem);
        markView.setRecordItem(recordItem);
        // Guests see the reply action; the owner sees the more icon, whose tap goes to the delete
        // listener.
        if (isGuest) {
            setViewVisibility(actionIcon, VISIBLE);
            setViewVisibility(actionTextView, VISIBLE);
            setViewVisibility(moreIcon, GONE);

        } else {
            setViewVisibility(actionIcon, GONE);
            setViewVisibility(actionTextView, GONE);
            setViewVisibility(moreIcon, VISIBLE);

        }

        // Runs after the guest branch on purpose: question and answer modes hide the mark and
        // every action control, whatever the guest setting.
        if (viewMode == 1 || viewMode == 2) {
            setViewVisibility(markView, GONE);
            setViewVisibility(actionIcon, GONE);
            setViewVisibility(actionTextView, GONE);
            setViewVisibility(moreIcon, GONE);
        }
    }

    /**
     * Mode 1 shows the reply count as answers; mode 2 shows it as comments and also shows the
     * agree count. Zero counts and mode 0 hide both. For example, mode 2 with 3 replies and 0
     * agrees shows "3评论" and hides the agree view.
     */
    private void setQABottomPart(RecordItem recordItem) {

        boolean isShowAgreeCount = recordItem.getAgreeCount() > 0 && viewMode == 2;//显示赞
        boolean isShowAnswerNum = recordItem.getReply_num() > 0 && viewMode == 1;//显示回答数
        boolean isShowCommentNum = recordItem.getReply_num() > 0 && viewMode == 2;//显示评论数
        if (isShowAnswerNum && replyCountView != null) {
            replyCountView.setVisibility(VISIBLE);
            replyCountView.setText(recordItem.getReply_num() + "回答");
        } else if (isShowCommentNum && replyCountView != null) {
            replyCountView.setVisibility(VISIBLE);
            replyCountView.setText(recordItem.getReply_num() + "评论");
        } else {
            setViewVisibility(replyCountView, GONE);
        }
        if (isShowAgreeCount && agreeCountView != null) {

            agreeCountView.setVisibility(VISIBLE);
            agreeCountView.setText(recordItem.getAgreeCount() + "赞");
        } else {
            setViewVisibility(agreeCountView, GONE);
        }

    }

    private void setLabelText() {
        if (viewMode == 1) {
            labelView.setText("提问：");
        } else if (viewMode == 2) {
            labelView.setText("回答：");
        } else {
            labelView.setText("评论：");
        }
    }

    /**
     * The name colour depends on DeviceIdentities.isPlus(), not on the record.
     */
    private void setUserName(RecordItem recordItem) {
        nameView.setText(getDisplayName(recordItem));
        nameView.setTextColor(context.getResources().getColor(DeviceIdentities.isPlus() ? R.color.comment_vip_name_color : R.color.record_admin_color));
    }

    private void setUserHeadIcon(RecordItem recordItem) {
        // Prefers the non-empty mb head URL over head_url; the record's level is passed as the
        // image radius.
        String url = recordItem.getMbHeadUrl().length() > 0 ? recordItem.getMbHeadUrl() : recordItem.getHead_url();
        headIcon.setUrlInfo(ImageRequestBuilder.create(url).setRadius(recordItem.level).build());
    }

    /**
     * Every element of the list, including the displayed record, is converted into the relation
     * chain handed to the content view.
     */
    private void setCommentContent(RecordItem recordItem, List<RecordItem> recordItems) {
        int size = recordItems.size();
        Comment[] relationComments = new Comment[size];
        for (int i = 0; i < size; i++) {
            relationComments[i] = toComment(recordItems.get(i));
        }
        Comment comment = toComment(recordItem);
        // Text shows only outside question mode and only when reply content exists. The video,
        // image and audio setters run in both branches, because each decides its own visibility
        // from viewMode and the data.
        if (contentView != null && viewMode != 1 && !StringUtils2.isEmpty(comment.getReplyContent())) {
            contentView.setVisibility(VISIBLE);
            contentView.setIsAnswer(viewMode == 2);//默认为评论
            contentView.setComments(comment, relationComments, false);
            setVideoView(recordItem);
            setImageShow(comment);
            setAudioViewShow(comment);
        } else {
            if (contentView != null) {
                contentView.setVisibility(GONE);
            }
            setVideoView(recordItem);
            setImageShow(comment);
            setAudioViewShow(comment);
        }
    }


    /**
     * Question and answer modes always hide audio. Otherwise only the no-audio case is hidden
     * here; the audio case is handed to setAudioShow.
     */
    private void setAudioViewShow(Comment comment) {
        if (comment == null || audioView == null) {
            return;
        }
        if (viewMode == 1 || viewMode == 2) {
            audioView.setVisibility(GONE);
            return;
        }

        if (comment.isHasRadio()) {
            audioView.setAudioShow(comment);
        } else {
            audioView.setVisibility(GONE);
        }
    }

    /**
     * Same mode rule as audio. A picture loads only when the comment reports one, and at most the
     * first is shown.
     */
    private void setImageShow(Comment comment) {
        if (comment == null || picView == null) {
            return;
        }
        if (viewMode == 1 || viewMode == 2) {
            picView.setVisibility(GONE);
            return;
        }

        if (comment.isHasPic()) {
            picView.setVisibility(VISIBLE);
            loadFirstPic(comment, picView);
        } else {
            picView.setVisibility(GONE);
        }
    }

    /**
     * Builds a new PinsVideoDetailView on each bind and replaces any earlier child with
     * removeAllViews, so recycled rows never stack players. When isHasVideo is true it expects the
     * record's rose data to carry an attachment.
     */
    private void setVideoView(RecordItem recordItem) {
        if (recordItem == null || videoContainer == null) {
            return;
        }
        if (!recordItem.isHasVideo() || viewMode == 1 || viewMode == 2) {
            videoContainer.setVisibility(GONE);
            return;
        }
        videoContainer.setVisibility(VISIBLE);
        PinsVideoDetailView videoView = new PinsVideoDetailView(context);
        final int width = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.inner_video_view_width);
        final int height = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.inner_video_view_height);
        videoView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // Minimal Item that carries the article id, title, comment id and URL the player needs,
        // tagged with the "user_comments_page" source.
        Item item = new Item();
        item.setId(recordItem.getArticleId());
        item.setTitle(recordItem.getArticleTitle());
        item.setCommentid(recordItem.getCommentId());
        item.setUrl(recordItem.getArticleUrl());
        videoView.setData(recordItem.getRoseData().getAttachment().convertToPinsVideo(), item, "user_comments_page", false);
        videoView.getImageData();

        videoContainer.removeAllViews();
        videoContainer.addView(videoView);

    }

    /**
     * Null-tolerant helper so optional layout views can be hidden without checks at each call
     * site.
     */
    private void setViewVisibility(View view, int model) {
        if (view != null) {
            view.setVisibility(model);
        }
    }

    public void setParentAdapter(CommentActionPopup.ActionCallback adapter) {
        this.parentAdapter = adapter;
    }

    public void setmIAudioPlayingListener(AudioPlayListener listener) {
        this.audioPlayingListener = listener;
    }

    /**
     * Used when the more icon (record_comment_alert) is tapped. The field is read at tap time, so
     * it can be replaced after construction.
     */
    public void setmDelClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }


    /**
     * Receives both the menu definition and the later action request from performCommentAction.
     */
    public void setmCommentPopupACationBarListener(CommentActionPopup.CommentActionListener actionListener) {
        this.actionBarListener = actionListener;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * The last element of list is the record this row shows; all elements, including that last
     * one, are passed on as its relation chain. viewMode is set to 1 or 2 only when type is qaType
     * and cattr is "qa"; otherwise it is reset to 0.
     */
    public void setRecordItem(int pos, List<RecordItem> list, boolean isGuest) {
        // Stored even for null or empty input, which becomes an empty list. A later content tap on
        // such a row then returns early in handleCommentClick.
        setRecordList(list);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Updated only when there is a record to show.
        this.isGuest = isGuest;
        int size = list.size();
        RecordItem recordItem = list.get(size - 1);
        // Among QA records under qaType, issupport 8 selects question mode (1) and any other value
        // selects answer mode (2).
        if (type == RecordView.qaType && "qa".equals(recordItem.getCattr()) && recordItem.getIssupport() == 8) {
            viewMode = 1;
        } else if (type == qaType && "qa".equals(recordItem.getCattr())) {
            viewMode = 2;
        } else {
            viewMode = 0;
        }
        // Tags go first, so the click handlers see this record. viewMode is already set here
        // because every fill step below reads it.
        bindTags(pos, recordItem);
        setTopPart(recordItem);
        setCommentContent(recordItem, list);
        setArticleView(recordItem);
        setBottomPart(recordItem);
    }

    /**
     * Normalises null or empty input to an empty list, so readers only need to check its size.
     */
    public void setRecordList(List<RecordItem> recordItemList) {
        if (recordItemList == null || recordItemList.size() <= 0) {
            recordList = new ArrayList<RecordItem>();
        } else {
            recordList = recordItemList;
        }
    }

    /**
     * Falls back from mb nickname to nick to uin, and returns an empty string when all three are
     * empty.
     */
    private String getDisplayName(RecordItem recordItem) {
        if (!StringUtils2.isEmpty(recordItem.getMbNickName())) {
            return recordItem.getMbNickName();
        } else if (!StringUtils2.isEmpty(recordItem.getNick())) {
            return recordItem.getNick();
        } else if (!StringUtils2.isEmpty(recordItem.getUin())) {
            return recordItem.getUin();
        }
        return "";
    }

    /**
     * Creates a new Comment on every call; handleCommentClick and openReplyPage rebuild these
     * instead of caching them. The source record is kept on comment.recordItem.
     */
    private Comment toComment(RecordItem recordItem) {
        Comment comment = new Comment();
        comment.setReplyId(recordItem.getReplyId());
        comment.setCommentID(recordItem.getCommentId());
        comment.setArticleID(recordItem.getArticleId());
        comment.setArticleTitle(recordItem.getArticleTitle());
        comment.setReplyContent(recordItem.getReplyContent());
        comment.setCattr(recordItem.getCattr());
        comment.setNick(recordItem.getNick());
        comment.setUin(recordItem.getUin());
        comment.setCoral_uid(recordItem.getCoralUid());
        comment.setOpenid(recordItem.getOpenid());
        comment.setMb_nick_name(recordItem.getMbNickName());
        comment.setIsOpenMb(recordItem.getIsOpenWb());
        comment.setMediaID(recordItem.getMediaId());
        comment.setRadio(recordItem.getRadio());
        comment.setProvinceCity(recordItem.getProvince_city());
        comment.setPubTime(recordItem.getPubTime());
        comment.setMb_head_url(recordItem.getMbHeadUrl());
        comment.setHeadUrl(recordItem.getHead_url());
        comment.setStatus(recordItem.getStatus());
        comment.news_listitem = recordItem.getNewsItem();
        if (recordItem.getRoseData() != null) {
            comment.setRecord_rose_data(recordItem.getRoseData());
        }
        // Null unless buildFirstPicInfo finds a usable first picture; loadFirstPic then returns
        // early.
        comment.setFirstPicInfo(buildFirstPicInfo(recordItem), false);
        comment.setXy(recordItem.locationList);
        comment.root_cattr = StringUtils2.nullToEmpty(recordItem.root_cattr);
        comment.rootid = StringUtils2.nullToEmpty(recordItem.rootid);
        comment.recordItem = recordItem;
        comment.isSpreaded = recordItem.isSpread;
        comment.disableReport = recordItem.disableReport;
        comment.commentShareEnable = recordItem.commentShareEnable;
        return comment;

    }

    /**
     * A picture counts only when marks type is 2 and the first pic has a non-empty URL. Its
     * display width and height are copied into the orig fields, so loadFirstPic takes its first
     * sizing branch. getMarks() is expected to be non-null.
     */
    private RoseDataAttachmentImageInfo buildFirstPicInfo(RecordItem recordItem) {
        boolean hasPic = recordItem.getMarks().getType() == 2
                && recordItem.getPic() != null && !recordItem.getPic().isEmpty()
                && !StringUtils2.isEmpty(recordItem.getPic().get(0).getUrl());
        if (hasPic) {
            RoseDataAttachmentImageInfo dataInfo = null;
            RoseDataAttachmentImageInfo commentPic = recordItem.getPic().get(0);
            dataInfo = new RoseDataAttachmentImageInfo();
            dataInfo.setOrigUrl(commentPic.getOrigUrl());
            dataInfo.setOrigHeight(commentPic.getHeight());
            dataInfo.setOrigWidth(commentPic.getWidth());
            dataInfo.setUrl(commentPic.getUrl());
            return dataInfo;
        }
        return null;
    }

    /**
     * Content and audio views get the integer position, which handleCommentClick reads back. The
     * reply, article and counter views get the RecordItem. The article image uses the keyed tag
     * tag_articleitim because onTouch reads that key for it.
     */
    private void bindTags(int pos, RecordItem recordItem) {
        if (contentView != null) {
            contentView.setLongClickable(true);
            contentView.setTag(pos);
        }
        if (audioView != null) {
            audioView.setTag(pos);
        }
        if (actionTextView != null) {
            actionTextView.setTag(recordItem);
        }
        if (actionIcon != null) {
            actionIcon.setTag(recordItem);
        }
        if (articleImage != null) {
            articleImage.setTag(R.id.tag_articleitim, recordItem);
        }
        if (articleTitleView != null) {
            articleTitleView.setTag(recordItem);
        }
        if (agreeCountView != null) {
            agreeCountView.setTag(recordItem);
        }
        if (replyCountView != null) {
            replyCountView.setTag(recordItem);
        }
    }

    /**
     * Only comment mode (0) opens the action menu. The position comes from the plain tag or,
     * failing that, the tag_content_view_position key; a non-Integer or negative value stops here.
     */
    private void handleCommentClick(View v) {
        int commentSize = recordList != null ? recordList.size() : 0;
        if (commentSize < 1) {
            return;
        }
        if (viewMode == 0) {
            Object oTag = v.getTag();
            int index = -1;
            if (oTag == null || !(oTag instanceof Integer)) {
                oTag = v.getTag(R.id.tag_content_view_position);
            }
            if (oTag == null || !(oTag instanceof Integer)) {
                return;
            }
            index = (Integer) oTag;
            if (index < 0) {
                return;
            }
            // The chain is rebuilt from the current recordList, so it matches the last
            // setRecordItem call.
            Comment[] relationComments = new Comment[commentSize];
            for (int j = 0; j < commentSize; j++) {
                relationComments[j] = toComment(recordList.get(j));
            }

            performCommentAction(relationComments, index);
        }
    }

    /**
     * Paints the reply-to and reply-from name labels found inside the given view with the name
     * background colour. Either label may be absent.
     */
    public void setTitleBackground(View view) {
        TextView titleName = (TextView) view.findViewById(R.id.comment_to_name);
        TextView parentName = (TextView) view.findViewById(R.id.comment_from_name);
        if (titleName != null) {
            titleName.setBackgroundColor(context.getResources().getColor(R.color.name_bg_color));
        }
        if (parentName != null) {
            parentName.setBackgroundColor(context.getResources().getColor(R.color.name_bg_color));
        }
    }


    /**
     * Position is checked only for its sign; the menu always acts on the last comment in the
     * chain.
     */
    private void performCommentAction(Comment[] relationComments, int position) {
        if (actionBarListener == null) {
            return;
        }
        if (position < 0) {
            return;
        }
        if (relationComments == null) {
            return;
        }

        int size = relationComments.length;
        CommentContent tmpContentView = (CommentContent) findViewById(R.id.record_content);
        final CommentContent myContentView = tmpContentView;
        // Captures the content view's text at tap time and passes it with the request.
        String tmpText = myContentView != null ?
                myContentView.getTextViewContent() : "";
        final String content = tmpText;
        final Comment comment = relationComments[size - 1];
        // Comment type 5 and isSupport values "1" or "2" get no menu at all.
        if (comment == null || comment.getCommentType() == 5
                || "1".equals(comment.getIsSupport()) || "2".equals(comment.getIsSupport())) {
            return;
        }

        // The menu entries are sent synchronously before the action request is posted, so the
        // listener already has the menu when run() executes.
        setmActionBarParams(comment);

        final Comment[] comments2 = relationComments;
        final CommentContent contentView2 = myContentView;
        // Posted to the main thread. After the listener runs, the name backgrounds inside the
        // content view are repainted.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                actionBarListener.onCommentActionRequested(content, comment, comments2, contentView2);
                if (contentView != null) {
                    setTitleBackground(contentView);
                }
            }
        });
    }

    /**
     * Fills up to six slots but uses at most three. The owner's comment gets reply, then share and
     * copy for text-only comments. Others get share and copy for text-only comments, plus report
     * when there is no video and the comment is reportable. For example, a reportable, shareable
     * text comment by someone else yields ids 36, 35, 37 with count 3. Only count entries are
     * meaningful to the listener.
     */
    private void setmActionBarParams(Comment comment) {
        if (comment == null || actionBarListener == null) {
            return;
        }
        String[] actionText = new String[6];
        int[] actionIds = new int[6];
        int count = 0;
        boolean isMyComment = CommentUtils.isPooledComment(comment);
        if (isMyComment) {
            actionText[count] = "回复";
            actionIds[count++] = 34;
            if (comment.getRadio().size() <= 0 && !comment.hasVideo()) {
                if (com.tencent.reading.module.comment.CommentUtils.isShareEnabled(comment)) {
                    actionText[count] = "分享";
                    actionIds[count++] = 36;
                }
                actionText[count] = "复制";
                actionIds[count++] = 35;
            }
        } else {
            if (comment.getRadio().size() <= 0 && !comment.hasVideo()) {
                if (com.tencent.reading.module.comment.CommentUtils.isShareEnabled(comment)) {
                    actionText[count] = "分享";
                    actionIds[count++] = 36;
                }
                actionText[count] = "复制";
                actionIds[count++] = 35;


            }
            if (!comment.hasVideo()) {
                if (AdEventReporter.isCommentReportable(comment)) {
                    actionText[count] = "举报";
                    actionIds[count++] = 37;
                }
            }
        }
        actionBarListener.onMenuRequested(actionText, actionIds, count, parentAdapter, isGuest);
    }

    /**
     * Acts only on ACTION_UP, and a rapid repeat tap is ignored with false. Returning true for
     * every other event consumes the whole gesture, so the registered views' own click handling
     * does not run; clicks are dispatched here instead.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (DeviceUtils2.isRapidClick()) {
                return false;
            }
            switch (v.getId()) {
                case R.id.mark_item:
                    return false;
                // Name and avatar taps are consumed without any action.
                case R.id.record_nick:
                case R.id.record_head:
                    break;
                case R.id.record_content:
                    handleCommentClick(v);
                    break;
                case R.id.record_comment_action_text:
                case R.id.record_comment_action:
                    BossReporter2.reportUserCenterReplyClick(context);
                    replyClickListener.onClick(v);
                    break;
                case R.id.record_comment_alert:    // 删除评论点击事件
                    deleteClickListener.onClick(v);
                    break;
                case R.id.ar_image:
                    if (!(v.getTag(R.id.tag_articleitim) instanceof RecordItem)) {
                        break;
                    }
                    onItemClick((RecordItem) v.getTag(R.id.tag_articleitim));
                    break;
                case R.id.ar_title:
                    if (!(v.getTag() instanceof RecordItem)) {
                        break;
                    }
                    onItemClick((RecordItem) v.getTag());
                    break;
                // Both footer counters only send the "footer" QA-tab report; no navigation
                // happens.
                case R.id.agree_number:
                case R.id.reply_topic_number:
                    reportQaTab("footer");
                    break;
            }
        }
        return true;
    }

    /**
     * Sends a boss_user_center_qa_tab_click event with the given "from" source.
     */
    private void reportQaTab(String from) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("from", from);
        BossReporter.trackEventWithProperties(context,"boss_user_center_qa_tab_click", properties);
    }


    /**
     * The jump is reported before the network check, so an offline tap is still logged. Offline, a
     * toast shows and navigation stops.
     */
    private void onItemClick(RecordItem item) {
        BossReporter2.reportUserDetailJumpToArticle(getContext(), item.getArticleId(), type == qaType ? "qa_tab" : "comment_tab");
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(getContext().getString(R.string.no_net_tips1));
            return;
        }
        openDetailPage(item);
    }

    /**
     * Falls back to the news item's id when the record has no article id; with no id at all
     * nothing opens. The boss_ref_area value follows type, and the guest flag is forwarded to the
     * detail page.
     */
    private void openDetailPage(RecordItem item) {
        if (item == null) {
            return;
        }
        String articleId = item.getArticleId();
        if (StringUtils2.isEmpty(articleId) && item.getNewsItem() != null) {
            articleId = item.getNewsItem().getId();
        }
        if (StringUtils2.isEmpty(articleId)) {
            return;
        }
        String area = type == qaType ? "list_qa" : "list_comment";
        Router.createRequest(context, articleId, "my")
                .withString("com.tencent_news_detail_chlid", "news_news_top")
                .withString("boss_ref_area", area)
                .withBoolean("jump_from_guest", isGuest)
                .navigate();
    }

    /**
     * Takes the image URL from the record or from the news item's first thumbnail; an empty
     * thumbnail array is skipped by the length check.
     */
    private void setArticleImage(RecordItem recordItem) {
        String articleImgUrl = recordItem.getArticleImgurl();
        if (StringUtils2.isEmpty(articleImgUrl)) {
            if (recordItem.getNewsItem() != null && recordItem.getNewsItem().getThumbnails_qqnews().length > 0) {
                articleImgUrl = recordItem.getNewsItem().getThumbnails_qqnews()[0];
            }
        }
        // With no image, the title gets vertical padding and both the image and the duration label
        // are hidden.
        if (TextUtils.isEmpty(articleImgUrl)) {
            articleTitleView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.comments_size16),
                    context.getResources().getDimensionPixelSize(R.dimen.comments_size24),
                    context.getResources().getDimensionPixelSize(R.dimen.comments_size16),
                    context.getResources().getDimensionPixelSize(R.dimen.comments_size24));

            articleImage.setVisibility(View.GONE);
            setViewVisibility(videoDurationView, GONE);
        } else {
            // With an image, the vertical padding drops to zero. The picture is centre-cropped at
            // a fixed override size, with a default bitmap on error.
            articleTitleView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.comments_size16),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen.comments_size16),
                    0);
            articleImage.setVisibility(View.VISIBLE);
            Resources resources = getContext().getResources();
            articleImage.scaleType(ScaleType.CENTER_CROP)
                    .error(new BitmapDrawable(resources, BitmapUtils2.getDefaultBitmap()))
                    .url(articleImgUrl)
                    .override(resources.getDimensionPixelSize(R.dimen.comments_size54),
                            resources.getDimensionPixelSize(R.dimen.record_article_image_height))
                    .recycle();
            setVideoFlag(recordItem.getNewsItem());
            // The picture-count badge appears only for picShowType "19" with a positive count, for
            // example "4图". Every other case hides it, so a recycled row drops an old badge.
            if (imageCountTips != null) {
                if (recordItem.newsItem != null && "19".equals(recordItem.newsItem.getPicShowType())) {
                    int imgCount = recordItem.newsItem.getImgShowNum();
                    if (imgCount > 0) {
                        imageCountTips.setTextAndIcon(imgCount + "图", R.string.icon_image_count);
                        imageCountTips.setVisibility(VISIBLE);
                    } else {
                        imageCountTips.setVisibility(GONE);
                    }
                } else {
                    imageCountTips.setVisibility(GONE);
                }
            }
        }

    }

    /**
     * Fits the size inside 150 by 120 dp, keeping proportions, with integer division. At a density
     * where these are 300 and 240 px: 600x400 becomes 300x200, and 300x600 becomes 120x240. Sizes
     * already inside the box, and zeros, are returned unchanged.
     */
    private int[] fitImageSize(int realWidth, int realHeight) {
        int reqWidth = DeviceUtils2.dipToPx(150);
        int reqHeight = DeviceUtils2.dipToPx(120);
        int width = realWidth;
        int height = realHeight;
        if (reqWidth > 0 && width > reqWidth) {
            height = height * reqWidth / width;
            width = reqWidth;
        }
        if (reqHeight > 0 && height > reqHeight) {
            width = width * reqHeight / height;
            height = reqHeight;
        }
        return new int[]{width, height};
    }

    /**
     * Blocked replies (disable_reply 1 or replies forbidden by the article config) show a toast
     * and stop.
     */
    public void openReplyPage(RecordItem recordItem) {
        if (context==null || recordItem==null) {
            return;
        }
        final Comment comment = toComment(recordItem);
        if (comment.disable_reply == 1 || ArticleConfigHelper.isCommentReplyForbidden(recordItem.newsItem)) {
            ToastHelper.getInstance().showSuccess("该评论暂不能回复");
            return;
        }
        // The Intent is never started; it only collects the extras, and its bundle is passed to
        // PublishDialogFragment. The Item and the Comment both travel as Parcelable extras.
        Intent intent = new Intent();
        Item item = new Item();
        item.setTitle(comment.getArticleTitle());
        item.setId(comment.getArticleID());
        item.setCommentid(comment.getCommentID());
        item.setUrl(comment.getUrl());
        item.setArticletype(comment.getArticleType());
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
        intent.putExtra("write_comment_area", "list_comment");
        intent.putExtra("write_comment_source", "list_comment");
        PublishDialogFragment.open(context, intent.getExtras());

        // Reported after the composer opens, in area list_comment, with the article id, the
        // comment id and the article type.
        UserActionReporter.create()
                .setArea("list_comment")
                .setRef(ParamsFactory.createParams101106())
                .setElementInfo(ElementInfoFactory.commentElement(
                        item.getId(),
                        item.getSeq_no(),
                        item.getVideoCommon(),
                        "",
                        item.getCommentid(),
                        "",
                        ""
                )).addParam("article_type", item.getArticletype())
                .send();


    }

    /**
     * Collects each picture whose original URL is non-empty, skipping null entries. If none
     * qualify, no activity starts. The preview always opens at index 0 and carries the ownership
     * flag and the ids of the comment and reply.
     */
    public void openImagePreview(Comment comment) {
        if (comment == null || !comment.isHasPic()) {
            return;
        }
        ArrayList<ImgTxtLiveImage> images = new ArrayList<ImgTxtLiveImage>();
        for (int index = 0; index < comment.getPic().size(); index++) {
            RoseDataAttachmentImageInfo info = comment.getPic().get(index);
            if (info == null || info.getOrigUrl().length() <= 0) {
                continue;
            }
            ImgTxtLiveImage image = new ImgTxtLiveImage("", info.getUrl(),
                    info.getOrigUrl(), "",
                    info.getOrigWidth(), info.getOrigHeight());
            images.add(image);
        }
        if (images.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(context, LivePreViewActivityForCommentImage.class);
            intent.putExtra("com.tencent.reading.view_image", images);
            intent.putExtra("com.tencent.reading.view_image_index", 0);
            intent.putExtra("com.tencent.reading.view_image_from", 1);
            intent.putExtra("com.tencent.reading.view_image_is_my_comment", CommentUtils.isPooledComment(comment));
            intent.putExtra("com.tencent.reading.view_image_comment_id", comment.getCommentID());
            intent.putExtra("com.tencent.reading.view_image_comment_reply_id", comment.getReplyId());
            context.startActivity(intent);
        }
    }
}
