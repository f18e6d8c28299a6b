/*
 * Binds a row that shows a nine-image grid plus the inherited function bar. initViews runs the
 * parent setup and then finds the NineImageView. bindContent fills the grid from the item's first
 * photo group and sets a gallery click handler, and prepareLayout sets the inherited viewType to
 * 52. onLayoutChanged rebuilds the grid after the parent handles the change.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.view.NineImageView;

import java.util.ArrayList;

/**
 * 9图+功能条组合
 */
public class NineImageBinder extends FunctionBarItemBinder {

    public NineImageView nineImageView;

    public NineImageBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindContent(Item item) {
        if (nineImageView != null) {
            ArrayList<PhotoGalleryItem[]> data = item.getPhotoGalleryInfo().getPhotos();
            // The grid is filled only when the first group holds at least nine entries and the
            // first nine are all non-null. Otherwise neither setUrls nor setTips is called for
            // this item, though the click listener is still replaced.
            if (data.size() > 0 && data.get(0) != null && data.get(0).length >= 9) {
                PhotoGalleryItem[] urls = data.get(0);
                if (urls[0] != null &&
                        urls[1] != null &&
                        urls[2] != null &&
                        urls[3] != null &&
                        urls[4] != null &&
                        urls[5] != null &&
                        urls[6] != null &&
                        urls[7] != null &&
                        urls[8] != null) {
                    String[] images = new String[9];
                    images[0] = urls[0].getUrl();
                    images[1] = urls[1].getUrl();
                    images[2] = urls[2].getUrl();
                    images[3] = urls[3].getUrl();
                    images[4] = urls[4].getUrl();
                    images[5] = urls[5].getUrl();
                    images[6] = urls[6].getUrl();
                    images[7] = urls[7].getUrl();
                    images[8] = urls[8].getUrl();
                    nineImageView.setUrls(images, item.getImg_face());
                    // The count tip appears only when there are more images than the grid shows.
                    // Twelve photos give "12图", while exactly nine clear the tip with empty text
                    // and a zero icon.
                    if (urls.length > 9) {
                        String text = urls.length + "图";
                        nineImageView.setTips(text, R.string.icon_image);
                    } else {
                        nineImageView.setTips("", 0);
                    }
                }
            }
            nineImageView.setOnPhotoClickListener(new GalleryClickListener(item)::onItemClick);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        nineImageView = (NineImageView) convertView.findViewById(R.id.nine_image);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_image_channle_nine_image_mode;
    }

    @Override
    protected void prepareLayout() {
        viewType = 52;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (nineImageView != null) {
            nineImageView.buildGrid();
        }
    }
}
