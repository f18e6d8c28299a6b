/*
 * Binds a gallery row that shows one large image plus the inherited function bar. initViews runs
 * the parent setup, finds the SingleImageView and applies its fixed size and scale. bindContent
 * shows the first photo of the item's first group with a photo-count tip and a gallery click
 * handler. onLayoutChanged reapplies the size and scale after the parent handles the change.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.ArrayList;

/**
 * 图集单图
 */
public class SingleImageBinder extends FunctionBarItemBinder {

    protected SingleImageView singleImageView;

    public SingleImageBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        singleImageView = (SingleImageView) convertView.findViewById(R.id.image_layout);
        initImageStyle();
    }

    /**
     * Sets the full list width, the big single-image height and golden-selection scaling; a
     * missing view is ignored.
     */
    private void initImageStyle() {
        if (singleImageView != null) {
            singleImageView.setSizeAndScale(
                    ListDimens.fullImageWidth,
                    ListDimens.bigSingleImageHeight,
                    ScaleType.GOLDEN_SELECTION);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_image_channle_single_image_mode;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void bindContent(Item item) {
        if (singleImageView != null && item != null) {
            ArrayList<PhotoGalleryItem[]> data = item.getPhotoGalleryInfo().getPhotos();
            // Only the first photo is shown, but the tip counts the whole group: three photos show
            // "3图", while a single photo clears the tip with null text and a zero icon. An empty
            // first group, or a null one, leaves the image and tip unchanged.
            if (data.size() > 0 && data.get(0) != null && data.get(0).length > 0) {
                PhotoGalleryItem[] urls = data.get(0);
                singleImageView.setImage(urls[0], item);
                if (urls.length > 1) {
                    String text = urls.length + "图";
                    singleImageView.setTips(text, R.string.icon_image);
                } else {
                    singleImageView.setTips(null, 0);
                }
            }
            singleImageView.setItemClickListener(new GalleryClickListener(item)::onItemClick);
        }
    }

    @Override
    protected void prepareLayout() {
        viewType = 50;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        initImageStyle();
    }
}
