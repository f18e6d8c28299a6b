/*
 * Shows the first photo of an item's first photo group in a SingleImageView, with a count tip when
 * the group holds more than one photo. The view's size and scale are applied when it is found in
 * bindViews and again on every layout change, so both paths give the same geometry.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.ArrayList;

public class SingleImageBinder extends FeedItemBinder {

    protected SingleImageView singleImageView;

    public SingleImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131558829;
    }

    @Override
    protected void initViews() {
        viewType = 50;
    }

    @Override
    public void bindItem(Item data, int index) {
        // Adds nothing to the base binding.
        super.bindItem(data, index);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        singleImageView = (SingleImageView) convertView.findViewById(2131362952);
        // Applied at lookup so the first bind already has the right size.
        applyImageScale();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        applyImageScale();
    }

    private void applyImageScale() {
        if (singleImageView != null) {
            // Uses the shared list item content height and gutter width with the GOLDEN_SELECTION
            // scale type.
            singleImageView.setSizeAndScale(ChannelDimens.listItemContentHeight,
                    ChannelDimens.gutterWidth, ScaleType.GOLDEN_SELECTION);
        }
    }

    @Override
    protected void bindExtra(Item item) {
        // A missing view or item returns before the click listener is set.
        if (singleImageView == null || item == null) {
            return;
        }

        ArrayList<PhotoGalleryItem[]> photos = item.getPhotoGalleryInfo().getPhotos();

        if (photos.size() > 0 && null != photos.get(0)
                && photos.get(0).length > 0) {
            PhotoGalleryItem[] items = photos.get(0);
            // The first entry is passed without a null check, together with the whole item.
            singleImageView.setImage(items[0], item);
            // e.g. 4 photos gives the tip "4图"; a single photo clears it with null and 0.
            if (items.length > 1) {
                final String strTips = items.length + "图";
                singleImageView.setTips(strTips, 2131755497);
            } else {
                singleImageView.setTips(null, 0);
            }
        }
        // Set even when the group was empty and no image was bound.
        singleImageView.setItemClickListener(new ItemPhotoClickListener(item));
    }
}
