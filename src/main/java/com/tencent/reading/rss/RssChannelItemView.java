/*
 * A list row for an RSS media entry with a head image, title, subtitle and subscribe button.
 * createView reuses or inflates the row layout, tags it, binds the child views into fields and
 * widens the button's touch area. onShow and onHide then switch the button's subscribed state, and
 * both setters do nothing until createView has bound the button.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.DeviceUtils2;

public class RssChannelItemView extends BaseRssRow {

    protected RelativeLayout rootLayout;
    protected AsyncImageView imageView;
    protected TextView titleView;
    protected TextView subtitleView;

    protected SubscribeImageView subscribeView;
    protected Boolean subscribed;
    protected int defaultIconRes = R.drawable.rss_item_avatar_bg;
    protected Context context;
    public Boolean enabled;
    protected String subCountText;
    protected PullRefreshListView listView;
    protected String mediaName;
    public static volatile Boolean globalSubscribeFlag = false;
    protected String tag;

    @Override
    public View createView(LayoutInflater inflater, View convertView, int pos) {
        // A recycled view skips inflation, but its children are still looked up again so the
        // fields point at this row's views rather than an earlier row's.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rss_subscribe_list_item, null);
        }
        convertView.setTag(tag);
        titleView = (TextView) convertView.findViewById(R.id.title);
        subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
        imageView = (AsyncImageView) convertView.findViewById(R.id.head);
        subscribeView = (SubscribeImageView) convertView.findViewById(R.id.subscribe_button);
        // context is read here but never assigned in this class, so it must be set before
        // createView runs or this line throws.
        Resources res = context.getResources();
        // The same pixel shift goes to the first two edge arguments of expandTouchArea and zero to
        // the other two, enlarging the button's hit area without changing its layout.
        int shift = res.getDimensionPixelSize(R.dimen.rss_subscribe_button_extend_touchable_size);
        DeviceUtils2.expandTouchArea(subscribeView, shift, shift, 0, 0);
        rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
        rootLayout.setBackgroundResource(R.drawable.rss_item_warp_selector);
        return convertView;
    }

    @Override
    protected void onShow(View view) {
        setSubscribedState(true);
    }

    @Override
    protected void onHide(View view) {
        setSubscribedState(false);
    }

    protected void setSubscribedState(boolean value) {
        if (subscribeView != null) {
            subscribeView.setSubscribedState(value);
        }
    }

    protected void setSubscribeEnabled(boolean enabled) {
        if (subscribeView != null) {
            subscribeView.setEnabled(enabled);
        }
    }
}
