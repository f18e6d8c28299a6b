/*
 * Title bar for the readinjoy player that passes dislike events up to the host listener, but only
 * when its presenter is a readinjoy one that has a listener.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalTopBar;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyControllerCallback;
import com.tencent.reading.video.controllerview.readinjoyvideo.controller.ReadinjoyControllerPresenter;

/**
 * 点点看视频标题
 *
 */
public class ReadinjoyTopBar extends NormalTopBar {

    public ReadinjoyTopBar(Context context) {
        super(context);
    }

    public ReadinjoyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadinjoyTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void reportDislike(String userClick) {
        // The dislike choice string is passed on through onTitleChanged, and nothing else happens
        // here.
        if (getControllerPresenter() instanceof ReadinjoyControllerPresenter
                && ((ReadinjoyControllerPresenter) getControllerPresenter()).getTypedListener() != null) {
            ((ReadinjoyControllerCallback) ((ReadinjoyControllerPresenter) getControllerPresenter()).getTypedListener()).onTitleChanged(userClick);
        }
    }

    @Override
    protected void onDislikeDismissed() {
        // The click report call runs first, whether or not a listener exists; the host is then
        // told that full screen is now false.
        VideoActionReporter.reportClickIfUnread(false, item, getChannelId());
        if (getControllerPresenter() instanceof ReadinjoyControllerPresenter
                && ((ReadinjoyControllerPresenter) getControllerPresenter()).getTypedListener() != null) {
            ((ReadinjoyControllerCallback) ((ReadinjoyControllerPresenter) getControllerPresenter()).getTypedListener()).onFullScreenChanged(false);
        }
    }

}
