/*
 * Media view for ad items that hides the subscribe button, registers no listeners and loads the
 * head icon from the item's channel icon. The icon's cache key is the channel name plus an
 * optional ad name suffix.
 */
package com.tencent.reading.bixin.video.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoMediaView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.user.view.ImageRequestBuilder;

public class BixinVideoAdMediaView extends BixinVideoMediaView {
    public BixinVideoAdMediaView(Context context) {
        super(context);
    }

    public BixinVideoAdMediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BixinVideoAdMediaView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Left empty, so none of the base view's listeners are attached to ad media.
     */
    @Override
    protected void setListeners() {
    }

    /**
     * Does not call the base setData; for a null item only the channel is stored.
     */
    @Override
    public void setData(Item item, String str) {
        this.channel = str;
        if (item != null) {
            if (this.subscribeView != null) {
                this.subscribeView.setVisibility(View.GONE);
            }
            if (this.headIconView != null) {
                // Cache key example: a channel name "A" with the suffix "_b" gives "A_b", and an
                // empty or missing suffix leaves just "A".
                StringBuilder sb = new StringBuilder(item.getChlname());
                if (item.extraInfo != null && !TextUtils.isEmpty(item.extraInfo.adNameSuffix)) {
                    sb.append(item.extraInfo.adNameSuffix);
                }
                this.headIconView.setUrlInfo(ImageRequestBuilder.create(item.getChlicon()).setPlaceholderRes(R.drawable.pic_bkg_stripes_crop).setCacheKey(sb.toString()).build());
            }
        }
    }
}
