/*
 * Binds a row of view type 107 that shows two images alongside the inherited text content. The
 * image view is looked up after the base views, filled from the item on each bind, and asked to
 * lay itself out again when the base layout changes.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.TwoImageView;

public class TwoPhotoBinder extends RssTextViewBinder {
    public TwoImageView twoImageView;

    public TwoPhotoBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_rss_two_photos;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        handleQnaNews();
        setupImageViews();
    }

    @Override
    protected void initViews() {
        viewType = 107;
    }

    protected void handleQnaNews() {
        twoImageView = convertView.findViewById(R.id.two_photo_item_images);
    }

    protected void bindTwoImages(Item item) {
        // The view is null when the layout has no view with this id; in that case the images are
        // skipped, as is updateLayout.
        if (twoImageView != null) {
            twoImageView.setTwoImage(item);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindTwoImages(item);
        bindCardToFunctionBar(item);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (twoImageView != null) {
            twoImageView.updateLayout();
        }
    }
}
