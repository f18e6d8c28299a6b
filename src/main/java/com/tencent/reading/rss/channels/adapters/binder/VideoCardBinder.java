/*
 * Binds one video card: title, hit count, then either a like count with a unit icon or a dislike
 * button, depending on a remote flag, and, in debug builds with RSS debug on, the algorithm name
 * parsed from the item's video JSON. bindViews computes the card width, sets up the image and its
 * one-time size callback, looks up the child views and applies the width to the header and card
 * container, then subscribes to RssSignalEvent to refresh the title size. onLayoutChanged
 * recomputes the width and reapplies it. The dislike dialog reads currentItem4 and position2, so
 * setItem must be called with the bound item and its position.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.R;

import com.alibaba.fastjson.JSON;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.model.Alginfo;
import com.tencent.reading.mediacenter.manager.CountUnit;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.rss.feedlist.FeedImgParams;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class VideoCardBinder extends ImageTipsBinder {
    /**
     * Optional feed config; its image params supply the card width and the image scale.
     */
    public FeedItemHolder feedConfig;
    private LinearLayout footerLayout;
    private IconFont moreIcon;
    /**
     * Receives the image size on the image's first pre-draw.
     */
    public ChannelViewCallback imageLoadListener;
    /**
     * Item and position given to the dislike dialog; set through setItem.
     */
    public Item currentItem4;
    private TextView hitsText;
    private View itemView;
    private TextView playCountText;
    public int position2;
    private TextView tagText;
    private TextView titleText;
    /**
     * Card width in px from updateItemWidth, shared by the header, the container and the image.
     */
    private int itemWidth;
    private IconFont trendIcon;
    private IconFont dislikeButton;
    private View headerView;
    private View cardContainer;

    public VideoCardBinder(Context context, View view) {
        super(context);
        this.itemView = view;
    }

    /**
     * Reads algname from the JSON text with fastjson. Empty input and any parse exception give an
     * empty string, and a null parse result falls back to a fresh Alginfo.
     */
    private String parseAlgName(String videoCommon) {
        String algName = "";
        try {
            if (!TextUtils.isEmpty(videoCommon)) {
                Alginfo algInfo = JSON.parseObject(videoCommon, Alginfo.class);
                if (algInfo == null) {
                    algInfo = new Alginfo();
                }
                algName = algInfo.getAlgname();
            }
        } catch (Exception e) {
            // unparsable video info: no algorithm name
        }
        return algName;
    }

    private void updateTagView(Item item) {
        if (this.tagText != null) {
            // The tag is visible only in a debuggable or RDM build with RSS debug enabled and a
            // non-empty algorithm name; every other case hides it.
            if (item != null && DebugHelperService.PROXY.get().isDebuggableOrRdm() && ConfigPrefs.isRssDebugEnabled()) {
                String parseAlgName = parseAlgName(item.getVideoCommon());
                if (!TextUtils.isEmpty(parseAlgName)) {
                    this.tagText.setVisibility(View.VISIBLE);
                    this.tagText.setText(parseAlgName);
                    return;
                }
            }
            this.tagText.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the numeric play count when it is positive, e.g. 1520 becomes "1520". Otherwise it
     * falls back to the item's video_hits string, and to an empty string for a null item.
     */
    private String getPlayCountText(Item item) {
        if (item != null) {
            int playCount = VideoItemUtils.getPlayCount(item);
            if (playCount > 0) {
                return playCount + "";
            }
            return item.getVideo_hits();
        }
        return "";
    }

    private void bindContent2(Item item) {
        if (item != null) {
            setTitle(item);
            setHitsText(item);
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // When the remote config enables small-video dislike, the dislike button replaces the
            // footer with its like count. With no config or the flag off, the footer is shown and
            // the button hidden.
            if (remoteConfig != null && remoteConfig.getTlSmallVideoDislikeOpen()) {
                this.dislikeButton.setVisibility(View.VISIBLE);
                updateDislikeIconSize();
                bindDislikeClick(this.dislikeButton, item, this.itemView);
                this.footerLayout.setVisibility(View.GONE);
            } else {
                this.dislikeButton.setVisibility(View.GONE);
                this.footerLayout.setVisibility(View.VISIBLE);
                setPlayCountText(item);
            }
            updateTagView(item);
        }
    }

    /**
     * Uses the feed image width when feed image params exist. Otherwise it takes half of the
     * screen's smaller side minus 4 dp and the total channel padding, e.g. (1080 - 12 - 48) / 2 =
     * 504 px at 3x density with 48 px of padding.
     */
    private void updateItemWidth() {
        int i;
        FeedItemHolder feedItemHolder = this.feedConfig;
        if (feedItemHolder != null && feedItemHolder.getFeedImgParams() != null) {
            FeedImgParams imgParams = this.feedConfig.getFeedImgParams();
            if (imgParams == null) {
                return;
            }
            i = imgParams.imgWidth;
        } else {
            i = (ScreenSizeHolder.smallerDimension - DeviceUtils2.dipToPx(4) - ChannelDimens.totalPadding) / 2;
        }
        this.itemWidth = i;
    }

    /**
     * Sets both the header and the card container to itemWidth; the casts assume the header sits
     * in a RelativeLayout and the container in a LinearLayout. The header also gets a new shadow
     * background each time.
     */
    private void applyLayoutParams() {
        if (this.headerView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.headerView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = this.itemWidth;
                this.headerView.setLayoutParams(layoutParams);
                this.headerView.setBackground(ChannelDimens.createShadowDrawable());
            }
        }
        if (this.cardContainer != null) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.cardContainer.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.width = this.itemWidth;
                this.cardContainer.setLayoutParams(layoutParams2);
            }
        }
    }

    /**
     * Needs an inflated convertView; the dislike icon is sized and the width applied right after
     * lookup, so the first bind already has them.
     */
    private void findViews() {
        this.tagText = (TextView) this.convertView.findViewById(2131362498);
        this.titleText = (TextView) this.convertView.findViewById(2131364565);
        this.hitsText = (TextView) this.convertView.findViewById(2131363846);
        this.moreIcon = (IconFont) this.convertView.findViewById(2131363849);
        this.cardContainer = this.convertView.findViewById(2131363865);
        this.playCountText = (TextView) this.convertView.findViewById(2131363252);
        this.trendIcon = (IconFont) this.convertView.findViewById(2131363254);
        this.footerLayout = (LinearLayout) this.convertView.findViewById(2131363255);
        this.dislikeButton = (IconFont) this.convertView.findViewById(2131364562);
        updateDislikeIconSize();
        this.headerView = this.convertView.findViewById(2131362010);
        applyLayoutParams();
    }

    private void updateDislikeIconSize() {
        IconFont iconFont = this.dislikeButton;
        if (iconFont != null) {
            iconFont.setIconSize(ChannelDimens.sidePaddingSize);
        }
    }

    private void setTitle(Item item) {
        TextView textView;
        if (item != null && (textView = this.titleText) != null) {
            textView.setText(item.getTitle());
            updateTitleTextSize();
        }
    }

    private void setHitsText(Item item) {
        String playCountText = getPlayCountText(item);
        if (TextUtils.isEmpty(playCountText)) {
            if (this.hitsText != null) {
                this.hitsText.setText("");
            }
            return;
        }
        if (this.hitsText != null) {
            // Splits the count into a number part and a unit index; the text shown is the number
            // followed by CountUnit's Chinese unit for that index.
            Pair<String, Integer> splitCountUnit = StringUtils2.splitCountUnit(playCountText, false);
            String chineseUnit = CountUnit.getChineseUnit(((Integer) splitCountUnit.second).intValue());
            this.hitsText.setText(((String) splitCountUnit.first) + chineseUnit);
        }
    }

    private void setPlayCountText(Item item) {
        // The like count is computed for this channel's server id and split the same way; the
        // unit's localized code drives trendIcon, which turns INVISIBLE and keeps its space when
        // there is no unit.
        String valueOf = String.valueOf(ChannelItemUtils.computeLikeCount(item, getChannelServerId(), false));
        if (this.playCountText != null) {
            Pair<String, Integer> splitCountUnit = StringUtils2.splitCountUnit(valueOf, false);
            this.playCountText.setText((CharSequence) splitCountUnit.first);
            String localizedUnit = CountUnit.getLocalizedUnit(((Integer) splitCountUnit.second).intValue());
            if (StringUtils2.isEmpty((CharSequence) localizedUnit)) {
                this.trendIcon.setVisibility(View.INVISIBLE);
                return;
            }
            this.trendIcon.setIconCode(localizedUnit, localizedUnit);
            this.trendIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindContent(Item item) {
        bindContent2(item);
    }

    /**
     * Left empty: sizing is done in applyImageLayout and applyLayoutParams instead.
     */
    @Override
    protected void adjustLayoutSize() {
    }

    @Override
    public int getLayoutResId() {
        return 2131558896;
    }

    public VideoCardBinder setImageLoadListener(ChannelViewCallback channelViewCallback) {
        this.imageLoadListener = channelViewCallback;
        return this;
    }

    @Override
    protected void bindDislikeClick(final View dislikeView, final Item item, final View anchorView) {
        if (dislikeView != null) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only while the button is visible and the click is not a rapid repeat;
                    // the event collector is told of the click either way.
                    if (dislikeView.getVisibility() == View.VISIBLE && !DeviceUtils2.isRapidClick()) {
                        // The dialog uses currentItem4 and position2, while the reports below use
                        // the item captured when the click was bound.
                        ChannelItemUtils.showDislikeDialog(VideoCardBinder.this.context, view, anchorView, VideoCardBinder.this.currentItem4, VideoCardBinder.this.position2, VideoCardBinder.this.getAdapter().channelId);
                        UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("dislike", item.getId())).addParams(item.boss_extra_info).addParam("article_type", item.getArticletype()).send();
                        // A new map is built from the item's report params before the feedback
                        // keys are added, so the helper's map is left unchanged.
                        HashMap hashMap = new HashMap(ItemReportHelper.buildReportParams(item));
                        hashMap.put("actionid", "click_feedback");
                        hashMap.put("click_type", "single");
                        hashMap.put("eid", "feedback_button");
                        hashMap.put("area", "list");
                        VideoReporter.setElementId(view, "feedback_button");
                        VideoReporter.setElementParams(view, hashMap);
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

    @Override
    protected void bindViews() {
        // Order matters: the width is computed before the image layout and the view lookup,
        // because both read itemWidth.
        super.bindViews();
        updateItemWidth();
        initImageView();
        findViews();
        // Any RssSignalEvent re-applies the title text size.
        RxBus.getInstance().toObservable(RssSignalEvent.class).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onRssSignal((RssSignalEvent) o);
            }

            public void onRssSignal(RssSignalEvent rssSignalEvent) throws Exception {
                VideoCardBinder.this.updateTitleTextSize();
            }
        });
    }

    @Override
    protected void onLayoutChanged(Item item) {
        // The width is recomputed before the parent runs and reapplied to the header and container
        // afterward.
        updateItemWidth();
        super.onLayoutChanged(item);
        applyLayoutParams();
    }

    public void setItem(Item item, int i) {
        this.currentItem4 = item;
        this.position2 = i;
    }

    @Override
    protected void applyImageLayout() {
        // Scale comes from the feed image ratio when available, otherwise
        // ChannelDimens.cornerRadius. The image is sized to itemWidth wide and itemWidth times
        // ChannelDimens.imageRatio high, e.g. 510 px at a ratio of 0.75 gives 383 px.
        if (this.imageView != null) {
            float f = ChannelDimens.cornerRadius;
            FeedItemHolder feedItemHolder = this.feedConfig;
            if (feedItemHolder != null && feedItemHolder.getFeedImgParams() != null) {
                FeedImgParams imgParams = this.feedConfig.getFeedImgParams();
                if (imgParams != null) {
                    f = imgParams.ratio;
                }
            }
            this.imageView.apply(ThumbnailOptions.createOptions(1)).scale(f);
            if (this.imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = this.itemWidth;
                    layoutParams.height = Math.round(layoutParams.width * ChannelDimens.imageRatio);
                    this.imageView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void updateTitleTextSize() {
        if (this.titleText == null) {
            return;
        }
        float titleTextScale = FontSizeSetting.getInstance().getTitleTextScale();
        Resources resources = this.titleText.getResources();
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131166054) * titleTextScale);
        // The title size is a base dimension times the user's title scale; the padding and bottom
        // margin use one pair of dimensions at a scale of exactly 1.0 and another pair at any
        // other scale.
        int round = Math.round(resources.getDimension(Float.compare(titleTextScale, 1.0f) == 0 ? 2131165622 : 2131165600));
        this.titleText.setPadding(round, 0, round, 0);
        ((LinearLayout.LayoutParams) this.titleText.getLayoutParams()).bottomMargin = Math.round(resources.getDimension(Float.compare(titleTextScale, 1.0f) == 0 ? 2131165929 : 2131165951));
    }

    @Override
    protected void initImageView() {
        this.imageView = (ImageLoaderView) this.convertView.findViewById(R.id.image);
        ImageLoaderView imageLoaderView = this.imageView;
        if (imageLoaderView != null) {
            applyImageLayout();
            // Reports the size once: the listener removes itself on its first pre-draw, when the
            // view has been measured, and always lets that draw go ahead.
            this.imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (VideoCardBinder.this.imageLoadListener != null) {
                        VideoCardBinder.this.imageLoadListener.onSizeReady(new ImageSizeInfo(VideoCardBinder.this.imageView.getWidth(), VideoCardBinder.this.imageView.getHeight(), VideoCardBinder.this.imageView.getImageLoaderOption()));
                    }
                    VideoCardBinder.this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }
}
