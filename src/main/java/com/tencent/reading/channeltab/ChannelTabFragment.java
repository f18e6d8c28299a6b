/*
 * Hosts a ChannelPreView as the whole content of a main-tab fragment and passes lifecycle events
 * to it through updateStatus. onCreateView creates the preview inside a FrameLayout, and the
 * pause, resume and destroy callbacks report their status codes. The page id used for reporting
 * comes from the previewed channel when one is set.
 */
package com.tencent.reading.channeltab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.rss.channels.view.ChannelPreView;

public class ChannelTabFragment extends MainFragment {

    private ChannelPreView channelPreView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        // intent is not declared in this class; it is handed to the preview unchanged.
        channelPreView = new ChannelPreView(getActivity(), intent);
        // The updateStatus codes follow the lifecycle: 1 on view creation, 2 on resume, 3 on pause
        // and 4 on destroy.
        channelPreView.updateStatus(1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The preview fills the frame except for a bottom margin read from a dimension resource.
        params.bottomMargin = getActivity().getResources().getDimensionPixelSize(2131166549);
        frameLayout.addView(channelPreView, params);
        // The finished root view is passed to the AndroidX fragment collector before it is
        // returned.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, frameLayout);
        return frameLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != channelPreView) {
            channelPreView.updateStatus(4);
            if (null != channelPreView.getChannel()) {
                channelPreView.getChannel().getServerId();
            }
            hashCode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is no null check here; this relies on onCreateView having assigned channelPreView,
        // which the fragment lifecycle runs before resume and pause.
        channelPreView.updateStatus(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        channelPreView.updateStatus(2);
    }

    @Override
    public void refresh(String s) {

    }


    @Override
    protected String getSubPageIdForBoss() {
        // Falls back to the superclass id while the preview or its channel is missing, such as
        // before onCreateView.
        if (null != channelPreView && null != channelPreView.getChannel()) {
            return channelPreView.getChannel().getServerId();
        }
        return super.getSubPageIdForBoss();
    }
}
