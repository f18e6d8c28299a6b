/*
 * Shows one item in a vertical small-video detail feed: a cover sized to the video, a blurred copy
 * of the cover as background, a title bar with the publisher header, and like, comment and share
 * controls. bindData fills the view from an Item and starts background work that sends a like-info
 * request and a detail request and replays any cached detail data into the title bar through a
 * Handler. Network replies come back through the HttpDataResponse callbacks, which check that they
 * still belong to the item now bound before changing anything. The hosting screen calls showCover,
 * hideCover, onShow and onHidden as the page scrolls.
 */
package com.tencent.reading.kkvideo.detail.small;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.api.AppHttpClient;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallback;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageLoadListener;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageLoader.ImageLoadResponse;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.kkvideo.cache.VideoDetailCache;
import com.tencent.reading.kkvideo.helper.KkVideoDataHelper;
import com.tencent.reading.kkvideo.helper.VideoNavigationHelper;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LikeInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.Vexpr;
import com.tencent.reading.model.pojo.VexprList;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.NavigateTab;
import com.tencent.reading.task.HttpRequestManager;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.rss.channels.channel.ChannelUtils;
import com.tencent.reading.rss.config.BucketConfig;
import com.tencent.reading.rss.event.IntentEvent;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.shareprefrence.FollowPrefs;
import com.tencent.reading.subscription.event.SubscriptionChangeEvent;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ImageBlurUtils;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ui.TitleBarHelper;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.renews.network.http.request.DataRequest;
import com.tencent.renews.network.http.request.HttpDataResponse;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.tencent.thinker.framework.core.video.util.VideoUrlUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One full-screen page of the small-video detail pager; the same instance can be rebound to a new
 * item with bindData, so every reply handler compares against the current item or request.
 */
public class SmallItemView extends RelativeLayout implements View.OnClickListener, ILifeCycleCallbackEntry,
        MediaHeaderTitleBar.OnSubscribedCallback, HttpDataResponse {

    /**
     * The constructor's context; the quit, channel-switch and cover-alignment paths cast it to
     * Activity or SmallVideoDetailActivity and do nothing when the cast does not apply.
     */
    protected Context context;
    protected AsyncImageView coverImage;
    protected ImageView backgroundView;
    /**
     * Replaced by each bindData call, so the cache load and save always refer to the item most
     * recently bound.
     */
    protected VideoDetailCache videoDetailCache;
    protected Item item;
    protected String channelId;
    /**
     * Set through setChild and passed to SmallVideoChannelHelper when the more-tips area is
     * tapped.
     */
    protected String childId;
    /**
     * The pageInfo argument of bindData, forwarded unchanged into the detail request.
     */
    protected String extraInfo;
    /**
     * Cover Y saved by showCover so that hideCover can put the cover back; it stays 0 until
     * showCover first runs inside a SmallVideoDetailActivity.
     */
    protected float savedCoverY;
    protected MediaHeaderTitleBar titleBar;
    /**
     * Each response is matched to the current item before it is applied, because bindData
     * can rebind this view while earlier requests are still in flight.
     */
    private volatile DataRequest detailRequest;
    protected LottieAnimationView likeImage;
    protected TextView likeNumView;
    protected TextView commentNumView;
    protected IconFont moreIcon;
    protected IconFont commentIcon;
    protected RelativeLayout operateArea;
    protected RelativeLayout pullTipsView;
    protected RelativeLayout tipsArea;
    protected LinearLayout rightView;
    protected LinearLayout leftView;
    protected LinearLayout middleView;
    protected VideosEntity videosEntity;
    protected OnSmallItemClickListener clickListener;
    /**
     * Message code that handleMessage acts on; a message with any other code is ignored.
     */
    protected final int titleMessageWhat = 1;
    protected final int secondaryMessageWhat = 2;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the view, which lets the background task in bindData update the title bar.
     */
    protected Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages without a payload are dropped before the code is checked.
            if (msg == null || msg.obj == null) {
                return;
            }

            if (msg.what == titleMessageWhat) {
                if (msg != null && msg.obj != null && msg.obj instanceof KkVideoDetailData) {
                    setTitleBarInfo(((KkVideoDetailData) msg.obj).card);
                }
            }
        }
    };
    /**
     * Receives covers that were not ready when setBackgroundImage asked for them; progress and
     * error callbacks do nothing, so a failed load leaves the previous background in place.
     */
    protected ImageLoadListener imageCallback = new ImageLoadListener() {
        @Override
        public void onReceiving(ImageLoadResponse response, int progress, int total) {

        }

        @Override
        public void onResponse(ImageLoadResponse response) {
            // The blur and setImageBitmap are moved onto the UI thread because the loader may call
            // back from another thread; a recycled or missing bitmap is skipped, and any exception
            // is printed and swallowed.
            Application.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (response != null && response.getBitmap() != null
                                && !response.getBitmap().isRecycled()) {

                            Bitmap bmp = response.getBitmap();
                            applyBlurBackground(bmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onError(ImageLoadResponse response) {

        }
    };

    public SmallItemView(Context context) {
        super(context);
        initView(context);
    }

    public SmallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Reports a subscription change with the value followState ? isNotify : !isNotify, so for
     * example (true, true) posts true, (false, true) posts false and (false, false) posts true.
     */
    @Override
    public void onSubscribed(boolean followState, boolean isNotify) {
        ActionReporter.getInstance().post(new SubscriptionChangeEvent(SmallItemView.class,
                followState ? isNotify : !isNotify));
    }

    /**
     * Shared by all three constructors: inflates the layout into this view, looks up every child
     * once, and wires the click handlers, so the lookups assume the layout contains each of these
     * ids.
     */
    private void initView(Context context) {
        this.context = context;

        // Black shows around a cover that does not fill the screen.
        setBackgroundColor(Color.BLACK);
        setLayoutParams(
                new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        //初始化视图
        LayoutInflater.from(getContext()).inflate(R.layout.small_video_detail_item_view, this);
        coverImage = (AsyncImageView) findViewById(R.id.video_cover);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImage.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);

        //背景图占位
        backgroundView = (ImageView) findViewById(R.id.video_background);
        operateArea = (RelativeLayout) findViewById(R.id.operate_area);
        tipsArea = (RelativeLayout) findViewById(R.id.more_tips_view);
        // Only works when a tab with channel id "video" exists; it records the child channel,
        // switches to the small-video channel and, 300 ms later, fires a footer refresh event and
        // finishes the hosting Activity.
        tipsArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasVideoChannel()) {
                    SmallVideoChannelHelper.setTargetChild(context, childId);
                    VideoNavigationHelper.switchToChannel(context, "kb_video_xiaoshipin");
                    //退出小视频
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoNavigationHelper.sendEvent("refresh_small_video_footer");
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    }, 300);
                }
            }
        });
        leftView = (LinearLayout) findViewById(R.id.left_view);
        likeImage = (LottieAnimationView) findViewById(R.id.like_image);
        likeNumView = (TextView) findViewById(R.id.like_num);
        middleView = (LinearLayout) findViewById(R.id.middle_view);
        commentNumView = (TextView) findViewById(R.id.comment_num);
        commentIcon = (IconFont) findViewById(R.id.comment_image);
        rightView = (LinearLayout) findViewById(R.id.right_view);
        moreIcon = (IconFont) findViewById(R.id.more_icon);
        pullTipsView = (RelativeLayout) findViewById(R.id.pull_tips);
        // All four areas route to onClick, which tells them apart by view id.
        leftView.setOnClickListener(this);
        middleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        pullTipsView.setOnClickListener(this);

        // The pull guide is shown at most once, because the preference is set the moment it
        // appears, and only while a later item exists; with 5 items, index 3 passes (3 < 4) but
        // index 4 does not.
        if (!DebugPrefs.getBoolean("key_small_video_pull_guide") &&
                SmallVideoDataManager.getInstance().getItems() != null &&
                SmallVideoDataManager.getInstance().getCurrentIndex() < SmallVideoDataManager.getInstance().getItems().size() - 1) {
            DebugPrefs.putBoolean("key_small_video_pull_guide", true);
            pullTipsView.setVisibility(VISIBLE);
        }
        initTitleBar();
    }

    /**
     * Scans every navigation tab without stopping early and returns true when any non-null tab has
     * channel id "video"; a null tab list gives false.
     */
    public static boolean hasVideoChannel() {
        boolean result = false;
        List<NavigateTab> list =
                NavigateManager.getInstance().getTabs();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                NavigateTab t = list.get(i);
                if (t != null && TextUtils.equals(t.getChannelId(), "video")) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Called last in initView, after the layout is inflated, because it looks up the title bar by
     * id.
     */
    private void initTitleBar() {
        titleBar = (MediaHeaderTitleBar) findViewById(R.id.video_detail_title_bar);
        titleBar.setNeedShowRecom(false);
        titleBar.getRightBtn().setEnabled(true);
        titleBar.setupButtons();
        titleBar.getLeftBtn().setEnabled(true);

        titleBar.setOnLeftBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (context != null && context instanceof SmallVideoDetailActivity) {
                    ((SmallVideoDetailActivity) context).quitActivity();
                }
            }
        });

        // Tapping the tips area acts like the back button, which quits only inside
        // SmallVideoDetailActivity.
        titleBar.setOnTipsClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.getLeftBtn().performClick();
            }
        });

        titleBar.setTag("moreBtn");
        titleBar.setOnRightBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title-bar share passes 131, while the right-hand share area in onClick passes
                // 200; showShareDialog forwards the value to showShareList.
                showShareDialog(131);
            }
        });

        TitleBarHelper.adjust(titleBar, context, 0);
        titleBar.setOnSubscribedCallback(this);
    }

    /**
     * Fills the title bar from the current item plus the card of the detail data, and forces the
     * media header visible with white title text over the dark page.
     */
    private void setTitleBarInfo(RssCatListItem rssCatListItem) {
        titleBar.setData(item, rssCatListItem);
        titleBar.getMediaHeadView().setVisibility(View.VISIBLE);
        titleBar.getMediaHeadView().getTitleView().setTextColor(Color.WHITE);

    }

    /**
     * A null item leaves the view unchanged. The UI parts that need only the item are set at once,
     * and the like, comment and share views are refreshed before any network reply, using the
     * counts the item and videosEntity already carry.
     */
    public void bindData(Item item, VideosEntity videosEntity, String channelId, String pageInfo) {
        if (item == null) {
            return;
        }

        this.item = item;
        this.videosEntity = videosEntity;
        this.channelId = channelId;
        this.extraInfo = pageInfo;
        videoDetailCache = new VideoDetailCache(this.item);
        // Cleared before new requests are built, so a detail reply for the previously bound item
        // no longer equals detailRequest and is ignored in onHttpRecvOK.
        detailRequest = null;
        adjustCoverSize(item);
        setItemUrl(item);
        setBackgroundImage(item);

        // The task reads the item and channelId fields when it runs, not the arguments, so a
        // rebind that happens first makes it request data for the newer item.
        HttpRequestManager.execute(new NamedRunnable("SmallItemView_getNetData") {
            @Override
            public void run() {
                HttpRequestManager.send(
                        AppHttpClient.getInstance()
                                .createExprListRequest(SmallItemView.this.item.getId(), SmallItemView.this.channelId,
                                        SmallItemView.this.item.getAlg_version(),
                                        SmallItemView.this.item.getSeq_no()), SmallItemView.this);
                // A cached detail entry fills the title bar before the network reply arrives; the
                // post and the message both go through titleHandler, so setTitleBarInfo runs on
                // the handler's thread.
                final Object cached = videoDetailCache.load();
                if (cached instanceof KkVideoDetailData) {

                    final KkVideoDetailData detailData = (KkVideoDetailData) cached;
                    titleHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cached != null) {
                                Message msg = Message.obtain();
                                msg.obj = detailData;
                                msg.what = titleMessageWhat;
                                titleHandler.sendMessage(msg);
                            }
                        }
                    });
                }

                // bucketId stays empty except in debug mode, where it becomes a JSON object
                // holding the current bucket, such as {"bucket":...}.
                String bucketId = "";
                if (DisplayUtils.isDebugMode()) {
                    JSONObject jsonObject = new JSONObject();
                    if (DisplayUtils.isDebugMode() || DeviceInfo.isInternalBuild()) {
                        try {
                            jsonObject
                                    .put("bucket", BucketConfig.getBucket());
                            bucketId = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bucketId = "";
                    }
                } else {
                    bucketId = "";
                }

                DataRequest detailReq =
                        KkVideoDataHelper.createDetailRequest(
                                SmallItemView.this.item.getVideo_channel().getVideo().vid,
                                SmallItemView.this.item.getId(), SmallItemView.this.channelId,
                                SmallItemView.this.item.getArticletype(),
                                SmallItemView.this.item.getPicShowType(), SmallItemView.this.item.getSeq_no(),
                                SmallItemView.this.item.getAlg_version(), bucketId, extraInfo, 0,
                                SmallItemView.this.item.getSearchStatsParams());
                // Stored before sending so that onHttpRecvOK can recognise this request as the
                // latest one.
                detailRequest = detailReq;
                HttpRequestManager.send(detailReq, SmallItemView.this);
            }
        }, 1);
        updateLikeState();
        updateCommentInfo();
        updateShareIcon();
    }

    /**
     * Used after other views are added to the page so the overlays stay above the cover and video.
     */
    public void bringControlsToFront() {
        operateArea.bringToFront();
        tipsArea.bringToFront();
        titleBar.bringToFront();
        pullTipsView.bringToFront();
    }

    /**
     * Both branches draw the icon in white; only the glyph shows whether sharing is allowed.
     */
    private void updateShareIcon() {
        if (ItemUtils.canShare(item)) {
            String text = Application.getInstance()
                    .getResources().getString(R.string.icon_share);
            moreIcon.setIconCode(text, text);
            moreIcon.setIconColor(Color.parseColor("#FFFFFF"));
        } else {
            String text = Application.getInstance()
                    .getResources().getString(R.string.icon_prohibitshare);
            moreIcon.setIconCode(text, text);
            moreIcon.setIconColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * 根据视频宽高比调整视频高度
     */
    private void adjustCoverSize(Item item) {
        // Non-full-screen videos are scaled to the screen width and keep their aspect ratio; a
        // 720x1280 video on a 1080-wide screen gets ratio 1.5 and a height of 1920. Full-screen
        // items simply fill the parent.
        if (!SmallVideoContainer.isFullScreenItem(item)) {
            int width = StringUtils
                    .parseInt(item.getVideo_channel().getVideo().getWidth());
            int height = StringUtils.parseInt(item.getVideo_channel().getVideo().getHeight());
            float ratio = (float) ScreenSize.screenWidth / width;
            int videoHeight = (int) (height * ratio);
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.width = ScreenSize.screenWidth;
            params.height = videoHeight;
            coverImage.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            coverImage.setLayoutParams(params);
        }
    }

    /**
     * Shows the cover from the item's video image URL over the list cover background colour and
     * makes it visible again.
     */
    public void setItemUrl(Item item) {
        String cover = item.getVideo_channel().getVideo().getImg();
        if (coverImage != null) {
            coverImage.setUrl(ImageRequestBuilder2.create(cover, null, null, -1).build());
            coverImage.setBackgroundColor(ListVideoHolderView.COVER_BG_COLOR);
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A bitmap already present in the returned response is blurred at once; otherwise
     * imageCallback applies one delivered later through onResponse.
     */
    private void setBackgroundImage(Item item) {
        final String cover = item.getVideo_channel().getVideo().getImg();
        ImageLoadResponse response = ImageLoader.getInstance().load(cover, cover, ImageRequest.ImageType.DEFAULT,
                imageCallback, this);
        if (response != null) {
            if (response.getBitmap() != null && !response.getBitmap().isRecycled()) {
                applyBlurBackground(response.getBitmap());
            }
        }
    }

    /**
     * The cover is first scaled to 200x200, so the blur works on a bitmap of fixed size whatever
     * the cover's size.
     */
    private void applyBlurBackground(Bitmap bitmap) {
        Bitmap tmpBmp = ImageBlurUtils.blur(null,
                ImageBlurUtils.scale(bitmap, 200, 200), 15);
        backgroundView
                .setImageBitmap(tmpBmp);

    }

    public void setSmallItemClickListener(OnSmallItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //更新评论信息
    private void updateCommentInfo() {
        long commentNum = 0L;
        if (videosEntity != null) {
            commentNum = TextUtils.isEmpty(videosEntity.cmtnum) ? 0L : Integer.parseInt(videosEntity.cmtnum);
        } else {
            commentNum = TextUtils.isEmpty(item.getNotecount()) ? 0L : Integer.parseInt(item.getNotecount());
        }

        // A zero count blanks the text but leaves the visibility as it was; a non-zero count is
        // shown formatted by StringUtils.formatCount.
        if (commentNum == 0L) {
            commentNumView.setText("");
        } else {
            commentNumView.setVisibility(VISIBLE);
            commentNumView.setText(StringUtils.formatCount(commentNum));
        }

        // A comment id of "-1" shows the no-comment glyph; either glyph is drawn in white.
        if (item == null || TextUtils.equals(item.getCommentid(), "-1")) {
            String text = Application.getInstance()
                    .getResources().getString(R.string.icon_prohibitcomment);
            commentIcon.setIconCode(text, text);
            commentIcon.setIconColor(Color.parseColor("#FFFFFF"));
        } else {
            String text = Application.getInstance()
                    .getResources().getString(R.string.icon_comment);
            commentIcon.setIconCode(text, text);
            commentIcon.setIconColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Aligns the cover with the video view's Y and raises it above the other children, saving its
     * old Y first; call it before hideCover, which restores that Y.
     */
    public void showCover() {
        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);

            //把封面移到video块的位置，使两者处于同一个水平位置
            if (context instanceof SmallVideoDetailActivity) {
                float videoY = ((SmallVideoDetailActivity) context).getVideoView().getY();
                savedCoverY = coverImage.getY();
                coverImage.setY(videoY);
            }
            coverImage.bringToFront();
        }
    }

    /**
     * Restores the Y saved by showCover and removes the cover from layout.
     */
    public void hideCover() {
        if (coverImage != null) {
            coverImage.setY(savedCoverY);
            coverImage.setVisibility(View.GONE);
        }
    }


    public RelativeLayout getTipsArea() {
        return tipsArea;
    }

    public RelativeLayout getPullTipsView() {
        return pullTipsView;
    }

    /**
     * With no channel id the like count is hidden and neither animation is loaded; otherwise the
     * animation file follows canLike and the views are initialised with isInit true.
     */
    private void updateLikeState() {
        if (item == null || StringUtils.isEmpty(channelId)) {
            likeNumView.setVisibility(GONE);
            return;
        }
        if (ItemUtils.canLike(item)) {
            likeImage.setAnimation("lottie/dianzanshipin.json", LottieAnimationView.CacheStrategy.Strong);
        } else {
            likeImage.setAnimation("lottie/dianzanjinzhi.json", LottieAnimationView.CacheStrategy.Strong);
        }
        refreshLikeViews(likeNumView, likeImage, item, channelId, true);
    }

    /**
     * 设置喜欢数字和Image的点击后的样式
     */
    private void onLikeClick() {
        ChannelUtils.doLike(context,
                item, channelId, Application.getInstance()
                        .getResources().getString(R.string.detail_expression_wording_video));
        // The like state is read after doLike returns, so the animation branch follows whatever
        // state is stored at that point.
        boolean mIsLiked = (FollowPrefs.getLikeState(item.getId()) == 1);
        if (mIsLiked) {
            likeImage.ʽ();
        } else {
            likeImage.ˆ();
            // In the not-liked branch the animation is also returned to its first frame.
            likeImage.setProgress(0);
        }
        // isInit false keeps the animation progress set just above and only refreshes the count
        // and alpha.
        refreshLikeViews(likeNumView, likeImage, item, channelId, false);
    }

    /**
     * 更新赞数字并显示赞动画
     * isInit true 为页面初始化时， false 是点击喜欢时
     */
    private void refreshLikeViews(TextView likeNumView, LottieAnimationView likeImageView, Item item,
                                  String channelId, boolean isInit) {
        // The count and alpha are only updated when an image view is supplied.
        if (item == null) {
            return;
        }
        channelId = getChannelIdOrDefault(channelId);
        boolean isLiked = FollowPrefs.getLikeState(item.getId()) == 1;
        // The stored count is treated as excluding the user's own like, so a liked item adds one:
        // a stored 9 shows 10, while a stored 0 that is not liked hides the number.
        int likeNum = ChannelUtils.getLikeCount(this.item, channelId, false);
        if (likeImageView != null) {
            if (isLiked) {
                likeNum += 1;
                // On first display the animation jumps straight to its last frame for a liked item
                // or its first frame otherwise, with no playback.
                if (isInit) {
                    likeImageView.setProgress(1.0f);
                }
            } else {
                if (isInit) {
                    likeImageView.setProgress(0);
                }
            }
            if (likeNum <= 0) {
                likeNumView.setVisibility(GONE);
            } else {
                likeNumView.setVisibility(View.VISIBLE);
                likeNumView.setText(StringUtils.formatCount((long) likeNum));
            }

            // 喜欢不可以点时，喜欢icon的样式
            likeImageView.setAlpha(!ItemUtils.canLike(item) ? 0.5f : 1f);
        }
    }

    /**
     * Substitutes "channelId_from_third" for an empty channel id before the like count is looked
     * up.
     */
    private String getChannelIdOrDefault(String channelId) {
        return TextUtils.isEmpty(channelId) ? "channelId_from_third" : channelId;
    }

    /**
     * Sets up a new ShareManager on each call; when videosEntity has an image URL it is used for
     * all share targets, otherwise both URL sets come from the item.
     */
    private void showShareDialog(int to) {
        ShareManager shareManager = new ShareManager(context);
        shareManager.setParams(VideoUrlUtils.getShareUrl(item), null,
                item, channelId);
        shareManager.setVideoEntity(videosEntity);
        if (videosEntity != null && !TextUtils.isEmpty(videosEntity.getImageurl())) {
            String[] imageUrls = new String[]{videosEntity.getImageurl()};
            shareManager.setImageWeiXinQQUrls(imageUrls);
            shareManager.setImageWeiBoQZoneUrls(imageUrls);
        } else {
            shareManager.setImageWeiBoQZoneUrls(ChannelUtils.getShareImageUrls(item));
            shareManager.setImageWeiXinQQUrls(ChannelUtils.getShareImageUrls(item));
        }
        shareManager.showShareList(context, to, videosEntity != null ?
                videosEntity.getAlginfo() : "", 0);
    }

    /**
     * Only request code 1987 has an effect, and only when the title bar and its second container
     * exist; it makes that container visible again.
     */
    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent arg2) {
        if (requestCode == 1987 && titleBar != null && titleBar.getSecondContainer() != null) {
            titleBar.getSecondContainer().setVisibility(View.VISIBLE);
        }
    }


    public AsyncImageView getCoverImage() {
        return coverImage;
    }

    public MediaHeaderTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Despite the parameter name, the value is stored as the child id used by the more-tips area.
     */
    public void setChild(String channelId) {
        this.childId = channelId;
    }

    /**
     * The outside listener, when set, is told about every click before this view handles it;
     * middle_view has no action of its own here.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onSmallItemClick(v);
        }

        switch (v.getId()) {
            case R.id.left_view:
                if (ItemUtils.canLike(item)) {
                    onLikeClick();
                }
                break;
            case R.id.middle_view:
                break;
            // Share is only opened when the item allows it; otherwise the click only reaches the
            // outside listener.
            case R.id.right_view:
                if (ItemUtils.canShare(item)) {
                    showShareDialog(200);
                }
                break;

            // Hides the pull guide for this page; the preference set in initView keeps it from
            // showing again.
            case R.id.pull_tips:
                pullTipsView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Like-info replies are applied only when ret is "0" and the returned id matches the current
     * item, so a late reply for an item bound earlier is ignored.
     */
    @Override
    public void onHttpRecvOK(DataRequest request, Object result) {
        if (request != null && request.getTag().equals(HttpTag.GET_ARTICLE_EXPRLIST)) {
            VexprList vexprList = (VexprList) result;
            if (vexprList != null && "0".equals(vexprList.getRet())) {
                Vexpr vexpr = vexprList.getVexpr();
                if (vexpr != null && item != null && item.getId() != null && item.getId().equals(vexpr.getEgid())) {
                    LikeInfo likeInfo = vexprList.getLike_info();
                    if (likeInfo != null) {
                        item.setLikeCount(likeInfo.getCount());
                        updateLikeState();
                    }
                    // A non-empty count is also broadcast as an intent event with the count and
                    // item id so other screens can update; Integer.valueOf parses the count
                    // string.
                    if (likeInfo != null && !TextUtils.isEmpty(likeInfo.getCount())) {
                        Intent intent = new Intent();//通知刷新小视频点赞数量
                        intent.setAction("refresh.like.number.action");
                        intent.putExtra("refresh_mark_number", Integer.valueOf(likeInfo.getCount()));
                        intent.putExtra("refresh_mark_item_id", item.getId());
                        ActionReporter.getInstance().post(new
                                IntentEvent("refresh.like.number.action", intent));
                    }
                }


            }
        } else if (request != null && request.getTag().equals(HttpTag.KK_VIDEO_NEWS_DETAIL)) {
            // Only the latest detail request is accepted; its card fills the title bar and the
            // data is saved to the cache that the next bindData for this item reads.
            if (result instanceof KkVideoDetailData && request == detailRequest) {
                KkVideoDetailData detailData = (KkVideoDetailData) result;
                setTitleBarInfo(detailData.card);
                videoDetailCache.setItem(item);
                videoDetailCache.setData(detailData);
                videoDetailCache.save();
            }
        }
    }

    /**
     * Cancelled and failed requests leave the view as bindData and the cache left it.
     */
    @Override
    public void onHttpRecvCancelled(DataRequest request) {

    }

    @Override
    public void onHttpRecvError(DataRequest request, HttpCode errCode, String msg) {

    }

    @Override
    public void registerLifeCycleCallback(ILifeCycleCallback lifeCycleCallback) {

    }

    @Override
    public void unregisterLifeCycleCallback() {

    }

    /**
     * Expects bindData to have run first, because the log line reads item.getSource(); marks the
     * nested video container as shown and cancels its pending stop runnable.
     */
    public void onShow() {
        AppLogger.debug("SmallVideoPreload", "SmallItemView onShow id = "
                + getId() + " title = " + item.getSource());

        SmallVideoContainer videoContainer = (SmallVideoContainer) SmallItemView.this
                .findViewById(R.id.small_video_container);
        if (videoContainer != null) {
            videoContainer.setViewStatus(1);
            Application.getInstance().cancelRunnableOnUIThread(videoContainer.getStopVideoRunnable());
        }
    }

    /**
     * Marks the nested video container as hidden and suspends its playback; like onShow it needs a
     * bound item for the log line.
     */
    public void onHidden() {
        AppLogger.debug("SmallVideoPreload", "SmallItemView onHiden id = "
                + getId() + " title = " + item.getSource());

        SmallVideoContainer videoContainer = (SmallVideoContainer) SmallItemView.this
                .findViewById(R.id.small_video_container);
        if (videoContainer != null) {
            videoContainer.setViewStatus(0);
            videoContainer.suspendPlayback();
        }
    }

    /**
     * Lets the host react to taps on the like, comment, share and pull-guide areas; it is notified
     * before this view's own handling.
     */
    public interface OnSmallItemClickListener {

        void onSmallItemClick(View v);
    }
}
