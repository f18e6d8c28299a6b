/*
 * Shows the first three photos of an item's first photo group in an ImbalanceThreeImageView, along
 * with a tip giving the group's size. bindViews finds the view, onLayoutChanged reconfigures it,
 * and bindExtra passes the URLs, tip and item. The click listener is set on every bind.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.view.ImbalanceThreeImageView;

import java.util.ArrayList;

public class ThreeImageBinder extends FeedItemBinder {

    private ImbalanceThreeImageView threeImageView;

    public ThreeImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131558830;
    }

    @Override
    protected void initViews() {
        viewType = 51;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Set only here and null if the layout lacks the id.
        threeImageView = (ImbalanceThreeImageView) convertView.findViewById(2131362981);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (threeImageView != null) {
            // Reconfigured on each layout change, not on each bind.
            threeImageView.configure();
        }
    }

    @Override
    protected void bindExtra(Item item) {
        if (threeImageView != null) {
            ArrayList<PhotoGalleryItem[]> photos = item.getPhotoGalleryInfo().getPhotos();
            // Needs at least three entries in the first group, and the first three must be
            // non-null; otherwise the view keeps its earlier content.
            if (photos.size() > 0 && null != photos.get(0) && photos.get(0).length >= 3) {
                PhotoGalleryItem[] items = photos.get(0);
                if (null != items[0] && null != items[1] && null != items[2]) {
                    String[] urls = {items[0].getUrl(), items[1].getUrl(), items[2].getUrl()};
                    // The tip always counts the whole group, even at exactly three, e.g. 5 entries
                    // gives "5图" and 3 gives "3图".
                    String strTips = items.length + "图";
                    threeImageView.setUrls(urls, strTips, 2131755497, item);
                }
            }
            // Set even when no URLs were bound.
            threeImageView.setClickListener(new ItemPhotoClickListener(item));
        }
    }
}
