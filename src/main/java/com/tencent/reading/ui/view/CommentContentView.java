/*
 * Shows one comment's prepared text layout, with an expand/collapse button, a view-images button
 * and a play-video button, all from an inflated child layout. setComments must run first. It
 * chooses the collapsed or expanded Layout from the Comment, keeps the comment and its parent
 * chain, finds an earlier comment in the chain that has a picture, and sets which buttons show.
 * toggleSpread then swaps between the two layouts, building the expanded one the first time and
 * caching it on the Comment, so the spread flag and the cached layout are shared with every holder
 * of that Comment. The video path starts in onVideoButtonClick, which either opens the video
 * detail directly or passes this view as the VideoPlayer to a network dialog; its startPlay opens
 * the same detail.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.view.VideoNetworkTipsDialog;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.ImgTxtLiveImage;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.pins.PinsVideo;
import com.tencent.reading.model.pojo.pins.PinsVideoData;
import com.tencent.reading.model.pojo.rose.RoseDataAttachmentImageInfo;
import com.tencent.reading.module.comment.layout.CommentContentBuilder;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.ui.LivePreViewActivity;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 评论内容部分，包含评论文字、展开/收起按钮、查看图片按钮和播放视频按钮；
 */
public class CommentContentView extends LinearLayout implements VideoPlayer {

    /**
     * Read from application resources once, when the class loads, so every instance and every
     * outside reader gets the same pixel value.
     */
    public static final int contentPadding =
            AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.rose_user_comment_list_main_content_container_margin_left);
    /**
     * Extra spacing between the lines of a comment's text, read once in the same way.
     */
    public static final int COMMENT_LINE_SPACING =
            AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.comment_content_text_line_spaceing);
    /**
     * Kept from the constructor and used by the click paths for reporting, routing and starting
     * activities.
     */
    public Context context;
    private TextLayoutView contentView;// 评论主体文字、回复楼层关系文字

    private TextView expandButton;// 展开/闭合按钮
    private LinearLayout fullTextContainer;// 展开按钮与图片按钮所在的容器
    private Comment currentComment;// 当前评论数据
    private Comment[] allComments;// 评论内容，包含父评论
    private TextView viewImagesButton;// 查看图片按钮
    private TextView playVideoButton;// 播放视频按钮
    private ImageView playIcon;// 视频图标
    private boolean hasPicture;// 是否包含图片
    private boolean isDetailHeader = false;// 此view是否作为详情页头部
    /**
     * Set by setComments to the collapsed text, or to the expanded text when an expanded layout is
     * already cached; toggleSpread never changes it.
     */
    private String originContent = "";// 评论显示内容的原始文本

    /**
     * Lets setComments style the expand button only on the first bind, so a recycled view skips
     * the work on later binds.
     */
    private boolean colorApplied; // 是否已设置按钮颜色
    /**
     * Stays -1 until setCommentListType is called.
     */
    private int commentListType = -1; // 评论列表类别
    private int commentIndex; // 在列表中的评论序号

    // 内容是视频评论时使用的
    private Comment recordComment;
    /**
     * onVideoButtonClick returns at once unless recordComment is non-null and this flag is true.
     */
    private boolean videoEnabled;

    /**
     * Set by setComments to the comment found with a picture, and read by openPicPreview.
     */
    private Comment picComment;// 图片评论数据

    public CommentContentView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommentContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CommentContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Length of the text the content view currently reports, or 0 when that view is absent.
     */
    private int getDisplayedOffset() {
        if (contentView != null) {
            return contentView.getText().length();
        }
        return 0;
    }

    /**
     * Returns an empty string, never null, when the layout or its text is null.
     */
    private String layoutToString(Layout layout) {
        String s = "";
        if (layout != null && layout.getText() != null) {
            s = layout.getText().toString();
        }
        return s;
    }

    /**
     * 隐藏显示全文的按钮
     */
    private void hideFullText() {
        expandButton.setVisibility(View.GONE);
        // 含图片时保留容器，以便显示图片按钮
        if (!hasPicture) {
            fullTextContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示全文按钮
     */
    private void showFullText() {
        // The label is set from the spread state first; the play icon shows only when a picture
        // was found.
        setCommentShowFullBtext(currentComment);
        fullTextContainer.setVisibility(View.VISIBLE);
        playIcon.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
    }

    /**
     * Each listener does its action first and then reports the click to EventCollector.
     */
    private void bindClickListeners() {
        expandButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BossReporter.trackEvent(context, "boss_comment_list_click_fullscreen_btn");
                toggleSpread();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        viewImagesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPicPreview();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        playVideoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onVideoButtonClick();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * 播放视频
     */
    private void openVideoDetail() {
        // recordComment must be non-null and carry rose data with an attachment, or this chain
        // throws.
        PinsVideo pinsVideo = recordComment.getRecord_rose_data().getAttachment().convertToPinsVideo();
        PinsVideoData data = pinsVideo.getData();
        // 没有视频数据时不跳转
        if (data != null) {
            // playmode 为 1 时进入直播预览页
            String path = "1".equals(data.playmode) ? "/detail/video/old/live/preview" : "/detail/web/video";

            // The Item carries the article id, title, comment id and URL of recordComment, the
            // same fields onVideoButtonClick puts into the dialog's Item.
            Bundle bundle = new Bundle();
            Item item = new Item();
            item.setId(recordComment.getArticleID());
            item.setTitle(recordComment.getArticleTitle());
            item.setCommentid(recordComment.getCommentID());
            item.setUrl(recordComment.getUrl());

            bundle.putBoolean("is_play_live", false);
            bundle.putBoolean("com.tencent.reading.play.video.copyright", true);
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", "user_comments_page");
            bundle.putString("com.tencent.play_video_url", data.playurl);
            bundle.putString("com.tencent.reading.play_video", data.vid);

            Router.route(context, path)
                    .withBundle(bundle)
                    .navigate();

            // BOSS统计点击
            Properties properties = new PropertiesSafeWrapper();
            properties.setProperty("clickVideoId", pinsVideo.id + "");
            // "from" is set only when the host is one of these two activities; any other host
            // sends no "from".
            if (context instanceof UserMessageActivity) properties.setProperty("from", "message");
            else if (context instanceof UserCenterActivity) properties.setProperty("from", "record");

            BossReporter.trackEventWithProperties(context, "boss_pins_video_click", properties);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public Comment[] getAllComments() {
        return allComments;
    }

    public int getCommentListType() {
        return commentListType;
    }

    /**
     * 获取list之中评论的原始text
     */
    public String getOriginCommentContent() {
        String origin = "";
        // Gives an empty string unless both this view and the text view are VISIBLE, so a hidden
        // row reports no text.
        if (contentView != null && getVisibility() == View.VISIBLE && contentView.getVisibility() == View.VISIBLE) {
            origin = originContent;// 原始文字
        }
        if (origin == null) {
            origin = "";
        }
        return origin;
    }

    /**
     * 获取list之中评论当前显示的文字
     */
    public String getTextViewContent() {
        String displayText = "";
        if (contentView != null && getVisibility() == View.VISIBLE && contentView.getVisibility() == View.VISIBLE) {
            // Unlike getOriginCommentContent, this gives the text now shown, which is the
            // collapsed text while the comment is not spread.
            displayText = contentView.getText().toString();// 当前显示的文字
        }
        if (displayText == null) {
            displayText = "";
        }
        return displayText;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCommentDetailHeader(boolean is) {
        isDetailHeader = is;
    }

    public void setCommentListType(int listType) {
        commentListType = listType;
    }

    /**
     * 评论“全文”按钮显示
     *
     * @see CommentContentView#setComments
     */
    protected void setCommentShowFullBtext(Comment comment) {
        expandButton.setVisibility(View.VISIBLE);
        if (comment.isSpreaded()) {
            expandButton.setText("收起");
        } else {
            expandButton.setText("展开");
        }
    }

    /**
     * 获得评论的文字、图片、事件数据
     *
     * @param comment     目标评论
     * @param parentComms 父评论
     * @param showDetail  直接展开
     */
    public void setComments(Comment comment, Comment[] parentComms, boolean showDetail, boolean disableImageBtn, int commentIndex) {
        // Returns without changing any state, so the comment shown before stays on screen.
        if (comment == null || parentComms == null || contentView == null) {
            return;
        }

        this.commentIndex = commentIndex;
        // Example: with a cached expanded layout and isSpreaded false, the collapsed layout is
        // shown while originContent still holds the expanded text.
        Layout layout = comment.getCommentShowLayout();
        originContent = layoutToString(layout);
        if (comment.getCommentSecondaryShowLayout() != null) {
            originContent = layoutToString(comment.getCommentSecondaryShowLayout());
            if (comment.isSpreaded()) {
                layout = comment.getCommentSecondaryShowLayout();
            }
        }

        // 可能没有评论显示内容记录
        if (layout == null) {
            // This return comes before currentComment is set, so a comment with no layout leaves
            // the previous comment's state in place.
            return;
        }

        currentComment = comment;
        allComments = parentComms;

        // 判断当前评论是否含有图片，是否显示图片浏览按钮
        hasPicture = false;
        // Scans from the second-to-last entry down to index 0, so the last entry is never checked
        // and the match nearest the end wins. Example: with length 3, index 1 is checked, then
        // index 0; with length 1 the loop does not run. The original URL must be longer than one
        // character.
        for (int i = parentComms.length - 2; i >= 0; --i) {
            if (allComments[i] != null && allComments[i].isHasPic() && allComments[i].getFirstPicInfo().getOrigUrl().length() > 1) {
                picComment = allComments[i];
                hasPicture = true;
                break;
            }
        }

        // disableImageBtn hides only the button; hasPicture stays true, so hideFullText still
        // keeps the container and showFullText still shows the play icon.
        if (disableImageBtn || !hasPicture) {
            viewImagesButton.setVisibility(View.GONE);
        } else {
            fullTextContainer.setVisibility(View.VISIBLE);
            viewImagesButton.setVisibility(View.VISIBLE);
        }

        // 设置展开闭合按钮的可见性，无论是否包含图片
        if (currentComment != null) {
            // 当前为展开状态时，直接显示展开按钮；
            if (comment.isSpreaded()) {
                showFullText();
            } else {
                // 普通评论文字超过10行时显示全文按钮；类型为8的评论超过15行时显示全文按钮；
                int threshold = 10;
                // Example: a type-8 comment with 12 original lines stays under 15 and gets no
                // button, while any other type with 12 lines passes 10 and gets one.
                if (8 == currentComment.getCommentType()) {
                    threshold = 15;
                }

                if (currentComment.getOrigLineCount() > threshold) {
                    showFullText();
                } else {
                    hideFullText();
                }
            }
        }

        // 设置全文显示
        contentView.setLayout(layout);

        if (!colorApplied) {
            expandButton.setTextColor(ContextCompat.getColor(getContext(), R.color.news_list_item_title_color));
            expandButton.setBackgroundResource(R.drawable.selector_comment_bg_copyright);
            colorApplied = true;
        }
    }

    /* VideoPlayer interface implementation */

    @Override
    public void startPlay(String vid, boolean startPlay) {
        // Both parameters are ignored, and the video comes from recordComment.
        openVideoDetail();
    }

    @Override
    public void stopPlay() {
        // Nothing happen
    }

    protected void init() {
        findViews();
        bindClickListeners();
    }

    protected void findViews() {
        // Attached to this view, so the inflated children become this LinearLayout's children and
        // the findViewById calls below find them.
        LayoutInflater.from(this.context).inflate(R.layout.list_comment_item_text_content, this, true);

        // 评论内容区域
        fullTextContainer = (LinearLayout) findViewById(R.id.comment_full_container);
        contentView = (TextLayoutView) findViewById(R.id.comment_text_layout);

        expandButton = (TextView) findViewById(R.id.expand_button);
        viewImagesButton = (TextView) findViewById(R.id.show_image_button);
        playVideoButton = (TextView) findViewById(R.id.show_video_button);
        playIcon = (ImageView) findViewById(R.id.show_video_icon);
    }

    /**
     * 评论展开/收起
     * Listener of expandButton
     */
    public void toggleSpread() {
        // Before setComments has stored a comment this does nothing.
        if (expandButton == null || contentView == null || currentComment == null) {
            return;
        }

        Layout layout;
        // Collapsing needs no work: the collapsed layout always stays on the Comment.
        if (currentComment.isSpreaded()) {
            layout = currentComment.getCommentShowLayout();
            contentView.setLayout(layout);
            currentComment.setSpreaded(false);// 修改当前comment的状态
        } else {
            // 展开，首次创建layout之后缓存起来，二次展开直接读取；
            if (currentComment.getCommentSecondaryShowLayout() == null) {
                CharSequence replyContent;
                // With a parent chain of more than one entry, the span builder joins the reply
                // with its parents; otherwise only the reply content is shown.
                if ((allComments != null) && (allComments.length > 1)) {
                    replyContent = CommentSpanBuilder.buildCommentText(context, currentComment, allComments, false, 0, 0);
                } else {
                    replyContent = currentComment.getReplyContent();
                }

                // Only one trailing newline is removed: "abc\n" becomes "abc", and "abc\n\n"
                // becomes "abc\n".
                final boolean isEndWithNewLine = (replyContent.length() > 0)
                        && (replyContent.charAt(replyContent.length() - 1) == '\n');
                if (isEndWithNewLine) {
                    replyContent = replyContent.subSequence(0, replyContent.length() - 1);
                }

                // The text size of the layout now shown is reused so the expanded text matches the
                // collapsed one; the content view must already have a layout.
                Layout textLayout = contentView.getLayout();

                layout = CommentContentBuilder.createTextLayout(context, replyContent,
                        CommentContentBuilder.contentWidth, textLayout.getPaint().getTextSize(), false);
                contentView.setLayout(layout);
                // Cached on the Comment, so later expands and later setComments calls reuse it
                // without rebuilding.
                currentComment.setCommentSecondaryShowLayout(layout);
            } else {
                // 已经初始化，直接使用
                layout = currentComment.getCommentSecondaryShowLayout();
                contentView.setLayout(layout);
            }
            currentComment.setSpreaded(true);
        }

        setCommentShowFullBtext(currentComment);// 每次都要修正按钮状态
    }

    public void onVideoButtonClick() {
        if (recordComment == null || !videoEnabled) {
            return;
        }

        // Repeated taps that come too fast are ignored.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }

        // With no network at all, a toast is shown and nothing opens.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(context.getResources().getString(R.string.string_net_tips_text));
            return;
        }

        // When the network is available but NetStatusChecker reports not connected, a tips dialog
        // gets this view as its VideoPlayer; otherwise the detail opens at once.
        if (!NetStatusChecker.isConnected()) {
            Item item = new Item();
            item.setId(recordComment.getArticleID());
            item.setTitle(recordComment.getArticleTitle());
            item.setCommentid(recordComment.getCommentID());
            item.setUrl(recordComment.getUrl());
            VideoNetworkTipsDialog.showNetworkTips(context, item, this);
        } else {
            openVideoDetail();
        }
    }

    /**
     * 点击查看图片按钮的监听
     */
    public void openPicPreview() {
        // Uses picComment as set by setComments; pictures with an empty original URL are left out.
        if ((picComment != null) && picComment.isHasPic()) {
            ArrayList<ImgTxtLiveImage> arrayList = new ArrayList<>();
            for (int i = 0; i < picComment.getPic().size(); ++i) {
                RoseDataAttachmentImageInfo pic = picComment.getPic().get(i);
                if (pic != null && pic.getOrigUrl().length() > 0) {
                    // 图像预览界面 View Image Activity
                    arrayList.add(new ImgTxtLiveImage("", pic.getOrigUrl(), "", pic.getOrigWidth(), pic.getOrigHeight()));
                }
            }
            // The preview opens only when at least one picture was kept, starting at index 0.
            if (arrayList.size() > 0) {
                Intent it = new Intent();
                it.setClass(context, LivePreViewActivity.class);
                it.putExtra("com.tencent.reading.view_image", arrayList);
                it.putExtra("com.tencent.reading.view_image_index", 0);
                it.putExtra("com.tencent.reading.view_image_from", 0);
                it.putExtra("com.tencent.reading.view_image_is_my_comment", CommentUtils.isPooledComment(picComment));
                it.putExtra("com.tencent.reading.view_image_comment_id", picComment.getCommentID());
                it.putExtra("com.tencent.reading.view_image_comment_reply_id", picComment.getReplyId());
                context.startActivity(it);
            }
        }
    }

}
