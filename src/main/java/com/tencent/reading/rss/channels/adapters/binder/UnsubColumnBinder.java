/*
 * Binds an unsubscribed-column card: a cover image with rounded corners sized to the full image
 * width, an info area whose gradient mask ends in the topic's cover colour, the intro text, and a
 * horizontal list of special-list entries shown through UnsubscribedCardAdapter. bindViews runs
 * the base lookup, then background setup, sizing and list setup, in that order, because each step
 * uses views from the step before. bindItem fills the shared column parts first, then the cover,
 * description and list. The subscribed flag starts at 0, the reported column id is "101", and
 * viewType is 147.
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

import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.kdcolumn.channel.card.UnsubscribedCardAdapter;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.color.ColorHelper;
import com.tencent.thinker.imagelib.RoundingParams;
import com.tencent.thinker.imagelib.ScaleType;

public class UnsubColumnBinder extends AbstractColumnBinder {
    /**
     * Read once from the dp5 dimension resource and shared by all instances.
     */
    private static final float cornerRadius = AppGlobals.getApplication().getResources().getDimension(FeedsResources.DimenIds.dp5);
    private AsyncImageView bgImage;
    private TextView descView;
    private View infoView;
    private UnsubscribedCardAdapter adapter;

    public UnsubColumnBinder(Context c) {
        super(c);
        // Starting flag for an unsubscribed card. SubscribeEvents can change it later.
        subscribed = 0;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        infoView = convertView.findViewById(FeedsResources.FeedsResourceIds.column_info);
        descView = convertView.findViewById(FeedsResources.FeedsResourceIds.column_desc);
        newsList = (RecyclerViewInListView) convertView.findViewById(FeedsResources.FeedsResourceIds.column_news_list);
        // Must come before adjustLayout, which reads bgImage's layout params.
        initBackground();
        adjustLayout();
        initNewsList();
    }

    @Override
    protected void initViews() {
        viewType = 147;
    }

    @Override
    public int getLayoutResId() {
        return FeedsResources.LayoutResources.layout_channel_binder_kd_column_unsub;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // The mask is recoloured for every item, so a recycled row does not keep another topic's
        // colour.
        applyCoverColor(item.topic_info);
        bgImage.setUrl(ImageRequestBuilder.of(item.topic_info.cover_img,
                LogoOptionsProvider.createLogoOptions(7), null, -1)
                .build());

        descView.setText(item.topic_info.intro);
        bindNewsList(item);
    }

    private void bindNewsList(Item item) {
        // The same item already shown leaves the data and scroll position alone. The position is
        // read before the swap so it can be compared afterwards.
        if (ObjectsCompat.equals(item, adapter.getSelectedItem())) {
            return;
        }
        Pair<Integer, Integer> scrollPosition = getScrollPosition();
        adapter.setSelectedItem(item);
        adapter.setData2(item.getSpecialListItems());
        restoreScrollPosition(scrollPosition);
    }

    private void initNewsList() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        newsList.setLayoutManager(layoutManager);
        // The decoration is built with 8dp here, against 7dp on the subscribed card.
        itemDecoration = new DividerItemDecoration2(context, 0, MobileUtil.dp2px(8), 0, 0, 0);
        newsList.addItemDecoration(itemDecoration);
        addScrollListener();
        if (adapter == null) {
            adapter = new UnsubscribedCardAdapter();
        }
        adapter.setListener(this);
        newsList.setAdapter(adapter);
    }

    private void initBackground() {
        bgImage = (AsyncImageView) convertView.findViewById(FeedsResources.FeedsResourceIds.column_bg);
        // A loaded cover uses golden-selection scaling, and the placeholder is center-cropped.
        bgImage.setActualImageScaleType(ScaleType.GOLDEN_SELECTION);
        bgImage.setDefaultImageScaleType(ScaleType.CENTER_CROP);
        bgImage.setShapeParam(RoundingParams.fromRadius(cornerRadius));
    }

    @Override
    protected void adjustLayout() {
        // The cover and info heights follow the width at a fixed ratio. For example, width 1000
        // gives height (int) 661.72105 = 661.
        int newWidth = ListDimens.fullImageWidth;
        // Cover and info area keep a fixed height-to-width ratio
        ViewGroup.LayoutParams lp = bgImage.getLayoutParams();
        // Params are written only when the width differs, so repeated calls do not request layout.
        // The footer gets only its width changed.
        if (lp.width != newWidth) {
            lp.width = newWidth;
            lp.height = (int) (newWidth * 0.66172105f);
            bgImage.setLayoutParams(lp);
        }
        lp = infoView.getLayoutParams();
        if (lp.width != newWidth) {
            lp.width = newWidth;
            lp.height = (int) (newWidth * 0.66172105f);
            infoView.setLayoutParams(lp);
        }
        lp = columnFooter.getLayoutParams();
        if (lp.width != newWidth) {
            lp.width = newWidth;
            columnFooter.setLayoutParams(lp);
        }
    }

    private void applyCoverColor(KdTopicInfo topicInfo) {
        // infoView's background must be a LayerDrawable. A mask_flexible layer is recoloured only
        // if it is found.
        LayerDrawable ld = (LayerDrawable) infoView.getBackground();
        GradientDrawable gd = (GradientDrawable) ld.findDrawableByLayerId(FeedsResources.FeedsResourceIds.mask_flexible);
        if (gd != null) {
            // after evaluates to 0, so both gradient ends start as fully transparent.
            int before = 0, after = 0xff & 0x00;
            int[] colors = new int[]{before, after};
            // A missing or invalid cover_color leaves the end transparent. A valid one such as
            // "#336699" makes the mask fade from transparent to that colour.
            if (ColorHelper.isValidHexColor(topicInfo.cover_color)) {
                colors[1] = Color.parseColor(topicInfo.cover_color);
            }
            gd.setColors(colors);
        }
        ld.setDrawableByLayerId(FeedsResources.FeedsResourceIds.mask_flexible, gd);
    }

    @Override
    String getColumnId() {
        // Column id reported for unsubscribed cards.
        return "101";
    }
}
