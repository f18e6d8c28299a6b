/*
 * Binds a row that shows three images of uneven size together with the inherited function bar.
 * bindViews runs the parent lookup and finds the ImbalanceThreeImageView. bindContent fills it
 * from the item's first photo group and installs a gallery click handler. onLayoutChanged
 * reconfigures the view after the parent handles the change.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.view.ImbalanceThreeImageView;

import java.util.ArrayList;

/**
 * 三张不对称图+功能条组合
 */
public class ImbalanceImageBinder extends FunctionBarItemBinder {

    private ImbalanceThreeImageView imbalanceImageView;

    public ImbalanceImageBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindContent(Item item) {
        if (imbalanceImageView != null) {
            ArrayList<PhotoGalleryItem[]> photos = item.getPhotoGalleryInfo().getPhotos();
            // URLs are set only when the first group has at least three entries and the first
            // three are all non-null. The label counts the whole group, so five photos show only
            // three images but read "5图". The click listener is replaced on every bind regardless
            // of this check.
            if (photos.size() > 0 && photos.get(0) != null && photos.get(0).length >= 3) {
                PhotoGalleryItem[] images = photos.get(0);
                if (images[0] != null && images[1] != null && images[2] != null) {
                    String urls[] = new String[3];
                    urls[0] = images[0].getUrl();
                    urls[1] = images[1].getUrl();
                    urls[2] = images[2].getUrl();
                    String text = images.length + "图";
                    imbalanceImageView.setUrls(urls, text, R.string.icon_image, item);
                }
            }
            imbalanceImageView.setClickListener(new GalleryClickListener(item)::onItemClick);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        imbalanceImageView = (ImbalanceThreeImageView) convertView.findViewById(R.id.imbalance);
    }

    @Override
    protected void initViews() {
        viewType = 51;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_image_channle_three_image_mode;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (imbalanceImageView != null) {
            imbalanceImageView.configure();
        }
    }
}
