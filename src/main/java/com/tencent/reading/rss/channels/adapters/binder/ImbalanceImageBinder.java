/*
 * Binds a row of three unevenly sized images as a variant of the photo binder. onViewsCreated
 * finds the image group, and bindThreeImage passes it the thumbnail URLs with an image-count
 * label. Layout changes reconfigure the group.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.view.ImbalanceThreeImageView;

@SuppressWarnings("unused")
public class ImbalanceImageBinder extends RssPhotosBinder {

    private ImbalanceThreeImageView imageGroup;

    public ImbalanceImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_imbalance_image;
    }

    @Override
    protected void onViewsCreated() {
        imageGroup = (ImbalanceThreeImageView) convertView.findViewById(MainBaseResources.Id2.imbalance);
    }

    @Override
    protected void bindThreeImage(Item item) {
        String[] urls = ChannelListItemHelper.getThumbnailsForList(item);
        int count = item.getImgShowNum();
        // The count label shows only above three images: 5 gives "5图", while 3 gives an empty
        // label.
        String moreImageTxt = count > 3 ? count + "图" : "";
        // With no thumbnail URLs the group is not touched and keeps whatever it showed before.
        if (urls != null) {
            imageGroup.setUrls(urls, moreImageTxt,
                               MainBaseResources.StringResources.icon_image, item);
        }
    }

    @Override
    protected void initViews() {
        viewType = 43;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        super.onLayoutChanged(item);
        // imageGroup is null until onViewsCreated has run.
        if (imageGroup != null) {
            imageGroup.configure();
        }
    }
}
