/*
 * Binds a feed card whose body is one large image with a video icon, and provides that image view
 * as the card's player host. findViews sizes the image once from the registered video style, and
 * each bindData resizes it from the item's tag style before it sets the image, tip labels and
 * click handling. The last bound item is kept in a field, because the click listener and the skin
 * handler read it after binding. A skin change reruns the sizing, resets the image options and
 * refreshes the whole list.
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
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.BigSingleImageView;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.channels.view.ImageOptions;
import com.tencent.reading.rss.channels.weibostyle.PlayerProvider;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;
import com.tencent.reading.rss.feedlist.data.article.BaseArticlePresenter;
import com.tencent.reading.rss.feedlist.card.ToggleableFeedItem;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图单模
 */
public class BigImageViewBinder<ItemData extends ToggleableFeedItem<?>>
        extends AbsViewBinder<ItemData> implements PlayerProvider {

    /**
     * Found in findViews and read by every later step, so findViews must run before bindData or
     * setupSkinAttrs.
     */
    public BigSingleImageView bigImageView;
    private IconFont iconFont;
    /**
     * Last item passed to bindData. The skin handler reads it, and it is null until the first
     * bind.
     */
    public ItemData item;

    public BigImageViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.single_image_holder;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    protected FeedItemHolder getOrCreateConstraintSet() {
        return FeedStyleRegistry.getInstance().getVideoStyle();
    }

    @Override
    public VideoPlayHost getPlayer() {
        // The player host is the image view itself, so playback hooks into the same view that
        // shows the cover.
        return bigImageView;
    }

    @Override
    protected void findViews() {
        bigImageView = (BigSingleImageView) layout.findViewById(R.id.imageview);
        // The size callback fires after binding, so it reads the current position and item fields
        // rather than values captured here.
        bigImageView.setSizeListener(new ChannelViewCallback() {
            @Override
            public void onSizeReady(ImageSizeInfo info) {
                // Items that are BaseArticlePresenter instances never have their size cached, and
                // nothing is cached while no adapter is attached.
                if (!(item instanceof BaseArticlePresenter) && adapter != null) {
                    adapter.cacheViewBinder(info, position);
                }
            }
        });
        iconFont = (IconFont) layout.findViewById(R.id.icon_video);
        // No item exists yet, so this first pass takes its size from the video style's default
        // width and height.
        relayoutIfNeeded(null);
    }

    @Override
    protected boolean needsRelayout(ItemData item) {
        boolean shouldRelayout = false;
        // The item is not consulted here. Relayout is requested whenever the current style is not
        // itemTextBottom.
        if (secondaryMargin != ChannelDimens.itemTextBottom) {
            setSecondaryMargin(ChannelDimens.itemTextBottom);
            shouldRelayout = true;
        }
        return shouldRelayout;
    }

    @Override
    protected void setupViews() {
        setPrimaryFallbackView(bigImageView);
        setSecondaryFallbackView(bigImageView);
    }

    @Override
    protected void bindData(ItemData item) {
        this.item = item;
        // Sizing comes before setImage, so the image loads into a view that already has this
        // item's dimensions.
        relayoutIfNeeded(item);
        bigImageView.setImage(item);
        bigImageView.setContainerView(layout);
        showTips(item);
        showLeftTips(item);

        // Both branches first clear the listeners and clickability left by a recycled binding. A
        // click listener is attached again only for an expanded item in the "kb_news_laugh"
        // channel, and only when an action listener exists and the data is an Item.
        if ("kb_news_laugh".equals(adapter.channelId) && item.isExpanded()) {
            bigImageView.setOnClickListener(null);
            bigImageView.setClickable(false);
            iconFont.setOnClickListener(null);
            iconFont.setClickable(false);
            if (adapter.actionListener != null && item.getData() instanceof Item) {
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position field when the click happens, so the index reflects
                        // the latest bind.
                        handleClick((Item) item.getData(), position);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                };
                bigImageView.setOnClickListener(clickListener);
                iconFont.setOnClickListener(clickListener);
            }
        } else {
            bigImageView.setOnClickListener(null);
            bigImageView.setClickable(false);
            iconFont.setOnClickListener(null);
            iconFont.setClickable(false);
        }
    }

    protected void handleClick(Item data, int index) {
        // When offline, this shows a toast with the network-unavailable string and does not open
        // the item.
        boolean b = NetStatusReceiver.isConnected();
        if (!b) {
            ToastHelper.getInstance().showSuccess(context.getResources().getString(R.string.network_unavaliable_retry_later));
        } else {
            openItem(data, index);
        }
    }

    protected void openItem(Item item, int position) {
        NetTipHelper.maybeShowTip(context);
        if (adapter.actionListener != null) {
            adapter.actionListener.actionStartNextActivity(item, position, 0);
        }
    }

    protected void relayoutIfNeeded(ItemData item) {
        FeedItemHolder holder = getOrCreateConstraintSet();
        // For a bound item, the tag style's start becomes the width and its end the height. With a
        // null item, the holder's own size is used.
        int width = item == null ? holder.getWidth() : item.getTagStyle().start;
        int height = item == null ? holder.getHeight() : item.getTagStyle().end;
        // Nothing is applied until the view has layout params. setDefaultIcon below still runs
        // either way.
        if ((bigImageView != null) && (bigImageView.getLayoutParams() != null)) {
            ImageOptions options = ImageOptions.from(holder);
            options.height = height;
            options.width = width;
            bigImageView.applyParams(options);
            bigImageView.setContainerView(layout);
            ViewGroup.LayoutParams lp = bigImageView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
                // requestLayout is called only when the margin actually changes, which avoids a
                // layout pass on every bind.
                if (p.leftMargin != ChannelDimens.gutterOffset) {
                    p.leftMargin = ChannelDimens.gutterOffset;
                    bigImageView.requestLayout();
                }
            }
        }
        setDefaultIcon();
    }

    protected void showTips(ItemData item) {
        TextWithNumber tips = item.getTagView();
        if (tips != null) {
            bigImageView.setTips(tips.text, tips.number, getTipsPadding());
        }
        // A tag view that exists but has empty text still ends here: the icon is hidden and the
        // tips set just above are overwritten with an empty label and number -1.
        if (tips != null && !TextUtils.isEmpty(tips.text)) {
            showIcon();
        } else {
            swapViews();
            bigImageView.setTips("", -1, getTipsPadding());
        }
    }

    protected void swapViews() {
        if (iconFont != null) {
            iconFont.setVisibility(View.GONE);
        }
    }

    private void showLeftTips(ItemData item) {
        // The left label shows only when the item has a top divider and the network is available.
        // Otherwise it is cleared, so recycled views don't keep stale text.
        if (item.hasTopDivider() && NetTipHelper.isNetworkAvailable()) {
            bigImageView.setLeftTips(AppGlobals.getApplication().getResources().getString(R.string.flow_download_message2), -1, getTipsPadding());
        } else {
            bigImageView.setLeftTips("", -1, getTipsPadding());
        }
    }

    private void showIcon() {
        if (iconFont != null) {
            iconFont.setVisibility(View.VISIBLE);
        }
    }

    private void setDefaultIcon() {
        if (iconFont != null) {
            iconFont.setImageResource(R.drawable.icon_tag_video);
        }
    }

    private int getTipsPadding() {
        return context.getResources().getDimensionPixelOffset(R.dimen.topic_bottom_padding);
    }

    @Override
    public void setupSkinAttrs() {
        SkinView view = new SkinView(bigImageView);
        List<SkinAttr> attrs = new ArrayList<>();
        attrs.add(new CustomAttr(new CustomAttrRef("bigSingleImage", new CustomAttr.CustomAttrHandler("bigSingleImage") {
            @Override
            protected void apply(View v) {
                // If no item has been bound yet, item is null and the style's default size is
                // used.
                relayoutIfNeeded(item);
                if (bigImageView != null) {
                    bigImageView.resetImageOption();
                }

                if (adapter != null) {
                    // Every row is rebound, not only this one, because sizes from the new skin
                    // affect all cards.
                    adapter.adapter.notifyDataSetChanged();
                }
            }
        })));
        view.attrs = attrs;
        applySkin(view);
    }

}
