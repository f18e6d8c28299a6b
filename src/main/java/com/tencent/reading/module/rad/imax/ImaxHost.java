/*
 * Declares what an IMAX page host gives its view holders: the launching intent and main item, the
 * shared RecyclerView and its scroll lock, the mute and share buttons, and the list positions of
 * the pages. It also holds flags and ids that holders set and read back.
 */
package com.tencent.reading.module.rad.imax;

import android.content.Intent;
import android.widget.ImageView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.report.events.VideoReportHelper;
import com.tencent.reading.module.rad.view.RadDetailView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;

import java.util.concurrent.Callable;

interface ImaxHost {

    Intent getIntent();

    Item getMainItem();

    void setVideoPlayerPresenter(VideoPlayerCompat presenter);

    void setRadDetailView(RadDetailView detailView);

    RecyclerView getRecyclerView();

    void disableListScroll(boolean disable);

    ImageView getMuteBtn();

    int getWebViewPosInList();

    /**
     * Adapter index of the media page; ImaxViewHolder compares it with the first visible item once
     * scrolling stops.
     */
    int getMediaPosInList();

    ImageView getShareBtn();

    void setIsNotSwipedToLandingPage(boolean isNotSwipedToLandingPage);

    boolean getIsNotSwipedToLandingPage();

    void setMediaImaxSceneId(int sceneId);

    int getMediaImaxSceneId();

    void setMediaReportTimeProvider(Callable<VideoReportHelper.TimeRange> callable);
}
