/*
 * Binds a hot-spot special-topic card shown as one image view with a tag and a title. bindViews
 * reads the corner radius, finds the image view and applies ratio, text sizes and corners.
 * bindItem fills the cover, tag, hot icon, title and a report count from the item and its first
 * nested item. The image view forwards taps to onItemClick and is reported through onItemExposure
 * on each bind. Subclasses can change the tag source, the sizes or the extra setup through the
 * protected hooks.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.hotspot.feeds.SpotItemUtils;
import com.tencent.reading.hotspot.view.SingleImageItemViewWithTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.ThrottledClickListener;

/**
 * 热点列表-热点专题卡片
 */
public class SpecialTopicBinder2 extends HotSpotBinder {

    protected SingleImageItemViewWithTag singleImageView;
    /**
     * 圆角
     */
    protected float imageCorners;

    public SpecialTopicBinder2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_special_topic_2;
    }

    @Override
    protected void initViews() {
        viewType = 140;
    }

    protected void bindItemClick(final View root, final Item item, final int position, final int itemIndex) {
        final String cardType = FeedsReportUtils.getCardTypeFlag(item);
        // The card-type flag is computed once per bind and shared by the click callback and the
        // exposure report.
        root.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                SpecialTopicBinder2.this.onItemClick(v, item, position, itemIndex, cardType, "0", true);
            }
        });
        // Exposure is reported on every bind, including rebinds of a recycled row.
        onItemExposure(root, item, position, itemIndex, cardType);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Without nested items only the superclass bind runs, so the image, tag and title keep the
        // values of the previous item shown in this row.
        if (item.getSpecialListItems() == null || item.getSpecialListItems().length <= 0) {
            return;
        }
        bindImage(item);
        bindTag(item);
        bindTitle(item);
    }

    protected String getTopicTitle(Item item) {
        return item.getZhuantiTitle();
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // setupExtras runs before the view lookup and sizing; it is empty here and exists for
        // subclasses to fill in.
        setupExtras();
        // The radius must be read before setupSizes, which applies it to the image.
        imageCorners = ChannelDimens.getCornerRadius();
        singleImageView = (SingleImageItemViewWithTag) convertView.findViewById(R.id.iv_pic);
        setupSizes();

        onLayoutReset();
    }

    protected void bindImage(Item item) {
        // Like bindTitle, this reads index 0 and relies on bindItem's non-empty check.
        Item hotItem = item.getSpecialListItems()[0];
        String coverUrl = ChannelItemUtils.getCoverImage(hotItem);
        singleImageView.setImageUrl(coverUrl);
    }

    protected void bindTag(Item item) {
        String tag = getTopicTitle(item);
        singleImageView.setTagText(tag);
    }

    protected void bindTitle(Item item) {
        Item hotItem = item.getSpecialListItems()[0];
        singleImageView.setTagIcon(SpotItemUtils.getHotTagIcon(hotItem));
        singleImageView.setTitle(SpotItemUtils.getDisplayTitle(hotItem));
        // The count comes from currentItem, the item set by the superclass bind, not from the
        // nested item. For example, totalNum 12 gives "共12篇报道", while 0 or a negative value gives
        // an empty description.
        int totalNum = currentItem.totalNum;
        String titleDesc = totalNum > 0 ?
                "共" + totalNum + "篇报道" :
                "";
        singleImageView.setTitleDescText(titleDesc);
        // The nested item is reported with position 0 and item index -1, not with the row's own
        // position.
        bindItemClick(singleImageView, hotItem, 0, -1);
    }

    protected void setupExtras() {

    }

    @Override
    protected void onLayoutReset() {
        super.onLayoutReset();
    }

    protected void setupSizes() {
        singleImageView.setImageRatio(1.88F);
        // Dimensions are read as whole pixels and then widened to float for the setters.
        float titleSize = context.getResources().getDimensionPixelSize(R.dimen.main_channel_item_title_text_size);
        singleImageView.setTitleSize(titleSize);
        float tagSize = context.getResources().getDimensionPixelSize(R.dimen.main_channel_item_title_text_size_83);
        singleImageView.setTagTextSize(tagSize);
        singleImageView.setImageCorners(imageCorners);
    }
}
