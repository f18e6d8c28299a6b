/*
 * Binds a hot-topic list item whose top image card shows the first entry of the item's special
 * list. bindViews lets the base class wire the header and divider, then reads the corner radius
 * and styles the card. bindItem fills image, tag and title only when the special list is
 * non-empty, and the title step also installs the card's click listener. A click on the card
 * reports the click and then opens the parent topic through the inherited jump logic.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.hotspot.feeds.SpotItemHelper;
import com.tencent.reading.hotspot.feeds.SpotItemUtils;
import com.tencent.reading.hotspot.view.SingleImageItemViewWithTag;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.utils.DebouncedClickListener;

/**
 * 显示头部图片组件的热点专题公共实现类
 */
public class HotFocusNewsBinder extends HotSpotItemBinder {

    /**
     * Card for the first special-list entry; it is assigned in bindViews, so it is null before
     * then.
     */
    protected SingleImageItemViewWithTag topImageView;
    /**
     * Read in bindViews and applied to the card corners by initTopImage.
     */
    protected float imageCornerRadius;

    public HotFocusNewsBinder(Context context) {
        super(context);
    }
    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_channel_binder_hot_focus_news_list;
    }

    @Override
    protected void initViews() {
        viewType = 140;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Subclass hook that runs after the base wiring but before the top image view is looked
        // up.
        initExtra();
        // Must be set before initTopImage below, which passes this value to setImageCorners.
        imageCornerRadius = ListDimens.getImageCornerRadius();
        topImageView = (SingleImageItemViewWithTag) convertView.findViewById(MainBaseResources.Id2.top_image);
        initTopImage();
        // Runs last, so subclass post-bind work sees a fully styled card.
        onBindFinished();
    }

    protected void initExtra(){
        // 供子类初始化额外的视图
    }


    @Override
    protected void onBindFinished() {
        super.onBindFinished();
    }

    protected void initTopImage() {
        // Image
        topImageView.setImageRatio(1.88f);

        // 标题
        float titleSize = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.font14);
        // getDimensionPixelSize returns an int, which is widened to float for the text setters;
        // the tag text below uses the larger font16 dimension.
        topImageView.setTitleSize(titleSize);

        float tagTextSize = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.font16);
        topImageView.setTagTextSize(tagTextSize);

        // 圆角
        topImageView.setImageCorners(imageCornerRadius);

    }

    @Override
    public void bindItem(Item data, int position) {
        super.bindItem(data, position);
        // bindImage and bindTitle both read index 0, so a null or empty special list skips all
        // three steps and leaves the card untouched.
        if (data.getSpecialListItems() != null && 0 != data.getSpecialListItems().length){
            bindImage(data);
            bindTag(data);
            bindTitle(data);
        }
    }
    protected void bindImage(Item data) {
        Item topItem = data.getSpecialListItems()[0];
        topImageView.setImageUrl(ChannelListItemHelper.getCoverImageUrl(topItem));

    }
    protected void bindTag(Item data) {
       String tagText = getTagText(data);
       topImageView.setTagText(tagText);
    }

    /**
     * Tag text hook; ZhuantiEntryBinder overrides it to use the first entry's display title
     * instead of the topic title.
     */
    protected String getTagText(Item data) {
        return data.getZhuantiTitle();
    }

    protected void bindTitle(final Item data) {
        Item topItem = data.getSpecialListItems()[0];
        final int currIndex = 0; // 第一个热点数据索引为0
        topImageView.setTagIcon(SpotItemUtils.getHotTagIcon(topItem));
        topImageView.setTitle(SpotItemUtils.getDisplayTitle(topItem));
        // The base bindItem sets boundItem to data when data has a non-empty id. For example,
        // totalNum 5 gives "共5篇报道", while 0 or a negative count leaves the description empty.
        final int totalNum = boundItem.totalNum;
        String desc = totalNum > 0 ? ("共" + totalNum + "篇报道") : "";
        topImageView.setTitleDescText(desc);// 共几篇文章或资讯
        // The -1 is passed through as the click type.
        bindClick(topImageView, topItem, currIndex, -1);
    }

    /**
     * Installs a debounced click listener on v. It also reports exposure of data immediately, at
     * bind time, through onItemClick.
     */
    protected void bindClick(final View v, final Item data, final int pos1, final int pos2) {
        final String style = SpotItemHelper.getStyleCode(data); // 具体文章样式
        v.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                // Passing true makes jumpToNext open boundItem itself, with data's id as
                // pop_item_id, rather than data. The part is fixed to "0".
                HotFocusNewsBinder.this.onItemClickWithFlag(v, data, pos1, pos2, style,
                        "0", true);
            }
        });
        // This is an exposure report, not a click: it runs during binding and hands style in as
        // the part argument.
        onItemClick(v, data, pos1, pos2, style);
    }

}
