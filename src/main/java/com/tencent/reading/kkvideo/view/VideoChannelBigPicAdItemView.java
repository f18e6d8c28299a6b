/*
 * Renders one big-picture video ad card in a channel list. setData keeps the item, position and
 * video entity, then does several things in turn: it loads the cover image, wires the click
 * handlers, copies the entity's image URL into the item's thumbnail arrays, and binds the title.
 * bindItemData then works out the flag type, fills the ad function bar, notifies the ad callback
 * and starts exposure tracking. The list view must be set before setData, because both the top
 * divider and exposure binding read it during binding. The click handlers read position, list
 * view, channel and channel id only when a click happens.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.fresco.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.tencent.fresco.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.pojo.FaceDimen;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.R;
import com.tencent.reading.job.image.ImagePlaceholders;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.kkvideo.videotab.VideoAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.AdUtils;
import com.tencent.reading.module.rad.report.events.AdEventCallback;
import com.tencent.reading.module.rad.report.events.AdExposureReporter;
import com.tencent.reading.module.rad.SdkAdHelper;
import com.tencent.reading.rapidview.exposure.DefaultVisibleThreshold;
import com.tencent.reading.rapidview.exposure.ExposureBinder;
import com.tencent.reading.rapidview.exposure.ExposureTarget;
import com.tencent.reading.rapidview.exposure.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.ChannelAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelUtils;
import com.tencent.reading.rss.channels.config.ChannelConfig;
import com.tencent.reading.rss.channels.expression.ExpressionChecker;
import com.tencent.reading.rss.channels.view.FunctionBar;
import com.tencent.reading.rss.channels.view.SingleImageWithShadowView;
import com.tencent.reading.rss.channels.view.VideoListAdFunctionBar;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ViewPaddingUtils;
import com.tencent.thinker.framework.core.video.util.VideoUrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A list row for video ad items. It is meant to be reused: each setData call overwrites the bound
 * item, position and entity, and reuses the one exposure tracker.
 */
public class VideoChannelBigPicAdItemView extends RelativeLayout implements VideoListItem {
    private Context context;

    protected SingleImageWithShadowView videoCover;

    /**
     * Stored by setDeleteFlag and returned by isDeleteFlag; nothing else in this view reads it.
     */
    private boolean deleteFlag;

    private ChannelAdapter.ChannelAdapterCallback callback;

    private String channelId;

    public TextLayoutView titleView;

    private FunctionBar functionBar;

    private ImageView functionOptButton;

    private VideoChannelListItemView.DeleteCellListener deleteCellListener;

    private ImageView moreButton;

    /**
     * Kept as a PullRefreshListView. getListView exposes it only when it is a
     * VideoPullRefreshListView.
     */
    private PullRefreshListView listView;

    private VideosEntity videosEntity;

    protected ListVideoHolderView.VideoHolderViewListener videoHolderViewListener;

    /**
     * Created lazily on the first startExposure call and kept for the life of the view, so
     * rebinding does not build a new tracker.
     */
    private ViewVisibilityTracker exposureHelper;

    private Channel channel;
    private Item item;

    private View topDivider;

    public View headDivider;

    /**
     * Adapter position from the last successful setData, not counting list headers.
     */
    private int position;
    public String rssId;

    /**
     * Rebuilt on every bind, first by setRemoteFlag and then extended by setRemoteFlag2; the
     * result is also written onto the item.
     */
    String flagType;

    /**
     * All three constructors reset the same defaults and then run init, so every inflation path
     * ends in the same state.
     */
    public VideoChannelBigPicAdItemView(Context context2) {
        super(context2);
        this.videoHolderViewListener = null;
        this.deleteFlag = false;
        this.flagType = "";
        init(context2);
    }

    public VideoChannelBigPicAdItemView(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.videoHolderViewListener = null;
        this.deleteFlag = false;
        this.flagType = "";
        init(context2);
    }

    public VideoChannelBigPicAdItemView(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        this.videoHolderViewListener = null;
        this.deleteFlag = false;
        this.flagType = "";
        init(context2);
    }

    /**
     * Subclasses may point this at another layout. The cast in init still requires function_bar to
     * be a VideoListAdFunctionBar, or it throws ClassCastException.
     */
    protected void inflateLayout(Context context2) {
        inflate(context2, R.layout.news_list_item_rss_channel_kkvideo_big_pic_ad, this);
    }

    protected void initBackground() {
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Inflation and background must come first, since every findViewById below looks up children
     * of the inflated layout.
     */
    private void init(Context context2) {
        this.context = context2;
        inflateLayout(context2);
        initBackground();
        this.videoCover = (SingleImageWithShadowView) findViewById(R.id.video_cover);
        this.functionBar = (VideoListAdFunctionBar) findViewById(R.id.function_bar);
        this.moreButton = (ImageView) findViewById(R.id.more);
        this.titleView = (TextLayoutView) findViewById(R.id.tv_title);
        this.functionOptButton = (ImageView) findViewById(R.id.btn_function_opt);
        this.headDivider = findViewById(R.id.rss_head_divider);
        // Adds 25dp of padding on every side of the more icon. This makes the view, and so its
        // touch area, larger without changing the icon itself.
        if (this.moreButton != null) {
            int dpToPx = DisplayUtils.dpToPx(25);
            ViewPaddingUtils.setPadding(this.moreButton, dpToPx, dpToPx, dpToPx, dpToPx);
        }
        this.topDivider = findViewById(R.id.top_divider);
    }

    public void setVideoHolderViewListener(ListVideoHolderView.VideoHolderViewListener listener) {
        this.videoHolderViewListener = listener;
    }

    /**
     * Installs the handlers for the title, the function-option button and the more button; each
     * one is guarded against being absent from the layout. The anonymous listeners capture item2,
     * but position, listView and channel are read from the fields at click time.
     */
    protected void setClickListeners(final Item item2) {
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoChannelBigPicAdItemView.this.listView != null) {
                    // ListView positions count header views, so the header count is added:
                    // position 3 with 1 header becomes flat position 4. The raw adapter position
                    // is passed as the id.
                    VideoChannelBigPicAdItemView.this.listView.performItemClick(VideoChannelBigPicAdItemView.this, VideoChannelBigPicAdItemView.this.position + VideoChannelBigPicAdItemView.this.listView.getHeaderViewsCount(), VideoChannelBigPicAdItemView.this.position);
                }
            }
        };
        if (this.titleView != null) {
            this.titleView.setOnClickListener(itemClickListener);
        }
        if (this.functionOptButton != null) {
            this.functionOptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChannelUtils.showFunctionMenu(VideoChannelBigPicAdItemView.this.context, view, VideoChannelBigPicAdItemView.this, item2, VideoChannelBigPicAdItemView.this.position, VideoChannelBigPicAdItemView.this.channel);
                }
            });
        }
        if (this.moreButton != null) {
            this.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KkReporter.report("videoBigCard", "moreBtn");
                    ShareManager shareManager = new ShareManager(VideoChannelBigPicAdItemView.this.context);
                    shareManager.setNewsItem(item2);
                    shareManager.setParams(VideoUrlUtils.buildVideoUrl(item2), null, item2, VideoChannelBigPicAdItemView.this.channelId);
                    // Sharing prefers the video entity's image URL for both share targets. It
                    // falls back to the item's own image URLs only when there is no entity or its
                    // URL is empty.
                    if (VideoChannelBigPicAdItemView.this.videosEntity != null && !TextUtils.isEmpty(VideoChannelBigPicAdItemView.this.videosEntity.getImageurl())) {
                        String[] imageUrls = {VideoChannelBigPicAdItemView.this.videosEntity.getImageurl()};
                        shareManager.setImageWeiXinQQUrls(imageUrls);
                        shareManager.setImageWeiBoQZoneUrls(imageUrls);
                    } else {
                        shareManager.setImageWeiBoQZoneUrls(ChannelUtils.getImageUrls(item2));
                        shareManager.setImageWeiXinQQUrls(ChannelUtils.getImageUrls(item2));
                    }
                    shareManager.setChannelId(VideoChannelBigPicAdItemView.this.channelId);
                    shareManager.setChannelItemInfo(VideoChannelBigPicAdItemView.this, VideoChannelBigPicAdItemView.this.position);
                    shareManager.setVideoEntity(VideoChannelBigPicAdItemView.this.videosEntity);
                    // Choosing dislike in the share sheet removes this card through deleteCell;
                    // cancelling does nothing.
                    shareManager.setVideoDislikeCallback(new VideoChannelListItemView.VideoDislikeCallback() {
                        @Override
                        public void onDislike(View view1) {
                            VideoChannelBigPicAdItemView.this.deleteCell(item2);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    // The algorithm info comes from the entity, or an empty string when no entity
                    // is bound.
                    shareManager.showShareList(VideoChannelBigPicAdItemView.this.context, 130, VideoChannelBigPicAdItemView.this.videosEntity != null ? VideoChannelBigPicAdItemView.this.videosEntity.getAlginfo() : "", -1);
                    KkReporter.report("moreToolsLayer");
                }
            });
        }
    }

    /**
     * Hands removal to the registered listener along with this view, the item and the current
     * position. The click listener it passes does nothing, and without a listener the call has no
     * effect.
     */
    private void deleteCell(Item item2) {
        if (this.deleteCellListener != null) {
            this.deleteCellListener.onDeleteCell(this, item2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }, this.position);
        }
    }

    /**
     * Binding is skipped entirely when the item is null or has an empty id. In that case the
     * previous item, position and entity stay bound.
     */
    public void setData(int i, Item item2, VideosEntity videosEntity, AdEventCallback adEventCallback) {
        if (item2 != null && !TextUtils.isEmpty(item2.getId())) {
            this.item = item2;
            this.rssId = this.item.getId();
            this.position = i;
            this.videosEntity = videosEntity;
            // Called after position is assigned, because the divider is shown only for position 0.
            setTopDivider();
            // A KkItemInfo is created only when the item has none, so an existing one survives
            // rebinding.
            if (this.item.getKkItemInfo() == null) {
                this.item.setKkItemInfo(new KkItemInfo(videosEntity != null ? videosEntity.getAlginfo() : ""));
            }
            // Must follow the item assignment, since loadCoverImage reads this.item for the face
            // key and face map.
            loadCoverImage();
            setClickListeners(this.item);
            if (this.videosEntity != null && !TextUtils.isEmpty(this.videosEntity.getImageurl())) {
                // A missing or empty array is replaced with a one-slot array; otherwise only slot
                // 0 is overwritten. For example, an item with three thumbnails keeps the last two
                // and gets the entity URL in the first.
                if (this.item.thumbnails_qqnews_photo == null || this.item.thumbnails_qqnews_photo.length == 0) {
                    this.item.thumbnails_qqnews_photo = new String[1];
                }
                this.item.thumbnails_qqnews_photo[0] = this.videosEntity.getImageurl();
                if (this.item.thumbnails_qqnews == null || this.item.thumbnails_qqnews.length == 0) {
                    this.item.thumbnails_qqnews = new String[1];
                }
                this.item.thumbnails_qqnews[0] = this.videosEntity.getImageurl();
            }
            bindTitle();
            bindItemData(item2, i, adEventCallback);
        }
    }

    /**
     * Builds the cover's placeholder and scaling setup, then starts a Fresco request for the URL
     * given by ChannelUtils.getFaceKey, normalized first.
     */
    private void loadCoverImage() {
        String faceKey = ChannelUtils.getFaceKey(this.item);
        int i = ListVideoHolderView.VIDEO_WIDTH;
        // The placeholder bitmap is taller than the cover by the shadow view's extra height minus
        // the shadow overlay height.
        int extraHeight = ChannelConfig.shadowViewExtraHeight - getResources().getDimensionPixelSize(R.dimen.list_shadow_overlay_height);
        // 16:9 video cover
        int i2 = (int) (i * 0.5625f);
        // With VIDEO_WIDTH at 720, the cover is 720 by 405 and the placeholder is 720 by (405 +
        // extraHeight).
        Bitmap defaultBigBitmap = ImagePlaceholders.getDefaultBigBitmap(R.drawable.default_big_logo, i, extraHeight + i2);
        if (this.videoCover != null && this.videoCover.image != null) {
            // The hierarchy is rebuilt on every bind. The scale type it starts with is replaced
            // below by FACE when the item has face data for the key, and by GOLODEN_SELETION
            // otherwise.
            this.videoCover.image.setHierarchy(new GenericDraweeHierarchyBuilder(this.context.getResources()).setPlaceholderImage(new BitmapDrawable(this.context.getResources(), defaultBigBitmap)).setActualImageScaleType(ScalingUtils.ScaleType.GOLODEN_SELETION).build());
            this.videoCover.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            this.videoCover.setSize(i, i2, true, true);
            Map<String, FaceDimen> map = this.item == null ? new HashMap<String, FaceDimen>() : this.item.getImg_face();
            // Face data is looked up under the same key used as the image URL, so the crop matches
            // the requested picture.
            FaceDimen faceDimen = map.containsKey(faceKey) ? map.get(faceKey) : null;
            if (this.videoCover.image.getHierarchy() != null) {
                if (faceDimen != null) {
                    this.videoCover.image.getHierarchy().setActualImageFaceDimen(faceDimen);
                    this.videoCover.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FACE);
                } else {
                    this.videoCover.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.GOLODEN_SELETION);
                }
            }
            if (this.videoCover != null && this.videoCover.image != null) {
                PipelineDraweeControllerBuilder newDraweeControllerBuilder = new PipelineDraweeControllerBuilderSupplier(this.context).get();
                // Passing the old controller lets Fresco reuse it when the row is rebound, rather
                // than always creating a new one.
                this.videoCover.image.setController(newDraweeControllerBuilder.setCallerContext(null).setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(StringUtils.normalizeUrl(faceKey))).build()).setOldController(this.videoCover.image.getController()).build());
            }
        }
    }

    /**
     * The divider is VISIBLE (0) only when this is the first row, the list is a
     * VideoPullRefreshListView, and its VideoAdapter says to show it. Every other case sets it to
     * GONE (8).
     */
    public void setTopDivider() {
        if (this.topDivider != null) {
            if (this.position == 0 && this.listView != null && this.listView instanceof VideoPullRefreshListView && ((VideoPullRefreshListView) this.listView).getVideoAdapter() != null) {
                VideoAdapter videoAdapter = ((VideoPullRefreshListView) this.listView).getVideoAdapter();
                if (videoAdapter != null && videoAdapter.shouldShowTopDivider()) {
                    this.topDivider.setVisibility(0);
                    return;
                }
            }
            this.topDivider.setVisibility(8);
        }
    }

    /**
     * Uses the item's prebuilt text layout. When the layout is null the title is hidden rather
     * than left showing the previous row's text.
     */
    private void bindTitle() {
        if (this.item != null) {
            if (this.item.getTextLayout() != null) {
                this.titleView.setLayout(this.item.getTextLayout());
                this.titleView.setVisibility(0);
            } else {
                this.titleView.setVisibility(8);
            }
        }
    }

    /**
     * The flag type is computed and saved on the item before the function bar is bound. The ad
     * callback then runs, and exposure binding is the last step.
     */
    protected void bindItemData(Item item2, int i, AdEventCallback adEventCallback) {
        PullRefreshListView pullRefreshListView = this.listView != null ? this.listView : null;
        setRemoteFlag(item2);
        setRemoteFlag2(item2);
        int adPosition = AdUtils.getAdPosition(item2);
        this.functionBar.setChannelName(item2.getSrcName());
        ((VideoListAdFunctionBar) this.functionBar).bindData(item2, i, this.channelId, pullRefreshListView, adPosition);
        if (adEventCallback != null) {
            adEventCallback.onItemBound(this, item2, i);
        }
        startExposure();
    }

    /**
     * The tracker target always reports itself as shown and exposable, so reporting depends only
     * on DefaultVisibleThreshold.
     */
    private void startExposure() {
        if (this.exposureHelper == null) {
            this.exposureHelper = new ViewVisibilityTracker(new ExposureTarget() {
                @Override
                public void onThresholdReached() {
                    // Reads the item and position at the moment the threshold is reached, so a
                    // recycled view reports whatever is bound then.
                    AdExposureReporter.report(VideoChannelBigPicAdItemView.this.getItem(), VideoChannelBigPicAdItemView.this.position, VideoChannelBigPicAdItemView.this.channelId, 1);
                }

                @Override
                public View getTargetView() {
                    return VideoChannelBigPicAdItemView.this;
                }

                @Override
                public boolean isTargetShown() {
                    return true;
                }

                @Override
                public void onVisibilityChanged(int scrollState, int state, float percent) {
                }

                @Override
                public boolean canExpose() {
                    return true;
                }
            }, new DefaultVisibleThreshold());
        }
        // Exposure only starts when getListView() returns a list that is an ExposureBinder.
        ExposureBinder binder = SdkAdHelper.toRapidListView(getListView());
        // A null binder means the list is not a VideoPullRefreshListView or cannot act as an
        // ExposureBinder. In that case this bind does no exposure tracking.
        if (binder != null) {
            this.exposureHelper.bind(binder);
        }
    }

    /**
     * Clears flagType first, so a previous row's flag never carries over. The item's flag type is
     * written only when the expression info has a non-empty title. It is written as the info's
     * type when checkExpression passes, and as an empty string when it fails.
     */
    private void setRemoteFlag(Item item2) {
        this.flagType = "";
        if (item2 != null) {
            RssExpressionInfo rssExpressionInfo = item2.getRssExpressionInfo();
            boolean checkExpression = ExpressionChecker.checkExpression(this.functionBar, rssExpressionInfo, item2);
            if (rssExpressionInfo != null && !StringUtils.isEmpty((CharSequence) rssExpressionInfo.getTitle())) {
                this.flagType = rssExpressionInfo.getType();
                if (!checkExpression) {
                    this.flagType = "";
                }
                item2.setFlagType(this.flagType);
            }
        }
    }

    /**
     * Extends the result of setRemoteFlag, so it must run after it. If the first type is "a" and
     * the second is "b", the result is "a_b"; with no first type it is just "b". When the second
     * check fails, flagType and the item are left unchanged here.
     */
    private void setRemoteFlag2(Item item2) {
        if (item2 != null) {
            RssExpressionInfo rssExpressionInfo2 = item2.getRssExpressionInfo2();
            boolean checkExpression2 = ExpressionChecker.checkExpression2(this.functionBar, rssExpressionInfo2, item2);
            if (rssExpressionInfo2 != null && !StringUtils.isEmpty((CharSequence) rssExpressionInfo2.getTitle())) {
                String type2 = rssExpressionInfo2.getType();
                if (checkExpression2) {
                    if (!StringUtils.isEmpty((CharSequence) this.flagType)) {
                        this.flagType = this.flagType + "_";
                        this.flagType = this.flagType + type2;
                    } else {
                        this.flagType = type2;
                    }
                    item2.setFlagType(this.flagType);
                }
            }
        }
    }

    /**
     * The argument must be a PullRefreshListView or null; any other ListView throws
     * ClassCastException on the cast.
     */
    public void setListView(ListView listView) {
        this.listView = (PullRefreshListView) listView;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setChannelId(String str) {
        this.channelId = str;
    }

    public void setCallback(ChannelAdapter.ChannelAdapterCallback channelAdapterCallback) {
        this.callback = channelAdapterCallback;
    }

    public void setDeleteCellCallback(VideoChannelListItemView.DeleteCellListener deleteCellListener) {
        this.deleteCellListener = deleteCellListener;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    /**
     * Reads the id from the currently bound item rather than from the rssId field, and returns
     * null before any successful bind.
     */
    public String getRssid() {
        if (this.item != null) {
            return this.item.getId();
        }
        return null;
    }

    @Override
    public void setDeleteFlag(boolean z) {
        this.deleteFlag = z;
    }

    public boolean isDeleteFlag() {
        return this.deleteFlag;
    }

    /**
     * Only a VideoPullRefreshListView is returned. startExposure depends on this, so exposure is
     * bound only in that list type.
     */
    public ListView getListView() {
        if (this.listView instanceof VideoPullRefreshListView) {
            return this.listView;
        }
        return null;
    }

    /**
     * The title comes from the video entity passed to setData, not from the item.
     */
    public String getTitle() {
        return this.videosEntity.getTitle();
    }

    public Item getItem() {
        return this.item;
    }

    /**
     * This card supplies no algorithm info or video id through the VideoListItem interface; both
     * return empty strings.
     */
    @Override
    public String getAlgInfo() {
        return "";
    }

    @Override
    public String getVid() {
        return "";
    }
}
