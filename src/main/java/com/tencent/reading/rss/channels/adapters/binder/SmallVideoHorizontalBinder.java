/*
 * Binds one small-video card in a horizontal list: a rounded thumbnail sized to a computed item
 * width, a title scaled by the reading setting, a play count, an optional algorithm debug label,
 * and either a dislike button or a like count depending on remote config. initViews computes the
 * width first, then sizes the image and binds the views, because image layout and applyLayoutWidth
 * both read itemWidth; onLayoutChanged repeats the same order. Per-item data arrives through
 * updateTips, while setItem separately stores the item and position that the dislike dialog uses.
 * A ClassEvent subscription lives only while the card is attached, so title scaling follows
 * setting changes without outliving the view.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.model.Alginfo;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediacenter.manager.CountUnits;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.event.ClassEvent;
import com.tencent.reading.rss.feedlist.FeedImgParams;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.SizeConfig;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.tencent.thinker.imagelib.view.ImageSpec;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SmallVideoHorizontalBinder extends SpecialBlockImageBinder {
    private LinearLayout likeCountWrapper;
    private IconFont playCountUnit;
    /**
     * Receives one ImageSpec with the thumbnail's measured size on its first pre-draw; when null,
     * nothing is reported.
     */
    private ImageLoadListenerSetter imageLoadCallback;
    private FeedItemStyle feedListParams;
    private IconFont likeCountUnit;
    /**
     * Set only by setItem and read only by the dislike dialog, so it may differ from the item last
     * passed to updateTips.
     */
    private Item currentItem;
    private TextView debugInfo;
    private IconFont dislikeButton;
    private TextView title;
    private TextView playCount;
    private View background;
    private TextView likeCount;
    /**
     * Width in pixels shared by the thumbnail, the background and the play-count row; recomputed
     * by calcItemWidth.
     */
    private int itemWidth;
    private View playCountLayout;
    private int currentPosition;
    private View rootView;
    /**
     * Non-null exactly while subscribed to ClassEvent; the null check on attach keeps repeated
     * attaches from stacking subscriptions.
     */
    private Disposable classEventDisposable;

    /**
     * Sizing here is done by calcItemWidth, layoutImageView and applyLayoutWidth, so this override
     * does nothing.
     */
    @Override
    protected void resizeItemView() {
    }

    public SmallVideoHorizontalBinder(Context context, View rootView) {
        super(context);
        this.rootView = rootView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_small_video_horizontal_item_mode;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before initImageView and bindViews, which size the image and background from
        // itemWidth.
        calcItemWidth();
        initImageView();
        bindViews();
        // While the item view is attached, each ClassEvent re-applies the title scale so a
        // font-size change reaches items that are already bound.
        this.convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (SmallVideoHorizontalBinder.this.classEventDisposable == null) {
                    SmallVideoHorizontalBinder.this.classEventDisposable = EventBus.getInstance().toObservable(ClassEvent.class).subscribe(new Consumer<ClassEvent>() {
                        @Override
                        public void accept(ClassEvent event) throws Exception {
                            SmallVideoHorizontalBinder.this.applyFontScale();
                        }
                    });
                }
                // Applied on every attach as well, so a scale changed while the card was detached
                // still shows.
                SmallVideoHorizontalBinder.this.applyFontScale();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (SmallVideoHorizontalBinder.this.classEventDisposable != null) {
                    // Nulling after dispose lets the next attach subscribe again.
                    SmallVideoHorizontalBinder.this.classEventDisposable.dispose();
                    SmallVideoHorizontalBinder.this.classEventDisposable = null;
                }
            }
        });
    }

    @Override
    protected void initImageView() {
        this.imageView = (ImageLoaderView) this.convertView.findViewById(R.id.image);
        if (this.imageView != null) {
            layoutImageView();
            // Width and height are only known once the view is measured, so the spec is built on
            // the first pre-draw.
            this.imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    if (SmallVideoHorizontalBinder.this.imageLoadCallback != null) {
                        SmallVideoHorizontalBinder.this.imageLoadCallback.setImageLoadListener(new ImageSpec(SmallVideoHorizontalBinder.this.imageView.getWidth(), SmallVideoHorizontalBinder.this.imageView.getHeight(), SmallVideoHorizontalBinder.this.imageView.getImageLoaderOption()));
                    }
                    // Removed even when no callback is set, so the listener fires at most once;
                    // returning true lets the frame draw.
                    SmallVideoHorizontalBinder.this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    private void calcItemWidth() {
        FeedItemStyle feedItemStyle = this.feedListParams;
        // Without image params the card takes half the narrow screen edge after subtracting 4dp
        // and doubleImageMargin; e.g. if those were 1080, 12 and 36 px, the width is (1080 - 12 -
        // 36) / 2 = 516.
        if (feedItemStyle == null || feedItemStyle.getFeedImgParams() == null) {
            this.itemWidth = ((SizeConfig.minScreenSize - MobileUtil.dp2px(4)) - ListDimens.doubleImageMargin) / 2;
            return;
        }
        FeedImgParams feedImgParams = this.feedListParams.getFeedImgParams();
        if (feedImgParams != null) {
            this.itemWidth = feedImgParams.getImgWidth();
        }
    }

    @Override
    protected void layoutImageView() {
        if (this.imageView != null) {
            // The value passed to setRadius defaults to ListDimens.imageCornerRadius and is
            // replaced by FeedImgParams.getRatio() when feed params are present.
            float imageRatio = ListDimens.imageCornerRadius;
            FeedItemStyle feedItemStyle = this.feedListParams;
            if (feedItemStyle != null && feedItemStyle.getFeedImgParams() != null) {
                FeedImgParams feedImgParams = this.feedListParams.getFeedImgParams();
                if (feedImgParams != null) {
                    imageRatio = feedImgParams.getRatio();
                }
            }
            this.imageView.setRoundingParams(LogoOptionsProvider.createLogoOptions(1)).setRadius(imageRatio);
            // Only RelativeLayout params are resized; any other parent leaves the layout-defined
            // size.
            if (this.imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = this.itemWidth;
                    // Height follows width by the collection aspect, rounded; e.g. 516px with an
                    // aspect of 1.5 gives 774px.
                    layoutParams.height = Math.round(((float) layoutParams.width) * ListDimens.smallVideoCollectionImageAspect);
                    this.imageView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private void applyLayoutWidth() {
        View view = this.background;
        if (view != null) {
            // The background must sit in a RelativeLayout, since its params are cast to that type;
            // the bottom-shadow drawable is reset on every call.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = this.itemWidth;
                this.background.setLayoutParams(layoutParams);
                this.background.setBackground(ListDimens.createDefaultBottomShadow());
            }
        }
        View playCountLayout = this.playCountLayout;
        if (playCountLayout != null) {
            // The play-count row must sit in a LinearLayout for this cast.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) playCountLayout.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.width = this.itemWidth;
                this.playCountLayout.setLayoutParams(layoutParams2);
            }
        }
    }

    private void bindViews() {
        this.debugInfo = (TextView) this.convertView.findViewById(R.id.debug_info);
        this.title = (TextView) this.convertView.findViewById(R.id.small_video_title);
        this.playCount = (TextView) this.convertView.findViewById(R.id.play_count);
        this.playCountUnit = (IconFont) this.convertView.findViewById(R.id.play_count_unit);
        this.playCountLayout = this.convertView.findViewById(R.id.playcount_layout);
        this.likeCount = (TextView) this.convertView.findViewById(R.id.like_count);
        this.likeCountUnit = (IconFont) this.convertView.findViewById(R.id.like_count_unit);
        this.likeCountWrapper = (LinearLayout) this.convertView.findViewById(R.id.like_count_wrapper);
        this.dislikeButton = (IconFont) this.convertView.findViewById(R.id.small_video_horizontal_item_dislike_b);
        applyDislikeIconSize();
        this.background = this.convertView.findViewById(R.id.background);
        // Runs last because it needs background and playCountLayout already looked up.
        applyLayoutWidth();
    }

    @Override
    protected void updateTips(Item item) {
        bindItemData(item);
    }

    private void bindItemData(Item item) {
        if (item != null) {
            bindTitle(item);
            bindPlayCount(item);
            boolean isDislikeAvailable = false;
            // The config service is queried on every bind; a null config or a false flag falls
            // through to the like-count branch.
            RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
            if (config != null && config.getTlSmallVideoDislikeOpen()) {
                isDislikeAvailable = true;
            }
            if (isDislikeAvailable) {
                // Visibility 0 is VISIBLE and 8 is GONE: the dislike button and the like-count
                // wrapper are never shown together.
                this.dislikeButton.setVisibility(0);
                applyDislikeIconSize();
                bindDislikeClick(this.dislikeButton, item, this.rootView);
                this.likeCountWrapper.setVisibility(8);
            } else {
                this.dislikeButton.setVisibility(8);
                this.likeCountWrapper.setVisibility(0);
                bindLikeCount(item);
            }
            bindDebugInfo(item);
        }
    }

    @Override
    protected void bindDislikeClick(final View dislikeView, final Item item, final View anchorView) {
        if (dislikeView != null) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while the button is not VISIBLE or when MobileUtil
                    // reports a rapid repeat.
                    if (dislikeView.getVisibility() != 0 || MobileUtil.isRapidRepeat()) {
                        return;
                    }
                    // The dialog uses currentItem and currentPosition from setItem, while the
                    // report below uses the item captured at bind time, so setItem should receive
                    // the same item.
                    ChannelListItemHelper.showDislikeDialog(SmallVideoHorizontalBinder.this.context, v, anchorView, SmallVideoHorizontalBinder.this.currentItem, SmallVideoHorizontalBinder.this.currentPosition, SmallVideoHorizontalBinder.this.getAdapter().channelId);
                    ElementActionReport.create().setArea("list_article").setActionInfo(ElementParamFactory.create100201()).setElementInfo(ElementInfoFactory.buttonInfo("dislike", item.getId())).addParams(item.boss_extra_info).addParam("article_type", item.getArticletype()).sendDefault();
                }
            });
        }
    }

    /**
     * The title is set before applyFontScale so the freshly bound text gets the current size and
     * padding.
     */
    private void bindTitle(Item item) {
        if (item != null && this.title != null) {
            this.title.setText(item.getTitle());
            applyFontScale();
        }
    }

    private void applyFontScale() {
        if (this.title == null) {
            return;
        }
        // Size is font14 times the scale in pixels (unit 0 is COMPLEX_UNIT_PX); e.g. 42px at scale
        // 1.2 gives 50.4px.
        float fontScale = SettingsManager.getInstance().getTitleTextScale();
        Resources resources = this.title.getResources();
        this.title.setTextSize(0, resources.getDimension(R.dimen.font14) * fontScale);
        // Float.compare picks 12dp side padding and 7dp bottom margin only at a scale of exactly
        // 1.0, and 10dp and 9dp for any other scale; the title must sit in a LinearLayout for the
        // margin cast.
        int padding = Math.round(resources.getDimension(Float.compare(fontScale, 1.0f) == 0 ? R.dimen.dp12 : R.dimen.dp10));
        this.title.setPadding(padding, 0, padding, 0);
        ((LinearLayout.LayoutParams) this.title.getLayoutParams()).bottomMargin = Math.round(resources.getDimension(Float.compare(fontScale, 1.0f) == 0 ? R.dimen.dp7 : R.dimen.dp9));
    }

    private void bindPlayCount(Item item) {
        String dataCount = getPlayCountText(item);
        // An empty count clears the play-count text and returns early.
        if (TextUtils.isEmpty(dataCount)) {
            if (this.playCount != null) {
                this.playCount.setText("");
            }
            return;
        }
        if (this.playCount != null) {
            // The pair holds the number text and a unit code, which CountUnits maps to unit text
            // appended directly after the number.
            Pair<String, Integer> playCountInfo = StringFormatUtils.splitNumberUnitKeepZero(dataCount, false);
            String units = CountUnits.getUnitText(playCountInfo.second.intValue());
            this.playCount.setText(playCountInfo.first + units);
        }
    }

    private void bindLikeCount(Item item) {
        // The like count depends on the channel's server id and is turned into a string so it can
        // share the number/unit split.
        String text = String.valueOf(ChannelListItemHelper.getLikeCountValue(item, getChannelServerId(), false));
        if (this.likeCount != null) {
            Pair<String, Integer> likeCountInfo = StringFormatUtils.splitNumberUnitKeepZero(text, false);
            this.likeCount.setText(likeCountInfo.first);
            String unitIcon = CountUnits.getUnitIcon(likeCountInfo.second.intValue());
            // With no unit icon the unit view becomes INVISIBLE (4), keeping its space so the row
            // does not shift.
            if (StringFormatUtils.isEmpty(unitIcon)) {
                this.likeCountUnit.setVisibility(4);
            } else {
                this.likeCountUnit.setIconCode(unitIcon, unitIcon);
                this.likeCountUnit.setVisibility(0);
            }
        }
    }

    private String getPlayCountText(Item item) {
        if (item != null) {
            // A positive numeric play count wins; otherwise the raw video_hits string is returned,
            // and if that is empty bindPlayCount clears the text.
            int playCountValue = VideoItemUtils.getPlayCount(item);
            if (playCountValue > 0) {
                return playCountValue + "";
            }
            return item.getVideo_hits();
        }
        return "";
    }

    private void bindDebugInfo(Item item) {
        if (this.debugInfo != null) {
            // The label shows only in a debuggable or RDM build with RSS debug enabled and a
            // non-empty algorithm name; every other case hides it.
            if (item != null && DebugHelperService.PROXY.get().isDebuggableOrRdm() && AppSharedPrefs.isNeedRssDebug()) {
                String alg = getAlgName(item.getVideoCommon());
                if (!TextUtils.isEmpty(alg)) {
                    this.debugInfo.setVisibility(0);
                    this.debugInfo.setText(alg);
                    return;
                }
            }
            this.debugInfo.setVisibility(8);
        }
    }

    private String getAlgName(String string) {
        try {
            if (!TextUtils.isEmpty(string)) {
                // Any parse failure is swallowed and yields ""; a null parse result becomes a
                // fresh Alginfo, whose name is then returned.
                Alginfo alginfo = JSON.parseObject(string, Alginfo.class);
                if (alginfo == null) {
                    alginfo = new Alginfo();
                }
                return alginfo.getAlgname();
            }
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    protected void onLayoutChanged(Item item) {
        // The width is recomputed before the base handling, and applyLayoutWidth runs after it, so
        // the background and play-count row take the new width.
        calcItemWidth();
        super.onLayoutChanged(item);
        applyLayoutWidth();
    }

    /**
     * Read only when the width and corner radius are computed, so it takes effect at the next
     * initViews or onLayoutChanged.
     */
    public void setFeedListParams(FeedItemStyle feedListParams) {
        this.feedListParams = feedListParams;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public SmallVideoHorizontalBinder setImageLoadCallback(ImageLoadListenerSetter callback) {
        this.imageLoadCallback = callback;
        return this;
    }

    public void setItem(Item item, int position) {
        this.currentItem = item;
        this.currentPosition = position;
    }

    private void applyDislikeIconSize() {
        IconFont iconFont = this.dislikeButton;
        if (iconFont != null) {
            iconFont.setIconSize(ListDimens.defaultPadding);
        }
    }
}
