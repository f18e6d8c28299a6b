/*
 * Shows the first photo group of an item in a NineImageView grid when that group has at least nine
 * entries. bindViews finds the grid, onLayoutChanged rebuilds it, and bindExtra passes the first
 * nine URLs with the item's image face and a count tip. The click listener is set on every bind.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.view.NineImageView;

import java.util.ArrayList;

/**
 * 九图<br/>
 */
public class NineImageBinder extends FeedItemBinder {

    /**
     * Set in bindViews and null if the layout lacks the id.
     */
    public NineImageView nineImageView;

    public NineImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131558828;
    }

    @Override
    protected void initViews() {
        viewType = 52;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        nineImageView = (NineImageView) convertView.findViewById(2131363709);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (nineImageView != null) {
            // The grid is rebuilt on each layout change, not on each bind.
            nineImageView.buildGrid();
        }
    }

    @Override
    protected void bindExtra(Item item) {
        if (nineImageView != null) {
            // Only the first group of the photo list is used.
            ArrayList<PhotoGalleryItem[]> photos = item.getPhotoGalleryInfo().getPhotos();
            // 開始綁定數據
            if (photos.size() > 0 && null != photos.get(0)
                    && photos.get(0).length >= 9) {
                PhotoGalleryItem[] items = photos.get(0);
                // All nine leading entries must be non-null; otherwise the grid keeps the URLs and
                // tips from before.
                if (null != items[0] && null != items[1] && null != items[2]
                        && null != items[3] && null != items[4] && null != items[5]
                        && null != items[6] && null != items[7] && null != items[8]) {
                    String[] urls = {
                            items[0].getUrl(), items[1].getUrl(), items[2].getUrl(),
                            items[3].getUrl(), items[4].getUrl(), items[5].getUrl(),
                            items[6].getUrl(), items[7].getUrl(), items[8].getUrl()
                    };
                    nineImageView.setUrls(urls, item.getImg_face());

                    // The tip shows the whole group size only when it exceeds nine, e.g. 12
                    // entries gives "12图". Exactly nine clears the tip with an empty string and 0.
                    if (items.length > 9) {
                        final String strTips = items.length + "图";
                        nineImageView.setTips(strTips, 2131755497);
                    } else {
                        nineImageView.setTips("", 0);
                    }
                }
            }
            // Set even when no URLs were bound, so taps still go to this item.
            nineImageView.setOnPhotoClickListener(new ItemPhotoClickListener(item));
        }
    }
}
