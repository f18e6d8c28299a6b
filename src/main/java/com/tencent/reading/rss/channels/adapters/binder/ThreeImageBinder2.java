/*
 * Three-image binder variant with view type 43 and its own layout. handleQnaChannel grabs an
 * ImbalanceThreeImageView from convertView, and onLayoutChanged configures it after the parent's
 * layout pass. bindThreeImage hands it the item's thumbnail URLs.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.ImbalanceThreeImageView;

public class ThreeImageBinder2 extends ThreeImageBinder {
    /**
     * Set by handleQnaChannel; bindThreeImage uses it without checking, so that hook must have run
     * before binding.
     */
    private ImbalanceThreeImageView threeImageView2;

    @Override
    public int getLayoutResId() {
        return 2131558832;
    }

    public ThreeImageBinder2(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 43;
    }

    /**
     * 进行一些布局的设置
     *
     * @param item 当前实体
     */
    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        super.onLayoutChanged(item);
        if (threeImageView2 != null) {
            threeImageView2.configure();
        }
    }

    @Override
    protected void handleQnaChannel() {
        threeImageView2 = (ImbalanceThreeImageView) convertView.findViewById(R.id.three_image_view);
    }

    @Override
    protected void bindThreeImage(Item item) {
        String[] imgUrls = ChannelItemUtils.getThumbnailUrls(item);
        int imgNum = item.getImgShowNum();
        // Only counts above three get a tip: imgNum 5 gives "5图", while 3 or fewer gives an empty
        // string.
        String tips = imgNum > 3 ? imgNum + "图" : "";
        if (imgUrls != null) {
            threeImageView2.setUrls(imgUrls, tips,
                    2131755497, item);
        }

    }
}
