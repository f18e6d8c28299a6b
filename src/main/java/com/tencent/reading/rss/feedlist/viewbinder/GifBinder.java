/*
 * Shows the first GIF of an item's gif channel in a rounded-corner GIF view, sized from the card's
 * image size. bindViews finds the view, sets its logo options, and applies default sizing.
 * bindItem remembers the card so that a skin change, through the custom "gif" attribute registered
 * in applySkin, can re-run the same sizing. onAttach resets the view's scroll callback each time
 * the binder is attached.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.attr.SkinAttr;
import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.adapters.binder.LogoOptionsProvider;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.GifViewWithRoundCorner;
import com.tencent.reading.rss.feedlist.binding.VideoCard;
import com.tencent.reading.utils.FlagIconHelper;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class GifBinder<ItemData extends VideoCard<?>> extends BaseViewBinder<ItemData> {

    private GifViewWithRoundCorner gifView;

    private ItemData currentItem;

    public GifBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        gifView = (GifViewWithRoundCorner) getRootView().findViewById(R.id.gif_gif_view_binder);
        gifView.setLogoOptions(LogoOptionsProvider.createLogoOptions(7));
        String channelName = getCommunicator().channelName;
        // For the "channel_preview" channel, the bottom height is set to the full screen height.
        if (channelName != null && channelName.equals("channel_preview")) {
            int maxheight = MobileUtil.getScreenHeight();
            gifView.setBottomHeight(maxheight);
        }
        // With no item yet, the size falls back to fullImageWidth by bigSingleImageHeight.
        updateLayoutParams(null);
    }

    @Override
    public void applySkin() {
        SkinView info = new SkinView(gifView);
        List<SkinAttr> attrList = new ArrayList<SkinAttr>();
        CustomAttrRef customInfo = new CustomAttrRef("gif", new CustomAttr.CustomAttrHandler("gif") {
            @Override
            protected void apply(View view) {
                // currentItem is null until the first bind, so a skin change before then
                // re-applies the default size.
                updateLayoutParams(currentItem);
            }
        });
        attrList.add(new CustomAttr(customInfo));
        info.attrs = attrList;
        addSkinAttr(info);
    }

    @Override
    protected void bindItem(ItemData item) {
        // Stored before sizing so that later skin re-application uses this card.
        currentItem = item;
        updateLayoutParams(item);
        // When the data is not an Item, only the size changes; the GIF URL from the previous bind
        // stays on the view.
        if (item.getData() instanceof Item) {
            Item data = (Item) item.getData();
            if (data.getGif_channel() != null && data.getGif_channel().getGif_photos() != null
                    && data.getGif_channel().getGif_photos().length > 0) {
                PhotoGalleryItem gif = data.getGif_channel().getGif_photos()[0];
                // Autoload needs all three checks to pass: the size check (a size string that does
                // not parse counts as 0), a channel other than "daily_timeline", and the card's
                // own permission.
                boolean autoloadGif = FlagIconHelper.shouldAutoLoadGif(StringFormatUtils.parseIntOrZero(gif.getSize()))
                        && !"daily_timeline".equals(getCommunicator().getChannelId())
                        && item.isAutoLoadAllowed();
                gifView.setUrl(gif.getOrigUrl(), gif.getUrl(), autoloadGif,
                        StringFormatUtils.formatFileSize(gif.getSize()), gif.getWidth(), gif.getHeight(),
                        data.getId(), getCommunicator().getChannelId(), data.getAlg_version(), data.getSeq_no());
            }
        }
    }

    private void updateLayoutParams(ItemData item) {
        // For a non-null item, getImageSize() must return a value, or this line throws.
        int w = item == null ? ListDimens.fullImageWidth : item.getImageSize().getWidth();
        int h = item == null ? ListDimens.bigSingleImageHeight : item.getImageSize().getHeight();
        ViewGroup.LayoutParams params = gifView.getLayoutParams();
        if (params != null) {
            // setSize runs only on a change. For example, params of 100x50 with w=100 and h=60
            // trigger it, while 100x60 does not.
            if (params.height != h || params.width != w) {
                gifView.setSize(w, h);
            }

            // The left margin is forced to listImageEdgeMargin, and a relayout is requested only
            // when it actually differs.
            if (params instanceof ViewGroup.MarginLayoutParams &&
                    ((ViewGroup.MarginLayoutParams) params).leftMargin != ListDimens.listImageEdgeMargin) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = ListDimens.listImageEdgeMargin;
                gifView.requestLayout();
            }
        }
    }

    @Override
    protected void recycle() {
        clearClickListener(gifView);
        unbindSkin(gifView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gif_view_binder;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void onAttach(ViewGroup target) {
        super.onAttach(target);
        // Relies on gifView having been found in bindViews before the first attach.
        gifView.getmSrollCallback().reset();
    }
}
