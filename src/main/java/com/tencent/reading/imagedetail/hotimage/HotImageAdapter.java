/*
 * Shows a list of Items in a RecyclerView in one of two modes. When the grid layout manager has
 * more than one span, every position uses one grid view type, and this class sets the cover size,
 * margins, title, video duration and picture count itself. Otherwise each row is drawn by a
 * channel binder picked by item type from the binder provider; those binders share a
 * ChannelListAdapter whose communicator is this adapter. The mode comes from setGridLayoutManager,
 * and the grid path uses the cover sizes from updateItemSize, which stay zero until it has run. In
 * both modes a click reports the tap and routes to the item's detail page.
 */
package com.tencent.reading.imagedetail.hotimage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.imagedetail.ImageDetailReporter;
import com.tencent.reading.job.image.BitmapUtil;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChWrapperProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.BinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

/**
 * hot 频道列表 Adapter
 */
public class HotImageAdapter
    extends HeaderFooterAdapter<HotImageViewHolder, Item>
    implements AdapterCommunicator<Item> {

    /**
     * When set, it receives every bound item with its position. Items skipped for a null or empty
     * id are not reported.
     */
    public ExposureReportCallback exposureCallback;

    /**
     * Built once in the constructor and passed to every binder on creation.
     */
    protected ChannelListAdapter channelListAdapter;
    /**
     * Set only by setGridLayoutManager. When true, every position returns the grid view type, and
     * holders created from then on use the grid layout.
     */
    private boolean multiColumn;
    /**
     * Filled on first use and then reused, so later calls with other sizes get the first bitmap.
     */
    private Bitmap placeholderBitmap;
    private GridLayoutManager gridLayoutManager;
    protected BinderProvider binderProvider;
    /**
     * The four sizes are written by updateItemSize, and layoutGridItem picks one pair by the
     * current orientation.
     */
    private int portraitItemWidth;
    private int portraitItemHeight;
    private int landscapeItemWidth;
    private int landscapeItemHeight;

    public Context context;
    private RecyclerView recyclerView;

    public HotImageAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        initBinderProvider();
        initBinderParams();
    }

    @Override
    public int getItemViewType3(int position) {
        // Grid mode ignores the item's type; 9999 is the marker that onCreateViewHolder5 checks to
        // inflate the grid layout.
        if (multiColumn) {
            return 9999;
        }
        return resolveItemType(getItemAt(position));
    }

    @Override
    public int getSpanSize(int spanCount, Item item) {
        // Returns the item type from ChannelItemTypes, not a span count; resolveItemType uses it
        // as the view type in single-column mode.
        return ChannelItemTypes.getItemType(spanCount, item);
    }

    private int resolveItemType(Item item) {
        return getSpanSize(spanSize, item);
    }

    @Override
    public Item findItem(ItemPosition itemPos) {
        return null;
    }

    private Bitmap getPlaceholderBitmap(int width, int height) {
        if (placeholderBitmap == null) {
            placeholderBitmap = BitmapUtil.getBitmap(R.drawable.default_bg_topic_mixcard, width, height);
        }
        return placeholderBitmap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder5(ViewGroup parent, int viewType) {
        View view;
        // Any type other than 9999 gets a binder, and a type the provider cannot build falls back
        // to the text-mode binder.
        if (viewType != 9999) {
            ChannelItemBinder<Item> binder = createBinder(viewType);
            if (binder == null) {
                binder = new ChannelBinderInTextMode(context);
            }
            // The binder builds its view with no item yet, and the tag lets the HotImageViewHolder
            // constructor fetch the binder back from the view.
            binder.bindView(null, channelListAdapter, parent);
            binder.attachAdapter(channelListAdapter);
            view = binder.getView();
            view.setTag(binder);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_image_item_item, null);
        }
        return new HotImageViewHolder(view, multiColumn);
    }

    @Override
    public void onBindViewHolder5(final HotImageViewHolder viewHolder, final int position) {
        final Item item = getItemAt(position);
        // Items without an id are neither laid out nor reported to the exposure callback.
        if (item == null || StringUtils2.isEmpty((CharSequence) item.getId())) {
            return;
        }
        // The holder's mode was fixed when it was created, so this branch follows the holder and
        // not the current multiColumn value.
        if (viewHolder.useNewLayout) {
            layoutGridItem(viewHolder, gridLayoutManager.spanCount, position, item);
        } else {
            ChannelItemBinder<Item> binder = viewHolder.binder;
            binder.bindItem(item, position);

            View view = binder.getView();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps skip the report and the navigation, but every tap still
                    // reaches EventCollector. The false flag marks a single-column click, while
                    // the grid listener passes true.
                    if (!DeviceUtils2.isRapidClick()) {
                        ImageDetailReporter.reportClick(context, item.getId(), "hot_item", false);
                        jumpToImageDetail(item, position, context);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        if (null != exposureCallback) {
            exposureCallback.addExposure(item, position);
        }
    }

    private ChannelListAdapter createBinderParams() {
        return new ChannelListAdapter();
    }

    private ChannelItemBinder<Item> createBinder(int type) {
        return binderProvider.createBinder(type, context);
    }

    private void layoutGridItem(HotImageViewHolder viewHolder, int spanCount, int position,
                                final Item item) {

        boolean isLandscape = AppGlobals.getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        int itemWidth = isLandscape ? landscapeItemWidth : portraitItemWidth;
        int itemHeight = isLandscape ? landscapeItemHeight : portraitItemHeight;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.contentContainer
                .getLayoutParams();

        // Each cell gets half the configured gap on each inner side, so two neighbours add up to
        // one full gap.
        int gap = (int) (isLandscape ? AppGlobals.getApplication().getResources().getDimension(R.dimen.hot_image_item_gap_land) :
                AppGlobals.getApplication().getResources()
                .getDimension(R.dimen.hot_image_item_gap_direct))
                / 2;

        int column = position % spanCount;
        int row = position / spanCount;
        // Worked example: with 2 spans and 5 items, there are ceil(5/2) = 3 rows. Position 3 is in
        // row 1, column 1, so it gets top, bottom and left margins but no right margin.
        int spanRowCount = (int) Math.ceil((double) getItemCount() / (double) spanCount);

        if (layoutParams == null) {
            // Without existing params, a match-parent width and wrap-content height are used.
            layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        }
        layoutParams.topMargin = row == 0 ? 0 : gap;
        layoutParams.bottomMargin = row == spanRowCount - 1 ? 0 : gap;
        layoutParams.leftMargin = column == 0 ? 0 : gap;
        layoutParams.rightMargin = column == spanCount - 1 ? 0 : gap;
        viewHolder.contentContainer.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams covLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.coverImage
                .getLayoutParams();
        // The cover size must be set before loadThumbnail, because the placeholder bitmap is sized
        // from these layout params.
        covLayoutParams.width = itemWidth;
        covLayoutParams.height = itemHeight;
        viewHolder.coverImage.setLayoutParams(covLayoutParams);

        loadThumbnail(item, viewHolder);

        if (viewHolder.titleView != null) {

            // Scaling starts from the size captured when the holder was created, so binding the
            // same holder again does not compound the scale.
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    viewHolder.titleTextSize * FontSizeSetting.getInstance().getTitleTextScale());

            ItemNameFormatter formatter = new ItemNameFormatter();
            viewHolder.titleView.setText(formatter.getName(item));

            // Unread items get back the title color captured at holder creation, which undoes a
            // read color left by an earlier item.
            if (!NewsReadPrefs.isRead(item.getId())) {
                viewHolder.titleView.setTextColor(viewHolder.titleTextColor);
            } else {
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.news_readed_font_color));
            }
        }

        bindVideoDuration(item, viewHolder);
        bindPictureCount(item, viewHolder);

        viewHolder.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils2.isRapidClick()) {
                    ImageDetailReporter.reportClick(context, item.getId(), "hot_item", true);
                    jumpToImageDetail(item, position, context);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void bindPictureCount(final Item item, HotImageViewHolder viewHolder) {
        // The tip is hidden first so a recycled holder does not keep the previous item's count. It
        // is shown only for pic show type "19" with more than one thumbnail, for example 3 becomes
        // "3图".
        viewHolder.tipsView.setVisibility(View.GONE);
        if ("19".equals(item.getPicShowType())) {
            int thumbnailCount = ArticleUtils.getThumbnailCount(item);
            if (thumbnailCount > 1) {
                viewHolder.tipsView.setTextAndIcon(thumbnailCount + "图", R.drawable.pic_nums_logo);
                viewHolder.tipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isVideoItem(Item item) {
        if (item == null) {
            return false;
        }
        // Any one of the four conditions marks the item as video, for example a non-empty live vid
        // alone is enough.
        if (("3".equals(item.getFlag()))
                || ("1".equals(item.getHasVideo()))
                || (item.getZhibo_vid() != null && item.getZhibo_vid().length() > 0)
                || ("110".equals(item.getArticletype()))) {
            return true;
        }
        return false;
    }

    public void jumpToImageDetail(Item item, int position, Context context) {
        // The list position is sent 1-based, so position 0 becomes "1".
        Router.route(context, ItemConverter.fromOldItem(item))
                .putExtra("com.tencent.reading.detail.id", item.getId())
                .putExtra("com.tencent_news_detail_chlid", "image_detail_recommends")
                .putExtra("com.tencent.reading.newsdetail", Constants.sPendingTag)
                .putExtra("com.tencent_news_list_item", String.valueOf(position + 1))
                .putExtra("activity_open_from", "hot_images")
                .putExtra("jump_from_activity", "ImageDetailActivity")
                .start();
    }

    public void setGridLayoutManager(GridLayoutManager layoutManager) {
        this.gridLayoutManager = layoutManager;
        // Only a span count above 1 switches to grid mode; holders already created keep their old
        // mode.
        this.multiColumn = gridLayoutManager.spanCount > 1;
    }

    private void initBinderProvider() {
        binderProvider = new ChWrapperProvider(new ChannelBinderProvider());
    }

    private void loadThumbnail(Item item, HotImageViewHolder viewHolder) {
        if (viewHolder.coverImage == null) {
            return;
        }
        // With no thumbnails the url stays empty and loading still goes ahead; only a null first
        // thumbnail stops it here.
        String url = "";
        if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
            url = item.getThumbnails_qqnews()[0];
        }

        if (url == null) {
            return;
        }

        ViewGroup.LayoutParams lp = viewHolder.coverImage.getLayoutParams();

        FaceDimen faceDimen = null;
        final Map<String, FaceDimen> faceDimenMap = item.getImg_face();
        // Face scaling is used only when the item has face data for this exact url; otherwise
        // golden selection cropping is applied.
        if (faceDimenMap.containsKey(url)) {
            faceDimen = faceDimenMap.get(url);
        }
        if (faceDimen != null) {
            viewHolder.coverImage
                    .scaleType(ScaleType.FACE)
                    .faceDimen(faceDimen);
        } else {
            viewHolder.coverImage.scaleType(ScaleType.GOLDEN_SELECTION);
        }

        // The error drawable uses the placeholder sized from the cover params set in
        // layoutGridItem. The first two corner radii come from hot_image_item_radius and the last
        // two are zero.
        viewHolder.coverImage
                .error(new BitmapDrawable(context.getResources(), getPlaceholderBitmap(lp.width, lp.height)))
                .corners(context.getResources().getDimension(R.dimen.hot_image_item_radius),
                        context.getResources().getDimension(R.dimen.hot_image_item_radius),
                        0,
                        0)
                .url(url)
                .recycle();
    }

    private void initBinderParams() {
        channelListAdapter = createBinderParams();
        channelListAdapter.channelKey = "";
        channelListAdapter.handler = null;
        // Binders reach this adapter through the communicator, while the other fields are left
        // empty or null.
        channelListAdapter.communicator = this;
        channelListAdapter.channel = null;
        channelListAdapter.listView = null;
        channelListAdapter.extraData = null;
        channelListAdapter.listener = null;
    }

    @Override
    public void onOffsetChanged(int delta, int pixels) {
    }

    @Override
    protected boolean isFullSpan(RecyclerView.ViewHolder holder) {
        // Header and footer holders take the whole row; item holders take one span.
        return holder instanceof HeaderViewHolder
                || holder instanceof FooterViewHolder;
    }

    /**
     * 更新对应横竖屏的图片宽高
     */
    public void updateItemSize(boolean isLandscape) {
        // Two-column width is (W − 2·padding − gap) / 2 and four-column width is (W − 2·padding −
        // 3·gap) / 4. For example, W=1080, padding 30 and gap 20 give (1080 − 60 − 20) / 2 = 500.
        int screenWidth;

        int paddingOffset = (int) AppGlobals.getApplication().getResources().getDimension(
                isLandscape ? R.dimen.hot_image_item_padding_horizontal_landscape : R.dimen.hot_image_item_padding_horizontal_portrait);
        int spaceOffset = (int) AppGlobals.getApplication().getResources().getDimension(
                isLandscape ? R.dimen.hot_image_item_gap_direct : R.dimen.hot_image_item_gap_land);

        if (isLandscape) {
            screenWidth = DeviceUtils2.getScreenShortSide();

            // 竖屏状态下的数据  为下次切回来的时候使用
            portraitItemWidth = (screenWidth - 2 * paddingOffset - spaceOffset) / 2;

            screenWidth = DeviceUtils2.getScreenLongSide();
        } else {
            screenWidth = DeviceUtils2.getScreenLongSide();

            portraitItemWidth = (screenWidth - 2 * paddingOffset - spaceOffset) / 2;

            screenWidth = DeviceUtils2.getScreenShortSide();
        }

        landscapeItemWidth = (screenWidth - 2 * paddingOffset - 3 * spaceOffset) / 4;
        // Heights keep a 101:163 ratio and are truncated, so a width of 500 gives 500·101/163 =
        // 309.8, which becomes 309.
        portraitItemHeight = (int) (portraitItemWidth * 101 / 163f);
        landscapeItemHeight = (int) (landscapeItemWidth * 101 / 163f);
    }

    private void bindVideoDuration(Item item, HotImageViewHolder viewHolder) {
        if (viewHolder.videoContainer != null) {
            if (isVideoItem(item)) {
                viewHolder.videoContainer.setVisibility(View.VISIBLE);
                String videoDuration = item.getVideoTotalTime();
                // For article type "101", a non-empty duration on the first videolist entry
                // replaces the item's total time.
                if ("101".equals(item.getArticletype())) {
                    PhotoGalleryInfo[] roseVideoList = item.getVideolist();
                    if (roseVideoList != null && roseVideoList.length > 0 && roseVideoList[0] != null) {
                        VideoInfo videoInfo = roseVideoList[0].getVideo();
                        if (videoInfo != null) {
                            String duration = videoInfo.getDuration();
                            if (!StringUtils2.isEmpty((CharSequence) duration)) {
                                videoDuration = duration;
                            }
                        }
                    }
                }
                // Zero durations count as none, which hides the duration view below.
                if (videoDuration.equals("0") || videoDuration.equals("00:00")) {
                    videoDuration = "";
                }
                if (viewHolder.durationView != null) {
                    viewHolder.durationView.setText(videoDuration);
                    if ("".equals(videoDuration)) {
                        viewHolder.durationView.setVisibility(View.GONE);
                    } else {
                        viewHolder.durationView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.videoContainer.setVisibility(View.GONE);
            }
        }
    }
}
