/*
 * Bottom control bar for small videos, built on the normal bottom bar. Entering controller mode 2
 * resets the fullscreen button's image and label and re-applies the video data held in videoInfo;
 * a rebuilt definition map re-applies it again while in mode 2. A fullscreen click switches the
 * mode between 2 and 0 through the presenter's mode handler and then reports the new screen state
 * with the video id.
 */
package com.tencent.reading.floatvideoplayer.videotemp.smallvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.BossUtils;
import com.tencent.reading.boss.good.params.list.BossListParams;
import com.tencent.reading.boss.good.report.builder.BossReportBuilder;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalBottomBar;
import com.tencent.thinker.framework.core.video.model.VideoData;

/**
 * 底部播放控制bar
 */

public class SmallBottomBar extends NormalBottomBar {

    public SmallBottomBar(final Context context) {
        super(context);
    }

    public SmallBottomBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallBottomBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setControllerMode(int mode) {
        super.setControllerMode(mode);
        // Entering mode 2 restores the fullscreen icon and its label text, then refreshes the bar
        // from the current video's data if any is set.
        if (mode == 2) {
            fullscreenButton.setImageResource(R.drawable.btn_video_full_screen_selector);
            fullscreenLabel.setText(fullscreenText);
            if (videoInfo != null) {
                setVideoData(videoInfo.getVideoData());
            }
        }
    }

    @Override
    protected void buildDefinitionMap(VideoData videoData) {
        super.buildDefinitionMap(videoData);
        // After the base class rebuilds the definition map, mode 2 re-applies the video data so
        // the bar reflects it.
        if (controllerMode == 2 && videoInfo != null) {
            setVideoData(videoInfo.getVideoData());
        }
    }

    @Override
    protected void onFullscreenClick() {
        if (getControllerPresenter() != null && getControllerPresenter().getModeHandler() != null) {
            // Mode 2 switches to 0; any other mode switches to 2.
            int mode = controllerMode == 2 ? 0 : 2;
            getControllerPresenter().getModeHandler().switchMode(mode);
            // Sent only when a presenter and mode handler exist; the screen-state value is "2"
            // when switching to mode 0 and "1" when switching to mode 2. videoData is read
            // directly, so it must be set by then.
            BossReportBuilder.create()
                    .setPage("list_article")
                    .addParams(BossListParams.forScreenState(mode == 0 ? "2" : "1"))
                    .addParams(BossUtils.videoParams(videoData.vid)).report();
        }
    }


}
