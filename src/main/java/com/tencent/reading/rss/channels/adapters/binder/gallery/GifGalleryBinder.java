/*
 * Binds a feed item carrying up to three GIF photos into three CyItemGifView slots below a title
 * layout. bindViews finds the slots and the extra title view once a convertView exists, gives each
 * slot cover options and, in the preview channel, a bottom height. bindItem then fills the slots
 * from the item's gif channel photos, hiding the second and third slots when their photo is
 * absent. It also hands each slot's scroll callback to the adapter when that adapter is a
 * GifChannelAdapter. Slots are only filled after initViews2 has set the view fields.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.ListenerRegistry;
import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.CyItemGifView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.IconResMapper;
import com.tencent.reading.utils.StringUtils2;

/**
 * GIF组图item的binder<br/>
 */
public class GifGalleryBinder extends FeedItemBinder {

    /**
     * Fixed pixel height from a dimension resource, used only for the empty placeholder in the
     * first slot.
     */
    private static final int gifHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165522);

    /**
     * Width left after subtracting a dimension twice from the screen's short side, e.g. short side
     * 1080 and dimension 30 gives 1020; used only for the empty placeholder.
     */
    private static final int gifWidth = DeviceUtils2.getScreenShortSide()
            - AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165358) * 2;

    /**
     * One dip in pixels, used as the layout's top padding once the title is hidden.
     */
    private static final int topPadding = DeviceUtils2.dipToPx(1);

    /**
     * The GIF slot fields are set in initViews2 and stay null if the layout lacks that id.
     */
    private CyItemGifView firstGifView;

    private CyItemGifView secondGifView;

    private CyItemGifView thirdGifView;

    /**
     * Extra title view that hideTitle hides.
     */
    private TextView titleView11;

    public GifGalleryBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559042;
    }

    @Override
    protected void initViews() {
        // Only sets the view type; the views themselves are looked up in bindViews.
        viewType = 4;
    }

    @Override
    public void bindItem(Item position, int i) {
        // The base binding runs first, then the title layout and GIF slots are filled from the
        // same item.
        super.bindItem(position, i);
        bindCommonData(position);
        // Runs on every bind; the adapter keeps each GIF view's scroll callback once.
        registerScrollCallbacks();
    }

    /**
     * 注册滚动事件回调<br/>
     */
    private void registerScrollCallbacks() {
        // Each slot is checked on its own; a missing view, a null callback or an adapter of
        // another type means that slot registers nothing.
        if (firstGifView != null && getAdapter() instanceof GifChannelAdapter) {
            ListenerRegistry.Listener c = firstGifView.getmSrollCallback();
            if (c != null) {
                ((GifChannelAdapter) getAdapter()).addListener(c);
            }
        }
        if (secondGifView != null && getAdapter() instanceof GifChannelAdapter) {
            ListenerRegistry.Listener c = secondGifView.getmSrollCallback();
            if (c != null) {
                ((GifChannelAdapter) getAdapter()).addListener(c);
            }
        }
        if (thirdGifView != null && getAdapter() instanceof GifChannelAdapter) {
            ListenerRegistry.Listener c = thirdGifView.getmSrollCallback();
            if (c != null) {
                ((GifChannelAdapter) getAdapter()).addListener(c);
            }
        }
    }

    @Override
    protected void bindViews() {
        // Returning before super.bindViews means neither the base views nor the GIF fields are
        // touched while no convertView exists, so the fields keep their earlier values.
        if (null == convertView) {
            return;
        }
        super.bindViews();
        initViews2();
    }

    protected void initViews2() {
        firstGifView = (CyItemGifView) convertView.findViewById(R.id.gif_view1);
        secondGifView = (CyItemGifView) convertView.findViewById(R.id.gif_view2);
        thirdGifView = (CyItemGifView) convertView.findViewById(R.id.gif_view3);
        // Each slot that was found gets the cover options from ThumbnailOptions.createOptions(7).
        if (firstGifView != null) {
            firstGifView.setCoverListener(ThumbnailOptions.createOptions(7));
        }
        if (secondGifView != null) {
            secondGifView.setCoverListener(ThumbnailOptions.createOptions(7));
        }
        if (thirdGifView != null) {
            thirdGifView.setCoverListener(ThumbnailOptions.createOptions(7));
        }
        if (getAdapter() != null) {
            String type = getAdapter().channelId;
            //预览频道时设置GIF底部高度
            if (null != type && type.equals("channel_preview")) {
                // The long screen side is used even though the local is named screenWidth; outside
                // the preview channel the bottom height is left as the view sets it.
                int screenWidth = DeviceUtils2.getScreenLongSide();
                if (firstGifView != null) {
                    firstGifView.setBottomHeight(screenWidth);
                }
                if (secondGifView != null) {
                    secondGifView.setBottomHeight(screenWidth);
                }
                if (thirdGifView != null) {
                    thirdGifView.setBottomHeight(screenWidth);
                }
            }
        }
        // Looked up after the slots, so hideTitle can hide it later.
        titleView11 = (TextView) convertView.findViewById(R.id.text_title11);
    }

    @Override
    protected void bindExtra(Item item) {

    }

    /**
     * Requires a bound convertView whose layout contains gif_channel_layout; the padding keeps a
     * one dip gap at the top and zero on the other sides.
     */
    public void hideTitle() {
        ((RelativeLayout) convertView.findViewById(R.id.gif_channel_layout)).setPadding(0, topPadding, 0, 0);
        if (titleView11 != null) {
            titleView11.setVisibility(View.GONE);
        }
    }

    protected void bindCommonData(Item item) {
        // A null item or one without an id leaves the title and every slot showing whatever they
        // showed before.
        if (item == null || item.getId() == null) {
            return;
        }
        ChannelItemUtils.bindTitleLayout(textLayoutView, item);
        // Only the first slot is checked here; bindGifPhotos uses the second and third directly.
        if (firstGifView != null) {
            bindGifPhotos(item);
        }
    }

    /**
     * 绑定组图gif图片列表<br/>
     */
    private void bindGifPhotos(Item item) {
        // With no gif channel, a null photo array or an empty one, the first slot gets empty URLs,
        // no auto load, size label "0" and the fixed placeholder size. The other two slots are
        // hidden.
        if (item.getGif_channel() == null || item.getGif_channel().getGif_photos() == null ||
                item.getGif_channel().getGif_photos().length <= 0) {
            firstGifView.setUrl("", "",
                    false,
                    "0",
                    gifWidth, gifHeight,
                    item.getId(),
                    null == getAdapter().getChannel() ? "UNKNOWN" : getAdapter().getChannel().getServerId(),
                    item.getAlg_version(),
                    item.getSeq_no());
            // Hiding is explicit because a reused view may still show slots from an earlier item.
            secondGifView.setVisibility(View.GONE);
            thirdGifView.setVisibility(View.GONE);
        } else {
            PhotoGalleryItem[] photos = item.getGif_channel().getGif_photos();
            //第1张图片
            PhotoGalleryItem gifItem = item.getGif_channel().getGif_photos()[0];
            // The first photo is not null checked; auto load is decided from its size parsed by
            // toIntSafe, and the label comes from formatFileSize. The channel argument is the
            // channel's server id, or "UNKNOWN" when the adapter has no channel.
            firstGifView.setUrl(gifItem.getOrigUrl(),
                    gifItem.getUrl(),
                    IconResMapper.shouldAutoLoadGif(StringUtils2.toIntSafe(gifItem.getSize())),
                    StringUtils2.formatFileSize(gifItem.getSize()),
                    gifItem.getWidth(), gifItem.getHeight(),
                    item.getId(),
                    null == getAdapter().getChannel() ? "UNKNOWN" : getAdapter().getChannel().getServerId(),
                    item.getAlg_version(),
                    item.getSeq_no());
            //第2张图片
            if (photos.length > 1 && null != photos[1]) {
                PhotoGalleryItem gifItem2 = item.getGif_channel().getGif_photos()[1];
                secondGifView.setUrl(gifItem2.getOrigUrl(),
                        gifItem2.getUrl(), IconResMapper
                                .shouldAutoLoadGif(StringUtils2.toIntSafe(gifItem2.getSize())),
                        StringUtils2.formatFileSize(gifItem2.getSize()),
                        gifItem2.getWidth(), gifItem2.getHeight(),
                        item.getId(),
                        null == getAdapter().getChannel() ? "UNKNOWN" : getAdapter().getChannel().getServerId(),
                        item.getAlg_version(),
                        item.getSeq_no());
                // Set visible again because an earlier item may have hidden this reused slot.
                secondGifView.setVisibility(View.VISIBLE);
            } else {
                // Taken when there is only one photo or the second entry is null, e.g. an array of
                // length 1 hides both the second and third slots.
                secondGifView.setVisibility(View.GONE);
            }
            //第3张图片
            if (photos.length > 2 && null != photos[2]) {
                PhotoGalleryItem gifItem3 = item.getGif_channel().getGif_photos()[2];
                thirdGifView.setUrl(gifItem3.getOrigUrl(), gifItem3.getUrl(), IconResMapper
                                .shouldAutoLoadGif(StringUtils2.toIntSafe(gifItem3.getSize())),
                        StringUtils2.formatFileSize(gifItem3.getSize()),
                        gifItem3.getWidth(), gifItem3.getHeight(),
                        item.getId(),
                        null == getAdapter().getChannel() ? "UNKNOWN" : getAdapter().getChannel().getServerId(),
                        item.getAlg_version(),
                        item.getSeq_no());
                // Made visible again for the same reuse reason as the second slot.
                thirdGifView.setVisibility(View.VISIBLE);
            } else {
                // Taken with fewer than three photos or a null third entry, e.g. length 2 shows
                // the second slot and hides this one.
                thirdGifView.setVisibility(View.GONE);
            }
        }
    }
}
