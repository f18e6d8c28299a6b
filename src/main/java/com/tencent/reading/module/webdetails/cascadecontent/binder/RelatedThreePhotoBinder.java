/*
 * Extends the text-only related row with a three-image strip. It reuses every parent view and adds
 * a ThreeImageView sized to the full list width. bind runs the whole text bind first, then fills
 * the three images and their tips. onPostBind re-lays out the strip when the screen width differs
 * from the last recorded width.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.MobileUtil;

import java.util.List;

/**
 * 详情页相关新闻，具有三幅图片的部分。
 */
public class RelatedThreePhotoBinder extends RelatedTextBinder {
    public ThreeImageView threeImageView;

    public RelatedThreePhotoBinder(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.news_list_item_rss_three_photos_related;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findThreeImageView();
        // This runs after super.initViews, so contentView and the parent's views already exist
        // when the layout params are set.
        contentView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    protected void findThreeImageView() {
        threeImageView = (ThreeImageView) contentView.findViewById(MainBaseResources.Id2.three_photo_item_images);
    }

    @Override
    protected void onPostBind() {
        // screenWidth is inherited and holds the last width seen. updateSize runs only when the
        // current width differs, such as after rotation. The cached width is updated even when the
        // view is missing, so the check does not repeat.
        if (screenWidth != MobileUtil.getScreenWidth()) {
            // 屏宽变化时重新布局三图
            if (threeImageView != null) {
                threeImageView.updateSize();
            }
            screenWidth = MobileUtil.getScreenWidth();
        }
    }

    protected void bindThreeImages(Item item) {
        if (threeImageView == null) {
            return;
        }

        threeImageView.setThreeImage(item);
        threeImageView.setImageTips(item);
    }

    @Override
    public void bind(Item item, SimpleNewsDetail simpleNews, int currentTopOffset, int maxTopDistance, View.OnClickListener clickListener, List<Item> contextItems) {
        super.bind(item, simpleNews, currentTopOffset, maxTopDistance, clickListener, contextItems);
        // This runs after the full text bind, even when the parent bind returned early for a null
        // item.
        bindThreeImages(item);
    }
}
