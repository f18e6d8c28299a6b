/*
 * Binds an ad feed video card: after the base binding it registers the root view with
 * ExposureTracker and shows the channel name with an optional suffix, plus the button text from
 * extraInfo. When the tracker reports an id matching the bound item while the view is shown, it
 * reports an ad show detail.
 */
package com.tencent.reading.commerce.feed.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.adtracking.tracking.callback.ResultCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.model.VideoCardViewHolder;
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdReporter;

/**
 * 广告信息流视频item
 */

public class AdItemViewHolder extends VideoCardViewHolder implements ResultCallback {
    public TextView adName;
    public TextView adButton;

    public AdItemViewHolder(View itemView) {
        super(itemView);
        adName = (TextView) itemView.findViewById(MainBaseResources.Ids.ad_name);
        adButton = (TextView) itemView.findViewById(MainBaseResources.Ids.ad_btn_text);
    }

    @Override
    public void bind(Item item, int position) {
        super.bind(item, position);
        if (item == null) {
            return;
        }

        // The holder itself is the callback, so if it is rebound to another item before a result
        // arrives, the id check in onResult ignores the old result.
        ExposureTracker.getInstance().track(item.getId(), rootView, this);
        StringBuilder title = new StringBuilder(item.getChlname());
        // Both text views are set on every bind, with or without a suffix.
        if (item.extraInfo != null && !TextUtils.isEmpty(item.extraInfo.adNameSuffix)) {
            title.append(item.extraInfo.adNameSuffix);
        }
        adButton.setText(item.extraInfo != null ? item.extraInfo.rightButtonTxt : null);
        adName.setText(title);
    }

    @Override
    public void onResult(String cgiID) {
        // Skips reporting when nothing is bound or the card is not on screen.
        if (this.item == null || !rootView.isShown()) {
            return;
        }
        if (TextUtils.equals(this.item.getId(), cgiID)) {
            ImmersiveAdReporter.reportAdShowDetail(this.item, this.item.getChlid(), 6, 1, position);
        }
    }
}
