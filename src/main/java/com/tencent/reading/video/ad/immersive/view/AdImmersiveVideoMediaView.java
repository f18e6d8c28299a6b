/*
 * A media view for ads built on the immersive video media view. It hides the subscribe button,
 * fills the detail text with the ad title, and loads the channel icon under an ad-specific cache
 * key. It overrides listener binding and event subscription with empty bodies, so the parent's
 * versions of both are not run.
 */
package com.tencent.reading.video.ad.immersive.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.video.immersive.view.ImmersiveVideoMediaView;

public class AdImmersiveVideoMediaView extends ImmersiveVideoMediaView {
    public AdImmersiveVideoMediaView(Context context) {
        super(context);
    }

    public AdImmersiveVideoMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImmersiveVideoMediaView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Ads are not subscribable channels, so the button inherited from the parent is removed
        // from layout.
        subscribeButton.setVisibility(GONE);
    }

    @Override
    protected void updateViews(Item item, RssCatListItem favoriteChannel) {
        // A null item leaves the views as they were.
        if (item == null) {
            return;
        }
        if (detailText != null) {
            detailText.setText(item.getTitle());
        }
        // The cache key is the channel name plus an optional ad name suffix. For example, "Game"
        // with suffix "_b" gives "Game_b", so two ads sharing a channel name but differing in
        // suffix get separate icon cache entries.
        StringBuilder cacheKey = new StringBuilder(item.getChlname());
        if (item.extraInfo != null && !TextUtils.isEmpty(item.extraInfo.adNameSuffix)) {
            cacheKey.append(item.extraInfo.adNameSuffix);
        }
        headView.setUrlInfo(ImageRequestBuilder
                .create(item.getChlicon())
                .setPlaceholderRes(R.drawable.pkg_bg)
                .setCacheKey(cacheKey.toString())
                .build());

    }


    @Override
    public void bindListeners() {

    }


    @Override
    public void subscribeEvents() {

    }

}
