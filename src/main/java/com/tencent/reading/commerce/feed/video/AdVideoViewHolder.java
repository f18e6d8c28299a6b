/*
 * Feed view holder for a video ad. On each bind it registers its root view with ExposureTracker
 * and fills the ad name and button texts. When the tracker later calls onUrlExposed, the holder
 * reports the ad action only if the id matches the item the base holder currently holds and the
 * root view is shown. A recycled holder now bound to another item therefore does not report for
 * the old id.
 */
package com.tencent.reading.commerce.feed.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.adtracking.tracking.listener.ExposeListener;
import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.model.ChannelViewHolder;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter;

public class AdVideoViewHolder extends ChannelViewHolder implements ExposeListener {

    public TextView nameView;

    public TextView buttonView;

    public AdVideoViewHolder(View rootView) {
        super(rootView);
        nameView = rootView.findViewById(R.id.feed_ad_name_and_right_txt);
        buttonView = rootView.findViewById(R.id.feed_ad_negative_img);
    }

    @Override
    public void bind(Item adItem, int position) {
        super.bind(adItem, position);

        if (adItem == null) {
            return;
        }

        // Registered under the item id, with this holder as the listener. onUrlExposed later
        // receives that same id.
        ExposureTracker.getInstance().addExposure(adItem.getId(), rootView, this);

        // The channel name comes first and the suffix is appended, e.g. name "Shop" with suffix "
        // Ad" gives "Shop Ad".
        StringBuilder sb = new StringBuilder(adItem.getChlname());
        // Without a suffix, the name and button text are cleared.
        if (adItem.extraInfo == null || TextUtils.isEmpty(adItem.extraInfo.adNameSuffix)) {
            nameView.setText(null);
            buttonView.setText(null);
            return;
        }
        sb.append(adItem.extraInfo.adNameSuffix);
        buttonView.setText(adItem.extraInfo.rightButtonTxt);
        nameView.setText(sb);
    }

    @Override
    public void onUrlExposed(String id) {
        if (item == null || !rootView.isShown() || !TextUtils.equals(item.getId(), id)) {
            return;
        }
        ImmersiveAdReporter.reportAdAction(item, item.getChlid(), 6, 1, position);
    }
}
