/*
 * Binds a toggle card to one large image with a play icon. The image is sized from the card's own
 * dimensions, or from the video feed style before any card is bound. bindData stores the card in
 * currentItem, which the image-load listener and the skin handler read later. It then sets the
 * image, the tips, a kingcard left tip and the click behaviour. Taps open the detail page only in
 * the laugh channel with laugh enabled. When offline, a cached-video check runs on an IO thread
 * and, back on the main thread, decides between opening the page and showing a no-network warning.
 * The image view itself is handed out as this binder's VideoParams.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.BigSingleImageView;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.channels.view.ImageOptions;
import com.tencent.reading.rss.channels.weibostyle.VideoParamsProvider;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.rss.feedlist.binding.ToggleCard;
import com.tencent.reading.rss.feedlist.cell.types.FeedItemCell;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.util.VideoPreloadChecker;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.videotab.view.VideoParams;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.imagelib.view.ImageSpec;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BigSingleImageBinder<ItemData extends ToggleCard<?>> extends BaseViewBinder<ItemData> implements VideoParamsProvider {

    private IconFont playIcon;
    private BigSingleImageView imageView;

    /**
     * Holds the card last passed to bindData. It is null until the first bind, so a skin change
     * before then sizes the image from the style defaults.
     */
    private ItemData currentItem;

    public BigSingleImageBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        imageView = getRootView().findViewById(MainBaseResources.Id2.image_single_image_view_binder);
        imageView.setImageLoadListener(new ImageLoadListenerSetter() {
            @Override
            public void setImageLoadListener(ImageSpec imageSpec) {
                // Hands the image spec to the communicator's cache, except for FeedItemCell cards or
                // when no communicator is set yet.
                if (!(currentItem instanceof FeedItemCell) && getCommunicator() != null) {
                    getCommunicator().cacheView(imageSpec, getPosition());
                }
            }
        });
        playIcon = getRootView().findViewById(MainBaseResources.Id2.play_icon_single_image_view_binder);
        // Passing null sizes the image from the video style's default width and height before any
        // data arrives. It also sets the play icon's drawable.
        updateImageSize(null);
    }

    @Override
    public void applySkin() {
        SkinView singleImageAttr = new SkinView(imageView);
        List<SkinAttr> attrs = new ArrayList<>();
        CustomAttrRef singleImage = new CustomAttrRef("bigSingleImage",
                new CustomAttr.CustomAttrHandler("bigSingleImage") {

                    @Override
                    protected void apply(View view) {
                        // Runs when the skin changes. It resizes from the current card first, then
                        // reloads the image, so the reload uses the new options, and finally asks
                        // the config to refresh its images.
                        updateImageSize(currentItem);
                        if (imageView != null) {
                            imageView.reloadImage();
                        }
                        if (getConfig() != null) {
                            getConfig().refreshImage();
                        }
                    }
                });
        attrs.add(new CustomAttr(singleImage));
        singleImageAttr.attrs = attrs;
        addSkinAttr(singleImageAttr);
    }

    @Override
    protected void bindData(final ItemData data) {
        // Stored before anything else, because later skin changes and image-load callbacks read
        // currentItem rather than the data argument.
        currentItem = data;
        updateImageSize(data);
        imageView.setImage(data);
        imageView.setContainerView(getRootView());
        updateTips(data);
        updateLeftTips(data);
        // Only this channel opens the detail page when the image is tapped.
        if ("kb_news_laugh".equals(getCommunicator().getChannelId()) && data.isLaughEnabled()) {
            // Even in that channel, a tap needs a detail opener and Item data. Without them both
            // views are made unclickable, as in every other channel.
            if (getConfig().detailOpener != null && data.getData() instanceof Item) {
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWithNetworkCheck((Item) data.getData(), getPosition());
                    }
                };
                // The play icon shares the listener, so tapping either view opens the same detail
                // page for the current position.
                imageView.setOnClickListener(clickListener);
                playIcon.setOnClickListener(clickListener);
            } else {
                // Clearing listeners and clickability on every non-opening bind stops a listener
                // from an earlier bind of this binder from staying active.
                imageView.setOnClickListener(null);
                imageView.setClickable(false);
                playIcon.setOnClickListener(null);
                playIcon.setClickable(false);
            }
        } else {
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
            playIcon.setOnClickListener(null);
            playIcon.setClickable(false);
        }
    }

    /**
     * With a network connection the detail opens at once. Offline, it opens only when
     * VideoPreloadChecker reports the item cached; a null or false result shows the no-network
     * warning toast instead.
     */
    protected void openWithNetworkCheck(final Item item, final int position) {
        if (NetStatusReceiver.isNetworkAvailable()) {
            openItemDetail(item, position);
        } else {
            // The cache check is subscribed on the IO scheduler, and its result is observed on the
            // Android main thread, where the toast and navigation run.
            VideoPreloadChecker.getInstance().isCachedAsync(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            onCachedResult(aBoolean);
                        }

                        public void onCachedResult(Boolean isCached) {
                            if (isCached != null && isCached) {
                                openItemDetail(item, position);
                            } else {
                                ToastHelper.getInstance()
                                        .showWarning(context.getResources()
                                                .getString(MainBaseResources.Strings.string_http_data_nonet));
                            }
                        }
                    });
        }
    }

    protected void openItemDetail(Item item, int position) {
        // Permission is requested before opening. The detail opener is checked again here because
        // this also runs from the async cache callback, not only from the guarded click.
        PermissionUtils.requestPermission(context);
        if (getConfig().detailOpener != null) {
            getConfig().detailOpener.openDetailPage(imageView, item, position, 0);
        }
    }

    @Override
    protected void bindSkinViews() {
        registerSkinView(imageView);
        registerSkinBackground(imageView);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.layout_big_single_image_view_binder;
    }

    protected FeedItemStyle getLayoutConfig() {
        return FeedStyleRegistry.getInstance().getVideoStyle();
    }

    /**
     * Example: with item null the width and height come from the video style's feed image params;
     * with a card they come from its getImageDimens(). The options start from the style and then
     * take these two values. The left margin is forced to listImageEdgeMargin, with requestLayout
     * only when it actually changed.
     */
    protected void updateImageSize(ItemData item) {
        FeedItemStyle config = getLayoutConfig();
        int imageWidth = item == null ? config.getFeedImgParams().imgWidth : item.getImageDimens().getWidth();
        int imageHeight = item == null ? config.getFeedImgParams().imgHeight : item.getImageDimens().getHeight();
        // Without layout params the options and margin are skipped, but the play icon drawable is
        // still set below.
        if (imageView != null && imageView.getLayoutParams() != null) {
            ImageOptions options = ImageOptions.of(config);
            options.height = imageHeight;
            options.width = imageWidth;
            imageView.setImageOptions(options);
            imageView.setContainerView(getRootView());

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                if (params.leftMargin != ListDimens.listImageEdgeMargin) {
                    params.leftMargin = ListDimens.listImageEdgeMargin;
                    imageView.requestLayout();
                }
            }
        }
        showVideoPlayIcon();
    }

    /**
     * Non-null tips are set first. Only a non-empty name shows the play icon. Null tips or an
     * empty name hide it and reset the tip to "" with count -1, so a tip with an empty name is set
     * and then immediately cleared.
     */
    protected void updateTips(ItemData data) {
        NamedCount tips = data.getTips();
        if (tips != null) {
            imageView.setTips(tips.getName(), tips.getCount(), getTipsPadding());
        }
        if ((tips != null && !TextUtils.isEmpty(tips.getName()))) {
            showPlayIcon();
        } else {
            hidePlayIcon();
            imageView.setTips("", -1, getTipsPadding());
        }
    }


    /**
     * The kingcard text shows only when the card carries the kingcard tag and the permission check
     * passes. Otherwise the empty string replaces any left tip from an earlier bind.
     */
    private void updateLeftTips(ItemData data) {
        String tips = "";
        if (data.isKingcardTag() && PermissionUtils.hasKingcardPermission()) {
            Context context = AppGlobals.getApplication();
            tips = context.getResources().getString(MainBaseResources.Strings.kingcard_tips);
            imageView.setLeftTips(tips, -1, getTipsPadding());
        } else {
            imageView.setLeftTips(tips, -1, getTipsPadding());
        }
    }

    private int getTipsPadding() {
        // Both tip setters use this dp14 dimension, converted to whole pixels.
        return context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp14);
    }

    private void showPlayIcon() {
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    protected void hidePlayIcon() {
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
    }

    private void showVideoPlayIcon() {
        if (playIcon != null) {
            // Always the video play drawable. Whether it is visible is decided separately by
            // showPlayIcon and hidePlayIcon.
            playIcon.setImageResource(MainBaseResources.DrawableRes.icon_video_play);
        }
    }

    @Override
    protected boolean refreshLayoutType(ItemData data) {
        boolean shouldRefresh = false;
        if (getLayoutType() != ListDimens.listImageBottomMargin) {
            shouldRefresh = true;
            setLayoutType(ListDimens.listImageBottomMargin);
        }
        return shouldRefresh;
    }

    @Override
    public VideoParams getVideoParams() {
        // The image view itself is returned as the VideoParams.
        return imageView;
    }

    @Override
    public View createView(Context context) {
        return null;
    }
}
