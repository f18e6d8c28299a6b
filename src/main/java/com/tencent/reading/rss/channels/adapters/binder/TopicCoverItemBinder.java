/*
 * Binds a topic-cover card: a cover image over a background tinted from the topic's colour, an
 * intro line, and a horizontal list of the topic's special items below. bindViews wires the views,
 * sizes the image, background and footer to the channel list item width, and attaches a reused
 * KdColumnTipsAdapter to the recycler view. bindItem then fills in colour, image and intro, and
 * swaps the list data only when the item changes, keeping the scroll position across the swap. The
 * recyclerView, layoutManager, mediaView and footerView fields are inherited from the parent
 * binder.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;

import com.tencent.reading.R;
import com.tencent.reading.kdcolumn.channel.adapter.KdColumnTipsAdapter;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.Arrays;

public class TopicCoverItemBinder extends ChannelKdColumnBinder {

    /** 背景图 */
    private View                    coverBackground;
    /** 封面图 */
    private AsyncImageView          coverImage;
    /** 专题描述 */
    private TextView                introText;

    /**
     * Read once, when the class loads, from the application resources, and used as the corner
     * radius of every cover image.
     */
    private static final float coverCornerRadius = AppGlobals.getApplication().getResources().getDimension(R.dimen.D6);

    /** 每一期文章列表 */
    private KdColumnTipsAdapter coverAdapter;

    public TopicCoverItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_type_topic_cover;
    }

    @Override
    protected void initViews() {
        viewType = 147;
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);

        // item.topic_info must be non-null here, because every step below reads from it.
        applyCoverColors(item.topic_info);

        // 加载封面图
        this.coverImage.setUrl(ImageRequest.of(item.topic_info.cover_img, ThumbnailOptions.createOptions(7), null, -1).build());

        introText.setText(item.topic_info.intro);

        bindFooter(item);
    }

    /**
     * 根据接口下发的color调整背景颜色
     * @param topicInfo
     */
    private void applyCoverColors(final KdTopicInfo topicInfo) {
        // The background must be a LayerDrawable holding a layer with id background; any other
        // background fails the cast.
        LayerDrawable layerDrawable = (LayerDrawable)coverBackground.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable)layerDrawable.findDrawableByLayerId(R.id.background);
        if (gradientDrawable != null) {
            // The gradient runs from transparent to the topic colour; for cover_color #FF0000 the
            // stops are transparent then red. An invalid colour leaves both stops transparent, so
            // a colour from a recycled view is not kept.
            int[] colors = new int[]{
                Color.TRANSPARENT,
                Color.TRANSPARENT
            };
            if (ColorHelper.isValidHexColor(topicInfo.cover_color)) {
                colors[1] = Color.parseColor(topicInfo.cover_color);
            }
            gradientDrawable.setColors(colors);
        }
        layerDrawable.setDrawableByLayerId(R.id.background, gradientDrawable);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        coverBackground = convertView.findViewById(R.id.bg_wrapper);
        introText = (TextView) convertView.findViewById(R.id.kd_column_intro);
        recyclerView = (RecyclerViewInListView) convertView.findViewById(R.id.kd_column_recommend_list);

        // initCoverImage must run before onBindExtra, which reads coverImage's layout params, and
        // recyclerView must be found before subscribeToEvents sets it up.
        initCoverImage();
        onBindExtra();
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mediaView = new DividerItemDecoration2(context, 0, DeviceUtils2.dipToPx(8), 0, 0, 0);
        recyclerView.addItemDecoration(mediaView);

        addScrollListener();

        // The adapter is created once and reused, while its listener is reset to this binder on
        // each call.
        if (coverAdapter == null) {
            coverAdapter = new KdColumnTipsAdapter();
        }
        coverAdapter.listener = this;
        recyclerView.setAdapter(coverAdapter);
    }

    private void bindFooter(Item item) {
        // Rebinding the same item returns early, keeping the list data and its scroll state;
        // ObjectsCompat.equals also copes with a null lastItem on the first bind.
        if (ObjectsCompat.equals(item, coverAdapter.lastItem)) {
            return;
        }
        // The position is read before setDataList so it can be restored after the list is
        // replaced.
        Pair<Integer, Integer> savedPosition = getScrollPosition();
        coverAdapter.lastItem = item;
        coverAdapter.setDataList(Arrays.asList(item.getSpecialListItems()));
        restoreScrollPosition(savedPosition);
    }

    @Override
    String getTopicId() {
        return "101";
    }

    private void initCoverImage() {
        coverImage = (AsyncImageView) convertView.findViewById(R.id.kd_column_cover_image);
        coverImage.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
        coverImage.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        coverImage.setShapeParam(RoundingParams.of(coverCornerRadius));
    }


    @Override
    protected void onBindExtra() {
        int itemWidth                           = ChannelDimens.listItemWidth;

        ViewGroup.LayoutParams imageLayoutParams = coverImage.getLayoutParams();
        // Layout params are written only when the width has changed, so repeated binds at the same
        // width request no new layout. For an item width of 1080 px the height becomes (int)(1080
        // × 0.66172105) = 714 px.
        if (imageLayoutParams.width != itemWidth) {
            imageLayoutParams.width = itemWidth;
            imageLayoutParams.height = (int)(itemWidth * 0.66172105f);
            coverImage.setLayoutParams(imageLayoutParams);
        }

        ViewGroup.LayoutParams coverBgLayoutParams = coverBackground.getLayoutParams();
        // The background is given the same size as the cover image.
        if (coverBgLayoutParams.width != itemWidth) {
            coverBgLayoutParams.width = itemWidth;
            coverBgLayoutParams.height = (int)(itemWidth * 0.66172105f);
            coverBackground.setLayoutParams(coverBgLayoutParams);
        }

        ViewGroup.LayoutParams footerLayoutParams = footerView.getLayoutParams();
        // Only the footer's width follows the item width; its height stays as laid out.
        if (footerLayoutParams.width != itemWidth) {
            footerLayoutParams.width = itemWidth;
            footerView.setLayoutParams(footerLayoutParams);
        }
    }
}
