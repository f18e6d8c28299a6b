/*
 * Wraps an Item as a GIF card. The cover is the first GIF photo's URL, the image fills the full
 * list width at the big single-image height, and the card keeps a selected flag that starts true.
 */
package com.tencent.reading.rss.feedlist.binding;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.feedlist.view.NamedCount;
import com.tencent.reading.rss.feedlist.view.Size;
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder;
import com.tencent.reading.rss.feedlist.viewbinder.GifBinder;
import com.tencent.reading.utils.AppGlobals;

public class GifCard extends BaseItemCard implements VideoCard<Item> {

    /**
     * Starts true, so a new card reads as selected until setSelected2(false) is called.
     */
    private boolean selected = true;

    public GifCard(Item model) {
        super(model);
    }

    @Override
    public String getCoverUrl() {
        // Any exception along the chain, such as a missing GIF channel or an empty photo array, is
        // caught, and an empty string is returned instead of a URL.
        try {
            return getData().getGif_channel().getGif_photos()[0].getUrl();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Size getTitleSize() {
        return new Size(ListDimens.fullImageWidth, ListDimens.bigSingleImageHeight);
    }

    @Override
    public FeedViewBinder<? extends VideoCard<Item>> createViewBinder(Context context) {
        return new GifBinder<VideoCard<Item>>(context)
                .setBottomMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp7))
                .setTopMargin(AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp4))
                .setDividerMode(1);
    }

    @Override
    public NamedCount getTagInfo() {
        // GIF cards get no tag overlay.
        return null;
    }

    @Override
    public boolean isTitleHidden() {
        return false;
    }

    @Override
    public boolean isSelected3() {
        return selected;
    }

    @Override
    public void setSelected2(boolean selected) {
        this.selected = selected;
    }
}
