/*
 * A LinearLayout that shows one comment in a message list, in one of two modes. bindReplyComment
 * renders a reply as a name link followed by either its text (clamped to two lines) or media
 * controls for pictures, video and audio. bindSystemComment renders system or reply text that can
 * fold and expand. onMeasure records a shared threshold height from a probe string once, then on
 * each pass picks the clamped or the full text view from the comment's spread flag. Colors and
 * text size must be set before binding, since the bind methods read them.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.view.VideoNetworkTipsDialog;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Radio;
import com.tencent.reading.model.pojo.pins.PinsVideo;
import com.tencent.reading.model.pojo.pins.PinsVideoData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.LivePreViewActivity;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;

import java.util.ArrayList;
import java.util.Properties;

public class MessageCommentContent extends LinearLayout implements VideoPlayer {
    /**
     * Used to inflate the layout, load drawables, start activities, route and report events.
     */
    public Context context;
    /**
     * bindSystemComment clamps the folded view to this plus one, so six lines.
     */
    private static final int DEFAULT_LINE_COUNT = 5;
    /**
     * Nine newlines make ten lines; onMeasure measures this in contentView, and content taller
     * than that height counts as long enough to fold.
     */
    private static final String MEASURE_TEXT = "\n\n\n\n\n\n\n\n\n";
    private static final String ELLIPSE_TEXT = "...全文";
    /**
     * singleContentView sits in the media reply layout and holds only the name and colon;
     * contentView holds unclamped text; fullContentView is the one given setMaxLines, so it is the
     * clamped copy.
     */
    private ContentClickableTextView singleContentView;
    private ContentClickableTextView contentView;
    private ContentClickableTextView fullContentView;
    private Comment comment;
    private LinearLayout foldLayout;
    private TextView expandButton;
    /**
     * Set in setContentTextSize: with a 1080px short side, 15dp = 45px and a 45px text size, (1080
     * - 90) / 45 = 22, times 5 gives 110.
     */
    private int charsPerLine;
    private LinearLayout audioLayout;
    private LinearLayout audioPicLayout;
    private LinearLayout videoLayout;
    private LinearLayout audioPlayLayout;
    private LinearLayout picLayout;
    private LottieAnimationView playAnimationView;
    private ImageView placeholderView;
    /**
     * Static, so one value is shared by every instance; onMeasure fills it from the probe text
     * until any instance has been laid out.
     */
    private static int collapsedHeight;
    private AudioPlayListener audioPlayingListener;
    private int nameColor;
    private int contentColor;
    /**
     * Base pixel size read from contentView after inflation; the reply modes use it as is, while
     * bindSystemComment multiplies it by the font scale without storing the result.
     */
    private float textSize;

    public MessageCommentContent(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MessageCommentContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MessageCommentContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * True in system mode and false in reply mode; when false, onMeasure leaves visibility alone.
     */
    private boolean collapsible = true;
    /**
     * Set by both bind methods; before any bind, onMeasure measures but changes no visibility.
     */
    private boolean contentReady;
    /**
     * Shows the play control and syncs its animation with the first Radio's state; getRadio() must
     * hold at least one entry, which holds when it is reached through hasAudio. In an active state
     * with a listener, it delegates to onResume rather than starting the animation itself.
     */
    private void setAudioShow(final Comment comment) {
        audioPlayLayout.setVisibility(View.VISIBLE);
        final String playState= ((Radio) comment.getRadio().get(0)).getPlayState();
        if (audioPlayingListener != null) {
            if ("start".equals(playState) || "prepared".equals(playState) || "playing".equals(playState)) {
                audioPlayingListener.onResume();
            } else {
                hidePlayAnimation();
            }
        } else {
            hidePlayAnimation();
        }
        audioPlayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rapid-click guard skips only the action; the click is still passed to
                // EventCollector.
                if (!DeviceUtils2.isRapidClick()) {
                    //防快速点击，
                    onAudioClick(comment);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Each span gets its own listener bound to this comment, so tapping the name opens that
     * commenter.
     */
    private static LinkSpan.OnLinkClickListener createUserSpan(Comment comment, Context context) {
        return new MediaCenterClickListener(comment, context);
    }
    public boolean enabled = true;
    private boolean hasPic;
    private boolean hasAudio;
    private boolean hasVideo;
    private boolean isSupportSeven;
    /**
     * Prefers the nick, falls back to the uin, and returns an empty string when both are empty or
     * the comment is null.
     */
    private String getDisplayName(Comment comment) {
        if (comment == null) {
            return "";
        }
        String displayName = "";
        if (!StringUtils2.isEmpty(comment.getNick())) {
            displayName = comment.getNick();
        } else if (!StringUtils2.isEmpty(comment.getUin())) {
            displayName = comment.getUin();
        }
        return displayName;
    }
    /**
     * Builds an optional failure icon, the name as a link, a colon in the name color, then the
     * reply text in contentColor, all in fullContentView clamped to two lines; the picture strip
     * follows hasPic.
     */
    private void showTextReply(String name, Comment comment) {
        audioLayout.setVisibility(View.GONE);
        contentView.setVisibility(GONE);
        fullContentView.setMaxLines(2);
        fullContentView.setVisibility(VISIBLE);
        foldLayout.setVisibility(hasPic ? VISIBLE : GONE);
        picLayout.setVisibility(hasPic ? VISIBLE : GONE);

        expandButton.setVisibility(GONE);
        fullContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        fullContentView.setTextColor(contentColor);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        int start = 0;
        // A failed reply gets two leading spaces; the first is replaced by a 15dp square icon, and
        // start moves past the spaces so the link span begins at the name.
        if (comment.isFailedAnswer) {
            stringBuilder.append("  ");
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.reply_failed);
            if (drawable != null) {
                drawable.setBounds(0, 0, DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(15));
                stringBuilder.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start = stringBuilder.length();
            }
        }

        stringBuilder.append(name);
         stringBuilder.setSpan(new LinkSpan( nameColor, name, createUserSpan(comment, context)), start, start + name.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);;
        // The colon gets a plain color span instead of the link, so only the name itself is
        // clickable.
        int newStart = stringBuilder.length();
        stringBuilder.append("：");
        stringBuilder.setSpan(new ForegroundColorSpan(nameColor), newStart, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The reply text gets no span, so it takes the view's contentColor.
        stringBuilder.append(comment.getReplyContent());
        fullContentView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Media layout: only the name and colon are text, since bindReplyComment clears reply text
     * when video or audio exists; each media section is shown by its flag.
     */
    private void showAudioReply(String name, Comment comment) {
        contentView.setVisibility(GONE);
        fullContentView.setVisibility(GONE);
        foldLayout.setVisibility(GONE);

        audioLayout.setVisibility(VISIBLE);
        singleContentView.setVisibility(VISIBLE);
        audioPicLayout.setVisibility(hasPic ? VISIBLE : GONE);
        videoLayout.setVisibility(hasVideo ? VISIBLE : GONE);
        // setAudioShow reads getRadio().get(0), so it is reached only when the comment reports a
        // radio.
        if (hasAudio) {
            setAudioShow(comment);
        } else {
            audioPlayLayout.setVisibility(View.GONE);
        }
        singleContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        singleContentView.setTextColor(contentColor);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int start = 0;
        if (comment.isFailedAnswer) {
            stringBuilder.append("  ");
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.reply_failed);
            if (drawable != null) {
                drawable.setBounds(0, 0, DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(15));
                stringBuilder.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start = stringBuilder.length();
            }
        }

        stringBuilder.append(name);
        stringBuilder.setSpan(new LinkSpan( nameColor, name, createUserSpan(comment, context)), start, start + name.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);;
        int newStart = stringBuilder.length();
        stringBuilder.append("：");
        stringBuilder.setSpan(new ForegroundColorSpan(nameColor), newStart, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        singleContentView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * findViews must run first because setListeners attaches to the views it looks up.
     */
    private void init() {
        findViews();
        setListeners();
    }

    private void findViews() {
        LayoutInflater.from(context).inflate(R.layout.msgcenter_comment_content_layout, this, true);
        contentView = (ContentClickableTextView) findViewById(R.id.comment_item_content);
        contentView.getPaint().setAntiAlias(true);

        fullContentView = (ContentClickableTextView) findViewById(R.id.comment_item_content_fulltext);
        fullContentView.getPaint().setAntiAlias(true);

        foldLayout = (LinearLayout) findViewById(R.id.comment_item_content_fold_layout);

        expandButton = (TextView) findViewById(R.id.comment_item_see_all_button);

        picLayout = (LinearLayout) findViewById(R.id.reply_item_pic_layout);

        audioLayout = findViewById(R.id.reply_item_audio_layout);
        singleContentView = findViewById(R.id.reply_item_content);
        singleContentView.getPaint().setAntiAlias(true);
        audioPicLayout = findViewById(R.id.reply_item_pic_layout_1);
        videoLayout = findViewById(R.id.reply_item_video_layout);
        audioPlayLayout = findViewById(R.id.detail_header_right);
        playAnimationView = findViewById(R.id.audio_play_animate);
        placeholderView = findViewById(R.id.detail_play_iv_default);
        // The baseline is taken from the inflated XML size before any scaling is applied.
        textSize = contentView.getTextSize();
    }

    private void setListeners() {
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tap, then flips fold state through toggleExpand.
                if (!DeviceUtils2.isRapidClick()) {
                    //防快速点击，
                    BossReporter.trackEvent(MessageCommentContent.this.context, "boss_comment_list_click_fullscreen_btn");
                    toggleExpand();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        // Both the text-mode and media-mode picture strips open the same preview.
        picLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DeviceUtils2.isRapidClick()) {
                    //防快速点击，
                   openImagePreview();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        audioPicLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DeviceUtils2.isRapidClick()) {
                    //防快速点击，
                    openImagePreview();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DeviceUtils2.isRapidClick()) {
                    //防快速点击，
                    onVideoClick();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Swaps the static placeholder for the Lottie animation and starts it.
     */
    private void showPlayAnimation() {
        if (playAnimationView != null) {
            playAnimationView.setVisibility(View.VISIBLE);
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            playAnimationView.playAnimation();
        }
    }

    /**
     * Cancels the animation before hiding it, then restores the placeholder.
     */
    private void hidePlayAnimation() {
        if (playAnimationView != null) {
            playAnimationView.cancelAnimation();
            playAnimationView.setVisibility(View.GONE);
            if (placeholderView != null) {
                placeholderView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * onVideoClick passes this view as the VideoPlayer to the network tips dialog; the url and
     * flag are ignored, and playback is rebuilt from the bound comment.
     */
    @Override
    public void startPlay(String playUrl,boolean isStartPlay){
        //开始播放视频
        playVideo();
    }

    /**
     * Converts the comment's attachment to a PinsVideo: playmode "1" routes to the live preview
     * path, anything else to the web video page. The Item carries the article id, title, comment
     * id and url.
     */
    private void playVideo() {
        if (comment != null && comment.hasVideo()) {
            PinsVideo pinsVideo = comment.getRecord_rose_data().getAttachment().convertToPinsVideo();
            PinsVideoData pinsVideoData = pinsVideo.getData();
            String target= TextUtils.equals("1",pinsVideoData.playmode)?  "/detail/video/old/live/preview" : "/detail/web/video";
            Item item = new Item();
            item.setId(comment.getArticleID());
            item.setTitle(comment.getArticleTitle());
            item.setCommentid(comment.getCommentID());
            item.setUrl(comment.getUrl());

            Bundle bundle = new Bundle();
            bundle.putBoolean("is_play_live", false);
            bundle.putBoolean("com.tencent.reading.play.video.copyright", true);
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", "user_comments_page");
            bundle.putString("com.tencent.play_video_url", pinsVideoData.playurl);
            bundle.putString("com.tencent.reading.play_video", pinsVideoData.vid);
            Router.route(context, target)
                    .with(bundle)
                    .navigate();

            // "from" is set only for the two known host activities; other hosts report without it.
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("clickVideoId",pinsVideo.id+"");
            if (context instanceof UserMessageActivity) {
                properties.setProperty("from","message");
            } else if(context instanceof UserCenterActivity) {
                properties.setProperty("from","record");
            }
            BossReporter.trackEventWithProperties(context, "boss_pins_video_click",properties);
        }

    }



    /**
     * Prefers contentView, then fullContentView, and returns an empty string when neither is
     * visible, as in the media reply layout.
     */
    public String getTextViewContent() {
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
        return contentView.getText().toString();
    } else if (fullContentView != null && fullContentView.getVisibility() == View.VISIBLE) {
        return fullContentView.getText().toString();
    }
        return "";
    }

    /**
     * Static: after any instance's first layout, the probe in onMeasure stops for all instances.
     */
    private static boolean laidOut;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Probe when collapsedHeight is unset (0) or implausibly large (over 100000). It uses the
        // real width spec, so the height reflects the current text size and width.
        if (!laidOut && (collapsedHeight == 0 || collapsedHeight > 100000)) {
            CharSequence oldContent = contentView.getText();
            boolean changed = false;
            // A GONE child is skipped by the parent's measure, so it is shown briefly to get a
            // real height, then its text and visibility are restored.
            if (contentView.getVisibility() == GONE) {
                contentView.setVisibility(VISIBLE);
                changed = true;
            }
            contentView.setText(MEASURE_TEXT);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            collapsedHeight = contentView.getMeasuredHeight();
            contentView.setText(oldContent);
            if (changed) {
                contentView.setVisibility(GONE);
            }
        }

        // Measures the real content so its height can be compared with collapsedHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!contentReady) {
            return;
        }
        if (!collapsible) {
            return;
        }
        // Long content: an unspread comment shows the clamped fullContentView, a spread one the
        // full contentView. With a 60px line height, 12 lines (720px) exceed 10 lines (600px), so
        // the text folds to 6.
        if (contentView.getMeasuredHeight() > collapsedHeight) {
            if (comment != null && !comment.isSpreaded()) {
                contentView.setVisibility(GONE);
                fullContentView.setVisibility(VISIBLE);
            } else {
                contentView.setVisibility(VISIBLE);
                fullContentView.setVisibility(GONE);
            }
            foldLayout.setVisibility(collapsible && !isSupportSeven ? VISIBLE : GONE);
            expandButton.setVisibility(collapsible && !isSupportSeven ? VISIBLE : GONE);
        } else {
            // A zero height means contentView was not measured, so visibility is left as it is.
            if (contentView.getMeasuredHeight() == 0) {
                return;
            }
            fullContentView.setVisibility(GONE);
            foldLayout.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
        }
        // Measures again because the visibility changes above alter the children that take space.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setAudioPlayingListener(AudioPlayListener audioPlayingListener) {
        this.audioPlayingListener = audioPlayingListener;
    }

    /**
     * Applies one size to all three text views, then recomputes textSize and charsPerLine from it.
     */
    public void setContentTextSize(int unitType, float size) {
        contentView.setTextSize(unitType, size);
        fullContentView.setTextSize(unitType, size);
        singleContentView.setTextSize(unitType, size);
        textSize = contentView.getTextSize();
        charsPerLine = (int) ((DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(15) * 2) / textSize) * 5;
    }


    /**
     * Read only when binding, so call this before the bind methods for the colors to apply.
     */
    public void setNameAndContentColor(int nameColor, int contentColor) {
       this.nameColor = nameColor;
       this.contentColor = contentColor;
    }

    @Override
    public void stopPlay(){
    }

    /**
     * With no network it shows a toast. When a network is available but NetStatusChecker reports
     * it not connected, a tips dialog decides through startPlay. Otherwise it plays at once.
     */
    public void onVideoClick() {
        if (comment != null && hasVideo) {
            if (!NetStatusReceiver.isNetworkAvailable()) {
                ToastHelper.getInstance().showSuccess(context.getResources().getString(R.string.message_search_no_network));
            } else if (!NetStatusChecker.isConnected()) {
                Item item = new Item();
                item.setId(comment.getArticleID());
                item.setTitle(comment.getArticleTitle());
                item.setCommentid(comment.getCommentID());
                item.setUrl(comment.getUrl());
                VideoNetworkTipsDialog.showNetworkTips(context, item, this);
            } else {
                playVideo();
            }
        }
    }


    /**
     * Reply mode disables folding. Video or audio suppresses the reply text, so a comment with
     * audio and text uses the media layout. With no text and no media, neither show method runs
     * and the views keep their earlier state.
     */
    public void bindReplyComment(Comment createComment) {
        comment = createComment;
        collapsible = false;

        String displayName = getDisplayName(createComment);
        String replyContent = createComment.getReplyContent();
        hasPic = createComment.isHasPic();
        hasVideo = createComment.hasVideo();
        hasAudio = createComment.isHasRadio();

        if (hasVideo || hasAudio) {
            replyContent = "";
        }
        // Resets the audio control to its placeholder before setAudioShow may hand off to the
        // listener.
        if (hasAudio && playAnimationView != null && placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
            playAnimationView.setVisibility(View.GONE);
        }
        contentReady = true;
        if (replyContent.length() == 0 && (hasPic || hasVideo || hasAudio)) {
            showAudioReply(displayName, createComment);
        } else if (replyContent.length() > 0) {
            showTextReply(displayName, createComment);
        }
    }

    /**
     * Checks only that the id is non-empty, not that it matches the bound comment; any of the
     * three active states starts the animation.
     */
    public void onPlayStateChanged(String id, String state){
        if (StringUtils2.isEmpty(id)) {
            return;
        }
        if ("start".equals(state) || "prepared".equals(state) || "playing".equals(state)) {
            showPlayAnimation();
        } else {
            hidePlayAnimation();
        }
    }

    public boolean isAudioShowing(){
        return audioPlayLayout != null && audioPlayLayout.getVisibility() == VISIBLE;
    }

    /**
     * Collects pictures that have a non-empty original url and opens the preview at the first one;
     * nothing opens if none qualify. Each getPic entry is cast to RoseDataAttachmentImageInfo.
     */
    public void openImagePreview() {
        if (comment != null && comment.isHasPic()) {
            ArrayList<ImgTxtLiveImage> picList = new ArrayList<>();
            for (int i = 0; i < comment.getPic().size(); i++) {
                RoseDataAttachmentImageInfo imageInfo = (RoseDataAttachmentImageInfo) comment.getPic().get(i);
                if (imageInfo != null && imageInfo.getOrigUrl().length() > 0) {
                    ImgTxtLiveImage image = new ImgTxtLiveImage("", imageInfo.getOrigUrl(), "", imageInfo.getOrigWidth(), imageInfo.getOrigHeight());

                    picList.add(image);
                }
            }
            if (picList.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(context, LivePreViewActivity.class);
                intent.putExtra("com.tencent.reading.view_image", picList);
                intent.putExtra("com.tencent.reading.view_image_index", 0);
                intent.putExtra("com.tencent.reading.view_image_from", 2);
                intent.putExtra("com.tencent.reading.view_image_is_my_comment", CommentUtils.isPooledComment(comment));
                intent.putExtra("com.tencent.reading.view_image_comment_id", comment.getCommentID());
                intent.putExtra("com.tencent.reading.view_image_comment_reply_id", comment.getReplyId());
                context.startActivity(intent);
            }
        }
    }

    /**
     * getIsSupport "1" shows the system info text; any other value shows the reply text and sets
     * the expand label, and "7" also hides the fold controls. Both text views start visible, and
     * onMeasure then decides which one stays.
     */
    public void bindSystemComment(Comment createComment) {
        comment = createComment;
        String sysInfo =  createComment.getIsSupport();
        boolean isSysInfo = "1".equals(sysInfo);
        isSupportSeven = "7".equals(sysInfo);
        collapsible = true;

        hasPic=  createComment.isHasPic();
        contentReady = true;

        audioLayout.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        fullContentView.setMaxLines(DEFAULT_LINE_COUNT + 1);
        fullContentView.setVisibility(VISIBLE);
        foldLayout.setVisibility(VISIBLE);
        picLayout.setVisibility(hasPic ? VISIBLE : GONE);
        // The font-size setting scales the view sizes only; the textSize field keeps the unscaled
        // base.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * FontSizeSetting.getInstance().getTitleTextScale());
        fullContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * FontSizeSetting.getInstance().getTitleTextScale());

        contentView.setTextColor(contentColor);
        fullContentView.setTextColor(contentColor);

        if (isSysInfo) {
            contentView.setText(createComment.getSysInfo_content(), TextView.BufferType.SPANNABLE);
            fullContentView.setText(createComment.getSysInfo_content(), TextView.BufferType.SPANNABLE);
        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(createComment.getReplyContent());
            contentView.setText(spannableString, TextView.BufferType.SPANNABLE);
            fullContentView.setText(spannableString, TextView.BufferType.SPANNABLE);
            updateExpandText();
        }
    }

    /**
     * Flips the spread flag and shows contentView; the visibility change requests a layout, and
     * onMeasure then uses the new flag to choose which view stays visible.
     */
    public void toggleExpand() {
        if (expandButton == null || contentView == null) {
            return;
        }
        if (comment != null) {
            comment.setSpreaded(!comment.isSpreaded());
        }
        if (fullContentView != null) {
            fullContentView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
        updateExpandText();
    }

    /**
     * Toggles playback from the first Radio's state: an idle state starts the animation and asks
     * the listener to play, an active one stops it.
     */
    public void onAudioClick(Comment comment) {
        if (comment != null && comment.isHasRadio()) {
            String state= ((Radio) comment.getRadio().get(0)).getPlayState();
            if (!"prepared".equals(state) && !"playing".equals(state)&& !"start".equals(state)) {
                showPlayAnimation();
                if (audioPlayingListener != null) {
                    audioPlayingListener.onPlay(comment);
                }
            } else {
                hidePlayAnimation();
                if (audioPlayingListener != null) {
                    audioPlayingListener.onStop();
                }
            }
        }
    }

    /**
     * Sets the label from the spread flag and shows the button; for short content onMeasure hides
     * its container foldLayout instead.
     */
    protected void updateExpandText() {
        if (comment == null || expandButton == null) {
            return;
        }
        if (comment.isSpreaded()) {
            expandButton.setText(AppGlobals.getApplication().getString(R.string.pack_up));
        } else {
            expandButton.setText(AppGlobals.getApplication().getString(R.string.text_comment_fulltext));
        }
        expandButton.setVisibility(View.VISIBLE);
    }
}
