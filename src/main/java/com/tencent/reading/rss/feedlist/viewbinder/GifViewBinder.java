/*
 * Binds a single GIF card. The GIF view is sized from the item's tag style and given the first GIF
 * photo's URLs, size and ids, with autoplay only when allowed. relayoutIfNeeded holds the sizing
 * rules. It is reached from findViews with defaults, from every bind with the item, and from the
 * skin handler with the last bound item kept in currentItem. The GIF is released on detach.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.GifViewWithRoundCorner;
import com.tencent.reading.rss.feedlist.card.SwitchableFeedItem;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.IconResMapper;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class GifViewBinder<ItemData extends SwitchableFeedItem<?>> extends AbsViewBinder<ItemData> {

    /**
     * GIF视图
     */
    private GifViewWithRoundCorner gifView;

    /**
     * Last item passed to bindData, kept so the skin handler can resize for it; null until the
     * first bind.
     */
    public ItemData currentItem;

    public GifViewBinder(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_single_gif_view;
    }

    @Override
    protected void findViews() {
        gifView = (GifViewWithRoundCorner) layout.findViewById(R.id.single_gif_view);
        gifView.setCoverListener(ThumbnailOptions.createOptions(7));
        //添加频道页面预览判断
        if (adapter.channelId != null && adapter.channelId.equals("channel_preview")) {
            int bottomHeight = DeviceUtils2.getScreenLongSide();
            gifView.setBottomHeight(bottomHeight);
        }
        // Before any data, the view is sized from the ChannelDimens defaults.
        relayoutIfNeeded(null);
    }

    @Override
    protected void bindData(ItemData data) {
        currentItem = data;
        relayoutIfNeeded(data);
        if (data.getData() instanceof Item) {
            Item item = (Item) data.getData();
            // Only the first GIF photo is used. Items with no GIF channel or no photos keep
            // whatever the view showed before.
            if (item.getGif_channel() != null && item.getGif_channel().getGif_photos() != null && item.getGif_channel().getGif_photos().length > 0) {
                PhotoGalleryItem gifPhoto = item.getGif_channel().getGif_photos()[0];
                // Autoplay needs all three conditions: the parsed size passes shouldAutoLoadGif,
                // the channel is not daily_timeline, and the item is expanded. An expanded item in
                // daily_timeline therefore never autoplays.
                boolean isAutoPlay = (IconResMapper.shouldAutoLoadGif(StringUtils2.toIntSafe(gifPhoto.getSize()))
                        && !"daily_timeline".equals(adapter.channelKey))
                        && data.isExpanded();
                gifView.setUrl(gifPhoto.getOrigUrl(), gifPhoto.getUrl(), isAutoPlay, StringUtils2.formatFileSize(gifPhoto.getSize()),
                        gifPhoto.getWidth(), gifPhoto.getHeight(), item.getId(), adapter.channelKey,
                        item.getAlg_version(), item.getSeq_no());
            }
        }
    }

    @Override
    protected void setupViews() {
        // The GIF view serves as both primary and secondary fallback.
        setPrimaryFallbackView(gifView);
        setSecondaryFallbackView(gifView);
    }

    @Override
    public void onDetach(ViewGroup parent) {
        super.onDetach(parent);
        // Releases the gif on detach; its scroll callback then does nothing until the view is laid
        // out again, so it does not outlive the attached view.
        gifView.releaseGif();
    }

    @Override
    public void setupSkinAttrs() {
        SkinView skinView = new SkinView(gifView);
        List<SkinAttr> attrs = new ArrayList<SkinAttr>();
        // On skin change, the handler re-runs the sizing for the last bound item, or the defaults
        // if nothing was bound yet.
        CustomAttrRef ref = new CustomAttrRef("gif", new CustomAttr.CustomAttrHandler("gif") {
            @Override
            protected void apply(View view) {
                relayoutIfNeeded(currentItem);
            }
        });
        CustomAttr customAttr = new CustomAttr(ref);
        attrs.add(customAttr);
        skinView.attrs = attrs;
        applySkin(skinView);
    }

    /**
     * Width comes from the tag style's start and height from its end, or from ChannelDimens fields
     * when data is null. Size and left margin are written only when they differ, so unchanged
     * binds call neither setSize2 nor requestLayout. Nothing happens while the view has no layout
     * params.
     */
    public void relayoutIfNeeded(ItemData data) {
        int width = data == null ? ChannelDimens.listItemContentHeight : data.getTagStyle().start;
        int height = data == null ? ChannelDimens.gutterWidth : data.getTagStyle().end;

        ViewGroup.LayoutParams lp = gifView.getLayoutParams();
        if (lp != null) {
            if (lp.height != height || lp.width != width) {
                gifView.setSize2(width, height);
            }

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                if (mlp.leftMargin != ChannelDimens.gutterOffset) {
                    mlp.leftMargin = ChannelDimens.gutterOffset;
                    gifView.requestLayout();
                }
            }
        }
    }
}
