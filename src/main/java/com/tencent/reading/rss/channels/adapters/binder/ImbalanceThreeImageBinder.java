/*
 * Weibo card whose three images are drawn by ImbalanceThreeImageView, bound after the WeiboBinder
 * text, subscribe bar and function bar.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.ImbalanceThreeImageView;
import com.tencent.reading.rss.util.ArticleUtils;

public class ImbalanceThreeImageBinder extends WeiboBinder {

    public ImbalanceThreeImageView imbalanceImageView;

    public ImbalanceThreeImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_imbalance_pics;
    }

    @Override
    protected void initViewType() {
        this.viewType = 44;
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        if (this.imbalanceImageView != null) {
            // A count label appears only above three images: 5 thumbnails give "5图", 3 give "",
            // and the label goes to the view with an icon resource and the item.
            String[] thumbnails = ArticleUtils.getThumbnails(item);
            int length = thumbnails.length;
            String str = "";
            if (length > 3) {
                str = length + "图";
            }
            this.imbalanceImageView.setUrls(thumbnails, str, 2131755497, item);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Looked up after the base views; bindItem and onLayoutChanged null-check it.
        this.imbalanceImageView = (ImbalanceThreeImageView) this.convertView.findViewById(R.id.channel_item_imbalanced_three_image_imageview);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        ImbalanceThreeImageView imbalanceThreeImageView = this.imbalanceImageView;
        if (imbalanceThreeImageView != null) {
            // Runs the view's configure step again after every layout change.
            imbalanceThreeImageView.configure();
        }
    }
}
