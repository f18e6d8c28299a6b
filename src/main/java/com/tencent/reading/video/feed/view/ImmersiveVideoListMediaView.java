/*
 * A media line for the video list that inflates its own layout and handles taps itself. A tap on
 * the head-name view opens the channel page, but only when it is not a rapid repeat and the item
 * has a real media id.
 */
package com.tencent.reading.video.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.user.view.HeadNameIconView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.video.immersive.view.ImmersiveVideoMediaView;

public class ImmersiveVideoListMediaView extends ImmersiveVideoMediaView {

    public ImmersiveVideoListMediaView(Context context) {
        super(context);
    }

    public ImmersiveVideoListMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveVideoListMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeats and taps on other views skip navigation, but every call still passes the
        // view to the event collector below.
        if (v != null && !DeviceUtils2.isRapidClick() && v.getId() == R.id.head_name_icon_view) {
            if (ArticleUtils.hasRealMediaId(item)) {
                openChannelPage();
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void initViews() {
        // The layout is inflated into this view itself, and headView and subscribeButton are
        // inherited fields. Subclasses restyle them after this returns.
        inflate(getContext(), R.layout.kk_video_list_mp_view, this);
        headView = (HeadNameIconView) findViewById(R.id.head_name_icon_view);
        subscribeButton = (SubscribeImageView) findViewById(R.id.subscribe_btn);
    }
}
