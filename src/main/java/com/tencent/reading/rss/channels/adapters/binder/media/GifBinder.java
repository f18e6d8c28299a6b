/*
 * Binds a list row that shows up to three gif previews above the function bar inherited from
 * FunctionBarItemBinder. initViews first checks that convertView exists, then runs the parent
 * setup and looks up the three CyItemGifView slots and the more-tips text. bindItem runs the
 * parent binding first, then fills the slots from the item's gif_channel photos and hides any slot
 * without a photo. Last, it hands each slot's scroll callback to a GifChannelAdapter. The sizes
 * used when an item has no gif photos are computed once per class load and shared by all
 * instances.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.ListenerRegistry;
import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.view.CyItemGifView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FlagIconHelper;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * gif &amp; 功能条组合
 */
public class GifBinder extends FunctionBarItemBinder {

    /**
     * Placeholder height given to the first slot when the item has no gif photos.
     */
    private static final int bigImagePicHeight;
    private static final int listItemWidth;
    private static final int dividerHeight;

    /**
     * Up to three gif slots. Any of them may be null if the layout lacks its id, so setup and
     * scroll registration check each one before use.
     */
    private CyItemGifView firstGifView;
    private CyItemGifView secondGifView;
    private CyItemGifView thirdGifView;
    private TextView moreTips;

    static {
        // Computed once, when the class is first loaded, so the application resources must be
        // reachable through AppGlobals by then. listItemWidth is the screen width minus the
        // horizontal margin on both sides: a 1080 px screen with a 30 px margin gives 1080 - 2 *
        // 30 = 1020 px.
        bigImagePicHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.cy_big_image_pic_height);
        listItemWidth = MobileUtil.getScreenWidth() - AppGlobals.getApplication().getResources()
                .getDimensionPixelSize(R.dimen.channel_list_item_marginHor) * 2;
        // One dp converted to pixels, used as the top padding in checkPluginVisibility.
        dividerHeight = MobileUtil.dp2px(1);
    }

    public GifBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_rss_gif;
    }

    @Override
    protected void initViews() {
        // The view lookups need an inflated view, so without convertView neither the parent setup
        // nor the gif slots are initialised.
        if (convertView != null) {
            super.initViews();
            initGifViews();
        }
    }

    protected void initGifViews() {
        firstGifView = (CyItemGifView) convertView.findViewById(R.id.gif_list_content);
        secondGifView = (CyItemGifView) convertView.findViewById(R.id.gif_list_content2);
        thirdGifView = (CyItemGifView) convertView.findViewById(R.id.gif_list_content3);
        // Each slot gets its own cover options object from the same createOptions call.
        if (firstGifView != null) {
            firstGifView.setCoverListener(ThumbnailOptions.createOptions(7));
        }
        if (secondGifView != null) {
            secondGifView.setCoverListener(ThumbnailOptions.createOptions(7));
        }
        if (thirdGifView != null) {
            thirdGifView.setCoverListener(ThumbnailOptions.createOptions(7));
        }
        // Only for the channel whose id equals "channel_preview" is each slot's bottom height set
        // to the full screen height. For any other channel id, or a null one, setBottomHeight is
        // not called.
        if (getAdapter() != null) {
            String str = getAdapter().channelId;
            if (str != null && str.equals("channel_preview")) {
                int height = MobileUtil.getScreenHeight();
                if (firstGifView != null) {
                    firstGifView.setBottomHeight(height);
                }
                if (secondGifView != null) {
                    secondGifView.setBottomHeight(height);
                }
                if (thirdGifView != null) {
                    thirdGifView.setBottomHeight(height);
                }
            }
        }
        moreTips = (TextView) convertView.findViewById(R.id.more_gif_tips);
    }

    /**
     * Adds a one-dp top padding to the info_root view and hides the more-tips text. The lookup
     * result is cast straight to RelativeLayout, so info_root must be one in the inflated layout.
     */
    public void checkPluginVisibility() {
        ((RelativeLayout) convertView.findViewById(R.id.info_root))
                .setPadding(0, dividerHeight, 0, 0);

        if (moreTips != null) {
            moreTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        // The order matters: the parent binding runs first, then the gif slots are filled, and
        // only then are the slots' scroll callbacks handed to the adapter.
        super.bindItem(item, position);
        bindItem2(item);
        registerScrollCallbacks();
    }

    protected void bindItem2(Item item) {
        // Items with a null id are skipped entirely. The content description is built before the
        // slots are filled, and no photos are bound when the first slot is missing.
        if (item != null && item.getId() != null) {
            ChannelListItemHelper.buildContentDescription(item, getAdapter().getChannel());
            if (firstGifView != null) {
                bindGifPhotos(item);
            }
        }
    }

    private void bindGifPhotos(Item item) {
        PhotoGalleryInfo galleryInfo = item.getGif_channel();
        // Photo i goes to slot i for i up to 2, and a slot is shown only if its photo exists and
        // is non-null. For example, with two photos, slots one and two are filled and visible
        // while slot three is set to GONE.
        if (galleryInfo != null && item.getGif_channel().getGif_photos() != null && item.getGif_channel().getGif_photos().length > 0) {
            PhotoGalleryItem[] infos = item.getGif_channel().getGif_photos();
            PhotoGalleryItem info1FirstGif = item.getGif_channel().getGif_photos()[0];
            // The size string is used twice: it is parsed to an int for the autoload decision and
            // formatted for the size label. The channel server id falls back to "UNKNOWN" when the
            // adapter has no channel.
            firstGifView.setUrl(info1FirstGif.getOrigUrl(),
                    info1FirstGif.getUrl(),
                    FlagIconHelper.shouldAutoLoadGif(StringFormatUtils.parseIntOrZero(info1FirstGif.getSize())),
                    StringFormatUtils.formatFileSize(info1FirstGif.getSize()),
                    info1FirstGif.getWidth(),
                    info1FirstGif.getHeight(),
                    item.getId(),
                    getAdapter().getChannel() != null ? getAdapter().getChannel().getServerId() : "UNKNOWN",
                    item.getAlg_version(),
                    item.getSeq_no());
            // A null entry at index 1 hides the second slot, just as a missing entry does.
            if (infos.length > 1 && infos[1] != null) {
                PhotoGalleryItem info2SecondGif = item.getGif_channel().getGif_photos()[1];
                secondGifView.setUrl(info2SecondGif.getOrigUrl(),
                        info2SecondGif.getUrl(),
                        FlagIconHelper.shouldAutoLoadGif(StringFormatUtils.parseIntOrZero(info2SecondGif.getSize())),
                        StringFormatUtils.formatFileSize(info2SecondGif.getSize()),
                        info2SecondGif.getWidth(),
                        info2SecondGif.getHeight(),
                        item.getId(),
                        getAdapter().getChannel() != null ? getAdapter().getChannel().getServerId() : "UNKNOWN",
                        item.getAlg_version(),
                        item.getSeq_no());
                secondGifView.setVisibility(View.VISIBLE);
            } else {
                secondGifView.setVisibility(View.GONE);
            }

            if (infos.length > 2 && infos[2] != null) {
                PhotoGalleryItem info3ThirdGif = item.getGif_channel().getGif_photos()[2];
                thirdGifView.setUrl(info3ThirdGif.getOrigUrl()
                        , info3ThirdGif.getUrl()
                        , FlagIconHelper.shouldAutoLoadGif(StringFormatUtils.parseIntOrZero(info3ThirdGif.getSize()))
                        , StringFormatUtils.formatFileSize(info3ThirdGif.getSize())
                        , info3ThirdGif.getWidth()
                        , info3ThirdGif.getHeight()
                        , item.getId()
                        , getAdapter().getChannel() != null ? getAdapter().getChannel().getServerId() : "UNKNOWN"
                        , item.getAlg_version()
                        , item.getSeq_no());
                thirdGifView.setVisibility(View.VISIBLE);
            } else {
                thirdGifView.setVisibility(View.GONE);
            }
        } else {
            // Without gif photos, the first slot still gets a call with empty URLs, autoload off,
            // a "0" size label, and the precomputed list width and big-image height as its
            // dimensions. The other two slots are hidden.
            firstGifView.setUrl("", "", false, "0",
                    listItemWidth, bigImagePicHeight, item.getId(),
                    getAdapter().getChannel() != null ? getAdapter().getChannel().getServerId() : "UNKNOWN",
                    item.getAlg_version(), item.getSeq_no());
            secondGifView.setVisibility(View.GONE);
            thirdGifView.setVisibility(View.GONE);
        }
    }

    private void registerScrollCallbacks() {
        // Registration only happens when the adapter is a GifChannelAdapter. Slots that are
        // missing or return no callback are skipped, and this runs on every bindItem call.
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

    /**
     * Left empty; gif content is bound by bindItem2 after super.bindItem returns.
     */
    @Override
    protected void bindContent(Item item) {

    }

    @Override
    protected void prepareLayout() {
        viewType = 4;
    }
}
